/*
 * Opens, saves and re-saves editor inputs that supply a file-system path through
 * ILocationProvider, loading and writing the text through the GarriNo editor behind a
 * VisualSlickEditorPart. open and save each resolve the path from the input when they are called.
 * A save to a path that maps to an existing workspace file goes through IFile with history kept;
 * any other existing path is saved by the editor's own save command. A successful saveAs writes to
 * a workspace file and rebinds the editor to a FileEditorInput with a new extension model.
 */
package com.garrino.core.file;

import com.garrino.core.IFileHandler;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.model.ExtensionModelFactory;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.swt.EditorAPI;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.ILocationProvider;
import org.eclipse.ui.part.FileEditorInput;

/**
 * This class is a file handler for location provider style
 * editor inputs. A major difference in this class, in
 * contrast to FileEditorInputHandler, is that this class
 * is designed to handle files that are NOT in Eclipse's
 * workbench.  In other words, the files to be edited by
 * this class do not belong in an Eclipse project.
 */
public class LocationProviderHandler implements IFileHandler 
{

	public void open(VisualSlickEditorPart _editor, IEditorInput _ei) 
	   throws FileHandlerException
	{
		// The cast relies on handles having accepted this input; the path must then be non-null
		// and name an existing file before any buffer work.
		ILocationProvider _provider = (ILocationProvider)_ei;
		IPath _path = _provider.getPath(_ei);
		if ( _path == null )
		{
			throw new FileHandlerException ("Unable to open file.  Path was null.");
		}
		File f = _path.toFile();
		if ( !f.exists() )
		{
			throw new FileHandlerException("Unable to open file.  It does not exist.");
		}
		else
		{
			// We must check to see if there are any other windows that currently have
			// this buffer open.  If other windows have it open, then we must do another
			// open buffer and set the buf_id to be the same.  This problem is caused by
			// the use of buf_ids, rather than file names
			boolean found_other_buffers = GarriNoSystem.findBuffer(_editor.getEditor().getController().getBufferId(), 
					_editor.getwid());
			// For a shared buffer, openFile signals failure with a negative value; otherwise
			// readFile signals failure with a message that starts with "Unable", and that message
			// becomes the exception text.
			if ( found_other_buffers )
			{
				int _ret = EditorAPI.openFile(_editor.getEditor(), f.getAbsolutePath());
				if ( _ret < 0 )
				{
					throw new FileHandlerException("Unable to open buffer");
				}
			}
			else
			{				
				String _ret = EditorAPI.readFile(_editor.getEditor(), f.getAbsolutePath());
				if ( _ret.startsWith("Unable") )
				{
					throw new FileHandlerException(_ret);
				}
			}
			// Both branches reach this line, so the read-only state always follows the file's
			// current write permission.
			_editor.getEditor().setReadOnly( !f.canWrite() );
			_editor.setAllowSaveAs(true);
		}
		
	}

