/*
 * Fills the workbench menus: when an edit menu exists it gets clipboard, find and editing actions,
 * and format and display menus are then always placed after it at the top level. One
 * GarriNoMenuListener instance is shared by every menu touched here, including the other submenu
 * built by MenuBuilder. Unlike CUAEmuContributor it adds no copy-word item.
 */
package com.garrino.emu;

import com.garrino.core.IEmuMenuContributor;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.eclipse.actions.GarriNoMenuListener;
import com.garrino.menu.MenuBuilder;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.ui.actions.ActionFactory;

public class VCEmuContributor implements IEmuMenuContributor {

	public void contribute(IMenuManager _manager) {
		// Key codes OR an SWT modifier mask with a key, as in SWT.SHIFT|SWT.TAB; 0 passes neither.
		GarriNoMenuAction _fillAction = new GarriNoMenuAction("Fill", "gui-fill-selection", true, 0);
		GarriNoMenuAction _indentAction = new GarriNoMenuAction("&Indent", "indent-selection", true, SWT.TAB );
		GarriNoMenuAction _unindentAction = new GarriNoMenuAction("U&nindent", "unindent-selection", true, SWT.SHIFT|SWT.TAB );
		MenuBuilder _builder = new MenuBuilder();
		GarriNoMenuAction _appendToClipboardAction = new GarriNoMenuAction("Append to Clip&board", "append-to-clipboard", false, SWT.CTRL|SWT.SHIFT|'C' );
		GarriNoMenuAction _insertLiteralAction = new GarriNoMenuAction("Insert Literal...", "insert-literal", false, 0 );

		GarriNoMenuListener garriNoMenuListener = new GarriNoMenuListener();

		// try to get the editor menu
		IMenuManager editMenu = _manager.findMenuUsingPath("edit");

		// put us in the edit menu 
		if (editMenu != null) {
			// When no edit menu is found this whole block is skipped, and only the format and
			// display menus are added.
			editMenu.addMenuListener(garriNoMenuListener);


			GarriNoMenuAction _listClipboardsAction = new GarriNoMenuAction("&List Clipboards...", "list-clipboards", false, SWT.CTRL|SWT.SHIFT|'V' );
			// Places the list-clipboards item directly after the platform Paste entry.
			editMenu.insertAfter(ActionFactory.PASTE.getId(), _listClipboardsAction);

			// add these things to the find extensions menu
			GarriNoMenuAction _findAction = new GarriNoMenuAction("&Find...", "gui-find", false, SWT.CTRL|'F' );
			// Replace takes Ctrl+H here, and this group also gains incremental find and find next.
			GarriNoMenuAction _replaceAction = new GarriNoMenuAction("&Replace...", "gui-replace", false, SWT.CTRL|'H' );
			GarriNoMenuAction _incrementalFindAction = new GarriNoMenuAction("Incre&mental Find", "i_search", false, SWT.CTRL|'I' );
			GarriNoMenuAction _reverseIncrementalFindAction = new GarriNoMenuAction("Reverse Incremental Find", "reverse_i_search", false, SWT.CTRL|SWT.SHIFT|'I' );
			// F3 and Shift+F3
			GarriNoMenuAction _findNextAction = new GarriNoMenuAction("Find Ne&xt", "find-next", false, SWT.F3 );
			GarriNoMenuAction _findPreviousAction = new GarriNoMenuAction("Find Pre&vious", "find-prev", false, SWT.SHIFT|SWT.F3 );
			// Go to line gets key code 0 here, where CUAEmuContributor passes Ctrl+J.
			GarriNoMenuAction _gotoLineAction = new GarriNoMenuAction("&Go to Line...", "gui-goto-line", false, 0 );

			// Items land in the find.ext group in call order: find, replace, incremental, reverse
			// incremental, next, previous, go to line.
			editMenu.appendToGroup("find.ext",_findAction);
			editMenu.appendToGroup("find.ext",_replaceAction);
			editMenu.appendToGroup("find.ext",_incrementalFindAction);
			editMenu.appendToGroup("find.ext",_reverseIncrementalFindAction);
			editMenu.appendToGroup("find.ext",_findNextAction);
			editMenu.appendToGroup("find.ext",_findPreviousAction);
			editMenu.appendToGroup("find.ext",_gotoLineAction);

			// put a separator here to indicate that the next group of items are garrino supplied
			editMenu.add(new Separator());
			// add the clipboard and literal insertion actions
			editMenu.add(_appendToClipboardAction);
			// These are appended at the end of the edit menu, below the separator just added.
			editMenu.add(_insertLiteralAction);

			// make the submenus
			IMenuManager selectMenu = _builder.buildSelectMenu();
			// The select submenu gets the shared listener here; the other submenu receives it
			// through buildOtherMenu instead.
			selectMenu.addMenuListener(garriNoMenuListener);
			editMenu.add(selectMenu);
			editMenu.add(_fillAction);
			editMenu.add(_indentAction);
			editMenu.add(_unindentAction);

			IMenuManager otherMenu = _builder.buildOtherMenu(garriNoMenuListener);
			editMenu.add(otherMenu);
			// Forces a refresh of the other submenu before the edit menu itself is refreshed.
			otherMenu.update(true);
			editMenu.update(true);
		}

		// add the format menu
		IMenuManager _formatMenu = _builder.buildFormatMenu();
		// The format and display menus are built and refreshed whether or not an edit menu was
		// found.
		_formatMenu.addMenuListener(garriNoMenuListener);

		// add the display menu
		IMenuManager displayMenu = _builder.buildDisplayMenu();
		displayMenu.addMenuListener(garriNoMenuListener);
		displayMenu.update(true);
		_formatMenu.update(true);

		// add the menus to the top-level of the menu manager
		_manager.insertAfter("edit",displayMenu);
		// Both inserts target the spot just after edit, so the later one lands first and the bar
		// reads edit, format, display.
		_manager.insertAfter("edit",_formatMenu);
		_manager.update(true);

	}

}
