package com.garrino.eclipse.actions.display;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.swt.VisualSlickEditorPart;

/**************************************************************************************************
* Toggles line hex display
**************************************************************************************************/
public class LineHexAction extends GarriNoMenuAction
{
	public void run()
	{		
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part!=null)
		{
			// The new state is taken from isChecked(), so the menu check state must already be
			// toggled before run() is called.
			_part.getEditorViewState().setIsLineHex(isChecked());
			// Unlike the other display toggles, super.run() is skipped when there is no active
			// GarriNo editor part.
			super.run();
		}
	}

	public LineHexAction()
	{
		super("Line Hex", "linehex",false,true);
	}
}
