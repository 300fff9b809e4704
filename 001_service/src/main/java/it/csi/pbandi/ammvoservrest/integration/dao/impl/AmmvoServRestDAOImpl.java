package it.csi.pbandi.ammvoservrest.integration.dao.impl;

import it.csi.pbandi.ammvoservrest.dto.Agevolazione;
import it.csi.pbandi.ammvoservrest.dto.Anagrafica;
import it.csi.pbandi.ammvoservrest.dto.Beneficiario;
import it.csi.pbandi.ammvoservrest.dto.Direzione;
import it.csi.pbandi.ammvoservrest.dto.Distinta;
import it.csi.pbandi.ammvoservrest.dto.Iban;
import it.csi.pbandi.ammvoservrest.dto.Natura;
import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.logging.exceptions.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class AmmvoServRestDAOImpl implements AmmvoServRestDAO {

	private Logger logger = Logger.getLogger("ammvoservrest");

	DataSource dataSource;

	public AmmvoServRestDAOImpl(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public Long insertDirezione(Direzione direzione) throws DaoException {
		Long id = nextId("SEQ_DIREZIONE");
		update("INSERT INTO DIREZIONE (ID_DIREZIONE, CODICE, DESCRIZIONE) VALUES (?, ?, ?)",
				id, direzione.getCodice(), direzione.getDescrizione());
		return id;
	}

	@Override
	public Long insertNatura(Natura natura) throws DaoException {
		Long id = nextId("SEQ_NATURA");
		update("INSERT INTO NATURA (ID_NATURA, CODICE, DESCRIZIONE) VALUES (?, ?, ?)",
				id, natura.getCodice(), natura.getDescrizione());
		return id;
	}

	@Override
	public Long insertAnagrafica(Anagrafica anagrafica) throws DaoException {
		Long id = nextId("SEQ_ANAGRAFICA");
		update("INSERT INTO ANAGRAFICA (ID_ANAGRAFICA, CODICE_FISCALE, DENOMINAZIONE) VALUES (?, ?, ?)",
				id, anagrafica.getCodiceFiscale(), anagrafica.getDenominazione());
		return id;
	}

	@Override
	public Long insertBeneficiario(Beneficiario beneficiario) throws DaoException {
		Long id = nextId("SEQ_BENEFICIARIO");
		update("INSERT INTO BENEFICIARIO (ID_BENEFICIARIO, ID_ANAGRAFICA) VALUES (?, ?)",
				id, beneficiario.getIdAnagrafica());
		return id;
	}

	@Override
	public Long insertIban(Iban iban) throws DaoException {
		Long id = nextId("SEQ_IBAN");
		update("INSERT INTO IBAN (ID_IBAN, ID_BENEFICIARIO, IBAN) VALUES (?, ?, ?)",
				id, iban.getIdBeneficiario(), iban.getIban());
		return id;
	}

	@Override
	public Long insertAgevolazione(Agevolazione agevolazione) throws DaoException {
		Long id = nextId("SEQ_AGEVOLAZIONE");
		update("INSERT INTO AGEVOLAZIONE (ID_AGEVOLAZIONE, ID_FONDO, ID_BENEFICIARIO, IBAN_FONDO, CODICE_PROGETTO) VALUES (?, ?, ?, ?, ?)",
				id, agevolazione.getIdFondo(), agevolazione.getIdBeneficiario(), agevolazione.getIbanFondo(), agevolazione.getCodiceProgetto());
		return id;
	}

	@Override
	public Integer insertDistinta(Distinta distinta) throws DaoException {
		update("INSERT INTO DISTINTA (ID_DISTINTA, RIGA_DISTINTA, ID_AGEVOLAZIONE, IMPORTO) VALUES (?, ?, ?, ?)",
				distinta.getIdDistinta(), distinta.getRigaDistinta(), distinta.getIdAgevolazione(), distinta.getImporto());
		return distinta.getIdDistinta();
	}

	@Override
	public int updateAnagrafica(Integer id, Anagrafica anagrafica) throws DaoException {
		return update("UPDATE ANAGRAFICA SET CODICE_FISCALE = ?, DENOMINAZIONE = ? WHERE ID_ANAGRAFICA = ?",
				anagrafica.getCodiceFiscale(), anagrafica.getDenominazione(), id);
	}

	@Override
	public int updateIban(Integer id, Iban iban) throws DaoException {
		return update("UPDATE IBAN SET ID_BENEFICIARIO = ?, IBAN = ? WHERE ID_IBAN = ?",
				iban.getIdBeneficiario(), iban.getIban(), id);
	}

	/**
	 * As in the monitoring DAO, the id comes from the sequence first, so it can be both inserted
	 * and returned.
	 */
	private Long nextId(String sequence) throws DaoException {
		return ((Number) query("select " + sequence + ".nextval ID from dual").get(0).get("ID")).longValue();
	}

	private int update(String sql, Object... values) throws DaoException {
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = prepare(con, sql, values)) {
			return ps.executeUpdate();
		} catch (Exception e) {
			throw failure(sql, e);
		}
	}

	/**
	 * Each row is a map from column name to value, in the order of the columns.
	 */
	private List<Map<String, Object>> query(String sql, Object... values) throws DaoException {
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = prepare(con, sql, values);
				ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData metaData = rs.getMetaData();
			List<Map<String, Object>> rows = new ArrayList<>();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 1; i <= metaData.getColumnCount(); i++) {
					row.put(metaData.getColumnLabel(i), rs.getObject(i));
				}
				rows.add(row);
			}
			return rows;
		} catch (Exception e) {
			throw failure(sql, e);
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}

	private DaoException failure(String sql, Exception e) {
		final String msg = "Errore l'esecuzione della query: " + e.getMessage();
		logger.error(msg + "\n" + sql, e);
		return new DaoException(msg, e);
	}

}
