/*
 * Keeps a VisualSlickEditorPart in step with the workspace file it edits. On each post-change
 * event it finds the delta for that file. A move opens an editor on the new path and closes this
 * one; a delete closes the part if it is clean; a content or sync change reloads the text; a
 * marker change rebuilds the markers and ruler. Open, close and reload run through
 * Display.syncExec, so the notifying thread waits for the UI, while marker work is queued
 * asynchronously.
 */
package com.garrino.resource;

import com.garrino.core.CoreTrace;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Listens for changes in file and updates the editor accordingly. 
 */
public class DefaultResourceListener implements IResourceChangeListener {
	VisualSlickEditorPart m_part;
	public DefaultResourceListener(VisualSlickEditorPart _part) {
		m_part = _part;
	}
	
	public void resourceChanged(IResourceChangeEvent event) {
	// Other event types are ignored, and a part whose input is not a workspace file gets no
	// updates.
	if (event.getType() == IResourceChangeEvent.POST_CHANGE) {
		if (!(m_part.getEditorInput() instanceof IFileEditorInput)) {
			return;
		}
		IFile file = ((IFileEditorInput) m_part.getEditorInput()).getFile();
		// findMember returns null when the event touched no delta at this file's path, and then
		// nothing happens.
		IResourceDelta delta = event.getDelta().findMember(file.getFullPath());
		if (delta != null) {
			if (delta.getKind() == IResourceDelta.REMOVED) {
				//Was a move or delete?
				if ((delta.getFlags() & IResourceDelta.MOVED_TO) != 0) {
					//It was a move, we should open new editor on new file and close existing.
					IFile newInputFile = ResourcesPlugin.getWorkspace().getRoot().getFile(delta.getMovedToPath());
					final FileEditorInput newInput = new FileEditorInput(newInputFile);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							try {
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(newInput, VSECorePlugin.getDefault().getEditorId());
								m_part.close(false);
							} catch (PartInitException ex) {
								CoreTrace.trace(ex);
							}
						}
					});
				} else if (!m_part.isDirty()) {
					m_part.setFileDeleted(true);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							m_part.close(false);
						}
					});
				}
			}
			if ((delta.getKind() == IResourceDelta.CHANGED)) {
				if ((delta.getFlags() & (IResourceDelta.SYNC | IResourceDelta.CONTENT)) != 0) {
					m_part.setNeedsEclipseRefresh(false);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							m_part.refreshContents(m_part.getEditorInput());
						}
					});
				}
			}
			// Checked apart from the delta kind, so marker changes are handled for a removed or
			// changed file alike.
			if ((delta.getFlags() & IResourceDelta.MARKERS) != 0) {
				//Find markers and update the editor and ruler.
				IMarker[] _markers = m_part.getExtensionModel().findMarkers(null,true,IResource.DEPTH_ZERO);
				PlatformUtils.asynchEclipseExec(new MarkerUpdater(m_part, _markers, null));
				if (m_part.getRuler() != null) {
					IMarkerDelta[] markerDeltas = delta.getMarkerDeltas();
					PlatformUtils.asynchEclipseExec(new RulerUpdater(m_part, markerDeltas));				
				}
			}
		}
	}
}
}
