package it.csi.pbandi.ammvoservrest.business;

import static org.junit.Assert.assertEquals;

import it.csi.pbandi.ammvoservrest.business.service.impl.NaturaApiServiceImpl;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.servlet.ServletContainer;
import org.glassfish.jersey.servlet.ServletProperties;
import org.glassfish.jersey.test.DeploymentContext;
import org.glassfish.jersey.test.JerseyTest;
import org.glassfish.jersey.test.ServletDeploymentContext;
import org.glassfish.jersey.test.grizzly.GrizzlyWebTestContainerFactory;
import org.glassfish.jersey.test.spi.TestContainerFactory;
import org.junit.Test;

/**
 * The API as the servlet container serves it, against the database that db/start prepares.
 */
public class AmmvoServRestApplicationTest extends JerseyTest {

    @Override
    protected TestContainerFactory getTestContainerFactory() {
        return new GrizzlyWebTestContainerFactory();
    }

    @Override
    protected DeploymentContext configureDeployment() {
        return ServletDeploymentContext.forServlet(ServletContainer.class)
                .initParam(ServletProperties.JAXRS_APPLICATION_CLASS, AmmvoServRestApplication.class.getName()).build();
    }

    private String post(String path, String json) {
        Response response = target(path).request().post(Entity.json(json));
        assertEquals(200, response.getStatus());
        return response.readEntity(String.class);
    }

    private Response put(String path, String json) {
        return target(path).request().put(Entity.json(json));
    }

    /**
     * Runs one statement with the service's settings; a query gives the first column of its first row.
     */
    private static String sql(String sql, Object... values) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = AmmvoServRestApplicationTest.class.getResourceAsStream("/db.properties")) {
            settings.load(in);
        }
        try (Connection con = DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"),
                settings.getProperty("password")); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            if (!ps.execute()) {
                return null;
            }
            try (ResultSet rs = ps.getResultSet()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    @Test
    public void postDirezioneStoresIt() throws Exception {
        String id = post("direzione", "{\"codice\":\"D1\",\"descrizione\":\"Direzione uno\"}");
        assertEquals("D1 Direzione uno", sql("select CODICE||' '||DESCRIZIONE from DIREZIONE where ID_DIREZIONE = ?", id));
    }

    @Test
    public void postNaturaStoresIt() throws Exception {
        String id = post("natura", "{\"codice\":\"N1\",\"descrizione\":\"Natura uno\"}");
        assertEquals("N1 Natura uno", sql("select CODICE||' '||DESCRIZIONE from NATURA where ID_NATURA = ?", id));
    }

    @Test
    public void postAnagraficaStoresIt() throws Exception {
        String id = post("anagrafica", "{\"codiceFiscale\":\"RSSMRA80A01L219X\",\"denominazione\":\"Mario Rossi\"}");
        assertEquals("RSSMRA80A01L219X Mario Rossi",
                sql("select CODICE_FISCALE||' '||DENOMINAZIONE from ANAGRAFICA where ID_ANAGRAFICA = ?", id));
    }

    @Test
    public void postBeneficiarioStoresIt() throws Exception {
        String id = post("beneficiario", "{\"idAnagrafica\":12}");
        assertEquals("12", sql("select ID_ANAGRAFICA from BENEFICIARIO where ID_BENEFICIARIO = ?", id));
    }

    @Test
    public void postIbanStoresIt() throws Exception {
        String id = post("iban", "{\"idBeneficiario\":3,\"iban\":\"IT60X0542811101000000123456\"}");
        assertEquals("3 IT60X0542811101000000123456", sql("select ID_BENEFICIARIO||' '||IBAN from IBAN where ID_IBAN = ?", id));
    }

    @Test
    public void postAgevolazioneStoresIt() throws Exception {
        String id = post("agevolazione", "{\"idFondo\":5,\"idBeneficiario\":3,\"ibanFondo\":\"IT02A\",\"codiceProgetto\":\"P1\"}");
        assertEquals("5 3 IT02A P1", sql("select ID_FONDO||' '||ID_BENEFICIARIO||' '||IBAN_FONDO||' '||CODICE_PROGETTO"
                + " from AGEVOLAZIONE where ID_AGEVOLAZIONE = ?", id));
    }

    @Test
    public void postDistintaRepliesItsIdAndStoresItAsInserita() throws Exception {
        String idDistinta = post("agevolazione", "{\"idFondo\":5}");
        assertEquals(idDistinta, post("distinta", "{\"idDistinta\":" + idDistinta + ",\"rigaDistinta\":2,\"idAgevolazione\":7,\"importo\":150.25}"));
        assertEquals("7 150.25 INSERITA", sql("select ID_AGEVOLAZIONE||' '||IMPORTO||' '||STATO from DISTINTA"
                + " where ID_DISTINTA = ? and RIGA_DISTINTA = 2", idDistinta));
    }

    @Test
    public void putAnagraficaUpdatesTheRow() throws Exception {
        String id = post("anagrafica", "{\"codiceFiscale\":\"A\",\"denominazione\":\"Prima\"}");
        Response response = put("anagrafica/" + id, "{\"codiceFiscale\":\"B\",\"denominazione\":\"Dopo\"}");
        assertEquals(200, response.getStatus());
        assertEquals(id, response.readEntity(String.class));
        assertEquals("B Dopo", sql("select CODICE_FISCALE||' '||DENOMINAZIONE from ANAGRAFICA where ID_ANAGRAFICA = ?", id));
    }

    @Test
    public void putIbanUpdatesTheRow() throws Exception {
        String id = post("iban", "{\"idBeneficiario\":1,\"iban\":\"IT01\"}");
        assertEquals(200, put("iban/" + id, "{\"idBeneficiario\":2,\"iban\":\"IT02\"}").getStatus());
        assertEquals("2 IT02", sql("select ID_BENEFICIARIO||' '||IBAN from IBAN where ID_IBAN = ?", id));
    }

    @Test
    public void putOfAMissingIdIsNotFoundAndOfIdZeroABadRequest() {
        assertEquals(404, put("anagrafica/999999", "{\"codiceFiscale\":\"C\"}").getStatus());
        assertEquals(400, put("iban/0", "{\"iban\":\"IT03\"}").getStatus());
    }

    @Test
    public void aTracedCallLeavesItsCompletedRow() throws Exception {
        String id = post("natura", "{\"codice\":\"N2\"}");
        assertEquals("POST [{\"codice\":\"N2\"}] OK " + id, sql("select MODALITA_CHIAMATA||' '||PARAMETRI_DI_INPUT||' '||ESITO"
                + "||' '||PARAMETRI_DI_OUTPUT from PBANDI_T_MON_SERV where DATETIME_FINE_CHIAMATA is not null and ID_MONIT ="
                + " (select max(ID_MONIT) from PBANDI_T_MON_SERV where ID_SERVIZIO = ?)", NaturaApiServiceImpl.ID_SERVIZIO));
    }

    @Test
    public void aDaoFailureRepliesServerErrorAndIsTracedAsKo() throws Exception {
        String idDistinta = post("agevolazione", "{\"idFondo\":6}");
        String json = "{\"idDistinta\":" + idDistinta + ",\"rigaDistinta\":1}";
        post("distinta", json);
        Response response = target("distinta").request().post(Entity.json(json));
        assertEquals(500, response.getStatus());
        assertEquals("text/plain", response.getMediaType().toString());
        assertEquals("KO 500", sql("select ESITO||' '||CODICE_ERRORE from PBANDI_T_MON_SERV where ID_MONIT ="
                + " (select max(ID_MONIT) from PBANDI_T_MON_SERV)"));
    }
}
