/*
 * Turns a monitored call's arguments into text and passes them to the DAO twice. trackCallPre
 * opens a record when the call starts and returns its id. The caller passes that id to
 * trackCallPost, which completes the same record. The constructors build the DAO from JDBC
 * settings or from a DataSource. Both methods log exceptions instead of rethrowing them.
 */
package it.csi.pbandi.logging.business.api.impl;

import com.google.gson.Gson;

import it.csi.pbandi.logging.business.api.LogMonitoraggioService;
import it.csi.pbandi.logging.integration.dao.PbandiTMonServDAO;
import it.csi.pbandi.logging.integration.dao.impl.PbandiTMonServDAOImpl;
import it.csi.pbandi.logging.util.Constants;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class LogMonitoraggioServiceImpl implements LogMonitoraggioService {
	
	private Logger logger = Logger.getLogger(Constants.COMPONENT_NAME);
	
	/**
	 * Shared by both methods and set only by the two constructors that take connection settings.
	 */
	PbandiTMonServDAO pbandiTMonServDAO;
	
	
	public LogMonitoraggioServiceImpl() {
		
	}
	
	public LogMonitoraggioServiceImpl(String driverClassName, String url, 
										String user, String password ) {
		
		this.pbandiTMonServDAO = new PbandiTMonServDAOImpl( driverClassName,  url,  user,  password );

	}
	
	public LogMonitoraggioServiceImpl(DataSource dataSource) {
		this.pbandiTMonServDAO = new PbandiTMonServDAOImpl( dataSource );

	}
	

	@Override
	public Long trackCallPre(Long idServizio, Long idUtente, String modalitaChiamata,	Long idEntita, 
												Long idTarget, Object... parametriInput) {
		Long idMonit = null;
	
		// Frame 1 of the stack trace is this method, so prf reads like
		// [it.csi.pbandi.logging.business.api.impl.LogMonitoraggioServiceImpl::trackCallPre].
		final String className = Thread.currentThread().getStackTrace()[1].getClassName(); 
		final String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
		final String prf = "["  + className + "::" + methodName + "] ";
		
		try {
			
			logger.info(prf + " BEGIN");
			
			Gson gson = new Gson();
						
			String parametriInputJSON = null;
			
			// A single String is stored as given, and anything else becomes a JSON array. So
			// ("abc") stores abc, (5, "x") stores [5,"x"], and no arguments at all store []. An
			// explicit null array leaves the column null.
			if ( parametriInput != null ) {
				// se è stata passata una stringa, la piazzo direttamente sul DB
				if (  parametriInput.length == 1 && parametriInput[0] instanceof String ) {
					parametriInputJSON = (String) parametriInput[0];
				// altrimenti (numeri, POJO Java etc) faccio la serializzazione in JSON 
				} else {
					parametriInputJSON	= gson.toJson( parametriInput );
					
				}
			}
			
			
			// The output column is left null here because trackCallPost fills it.
			idMonit = pbandiTMonServDAO.trackCallPre(idServizio, idUtente, modalitaChiamata, parametriInputJSON, null, idEntita, idTarget);
			
			logger.info(prf + " END");
		} catch (Exception e) {
			final String msg = "Errore in inserimento record monitoraggio " + e.getMessage();
			logger.error(prf + msg);
		}
		
		// Null when the DAO failed or found no sequence value, so trackCallPost then receives a
		// null id.
		return idMonit;
	}

	@Override
	public void trackCallPost(Long idMonit, String esito, String codErrore, String msgErr, Object... parametriOutput) {
		final String className = Thread.currentThread().getStackTrace()[1].getClassName(); 
		final String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
		final String prf = "["  + className + "::" + methodName + "] ";
		try {
			logger.info(prf + " BEGIN");
			
			Gson gson = new Gson();
			
			
			String parametriOutputJSON = null;
			
			// Same rule as for the input parameters: one String goes in verbatim, and anything
			// else is serialized as a JSON array.
			if ( parametriOutput != null ) {
				// se è stata passata una stringa, la piazzo direttamente sul DB
				if (  parametriOutput.length == 1 && parametriOutput[0] instanceof String ) {
					parametriOutputJSON = (String) parametriOutput[0];
				// altrimenti (numeri, POJO Java etc) faccio la serializzazione in JSON 
				} else {
					parametriOutputJSON	= gson.toJson( parametriOutput );
				}
			}
			
			
			pbandiTMonServDAO.trackCallPost(idMonit, esito, codErrore, msgErr, parametriOutputJSON);
			
			logger.info(prf + " END");
		} catch (Exception e) {
			final String msg = "Errore in inserimento record monitoraggio " + e.getMessage();
			logger.error(prf + msg);
		}
		
		
	}


}
