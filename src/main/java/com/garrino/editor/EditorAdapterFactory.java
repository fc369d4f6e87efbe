package com.garrino.editor;

import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.ui.actions.IRunToLineTarget;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;

/**
 * Offers the breakpoint toggle and run-to-line targets of a GarriNo editor part, so the debug
 * platform's Toggle Breakpoint and Run to Line actions reach it.
 */
public class EditorAdapterFactory implements IAdapterFactory {

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		// Any other adaptable gets null, so the platform looks for the target elsewhere.
		if (adaptableObject instanceof VisualSlickEditorPart) {
			if (adapterType == IToggleBreakpointsTarget.class) {
				// A new adapter is made on each request; none is cached or kept with the part.
				return (T) new ToggleBreakpointsAdapter();
			}
			if (adapterType == IRunToLineTarget.class) {
				return (T) new RunToLineAdapter();
			}
		}
		return null;
	}

	/**
	 * Must list the same two types that getAdapter answers.
	 */
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IToggleBreakpointsTarget.class, IRunToLineTarget.class };
	}
}
