package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.NaturaApi;
import it.csi.pbandi.ammvoservrest.dto.Natura;
import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.logging.business.api.LogMonitoraggioService;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class NaturaApiServiceImpl extends BaseApiServiceImpl implements NaturaApi {

    public static final long ID_SERVIZIO = 7;

    public NaturaApiServiceImpl(AmmvoServRestDAO dao, LogMonitoraggioService logMonitoraggioService) {
        super(dao, logMonitoraggioService);
    }

    @Override
    public Response createNatura(Natura natura, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", null, () -> ok(dao.insertNatura(natura)), natura);
    }
}
