/*
 * Rebuilds an editor's marker display from a snapshot of workspace markers passed in at
 * construction. run clears all markers, then maps each existing marker's type to an editor flag
 * through xlateType. It drops ignored types, unpersisted breakpoints and markers the optional
 * filter rejects. The rest are added with their line, start offset, id and message, and the editor
 * is refreshed once at the end.
 */
package com.garrino.resource;

import com.garrino.core.CoreTrace;
import com.garrino.swt.EditorAPI;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

public class MarkerUpdater implements Runnable {
	private static final String LINE_BP_JAVA = "org.eclipse.jdt.debug.javaLineBreakpointMarker";
	private static final String LINE_BP_C = "org.eclipse.cdt.debug.core.cLineBreakpointMarker";
	private static final String METHOD_BP_C = "org.eclipse.cdt.debug.core.cFunctionBreakpointMarker";
	private static final String BOOKMARK = "org.eclipse.core.resources.bookmark";
	private static final String TASKMARK= "org.eclipse.core.resources.taskmarker";
	private static final String TASK= "org.eclipse.jdt.core.task";
	private static final String SEARCH = "org.eclipse.search.searchmarker";
	private static final String PROBLEM_JAVA = "org.eclipse.jdt.core.problem";
	private static final String PROBLEM_C= "org.eclipse.cdt.core.problem";
	private static final String ECLIPSE_BP_SUPERTYPE = "org.eclipse.debug.core.lineBreakpointMarker";
	private static final String ECLIPSE_ERROR_SUPERTYPE = "org.eclipse.core.resources.problemmarker";
	private VisualSlickEditorPart m_part;
	private IMarker[] m_markers;
	/**
	 * Null means every marker that gets an editor flag is shown.
	 */
	private IMarkerFilter m_filter;
	
	public MarkerUpdater(final VisualSlickEditorPart _part, final IMarker[] _markers, IMarkerFilter _filter) {
		m_markers = _markers;
		m_part = _part;
		m_filter = _filter;
	}
		
	public void run() {
		EditorAPI.clearMarkers(m_part.getEditor());
		for (int i = 0; i < m_markers.length; i++) {
			try {
			IMarker _marker = m_markers[i];
			// A marker can be deleted between collection and this run, so markers that no longer
			// exist are skipped.
			if (_marker.exists()) {
				String type = _marker.getType();
				int itype = xlateType(type, _marker);
				if (itype != -1) { // -1 is ignore
					if (itype == 1) { // breakpoint
						//Skip breakpoints that are not persisted
						Boolean persist = (Boolean)_marker.getAttribute("org.eclipse.debug.core.persisted");
						// A missing persisted attribute counts as persisted; only an explicit
						// false hides the breakpoint.
						if (persist != null && !persist) {
							continue;
						}
					}
					if (m_filter == null || m_filter.shouldShow(m_part.getEditor().getModel(), _marker)) {
						// A missing start or line attribute falls back to 0.
						int start = 0;
						Integer _start = (Integer)_marker.getAttribute(IMarker.CHAR_START);
						if (_start != null) {
							start = _start;
						}
						int line = 0;
						Integer _line = (Integer)_marker.getAttribute(IMarker.LINE_NUMBER);
						if (_line != null) {
							line = _line;
						}
												
						long id = _marker.getId();
						String msg = (String)_marker.getAttribute(IMarker.MESSAGE);
						EditorAPI.addMarker(m_part.getEditor(),line, itype, id, msg, start);				
					}
				}
			}
			} catch (CoreException e) {
				// A failure on one marker is traced, and the loop goes on to the next marker.
				CoreTrace.trace(e);
			}
		}	
		m_part.getEditor().refresh();
	}
	
	/**
	 * Returns an editor flag, or -1 to ignore the marker. The tests run in order, breakpoints
	 * first. For example, a breakpoint whose ENABLED attribute is false gives
	 * VSBPFLAG_BREAKPOINTDISABLED, and one without that attribute gives VSBPFLAG_BREAKPOINT.
	 */
	private int xlateType(String type, IMarker _m) {
		try {
			if (type.equals(LINE_BP_C) || type.equals(LINE_BP_JAVA)  || type.equals(METHOD_BP_C) || _m.isSubtypeOf(ECLIPSE_BP_SUPERTYPE)) {			
					Boolean _enabled = (Boolean)_m.getAttribute(IBreakpoint.ENABLED);
					if (_enabled != null) {
						if (_enabled) return EditorAPI.VSBPFLAG_BREAKPOINT;
						return EditorAPI.VSBPFLAG_BREAKPOINTDISABLED;
					}
					return EditorAPI.VSBPFLAG_BREAKPOINT;
			} else if (type.equals(TASK) || _m.isSubtypeOf(TASKMARK)) {
				return EditorAPI.ECMARKER_TASKMASK;
			} else if (type.equals(SEARCH)) {
				return EditorAPI.ECMARKER_SEARCH;
			} else if (type.equals(BOOKMARK))
				return EditorAPI.ECMARKER_BOOKMARK;
			
			else if (type.equals(PROBLEM_C) || type.equals(PROBLEM_JAVA)  || _m.isSubtypeOf(ECLIPSE_ERROR_SUPERTYPE)) {
				// Info, warning and error map to their matching flags, and any other severity
				// gives -1. A problem with no severity falls through to the check below and gets
				// -1 unless its type is the one named there.
				Integer _sev = (Integer)_m.getAttribute(IMarker.SEVERITY);
				if (_sev != null) {
					switch (_sev) {
					case IMarker.SEVERITY_INFO : return EditorAPI.ECMARKER_INFO;
					case IMarker.SEVERITY_WARNING : return EditorAPI.ECMARKER_WARNING;
					case IMarker.SEVERITY_ERROR : return EditorAPI.ECMARKER_ERROR;
					default : return -1;
					}
				}
				
			}
			// This one further marker type is shown as an error whatever its severity.
			if (type.equals("com.ibm.tpf.connectionmgr.zOSProblemMarker")) {
				return EditorAPI.ECMARKER_ERROR;
						
			}
		} catch (CoreException e) {
			CoreTrace.trace(e);
		}
		return -1;
	}
}
