/*
 * Installs this plugin's handlers for the workbench's global action ids on one IActionBars, so
 * platform commands such as copy, undo or find run this plugin's code. Each call asks
 * GlobalActionFactory for new handler objects. Most handlers act only when an editor part is
 * active; new, add task and add bookmark run without one.
 */
package com.garrino.emu;

import com.garrino.core.IGlobalKeyBinding;
import com.garrino.keys.GlobalActionFactory;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.ide.IDEActionFactory;

public class GlobalKeys implements IGlobalKeyBinding {

	/**
	 * Construct the set of key bindings for global actions that surfaces
	 * in this editor.
	 */
	public void apply(IActionBars _bars) {
		// Set up our accelerator keys from this point.
		_bars.setGlobalActionHandler(ActionFactory.COPY.getId(), GlobalActionFactory.copyAction());
		_bars.setGlobalActionHandler(ActionFactory.CUT.getId(), GlobalActionFactory.cutAction());
		_bars.setGlobalActionHandler(ActionFactory.PASTE.getId(), GlobalActionFactory.pasteAction());
		_bars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), GlobalActionFactory.selectAllAction());
		_bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), GlobalActionFactory.undoAction());
		_bars.setGlobalActionHandler(ActionFactory.REDO.getId(), GlobalActionFactory.redoAction());
		_bars.setGlobalActionHandler(ActionFactory.REVERT.getId(), GlobalActionFactory.revertAction());



		// NEXT and PREVIOUS move between error markers, forward and backward.
		_bars.setGlobalActionHandler(ActionFactory.NEXT.getId(), GlobalActionFactory.nextErrorAction());
		_bars.setGlobalActionHandler(ActionFactory.PREVIOUS.getId(), GlobalActionFactory.previousAction());
		// Task and bookmark dispatch through the command manager rather than the editor part.
		_bars.setGlobalActionHandler(IDEActionFactory.ADD_TASK.getId(), GlobalActionFactory.addTaskAction());
		_bars.setGlobalActionHandler(IDEActionFactory.BOOKMARK.getId(), GlobalActionFactory.addBookmarkAction());
		// Key bindings for IDE "DELETE" support here.
		_bars.setGlobalActionHandler(ActionFactory.DELETE.getId(), GlobalActionFactory.deleteAction());
		// New runs the workbench new wizard in the active window.
		_bars.setGlobalActionHandler(ActionFactory.NEW.getId(), GlobalActionFactory.newAction());

		// Other key bindings that could be overridden.
		_bars.setGlobalActionHandler(ActionFactory.FIND.getId(), GlobalActionFactory.findAction());
		_bars.setGlobalActionHandler(ActionFactory.PRINT.getId(), GlobalActionFactory.printAction());

		// Build accelerator.
		_bars.setGlobalActionHandler(IDEActionFactory.BUILD_PROJECT.getId(), GlobalActionFactory.buildAction());
	}

}
