/*
 * Body of POST beneficiario; its one field fills ID_ANAGRAFICA.
 */
package it.csi.pbandi.ammvoservrest.dto;

public class Beneficiario {

    private Integer idAnagrafica;

    public Integer getIdAnagrafica() {
        return idAnagrafica;
    }

    public void setIdAnagrafica(Integer idAnagrafica) {
        this.idAnagrafica = idAnagrafica;
    }
}
