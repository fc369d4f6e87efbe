package com.garrino.resource;

import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VSEOverviewRuler;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IResourceDelta;

/**
 * Regular updater for the Overview ruler.
 * 
 */
public class RulerUpdater implements Runnable {

	/**
	 * Editor part whose overview ruler is refreshed; may be null, in which case run does nothing.
	 */
	private VisualSlickEditorPart fPart;
	private IMarkerDelta[]        fChanges;

	/**
	 * Constructor for RulerUpdater.
	 * 
	 * @param part
	 * @param changes
	 */
	public RulerUpdater(VisualSlickEditorPart part, IMarkerDelta[] changes) {

		fPart    = part;
		fChanges = changes;
	}

	@Override
	public void run() {

		// A null or empty delta array means there is nothing to update.
		if (fChanges == null || fChanges.length == 0) {
			return;
		}

		// The editor control may already be disposed by the time this runs, so touching the ruler
		// would fail.
		if (fPart == null
				|| fPart.getEditor() == null
				|| fPart.getEditor().isDisposed()) {
			return;
		}

		VSEOverviewRuler ruler   = fPart.getRuler();
		VSECorePlugin    vsePlugin = VSECorePlugin.getDefault();
		
		for (int i = 0; i < fChanges.length; i++) {
			
			int kind = fChanges[i].getKind();
			
			if (kind == IResourceDelta.ADDED) {
				// Added markers with no shown type are skipped and cause no redraw.
				String type = vsePlugin.showingType(fChanges[i].getMarker());
				if (type == null || type.equals("")) {
					continue;
				}
				ruler.getControl().redraw();
			}
			else if (kind == IResourceDelta.REMOVED || kind == IResourceDelta.CHANGED) {
				// A changed marker loses its old mark here; the redraw that follows paints it again
				// at its current line.
				ruler.removeMarker(fChanges[i].getMarker());
			}
		}
	}
}
