/*
 * UI tests that send plug-in commands by id through the command manager on the UI thread. Each
 * then checks the result: the buffer text in the Engine stub, workspace markers, the editor's view
 * state, a preference, or the active editor. Files are made and opened through the UI helpers, and
 * every editor is closed after each test, so no test sees another's editors.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.SystemContext;
import com.garrino.stub.Engine;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.ide.IDEActionFactory;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J9 buffer commands, J10 bookmarks and tasks, J12 other commands and view-state events. */
public class CommandsTest {

	/**
	 * assertSwitches relies on this, since it expects exactly one editor reference on the page.
	 */
	@AfterEach
	public void close() {
		UI.closeAll();
	}

	/**
	 * The id gets the prefix "com.garrino.core.", so "commands.BlockComment" becomes
	 * "com.garrino.core.commands.BlockComment". The flush after the run lets queued UI work finish
	 * before the test asserts.
	 */
	private static void dispatch(String id) {
		UI.run(() -> VSECorePlugin.getDefault().getCommandManager().dispatchCommand("com.garrino.core." + id));
		UI.flush();
	}

	/**
	 * Reads the buffer text from the Engine stub by the part's window id; the second argument is
	 * passed as 0.
	 */
	private static String text(VisualSlickEditorPart part) {
		return Engine.getText(part.getwid(), 0);
	}

