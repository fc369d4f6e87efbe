/*
 * Hands back the window it was built with, unchanged, to code that asks an
 * IWorkbenchWindowProvider for a window.
 */
package com.garrino.swt;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Provides a workbench window that already exists.
 */
public class ExistingWindowProvider implements IWorkbenchWindowProvider {

	private IWorkbenchWindow m_window;

	public ExistingWindowProvider(IWorkbenchWindow window) {
		m_window = window;
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return m_window;
	}
}
