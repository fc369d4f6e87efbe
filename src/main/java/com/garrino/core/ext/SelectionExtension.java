/*
 * Wraps one selection helper contribution, which has no matching key; create builds the
 * contributed class once and returns that same instance on later calls.
 */
package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.selection.ISelectionHelper;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class SelectionExtension {

	private final static String CLASS = "class";
	private IConfigurationElement m_element;
	private ISelectionHelper m_instance;

	public SelectionExtension(IConfigurationElement _config) {
		m_element = _config;
	}

	public ISelectionHelper create() {
		if (m_instance != null)
			return m_instance;
		try {
			Object _obj = m_element.createExecutableExtension(CLASS);
			// A null result, a wrong type or a CoreException leaves m_instance unset, so the next
			// create retries.
			if (_obj == null) {
				return null;
			} else if (_obj instanceof ISelectionHelper) {
				m_instance = (ISelectionHelper) _obj;
				return m_instance;
			} else {
				return null;
			}
		} catch (CoreException ex) {
			CoreTrace.trace(ex);
			return null;
		}
	}

}
