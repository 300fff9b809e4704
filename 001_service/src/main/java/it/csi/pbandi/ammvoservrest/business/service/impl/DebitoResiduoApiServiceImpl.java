/*
 * Answers a GET on the DEBITO_RESIDUO rows whose agevolazione matches the given query filters,
 * replying them as a JSON array.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.DebitoResiduoApi;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class DebitoResiduoApiServiceImpl extends BaseApiServiceImpl implements DebitoResiduoApi {

    public static final long ID_SERVIZIO = 8;

    @Override
    public Response debitoResiduo(Long idFondo, Integer idBeneficiario, String ibanFondo, String codiceProgetto, Integer idAgevolazione, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        // A null query value drops its filter, and dataErogazione is passed as null so no date
        // condition applies. The five filters are logged as the call's input.
        return traced(ID_SERVIZIO, "GET", 0, () -> ok(GSON.toJson(dao.findByAgevolazione("DEBITO_RESIDUO",
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione, null))),
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione);
    }
}
