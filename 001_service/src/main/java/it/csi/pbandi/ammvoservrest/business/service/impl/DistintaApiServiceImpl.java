package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.DistintaApi;
import it.csi.pbandi.ammvoservrest.dto.Distinta;
import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.logging.business.api.LogMonitoraggioService;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class DistintaApiServiceImpl extends BaseApiServiceImpl implements DistintaApi {

    public static final long ID_SERVIZIO = 5;

    public DistintaApiServiceImpl(AmmvoServRestDAO dao, LogMonitoraggioService logMonitoraggioService) {
        super(dao, logMonitoraggioService);
    }

    @Override
    public Response createDistinta(Distinta distinta, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", null, () -> ok(dao.insertDistinta(distinta)), distinta);
    }
}
