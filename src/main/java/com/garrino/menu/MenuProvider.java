/*
 * Puts bookmark and task items at the top of a popup: four commands at positions 0 to 3 in the
 * order written, then a separator at 4, ahead of existing items.
 */
package com.garrino.menu;

import com.garrino.core.commands.CommandIds;
import com.garrino.eclipse.model.IMenuProvider;
import com.garrino.swt.LineInfo;

public class MenuProvider implements IMenuProvider {
	public void createMenu(IMenu popup, LineInfo _info) {
		int pos = 0;
		popup.createMenu(pos++, MenuValues.ADD_BOOKMARK,
				CommandIds.ADDBOOKMARK, "",
				true);
		popup.createMenu(pos++, MenuValues.REMOVE_BOOKMARK,
				CommandIds.REMOVEBOOKMARK, "",
				true);
		popup.createMenu(pos++, MenuValues.ADD_TASK,
				CommandIds.ADDTASK,
				"", true);
		popup.createMenu(pos++, MenuValues.REMOVE_TASK,
				CommandIds.REMOVETASK,
				"", true);
		popup.createSeperator(pos++);
	}
}
