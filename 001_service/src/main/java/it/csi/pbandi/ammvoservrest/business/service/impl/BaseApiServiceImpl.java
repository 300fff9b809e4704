package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.logging.business.api.LogMonitoraggioService;
import it.csi.pbandi.logging.exceptions.DaoException;
import it.csi.pbandi.logging.util.Constants;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * What every impl shares: each call runs between trackCallPre and trackCallPost, and a DAO failure
 * replies 500 with its message.
 */
public abstract class BaseApiServiceImpl {

    protected final AmmvoServRestDAO dao;

    private final LogMonitoraggioService logMonitoraggioService;

    protected BaseApiServiceImpl(AmmvoServRestDAO dao, LogMonitoraggioService logMonitoraggioService) {
        this.dao = dao;
        this.logMonitoraggioService = logMonitoraggioService;
    }

    protected interface Call {
        Response run() throws DaoException;
    }

    /**
     * idEntita is the path id of a PUT, null elsewhere; parametriInput the body or the query values.
     */
    protected Response traced(long idServizio, String modalitaChiamata, Integer idEntita, Call call, Object... parametriInput) {
        Long idMonit = logMonitoraggioService.trackCallPre(idServizio, Constants.ID_UTENTE_FITTIZIO, modalitaChiamata,
                idEntita == null ? 0L : idEntita.longValue(), 0L, parametriInput);
        Response response;
        try {
            response = call.run();
        } catch (DaoException e) {
            response = error(Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
        Object reply = response.getEntity();
        if (response.getStatus() == Response.Status.OK.getStatusCode()) {
            logMonitoraggioService.trackCallPost(idMonit, "OK", null, null, reply);
        } else {
            logMonitoraggioService.trackCallPost(idMonit, "KO", String.valueOf(response.getStatus()), (String) reply, reply);
        }
        return response;
    }

    protected static Response ok(Object reply) {
        return Response.ok(String.valueOf(reply)).build();
    }

    protected static Response error(Response.Status status, String message) {
        return Response.status(status).type(MediaType.TEXT_PLAIN).entity(message).build();
    }

    /**
     * An update that changed no row found no row with that id.
     */
    protected static Response updated(int rows, Integer id) {
        return rows == 0 ? error(Response.Status.NOT_FOUND, "Nessun record con id " + id) : ok(id);
    }
}
