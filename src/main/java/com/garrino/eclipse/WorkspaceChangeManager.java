package com.garrino.eclipse;

import org.eclipse.core.resources.ISaveContext;
import org.eclipse.core.resources.ISaveParticipant;

/**
 * Save participant of the plug-in. On each workspace save it asks for a save number and the
 * resource delta, so the changes made while the plug-in was not running are replayed to the tag
 * manager at the next start.
 */
public class WorkspaceChangeManager implements ISaveParticipant {

	/**
	 * Nothing is prepared, finished or undone; only saving does any work.
	 */
	public void prepareToSave(ISaveContext context) {
	}

	public void saving(ISaveContext context) {
		// Without these requests the next start gets no save number and no delta to replay.
		context.needSaveNumber();
		context.needDelta();
	}

	public void doneSaving(ISaveContext context) {
	}

	public void rollback(ISaveContext context) {
	}
}
