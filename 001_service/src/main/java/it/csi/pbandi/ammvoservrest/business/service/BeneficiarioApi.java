/*
 * Declares the JAX-RS route POST /beneficiario, which binds a JSON body to a Beneficiario and
 * returns a plain-text Response built by the implementing class.
 */
package it.csi.pbandi.ammvoservrest.business.service;

import it.csi.pbandi.ammvoservrest.dto.Beneficiario;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/beneficiario")
public interface BeneficiarioApi {
    /**
     * The security context, headers and servlet request are handed to the implementation alongside
     * the body, all injected by the runtime.
     */
    @POST
    @Consumes({"application/json"})
    @Produces({"text/plain"})
    public Response createBeneficiario(Beneficiario beneficiario, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);
}
