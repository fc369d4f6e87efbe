/*
 * Checks what the editor shows around its text: workspace markers mirrored into the engine buffer
 * and moved by line edits, the overview ruler beside the editor, the outline view's proc-tree
 * host, and the status line with its status icon. Markers are created on the file before the
 * editor opens, so the engine receives them when the part is built. Results are read back from the
 * stub engine's buffer, its recorded commands, and the SWT widgets.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.SystemContext;
import com.garrino.stub.Engine;
import com.garrino.swt.EditorLayout;
import com.garrino.swt.OutlineHost;
import com.garrino.swt.ProcTreeContentOutlinePage;
import com.garrino.swt.StatusIcon;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.StatusLineContributionItem;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J17 markers, J18 overview ruler, J19 outline, J20 status line. */
public class MarkersTest {

	@AfterEach
	public void close() {
		// Each test opens its own editors; closing them all here keeps ruler and outline state
		// apart between tests.
		UI.closeAll();
	}

	private static IMarker marker(IFile f, String type, int line) throws Exception {
		// The message is the type followed by the line. The ruler tooltip test relies on it, for
		// example "org.eclipse.core.resources.problemmarker 8".
		IMarker m = f.createMarker(type);
		m.setAttribute(IMarker.LINE_NUMBER, line);
		m.setAttribute(IMarker.MESSAGE, type + " " + line);
		return m;
	}

	/**
	 * Turns each engine marker into "first:second" from its first two numbers. A set makes the
	 * check order-free and merges duplicates.
	 */
	private static Set<String> engineMarkers(int wid) {
		Set<String> out = new HashSet<String>();
		for (long[] m : Engine.buffer(wid).markers) {
			out.add(m[0] + ":" + m[1]);
		}
		return out;
	}

