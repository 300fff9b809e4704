/*
 * Declares the JAX-RS query GET /debitoResiduo, which takes all of its filters as optional query
 * parameters and gives its result as JSON or plain text.
 */
package it.csi.pbandi.ammvoservrest.business.service;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.Size;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

@Path("/debitoResiduo")
public interface DebitoResiduoApi {


    /**
     * Every filter is a boxed or String type, so an absent query parameter arrives as null;
     * ibanFondo is limited to 34 characters and codiceProgetto to 10.
     */
    @GET
    @Produces({"application/json", "text/plain"})
    public Response debitoResiduo(@QueryParam("idFondo") Long idFondo, @QueryParam("idBeneficiario") Integer idBeneficiario, @Size(max = 34) @QueryParam("ibanFondo") String ibanFondo, @Size(max = 10) @QueryParam("codiceProgetto") String codiceProgetto, @QueryParam("idAgevolazione") Integer idAgevolazione, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);
}
