/*
 * Exercises workspace tagging, reactions to changes on disk and in the workspace, key schemes,
 * opening extensionless files, and refactoring. A test triggers a workspace or editor event and
 * then reads the engine commands added since a recorded size. For make_tags commands it reads the
 * file named after -L, the list of files passed to be tagged. The resource checks read the
 * commands right after each workspace call returns, so they expect the change handling to have run
 * by then.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.SystemContext;
import com.garrino.eclipse.WorkspaceChangeManager;
import com.garrino.stub.Engine;
import com.garrino.swt.VisualSlickEditorPart;
import com.garrino.tagging.TagFileFilter;
import com.garrino.tagging.WorkSpaceTagManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ISavedState;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.keys.IBindingService;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J21 tagging, J22 resource changes, J23 key configurations, J24 extensionless, J25 refactoring. */
public class WorkspaceTest {

	/**
	 * Closes every editor after each test so the next one starts with none open.
	 */
	@AfterEach
	public void close() {
		UI.closeAll();
	}

	/**
	 * For example, with from at 10 and the prefix "0:make_tags", this returns the entries from
	 * index 10 on that start with that prefix.
	 */
	private static List<String> since(int from, String prefix) {
		List<String> out = new ArrayList<String>();
		for (String c : Engine.commands.subList(from, Engine.commands.size())) {
			if (c.startsWith(prefix)) {
				out.add(c);
			}
		}
		return out;
	}

	/** The files listed in the -L list file of a make_tags command. */
	private static List<String> listed(String makeTags) throws Exception {
		// The list path is the text between -L followed by a quote and the next quote; adding 4
		// skips those four characters.
		int start = makeTags.indexOf("-L \"") + 4;
		return Files.readAllLines(new File(makeTags.substring(start, makeTags.indexOf('"', start))).toPath());
	}