	public void save(VisualSlickEditorPart _editor, IEditorInput _ei)        
	   throws FileHandlerException
	{
		boolean lineEndingsSet = false;
		boolean stripTrailing = false;
		ILocationProvider _provider = (ILocationProvider)_ei;
		IPath _p = _provider.getPath(_ei);
		// A null path or a file missing on disk makes save return without writing and without
		// raising an error.
		if ( _p != null )
		{
			File f = new File(_p.toOSString());
			if ( f.exists() )
			{
				// Does this point at a resource contained in our
				// workspace?
				IFile _f = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(_p);
				// Only an existing workspace file is written through IFile; other paths fall to
				// the editor's save command below, which skips the line-ending and trailing-space
				// handling.
				if ( _f != null && _f.exists() )
				{
					try
					{						
						String buf = _editor.getEditor().getText(1);
						String lineEndings = _editor.getEditor().getLineEndings();
						stripTrailing = _editor.getEditor().getStripTrailingSpaces() == 1;
						String eol = "\n";
						// Line-ending codes: D gives CRLF, U gives LF and M gives CR; null, empty,
						// A or any other code leaves the text unchanged.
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
							// The command changes the editor buffer itself, so the text is read
							// again after it, and the end of save reloads the view.
							GarriNoSystem.getInstance().vsexecute(_editor.getwid(), 
									"remove_trailing_spaces", "");
							buf = _editor.getEditor().getText(1);
						}
						if ( lineEndingsSet )
						{
							// CRLF comes first in the pattern so it matches as one break; for
							// example "a\r\nb\rc" with code U becomes "a\nb\nc" and gains no extra
							// line.
							buf = buf.replaceAll("\\r\\n|\\r|\\n", eol);
						}
						// Passing the workspace file lets its own charset be used when GarriNo
						// reports none.
						String charset = FileUtilities.getCharsetForFile(_f, _editor.getEditor(), _editor.getFullFileName());
						InputStream s = new ByteArrayInputStream(buf.getBytes(charset));
						_f.setContents(s, IFile.KEEP_HISTORY, null);
					}
					catch (CoreException e)
					{
						throw new FileHandlerException(e);
					}
					catch (UnsupportedEncodingException ex)
					{
						throw new FileHandlerException(ex);
					}
				}
				else
				{
					// just save it
					int rc = GarriNoSystem.getInstance().vsexecute(_editor.getwid(), 
							"save -CFE", "");
					if ( rc != 0)
					{
						throw new FileHandlerException("Save failed.");
					}
				}
			}
		}
		if ( stripTrailing || lineEndingsSet )
		{
			// Line and column are read before refreshContents so the caret can be put back after
			// the buffer reloads.
			int line = _editor.getEditor().getPLINE();
			int col = _editor.getEditor().getCol();
			_editor.refreshContents(_editor.getEditorInput());
			_editor.getEditor().gotoLine(line, col);
		}
	}
	
	public boolean handles(IEditorInput _ei)
	{
		if ( _ei instanceof ILocationProvider )
		{
			return true;
		}
		return false;
	}


	public void saveAs(VisualSlickEditorPart _editor, IEditorInput _ei)
	        throws FileHandlerException
	{
		boolean lineEndingsSet = false;
		boolean stripTrailing = false;
		SaveAsUI _ui = new SaveAsUI();
		// No original file is passed, so the dialog starts with nothing preselected; cancelling
		// throws the exception built with true.
		if (!_ui.show(null))
		{
			throw new FileHandlerException(true);
		}
		
		// If we reach this point, we can create the new file
		// with our model.  This will create a FileEditorInput
		IPath _newPath = _ui.getResult();
		// The dialog returns a workspace-relative path, so getFile gives a handle whether or not
		// the file exists yet; existence then picks setContents or create.
		IFile _newFile = ResourcesPlugin.getWorkspace().getRoot().getFile(_newPath);
		String buf = _editor.getEditor().getText(1);
		String lineEndings = _editor.getEditor().getLineEndings();
		stripTrailing = _editor.getEditor().getStripTrailingSpaces() == 1;
		String eol = "\n";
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
			GarriNoSystem.getInstance().vsexecute(_editor.getwid(), 
					"remove_trailing_spaces", "");
			buf = _editor.getEditor().getText(1);
		}
		if ( lineEndingsSet )
		{
			buf = buf.replaceAll("\\r\\n|\\r|\\n", eol);
		}
		
		if ( _newFile.exists() )
		{
			try
			{
				String charset = FileUtilities.getCharsetForFile(_newFile, _editor.getEditor(), _editor.getFullFileName());
				InputStream s = new ByteArrayInputStream(buf.getBytes(charset));
				_newFile.setContents(s, IFile.KEEP_HISTORY, null);
			}
			catch (CoreException e)
			{
				throw new FileHandlerException(e);
			}
			catch ( UnsupportedEncodingException ue)
			{
				throw new FileHandlerException(ue);
			}
		}
		else
		{
			try
			{
				String charset = FileUtilities.getCharsetForFile(_newFile, _editor.getEditor(), _editor.getFullFileName());
				InputStream s = new ByteArrayInputStream(buf.getBytes(charset));
				_newFile.create(s, IFile.KEEP_HISTORY, null);
			}
			catch (CoreException e)
			{
				throw new FileHandlerException(e);
			}
			catch (UnsupportedEncodingException ue)
			{
				throw new FileHandlerException(ue);
			}
		}
		// The new extension model is attached and initialised, and the dirty flag is cleared,
		// before the part's input is replaced with the new file.
		FileEditorInput _newFei = new FileEditorInput(_newFile);
		IExtensionModel _model = ExtensionModelFactory.createModel(_newFei);
		_model.setEditorPart( _editor );			
		_editor.setExtensionModel( _model );
		_editor.setDirty( false );
		_model.init( _newFei );
		_editor.setInput( _newFei );	
		if ( stripTrailing || lineEndingsSet )
		{
			int line = _editor.getEditor().getPLINE();
			int col = _editor.getEditor().getCol();
			_editor.refreshContents(_editor.getEditorInput());
			_editor.getEditor().gotoLine(line, col);
		}
	}

}
