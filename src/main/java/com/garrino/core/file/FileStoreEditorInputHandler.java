package com.garrino.core.file;

import com.garrino.core.IFileHandler;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.swt.EditorAPI;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.File;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.text.MessageFormat;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.FileEditorInput;

/**
 * This class is a file handler for file store editor inputs,
 * which are read from and written to the local file system.
 */
public class FileStoreEditorInputHandler implements IFileHandler          
{
	/**
	 * Claims only FileStoreEditorInput; open() casts to that type without checking, so it relies
	 * on this test passing first.
	 */
	public boolean handles(IEditorInput _ei) 
	{
		if (_ei instanceof FileStoreEditorInput) 
		{
			return true;
		}
		return false;
	}

	public void open(VisualSlickEditorPart _editor, IEditorInput _ei) 
	throws FileHandlerException
	{
		try
		{
		  FileStoreEditorInput _input = (FileStoreEditorInput)_ei;
			URI _uri = _input.getURI();
			
			// Only the URI path is used and it is resolved against the local file system, so any
			// scheme or authority in the URI is dropped.
			IFileStore ifs = EFS.getLocalFileSystem().getStore(new Path(_uri.getPath()));
			IPath path = new Path(_uri.getPath());
			// We must check to see if there are any other windows that currently have
			// this buffer open.  If other windows have it open, then we must do another
			// open buffer and set the buf_id to be the same.  This problem is caused by
			// the use of buf_ids, rather than file names
			boolean found_other_buffers = GarriNoSystem.findBuffer(_editor.getEditor().getController().getBufferId(), 
					_editor.getwid());
			// When another window already shows this buffer, open it again to share the buffer id
			// instead of rereading the file from disk.
			if ( found_other_buffers )
			{
				int _ret = EditorAPI.openFile(_editor.getEditor(), path.toOSString());
				if ( _ret < 0 )
				{
					throw new FileHandlerException("Unable to open buffer");
				}
			}
			else
			{				
				String _ret = EditorAPI.readFile(_editor.getEditor(), path.toOSString());
				// readFile reports failure by returning a message that begins with "Unable" rather
				// than by throwing.
				if ( _ret.startsWith("Unable") )
				{
					throw new FileHandlerException(_ret);
				}
				// Read-only state, clean flag and buffer date are set only on a fresh read; a
				// shared buffer keeps the state it already has.
				_editor.getEditor().setReadOnly( ifs.fetchInfo().getAttribute(EFS.ATTRIBUTE_READ_ONLY) );	
				_editor.setDirty(false);
				GarriNoSystem.getInstance().vsexecute(_editor.getwid(), 
						"eclipse_sync_buf_date", "");
				_editor.getEditor().setNeedsErrorCheck(true);				
			}
		}
		catch ( Exception e )
		{
			// Every failure, including the FileHandlerExceptions thrown above, is wrapped once
			// more here.
			throw new FileHandlerException(e);
		}
	}

	public void save(VisualSlickEditorPart _editor, IEditorInput _ei)         
	throws FileHandlerException
	{
		boolean lineEndingsSet = false;
		boolean stripTrailing = false;
		try
		{
			// A save-as to a workspace location hands over a FileEditorInput, which is passed to
			// FileEditorInputHandler.
			if ( _ei instanceof FileStoreEditorInput )
			{
				FileStoreEditorInput _input = (FileStoreEditorInput)_ei;
				URI _uri = _input.getURI();
				
				IFileStore ifs = EFS.getLocalFileSystem().getStore(new Path(_uri.getPath()));
				String _buf = _editor.getEditor().getText(1);
				String lineEndings = _editor.getEditor().getLineEndings();
				stripTrailing = _editor.getEditor().getStripTrailingSpaces() == 1;
				String eol = "\n";
				// Empty or "A" keeps the buffer's own line endings. "D" means CRLF, "U" means LF
				// and "M" means CR; any other code leaves them unchanged.
				if ( lineEndings != null && !lineEndings.equals("") && !lineEndings.equals("A") )
				{
					if ( lineEndings.equals("D") )
					{
						eol = "\r\n";
						lineEndingsSet = true;
					}						
					else if ( lineEndings.equals("U") )
						lineEndingsSet = true;
					else if ( lineEndings.equals("M") )
					{
						eol = "\r";
						lineEndingsSet = true;
					}						
				}
				if ( stripTrailing )
				{
					// Trailing spaces are stripped inside the editor itself, so the text has to be
					// fetched again afterwards.
					GarriNoSystem.getInstance().vsexecute(_editor.getwid(), 
							"remove_trailing_spaces", "");
					_buf = _editor.getEditor().getText(1);					
				}
				if ( lineEndingsSet )
				{
					// Each CRLF is matched before a lone CR or LF, so "a\r\nb" with eol "\r"
					// becomes "a\rb" and not "a\r\rb".
					_buf = _buf.replaceAll("\\r\\n|\\r|\\n", eol);
				}
				OutputStream out = ifs.openOutputStream(EFS.NONE, null);
				// The file argument is null here, so when GarriNo gives no charset the workspace
				// default encoding is used.
				String charset = FileUtilities.getCharsetForFile(null, _editor.getEditor(), _editor.getFullFileName());
				try
				{
					if ( charset == null )
					{
						// This branch uses the platform default encoding.
						out.write(_buf.getBytes());					
					}
					else
					{
						try 
						{
							out.write(_buf.getBytes(charset));
						} 
						catch (UnsupportedEncodingException e) 
						{
							throw new FileHandlerException(e);
						}					
					}
				}
				finally
				{
					out.close();
				}
				_editor.getEditor().setNeedsErrorCheck(true);
			}
			else if ( _ei instanceof FileEditorInput )
			{
				FileEditorInputHandler handler = new FileEditorInputHandler();
				handler.save(_editor, _ei);
			}
		}
		catch (Exception e )
		{
			throw new FileHandlerException(e);
		}
		// The buffer was changed by stripping or line-ending conversion, so reload it and put the
		// cursor back where it was.
		if ( stripTrailing || lineEndingsSet )
		{
			int line = _editor.getEditor().getPLINE();
			int col = _editor.getEditor().getCol();
			_editor.refreshContents(_editor.getEditorInput());
			_editor.getEditor().gotoLine(line, col);
		}		
	}

