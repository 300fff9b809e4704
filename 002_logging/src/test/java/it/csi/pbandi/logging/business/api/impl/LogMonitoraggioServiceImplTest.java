package it.csi.pbandi.logging.business.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the database that db/start prepares, with the service's own settings.
 */
public class LogMonitoraggioServiceImplTest {

	private static final Properties settings = new Properties();

	@BeforeClass
	public static void loadSettings() throws Exception {
		try (InputStream in = new FileInputStream("../001_service/src/main/resources/db.properties")) {
			settings.load(in);
		}
	}

	private static LogMonitoraggioServiceImpl service(String url) {
		return new LogMonitoraggioServiceImpl(settings.getProperty("driver"), url,
				settings.getProperty("user"), settings.getProperty("password"));
	}

	private static String column(Long idMonit, String column) throws Exception {
		try (Connection con = DriverManager.getConnection(settings.getProperty("url"),
				settings.getProperty("user"), settings.getProperty("password"));
				PreparedStatement ps = con.prepareStatement("select " + column + " from PBANDI_T_MON_SERV where ID_MONIT = ?")) {
			ps.setLong(1, idMonit);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getString(1);
			}
		}
	}

	@Test
	public void trackCallPreWritesTheStartRowStoringAStringAsItIsAndOtherArgumentsAsJson() throws Exception {
		LogMonitoraggioServiceImpl service = service(settings.getProperty("url"));

		Long idMonit = service.trackCallPre(3L, -1L, "PUT", 7L, 0L, "{\"iban\":\"IT60X\"}");
		Long idArray = service.trackCallPre(3L, -1L, "GET", 0L, 0L, 5L, "x");

		assertNotNull(idMonit);
		assertEquals("{\"iban\":\"IT60X\"}", column(idMonit, "PARAMETRI_DI_INPUT"));
		assertEquals("3 -1 PUT 7 0", column(idMonit, "ID_SERVIZIO||' '||ID_UTENTE||' '||MODALITA_CHIAMATA||' '||ID_ENTITA||' '||ID_TARGET"));
		assertNotNull(column(idMonit, "DATETIME_INIZIO_CHIAMATA"));
		assertNull(column(idMonit, "DATETIME_FINE_CHIAMATA"));
		assertEquals("[5,\"x\"]", column(idArray, "PARAMETRI_DI_INPUT"));
	}

	@Test
	public void trackCallPostCompletesTheRow() throws Exception {
		LogMonitoraggioServiceImpl service = service(settings.getProperty("url"));
		Long idMonit = service.trackCallPre(1L, -1L, "POST", 0L, 0L, "in");

		service.trackCallPost(idMonit, "KO", "404", "non trovato", 42L);

		assertEquals("KO 404 non trovato [42]", column(idMonit, "ESITO||' '||CODICE_ERRORE||' '||MESSAGGIO_ERRORE||' '||PARAMETRI_DI_OUTPUT"));
		assertNotNull(column(idMonit, "DATETIME_FINE_CHIAMATA"));
	}

	@Test
	public void anUnreachableDatabaseGivesNullAndNothingIsThrown() {
		LogMonitoraggioServiceImpl service = service("jdbc:mariadb://localhost:1/pbandi");

		assertNull(service.trackCallPre(1L, -1L, "POST", 0L, 0L, "in"));
		service.trackCallPost(1L, "OK", null, null, "out");
	}
}
