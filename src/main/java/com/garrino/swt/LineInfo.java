package com.garrino.swt;

/**
 * Represents interesting information
 * about a line of code in an editor control.
 */
public class LineInfo {

	/**
	 * A plain data holder. getLineInfo fills these fields in place on an instance the caller
	 * supplies.
	 */
	public boolean hasBreakpoint;
	public boolean isBreakpointEnabled;
	public boolean hasBookmark;
	public boolean hasTask;
	public boolean hasError;
	public boolean hasWarning;
}
