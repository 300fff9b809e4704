/*
 * Declares JAX-RS routes for Iban records: POST /iban creates one from a JSON body, and PUT
 * /iban/{id} updates the one with that id; both reply in plain text.
 */
package it.csi.pbandi.ammvoservrest.business.service;

import it.csi.pbandi.ammvoservrest.dto.Iban;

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

@Path("/iban")
public interface IbanApi {

    /**
     * Creation takes no path segment, so apart from the injected request context the JSON body is
     * its only input.
     */
    @POST
    @Consumes({"application/json"})
    @Produces({"text/plain"})
    public Response createIban(Iban iban, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);

    @PUT
    @Path("/{id}")
    @Consumes({"application/json"})
    @Produces({"text/plain"})
    public Response updateIban(Iban iban, @PathParam("id") @Min(1) Integer id, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);

}
