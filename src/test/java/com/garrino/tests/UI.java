package com.garrino.tests;

import com.garrino.swt.VisualSlickEditorPart;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Test helpers: UI work on the display thread, a workspace project with files, opening them in
 * the GarriNo editor, and answering the dialogs that come up meanwhile.
 */
public class UI {

	public static final String EDITOR_ID = "com.garrino.eclipse.plugin.editor";

	/**
	 * The lambda cannot assign locals, so the value and the thrown exception come out through the
	 * array.
	 */
	public static <T> T sync(Callable<T> c) {
		Object[] result = new Object[2];
		Display.getDefault().syncExec(() -> {
			try {
				result[0] = c.call();
			} catch (Throwable t) {
				result[1] = t;
			}
		});
		// Errors, which include JUnit's assertion failures, are rethrown as they are so a test
		// reports them as failures; anything else is wrapped.
		if (result[1] instanceof Error) {
			throw (Error) result[1];
		}
		if (result[1] != null) {
			throw new RuntimeException((Throwable) result[1]);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void run(Runnable r) {
		sync(() -> {
			r.run();
			return null;
		});
	}

	/** Lets the display run what was posted to it. */
	public static void flush() {
		run(() -> {
			// Handling one event can post more, so the queue is drained up to 50 times;
			// readAndDispatch returns false once it is empty.
			for (int i = 0; i < 50; i++) {
				while (Display.getCurrent().readAndDispatch()) {
				}
			}
		});
	}

	public static IWorkbenchPage page() {
		return sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
	}

	/**
	 * Projects are shared across tests: created and opened only when needed.
	 */
	public static IProject project(String name) throws Exception {
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!p.exists()) {
			p.create(null);
		}
		if (!p.isOpen()) {
			p.open(null);
		}
		return p;
	}

	public static IFile file(String project, String name, String text) throws Exception {
		IFile f = project(project).getFile(name);
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		// An existing file gets the given text, so each test starts from its own contents.
		if (f.exists()) {
			f.setContents(in, true, false, null);
		} else {
			f.create(in, true, null);
		}
		return f;
	}

	public static VisualSlickEditorPart open(IFile f) {
		// Opening may raise the workspace tagging question; the poll is stopped afterwards so it
		// cannot answer a later dialog with that title.
		Runnable cancel = answer("Tagging Workspace", "No");
		VisualSlickEditorPart part = sync(() -> (VisualSlickEditorPart) page().openEditor(new FileEditorInput(f), EDITOR_ID));
		flush();
		cancel.run();
		return part;
	}

	public static void closeAll() {
		run(() -> page().closeAllEditors(false));
		flush();
	}

	/**
	 * Runs r and returns the builds other than auto-builds that started in the ten seconds after
	 * it, each as its kind and what was built (a project's name, or "workspace").
	 */
	public static List<String> builds(Runnable r) throws Exception {
		List<String> out = Collections.synchronizedList(new ArrayList<String>());
		IResourceChangeListener l = e -> {
			// Auto-builds are left out, since any resource change a test makes can start one.
			if (e.getBuildKind() != IncrementalProjectBuilder.AUTO_BUILD) {
				out.add(e.getBuildKind() + " " + (e.getSource() instanceof IProject ? ((IProject) e.getSource()).getName() : "workspace"));
			}
		};
		ResourcesPlugin.getWorkspace().addResourceChangeListener(l, IResourceChangeEvent.PRE_BUILD);
		try {
			r.run();
			long end = System.currentTimeMillis() + 10000;
			// Returns as soon as at least one build is recorded, or after 10 s with an empty list.
			while (out.isEmpty() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
		} finally {
			// Removed even when r throws, so a listener never outlives its call.
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(l);
		}
		return out;
	}

	/** The titles of the dialogs that answer pressed a button in. */
	public static final List<String> answered = new ArrayList<String>();

	/**
	 * Presses the button of the first dialog with the given title (any dialog for null) that
	 * comes up in the next ten seconds; the returned runnable stops waiting for it.
	 */
	public static Runnable answer(String title, String button) {
		boolean[] cancelled = new boolean[1];
		// The deadline runs from the call, not from when the dialog appears.
		long end = System.currentTimeMillis() + 10000;
		Display d = Display.getDefault();
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			// Stops once cancelled, or once the workbench has no windows left.
			if (cancelled[0] || PlatformUI.getWorkbench().getWorkbenchWindows().length == 0) {
				return;
			}
			for (Shell s : d.getShells()) {
				if (!s.isDisposed() && s.isVisible() && s != PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell() && (title == null || title.equals(s.getText()))) {
					// Mnemonic markers are removed, so "&Yes" matches "Yes".
					Button b = find(s, Button.class, k -> button.equals(k.getText().replace("&", "")));
					if (b != null) {
						answered.add(s.getText());
						// Sending Selection straight to the listeners presses the button without
						// focus or a real mouse event.
						b.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
						// Answers only one dialog per call.
						return;
					}
				}
			}
			if (System.currentTimeMillis() < end) {
				d.timerExec(50, poll[0]);
			}
		};
		// timerExec must be called on the display thread, so the first timer is posted through
		// asyncExec.
		d.asyncExec(() -> d.timerExec(50, poll[0]));
		return () -> cancelled[0] = true;
	}

	/** The first control of the type under c, depth first, that the test accepts. */
	@SuppressWarnings("unchecked")
	public static <T extends Control> T find(Composite c, Class<T> type, Predicate<T> test) {
		for (Control child : c.getChildren()) {
			if (type.isInstance(child) && test.test((T) child)) {
				return (T) child;
			}
			if (child instanceof Composite) {
				T t = find((Composite) child, type, test);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
