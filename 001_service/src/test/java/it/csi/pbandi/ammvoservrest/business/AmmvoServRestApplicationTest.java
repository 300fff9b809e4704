/*
 * Integration test that boots the real application in a Grizzly servlet container, so the
 * constructor reads db.properties and every request reaches the configured database. Each test
 * posts through the REST API and checks the outcome, either by reading the table directly with sql
 * or by calling a GET. Rows from earlier runs stay in place, so the filtering tests tag their data
 * with RUN to match only what they wrote.
 */
package it.csi.pbandi.ammvoservrest.business;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.servlet.ServletContainer;
import org.glassfish.jersey.servlet.ServletProperties;
import org.glassfish.jersey.test.DeploymentContext;
import org.glassfish.jersey.test.JerseyTest;
import org.glassfish.jersey.test.ServletDeploymentContext;
import org.glassfish.jersey.test.grizzly.GrizzlyWebTestContainerFactory;
import org.glassfish.jersey.test.spi.TestContainerFactory;
import org.junit.Test;

public class AmmvoServRestApplicationTest extends JerseyTest {

    /** Sets this run's rows apart from earlier ones. */
    private static final String RUN = String.valueOf(System.currentTimeMillis() % 100000000);

    @Override
    protected TestContainerFactory getTestContainerFactory() {
        // A servlet-based container is needed because the deployment below runs through Jersey's
        // ServletContainer.
        return new GrizzlyWebTestContainerFactory();
    }

    @Override
    protected DeploymentContext configureDeployment() {
        // Passing the Application class name makes Jersey instantiate AmmvoServRestApplication, so
        // its singletons and their database wiring serve the requests.
        return ServletDeploymentContext.forServlet(ServletContainer.class)
                .initParam(ServletProperties.JAXRS_APPLICATION_CLASS, AmmvoServRestApplication.class.getName()).build();
    }

    private String post(String path, String json) {
        Response response = target(path).request().post(Entity.json(json));
        // Asserts 200 before returning the body, which for an insert is the new id as text.
        assertEquals(200, response.getStatus());
        return response.readEntity(String.class);
    }

    private Response put(String path, String json) {
        // Checks no status, unlike post, so callers can assert 404 or 400 themselves.
        return target(path).request().put(Entity.json(json));
    }

    /** The row of the table with that id, its columns joined by spaces. */
    private static String row(String table, String id) throws Exception {
        // The key column is named ID_ followed by the table, the same naming the DAO's insert
        // relies on.
        return sql("select * from " + table + " where ID_" + table + " = ?", id);
    }

