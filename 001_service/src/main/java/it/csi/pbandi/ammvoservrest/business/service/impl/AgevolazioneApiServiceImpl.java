/*
 * Serves the creation of an agevolazione. The body goes to the DAO insert inside traced, and the
 * reply is the new id as plain text.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.AgevolazioneApi;
import it.csi.pbandi.ammvoservrest.dto.Agevolazione;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class AgevolazioneApiServiceImpl extends BaseApiServiceImpl implements AgevolazioneApi {

    /**
     * Service id that traced records with every call made here.
     */
    public static final long ID_SERVIZIO = 1;

    @Override
    public Response createAgevolazione(Agevolazione agevolazione, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        // The monitored entity id is 0 because a POST has no path id; the body is logged as the
        // only input.
        return traced(ID_SERVIZIO, "POST", 0, () -> ok(dao.insertAgevolazione(agevolazione)), agevolazione);
    }
}
