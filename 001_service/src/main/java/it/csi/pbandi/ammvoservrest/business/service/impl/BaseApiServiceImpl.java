package it.csi.pbandi.ammvoservrest.business.service.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.logging.business.api.LogMonitoraggioService;
import it.csi.pbandi.logging.util.Constants;

import java.util.concurrent.Callable;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * What every impl shares: each call runs between trackCallPre and trackCallPost, and a failure, such
 * as a DaoException, replies 500 with its message.
 */
public abstract class BaseApiServiceImpl {

    protected static final Gson GSON = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd").create();

    protected AmmvoServRestDAO dao;

    private LogMonitoraggioService logMonitoraggioService;

    /** Called once at start-up, before the impl serves. */
    public void init(AmmvoServRestDAO dao, LogMonitoraggioService logMonitoraggioService) {
        this.dao = dao;
        this.logMonitoraggioService = logMonitoraggioService;
    }

    /** idEntita is the path id of a PUT, else 0; parametriInput the body or the query values. */
    protected Response traced(long idServizio, String modalitaChiamata, long idEntita, Callable<Response> call, Object... parametriInput) {
        Long idMonit = logMonitoraggioService.trackCallPre(idServizio, Constants.ID_UTENTE_FITTIZIO, modalitaChiamata, idEntita, 0L,
                parametriInput);
        Response response;
        try {
            response = call.call();
        } catch (Exception e) {
            response = error(Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
        Object reply = response.getEntity();
        if (response.getStatus() == 200) {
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

    /** An update that changed no row found no row with that id. */
    protected static Response updated(int rows, Integer id) {
        return rows == 0 ? error(Response.Status.NOT_FOUND, "Nessun record con id " + id) : ok(id);
    }
}
