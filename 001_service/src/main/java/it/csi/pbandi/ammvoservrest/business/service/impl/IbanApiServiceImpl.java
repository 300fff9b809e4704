/*
 * Serves creation and update of an iban, each monitored through traced.
 */
package it.csi.pbandi.ammvoservrest.business.service.impl;

import it.csi.pbandi.ammvoservrest.business.service.IbanApi;
import it.csi.pbandi.ammvoservrest.dto.Iban;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

public class IbanApiServiceImpl extends BaseApiServiceImpl implements IbanApi {

    public static final long ID_SERVIZIO = 6;

    @Override
    public Response createIban(Iban iban, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "POST", 0, () -> ok(dao.insertIban(iban)), iban);
    }

    /**
     * The update overwrites both columns of the row with the given path id. Zero rows changed
     * gives 404 with a message; otherwise the id is replied.
     */
    @Override
    public Response updateIban(Iban iban, Integer id, SecurityContext securityContext, HttpHeaders headers, HttpServletRequest request) {
        return traced(ID_SERVIZIO, "PUT", id, () -> updated(dao.updateIban(id, iban), id), iban);
    }
}
