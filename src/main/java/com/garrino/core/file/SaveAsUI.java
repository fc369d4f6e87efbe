package com.garrino.core.file;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SaveAsDialog;

/**
 * Utility class to prompt for a workspace path to save a file as.
 */
public class SaveAsUI 
{
	// Results from running the dialog.
	private IPath _result = null;
	
	/**
	 * The dialog is not shown until show() is called.
	 */
	public SaveAsUI() 
	{
		
	}
	
	/**
	 * Returns false on cancel and leaves the result unchanged; the original file, when not null,
	 * pre-fills the dialog.
	 */
	public boolean show(IFile _originalPath) 
	{
		Shell _sh = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		SaveAsDialog _dlg = new SaveAsDialog(_sh);
		if ( _originalPath != null )
		{
			_dlg.setOriginalFile(_originalPath);
		}
		_dlg.create();
		if ( _dlg.open() == Window.CANCEL)
			return false;
		_result = _dlg.getResult();
		return true;
	}
	
	/**
	 * Returns an IPath location of the user-specified resource path.
	 */
	public IPath getResult()
	{
		// This is null until show() has returned true.
		return _result;
	}
	
}
