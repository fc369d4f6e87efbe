/*
 * Drives the editor part against the stub engine through each editing path, checking what reaches
 * the engine and the disk. Inputs come from a file store, a location-only provider, in-memory
 * storage and the engine's own openBuffer. Later tests cover save with line endings and charset,
 * Save As through a polled dialog, dirty state and revert, the global edit actions, and selection.
 * UI.sync calls return a value computed on the UI thread and UI.run calls return none. Every test
 * leaves its editors open until the after-each hook closes them all.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.eclipse.SlickEditorInput;
import com.garrino.eclipse.SystemContext;
import com.garrino.eclipse.VisualGarriNoTextSelection;
import com.garrino.stub.Engine;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.editors.text.ILocationProvider;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J3 to J8: inputs, save, save as, dirty and revert, edit actions, selection. */
public class EditingTest {

	@AfterEach
	public void close() {
		// Closing every part here matters because openBuffer reuses an already open part, and a
		// dirty buffer left over would change later results.
		UI.closeAll();
	}

	/**
	 * Writes the text as UTF-8 into the system temp directory, outside any workspace project,
	 * replacing a file of the same name, and returns that file.
	 */
	private static File external(String name, String text) throws Exception {
		File f = new File(System.getProperty("java.io.tmpdir"), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static VisualSlickEditorPart open(IEditorInput input) {
		// Opens the input with the test editor id and casts the part, then flushes the UI before
		// returning the part to the caller.
		VisualSlickEditorPart part = UI.sync(() -> (VisualSlickEditorPart) UI.page().openEditor(input, UI.EDITOR_ID));
		UI.flush();
		return part;
	}

	/** An input that only says where its file is, as other plug-ins' inputs do. */
	static class LocationInput implements IEditorInput, ILocationProvider {
		private IPath m_path;
		/**
		 * The path is built once from the absolute file name, and getPath ignores its element
		 * argument.
		 */
		LocationInput(File f) { m_path = new Path(f.getAbsolutePath()); }
		public IPath getPath(Object element) { return m_path; }
		public boolean exists() { return true; }
		public org.eclipse.jface.resource.ImageDescriptor getImageDescriptor() { return null; }
		public String getName() { return m_path.lastSegment(); }
		public IPersistableElement getPersistable() { return null; }
		public String getToolTipText() { return m_path.toString(); }
		public <T> T getAdapter(Class<T> adapter) { return null; }
	}

	@Test
	public void otherInputsOpen() throws Exception {
		File ext = external("outside.c", "outside\n");
		// A FileStoreEditorInput over the local file system store for a temp file outside the
		// workspace.
		VisualSlickEditorPart store = open(new FileStoreEditorInput(EFS.getLocalFileSystem().getStore(new Path(ext.getAbsolutePath()))));
		assertEquals("outside\n", Engine.getText(store.getwid(), 0));

		File loc = external("located.c", "located\n");
		VisualSlickEditorPart located = open(new LocationInput(loc));
		assertEquals("located\n", Engine.getText(located.getwid(), 0));

		// In-memory, read-only storage with no full path. Each getContents call builds a fresh
		// stream, so the contents can be read more than once.
		IStorage rev = new IStorage() {
			public InputStream getContents() { return new ByteArrayInputStream("revision 1\n".getBytes()); }
			public IPath getFullPath() { return null; }
			public String getName() { return "rev.c"; }
			public boolean isReadOnly() { return true; }
			public <T> T getAdapter(Class<T> adapter) { return null; }
		};
		VisualSlickEditorPart storage = open(new IStorageEditorInput() {
			public IStorage getStorage() { return rev; }
			public boolean exists() { return true; }
			public org.eclipse.jface.resource.ImageDescriptor getImageDescriptor() { return null; }
			public String getName() { return "rev.c"; }
			public IPersistableElement getPersistable() { return null; }
			public String getToolTipText() { return "rev.c"; }
			public <T> T getAdapter(Class<T> adapter) { return null; }
		});
		assertEquals("revision 1\n", Engine.getText(storage.getwid(), 0));
		// A read-only storage makes the part non-editable.
		assertFalse(UI.sync(() -> storage.isEditable()));

		File buf = external("buffer.c", "named by the engine\n");
		// The engine asks for a buffer by absolute path. The part it opens becomes the active
		// editor, with a SlickEditorInput and the returned wid.
		int wid = UI.sync(() -> SystemContext.getInstance().openBuffer(0, 0, buf.getAbsolutePath()));
		VisualSlickEditorPart slick = (VisualSlickEditorPart) UI.sync(() -> UI.page().getActiveEditor());
		assertTrue(slick.getEditorInput() instanceof SlickEditorInput);
		assertEquals(slick.getwid(), wid);
		assertEquals("named by the engine\n", Engine.getText(wid, 0));
		// An open part is activated again rather than opened twice.
		assertEquals(store.getwid(), (int) UI.sync(() -> SystemContext.getInstance().openBuffer(0, 0, "outside.c")));
	}

	@Test
	public void saveWritesTheBufferAndLeavesOtherEditorsDirty() throws Exception {
		IFile a = UI.file("edit", "a.txt", "one\ntwo\n");
		IFile b = UI.file("edit", "b.txt", "other\n");
		VisualSlickEditorPart other = UI.open(b);
		// Edits the other editor first so it is dirty when the second part is saved.
		UI.run(() -> other.getEditor().insertText("x"));
		VisualSlickEditorPart part = UI.open(a);
		UI.run(() -> part.getEditor().insertText("zero\n"));
		assertTrue(part.isDirty());
		// With the stub buffer's lineEndings set to "D", the saved file uses CRLF: "zero\n"
		// inserted before "one\ntwo\n" is written as "zero\r\none\r\ntwo\r\n".
		Engine.buffer(part.getwid()).lineEndings = "D";
		UI.run(() -> part.doSave(null));
		assertEquals("zero\r\none\r\ntwo\r\n", new String(Files.readAllBytes(a.getLocation().toFile().toPath()), StandardCharsets.UTF_8));
		assertFalse(part.isDirty());
		// Saving one part must not clear the dirty state of another.
		assertTrue(other.isDirty());
	}

	@Test
	public void charsetComesFromTheEngineElseFromTheFile() throws Exception {
		IFile a = UI.file("edit", "latin.txt", "x\n");
		a.setCharset("ISO-8859-1", null);
		VisualSlickEditorPart part = UI.open(a);
		// With the engine encoding set to 9999, the save uses the file's ISO-8859-1 charset. So é
		// plus a newline is two bytes.
		Engine.buffer(part.getwid()).encoding = 9999;
		UI.run(() -> part.getEditor().setText("\u00e9\n"));
		UI.run(() -> part.doSave(null));
		assertEquals(2, Files.readAllBytes(a.getLocation().toFile().toPath()).length);
		// With encoding 70, the same text saves as three bytes: two for é under the charset the
		// engine chose, plus the newline.
		Engine.buffer(part.getwid()).encoding = 70;
		UI.run(() -> part.getEditor().setText("\u00e9\n"));
		UI.run(() -> part.doSave(null));
		assertEquals(3, Files.readAllBytes(a.getLocation().toFile().toPath()).length);
	}

	/** Replaces the file name old by name in the Save As dialog and presses its default button. */
	private static void saveAsDialog(String old, String name) {
		// doSaveAs blocks in a modal dialog, so this poll must be queued before doSaveAs runs. It
		// checks every 50 ms, for up to ten seconds, for a visible shell titled Save As. After the
		// deadline it stops quietly.
		Display d = Display.getDefault();
		long end = System.currentTimeMillis() + 10000;
		// A one-element array lets the lambda reschedule itself.
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell s : d.getShells()) {
				if (s.isVisible() && "Save As".equals(s.getText())) {
					Text field = field(s, old);
					field.setText(name);
					// Fires Selection on the default button as if it were clicked. The field whose
					// text was the old name now holds the new one.
					s.getDefaultButton().notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
					return;
				}
			}
			if (System.currentTimeMillis() < end) {
				d.timerExec(50, poll[0]);
			}
		};
		// timerExec must be called on the UI thread, so the first timer is scheduled from inside
		// asyncExec.
		d.asyncExec(() -> d.timerExec(50, poll[0]));
	}

