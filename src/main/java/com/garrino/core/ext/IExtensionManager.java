/*
 * Declares the lookup contract for contributed providers, with one extension point identifier
 * constant per kind of contribution. Each getter takes the key its providers are matched on: a
 * file extension for models; a model class for breakpoint, menu, C project info and real-time
 * error providers; a command id; an editor input for file handlers; and a project nature for tag
 * file lists. Selection helpers have no key and come back together as an array.
 */
package com.garrino.core.ext;

import com.garrino.core.ICProjectInfoProvider;
import com.garrino.core.IFileHandler;
import com.garrino.core.IRealTimeErrorProvider;
import com.garrino.core.ITagFileListProvider;
import com.garrino.core.IVSECommand;
import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.IMenuProvider;
import com.garrino.selection.ISelectionHelper;

import org.eclipse.ui.IEditorInput;

public interface IExtensionManager {

	/**
	 * Each constant holds the full identifier of one extension point, whose contributions the
	 * matching getter below serves.
	 */
	public final static String MODEL_EXTENSION_ID = "com.garrino.core.ModelProvider";
	public final static String BREAKPOINT_EXTENSION_ID = "com.garrino.core.BreakpointProvider";
	public final static String MENU_EXTENSION_ID = "com.garrino.core.MenuProvider";
	public final static String SELECTION_EXTENSION_ID = "com.garrino.core.SelectionHelper";
	public final static String CPROJECT_INFO_EXTENSION_ID = "com.garrino.core.CProjectInfoProvider";
	public final static String COMMAND_EXTENSION_ID = "com.garrino.core.VSECommand";
	public final static String RTE_EXTENSION_ID = "com.garrino.core.RealTimeErrorProvider";
	public final static String TAGFILE_EXTENSION_ID = "com.garrino.core.TagFileListProvider";
	public final static String FILEHANDLER_EXTENSION_ID = "com.garrino.core.FileHandler";

	public IExtensionModel getExtensionModel(String fileExt);
	
	public IBreakpointUIProvider getBreakpointProvider(Class modelClass);
	
	public IMenuProvider getMenuProvider(Class modelClass);
	
	public ISelectionHelper[] getSelectionHelpers();
	
	public ICProjectInfoProvider getCProjectInfoProvider(Class modelClass);
	
	public IVSECommand getCommand(String cmdId);
	
	public IFileHandler getFileHandler(IEditorInput input);
	
	public IRealTimeErrorProvider getRTEProvider(Class modelClass);
	
	public ITagFileListProvider getTagFileListProvider(String projectNature);
}
