/*
 * Chooses the editor input for a file path: a workspace file input when the path lies inside the
 * workspace, otherwise a SlickEditorInput that wraps the raw name.
 */
package com.garrino.core.file;

import com.garrino.eclipse.SlickEditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;

public class EditorInputFactory {

	public static IEditorInput getEditorInput(String bufferName, int openingFromWid) {
				
		// check if we can find the file in the current workspace
		IFile myfile = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation (new Path(bufferName));
		// getFileForLocation returns null for locations outside the workspace.
		if (myfile != null) {
			return new FileEditorInput(myfile);
		}
		return new SlickEditorInput(bufferName);
	}

	
}
