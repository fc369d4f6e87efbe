/*
 * Wraps one menu provider contribution. The constructor splits its comma-separated
 * extensionModelType attribute into trimmed names, handlesExtension tests a model class name
 * against them, and create builds the contributed class once and then reuses it.
 */
package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.eclipse.model.IMenuProvider;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class MenuExtension {

	private final static String EXTENSIONS = "extensionModelType";
	private final static String CLASS = "class";
	private ArrayList m_exts = new ArrayList();
	private IConfigurationElement m_element;
	private IMenuProvider m_instance;

	public MenuExtension(IConfigurationElement _config) {
		String exts = _config.getAttribute(EXTENSIONS);
		// The attribute must be present, because StringTokenizer throws on null; empty tokens are
		// skipped, so " a, b,,c" yields a, b and c.
		StringTokenizer _tok = new StringTokenizer(exts, ",");
		while (_tok.hasMoreTokens()) {
			m_exts.add(_tok.nextToken().trim());
		}
		m_element = _config;
	}

	public IMenuProvider create() {
		if (m_instance != null)
			return m_instance;
		try {
			Object _obj = m_element.createExecutableExtension(CLASS);
			// A null result, a wrong type or a CoreException returns null without caching, so a
			// later call tries again.
			if (_obj == null) {
				return null;
			} else if (_obj instanceof IMenuProvider) {
				m_instance = (IMenuProvider) _obj;
				return m_instance;
			} else {
				return null;
			}
		} catch (CoreException ex) {
			CoreTrace.trace(ex);
			return null;
		}
	}

	public boolean handlesExtension(String modelClassName) {
		return m_exts.contains(modelClassName);
	}

}
