/*
 * Request body for POST agevolazione. Its four fields fill ID_FONDO, ID_BENEFICIARIO, IBAN_FONDO
 * and CODICE_PROGETTO in that order. Any field missing from the JSON stays null and is stored as
 * null, as the tests that post an empty object rely on.
 */
package it.csi.pbandi.ammvoservrest.dto;

public class Agevolazione {

    private Long idFondo;
    private Integer idBeneficiario;
    private String ibanFondo;
    private String codiceProgetto;

    public Long getIdFondo() {
        return idFondo;
    }

    public void setIdFondo(Long idFondo) {
        this.idFondo = idFondo;
    }

    public Integer getIdBeneficiario() {
        return idBeneficiario;
    }

    public void setIdBeneficiario(Integer idBeneficiario) {
        this.idBeneficiario = idBeneficiario;
    }

    public String getIbanFondo() {
        return ibanFondo;
    }

    public void setIbanFondo(String ibanFondo) {
        this.ibanFondo = ibanFondo;
    }

    public String getCodiceProgetto() {
        return codiceProgetto;
    }

    public void setCodiceProgetto(String codiceProgetto) {
        this.codiceProgetto = codiceProgetto;
    }
}
