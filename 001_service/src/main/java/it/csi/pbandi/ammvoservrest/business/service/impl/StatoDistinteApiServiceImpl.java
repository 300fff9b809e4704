/*
 * Answers a GET on DISTINTA rows filtered by idDistinta and rigaDistinta; with neither filter
 * given, every row is returned as JSON.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.StatoDistinteApi;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class StatoDistinteApiServiceImpl extends BaseApiServiceImpl implements StatoDistinteApi {

    public static final long ID_SERVIZIO = 12;

    @Override
    public Response statoDistinte(Integer idDistinta, Integer rigaDistinta, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        // The two filters are logged as input, and the JSON array becomes the text entity of a 200
        // reply.
        return traced(ID_SERVIZIO, "GET", 0, () -> ok(GSON.toJson(dao.findDistinte(idDistinta, rigaDistinta))), idDistinta, rigaDistinta);
    }
}
