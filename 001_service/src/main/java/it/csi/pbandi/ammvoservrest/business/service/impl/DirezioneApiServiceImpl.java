package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.DirezioneApi;
import it.csi.pbandi.ammvoservrest.dto.Direzione;
import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.logging.business.api.LogMonitoraggioService;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class DirezioneApiServiceImpl extends BaseApiServiceImpl implements DirezioneApi {

    public static final long ID_SERVIZIO = 4;

    public DirezioneApiServiceImpl(AmmvoServRestDAO dao, LogMonitoraggioService logMonitoraggioService) {
        super(dao, logMonitoraggioService);
    }

    @Override
    public Response createDirezione(Direzione direzione, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", null, () -> ok(dao.insertDirezione(direzione)), direzione);
    }
}
