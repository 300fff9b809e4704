/*
 * Checked exception for monitoring-log failures, carrying a message and optionally the underlying
 * cause.
 */
package it.csi.pbandi.logging.exceptions;

public class LogMonitoraggioException extends Exception {
   
	
    private static final long serialVersionUID = 1L;
   
    public LogMonitoraggioException(String errorMessage) {
		super(errorMessage);
	}

	public LogMonitoraggioException(String errorMessage, Throwable ex) {
		super(errorMessage, ex);
	}
	
}
