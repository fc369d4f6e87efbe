package com.garrino.swt;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;

/**
 * Follows the dirty state of a GarriNo editor part and refreshes the part's action bars, so
 * the actions that depend on it (save, revert) are updated when it changes.
 */
public class VSEDirtyStateTracker implements IPropertyListener {

	public void propertyChanged(Object source, int propId) {
		// Other properties and other sources are ignored.
		if (propId == IEditorPart.PROP_DIRTY && source instanceof VisualSlickEditorPart) {
			VisualSlickEditorPart _part = (VisualSlickEditorPart) source;
			// A part that isn't initialized yet has no site; the update is then skipped.
			if (_part.getEditorSite() != null) {
				_part.getEditorSite().getActionBars().updateActionBars();
			}
		}
	}
}
