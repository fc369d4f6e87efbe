/*
 * Reacts to workspace changes that touch the file open in one GarriNo editor part. Only
 * post-change events for file-backed inputs are examined, and the delta for the part's file picks
 * the action. A move rebinds the part to the new file with a fresh extension model, a deletion
 * closes a clean part, a content change reloads the buffer, and a marker change refreshes markers.
 * UI work goes through Display.syncExec, so the notifying thread blocks until the part has been
 * updated.
 */
package com.garrino.editor;

import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.model.ExtensionModelFactory;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.FileEditorInput;

public class VSEResourceListener implements IResourceChangeListener {
	protected VisualSlickEditorPart m_part;

	public VSEResourceListener(VisualSlickEditorPart part) {
		m_part = part;
	}

	public void resourceChanged(IResourceChangeEvent event) {
		// Only POST_CHANGE events are handled here; every other event type returns at once.
		if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
			return;
		}
		// Inputs that are not workspace files have no resource delta to look up.
		if (!(m_part.getEditorInput() instanceof IFileEditorInput)) {
			return;
		}
		final IFile file = ((IFileEditorInput) m_part.getEditorInput())
				.getFile();

		// findMember returns null when the event touched only other resources, so unrelated
		// changes fall through without any action.
		IResourceDelta delta = event.getDelta().findMember(file.getFullPath());
		if (delta != null) {
			if (delta.getKind() == IResourceDelta.REMOVED) {
				// A REMOVED delta carrying MOVED_TO means the file was renamed or moved, so the
				// part follows the file instead of closing.
				if ((delta.getFlags() & IResourceDelta.MOVED_TO) != 0) {
					final IFile newInputFile = ResourcesPlugin.getWorkspace()
							.getRoot().getFile(delta.getMovedToPath());
					final FileEditorInput newInput = new FileEditorInput(
							newInputFile);
					m_part.setInput(newInput);

					final IExtensionModel newModel = ExtensionModelFactory
							.createModel(newInput);
					// When no model can be built, the part keeps the new input but its model and
					// contents are not refreshed.
					if (newModel == null) {
						return;
					}
					newModel.setEditorPart(m_part);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							newModel.init(newInput);
							m_part.setExtensionModel(newModel);
							m_part.refreshContents(newInput);
							GarriNoSystem
									.getInstance()
									.vsexecute(
											m_part.getwid(),
											"eclipse_sync_buf_date",
											"D");
							m_part.fireInputPropertyChanged();
						}
					});
				} else if (!m_part.isDirty()) {
					// This branch is reached only for a plain deletion of a part with no unsaved
					// edits; a dirty part stays open. close(false) closes without a save prompt.
					m_part.setFileDeleted(true);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							m_part.close(false);
						}
					});
				}
			}
			if (delta.getKind() == IResourceDelta.CHANGED) {
				// CONTENT or REPLACED means the bytes on disk changed, so the buffer is reloaded
				// from the part's current input.
				if ((delta.getFlags() & (IResourceDelta.CONTENT | IResourceDelta.REPLACED)) != 0) {
					m_part.setNeedsEclipseRefresh(false);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							m_part.refreshContents(m_part.getEditorInput());
						}
					});
				}
			}
			// If markers on the file change
			if ((delta.getFlags() & IResourceDelta.MARKERS) != 0) {
				// getLocation is null for a file with no local file-system location, and markers
				// are updated by that path string.
				if (file.getLocation() != null) {
					MarkerManager.updateMarkersForFile(file.getLocation().toString());
				}
			}
		}
	}

}
