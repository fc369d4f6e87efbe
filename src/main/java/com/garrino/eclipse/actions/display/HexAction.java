/*
 * The Hex menu toggle, whose check mark mirrors the hex flag in the active editor's view state
 * when that editor is a VisualSlickEditorPart.
 */
package com.garrino.eclipse.actions.display;

import com.garrino.eclipse.actions.AbstractEditorAction;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**************************************************************************************************
* Toggles hex display
**************************************************************************************************/
public class HexAction extends AbstractEditorAction
{
	public HexAction()
	{
		super("&Hex","hex");
	}

	public boolean showCheck()
	{
		IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if (part instanceof VisualSlickEditorPart)
		{
			VisualSlickEditorPart _editor = (VisualSlickEditorPart)part;
			// Only a live editor widget is read; a disposed one falls through to the unchecked
			// result below, as does any other editor type.
			if (!_editor.getEditor().isDisposed())
	         return _editor.getEditorViewState().isHex();
		}
		return false;
	}
}