	/**
	 * Searches the composite's children depth-first for a Text whose current text equals the given
	 * text. Returns the first match, or null.
	 */
	private static Text field(org.eclipse.swt.widgets.Composite c, String text) {
		for (org.eclipse.swt.widgets.Control child : c.getChildren()) {
			if (child instanceof Text && text.equals(((Text) child).getText())) {
				return (Text) child;
			}
			if (child instanceof org.eclipse.swt.widgets.Composite) {
				Text t = field((org.eclipse.swt.widgets.Composite) child, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void saveAsMovesThePartToTheNewFileAndCancelIsSilent() throws Exception {
		IFile a = UI.file("edit", "old.txt", "text\n");
		VisualSlickEditorPart part = UI.open(a);
		UI.run(() -> part.getEditor().insertText("new "));
		// The preset Cancel answer closes the dialog, and the part must stay bound to the old
		// file.
		UI.answer("Save As", "Cancel");
		UI.run(() -> part.doSaveAs());
		assertEquals(a, part.getFile());
		// Queued before the second doSaveAs so the dialog is answered while that call is blocked.
		saveAsDialog("old.txt", "new.txt");
		UI.run(() -> part.doSaveAs());
		IFile b = a.getProject().getFile("new.txt");
		// "new " was inserted before "text\n", so the new file holds "new text\n".
		assertEquals("new text\n", new String(Files.readAllBytes(b.getLocation().toFile().toPath()), StandardCharsets.UTF_8));
		assertEquals(b, part.getFile());
		// The part's input is now an IFileEditorInput for the new file, and saving cleared the
		// dirty state.
		assertEquals(b, ((org.eclipse.ui.IFileEditorInput) part.getEditorInput()).getFile());
		assertFalse(part.isDirty());
	}

	@Test
	public void editMarksDirtyAndRevertReloads() throws Exception {
		IFile a = UI.file("edit", "rev.txt", "saved\n");
		VisualSlickEditorPart part = UI.open(a);
		assertFalse(part.isDirty());
		UI.run(() -> part.getEditor().insertText("changed "));
		assertTrue(part.isDirty());
		// Presets OK for the confirmation that the revert action raises.
		UI.answer("Revert To Saved", "OK");
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.REVERT.getId()).run());
		assertEquals("saved\n", Engine.getText(part.getwid(), 0));
		assertFalse(part.isDirty());
	}

	private static void action(VisualSlickEditorPart part, ActionFactory id) {
		// Runs the part's global action handler for the id on the UI thread.
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(id.getId()).run());
	}

	@Test
	public void editActionsWorkOnTheBuffer() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("edit", "actions.txt", "abc"));
		int wid = part.getwid();
		action(part, ActionFactory.SELECT_ALL);
		assertEquals("abc", Engine.getSelectedText(wid));
		action(part, ActionFactory.COPY);
		// With all text selected, pasting the copied "abc" replaces the selection with itself, so
		// the text stays "abc".
		action(part, ActionFactory.PASTE);
		assertEquals("abc", Engine.getText(wid, 0));
		UI.run(() -> part.getEditor().gotoLine(1, 4));
		action(part, ActionFactory.PASTE);
		assertEquals("abcabc", Engine.getText(wid, 0));
		action(part, ActionFactory.UNDO);
		assertEquals("abc", Engine.getText(wid, 0));
		action(part, ActionFactory.REDO);
		assertEquals("abcabc", Engine.getText(wid, 0));
		// Selects offsets 0 to 3, so cut leaves the second "abc".
		UI.run(() -> part.selectAndReveal(0, 3));
		action(part, ActionFactory.CUT);
		assertEquals("abc", Engine.getText(wid, 0));
		action(part, ActionFactory.DELETE);
		action(part, ActionFactory.FIND);
		action(part, ActionFactory.PRINT);
		// The stub records engine commands as "wid:command". Delete, find and print each add one.
		assertTrue(Engine.commands.contains(wid + ":linewrap_delete_char D"));
		assertTrue(Engine.commands.contains(wid + ":gui-find"));
		assertTrue(Engine.commands.contains(wid + ":gui-print"));
		// The wizard dialog is cancelled, and UI.answered shows it did appear.
		UI.answer("Select a wizard", "Cancel");
		action(part, ActionFactory.NEW);
		assertTrue(UI.answered.contains("Select a wizard"));
		// Build Project from the editor triggers one incremental build of the edit project,
		// recorded as "kind project".
		assertEquals(List.of(IncrementalProjectBuilder.INCREMENTAL_BUILD + " edit"), UI.builds(() -> UI.run(() ->
				part.getEditorSite().getActionBars().getGlobalActionHandler(org.eclipse.ui.ide.IDEActionFactory.BUILD_PROJECT.getId()).run())));
	}

	@Test
	public void selectionReachesThePartAndTheWorkbenchListener() throws Exception {
		IFile f = UI.file("edit", "sel.txt", "hello world");
		VisualSlickEditorPart part = UI.open(f);
		// Offset 6 and length 5 in "hello world" select "world".
		UI.run(() -> part.selectAndReveal(6, 5));
		ISelection sel = UI.sync(() -> part.getSelectionProvider().getSelection());
		assertTrue(sel instanceof VisualGarriNoTextSelection);
		assertFalse(sel.isEmpty());
		assertEquals("world", ((VisualGarriNoTextSelection) sel).getText());
		UI.run(() -> part.clearSelection());
		assertTrue(UI.sync(() -> part.getSelectionProvider().getSelection().isEmpty()));
		// A closed editor no longer listens.
		VisualSlickEditorPart other = UI.open(UI.file("edit", "other.txt", "x"));
		UI.run(() -> UI.page().closeEditor(other, false));
		// Cleared just before the navigator selection, so only that selection is counted.
		Contributions.selections.clear();
		UI.run(() -> {
			try {
				// Selects the file in the Project Explorer so that open editors' workbench
				// selection listeners see it.
				CommonNavigator nav = (CommonNavigator) UI.page().showView("org.eclipse.ui.navigator.ProjectExplorer");
				nav.getCommonViewer().setSelection(new StructuredSelection(f), true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		UI.flush();
		// Exactly one record for the file; a count of two would mean the closed editor also
		// recorded it.
		assertEquals(1, Collections.frequency(Contributions.selections, f));
	}
}
