/*
 * Runs the service's SQL over JDBC. The public methods build each statement from fixed table and
 * column names and hand it, with the values bound as parameters, to update or query. Each of those
 * borrows its own pooled connection and closes it when done. Inserts that need a generated key go
 * through insert, which reads the next value of the table's sequence and writes it as the first
 * column. Every failure is logged with its statement and rethrown as a DaoException, whose message
 * the service layer replies with a 500.
 */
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class AmmvoServRestDAOImpl implements AmmvoServRestDAO {

	/**
	 * Log4j logger that receives each failed statement together with its stack trace.
	 */
	private Logger logger = Logger.getLogger("ammvoservrest");

	/**
	 * Shared with the monitoring service. Each statement borrows a connection from it and gives it
	 * back when its try-with-resources closes.
	 */
	DataSource dataSource;

	public AmmvoServRestDAOImpl(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public Long insertDirezione(Direzione direzione) throws DaoException {
		// The key column ID_DIREZIONE and its value come from insert, so only the data columns are
		// listed here.
		return insert("DIREZIONE", "CODICE, DESCRIZIONE", direzione.getCodice(), direzione.getDescrizione());
	}

	@Override
	public Long insertNatura(Natura natura) throws DaoException {
		return insert("NATURA", "CODICE, DESCRIZIONE", natura.getCodice(), natura.getDescrizione());
	}

	@Override
	public Long insertAnagrafica(Anagrafica anagrafica) throws DaoException {
		return insert("ANAGRAFICA", "CODICE_FISCALE, DENOMINAZIONE", anagrafica.getCodiceFiscale(), anagrafica.getDenominazione());
	}

	@Override
	public Long insertBeneficiario(Beneficiario beneficiario) throws DaoException {
		return insert("BENEFICIARIO", "ID_ANAGRAFICA", beneficiario.getIdAnagrafica());
	}

	@Override
	public Long insertIban(Iban iban) throws DaoException {
		return insert("IBAN", "ID_BENEFICIARIO, IBAN", iban.getIdBeneficiario(), iban.getIban());
	}

	@Override
	public Long insertAgevolazione(Agevolazione agevolazione) throws DaoException {
		// The columns string and the values must line up one to one, in order.
		return insert("AGEVOLAZIONE", "ID_FONDO, ID_BENEFICIARIO, IBAN_FONDO, CODICE_PROGETTO", agevolazione.getIdFondo(), agevolazione.getIdBeneficiario(),
				agevolazione.getIbanFondo(), agevolazione.getCodiceProgetto());
	}

	@Override
	public Integer insertDistinta(Distinta distinta) throws DaoException {
		// DISTINTA takes its key from the caller rather than a sequence, so insert is bypassed.
		// The returned id is the one in the body, and it is null if the body omitted it.
		update("INSERT INTO DISTINTA (ID_DISTINTA, RIGA_DISTINTA, ID_AGEVOLAZIONE, IMPORTO) VALUES (?, ?, ?, ?)",
				distinta.getIdDistinta(), distinta.getRigaDistinta(), distinta.getIdAgevolazione(), distinta.getImporto());
		return distinta.getIdDistinta();
	}

	@Override
	public int updateAnagrafica(Integer id, Anagrafica anagrafica) throws DaoException {
		// The row count is returned unchanged, and the service turns zero into a 404. Both columns
		// are always overwritten, so a field missing from the body stores null.
		return update("UPDATE ANAGRAFICA SET CODICE_FISCALE = ?, DENOMINAZIONE = ? WHERE ID_ANAGRAFICA = ?",
				anagrafica.getCodiceFiscale(), anagrafica.getDenominazione(), id);
	}

	@Override
	public int updateIban(Integer id, Iban iban) throws DaoException {
		// Matches on ID_IBAN, the key column that insert filled from SEQ_IBAN.
		return update("UPDATE IBAN SET ID_BENEFICIARIO = ?, IBAN = ? WHERE ID_IBAN = ?",
				iban.getIdBeneficiario(), iban.getIban(), id);
	}

	@Override
	public List<Map<String, Object>> findByAgevolazione(String table, Long idFondo, Integer idBeneficiario, String ibanFondo,
			String codiceProgetto, Integer idAgevolazione, Date dataErogazione) throws DaoException {
		// The table name is concatenated, not bound, so it must be one of the literals the
		// services pass. Only T's columns are selected, so each result row carries the accounting
		// table's columns and none of AGEVOLAZIONE's.
		String sql = "SELECT T.* FROM " + table + " T JOIN AGEVOLAZIONE A ON A.ID_AGEVOLAZIONE = T.ID_AGEVOLAZIONE"
				+ " WHERE (? IS NULL OR A.ID_FONDO = ?) AND (? IS NULL OR A.ID_BENEFICIARIO = ?)"
				+ " AND (? IS NULL OR A.IBAN_FONDO = ?) AND (? IS NULL OR A.CODICE_PROGETTO = ?)"
				+ " AND (? IS NULL OR A.ID_AGEVOLAZIONE = ?)";
		// Each filter is bound twice, once for the IS NULL test and once for the comparison, in
		// the order of the placeholders above. For example, with idFondo 5 and every other filter
		// null, only A.ID_FONDO = 5 constrains the rows.
		List<Object> values = new ArrayList<>(Arrays.asList(idFondo, idFondo, idBeneficiario, idBeneficiario,
				ibanFondo, ibanFondo, codiceProgetto, codiceProgetto, idAgevolazione, idAgevolazione));
		// The date condition is added only when a date is given. It tests equality, so a row
		// matches only with exactly that stored value.
		if (dataErogazione != null) {
			sql += " AND T.DATA_EROGAZIONE = ?";
			values.add(dataErogazione);
		}
		return query(sql, values.toArray());
	}

	@Override
	public List<Map<String, Object>> findDistinte(Integer idDistinta, Integer rigaDistinta) throws DaoException {
		// Uses the same double binding as findByAgevolazione; with both filters null, every
		// DISTINTA row comes back.
		return query("SELECT * FROM DISTINTA WHERE (? IS NULL OR ID_DISTINTA = ?) AND (? IS NULL OR RIGA_DISTINTA = ?)",
				idDistinta, idDistinta, rigaDistinta, rigaDistinta);
	}

	/** As in the monitoring DAO, the id comes from the sequence first, to be inserted and returned. */
	private Long insert(String table, String columns, Object... values) throws DaoException {
		// The sequence is named SEQ_ followed by the table, and its value is read through the ID
		// alias. It is fetched by a separate statement on its own connection, before the INSERT
		// runs.
		Long id = ((Number) query("select SEQ_" + table + ".nextval ID from dual").get(0).get("ID")).longValue();
		List<Object> row = new ArrayList<>(Arrays.asList(values));
		// The key goes first so that it matches the ID_ column placed first in the statement.
		row.add(0, id);
		// Adds one placeholder per value after the key's. For IBAN with two values this gives
		// INSERT INTO IBAN (ID_IBAN, ID_BENEFICIARIO, IBAN) VALUES (?, ?, ?).
		update("INSERT INTO " + table + " (ID_" + table + ", " + columns + ") VALUES (?"
				+ String.join("", Collections.nCopies(values.length, ", ?")) + ")", row.toArray());
		return id;
	}

	private int update(String sql, Object... values) throws DaoException {
		// Statement and connection are closed in reverse order of opening, on success and on
		// failure alike.
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = prepare(con, sql, values)) {
			return ps.executeUpdate();
		} catch (Exception e) {
			// Any exception is wrapped, not only SQLException, so callers see a single
			// DaoException type.
			throw failure(sql, e);
		}
	}

	/** Each row maps column name to value, in the columns' order. */
	private List<Map<String, Object>> query(String sql, Object... values) throws DaoException {
		// The ResultSet is closed together with its statement and connection, so every row is
		// copied into maps before returning.
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = prepare(con, sql, values);
				ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData metaData = rs.getMetaData();
			List<Map<String, Object>> rows = new ArrayList<>();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				// Keys are column labels, so an alias such as ID becomes the key. LinkedHashMap
				// keeps the select order, which shapes the JSON replies. An empty result gives an
				// empty list.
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
			// JDBC parameters are numbered from 1, hence i + 1; null values go to setObject as
			// they are.
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}

	private DaoException failure(String sql, Exception e) {
		// This message, which carries the driver's own text, is what the service puts in its 500
		// body.
		final String msg = "Errore l'esecuzione della query: " + e.getMessage();
		logger.error(msg + "\n" + sql, e);
		return new DaoException(msg, e);
	}

}
