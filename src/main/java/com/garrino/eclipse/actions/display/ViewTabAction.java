package com.garrino.eclipse.actions.display;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.swt.VisualSlickEditorPart;

/**************************************************************************************************
* Toggles display of tab characters
**************************************************************************************************/
public class ViewTabAction extends GarriNoMenuAction
{
	public ViewTabAction()
	{
		super("Ta&b Chars", "view-tabs-toggle",false,true);
	}
	
	public void run()
	{
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part!=null)
		{
			// Tab display follows the menu check state; this is the same flag the special chars
			// toggle overwrites.
			_part.getEditorViewState().setIsTabViewOn(isChecked());
		}
		// super.run() is called whether or not a GarriNo part was active.
		super.run();
	}
}
