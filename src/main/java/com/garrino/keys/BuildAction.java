/*
 * Runs an incremental build of the project that owns the active editor's file, and shows an error
 * dialog if the build throws.
 */
package com.garrino.keys;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDEActionFactory;

public class BuildAction extends BaseGlobalAction {

	@Override
	public String getId() {
		return IDEActionFactory.BUILD_PROJECT.getId();
	}

	public void run() {
		// Each check ends silently: no active part, no file or no project means no build.
		if (updatePart()) {
			IFile _f = m_part.getFile();
			if (_f != null) {
				IProject _project = _f.getProject();
				if (_project != null) {
					try {
						// Passes no progress monitor.
						_project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
					} catch (CoreException e) {
						// The error box is parented to the active workbench window's shell.
						MessageBox _mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.ICON_ERROR);
						_mb.setText("Build Error.");
						_mb.setMessage("The build failed.  Reason: " + e.getLocalizedMessage());
						_mb.open();
					}
				}
			}
		}
	}
}
