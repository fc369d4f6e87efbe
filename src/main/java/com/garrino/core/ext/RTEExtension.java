/*
 * Wraps one real-time error provider contribution, matched by model class. The comma-separated
 * extensionModelType attribute becomes a list of trimmed class names, and create returns a fresh
 * provider on each call, or null on failure.
 */
package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.core.IRealTimeErrorProvider;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class RTEExtension {

	private IConfigurationElement m_config;
	private final static String CLASS = "class";
	private final static String EXT_MODEL = "extensionModelType";
	private ArrayList m_exts = new ArrayList();
	
	public RTEExtension(IConfigurationElement _cfg) {
		String exts = _cfg.getAttribute(EXT_MODEL);
		StringTokenizer _tok = new StringTokenizer(exts, ",");
		while (_tok.hasMoreTokens()) {
			String et = _tok.nextToken().trim();
			m_exts.add(et);
		}
		m_config = _cfg;
	}

	public IRealTimeErrorProvider create() {
		try {
			Object _obj = m_config.createExecutableExtension(CLASS);
			if (_obj instanceof IRealTimeErrorProvider) {
				return (IRealTimeErrorProvider)_obj;
			}
		} catch (CoreException ex) {
			CoreTrace.trace(ex);
		}
		return null;
	}
	
	public boolean handlesModel(Class _modelClass) {
		// Compares Class.getName(), the binary name, so a nested class must be listed as
		// Outer$Inner; a null class throws.
		return m_exts.contains(_modelClass.getName());
	}
}
