/*
 * Serves creation and update of an anagrafica. Each call runs inside traced, so it is monitored
 * and a DAO failure becomes a 500 carrying its message.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.AnagraficaApi;
import it.csi.pbandi.ammvoservrest.dto.Anagrafica;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class AnagraficaApiServiceImpl extends BaseApiServiceImpl implements AnagraficaApi {

    /**
     * Service id recorded for both calls.
     */
    public static final long ID_SERVIZIO = 2;

    @Override
    public Response createAnagrafica(Anagrafica anagrafica, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", 0, () -> ok(dao.insertAnagrafica(anagrafica)), anagrafica);
    }

    @Override
    public Response updateAnagrafica(Anagrafica anagrafica, Integer id, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        // The path id doubles as the monitored entity id. If the update changes no row the reply
        // is 404; otherwise it is the id itself, which is what the test's PUT expects back.
        return traced(ID_SERVIZIO, "PUT", id, () -> updated(dao.updateAnagrafica(id, anagrafica), id), anagrafica);
    }
}
