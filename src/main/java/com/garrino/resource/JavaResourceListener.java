/*
 * Follows the same steps as DefaultResourceListener for moves, deletes and content changes of the
 * edited file, but differs in marker handling. Markers are collected only when the part has an
 * extension model, and each one passes through an RTEMarkerFilter before it is added to the
 * editor.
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
public class JavaResourceListener implements IResourceChangeListener {
	VisualSlickEditorPart m_part;
	/**
	 * Created once per listener and handed to every MarkerUpdater the listener queues.
	 */
	IMarkerFilter m_filter;
	public JavaResourceListener(VisualSlickEditorPart _part) {
		m_part = _part;
		m_filter = new RTEMarkerFilter();
	}
	
	public void resourceChanged(IResourceChangeEvent event) {
		
	if (event.getType() == IResourceChangeEvent.POST_CHANGE) {
		if (!(m_part.getEditorInput() instanceof IFileEditorInput)) {
			return;
		}
		IFile file = ((IFileEditorInput) m_part.getEditorInput()).getFile();
		// Null when this event has no delta at the edited file's path.
		IResourceDelta delta = event.getDelta().findMember(file.getFullPath());
		if (delta != null) {
			if (delta.getKind() == IResourceDelta.REMOVED) {
				//Was a move or delete?
				if ((delta.getFlags() & IResourceDelta.MOVED_TO) != 0) {
					//It was a move, we should open new editor on new file and close existing.
					IFile newInputFile = ResourcesPlugin.getWorkspace().getRoot().getFile(delta.getMovedToPath());
					final FileEditorInput newInput = new FileEditorInput(newInputFile);
					// Like DefaultResourceListener, this opens and closes on the UI thread through
					// syncExec. The old part stays open if opening the new one failed.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
						try {
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(newInput, 
									VSECorePlugin.getDefault().getEditorId());
							m_part.close(false);						
						} catch (PartInitException ex) {
							CoreTrace.trace(ex);
						}
						}
					});
				} else if (!m_part.isDirty()) {
					// The deleted flag is set before the close, and the close waits on the UI
					// thread. A dirty part skips both steps and stays open.
					m_part.setFileDeleted(true);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							m_part.close(false);
						}
					});
				}
			}
			if ((delta.getKind() == IResourceDelta.CHANGED)) {
				// Either flag triggers a reload. For example, CONTENT alone gives a nonzero mask,
				// and the text is reloaded from the current editor input.
				if ((delta.getFlags() & (IResourceDelta.SYNC | IResourceDelta.CONTENT)) != 0) {
					m_part.setNeedsEclipseRefresh(false);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							m_part.refreshContents(m_part.getEditorInput());
						}
					});
				}
			}
			if ((delta.getFlags() & IResourceDelta.MARKERS) != 0) {
				//Find markers and update the editor and ruler.
				if (m_part.getExtensionModel() != null) {
					// Reached only when the part has an extension model; without one, marker
					// changes are skipped entirely.
					IMarker[] _markers = m_part.getExtensionModel().findMarkers(null, true, IResource.DEPTH_ZERO);
					PlatformUtils.asynchEclipseExec(new MarkerUpdater(m_part, _markers, m_filter));
					// Ruler deltas are queued after the marker rebuild, and only if the part has a
					// ruler.
					if (m_part.getRuler() != null) {
						IMarkerDelta[] markerDeltas = delta.getMarkerDeltas();
						PlatformUtils.asynchEclipseExec(new RulerUpdater(m_part, markerDeltas));				
					}
				}
			}
		}
	}
}
}
