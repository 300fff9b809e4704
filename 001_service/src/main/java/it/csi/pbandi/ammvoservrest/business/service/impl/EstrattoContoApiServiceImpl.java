/*
 * Answers a GET on the ESTRATTO_CONTO rows whose agevolazione matches the given query filters,
 * returned as a JSON array.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.EstrattoContoApi;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class EstrattoContoApiServiceImpl extends BaseApiServiceImpl implements EstrattoContoApi {

    public static final long ID_SERVIZIO = 9;

    @Override
    public Response estrattoConto(Long idFondo, Integer idBeneficiario, String ibanFondo, String codiceProgetto, Integer idAgevolazione, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        // The table name is a literal that goes straight into the DAO's SQL. There is no date
        // filter here; each null filter is ignored, and the filters are logged as input.
        return traced(ID_SERVIZIO, "GET", 0, () -> ok(GSON.toJson(dao.findByAgevolazione("ESTRATTO_CONTO",
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione, null))),
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione);
    }
}
