package com.garrino.keys;

import org.eclipse.ui.actions.ActionFactory;

/**
 * Implementation of the "Next" action.  In most Eclipse contexts,
 * this is bound to "Next Error"
 *
 */
public class NextAction extends BaseGlobalAction {
	public String getId() {
		return ActionFactory.NEXT.getId();
	}

	public void run() {
		if (updatePart()) {
			// True moves forward through the editor's markers; PreviousAction passes false.
			m_part.getMarkerManager().gotoError(true);
		}
	}
}
