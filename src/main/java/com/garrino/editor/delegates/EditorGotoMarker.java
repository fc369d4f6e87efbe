package com.garrino.editor.delegates;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.ide.IGotoMarker;

/**
 * Lets IDE code jump to a marker in this editor through its marker manager.
 */
public class EditorGotoMarker implements IGotoMarker {
	private EditorState m_state;

	EditorGotoMarker(EditorState _state) {
		m_state = _state;
	}

	/**
	 * Go to the given marker unless the editor is disposed
	 */
	public void gotoMarker(IMarker marker) {
		// After disposal the request is dropped silently.
		if (!m_state.getEditor().isDisposed()) {
			m_state.getMarkerManager().gotoMarker(marker);
		}
	}
}
