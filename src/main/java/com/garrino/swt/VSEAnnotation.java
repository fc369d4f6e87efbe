package com.garrino.swt;

/**
 * What a mark on the overview ruler stands for: the line a click goes to and the message its
 * tooltip shows.
 */
public class VSEAnnotation {

	private int m_line;
	private String m_message;

	/**
	 * Line and message are set only here and never change.
	 */
	public VSEAnnotation(int line, String message) {
		m_line = line;
		m_message = message;
	}

	public int getLine() {
		return m_line;
	}

	public String getMessage() {
		return m_message;
	}
}
