/*
 * SWT ModifyListener with line insert and delete callbacks, which EditorController.fireModify
 * sends before modifyText.
 */
package com.garrino.editor;

import org.eclipse.swt.events.ModifyListener;

public interface BufferModifyListener extends ModifyListener {
	
	public void insertLines(int mark,int numLines);
	public void deleteLines(int mark,int numLines);

}
