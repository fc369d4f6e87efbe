/*
 * Exercises the editor's menus and error navigation: the Format and Display menus, emulation items
 * in the Edit menu, engine-side context menus, next and previous error, and the registration
 * dialog. Workbench menus are found by label in the part's action bars, and their about-to-show
 * listeners are fired by reflection so that check and enable states update. Engine menus are built
 * through menu handles on the stub engine and read back caption by caption. Actions that reach the
 * engine are checked against its "wid:command" log.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.VSECorePlugin;
import com.garrino.core.install.EditorRegistration;
import com.garrino.core.install.RegistrationDialog;
import com.garrino.eclipse.SystemContext;
import com.garrino.eclipse.actions.GarriNoMenuAction;
import com.garrino.eclipse.actions.GotoErrorAction;
import com.garrino.menu.MenuState;
import com.garrino.stub.Engine;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ActionFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J13 Format and Display menus, J14 emulation menus, J15 context menu, J16 errors, J32. */
public class MenusTest {

	@AfterEach
	public void close() {
		UI.closeAll();
	}

	private static IContributionItem inner(IContributionItem item) {
		// Items in an editor's action bars are wrapped in SubContributionItem, so each lookup
		// unwraps them first.
		return item instanceof SubContributionItem ? ((SubContributionItem) item).getInnerItem() : item;
	}

	/** The submenu of the menu bar (or of a menu) with the given label. */
	static IMenuManager menu(IMenuManager parent, String label) {
		// Only direct children are searched, comparing the full menu text with its & mnemonic. The
		// first match wins, and null means no such menu.
		for (IContributionItem item : parent.getItems()) {
			IContributionItem i = inner(item);
			if (i instanceof MenuManager && label.equals(((MenuManager) i).getMenuText())) {
				return (IMenuManager) i;
			}
		}
		return null;
	}

	static IAction action(IMenuManager menu, String label) {
		// Matches an action's text exactly, with the & mnemonic, among the direct items only;
		// submenus are not searched. Returns null when nothing matches.
		for (IContributionItem item : menu.getItems()) {
			IContributionItem i = inner(item);
			if (i instanceof ActionContributionItem && label.equals(((ActionContributionItem) i).getAction().getText())) {
				return ((ActionContributionItem) i).getAction();
			}
		}
		return null;
	}

	/** Runs the menu's listeners as when it is shown. */
	static void show(IMenuManager menu) {
		// MenuManager.fireAboutToShow is private, so it is called by reflection. Reflection
		// failures are rethrown unchecked so the test fails.
		try {
			java.lang.reflect.Method m = MenuManager.class.getDeclaredMethod("fireAboutToShow", IMenuManager.class);
			m.setAccessible(true);
			m.invoke(menu, menu);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static IMenuManager bar(VisualSlickEditorPart part) {
		return part.getEditorSite().getActionBars().getMenuManager();
	}

	@Test
	public void formatAndDisplayMenusSendTheirCommands() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("menus", "f.txt", "text\n"));
		// The engine's view-state events, shown as check marks.
		UI.run(() -> VSECorePlugin.getDefault().getCommandManager().dispatchCommand("com.garrino.core.events.HexToggle"));
		UI.run(() -> VSECorePlugin.getDefault().getCommandManager().dispatchCommand("com.garrino.core.events.IndentWithTabsToggle"));
		UI.run(() -> {
			IMenuManager format = menu(bar(part), "F&ormat");
			IMenuManager display = menu(bar(part), "&Display");
			assertNotNull(format);
			assertNotNull(display);
			// Fired before reading check states, because the about-to-show listeners set them.
			show(display);
			assertTrue(action(display, "&Hex").isChecked());
			assertFalse(action(display, "Line Hex").isChecked());
			show(format);
			IAction reflow = action(format, "Reflow &Selection");
			// Reflow Selection is disabled while the freshly opened editor has no selection.
			assertFalse(reflow.isEnabled());
			assertEquals("Select Mode (Plain Text)...", action(format, "Select Mode (Plain Text)...").getText());
			assertTrue(action(format, "&Indent with Tabs").isChecked());
			action(format, "&Beautify...").run();
			show(display);
			GarriNoMenuAction ruler = (GarriNoMenuAction) action(display, "Overview Ruler");
			// The Overview Ruler check follows the showRuler preference.
			assertEquals(VSECorePlugin.getDefault().getPreferenceStore().getBoolean("showRuler"), ruler.isChecked());
			action(display, "&Hex").run();
		});
		// Beautify and Hex reach the engine as commands prefixed with the part's wid.
		assertTrue(Engine.commands.contains(part.getwid() + ":gui-beautify D"));
		assertTrue(Engine.commands.contains(part.getwid() + ":hex D"));
	}