	@Test
	public void taggingAsksOnceThenTagsEachProjectAndFollowsChanges() throws Exception {
		IProject p = UI.project("tagproj");
		UI.file("tagproj", "a.c", "int a;\n");
		UI.file("tagproj", "b.xml", "<b/>\n");
		// The key is built from the workspace path with colons and separators turned into dots.
		// Resetting it makes the tagging question count as never answered.
		String key = ("WS_TagDate" + ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString())
				.replaceAll(":", ".").replace(File.separatorChar, '.');
		VSECorePlugin.getDefault().getPluginPreferences().setToDefault(key);
		int from = Engine.commands.size();
		UI.answer("Tagging Workspace", "Yes");
		UI.run(() -> WorkSpaceTagManager.getInstance().maybeMakeTagFiles(false, true));
		String tagFile = VSECorePlugin.getDefault().getStateLocation().append("tagfiles").append("tagproj.vtg").toOSString();
		String make = null;
		// Keeps the last make_tags that writes tagproj's tag file in the plug-in's state location.
		for (String c : since(from, "0:make_tags")) {
			if (c.contains("-O \"" + tagFile + "\"")) {
				make = c;
			}
		}
		List<String> files = listed(make);
		assertTrue(files.contains(p.getFile("a.c").getLocation().toOSString()));
		// a.c is listed and b.xml is not, so only taggable extensions reach make_tags.
		assertFalse(files.contains(p.getFile("b.xml").getLocation().toOSString()));
		assertFalse(since(from, "0:setEclipseTagFiles ").isEmpty());
		// Each tag file in the list is followed by a semicolon.
		assertTrue(UI.sync(() -> SystemContext.getInstance().getAllProjectTagfiles()).contains(tagFile + ";"));

		// Answered once per workspace: the question does not come again.
		from = Engine.commands.size();
		UI.run(() -> WorkSpaceTagManager.getInstance().maybeMakeTagFiles(false, true));
		// The answer is remembered, so the second call starts no tagging.
		assertTrue(since(from, "0:make_tags").isEmpty());

		from = Engine.commands.size();
		IFile c = UI.file("tagproj", "c.c", "int c;\n");
		List<String> retag = since(from, "0:make_tags");
		assertEquals(1, retag.size());
		// Creating one file gives exactly one make_tags, listing just that file. Its path uses
		// toString, with forward slashes, rather than toOSString.
		assertEquals(List.of(c.getLocation().toString()), listed(retag.get(0)));
		// A save that also changes the file's markers retags it too.
		from = Engine.commands.size();
		// Both changes happen in one workspace operation, so they arrive as a single change event,
		// which must still give exactly one retag.
		ResourcesPlugin.getWorkspace().run(monitor -> {
			c.setContents(new ByteArrayInputStream("int c2;\n".getBytes()), true, false, monitor);
			c.createMarker(IMarker.BOOKMARK);
		}, null);
		retag = since(from, "0:make_tags");
		assertEquals(1, retag.size());
		assertEquals(List.of(c.getLocation().toString()), listed(retag.get(0)));

		// The untagged-projects check leaves the tag file lists filled, and sends them.
		from = Engine.commands.size();
		Runnable no = UI.answer("Tagging Project", "No");
		UI.run(() -> WorkSpaceTagManager.getInstance().checkForUntaggedProjects());
		// Stops the poller once the check returns, whether or not the dialog came up.
		no.run();
		assertTrue(since(from, "0:setEclipseTagFiles ").stream().anyMatch(s -> s.contains(tagFile)));
		from = Engine.commands.size();
		IProject spaced = UI.project("tag dir");
		UI.run(() -> WorkSpaceTagManager.getInstance().getProjectTagManager(spaced, true).updateTagFile());
		// A project name with a space must appear quoted in the maketags command, inside the tag
		// file path "tag dir.vtg".
		assertTrue(since(from, "0:maketags").get(0).contains(" \"" + tagFile.replace("tagproj", "tag dir") + "\""));

		from = Engine.commands.size();
		p.delete(true, null);
		// Deleting the project sends exactly one removal, naming its tag file.
		assertEquals(List.of("0:removeEclipseTagFile " + tagFile), since(from, "0:removeEclipseTagFile"));
		// A new project under the deleted one's name is tagged again.
		from = Engine.commands.size();
		IFile again = UI.file("tagproj", "d.c", "int d;\n");
		retag = since(from, "0:make_tags");
		assertTrue(retag.get(retag.size() - 1).contains("-O \"" + tagFile + "\""));
		// The last make_tags must write the old tag file path and list only d.c.
		assertEquals(List.of(again.getLocation().toString()), listed(retag.get(retag.size() - 1)));
	}

	@Test
	public void javaProjectsKeepTheirJdkTagFileInTheListsSent() throws Exception {
		IProject j = UI.project("jproj");
		IProjectDescription d = j.getDescription();
		d.setNatureIds(new String[] { "org.eclipse.jdt.core.javanature" });
		// The Java nature marks this as a Java project for the tag file lists that are sent.
		j.setDescription(d, null);
		IProject gone = UI.project("jgone");
		UI.run(() -> WorkSpaceTagManager.getInstance().maybeMakeTagFiles(false, false));
		int from = Engine.commands.size();
		// Deleting another project sends the lists again. The first list starting with "java,"
		// must still hold JDK17.vtg on a line of its own.
		gone.delete(true, null);
		assertTrue(since(from, "0:setEclipseTagFiles java,").get(0).contains("\nJDK17.vtg\n"));
	}

	@Test
	public void tagFilterTakesTaggableExtensionsOutsideExcludes() {
		TagFileFilter filter = new TagFileFilter();
		assertTrue(filter.acceptFile("/w/p/a.c"));
		assertTrue(filter.acceptFile("/w/p/A.JAVA"));
		assertFalse(filter.acceptFile("/w/p/a.xml"));
		assertFalse(filter.acceptFile("/w/p/README"));
		// The excludes are regular expressions matched against the full path, so .* covers every
		// file under /w/gen.
		UI.run(() -> SystemContext.getInstance().setTaggingExcludes("/w/gen/.*"));
		assertFalse(filter.acceptFile("/w/gen/x/a.c"));
		assertTrue(filter.acceptFile("/w/p/a.c"));
		// Resets the excludes so later tests tag everything again.
		UI.run(() -> SystemContext.getInstance().setTaggingExcludes(""));
	}