    /** Runs one statement with the service's settings; a query gives its first row, columns joined by spaces. */
    private static String sql(String sql, Object... values) throws Exception {
        Properties settings = new Properties();
        settings.load(AmmvoServRestApplicationTest.class.getResourceAsStream("/db.properties"));
        // The whole Properties object goes to the driver, which reads the user and password keys
        // from it.
        try (Connection con = DriverManager.getConnection(settings.getProperty("url"), settings);
                PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            // execute returns false when the statement yields an update count, so inserts return
            // null.
            if (!ps.execute()) {
                return null;
            }
            try (ResultSet rs = ps.getResultSet()) {
                // The result of next is not checked: the query must return a row, or reading a
                // column fails.
                rs.next();
                String row = rs.getString(1);
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                    // A null column reads as null and is concatenated as the text null, which the
                    // monitoring assertion relies on.
                    row += " " + rs.getString(i);
                }
                return row;
            }
        }
    }

    @Test
    public void postDirezioneStoresIt() throws Exception {
        String id = post("direzione", "{\"codice\":\"D1\",\"descrizione\":\"Uno\"}");
        // The test expects the key first, then the posted values in the table's column order.
        assertEquals(id + " D1 Uno", row("DIREZIONE", id));
    }

    @Test
    public void postNaturaStoresIt() throws Exception {
        String id = post("natura", "{\"codice\":\"N1\",\"descrizione\":\"Una\"}");
        // The reply id is the same key that row looks up in ID_NATURA.
        assertEquals(id + " N1 Una", row("NATURA", id));
    }

    @Test
    public void postBeneficiarioStoresIt() throws Exception {
        String id = post("beneficiario", "{\"idAnagrafica\":12}");
        // The 12 is stored as given.
        assertEquals(id + " 12", row("BENEFICIARIO", id));
    }

    @Test
    public void postAgevolazioneStoresIt() throws Exception {
        String id = post("agevolazione", "{\"idFondo\":5,\"idBeneficiario\":3,\"ibanFondo\":\"IT02\",\"codiceProgetto\":\"P1\"}");
        // The four body fields come back in the order the DAO lists its columns.
        assertEquals(id + " 5 3 IT02 P1", row("AGEVOLAZIONE", id));
    }

    @Test
    public void postAndPutAnagraficaStoreAndUpdateTheRow() throws Exception {
        String id = post("anagrafica", "{\"codiceFiscale\":\"RSSMRA80\",\"denominazione\":\"Rossi\"}");
        assertEquals(id + " RSSMRA80 Rossi", row("ANAGRAFICA", id));
        // The PUT replies the path id because a row changed, and the re-read row then shows both
        // new values.
        assertEquals(id, put("anagrafica/" + id, "{\"codiceFiscale\":\"B\",\"denominazione\":\"Bianchi\"}").readEntity(String.class));
        assertEquals(id + " B Bianchi", row("ANAGRAFICA", id));
    }

    @Test
    public void postAndPutIbanStoreAndUpdateTheRow() throws Exception {
        String id = post("iban", "{\"idBeneficiario\":1,\"iban\":\"IT01\"}");
        // The row starts with the id from SEQ_IBAN, followed by the posted beneficiary and iban.
        assertEquals(id + " 1 IT01", row("IBAN", id));
        assertEquals(id, put("iban/" + id, "{\"idBeneficiario\":2,\"iban\":\"IT02\"}").readEntity(String.class));
        assertEquals(id + " 2 IT02", row("IBAN", id));
    }

    @Test
    public void aTracedCallLeavesItsCompletedRowAndADaoFailureIsTracedAsKo() throws Exception {
        // With RUN 12345 the body is {"idDistinta":12345,"rigaDistinta":1}; it is posted twice
        // below.
        String json = "{\"idDistinta\":" + RUN + ",\"rigaDistinta\":1}";
        // Only finished calls have DATETIME_FINE_CHIAMATA set, and ordering by ID_MONIT descending
        // makes sql return the newest of them.
        String monit = "select ID_SERVIZIO, ID_UTENTE, MODALITA_CHIAMATA, PARAMETRI_DI_INPUT, PARAMETRI_DI_OUTPUT, ESITO, CODICE_ERRORE"
                + " from PBANDI_T_MON_SERV where DATETIME_FINE_CHIAMATA is not null order by ID_MONIT desc";
        post("distinta", json);
        // The test expects service id 5, user -1, the body in brackets as input, the replied
        // idDistinta as output, OK, and a null error code.
        assertEquals("5 -1 POST [" + json + "] " + RUN + " OK null", sql(monit));

        // Posting the same idDistinta and rigaDistinta again makes the insert fail. traced turns
        // that into a plain-text 500, logged as KO with code 500 and the message as output.
        Response response = target("distinta").request().post(Entity.json(json));
        assertEquals(500, response.getStatus());
        assertEquals("text/plain", response.getMediaType().toString());
        assertEquals("5 -1 POST [" + json + "] " + response.readEntity(String.class) + " KO 500", sql(monit));
    }

    /** The ids of the agevolazioni whose rows the GET replies. */
    private static String agevolazioni(WebTarget target) {
        // Replaces each object whose first key is ID_AGEVOLAZIONE with its number, so
        // [{"ID_AGEVOLAZIONE":7,"IMPORTO":5}] becomes [7]. It relies on that column coming first
        // and on no value containing a closing brace.
        return target.request().get(String.class).replaceAll("\\{\"ID_AGEVOLAZIONE\":(\\d+),[^}]*}", "$1");
    }

    @Test
    public void getDebitoResiduoKeepsTheRowsOfTheGivenFondo() throws Exception {
        String id = post("agevolazione", "{\"idFondo\":" + RUN + "}");
        // The second post runs before the insert and creates an agevolazione with fondo 1. Its
        // debt row is inserted too and must not appear in the reply.
        sql("insert into DEBITO_RESIDUO values (?, SYSDATE, 5), (?, SYSDATE, 6)", id, post("agevolazione", "{\"idFondo\":1}"));
        // The GET is expected to return only the row of the agevolazione tagged with RUN.
        assertEquals("[" + id + "]", agevolazioni(target("debitoResiduo").queryParam("idFondo", RUN)));
    }

    @Test
    public void getEstrattoContoKeepsTheRowsOfTheGivenProgetto() throws Exception {
        String id = post("agevolazione", "{\"codiceProgetto\":\"P" + RUN + "\"}");
        // The second agevolazione has no codiceProgetto, so it is stored as null and fails the
        // filter.
        sql("insert into ESTRATTO_CONTO values (?, SYSDATE, 'Rata', 5), (?, SYSDATE, 'Rata', 6)", id, post("agevolazione", "{}"));
        assertEquals("[" + id + "]", agevolazioni(target("estrattoConto").queryParam("codiceProgetto", "P" + RUN)));
    }

    @Test
    public void getPianoAmmortamentoKeepsTheRowsOfTheGivenIbanFondo() throws Exception {
        String id = post("agevolazione", "{\"ibanFondo\":\"IT" + RUN + "\"}");
        // The second agevolazione has a null ibanFondo, so only the first one's row should survive
        // the ibanFondo filter.
        sql("insert into PIANO_AMMORTAMENTO values (?, 1, SYSDATE, 5, 1), (?, 1, SYSDATE, 6, 1)", id, post("agevolazione", "{}"));
        assertEquals("[" + id + "]", agevolazioni(target("pianoAmmortamento").queryParam("ibanFondo", "IT" + RUN)));
    }

    @Test
    public void getImportiRevocheKeepsTheRowsOfTheGivenAgevolazioneAndDataErogazione() throws Exception {
        String id = post("agevolazione", "{}");
        // Both rows belong to one agevolazione and differ only in DATA_EROGAZIONE, so only the
        // date filter separates them.
        sql("insert into IMPORTI_REVOCHE values (?, DATE '2024-01-15', 5, 1), (?, DATE '2024-01-16', 6, 1)", id, id);
        // The date is sent in HTTP-date form and becomes the dataErogazione parameter of
        // importiRevoche.
        assertEquals("[" + id + "]", agevolazioni(target("importiRevoche").queryParam("idAgevolazione", id)
                .queryParam("dataErogazione", "Mon, 15 Jan 2024 00:00:00 GMT")));
    }

    @Test
    public void postDistintaRepliesItsIdAndStatoDistinteGivesItsRowAsInseritaInPlainTextToo() throws Exception {
        // The reply is the caller's idDistinta, not a sequence value.
        assertEquals(RUN, post("distinta", "{\"idDistinta\":" + RUN + ",\"rigaDistinta\":2,\"idAgevolazione\":7,\"importo\":5}"));
        post("distinta", "{\"idDistinta\":" + RUN + ",\"rigaDistinta\":3}");
        // The insert sets no STATO, yet the row is expected with STATO INSERITA and IMPORTO read
        // back as 5.00. Asking for text/plain still yields the JSON string the service builds.
        assertEquals("[{\"ID_DISTINTA\":" + RUN + ",\"RIGA_DISTINTA\":2,\"ID_AGEVOLAZIONE\":7,\"IMPORTO\":5.00,\"STATO\":\"INSERITA\"}]",
                target("statoDistinte").queryParam("idDistinta", RUN).queryParam("rigaDistinta", 2).request("text/plain").get(String.class));
    }

    @Test
    public void aPutOfAMissingIdIsNotFoundAndTheInterfacesConstraintsGiveABadRequest() {
        // No row is expected with id 999999, so updateAnagrafica changes none and the reply is
        // 404.
        assertEquals(404, put("anagrafica/999999", "{}").getStatus());
        // An iban id of 0 and a 35-character ibanFondo are both expected to be refused with 400.
        assertEquals(400, put("iban/0", "{}").getStatus());
        assertEquals(400, target("debitoResiduo").queryParam("ibanFondo", "IT345678901234567890123456789012345").request().get().getStatus());
    }
}