	@Test
	public void markersReachTheEngineAndFollowLineEdits() throws Exception {
		IFile f = UI.file("marks", "m.c", "1\n2\n3\n4\n5\n");
		marker(f, IMarker.BOOKMARK, 3);
		marker(f, IMarker.TASK, 4);
		marker(f, IMarker.PROBLEM, 2).setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		IMarker bp = marker(f, "org.eclipse.debug.core.lineBreakpointMarker", 5);
		bp.setAttribute("org.eclipse.debug.core.enabled", true);
		VisualSlickEditorPart part = UI.open(f);
		// Each marker reaches the engine on its own line: problem 2, bookmark 3, task 4,
		// breakpoint 5.
		assertEquals(Set.of("3:65536", "4:131072", "2:196608", "5:1"), engineMarkers(part.getwid()));
		// One error problem is enough for the error tab image to become the part's title image.
		assertSame(VSECorePlugin.getDefault().getEditorImageProvider().getErrorCTabImage(), UI.sync(() -> part.getTitleImage()));

		UI.run(() -> part.getEditor().gotoLine(1, 1));
		UI.run(() -> part.getEditor().insertText("0\n"));
		UI.run(() -> part.getEditor().gotoLine(5, 1));
		UI.run(() -> part.getEditor().deleteLine());
		UI.run(() -> part.doSave(null));
		IMarker bookmark = f.findMarkers(IMarker.BOOKMARK, false, 0)[0];
		assertEquals(4, bookmark.getAttribute(IMarker.LINE_NUMBER, 0));
		// Once the task's line is deleted and the file saved, no task marker remains.
		assertEquals(0, f.findMarkers(IMarker.TASK, false, 0).length);

		UI.run(() -> part.getEditor().gotoLine(1, 1));
		UI.run(() -> {
			try {
				IDE.openEditor(UI.page(), bookmark);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(4, Engine.getPLINE(part.getwid()));
	}

	private static void paint(Canvas c) {
		// Redraws and updates the canvas, then drains pending events. Display.getCurrent is
		// non-null only on the UI thread, so this helper must run there.
		c.redraw();
		c.update();
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	@Test
	public void rulerShowsMarksThatGoToTheirLine() throws Exception {
		IFile f = UI.file("marks", "r.txt", "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n");
		marker(f, IMarker.PROBLEM, 8).setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		VisualSlickEditorPart part = UI.open(f);
		UI.run(() -> {
			Canvas canvas = (Canvas) part.getRuler().getControl();
			assertTrue(canvas.getParent().getLayout() instanceof EditorLayout);
			Rectangle area = canvas.getParent().getClientArea();
			// The ruler is a 12-pixel strip at the right edge of the client area. The editor gets
			// the rest of the width.
			assertEquals(area.width - 12, part.getEditor().getBounds().width);
			assertEquals(area.x + area.width - 12, canvas.getBounds().x);
			paint(canvas);
			int y = canvas.getSize().y * 8 / part.getEditor().getNumberOfLines() - 2;
			Event move = new Event();
			move.x = 5;
			move.y = y;
			canvas.notifyListeners(SWT.MouseMove, move);
			assertEquals("org.eclipse.core.resources.problemmarker 8", canvas.getToolTipText());
			Event down = new Event();
			down.x = 5;
			down.y = y;
			down.button = 1;
			// A left click on the mark moves the cursor to the mark's line.
			canvas.notifyListeners(SWT.MouseDown, down);
			assertEquals(8, part.getEditor().getPLINE());
			MenuItem[] items = canvas.getMenu().getItems();
			assertEquals("Preferences...", items[0].getText());
			assertEquals("Hide", items[1].getText());
		});
		UI.answer("GarriNo", "No");
		// Hide asks a GarriNo question, answered No, and clears the showRuler preference.
		UI.run(() -> ((Canvas) part.getRuler().getControl()).getMenu().getItems()[1].notifyListeners(SWT.Selection, new Event()));
		assertFalse(VSECorePlugin.getDefault().getPreferenceStore().getBoolean("showRuler"));
		// Turned on again, the open editors are reopened with the ruler.
		UI.answer("GarriNo", "Yes");
		UI.run(() -> VSECorePlugin.getDefault().getPreferenceStore().setValue("showRuler", true));
		UI.flush();
		VisualSlickEditorPart reopened = (VisualSlickEditorPart) UI.sync(() -> UI.page().getActiveEditor());
		// A new part replaced the old one, and it has a ruler.
		assertTrue(reopened != part && reopened.getRuler() != null);

		// Setting the editors' error colour preference to "1,2,3" passes its components into the
		// engine's errorColor.
		UI.run(() -> EditorsPlugin.getDefault().getPreferenceStore().setValue("errorIndicationColor", "1,2,3"));
		assertEquals(1, Engine.errorColor[0]);
		assertEquals(3, Engine.errorColor[2]);
	}

	@Test
	public void outlineShowsTheProcTreeHost() throws Exception {
		IFile f = UI.file("marks", "o.c", "int f() {}\n\nint g() {}\n");
		marker(f, IMarker.PROBLEM, 3).setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
		VisualSlickEditorPart part = UI.open(f);
		ContentOutline outline = UI.sync(() -> (ContentOutline) UI.page().showView("org.eclipse.ui.views.ContentOutline"));
		UI.flush();
		OutlineHost host = UI.sync(() -> (OutlineHost) ((ProcTreeContentOutlinePage) outline.getCurrentPage()).getControl());
		// Opening the outline sends eclipse_createProcTree on wid 0 with the host's wid.
		assertTrue(Engine.commands.contains("0:eclipse_createProcTree " + host.getwid()));
		UI.run(() -> outline.getCurrentPage().setFocus());
		// Focusing the page names the host's control in proctree_setFormName.
		assertTrue(Engine.commands.contains("0:proctree_setFormName " + host.getControlName() + " D"));

		UI.run(() -> UI.page().hideView(outline));
		assertTrue(host.isDisposed());
		// Hiding the view disposes the host and sends proctree_setFormName with no name.
		assertTrue(Engine.commands.contains("0:proctree_setFormName"));
		UI.run(() -> UI.page().activate(part));
		ContentOutline again = UI.sync(() -> (ContentOutline) UI.page().showView("org.eclipse.ui.views.ContentOutline"));
		UI.flush();
		// Activating the part and showing the outline again gives a fresh, live host.
		OutlineHost host2 = UI.sync(() -> (OutlineHost) ((ProcTreeContentOutlinePage) again.getCurrentPage()).getControl());
		assertFalse(host2.isDisposed());
	}

	private static String statusText(VisualSlickEditorPart part, String id) throws Exception {
		// Finds the item by id in the part's status line, unwrapping the SubContributionItem
		// wrapper the editor's action bars add.
		IContributionItem item = part.getEditorSite().getActionBars().getStatusLineManager().find(id);
		if (item instanceof SubContributionItem) {
			item = ((SubContributionItem) item).getInnerItem();
		}
		// StatusLineContributionItem keeps its text in the private field fText, read here by
		// reflection. Renaming that field breaks this helper.
		java.lang.reflect.Field text = StatusLineContributionItem.class.getDeclaredField("fText");
		text.setAccessible(true);
		return (String) text.get(item);
	}

	@Test
	public void statusLineItemsAndStatusIcon() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("marks", "s.txt", "x\n"));
		UI.run(() -> {
			SystemContext.getInstance().updateStatusBarPosition(12, 5);
			SystemContext.getInstance().updateStatusBarMode("Plain Text");
			SystemContext.getInstance().updateStatusBarReadWrite("RO");
		});
		UI.flush();
		// Position 12 and 5 show as "12:5".
		assertEquals("12:5", UI.sync(() -> statusText(part, "com.garrino.statusbar._pos")));
		assertEquals("Plain Text", UI.sync(() -> statusText(part, "com.garrino.statusbar._mode")));
		assertEquals("RO", UI.sync(() -> statusText(part, "com.garrino.statusbar._read")));

		// Resolves the bundled icon to a file path through FileLocator.toFileURL.
		String iconFile = org.eclipse.core.runtime.FileLocator.toFileURL(VSECorePlugin.getDefault().getBundle().getEntry("/icons/tab_error.png")).getPath();
		// With 1 as the second argument the status icon label shows an image. With 0, later on, it
		// is hidden.
		UI.run(() -> SystemContext.getInstance().paintStatusIcons(iconFile, 1));
		UI.flush();
		Label label = UI.sync(() -> StatusIcon.getControl(PlatformUI.getWorkbench().getActiveWorkbenchWindow()));
		assertNotNull(label);
		assertTrue(UI.sync(() -> label.getImage() != null && label.getVisible()));
		// The toast coordinates are six comma-separated values, the last equal to the icon label's
		// height.
		String[] coords = UI.sync(() -> SystemContext.getInstance().getToastCoords()).split(",");
		assertEquals(6, coords.length);
		assertEquals(String.valueOf(UI.sync(() -> label.getBounds().height)), coords[5]);
		UI.run(() -> SystemContext.getInstance().paintStatusIcons(iconFile, 0));
		UI.flush();
		assertFalse(UI.sync(() -> label.getVisible()));
	}
}
