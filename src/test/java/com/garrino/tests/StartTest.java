/*
 * Checks three things. The first is the plug-in's state after start-up. The second is opening a
 * workspace file in the GarriNo editor, with its text and a bookmark marker. The third is which
 * file handler the extension manager returns for each kind of editor input. The engine side is
 * read through Engine's static fields and calls. Editor access goes through UI.sync, so it runs on
 * the display thread.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.VSE;
import com.garrino.core.VSECorePlugin;
import com.garrino.core.file.FileEditorInputHandler;
import com.garrino.core.file.FileStoreEditorInputHandler;
import com.garrino.core.file.StorageEditorInputHandler;
import com.garrino.eclipse.SystemContext;
import com.garrino.stub.Engine;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.File;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.Test;

/** J1 plug-in start, J2 opening a workspace file, J31 the extension points. */
public class StartTest {

	@Test
	public void pluginStartsWithTheEngineInitialized() {
		VSECorePlugin plugin = VSECorePlugin.getDefault();
		assertTrue(plugin.isStarted());
		assertFalse(plugin.isDisabled());
		assertTrue(VSE.getInstance().isInitialized());
		// assertSame checks identity: the engine must hold the SystemContext singleton itself, not
		// an equal copy.
		assertSame(SystemContext.getInstance(), Engine.context);
		// The configuration path must exist on disk as a directory after start, not just be set.
		assertTrue(new File(Engine.configPath).isDirectory());
		// Only the first path the engine received is compared with the executable path.
		assertEquals(VSE.getInstance().getExePath(), Engine.paths.get(0));
		assertEquals("com.garrino.eclipse.plugin.editor", plugin.getEditorId());
	}

	@Test
	public void workspaceFileOpensWithItsTextAndMarkers() throws Exception {
		// UI.file rewrites an existing file, so each run starts from the same two lines.
		IFile f = UI.file("start", "hello.c", "int a;\nint b;\n");
		// The bookmark is created before the editor opens, so the buffer must pick it up at open
		// time.
		IMarker m = f.createMarker(IMarker.BOOKMARK);
		m.setAttribute(IMarker.LINE_NUMBER, 2);
		VisualSlickEditorPart part = UI.open(f);
		int wid = part.getwid();
		assertEquals("int a;\nint b;\n", Engine.getText(wid, 0));
		assertEquals("int b;", UI.sync(() -> part.getEditor().getLineText(2)));
		assertEquals("hello.c", part.getPartName());
		assertFalse(part.isDirty());
		// The buffer's first marker is a long array whose first element must carry the bookmark's
		// line, 2.
		long[] marker = Engine.buffer(wid).markers.get(0);
		assertEquals(2, marker[0]);
		assertEquals(0x10000, marker[1]);
		// Closes the editor so later tests start with none open.
		UI.closeAll();
	}

	@Test
	public void fileHandlersAreFoundInTheirOrder() throws Exception {
		IFile f = UI.file("start", "order.txt", "x");
		com.garrino.core.ext.IExtensionManager ext = VSECorePlugin.getDefault().getExtensionManager();
		// A FileEditorInput is also a storage input: the first handler that takes it wins.
		assertTrue(ext.getFileHandler(new FileEditorInput(f)) instanceof FileEditorInputHandler);
		// Only a local store for a path is needed to make the input; the path is not checked
		// further here.
		assertTrue(ext.getFileHandler(new FileStoreEditorInput(EFS.getLocalFileSystem().getStore(new Path("/tmp")))) instanceof FileStoreEditorInputHandler);
		// This input is not a FileEditorInput, so the file-editor handler cannot claim it.
		// getStorage hands back the workspace file, and the other methods return fixed values.
		IStorageEditorInput storage = new IStorageEditorInput() {
			public IStorage getStorage() { return f; }
			public boolean exists() { return true; }
			public org.eclipse.jface.resource.ImageDescriptor getImageDescriptor() { return null; }
			public String getName() { return "rev"; }
			public org.eclipse.ui.IPersistableElement getPersistable() { return null; }
			public String getToolTipText() { return "rev"; }
			public <T> T getAdapter(Class<T> adapter) { return null; }
		};
		assertTrue(ext.getFileHandler(storage) instanceof StorageEditorInputHandler);
	}
}
