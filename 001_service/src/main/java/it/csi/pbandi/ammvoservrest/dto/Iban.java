/*
 * Body of POST and PUT iban. A PUT overwrites both ID_BENEFICIARIO and IBAN, so an omitted field
 * becomes null.
 */
package it.csi.pbandi.ammvoservrest.dto;

public class Iban {

    private Integer idBeneficiario;
    private String iban;

    public Integer getIdBeneficiario() {
        return idBeneficiario;
    }

    public void setIdBeneficiario(Integer idBeneficiario) {
        this.idBeneficiario = idBeneficiario;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }
}
