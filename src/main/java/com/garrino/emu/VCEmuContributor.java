package com.garrino.emu;

import com.garrino.core.IEmuMenuContributor;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.eclipse.actions.GarriNoMenuListener;
import com.garrino.menu.MenuBuilder;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.actions.ActionFactory;

public class VCEmuContributor implements IEmuMenuContributor {

	/**
	 * Same layout as the CUA contributor but with VC-style accelerators; it also omits Copy Word
	 * and adds forward incremental find and Find Next.
	 */
	public void contribute(IMenuManager _manager) {
		GarriNoMenuAction _fillAction = new GarriNoMenuAction("Fill", "gui-fill-selection", true, 0);
		GarriNoMenuAction _indentAction = new GarriNoMenuAction("&Indent", "indent-selection", true, 0x00000009 );
		GarriNoMenuAction _unindentAction = new GarriNoMenuAction("U&nindent", "unindent-selection", true, 0x00020009 );
		MenuBuilder _builder = new MenuBuilder();
		// 0x00060000 combines the 0x00040000 bit used by Find below with the 0x00020000 bit
		// Unindent adds, so Append to Clipboard gets a two-modifier chord on C.
		GarriNoMenuAction _appendToClipboardAction = new GarriNoMenuAction("Append to Clip&board", "append-to-clipboard", false, 0x00060000|'C' );
		GarriNoMenuAction _insertLiteralAction = new GarriNoMenuAction("Insert Literal...", "insert-literal", false, 0 );

		GarriNoMenuListener garriNoMenuListener = new GarriNoMenuListener();

		// try to get the editor menu
		IMenuManager editMenu = _manager.findMenuUsingPath("edit");

		// put us in the edit menu 
		if (editMenu != null) {
			editMenu.addMenuListener(garriNoMenuListener);


			GarriNoMenuAction _listClipboardsAction = new GarriNoMenuAction("&List Clipboards...", "list-clipboards", false, 0x00060000|'V' );
			editMenu.insertAfter(ActionFactory.PASTE.getId(), _listClipboardsAction);

			// add these things to the find extensions menu
			GarriNoMenuAction _findAction = new GarriNoMenuAction("&Find...", "gui-find", false, 0x00040000|'F' );
			GarriNoMenuAction _replaceAction = new GarriNoMenuAction("&Replace...", "gui-replace", false, 0x00040000|'H' );
			GarriNoMenuAction _incrementalFindAction = new GarriNoMenuAction("Incre&mental Find", "i_search", false, 0x00040000|'I' );
			GarriNoMenuAction _reverseIncrementalFindAction = new GarriNoMenuAction("Reverse Incremental Find", "reverse_i_search", false, 0x00060000|'I' );
			// F3 and Shift+F3
			GarriNoMenuAction _findNextAction = new GarriNoMenuAction("Find Ne&xt", "find-next", false, 0x0100000C );
			// Adding the 0x00020000 bit to the Find Next key yields the shifted form, matching the
			// F3 and Shift+F3 note above.
			GarriNoMenuAction _findNextAction2 = new GarriNoMenuAction("Find Pre&vious", "find-prev", false, 0x00020000|0x0100000C );
			// Zero leaves Go to Line with no accelerator in this emulation.
			GarriNoMenuAction _gotoLineAction = new GarriNoMenuAction("&Go to Line...", "gui-goto-line", false, 0 );

			// These go into the "find.ext" group, which must already exist in the edit menu; order
			// of the appends is the order shown.
			editMenu.appendToGroup("find.ext",_findAction);
			editMenu.appendToGroup("find.ext",_replaceAction);
			editMenu.appendToGroup("find.ext",_incrementalFindAction);
			editMenu.appendToGroup("find.ext",_reverseIncrementalFindAction);
			editMenu.appendToGroup("find.ext",_findNextAction);
			editMenu.appendToGroup("find.ext",_findNextAction2);
			editMenu.appendToGroup("find.ext",_gotoLineAction);

			// put a separator here to indicate that the next group of items are garrino supplied
			editMenu.add(new Separator());
			// add the clipboard and literal insertion actions
			editMenu.add(_appendToClipboardAction);
			editMenu.add(_insertLiteralAction);

			// make the submenus
			IMenuManager selectMenu = _builder.buildSelectMenu();
			selectMenu.addMenuListener(garriNoMenuListener);
			editMenu.add(selectMenu);
			editMenu.add(_fillAction);
			editMenu.add(_indentAction);
			editMenu.add(_unindentAction);

			IMenuManager otherMenu = _builder.buildOtherMenu(garriNoMenuListener);
			editMenu.add(otherMenu);
			// The submenu is refreshed before its parent so the parent shows its current items.
			otherMenu.update(true);
			editMenu.update(true);
		}

		// add the format menu
		IMenuManager _formatMenu = _builder.buildFormatMenu();
		_formatMenu.addMenuListener(garriNoMenuListener);

		// add the display menu
		IMenuManager displayMenu = _builder.buildDisplayMenu();
		displayMenu.addMenuListener(garriNoMenuListener);
		displayMenu.update(true);
		_formatMenu.update(true);

		// add the menus to the top-level of the menu manager
		_manager.insertAfter("edit",displayMenu);
		_manager.insertAfter("edit",_formatMenu);
		_manager.update(true);

	}

}
