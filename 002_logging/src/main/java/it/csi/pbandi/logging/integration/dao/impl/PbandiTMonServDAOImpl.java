/*
 * Writes the monitoring table over JDBC, borrowing a connection from the DataSource for each call
 * and closing it with try-with-resources. trackCallPre takes the next value of an Oracle sequence,
 * inserts a row with that id and the start time, and returns the id. trackCallPost later updates
 * the row with that id with the outcome, error details, output and end time. Every exception is
 * logged and rethrown as a DaoException.
 */
package it.csi.pbandi.logging.integration.dao.impl;

import it.csi.pbandi.logging.exceptions.DaoException;
import it.csi.pbandi.logging.integration.dao.PbandiTMonServDAO;
import it.csi.pbandi.logging.util.Constants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

public class PbandiTMonServDAOImpl implements PbandiTMonServDAO {

	private Logger logger = Logger.getLogger(Constants.COMPONENT_NAME);

	
	/**
	 * Set by both argument-taking constructors, while the no-argument constructor leaves it for
	 * setDataSource. Both track methods call getConnection on it.
	 */
	DataSource dataSource;
	
	Connection connection;
	
	public PbandiTMonServDAOImpl(DataSource dataSource) {
		this.setDataSource(dataSource);
	}
	
	/**
	 * Builds a pooled Commons DBCP data source that keeps between 5 and 10 idle connections and at
	 * most 100 open prepared statements.
	 */
	public PbandiTMonServDAOImpl(String driverClassName, String url, String user,String password ) {
		
		BasicDataSource ds = new BasicDataSource();

		ds.setDriverClassName(driverClassName);
		ds.setUrl(url);
		
		ds.setUsername(user);
		ds.setPassword(password);
		ds.setMinIdle(5);
		ds.setMaxIdle(10);
		ds.setMaxOpenPreparedStatements(100);

		this.setDataSource(ds);
	}
	
	public PbandiTMonServDAOImpl() {
				
	}

	@Override
	public Long trackCallPre(Long idServizio, Long idUtente,	String modalitaChiamata, String parametriInput, String parametriOutput, Long idEntita, Long idTarget) throws DaoException {
		final String className = Thread.currentThread().getStackTrace()[1].getClassName();
		final String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
		final String prf = "[" + className + "::" + methodName + "]";
		logger.info(prf + " BEGIN");

		Long newId = null;
		
		try  (Connection con = dataSource.getConnection()){

			
			final String sqlSeq = "select SEQ_PBANDI_T_MON_SERV.nextval from dual ";
			
			try (PreparedStatement ps = con.prepareStatement(sqlSeq)) {

			try (ResultSet  rs  = ps.executeQuery()) {
												
				// If the sequence query returned no row, newId stays null, nothing is inserted and
				// null is returned.
				if ( rs.next() ) {						
						newId = rs.getLong(1);
						logger.info("\n" + sqlSeq);
						logger.info("Nuovo id PBANDI_T_MON_SERV = " + newId);
						
						// The start time comes from the database clock via SYSDATE rather than a
						// bound parameter, which leaves eight placeholders.
						final String sql = "INSERT INTO  PBANDI_T_MON_SERV  " 
 												+ "(ID_MONIT,"
										        + "\tID_SERVIZIO,"
												+ "ID_UTENTE,"
												+ "MODALITA_CHIAMATA,"
												+ "\tDATETIME_INIZIO_CHIAMATA,"
												+ "PARAMETRI_DI_INPUT,"
												+ "PARAMETRI_DI_OUTPUT,"
												+ "\tID_ENTITA,"
												+ "ID_TARGET "
												+ ")"
												+ "VALUES (?," 
												+ "?,"
												+ "\t?," 
												+ "?, "
												+ "\tSYSDATE, "
												+ "?, "
												+ "?,"
												+ "?," + "\t?" + ")";

						logger.info("\n" + sql + "\n");
						
						try (PreparedStatement psSub = con.prepareStatement(sql)) {
							psSub.setLong(1,			newId);
							// setObject is used for the nullable Long ids because setLong would
							// fail when unboxing a null.
							psSub.setObject(2,			idServizio);
							psSub.setObject(3,			idUtente);
							psSub.setString(4,			modalitaChiamata);
							psSub.setString(5,			parametriInput);
							psSub.setString(6,			parametriOutput);
							psSub.setObject(7,			idEntita);
							psSub.setObject(8,			idTarget);
													
							psSub.executeUpdate();
							
						}		 								
				}
			}
			}
		} catch (Exception e) {
			final String msg = "Errore l'esecuzione della query";
			logger.error(prf + msg, e);
			throw new DaoException(msg, e);
		} finally {
			logger.info(prf + " END");
		}
		return newId;
	}



	@Override
	public void trackCallPost(Long idMonit, String esito, String codErrore, String msgErr, String parametriOutput)
			throws DaoException  {
		final String className = Thread.currentThread().getStackTrace()[1].getClassName();
		final String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
		final String prf = "[" + className + "::" + methodName + "]";
		logger.info(prf + " BEGIN");

				
		try  (Connection con = dataSource.getConnection()){
			// The :NAME placeholders are bound by index below in the order they appear, ending
			// with ID_MONIT as parameter 5.
			final String sql = "UPDATE PBANDI_T_MON_SERV SET ESITO = :ESITO," 
										+ "\tCODICE_ERRORE = :CODICE_ERRORE,"
										+ "MESSAGGIO_ERRORE = :MESSAGGIO_ERRORE,"
										+ "\tDATETIME_FINE_CHIAMATA = SYSDATE,"
										+ "PARAMETRI_DI_OUTPUT = :PARAMETRI_DI_OUTPUT "
										+ " WHERE ID_MONIT = :ID_MONIT ";
			logger.info("\n" + sql + "\n");
								
			try (PreparedStatement ps = con.prepareStatement(sql)) {														
				ps.setString(1,	esito); 
				ps.setString(2,	codErrore); 
				ps.setString(3,	msgErr); 
				ps.setString(4,	parametriOutput); 
				// A null idMonit, as returned by a failed trackCallPre, throws on unboxing here
				// and surfaces as a DaoException.
				ps.setLong(5,		idMonit); 
				
				ps.executeUpdate();
			}
		} catch (Exception e) {
			final String msg = "Errore l'esecuzione della query";
			logger.error(prf + msg, e);
			throw new DaoException(msg, e);
		} finally {
			logger.info(prf + " END");
		}
		
}

	public Connection getConnection() {
		return connection;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

}
