package it.csi.pbandi.ammvoservrest.integration.dao;

import it.csi.pbandi.ammvoservrest.dto.Agevolazione;
import it.csi.pbandi.ammvoservrest.dto.Anagrafica;
import it.csi.pbandi.ammvoservrest.dto.Beneficiario;
import it.csi.pbandi.ammvoservrest.dto.Direzione;
import it.csi.pbandi.ammvoservrest.dto.Distinta;
import it.csi.pbandi.ammvoservrest.dto.Iban;
import it.csi.pbandi.ammvoservrest.dto.Natura;
import it.csi.pbandi.logging.exceptions.DaoException;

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

}
