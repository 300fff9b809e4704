package it.csi.pbandi.logging.util;

/**
 * Fields here are implicitly public static final. COMPONENT_NAME is the logger name of the service
 * and DAO classes.
 */
public interface Constants {
	
	public final long ID_UTENTE_FITTIZIO = -1;

	/** nome componente : modulo, gruppo o sottosistema da presentare nel messaggio di LOG. */
	public static final String COMPONENT_NAME = "pblogging";
}
