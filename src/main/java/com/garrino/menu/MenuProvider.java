package com.garrino.menu;

import com.garrino.eclipse.model.IMenuProvider;
import com.garrino.swt.LineInfo;

public class MenuProvider implements IMenuProvider {
	/**
	 * The position counter runs from 0, so these four items and the closing separator take slots 0
	 * to 4 at the top of the popup, pushing existing items down.
	 */
	public void createMenu(IMenu popup, LineInfo _info) {
		int pos = 0;
		popup.createMenu(pos++, MenuValues.ADD_BOOKMARK,
				"com.garrino.core.commands.AddBookmark", "",
				true);
		popup.createMenu(pos++, MenuValues.REMOVE_BOOKMARK,
				"com.garrino.core.commands.RemoveBookmark", "",
				true);
		popup.createMenu(pos++, MenuValues.ADD_TASK,
				"com.garrino.core.commands.AddTask",
				"", true);
		popup.createMenu(pos++, MenuValues.REMOVE_TASK,
				"com.garrino.core.commands.RemoveTask",
				"", true);
		popup.createSeperator(pos++);
	}
}
