package com.garrino.eclipse.actions.display;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.swt.VisualSlickEditorPart;

/**************************************************************************************************
* Toggles display of line numbers
**************************************************************************************************/
public class ViewLineNumbersAction extends GarriNoMenuAction
{
	public ViewLineNumbersAction()
	{
		super("Line Numbers", "view-line-numbers-toggle",false,true);
	}
	
	public void run()
	{	
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part!=null)
		{
			// Line number display follows the menu check state; with no active GarriNo part
			// nothing is changed.
			_part.getEditorViewState().setLineNumsOn(isChecked());
		}
		// super.run() is called whether or not a GarriNo part was active.
		super.run();
	}
}
