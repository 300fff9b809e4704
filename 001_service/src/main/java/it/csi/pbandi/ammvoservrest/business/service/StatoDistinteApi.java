/*
 * Declares the JAX-RS query GET /statoDistinte, which takes a distinta id and a row number as
 * query parameters and answers in JSON or plain text.
 */
package it.csi.pbandi.ammvoservrest.business.service;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/statoDistinte")
public interface StatoDistinteApi {

    /**
     * Neither parameter has a constraint, so either one is null when it is missing from the query
     * string.
     */
    @GET
    @Produces({"application/json", "text/plain"})
    public Response statoDistinte(@QueryParam("idDistinta") Integer idDistinta, @QueryParam("rigaDistinta") Integer rigaDistinta, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);
    }
