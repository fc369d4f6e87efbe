package com.garrino.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;

/**
 * The status icon in the window's status trim (id com.garrino.swt.StatusIcon), where GarriNo
 * shows its status icons. Each window's control is kept so it can be found again.
 */
public class StatusIcon extends WorkbenchWindowControlContribution {

	private static Map<IWorkbenchWindow, Label> m_controls = new HashMap<IWorkbenchWindow, Label>();

	protected Control createControl(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		// A later control for the same window replaces the earlier entry.
		m_controls.put(getWorkbenchWindow(), label);
		return label;
	}

	/**
	 * @return the status icon control of the window, or null when it has none
	 */
	public static Label getControl(IWorkbenchWindow window) {
		Label label = m_controls.get(window);
		// Entries stay in the map after their label is disposed, so a disposed label counts as no
		// control.
		if (label == null || label.isDisposed()) {
			return null;
		}
		return label;
	}
}
