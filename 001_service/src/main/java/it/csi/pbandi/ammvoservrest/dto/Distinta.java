/*
 * Body of POST distinta. Unlike the other bodies, it carries its own key: idDistinta is stored as
 * given and replied back. rigaDistinta tells apart lines of the same distinta, and the test
 * expects a repeated pair to fail.
 */
package it.csi.pbandi.ammvoservrest.dto;

import java.math.BigDecimal;

public class Distinta {

    private Integer idDistinta;
    private Integer rigaDistinta;
    private Integer idAgevolazione;
    /**
     * BigDecimal keeps the amount exact on its way to the IMPORTO column.
     */
    private BigDecimal importo;

    public Integer getIdDistinta() {
        return idDistinta;
    }

    public void setIdDistinta(Integer idDistinta) {
        this.idDistinta = idDistinta;
    }

    public Integer getRigaDistinta() {
        return rigaDistinta;
    }

    public void setRigaDistinta(Integer rigaDistinta) {
        this.rigaDistinta = rigaDistinta;
    }

    public Integer getIdAgevolazione() {
        return idAgevolazione;
    }

    public void setIdAgevolazione(Integer idAgevolazione) {
        this.idAgevolazione = idAgevolazione;
    }

    public BigDecimal getImporto() {
        return importo;
    }

    public void setImporto(BigDecimal importo) {
        this.importo = importo;
    }
}
