/*
 * One toggle that copies its check state into four view-state flags of the active editor at once:
 * special characters, spaces, tabs and new lines.
 */
package com.garrino.eclipse.actions.display;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.swt.VisualSlickEditorPart;

/**************************************************************************************************
* Toggles display of special characters
**************************************************************************************************/
public class SpecialCharsAction extends GarriNoMenuAction
{
	public void run()
	{
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part!=null)
		{
			// All four setters receive the same isChecked() value, so unchecking this item also
			// turns off space, tab and new-line display for the editor.
			_part.getEditorViewState().setViewSpecialOn(isChecked());
			_part.getEditorViewState().setIsSpacesOn(isChecked());
			_part.getEditorViewState().setIsTabViewOn(isChecked());
			_part.getEditorViewState().setViewNewLineOn(isChecked());
		}
		super.run();
	}

	public SpecialCharsAction()
	{
		super("S&pecial Chars", "view-specialchars-toggle",false,true);
	}
}
