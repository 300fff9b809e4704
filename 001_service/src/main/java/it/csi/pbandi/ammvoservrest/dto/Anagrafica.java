/*
 * Body of POST and PUT anagrafica. A PUT writes both columns, so a field left out of the JSON
 * becomes null in the row.
 */
package it.csi.pbandi.ammvoservrest.dto;

public class Anagrafica {

    private String codiceFiscale;
    private String denominazione;

    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }

    public String getDenominazione() {
        return denominazione;
    }

    public void setDenominazione(String denominazione) {
        this.denominazione = denominazione;
    }
}
