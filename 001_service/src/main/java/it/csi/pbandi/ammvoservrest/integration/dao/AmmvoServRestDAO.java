package it.csi.pbandi.ammvoservrest.integration.dao;

import it.csi.pbandi.ammvoservrest.dto.Agevolazione;
import it.csi.pbandi.ammvoservrest.dto.Anagrafica;
import it.csi.pbandi.ammvoservrest.dto.Beneficiario;
import it.csi.pbandi.ammvoservrest.dto.Direzione;
import it.csi.pbandi.ammvoservrest.dto.Distinta;
import it.csi.pbandi.ammvoservrest.dto.Iban;
import it.csi.pbandi.ammvoservrest.dto.Natura;
import it.csi.pbandi.logging.exceptions.DaoException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The service's tables. Each insert returns the new id; each update returns the rows it changed.
 */
public interface AmmvoServRestDAO {

	public Long insertDirezione(Direzione direzione) throws DaoException;

	public Long insertNatura(Natura natura) throws DaoException;

	public Long insertAnagrafica(Anagrafica anagrafica) throws DaoException;

	public Long insertBeneficiario(Beneficiario beneficiario) throws DaoException;

	public Long insertIban(Iban iban) throws DaoException;

	public Long insertAgevolazione(Agevolazione agevolazione) throws DaoException;

	public Integer insertDistinta(Distinta distinta) throws DaoException;

	public int updateAnagrafica(Integer id, Anagrafica anagrafica) throws DaoException;

	public int updateIban(Integer id, Iban iban) throws DaoException;

	/**
	 * The rows of an accounting table whose AGEVOLAZIONE matches every filter given (null matches
	 * all); dataErogazione is for IMPORTI_REVOCHE alone.
	 */
	public List<Map<String, Object>> findByAgevolazione(String table, Long idFondo, Integer idBeneficiario, String ibanFondo,
			String codiceProgetto, Integer idAgevolazione, Date dataErogazione) throws DaoException;

	public List<Map<String, Object>> findDistinte(Integer idDistinta, Integer rigaDistinta) throws DaoException;

}
