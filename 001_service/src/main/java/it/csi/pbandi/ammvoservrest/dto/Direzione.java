/*
 * Body of POST direzione, stored as CODICE and DESCRIZIONE under a new sequence id.
 */
package it.csi.pbandi.ammvoservrest.dto;

public class Direzione {

    private String codice;
    private String descrizione;

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }
}
