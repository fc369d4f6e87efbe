/*
 * Answers the ITextEditorExtension2 queries from the shared editor state, deciding modifiability
 * by input kind.
 */
package com.garrino.editor.delegates;

import com.garrino.eclipse.SlickEditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditorExtension2;

public class TextEditorExtension2Delegate implements ITextEditorExtension2 {
	
	public TextEditorExtension2Delegate(EditorState _state) {
		this.m_state=_state;
	}
	
	/**
	 * A file input is modifiable when its file is not read-only, a SlickEditorInput defers to the
	 * part's isEditable, and any other input yields false.
	 */
	public boolean isEditorInputModifiable() {
		IEditorInput _in=m_state.getInput();
		if (_in instanceof IFileEditorInput) {
			IFile f=((IFileEditorInput)_in).getFile();
			if (f!=null) return !f.isReadOnly();
		}
		if (_in instanceof SlickEditorInput)
			return m_state.getEditorPart().isEditable();
		return false;
	}
	/**
	 * This always reports the input state as valid.
	 */
	public boolean validateEditorInputState() {
		return true;
	}
	private EditorState m_state;

}
