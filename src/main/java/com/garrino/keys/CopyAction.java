package com.garrino.keys;

import org.eclipse.ui.actions.ActionFactory;

public class CopyAction extends BaseGlobalAction {
	public void run() {
		// Does nothing when no GarriNo editor part is active.
		if (updatePart()) {
			m_part.copy();
		}
	}

	public String getId() {
		return ActionFactory.COPY.getId();
	}

	public boolean isEnabled() {
		return true;
	}

}
