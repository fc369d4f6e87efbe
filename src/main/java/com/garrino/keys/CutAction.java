package com.garrino.keys;

import org.eclipse.ui.actions.ActionFactory;

public class CutAction extends BaseGlobalAction {
	public String getId() {
		return ActionFactory.CUT.getId();
	}
	public void run() {
		// Does nothing when no GarriNo editor part is active.
		if (updatePart()) {
			m_part.cut();
		}
	}
	public boolean isEnabled() {
		return true;
	}

}
