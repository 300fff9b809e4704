/*
 * Integration tests that run LogMonitoraggioServiceImpl against the database configured in
 * db.properties, then read the PBANDI_T_MON_SERV row back by ID_MONIT over a separate JDBC
 * connection. Several columns are joined into one string, so one assertion checks a whole row.
 */
package it.csi.pbandi.logging.business.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

public class LogMonitoraggioServiceImplTest {

	/**
	 * Shared state: column() relies on service() having loaded these settings first, and passes
	 * them as connection properties, so the user and password keys also serve as credentials.
	 */
	private final Properties settings = new Properties();

	private LogMonitoraggioServiceImpl service(String url) throws Exception {
		// The path is relative to the working directory, so the tests must run from the module
		// folder.
		settings.load(new FileInputStream("../001_service/src/main/resources/db.properties"));
		return new LogMonitoraggioServiceImpl(settings.getProperty("driver"), url == null ? settings.getProperty("url") : url,
				settings.getProperty("user"), settings.getProperty("password"));
	}

	private String column(Long idMonit, String expression) throws Exception {
		try (Connection con = DriverManager.getConnection(settings.getProperty("url"), settings);
				PreparedStatement ps = con.prepareStatement("select " + expression + " from PBANDI_T_MON_SERV where ID_MONIT = ?")) {
			ps.setLong(1, idMonit);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	public void trackCallPreWritesTheStartRowStoringAStringAsItIsAndOtherArgumentsAsJson() throws Exception {
		LogMonitoraggioServiceImpl service = service(null);

		// nvl2 gives ' inizio' when the start time is set and '' when the end time is null, so the
		// row is started but not finished.
		assertEquals("3 -1 PUT 7 0 {\"iban\":\"IT60X\"} inizio", column(service.trackCallPre(3L, -1L, "PUT", 7L, 0L, "{\"iban\":\"IT60X\"}"),
				"ID_SERVIZIO||' '||ID_UTENTE||' '||MODALITA_CHIAMATA||' '||ID_ENTITA||' '||ID_TARGET||' '||PARAMETRI_DI_INPUT"
						+ "||nvl2(DATETIME_INIZIO_CHIAMATA, ' inizio', '')||nvl2(DATETIME_FINE_CHIAMATA, ' fine', '')"));
		// Several arguments, here 5L and "x", are stored as the JSON array [5,"x"].
		assertEquals("[5,\"x\"]", column(service.trackCallPre(3L, null, "GET", null, null, 5L, "x"), "PARAMETRI_DI_INPUT"));
	}

	@Test
	public void trackCallPostCompletesTheRow() throws Exception {
		LogMonitoraggioServiceImpl service = service(null);
		Long idMonit = service.trackCallPre(1L, -1L, "POST", 0L, 0L, "in");

		service.trackCallPost(idMonit, "KO", "404", "non trovato", 42L);

		assertEquals("KO 404 non trovato [42] fine", column(idMonit,
				"ESITO||' '||CODICE_ERRORE||' '||MESSAGGIO_ERRORE||' '||PARAMETRI_DI_OUTPUT||nvl2(DATETIME_FINE_CHIAMATA, ' fine', '')"));
	}

	@Test
	public void anUnreachableDatabaseGivesNullAndNothingIsThrown() throws Exception {
		// Port 1 is expected to refuse the connection.
		LogMonitoraggioServiceImpl service = service("jdbc:mariadb://localhost:1/pbandi");

		assertNull(service.trackCallPre(1L, -1L, "POST", 0L, 0L, "in"));
		service.trackCallPost(1L, "OK", null, null, "out");
	}
}
