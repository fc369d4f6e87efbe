/*
 * Static factory methods that each return a new global action instance, so no action object is
 * shared between registrations.
 */
package com.garrino.keys;

import org.eclipse.jface.action.IAction;

/**
 * A small factory class for the global action map.
 *
 */
public class GlobalActionFactory {
	public static IAction copyAction() {
		return new CopyAction();
	}
	public static IAction cutAction() {
		return new CutAction();
	}
	public static IAction pasteAction() {
		return new PasteAction();
	}
	public static IAction redoAction() {
		return new RedoAction();
	}
	public static IAction undoAction() {
		return new UndoAction();
	}
	public static IAction selectAllAction() {
		return new SelectAllAction();
	}
	/**
	 * Returns NextAction, which moves forward through error markers with gotoError(true).
	 */
	public static IAction nextErrorAction() {
		return new NextAction();
	}
	public static IAction previousAction() {
		return new PreviousAction();
	}
	public static IAction deleteAction() {
		return new DeleteAction();
	}
	public static IAction addTaskAction() {
		return new AddTaskAction();
	}
	public static IAction addBookmarkAction() {
		return new AddBookmarkAction();
	}
	public static IAction findAction() {
		return new FindAction();
	}
	public static IAction printAction() {
		return new PrintAction();
	}
	public static IAction newAction() {
		return new NewAction();
	}
	public static IAction buildAction() {
		return new BuildAction();
	}
	/**
	 * Reverts through the active part's doRevertToSaved.
	 */
	public static IAction revertAction() {
		return new RevertToSavedAction();
	}
}
