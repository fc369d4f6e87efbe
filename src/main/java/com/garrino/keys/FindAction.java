package com.garrino.keys;

import com.garrino.eclipse.GarriNoSystem;

import org.eclipse.ui.actions.ActionFactory;

/**
 * This action maps to the GarriNo gui-find command.
 *
 */
public class FindAction extends BaseGlobalAction {

	public String getId() {
		return ActionFactory.FIND.getId();
	}

	public void run() {
		if (updatePart()) {
			// Sends an empty argument string, so the command opens with its defaults.
			GarriNoSystem.getInstance().vsexecute(m_part.getwid(), "gui-find", "");
		}
	}
}
