package com.garrino.keys;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;

/**
 * Implementation of the Eclipse New action.  This invokes
 * the default file creation wizard.
 *
 */
public class NewAction extends BaseGlobalAction {
	public String getId() {
		return ActionFactory.NEW.getId();
	}

	public void run() {
		// Uses the active workbench window and does not need a GarriNo editor to be open.
		NewWizardAction _action = new NewWizardAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		_action.run();
	}
}
