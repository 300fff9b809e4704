/*
 * Answers a GET on the PIANO_AMMORTAMENTO rows whose agevolazione matches the given filters,
 * replying them as a JSON array.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.PianoAmmortamentoApi;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class PianoAmmortamentoApiServiceImpl extends BaseApiServiceImpl implements PianoAmmortamentoApi {

    public static final long ID_SERVIZIO = 11;

    @Override
    public Response pianoAmmortamento(Long idFondo, Integer idBeneficiario, String ibanFondo, String codiceProgetto, Integer idAgevolazione, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        // Null filters match everything and no date condition is used. GSON is set to serialize
        // nulls, so null columns appear in each row as null rather than being left out.
        return traced(ID_SERVIZIO, "GET", 0, () -> ok(GSON.toJson(dao.findByAgevolazione("PIANO_AMMORTAMENTO",
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione, null))),
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione);
    }
}
