package com.garrino.swt;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;

/**
 * Where a dragged editor goes: beside the pane of the editor with the given index in the
 * window's editor references, on the given side (SWT.BOTTOM or SWT.RIGHT).
 */
public class EditorDropTarget {

	private IWorkbenchWindowProvider m_provider;
	private int m_editorIndex;
	private int m_side;

	public EditorDropTarget(IWorkbenchWindowProvider provider, int editorIndex, int side) {
		m_provider = provider;
		m_editorIndex = editorIndex;
		m_side = side;
	}

	/**
	 * @return the editor whose pane the dragged editor goes beside, or null
	 */
	public IEditorPart getTargetEditor() {
		// The index is read against the active page's references at call time, so a changed list
		// changes the editor it names.
		IEditorReference[] refs = m_provider.getWorkbenchWindow().getActivePage().getEditorReferences();
		// An index out of range gives null.
		if (m_editorIndex < 0 || m_editorIndex >= refs.length) {
			return null;
		}
		// getEditor(false) doesn't restore an editor that isn't created yet; that also gives null.
		return refs[m_editorIndex].getEditor(false);
	}

	public int getSide() {
		return m_side;
	}
}
