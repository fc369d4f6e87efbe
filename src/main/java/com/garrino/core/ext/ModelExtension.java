/*
 * Wraps one model contribution, keyed by the file extensions in its comma-separated extensions
 * attribute. create builds a new IExtensionModel on every call and returns null when creation
 * fails or yields another type.
 */
package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.eclipse.model.IExtensionModel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class ModelExtension {

	private final static String EXTENSIONS = "extensions";
	private final static String CLASS = "class";
	private ArrayList m_exts = new ArrayList();
	private IConfigurationElement m_element;

	public ModelExtension(IConfigurationElement _config) {
		String exts = _config.getAttribute(EXTENSIONS);
		StringTokenizer _tok = new StringTokenizer(exts, ",");
		while (_tok.hasMoreTokens()) {
			m_exts.add(_tok.nextToken().trim());
		}
		m_element = _config;
	}

	public IExtensionModel create() {
		try {
			Object _obj = m_element.createExecutableExtension(CLASS); 
			if (_obj == null)
				return null;
			if (_obj instanceof IExtensionModel)
				return (IExtensionModel)_obj;
			return null;
		} catch (CoreException ex) {
			CoreTrace.trace(ex);
			return null;
		}
	}

	/**
	 * Matching is exact and case-sensitive against the trimmed tokens, so "C" does not match a
	 * contribution that lists "c".
	 */
	public boolean handlesExtension(String fileExt) {
		return m_exts.contains(fileExt);
	}

}
