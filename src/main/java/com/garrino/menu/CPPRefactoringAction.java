package com.garrino.menu;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.swt.VisualSlickEditorPart;

/**
 * The <code>CPPRefactoringAction</code> class extends the
 * GarriNoMenuAction so that the menu item is only enabled
 * when the active editor's extension model allows C/C++ refactoring.
 */
public class CPPRefactoringAction extends GarriNoMenuAction
{
	/**
	 * Constructor
	 * 
	 * @param text
	 * @param command
	 * @param requiresSel
	 */
	public CPPRefactoringAction(String text, String command, boolean requiresSel)
	{
		super(text, command, requiresSel);
	}
	
	/**
	 * If the menu action is being updated, we first check if
	 * there is an active editor.  If there is not one, or it is
	 * disposed, then we disable the menu action.  Otherwise the
	 * menu action is enabled if the editor's extension model
	 * enables C/C++ refactoring.
	 */
	@Override
	public void aboutToShow()
	{
		
		// The active part is fetched fresh on every show, so enablement tracks whichever editor is
		// focused when the menu opens.
		VisualSlickEditorPart _part = 
			VSECorePlugin.getDefault().getActiveEditorPart();
		// A disposed editor is treated like no editor, so the extension model of a closed editor
		// is never consulted.
		if (_part == null || _part.getEditor().isDisposed()) {
			setEnabled(false);
		}
		else if (_part.getExtensionModel().enableCPPRefactoring()) {
			setEnabled(true);
		}
		else {
			setEnabled(false);
		}
	}
	
}
