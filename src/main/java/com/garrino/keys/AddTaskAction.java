package com.garrino.keys;

import com.garrino.core.commands.CommandIds;
import com.garrino.core.VSECorePlugin;

import org.eclipse.ui.ide.IDEActionFactory;

public class AddTaskAction extends BaseGlobalAction {
	@Override
	public String getId() {
		return IDEActionFactory.ADD_TASK.getId();
	}

	public void run() {
		// Goes through the command manager, so this action works even when no GarriNo editor is
		// active.
		VSECorePlugin.getDefault().getCommandManager().dispatchCommand(CommandIds.ADDTASK);
	}
}
