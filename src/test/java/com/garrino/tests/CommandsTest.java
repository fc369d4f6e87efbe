package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.SystemContext;
import com.garrino.stub.Engine;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.ide.IDEActionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J9 buffer commands, J10 bookmarks and tasks, J12 other commands and view-state events. */
public class CommandsTest {

	@AfterEach
	public void close() {
		UI.closeAll();
	}

	private static void dispatch(String id) {
		UI.run(() -> VSECorePlugin.getDefault().getCommandManager().dispatchCommand("com.garrino.core." + id));
		UI.flush();
	}

	private static String text(VisualSlickEditorPart part) {
		return Engine.getText(part.getwid(), 0);
	}

	@Test
	public void commentCommandsChangeTheBuffer() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("cmd", "c.xml", "a\n\nb\n"));
		UI.run(() -> part.selectAndReveal(0, 1));
		dispatch("commands.BlockComment");
		assertEquals("<!--a-->\n\nb\n", text(part));
		UI.run(() -> part.selectAndReveal(0, 8));
		dispatch("commands.BlockUnComment");
		assertEquals("a\n\nb\n", text(part));
		UI.run(() -> part.clearSelection());
		UI.run(() -> part.getEditor().gotoLine(3, 1));
		dispatch("commands.LineComment");
		assertEquals("a\n\n// b\n", text(part));
		dispatch("commands.LineUnComment");
		assertEquals("a\n\n b\n", text(part));
		UI.run(() -> part.getEditor().gotoLine(2, 1));
		dispatch("commands.Compact");
		assertEquals("a\n b\n", text(part));
		dispatch("commands.Beautify");
		assertTrue(Engine.commands.contains(part.getwid() + ":beautify D"));
	}

	@Test
	public void bookmarksAndTasksOnTheCaretLine() throws Exception {
		IFile f = UI.file("cmd", "marks.txt", "one\ntwo\nthree\n");
		VisualSlickEditorPart part = UI.open(f);
		UI.run(() -> part.getEditor().gotoLine(2, 1));
		UI.answer("Add Bookmark", "OK");
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(IDEActionFactory.BOOKMARK.getId()).run());
		IMarker[] marks = f.findMarkers(IMarker.BOOKMARK, false, IResource.DEPTH_ZERO);
		assertEquals(1, marks.length);
		assertEquals(2, marks[0].getAttribute(IMarker.LINE_NUMBER, 0));
		assertEquals("two", marks[0].getAttribute(IMarker.MESSAGE, ""));

		UI.run(() -> part.getEditor().gotoLine(1, 1));
		int wid = UI.sync(() -> SystemContext.getInstance().gotoBookmark("two"));
		assertEquals(part.getwid(), wid);
		assertEquals(2, Engine.getPLINE(wid));
		dispatch("commands.RemoveBookmark");
		assertEquals(0, f.findMarkers(IMarker.BOOKMARK, false, IResource.DEPTH_ZERO).length);

		UI.run(() -> part.getEditor().gotoLine(3, 1));
		UI.answer(null, "Add");
		UI.answer(null, "OK");
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(IDEActionFactory.ADD_TASK.getId()).run());
		UI.flush();
		IMarker[] tasks = f.findMarkers(IMarker.TASK, true, IResource.DEPTH_ZERO);
		assertEquals(1, tasks.length);
		assertEquals(3, tasks[0].getAttribute(IMarker.LINE_NUMBER, 0));
		dispatch("commands.RemoveTask");
		assertEquals(0, f.findMarkers(IMarker.TASK, true, IResource.DEPTH_ZERO).length);
	}

	@Test
	public void viewStateEventsAndOtherCommands() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("cmd", "view.txt", "x\n"));
		dispatch("events.HexOn");
		assertTrue(part.getEditorViewState().isHex());
		dispatch("events.LineHexToggle");
		assertTrue(part.getEditorViewState().isLineHex());
		assertTrue(!part.getEditorViewState().isHex());
		dispatch("events.ReadOnlyToggle");
		assertTrue(part.getEditor().isReadOnly());
		dispatch("events.SpecialCharsToggle");
		assertTrue(part.getEditorViewState().isViewSpecialOn());

		boolean ruler = VSECorePlugin.getDefault().getPreferenceStore().getBoolean("showRuler");
		UI.answer("GarriNo", "No");
		dispatch("commands.ToggleRuler");
		assertNotEquals(ruler, VSECorePlugin.getDefault().getPreferenceStore().getBoolean("showRuler"));
		UI.answer("GarriNo", "No");
		dispatch("commands.ToggleRuler");

		UI.answer("Open Resource", "Cancel");
		dispatch("commands.BrowseForOpen");
		dispatch("commands.VSENextWindow");

		// The Ant editor is not installed: the part closes and the switch fails quietly.
		dispatch("commands.SwitchToANTEditor");
		assertNull(UI.sync(() -> UI.page().findEditor(part.getEditorInput())));
	}
}
