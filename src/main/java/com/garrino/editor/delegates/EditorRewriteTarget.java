package com.garrino.editor.delegates;

import com.garrino.core.VSECorePlugin;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRewriteTarget;

/**
 * Wraps document rewrites in a GarriNo refactor session.
 */
public class EditorRewriteTarget implements IRewriteTarget {
	private EditorState m_state;

	EditorRewriteTarget(EditorState _state) {
		m_state = _state;
	}

	/**
	 * Called BEFORE replace is called on the Document
	 */
	public void beginCompoundChange() {
		// Skipped on a disposed editor; endCompoundChange skips the same way, so start and end
		// stay paired.
		if (!m_state.getEditor().isDisposed()) {
			VSECorePlugin.getDefault().startRefactor();
		}
	}

	/**
	 * Called AFTER replace is called on the Document
	 */
	public void endCompoundChange() {
		if (!m_state.getEditor().isDisposed()) {
			// Passing true to endRefactor closes the session started in beginCompoundChange.
			VSECorePlugin.getDefault().endRefactor(true);
		}
	}

	/**
	 * Get the Document
	 */
	public IDocument getDocument() {
		return m_state.getDocument();
	}

	/**
	 * Called to enable/disable the setRedraw in the SWT text widget.
	 */
	public void setRedraw(boolean redraw) {
		// Only stores the flag in the shared state. Whatever reads isRedraw decides the effect.
		m_state.setRedraw(redraw);
	}
}
