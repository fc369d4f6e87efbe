/*
 * A lazily created singleton that passes every handler lookup to the plug-in's extension manager;
 * release drops the instance, so the next getInstance builds a new one.
 */
package com.garrino.core.file;

import com.garrino.core.IFileHandler;
import com.garrino.core.VSECorePlugin;

import org.eclipse.ui.IEditorInput;

public class FileHandlerFactory {

	private static FileHandlerFactory m_inst = null;
	
	private FileHandlerFactory() { }
	
	public final static FileHandlerFactory getInstance() {
		if (m_inst == null)
			m_inst = new FileHandlerFactory();
		return m_inst;
	}
	
	public final static void release() {
		m_inst = null;
	}
	
	public IFileHandler getHandler(IEditorInput _ei) {
		return VSECorePlugin.getDefault().getExtensionManager().getFileHandler(_ei);
	}
}
