package com.garrino.keys;

import com.garrino.core.commands.CommandIds;
import com.garrino.core.VSECorePlugin;

import org.eclipse.ui.ide.IDEActionFactory;

/**
 * Implementation of the Eclipse Add Bookmark action.  This dispatches
 * the GarriNo add bookmark command.
 *
 */
public class AddBookmarkAction extends BaseGlobalAction {
	@Override
	public String getId() {
		return IDEActionFactory.BOOKMARK.getId();
	}

	public void run() {
		// Dispatches by command id through the core command manager without checking for an active
		// editor part.
		VSECorePlugin.getDefault().getCommandManager().dispatchCommand(CommandIds.ADDBOOKMARK);
	}
}
