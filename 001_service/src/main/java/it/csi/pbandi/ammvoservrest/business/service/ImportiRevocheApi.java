/*
 * Declares the JAX-RS query GET /importiRevoche, which takes the five filters of /debitoResiduo
 * plus a dataErogazione date and gives a JSON or plain-text result.
 */
package it.csi.pbandi.ammvoservrest.business.service;

import java.util.Date;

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

@Path("/importiRevoche")
public interface ImportiRevocheApi {

    @GET
    @Produces({"application/json", "text/plain"})
    public Response importiRevoche(@QueryParam("idFondo") Long idFondo, @QueryParam("idBeneficiario") Integer idBeneficiario, @Size(max = 34) @QueryParam("ibanFondo") String ibanFondo, @Size(max = 10) @QueryParam("codiceProgetto") String codiceProgetto, @QueryParam("idAgevolazione") Integer idAgevolazione, @QueryParam("dataErogazione") Date dataErogazione, @Context SecurityContext securityContext, @Context HttpHeaders headers, @Context HttpServletRequest request);

}
