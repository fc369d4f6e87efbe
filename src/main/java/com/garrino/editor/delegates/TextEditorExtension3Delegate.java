/*
 * Satisfies ITextEditorExtension3 with no behaviour: insert mode is null, change information is
 * never shown, and the setters do nothing.
 */
package com.garrino.editor.delegates;

import org.eclipse.ui.texteditor.ITextEditorExtension3;

public class TextEditorExtension3Delegate implements ITextEditorExtension3 {
	
	public InsertMode getInsertMode() {
		return null;
	}
	public void setInsertMode(InsertMode mode) {
	}
	public void showChangeInformation(boolean show) {
	}
	public boolean isChangeInformationShowing() {
		return false;
	}
	
}
