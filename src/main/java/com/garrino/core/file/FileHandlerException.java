package com.garrino.core.file;

/**
 * Thrown by the file handlers when opening or saving an editor input fails, or when the user
 * cancels a save-as dialog (wasCancelled is then true and callers stay silent).
 */
public class FileHandlerException extends Exception {

	private static final long serialVersionUID = 1L;

	private boolean m_cancelled;

	public FileHandlerException(String message) {
		super(message);
	}

	/**
	 * The message of the wrapped cause is kept as this exception's message.
	 */
	public FileHandlerException(Throwable cause) {
		// cause must not be null, because its message is read before the superclass keeps it.
		super(cause.getMessage(), cause);
	}

	/**
	 * The message is only "Cancelled" or "Failed"; callers tell the two apart by wasCancelled, not
	 * by the text.
	 */
	public FileHandlerException(boolean cancelled) {
		super(cancelled ? "Cancelled" : "Failed");
		m_cancelled = cancelled;
	}

	public boolean wasCancelled() {
		return m_cancelled;
	}
}
