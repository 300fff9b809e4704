/*
 * Answers a GET on IMPORTI_REVOCHE rows filtered by agevolazione. It is the only such query that
 * can also filter by dataErogazione.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.ImportiRevocheApi;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class ImportiRevocheApiServiceImpl extends BaseApiServiceImpl implements ImportiRevocheApi {

    public static final long ID_SERVIZIO = 10;

    @Override
    public Response importiRevoche(Long idFondo, Integer idBeneficiario, String ibanFondo, String codiceProgetto, Integer idAgevolazione, Date dataErogazione, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        // A non-null dataErogazione adds an equality condition on the table's DATA_EROGAZIONE. All
        // six query values, including the date, are logged as input.
        return traced(ID_SERVIZIO, "GET", 0, () -> ok(GSON.toJson(dao.findByAgevolazione("IMPORTI_REVOCHE",
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione, dataErogazione))),
                idFondo, idBeneficiario, ibanFondo, codiceProgetto, idAgevolazione, dataErogazione);
    }
}
