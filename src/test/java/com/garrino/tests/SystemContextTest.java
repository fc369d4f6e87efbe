/*
 * Drives SystemContext from the test thread, wrapping each call in UI.sync or UI.run so that it
 * runs on the display thread. The tests cover opening and saving buffers, edit validation, cycling
 * through windows, splitting and zooming them, the navigator, command dispatch, project and
 * workspace queries, and a registered tool view. Dialogs that a call opens are answered in advance
 * with UI.answer, because the call blocks on the display thread until the dialog closes.
 * Engine.commands keeps growing across tests, so a test records its size first and reads only the
 * entries added after it.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.ViewManager;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.SystemContext;
import com.garrino.stub.Engine;
import com.garrino.swt.DragOperations;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J26 to J30: the engine's calls into Eclipse, made as the engine makes them, on the UI thread. */
public class SystemContextTest {

	/**
	 * Fetched on each call rather than kept in a field.
	 */
	private static SystemContext ctx() {
		return SystemContext.getInstance();
	}

	/**
	 * Runs after every test, passed or failed, so editors left open cannot change the next test's
	 * editor counts.
	 */
	@AfterEach
	public void close() {
		UI.closeAll();
	}

	@Test
	public void buffersAndFiles() throws Exception {
		IFile a = UI.file("sys", "a.txt", "a\n");
		IFile b = UI.file("sys", "b.txt", "b\n");
		VisualSlickEditorPart pa = UI.open(a);
		VisualSlickEditorPart pb = UI.open(b);
		// Asking for a file that is already open returns that file's existing window id, here
		// pa's, and activates its editor, even though pb's window was passed as the current one.
		assertEquals(pa.getwid(), (int) UI.sync(() -> ctx().openBuffer(pb.getwid(), 0, "a.txt")));
		assertSame(pa, UI.sync(() -> UI.page().getActiveEditor()));

		// insertText puts the text at the cursor, which is at the start of a newly opened buffer,
		// so the saved file is expected to read "saved a\n".
		UI.run(() -> pa.getEditor().insertText("saved "));
		assertTrue(UI.sync(() -> ctx().saveByName(a.getLocation().toOSString(), "")));
		assertEquals("saved a\n", new String(Files.readAllBytes(a.getLocation().toFile().toPath()), StandardCharsets.UTF_8));
		UI.run(() -> pa.getEditor().insertText("again "));
		// eclipseFileSave saves the active editor, pa, which clears its dirty flag.
		assertTrue(UI.sync(() -> ctx().eclipseFileSave()));
		assertFalse(pa.isDirty());
		// The answer is set up before the call because Save As blocks inside UI.run. The poller
		// keeps running on the display timer while the dialog's own loop runs, and Cancel leaves
		// the file as it was.
		UI.answer("Save As", "Cancel");
		UI.run(() -> ctx().eclipseFileSaveAs());
		assertTrue(UI.answered.contains("Save As"));

		// validateEdit returns 1 for a writable workspace file. It returns 0 when the user says No
		// to a read-only one, and 0 for a path outside the workspace.
		assertEquals(1, (int) UI.sync(() -> ctx().validateEdit(a.getLocation().toOSString())));
		a.setReadOnly(true);
		UI.answer("Read-only File Encountered", "No");
		assertEquals(0, (int) UI.sync(() -> ctx().validateEdit(a.getLocation().toOSString())));
		// Made writable again so later tests can still write a.txt.
		a.setReadOnly(false);
		assertEquals(0, (int) UI.sync(() -> ctx().validateEdit("/not/in/the/workspace")));

		UI.answer("Select a wizard", "Cancel");
		UI.run(() -> ctx().newBuffer(0, ""));
		assertTrue(UI.answered.contains("Select a wizard"));
		UI.answer("Switch to Editor", "Activate Selected Editor");
		UI.run(() -> ctx().switchToEditor());
		assertTrue(UI.answered.contains("Switch to Editor"));

		// UI.flush lets the display finish what the close queued before the references are
		// counted, leaving only pa.
		UI.run(() -> ctx().closeEditor(pb, false));
		UI.flush();
		assertEquals(1, UI.sync(() -> UI.page().getEditorReferences().length));
		UI.run(() -> ctx().closeAll());
		assertEquals(0, UI.sync(() -> UI.page().getEditorReferences().length));
	}

