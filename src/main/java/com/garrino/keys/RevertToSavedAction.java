package com.garrino.keys;

/**
 * Implementation of the Eclipse RevertToSaved action.  This reverts the
 * current document (if modified) back to the last saved state.
 *
 */
public class RevertToSavedAction extends BaseGlobalAction {
	public void run() {
		if (updatePart()) {
			// Does nothing when no GarriNo editor part is active.
			m_part.doRevertToSaved();
		}
	}
}
