/*
 * Breakpoint, bookmark and task marker operations addressed by line number. lineBreakpointExists
 * returns an Eclipse debug line breakpoint for a line, and both marker removals may throw
 * CoreException.
 */
package com.garrino.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.ILineBreakpoint;

public interface IMarkerController {
    int createLineBreakpoint(int line, int start, int end, int handle, boolean enabled);
    void removeBreakpoint(int lineNum);
    void toggleBreakpoint(int lineNum);
    void toggleBreakpointEnabled(int lineNum);
    void enableBreakpoint(int lineNum);
    void disableBreakpoint(int lineNum);
    void breakpointProperties(int lineNum);
    ILineBreakpoint lineBreakpointExists(int line);
    void addBookmark(String markerName);
    void removeBookmark(int line) throws CoreException;
    void removeTaskmark(int line) throws CoreException;
}
