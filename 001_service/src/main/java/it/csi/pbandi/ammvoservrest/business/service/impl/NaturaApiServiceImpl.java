/*
 * Serves the creation of a natura through traced; the reply is the new sequence id as text.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.NaturaApi;
import it.csi.pbandi.ammvoservrest.dto.Natura;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class NaturaApiServiceImpl extends BaseApiServiceImpl implements NaturaApi {

    /**
     * Service id recorded in monitoring.
     */
    public static final long ID_SERVIZIO = 7;

    @Override
    public Response createNatura(Natura natura, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", 0, () -> ok(dao.insertNatura(natura)), natura);
    }
}