	/** The open editor that is neither a nor b: the copy a split made. */
	private static IEditorPart other(IEditorPart a, IEditorPart b) {
		// getEditor(false) returns a reference's part without restoring it, so the search creates
		// no editors of its own.
		return UI.sync(() -> {
			for (org.eclipse.ui.IEditorReference r : UI.page().getEditorReferences()) {
				if (r.getEditor(false) != a && r.getEditor(false) != b) {
					return r.getEditor(false);
				}
			}
			return null;
		});
	}

	@Test
	public void windowsSplitCycleAndClose() throws Exception {
		VisualSlickEditorPart pa = UI.open(UI.file("sys", "w1.txt", "1\n"));
		VisualSlickEditorPart pb = UI.open(UI.file("sys", "w2.txt", "2\n"));
		// With only pa and pb open and pb active, nextWindow must reach pa and prevWindow must
		// come back to pb.
		UI.run(() -> ctx().nextWindow());
		assertSame(pa, UI.sync(() -> UI.page().getActiveEditor()));
		UI.run(() -> ctx().prevWindow());
		assertSame(pb, UI.sync(() -> UI.page().getActiveEditor()));
		// A tab not restored yet, as after a restart, is passed over in the search and restored
		// when it is the next or previous window.
		IEditorInput lazy = new FileEditorInput(UI.file("sys", "w3.txt", "3\n"));
		// Activation index 1 activates only the second input. That input matches the open pb by
		// input, so w3 gets a reference with no part yet.
		IEditorReference ref = UI.sync(() -> UI.page().openEditors(new IEditorInput[] { lazy, pb.getEditorInput() },
				new String[] { UI.EDITOR_ID, UI.EDITOR_ID }, null, IWorkbenchPage.MATCH_INPUT, 1)[0]);
		// From pb, prevWindow passes over the unrestored w3 and lands on pa, and w3 still has no
		// part.
		UI.run(() -> ctx().prevWindow());
		assertSame(pa, UI.sync(() -> UI.page().getActiveEditor()));
		assertNull(ref.getEditor(false));
		UI.run(() -> UI.page().activate(pb));
		// From pb, nextWindow reaches w3 and restores it, so the reference now returns the active
		// part.
		UI.run(() -> ctx().nextWindow());
		assertSame(ref.getEditor(false), UI.sync(() -> UI.page().getActiveEditor()));
		// w3 is closed so that the split below starts from exactly two editors.
		UI.run(() -> UI.page().closeEditors(new IEditorReference[] { ref }, false));
		UI.run(() -> UI.page().activate(pb));

		// The horizontal split adds a copy of pb as a third editor.
		UI.run(() -> ctx().splitWindowHoriz());
		UI.flush();
		assertEquals(3, UI.sync(() -> UI.page().getEditorReferences().length));
		Rectangle below = UI.sync(() -> DragOperations.getDisplayBounds(DragOperations.getPane(pb)));
		IEditorPart copy = other(pa, pb);
		Rectangle above = UI.sync(() -> DragOperations.getDisplayBounds(DragOperations.getPane(copy)));
		assertNotEquals(above, below);
		// The copy must sit above pb: pb's top must be at or below the copy's bottom edge, with
		// one pixel of overlap allowed.
		assertTrue(below.y >= above.y + above.height - 1);

		UI.run(() -> UI.page().activate(pb));
		// From pb, changeWindow("UP") must move to another editor, the one in the pane above.
		UI.run(() -> ctx().changeWindow("UP"));
		assertNotEquals(pb, UI.sync(() -> UI.page().getActiveEditor()));
		UI.run(() -> UI.page().activate(pb));
		// deleteWindow("UP") closes the editor above pb, so two references remain.
		UI.run(() -> ctx().deleteWindow("UP"));
		UI.flush();
		assertEquals(2, UI.sync(() -> UI.page().getEditorReferences().length));

		UI.run(() -> ctx().splitWindowVert());
		UI.flush();
		Rectangle right = UI.sync(() -> DragOperations.getDisplayBounds(DragOperations.getPane(pb)));
		// copy is already closed, so this returns the first open editor in page order that is not
		// pb.
		IEditorPart left = other(copy, pb);
		Rectangle leftPane = UI.sync(() -> DragOperations.getDisplayBounds(DragOperations.getPane(left)));
		assertEquals(leftPane.y, right.y);
		// In a vertical split the panes share a top edge, and the right pane starts at or after
		// the left pane's right edge.
		assertTrue(right.x >= leftPane.x + leftPane.width - 1);

		// fullScreen toggles the page zoom: the first call zooms and the second restores.
		UI.run(() -> ctx().fullScreen());
		assertTrue(UI.sync(() -> UI.page().isPageZoomed()));
		UI.run(() -> ctx().fullScreen());
		assertFalse(UI.sync(() -> UI.page().isPageZoomed()));
	}

