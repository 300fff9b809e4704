/*
 * Serves the creation of one distinta line. The reply is the idDistinta the caller supplied. The
 * test expects a repeated idDistinta and rigaDistinta pair to fail with a traced 500.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.DistintaApi;
import it.csi.pbandi.ammvoservrest.dto.Distinta;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class DistintaApiServiceImpl extends BaseApiServiceImpl implements DistintaApi {

    /**
     * The test expects this 5 in the ID_SERVIZIO column of the monitoring record.
     */
    public static final long ID_SERVIZIO = 5;

    @Override
    public Response createDistinta(Distinta distinta, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", 0, () -> ok(dao.insertDistinta(distinta)), distinta);
    }
}
