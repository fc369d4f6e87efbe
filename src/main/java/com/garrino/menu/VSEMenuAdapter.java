/*
 * Binds one macro name to a menu item and runs that macro in the active editor when the item is
 * selected.
 */
package com.garrino.menu;

import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Implementation of SelectionListener to enable command selection from the context menu.
 */
public class VSEMenuAdapter implements SelectionListener {
	protected String m_macro;
	
	public VSEMenuAdapter(final String macro) {
		m_macro = macro;
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	public void widgetSelected(SelectionEvent e) {
		// Deferred through PlatformUtils.asynchEclipseExec, so the macro runs after the listener
		// returns. The active editor part is looked up only when the runnable runs, and the macro
		// gets an empty third argument.
		PlatformUtils.asynchEclipseExec(new Runnable() {
			public void run() {
			GarriNoSystem.getInstance().vsexecute(VSECorePlugin.getDefault().getActiveEditorPart().getwid(), m_macro, "");			
		}});
	}

}
