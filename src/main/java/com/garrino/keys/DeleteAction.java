package com.garrino.keys;

import com.garrino.eclipse.GarriNoSystem;

import org.eclipse.ui.actions.ActionFactory;

/**
 * Implementation of the GarriNo Linewrap Delete action.  This deletes 
 * the next character and behavior customized for the local context.
 *
 */
public class DeleteAction extends BaseGlobalAction {

	@Override
	public String getId() {
		return ActionFactory.DELETE.getId();
	}

	public void run() {
		if (updatePart()) {
			// Runs the GarriNo command in the active editor's window rather than the platform
			// delete.
			GarriNoSystem.getInstance().vsexecute(m_part.getwid(), "linewrap_delete_char", "D");
		}
	}

}