	@Test
	public void workspaceSaveKeepsAStateForTheNextStart() throws Exception {
		// The manager is created before the workspace save.
		WorkSpaceTagManager.getInstance();
		ResourcesPlugin.getWorkspace().save(true, null);
		// A saved state is given only to a participant that asked for a save number, as it is
		// added again.
		String id = VSECorePlugin.getDefault().getBundle().getSymbolicName();
		ResourcesPlugin.getWorkspace().removeSaveParticipant(id);
		ISavedState state = ResourcesPlugin.getWorkspace().addSaveParticipant(id, new WorkspaceChangeManager());
		// A saved state with a save number above 0 shows that the earlier save recorded this
		// participant.
		assertTrue(state != null && state.getSaveNumber() > 0);
	}

	@Test
	public void changesOnDiskReloadMoveOrCloseTheEditor() throws Exception {
		IFile f = UI.file("res", "r.txt", "first\n");
		VisualSlickEditorPart part = UI.open(f);
		// A change made through the workspace reloads the buffer once the display has run what it
		// posted.
		UI.sync(() -> UI.file("res", "r.txt", "second\n"));
		UI.flush();
		assertEquals("second\n", Engine.getText(part.getwid(), 0));
		// Changed outside Eclipse: the part asks when it is activated.
		Files.write(f.getLocation().toFile().toPath(), "third\n".getBytes());
		// The modification time is moved five seconds ahead, so it surely differs from the one the
		// workspace recorded.
		f.getLocation().toFile().setLastModified(System.currentTimeMillis() + 5000);
		// Registered before activation, because the question blocks inside setActive.
		UI.answer("File Changed", "Yes");
		UI.run(() -> part.getViewController().setActive());
		UI.flush();
		assertEquals("third\n", Engine.getText(part.getwid(), 0));

		UI.run(() -> {
			try {
				f.move(new Path("moved.txt"), true, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		UI.flush();
		IEditorPart moved = UI.sync(() -> UI.page().findEditor(new FileEditorInput(f.getProject().getFile("moved.txt"))));
		// A move inside the workspace keeps the editor and points it at moved.txt.
		assertTrue(moved instanceof VisualSlickEditorPart);
		assertNull(UI.sync(() -> UI.page().findEditor(new FileEditorInput(f))));

		UI.run(() -> {
			try {
				f.getProject().getFile("moved.txt").delete(true, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		UI.flush();
		// Deleting the file through the workspace closes its editor.
		assertEquals(0, UI.sync(() -> UI.page().getEditorReferences().length));

		// Deleted outside Eclipse: the part asks on activation and keeps the buffer, dirty.
		IFile gone = UI.file("res", "gone.txt", "text\n");
		VisualSlickEditorPart kept = UI.open(gone);
		assertTrue(gone.getLocation().toFile().delete());
		// Answering No keeps the buffer open, and it is then expected to be dirty.
		UI.answer("Resource Deleted", "No");
		UI.run(() -> kept.getViewController().setActive());
		assertTrue(kept.isDirty());
		UI.closeAll();

		// A move run by a background job, in an editor whose model has real-time errors
		// (JavaResourceListener).
		IFile rte = UI.file("res", "m.rft", "text\n");
		UI.open(rte);
		// The move runs in a background job rather than on the display thread.
		Job move = Job.create("move", monitor -> {
			rte.move(new Path("m2.rft"), true, monitor);
		});
		move.schedule();
		move.join();
		// The workspace may hand the move's change event to its notify job a little later.
		for (int i = 0; i < 50 && UI.sync(() -> UI.page().findEditor(new FileEditorInput(rte))) != null; i++) {
			Thread.sleep(100);
			UI.flush();
		}
		assertTrue(UI.sync(() -> UI.page().findEditor(new FileEditorInput(rte.getProject().getFile("m2.rft")))) instanceof VisualSlickEditorPart);
		assertNull(UI.sync(() -> UI.page().findEditor(new FileEditorInput(rte))));
	}

	@Test
	public void keySchemesAreDefinedAndSwitchAtOnce() throws Exception {
		IBindingService bindings = PlatformUI.getWorkbench().getService(IBindingService.class);
		for (String s : new String[] { "cua", "garriNo", "brief", "epsilon", "vi", "gnuemacs", "vcpp", "ispf", "codewarrior", "codewright", "xcode", "bbedit", "visualstudio" }) {
			// The scheme name is the failure message, so a failure shows which scheme is missing.
			assertTrue(bindings.getScheme("com.garrino.eclipse.plugin.configuration." + s).isDefined(), s);
		}
		IContextService contexts = PlatformUI.getWorkbench().getService(IContextService.class);
		assertTrue(contexts.getContext("com.garrino.eclipse.plugin.garriNoEditorScope").isDefined());

		int from = Engine.commands.size();
		// A known emulation returns 0 and makes its scheme active at once. It stores the scheme id
		// under "901ActiveKeys" and sends eclipse_change_emulation with the given name.
		assertEquals(0, (int) UI.sync(() -> SystemContext.getInstance().changeActiveKeyConfiguration("vcpp-keys")));
		assertEquals("com.garrino.eclipse.plugin.configuration.vcpp", UI.sync(() -> bindings.getActiveScheme().getId()));
		assertEquals("com.garrino.eclipse.plugin.configuration.vcpp", VSECorePlugin.getDefault().getPreferenceStore().getString("901ActiveKeys"));
		assertTrue(since(from, "0:eclipse_change_emulation").contains("0:eclipse_change_emulation vcpp-keys"));
		// An unknown name returns -1.
		assertEquals(-1, (int) UI.sync(() -> SystemContext.getInstance().changeActiveKeyConfiguration("no-such-keys")));
		// Switches back to CUA so later tests run with those bindings.
		UI.sync(() -> SystemContext.getInstance().changeActiveKeyConfiguration("cua"));
		assertEquals("com.garrino.eclipse.plugin.configuration.cua", UI.sync(() -> bindings.getActiveScheme().getId()));
	}

	@Test
	public void extensionlessFilesReopenInThisEditorWhenTheEngineSaysSo() throws Exception {
		IFile f = UI.file("res", "README", "read me\n");
		// With this engine variable at 1, an extensionless file asked of the default text editor
		// ends up in a GarriNo part.
		Engine.defVars.put("def_eclipse_extensionless", 1);
		try {
			Runnable tagging = UI.answer("Tagging Workspace", "No");
			UI.run(() -> {
				try {
					UI.page().openEditor(new FileEditorInput(f), "org.eclipse.ui.DefaultTextEditor");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			UI.flush();
			tagging.run();
			assertTrue(UI.sync(() -> UI.page().getActiveEditor()) instanceof VisualSlickEditorPart);
			UI.closeAll();
			// At 0 it stays in the editor it was opened with. The finally block removes the
			// variable either way.
			Engine.defVars.put("def_eclipse_extensionless", 0);
			UI.run(() -> {
				try {
					UI.page().openEditor(new FileEditorInput(f), "org.eclipse.ui.DefaultTextEditor");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			assertFalse(UI.sync(() -> UI.page().getActiveEditor()) instanceof VisualSlickEditorPart);
		} finally {
			Engine.defVars.remove("def_eclipse_extensionless");
		}
	}

	@Test
	public void refactoringBringsTheModelTextIntoTheBuffer() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("res", "x.rft", "before\n"));
		// The .rft extension makes the part take its extension model from the test contributions.
		assertTrue(part.getExtensionModel() instanceof Contributions.Model);
		Contributions.Model.underlying = "after\n";
		UI.run(() -> {
			part.beginCompoundChange();
			assertTrue(VSECorePlugin.getDefault().isRefactoring());
			// The refactoring flag holds only between beginCompoundChange and endCompoundChange.
			// Ending the change copies the model's text into the engine buffer.
			part.endCompoundChange();
		});
		assertFalse(VSECorePlugin.getDefault().isRefactoring());
		assertEquals("after\n", Engine.getText(part.getwid(), 0));
		// The part's document catches up with the buffer only after idle work runs.
		UI.run(() -> SystemContext.getInstance().doIdleWork());
		assertEquals("after\n", part.getDocument().get());
	}
}
