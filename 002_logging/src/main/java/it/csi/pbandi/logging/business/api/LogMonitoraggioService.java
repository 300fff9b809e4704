/*
 * Records a monitored call in two steps: trackCallPre returns an id that trackCallPost later
 * completes.
 */
package it.csi.pbandi.logging.business.api;

public interface LogMonitoraggioService {

	Long trackCallPre(Long idServizio, Long idUtente, String modalitaChiamata, Long idEntita, Long idTarget,	Object... parametriInput);

	void trackCallPost(Long idMonit, String esito, String codErrore, String msgErr,	Object... parametriOutput);
   
}
