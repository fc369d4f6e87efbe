package com.garrino.keys;

import org.eclipse.ui.actions.ActionFactory;

public class UndoAction extends BaseGlobalAction {
	public String getId() {
		return ActionFactory.UNDO.getId();
	}
	public void run() {
		if (updatePart()) {
			// Does nothing when no GarriNo editor part is active.
			m_part.undo();
		}
	}
}