	@Test
	public void showInNavigatorAndCommands() throws Exception {
		IFile f = UI.file("sys", "nav.txt", "n\n");
		UI.open(f);
		UI.run(() -> ctx().showInNavigator());
		// The flush lets the Project Explorer finish showing before its selection is read.
		UI.flush();
		CommonNavigator nav = (CommonNavigator) UI.sync(() -> UI.page().findView("org.eclipse.ui.navigator.ProjectExplorer"));
		assertEquals(new StructuredSelection(f), UI.sync(() -> nav.getCommonViewer().getSelection()));

		// The file lies in the temp directory, outside the workspace. For it, showInNavigator only
		// has to finish without throwing, which UI.run would rethrow.
		File ext = new File(System.getProperty("java.io.tmpdir"), "nav-outside.txt");
		Files.write(ext.toPath(), "o\n".getBytes());
		UI.sync(() -> ctx().openBuffer(0, 0, ext.getAbsolutePath()));
		UI.run(() -> ctx().showInNavigator());

		UI.answer("GarriNo", "OK");
		// An unknown command id must bring up a message titled GarriNo, which the answer closes
		// with OK.
		UI.run(() -> ctx().executeCommand("no.such.command", "", ""));
		assertTrue(UI.answered.contains("GarriNo"));
		int from = Engine.commands.size();
		VisualSlickEditorPart part = UI.open(f);
		UI.run(() -> ctx().dispatchCommand("com.garrino.core.commands.Beautify"));
		// Beautify must reach the engine as the active part's window id followed by ":beautify D".
		assertTrue(Engine.commands.subList(from, Engine.commands.size()).contains(part.getwid() + ":beautify D"));

		// A thread that waits in safeExecute for the busy UI thread holds no lock that the UI
		// thread's own safeExecute would wait for.
		GarriNoSystem sys = GarriNoSystem.getInstance();
		// This thread calls safeExecute from off the display thread while the runnable below keeps
		// the display thread busy.
		Thread t = new Thread(() -> sys.safeExecute(0, "from-thread", ""));
		UI.run(() -> {
			t.start();
			// Spins until the thread blocks. Because the display thread is held here, it cannot
			// serve the waiting thread yet.
			while (t.getState() != Thread.State.WAITING) {
				Thread.yield();
			}
			// With lockedMonitors set to true, getThreadInfo lists the monitors the waiting thread
			// holds. Each is compared with the identity hash of sys.
			for (MonitorInfo m : ManagementFactory.getThreadMXBean().getThreadInfo(new long[] { t.getId() }, true, false)[0].getLockedMonitors()) {
				assertNotEquals(System.identityHashCode(sys), m.getIdentityHashCode());
			}
			// This call runs on the display thread while the other thread still waits. Once the
			// runnable returns, the display thread can serve that thread.
			sys.safeExecute(0, "from-ui", "");
		});
		t.join();
		// containsAll accepts both commands in either order.
		assertTrue(Engine.commands.containsAll(List.of("0:from-ui", "0:from-thread")));
	}