	public void saveAs(VisualSlickEditorPart _editor, IEditorInput _ei)
	throws FileHandlerException
	{
		// The user wants to save the file as a local file
		// So, we're going to prompt them for a file name,
		// then set the editor input to be this new file.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		FileDialog dialog= new FileDialog(shell, SWT.SAVE);            
		// The cast assumes the input is an IURIEditorInput; toPath may return null when the URI is
		// not a local file.
		IPath oldPath= URIUtil.toPath(((IURIEditorInput)_ei).getURI());
		if (oldPath != null) 
		{
			dialog.setFileName(oldPath.lastSegment());
			dialog.setFilterPath(oldPath.toOSString());
		}				
		String path= dialog.open();
		if (path == null) 
		{
			// A FileHandlerException built with true signals that the user cancelled, not that an
			// error occurred.
			throw new FileHandlerException(true);
		}
		File localFile= new File(path);
		if (localFile.exists())
		{
			MessageDialog overwriteDialog= new MessageDialog(shell, 
					VSECorePlugin.getResourceString("com.garrino.saveAs.fileExistsDialogTitle"), 
					null,
					MessageFormat.format(VSECorePlugin.getResourceString("com.garrino.saveAs.fileExistsMessage"), new Object[] { path } ), 
					MessageDialog.WARNING,
					new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL },
					1);
			// open() returns the index of the pressed button; 0 is "Yes"
			if (overwriteDialog.open() != 0)
			{
				throw new FileHandlerException(true);
			}
		}
		IFileStore fileStore;
		try 
		{
			fileStore= EFS.getStore(localFile.toURI());
		}
		catch (CoreException ex) 
		{
			String title= VSECorePlugin.getResourceString("com.garrino.saveAs.errorDialogTitle");
			String msg= MessageFormat.format(VSECorePlugin.getResourceString("com.garrino.saveAs.errorMessage"), 
					new Object[]{ex.getMessage()} ); 
			MessageDialog.openError(shell, title, msg);
			throw new FileHandlerException(true);
		}

		// Establish a file editor input, if possible
		IFile _f = null;
		IWorkspaceRoot workspaceRoot= ResourcesPlugin.getWorkspace().getRoot();
		IFile[] files= workspaceRoot.findFilesForLocationURI(fileStore.toURI());
		// A workspace IFile is used only when exactly one resource maps to the location; zero or
		// several matches fall back to a file-store input.
		if (files != null && files.length == 1)
		{
			_f = files[0];
		}
		IEditorInput input;
		if (_f != null) 
		{
			input= new FileEditorInput(_f);
		} 
		else 
		{
			input= new FileStoreEditorInput(fileStore);
		}

		
		// Save content of the editor part to the new input.
		save(_editor, input);

		try
		{
			// Replace the editor input in Eclipse's models with
			// the same editor input we saved the text to for GarriNo
			_editor.init((IEditorSite)_editor.getSite(), input); 
			IExtensionModel _model = _editor.getMarkerManager().getExtensionModel();
			_model.setEditorPart(_editor);
			_editor.setExtensionModel(_model);
			// Real-time error checking is reattached only when the model has it enabled, and old
			// errors are cleared first.
			if ( _model.isRTEEnabled() )
			{
				_model.clearRealTimeErrors();
				_editor.getRTEProvider().attach( _editor );
				_editor.getRTEProvider().synchronizeEditor( _editor );
				if (_editor.getDocument() != null)
				{
					_editor.getRTEProvider().attachDocument( _editor.getDocument() );
					_editor.getEditor().setNeedsErrorCheck(true);
				}
				_model.getEditorPart().getMarkerManager().updateMarkers();
				_model.getEditorPart().getMarkerManager().syncMarkerChanges();
			}
			_editor.setDirty(false);
		}
		catch (CoreException e)
		{
			throw new FileHandlerException(e);
		}
		// Always reloads from the new input, even when nothing was stripped or converted.
		_editor.refreshContents(_editor.getEditorInput());
	}

}
