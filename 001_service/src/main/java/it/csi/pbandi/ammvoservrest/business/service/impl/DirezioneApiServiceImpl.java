/*
 * Serves the creation of a direzione through traced. The DAO inserts codice and descrizione under
 * a sequence id, and that id is replied.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.DirezioneApi;
import it.csi.pbandi.ammvoservrest.dto.Direzione;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class DirezioneApiServiceImpl extends BaseApiServiceImpl implements DirezioneApi {

    /**
     * Service id recorded in monitoring.
     */
    public static final long ID_SERVIZIO = 4;

    @Override
    public Response createDirezione(Direzione direzione, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", 0, () -> ok(dao.insertDirezione(direzione)), direzione);
    }
}