	@Test
	public void emulationMenusAreInTheEditMenu() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("menus", "e.txt", "text\n"));
		UI.run(() -> {
			// The emulation items sit in the workbench's standard edit menu, found by its path.
			IMenuManager edit = bar(part).findMenuUsingPath("edit");
			assertNotNull(action(edit, "&List Clipboards..."));
			assertNotNull(action(edit, "Copy &Word"));
			IMenuManager select = menu(edit, "Se&lect");
			action(select, "&Line").run();
			assertNotNull(menu(edit, "Ot&her"));
		});
		assertTrue(Engine.commands.contains(part.getwid() + ":select-line D"));
	}

	private static List<String> captions(int handle) {
		// Reads each item of the engine menu in order and collects its caption. Separators appear
		// as "-".
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < Engine.getMenuItemCount(handle); i++) {
			MenuState s = new MenuState();
			Engine.getMenuState(handle, i, s);
			out.add(s.caption);
		}
		return out;
	}

	@Test
	public void contextMenuGetsTheProviderAndXmlItems() throws Exception {
		UI.open(UI.file("menus", "c.txt", "text\n"));
		int handle = Engine.newMenu();
		UI.run(() -> SystemContext.getInstance().onEditorContextMenuDisplay(handle));
		// A plain text file gets exactly these five items, in this order, ending with a separator.
		assertEquals(List.of("Add Bookmark", "Remove Bookmark", "Add Task", "Remove Task", "-"), captions(handle));

		UI.open(UI.file("menus", "build.xml", "<project/>\n"));
		int xml = Engine.newMenu();
		// Three separators are already in the menu before display, so the XML items are added to a
		// non-empty menu.
		for (int i = 0; i < 3; i++) {
			Engine.createMenu(xml, -1, "-", "", "", "", "", true);
		}
		UI.run(() -> SystemContext.getInstance().onEditorContextMenuDisplay(xml));
		List<String> items = captions(xml);
		assertTrue(items.contains("Switch to Ant Editor"));
		assertTrue(items.contains("Source"));
		MenuState source = new MenuState();
		// getMenuState returns the submenu handle of the Source item, whose own captions are then
		// read.
		int sub = Engine.getMenuState(xml, items.indexOf("Source"), source);
		assertEquals(List.of("Add Block Comment", "Remove Block Comment", "Format", "Compact"), captions(sub));
	}

	@Test
	public void nextAndPreviousErrorGoToProblemLines() throws Exception {
		IFile f = UI.file("menus", "err.txt", "1\n2\n3\n4\n5\n");
		for (int line : new int[] { 2, 4 }) {
			IMarker m = f.createMarker(IMarker.PROBLEM);
			m.setAttribute(IMarker.LINE_NUMBER, line);
			m.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		}
		VisualSlickEditorPart part = UI.open(f);
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.NEXT.getId()).run());
		assertEquals(2, Engine.getPLINE(part.getwid()));
		// Collects the GotoErrorAction toolbar buttons, unwrapped, in toolbar order.
		List<GotoErrorAction> buttons = UI.sync(() -> {
			List<GotoErrorAction> l = new ArrayList<GotoErrorAction>();
			for (IContributionItem item : part.getEditorSite().getActionBars().getToolBarManager().getItems()) {
				IContributionItem i = inner(item);
				if (i instanceof ActionContributionItem && ((ActionContributionItem) i).getAction() instanceof GotoErrorAction) {
					l.add((GotoErrorAction) ((ActionContributionItem) i).getAction());
				}
			}
			return l;
		});
		assertEquals(2, buttons.size());
		UI.run(() -> buttons.get(1).run());
		assertEquals(4, Engine.getPLINE(part.getwid()));
		UI.run(() -> part.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.PREVIOUS.getId()).run());
		assertEquals(2, Engine.getPLINE(part.getwid()));
	}

	@Test
	public void registrationListsTheTagFilterExtensions() {
		UI.run(() -> {
			List<?> exts = new EditorRegistration().getExtension();
			assertTrue(exts.contains("*.c"));
			assertTrue(exts.contains("*.java"));
			Shell shell = new Shell();
			// The dialog must show one check box per listed extension, in the same order.
			RegistrationDialog dlg = new RegistrationDialog(shell, exts);
			dlg.create();
			List<String> boxes = new ArrayList<String>();
			collect(dlg.getShell(), boxes);
			assertEquals(exts, boxes);
			dlg.close();
			// The dialog's parent shell is created only for this test and is disposed after it.
			shell.dispose();
		});
	}

	private static void collect(Control c, List<String> boxes) {
		// Collects the text of check-style buttons depth-first, in child order; other controls are
		// only searched for children.
		if (c instanceof Button && (c.getStyle() & SWT.CHECK) != 0) {
			boxes.add(((Button) c).getText());
		}
		if (c instanceof org.eclipse.swt.widgets.Composite) {
			for (Control k : ((org.eclipse.swt.widgets.Composite) c).getChildren()) {
				collect(k, boxes);
			}
		}
	}
}
