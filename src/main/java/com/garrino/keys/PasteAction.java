package com.garrino.keys;

import org.eclipse.ui.actions.ActionFactory;

public class PasteAction extends BaseGlobalAction {
	public String getId() {
		return ActionFactory.PASTE.getId();
	}
	public void run() {
		if (updatePart()) {
			// Does nothing when no GarriNo editor part is active.
			m_part.paste();
		}
	}
}
