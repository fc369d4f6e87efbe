/*
 * Lets an implementor hand out an Eclipse workbench window on request.
 */
package com.garrino.swt;

import org.eclipse.ui.IWorkbenchWindow;

public interface IWorkbenchWindowProvider {

	public IWorkbenchWindow getWorkbenchWindow();
}