	@Test
	public void commentCommandsChangeTheBuffer() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("cmd", "c.xml", "a\n\nb\n"));
		// Selects the single character "a", which BlockComment wraps as "<!--a-->" in this .xml
		// file.
		UI.run(() -> part.selectAndReveal(0, 1));
		dispatch("commands.BlockComment");
		assertEquals("<!--a-->\n\nb\n", text(part));
		// Eight characters cover exactly "<!--a-->", which BlockUnComment strips back to "a".
		UI.run(() -> part.selectAndReveal(0, 8));
		dispatch("commands.BlockUnComment");
		assertEquals("a\n\nb\n", text(part));
		UI.run(() -> part.clearSelection());
		UI.run(() -> part.getEditor().gotoLine(3, 1));
		dispatch("commands.LineComment");
		assertEquals("a\n\n// b\n", text(part));
		dispatch("commands.LineUnComment");
		// LineUnComment takes out only the "//", so "// b" becomes " b", keeping the space.
		assertEquals("a\n\n b\n", text(part));
		UI.run(() -> part.getEditor().gotoLine(2, 1));
		dispatch("commands.Compact");
		assertEquals("a\n b\n", text(part));
		// Over a selection every blank line goes, and a final newline is no blank line.
		UI.run(() -> Engine.replaceText(part.getwid(), "<a>\n\n<b/>\n"));
		// Selects all text through the page's global Select All handler, so the next Compact works
		// on the selection.
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.SELECT_ALL.getId()).run());
		dispatch("commands.Compact");
		assertEquals("<a>\n<b/>\n", text(part));
		dispatch("commands.Beautify");
		// Beautify is not checked through the text, only through the command string
		// "<wid>:beautify D" that the Engine stub records.
		assertTrue(Engine.commands.contains(part.getwid() + ":beautify D"));
	}

	@Test
	public void bookmarksAndTasksOnTheCaretLine() throws Exception {
		IFile f = UI.file("cmd", "marks.txt", "one\ntwo\nthree\n");
		VisualSlickEditorPart part = UI.open(f);
		UI.run(() -> part.getEditor().gotoLine(2, 1));
		// The answer is given before the action runs, because the bookmark dialog opens inside the
		// run call.
		UI.answer("Add Bookmark", "OK");
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(IDEActionFactory.BOOKMARK.getId()).run());
		// Focus comes back to the editor once the dialog closes and its window is active again
		// (a window manager's work, which Xvfb has none to do).
		UI.run(() -> part.getSite().getShell().forceActive());
		// Polls up to 40 times at 50 ms, about two seconds, until the editor holds the focus
		// again.
		for (int i = 0; i < 40 && UI.sync(() -> Display.getCurrent().getFocusControl()) != part.getEditor(); i++) {
			Thread.sleep(50);
		}
		assertEquals(part, UI.sync(() -> UI.page().getActivePart()));
		assertEquals(part.getEditor(), UI.sync(() -> Display.getCurrent().getFocusControl()));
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
		// The task action takes two answers, Add and then OK, given in that order before it runs.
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
		// Turning line hex on also turns plain hex off, so the two modes are not on together.
		assertTrue(!part.getEditorViewState().isHex());
		dispatch("events.ReadOnlyToggle");
		assertTrue(part.getEditor().isReadOnly());
		dispatch("events.SpecialCharsToggle");
		assertTrue(part.getEditorViewState().isViewSpecialOn());

		// Only the flip of the preference is checked. Its value is read first, and the second
		// ToggleRuler flips it back so later tests see the old value. Each toggle shows a GarriNo
		// dialog, answered "No".
		boolean ruler = VSECorePlugin.getDefault().getPreferenceStore().getBoolean("showRuler");
		UI.answer("GarriNo", "No");
		dispatch("commands.ToggleRuler");
		assertNotEquals(ruler, VSECorePlugin.getDefault().getPreferenceStore().getBoolean("showRuler"));
		UI.answer("GarriNo", "No");
		dispatch("commands.ToggleRuler");

	}

	@Test
	public void openResourceAndTheNextWindowPopup() throws Exception {
		VisualSlickEditorPart first = UI.open(UI.file("cmd", "first.txt", "1\n"));
		IFile chosen = UI.file("cmd", "chosen.txt", "2\n");
		// Open Resource: type the name, then Open once the list has found it.
		Display d = Display.getDefault();
		// The runnable sits in an array so the lambda can reschedule itself through timerExec
		// every 100 ms until it has found the Open Resource dialog.
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell s : d.getShells()) {
				if (s.isVisible() && "Open Resource".equals(s.getText())) {
					Text pattern = UI.find(s, Text.class, t -> true);
					Table list = UI.find(s, Table.class, t -> true);
					// The first pass that finds the dialog types the name; a later pass presses
					// the default button once the list shows a selected match.
					if (pattern.getText().isEmpty()) {
						pattern.setText("chosen.txt");
					} else if (list.getItemCount() > 0 && list.getSelectionCount() > 0) {
						s.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
			}
			d.timerExec(100, poll[0]);
		};
		// The poll is queued before the dispatch, because the dispatch does not return while the
		// modal dialog is open.
		d.asyncExec(poll[0]);
		dispatch("commands.BrowseForOpen");
		VisualSlickEditorPart opened = (VisualSlickEditorPart) UI.sync(() -> UI.page().getActiveEditor());
		assertEquals(new FileEditorInput(chosen), opened.getEditorInput());

		// The popup lists the open editors; choosing one activates it.
		Menu[] popup = new Menu[1];
		// A display filter on SWT.Show catches the popup menu as it opens; the array lets the
		// lambda store it.
		Listener shown = e -> popup[0] = (Menu) e.widget;
		UI.run(() -> d.addFilter(SWT.Show, shown));
		dispatch("commands.VSENextWindow");
		// The filter is removed first, then the "first.txt" item is chosen and the menu is hidden.
		UI.run(() -> {
			d.removeFilter(SWT.Show, shown);
			for (MenuItem item : popup[0].getItems()) {
				if (item.getText().equals("first.txt")) {
					item.notifyListeners(SWT.Selection, new Event());
				}
			}
			popup[0].setVisible(false);
		});
		assertEquals(first, UI.sync(() -> UI.page().getActiveEditor()));
	}

	@Test
	public void switchToTheAntAndPluginManifestEditors() throws Exception {
		assertSwitches("build.xml", "commands.SwitchToANTEditor", "org.eclipse.ant.ui.internal.editor.AntEditor", "AntEditor");
		assertSwitches("plugin.xml", "commands.SwitchToPluginEditor", "org.eclipse.pde.ui.manifestEditor", "ManifestEditor");
	}

	/**
	 * The same project XML is written for both build.xml and plugin.xml. After the switch the page
	 * must hold one editor, not two, with the expected id and class and the same file as its
	 * input. Closing everything at the end lets the second call start from no editors.
	 */
	private static void assertSwitches(String name, String command, String editorId, String editorClass) throws Exception {
		IFile f = UI.file("switch", name, "<project name=\"p\" default=\"a\"><target name=\"a\"/></project>\n");
		UI.open(f);
		dispatch(command);
		IEditorReference[] refs = UI.sync(() -> UI.page().getEditorReferences());
		assertEquals(1, refs.length);
		assertEquals(editorId, refs[0].getId());
		assertEquals(editorClass, UI.sync(() -> refs[0].getEditor(true).getClass().getSimpleName()));
		assertEquals(f, UI.sync(() -> refs[0].getEditorInput().getAdapter(IFile.class)));
		UI.closeAll();
	}
}
