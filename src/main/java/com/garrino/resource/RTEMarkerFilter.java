package com.garrino.resource;

import com.garrino.eclipse.model.IExtensionModel;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;

/**
 * Hides Java problem and task markers while RTE is enabled for the model;
 * all other markers, such as breakpoints, are shown.
 */
public class RTEMarkerFilter implements IMarkerFilter {

	private static final String PROBLEM_JAVA = "org.eclipse.jdt.core.problem";
	private static final String ECLIPSE_ERROR_SUPERTYPE = "org.eclipse.core.resources.problemmarker";
	private static final String TASK_JAVA = "org.eclipse.jdt.core.task";

	/**
	 * The marker is shown when there is no model or RTE is off, and also when the type lookup
	 * throws. Only Java problems, problem subtypes and Java tasks are hidden.
	 */
	public boolean shouldShow(IExtensionModel model, IMarker m) {
		try {
		
			if (model == null || !model.isRTEEnabled()) {
				return true;
			}
			String type = m.getType();
	
			if (type.equals(PROBLEM_JAVA) || m.isSubtypeOf(ECLIPSE_ERROR_SUPERTYPE) || type.equals(TASK_JAVA)) {
				return false;
			}
			return true;
		} catch (CoreException e) {
			return true;
		}
	}
}
