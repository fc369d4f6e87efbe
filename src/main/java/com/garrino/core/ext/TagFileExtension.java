package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.core.ITagFileListProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Extension point class for extensions contributed by
 *  extension point com.garrino.core.TagFileListProvider.
 * This extension point allows plug-ins to provide a list of tag
 *  files that are available for the given workspace to be included 
 *  in the list of tag files used to build up the context tagging 
 *  cache.
 * 
 * @see ITagFileListProvider
 *
 */
public class TagFileExtension {

	/**
	 * A contribution without a projectNature attribute leaves the nature null.
	 */
	private IConfigurationElement m_config;
	private final static String CLASS = "class";
	private final static String NATURE = "projectNature";
	private String m_nature;
	
	public TagFileExtension(IConfigurationElement cfg) {
		m_config = cfg;
		m_nature = cfg.getAttribute(NATURE);
	}
	
	public String getNature() {
		return m_nature;
	}
	
	/**
	 * Creates a new provider each call; creation errors are traced and give null.
	 */
	public ITagFileListProvider create() {
		try {
			Object _obj = m_config.createExecutableExtension(CLASS);
			if (_obj instanceof ITagFileListProvider) {
				return (ITagFileListProvider)_obj;
			}
		} catch (CoreException ex) {
			CoreTrace.trace(ex);
		}
		return null;
	}

}
