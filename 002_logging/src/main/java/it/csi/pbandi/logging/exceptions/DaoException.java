package it.csi.pbandi.logging.exceptions;

/**
 * Checked exception thrown by the DAOs when a query fails; it carries the underlying cause.
 */
public class DaoException extends Exception {

	private static final long serialVersionUID = 1L;

	public DaoException(String errorMessage, Throwable ex) {
		super(errorMessage, ex);
	}

}
