/*
 * A soft-wrap menu toggle whose check mark reflects the soft-wrap flag held in the active
 * VisualSlickEditorPart's view state.
 */
package com.garrino.eclipse.actions.format;

import com.garrino.eclipse.actions.AbstractEditorAction;
import com.garrino.menu.MenuLabels;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**************************************************************************************************
* Toggles soft wrap
**************************************************************************************************/
public class SoftWrapToggle extends AbstractEditorAction
{
	public SoftWrapToggle()
	{
		// The menu label comes from MenuLabels by key; the id string is fixed.
		super(MenuLabels.getString("com.garrino.menu.softwrap"),"softwrap-toggle");
	}

	public boolean showCheck()
	{
		IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		// Active editors of any other type report false, so the item appears unchecked.
		if (part instanceof VisualSlickEditorPart)
		{
			VisualSlickEditorPart _editor = (VisualSlickEditorPart)part;
	      return _editor.getEditorViewState().isSoftWrap();
		}
		return false;
	}


}