	@Test
	public void projectsAndWorkspace() throws Exception {
		IFile f = UI.file("sysproj", "src.txt", "p\n");
		IProject p = f.getProject();
		UI.open(f);
		assertEquals(p, UI.sync(() -> ctx().getActiveProject()));
		assertEquals("sysproj", UI.sync(() -> ctx().getActiveProjectName()));
		assertEquals(p.getLocation().toString(), UI.sync(() -> ctx().getActiveProjectDir()));
		assertEquals(ResourcesPlugin.getWorkspace().getRoot().getLocation().lastSegment(), UI.sync(() -> ctx().getWorkspaceName()));
		assertEquals(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString(), UI.sync(() -> ctx().getWorkspaceDir()));
		// projectWorkspaceFindFile returns the file's full OS path, or an empty string when no
		// file has that name.
		assertEquals(f.getLocation().toOSString(), UI.sync(() -> ctx().projectWorkspaceFindFile("src.txt")));
		assertEquals("", UI.sync(() -> ctx().projectWorkspaceFindFile("missing.txt")));
		assertEquals(Platform.getBundle("org.eclipse.ui.ide").getHeaders().get("Bundle-Version"), UI.sync(() -> ctx().getEclipseVersionString()));
		// An empty string is expected for the JDT version.
		assertEquals("", UI.sync(() -> ctx().getJDTVersionString()));
		assertEquals("1.0.0", UI.sync(() -> ctx().getPluginVersion()));

		// Every include is followed by File.pathSeparator, the last one too. Each define is
		// quoted, and the defines are joined with no separator.
		assertEquals("/inc/a" + File.pathSeparator + "/inc/b" + File.pathSeparator, UI.sync(() -> ctx().getActiveProjectIncludes()));
		assertEquals("\"/DX=1\"\"/UY\"", UI.sync(() -> ctx().getActiveProjectDefines()));
		assertEquals("c-sysproj", UI.sync(() -> ctx().getActiveCProjectName()));
		assertTrue(UI.sync(() -> ctx().getProjectTagFile()).endsWith("sysproj.vtg"));

		// UI.builds collects builds other than auto-builds for up to ten seconds. A project build
		// must give one incremental build of sysproj, a clean one clean build, and a workspace
		// build one incremental build of the workspace.
		assertEquals(List.of(IncrementalProjectBuilder.INCREMENTAL_BUILD + " sysproj"), UI.builds(() -> UI.run(() -> ctx().projectBuild())));
		assertEquals(List.of(IncrementalProjectBuilder.CLEAN_BUILD + " sysproj"), UI.builds(() -> UI.run(() -> ctx().projectClean())));
		assertEquals(List.of(IncrementalProjectBuilder.INCREMENTAL_BUILD + " workspace"), UI.builds(() -> UI.run(() -> ctx().workspaceBuild())));
		// Written straight to disk, so the workspace knows nothing of the file until the refresh,
		// which returns 1 and then makes the file exist.
		Files.write(p.getFile("outside.txt").getLocation().toFile().toPath(), "x".getBytes());
		assertEquals(1, (int) UI.sync(() -> ctx().refreshActiveWorkspace()));
		assertTrue(p.getFile("outside.txt").exists());
	}

	@Test
	public void toolViewsRegisteredInTheViewManager() throws Exception {
		ViewManager.getInstance().setSymbolsViewId("com.garrino.tests.view");
		// The symbols window id is 0 until the view is activated, then 77 from then on.
		assertEquals(0, (int) UI.sync(() -> ctx().getSymbolsWID()));
		assertEquals(77, (int) UI.sync(() -> ctx().activateSymbolsWindow()));
		assertEquals(77, (int) UI.sync(() -> ctx().getSymbolsWID()));
		UI.run(() -> UI.page().activate(UI.page().findView("com.garrino.tests.view")));
		assertTrue(UI.sync(() -> ctx().isSymbolsWindowActive()));
		UI.run(() -> UI.page().hideView(UI.page().findView("com.garrino.tests.view")));
		// Once the view is hidden, the symbols window no longer counts as active.
		assertFalse(UI.sync(() -> ctx().isSymbolsWindowActive()));
	}
}
