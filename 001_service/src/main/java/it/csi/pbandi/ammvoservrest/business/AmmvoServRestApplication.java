/*
 * Wires the REST application by hand. The constructor reads the connection settings from the
 * db.properties classpath resource and builds one pooled DataSource. Both the DAO and the
 * monitoring service use that same pool. Each of the twelve API implementations then gets those
 * two objects through init. JAX-RS serves every request with these single instances, so the
 * references each impl holds are set before the first request and shared by all later ones.
 */
package it.csi.pbandi.ammvoservrest.business;

import it.csi.pbandi.ammvoservrest.business.service.impl.*;
import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.ammvoservrest.integration.dao.impl.AmmvoServRestDAOImpl;
import it.csi.pbandi.logging.business.api.LogMonitoraggioService;
import it.csi.pbandi.logging.business.api.impl.LogMonitoraggioServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Builds the DataSource from db.properties, the DAO and the monitoring service on it,
 * and the impls that serve the API.
 */
@ApplicationPath("/")
public class AmmvoServRestApplication extends Application {

    /**
     * Filled once in the constructor and returned unchanged by getSingletons.
     */
    private final Set<Object> singletons;

    public AmmvoServRestApplication() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/db.properties")) {
            settings.load(in);
        }
        // Expects the keys driver, url, user and password in db.properties; a missing key passes
        // null to its setter.
        BasicDataSource dataSource = new BasicDataSource();
        dataSource.setDriverClassName(settings.getProperty("driver"));
        dataSource.setUrl(settings.getProperty("url"));
        dataSource.setUsername(settings.getProperty("user"));
        dataSource.setPassword(settings.getProperty("password"));

        // Both objects share this pool, so the service's own statements and its monitoring records
        // borrow connections from the same place.
        AmmvoServRestDAO dao = new AmmvoServRestDAOImpl(dataSource);
        LogMonitoraggioService monitoraggio = new LogMonitoraggioServiceImpl(dataSource);
        singletons = new HashSet<>(Arrays.asList(
                new AgevolazioneApiServiceImpl(),
                new AnagraficaApiServiceImpl(),
                new BeneficiarioApiServiceImpl(),
                new DebitoResiduoApiServiceImpl(),
                new DirezioneApiServiceImpl(),
                new DistintaApiServiceImpl(),
                new EstrattoContoApiServiceImpl(),
                new IbanApiServiceImpl(),
                new ImportiRevocheApiServiceImpl(),
                new NaturaApiServiceImpl(),
                new PianoAmmortamentoApiServiceImpl(),
                new StatoDistinteApiServiceImpl()));
        // Each element is cast to BaseApiServiceImpl, so an impl added to the set must extend it
        // or start-up fails with a ClassCastException. init has to run here, before serving,
        // because traced needs the monitoring service it sets.
        for (Object impl : singletons) {
            ((BaseApiServiceImpl) impl).init(dao, monitoraggio);
        }
    }

    @Override
    public Set<Object> getSingletons() {
        return singletons;
    }
}
