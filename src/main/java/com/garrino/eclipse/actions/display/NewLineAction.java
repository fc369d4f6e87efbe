package com.garrino.eclipse.actions.display;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.swt.VisualSlickEditorPart;

/**************************************************************************************************
* Toggles display of new line characters
**************************************************************************************************/
public class NewLineAction extends GarriNoMenuAction
{
	public NewLineAction()
	{
		super("&New Line Chars","view-nlchars-toggle",false,true);
	}
	
	public void run()
	{
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part!=null)
		{
			// Only the new line display flag is set from the check state; the other special
			// character flags stay as they are.
			_part.getEditorViewState().setViewNewLineOn(isChecked());
		}
		// super.run() runs even when no GarriNo editor part is active, so the base action still
		// fires.
		super.run();
	}
}
