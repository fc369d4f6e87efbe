package com.garrino.keys;

import org.eclipse.ui.actions.ActionFactory;

/**
 * Implementation of the "Previous" global action.  In most Eclipse
 * contexts, this is bound to "Previous error"
 *
 */
public class PreviousAction extends BaseGlobalAction {
	public String getId() {
		return ActionFactory.PREVIOUS.getId();
	}

	public void run() {
		if (updatePart()) {
			// False moves backward through the editor's markers; NextAction passes true.
			m_part.getMarkerManager().gotoError(false);
		}
	}

}
