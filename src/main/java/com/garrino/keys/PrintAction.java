/*
 * Sends the gui-print command to the active editor's window, and does nothing when no editor part
 * is active.
 */
package com.garrino.keys;

import com.garrino.eclipse.GarriNoSystem;

import org.eclipse.ui.actions.ActionFactory;

/**
 * Implementation of the GarriNo gui-print command.
 *
 */
public class PrintAction extends BaseGlobalAction {
	public String getId() {
		return ActionFactory.PRINT.getId();
	}

	public void run() {
		if (updatePart() && (m_part != null)) {
			GarriNoSystem.getInstance().vsexecute(m_part.getwid(), "gui-print", "");
		}
	}
}
