package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.BeneficiarioApi;
import it.csi.pbandi.ammvoservrest.dto.Beneficiario;
import it.csi.pbandi.ammvoservrest.integration.dao.AmmvoServRestDAO;
import it.csi.pbandi.logging.business.api.LogMonitoraggioService;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class BeneficiarioApiServiceImpl extends BaseApiServiceImpl implements BeneficiarioApi {

    public static final long ID_SERVIZIO = 3;

    public BeneficiarioApiServiceImpl(AmmvoServRestDAO dao, LogMonitoraggioService logMonitoraggioService) {
        super(dao, logMonitoraggioService);
    }

    @Override
    public Response createBeneficiario(Beneficiario beneficiario, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", null, () -> ok(dao.insertBeneficiario(beneficiario)), beneficiario);
    }
}
