/*
 * Declares two JAX-RS routes under /anagrafica that both bind a JSON body to an Anagrafica and
 * answer in plain text: POST creates a record, and PUT on /anagrafica/{id} updates the record
 * named by the path.
 */
package it.csi.pbandi.ammvoservrest.business.service;

import it.csi.pbandi.ammvoservrest.dto.Anagrafica;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.Min;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/anagrafica")
public interface AnagraficaApi {

    @POST
    @Consumes({"application/json"})
    @Produces({"text/plain"})
    public Response createAnagrafica(Anagrafica anagrafica, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);

    @PUT
    @Path("/{id}")
    @Consumes({"application/json"})
    @Produces({"text/plain"})
    public Response updateAnagrafica(Anagrafica anagrafica, @PathParam("id") @Min(1) Integer id, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);
}
