/*
 * Data access for the monitoring table: trackCallPre inserts a row and returns its id, and
 * trackCallPost updates that row by id.
 */
package it.csi.pbandi.logging.integration.dao;

import it.csi.pbandi.logging.exceptions.DaoException;

public interface PbandiTMonServDAO {

	public Long trackCallPre(Long idServizio, Long idUtente, String modalitaChiamata, 
			String parametriInput, String parametriOutput, Long idEntita, Long idTarget	) throws DaoException;

	public void trackCallPost(Long idMonit, String esito, String codErrore, String msgErr, String parametriOutput)
			throws Exception ;
	
}
