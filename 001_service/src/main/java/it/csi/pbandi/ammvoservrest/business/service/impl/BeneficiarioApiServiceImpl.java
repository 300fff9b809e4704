/*
 * Serves the creation of a beneficiario. traced logs the body, the DAO inserts it under a sequence
 * id, and that id is replied as text.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.BeneficiarioApi;
import it.csi.pbandi.ammvoservrest.dto.Beneficiario;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class BeneficiarioApiServiceImpl extends BaseApiServiceImpl implements BeneficiarioApi {

    /**
     * Service id written to the monitoring record of each call.
     */
    public static final long ID_SERVIZIO = 3;

    @Override
    public Response createBeneficiario(Beneficiario beneficiario, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", 0, () -> ok(dao.insertBeneficiario(beneficiario)), beneficiario);
    }
}
