package com.garrino.resource;

import com.garrino.eclipse.model.IExtensionModel;

import org.eclipse.core.resources.IMarker;

/**
 * Lets an editor hide some markers, while MarkerUpdater still handles type translation.
 */
public interface IMarkerFilter {
	/**
	 * Indicates if the given marker should be shown in the editor. 
	 * @param model - extension model of the editor, may be null.
	 * @param m - marker to test.
	 * @return true if this marker should be shown
	 */
	public boolean shouldShow(IExtensionModel model, IMarker m);

}
