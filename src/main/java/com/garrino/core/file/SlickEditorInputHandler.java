/*
 * Handles SlickEditorInput editors, where open loads nothing and a plain save runs the editor's
 * own save command. Save As is the only method here that writes bytes: it asks for a workspace
 * location, writes the text with the chosen line endings and charset, then rebinds the editor to a
 * FileEditorInput for that file and points the original SlickEditorInput at the new path.
 */
package com.garrino.core.file;

import com.garrino.core.IFileHandler;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.SlickEditorInput;
import com.garrino.eclipse.model.ExtensionModelFactory;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;

public class SlickEditorInputHandler implements IFileHandler 
{
	public void open(VisualSlickEditorPart _editor, IEditorInput _ei) 
	  throws FileHandlerException
	{
		// No file is read here; open only enables Save As for this editor.
		_editor.setAllowSaveAs(true);		
	}

	public void save(VisualSlickEditorPart _editor, IEditorInput _ei)
	  throws FileHandlerException
	{
		// The save runs inside GarriNo for this window; any nonzero return code is reported as
		// failure, and no line-ending or charset handling happens on this path.
		int rc = GarriNoSystem.getInstance().vsexecute(_editor.getwid(), 
    		   "save -CFE", "");
		if (rc != 0)
		{
			throw new FileHandlerException("Save failed.");			
		}
	}
	
	public void saveAs(VisualSlickEditorPart _editor, IEditorInput _ei)
	throws FileHandlerException
	{	
		boolean lineEndingsSet = false;
		boolean stripTrailing = false;
		SaveAsUI _ui = new SaveAsUI();
		if (_ui.show(null))
		{
			IPath _path = _ui.getResult();
			IFile _f = ResourcesPlugin.getWorkspace().getRoot().getFile(_path);
			String _buf = new String(_editor.getEditor().getText(1));
			String lineEndings = _editor.getEditor().getLineEndings();
			stripTrailing = _editor.getEditor().getStripTrailingSpaces() == 1;
			String eol = "\n";
			// Same codes as the other handlers: D is CRLF, U is LF, M is CR; anything else,
			// including A or empty, leaves the text as read.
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
				_buf = _editor.getEditor().getText(1);					
			}
			if ( lineEndingsSet )
			{
				_buf = _buf.replaceAll("\\r\\n|\\r|\\n", eol);
			}
			try
			{
				String charset = FileUtilities.getCharsetForFile(_f, _editor.getEditor(), _editor.getFullFileName());
				InputStream s = new ByteArrayInputStream(_buf.getBytes(charset));
				// An existing target is overwritten with history kept, otherwise it is created, so
				// picking a current workspace file replaces its contents.
				if ( _f.exists() )
				  _f.setContents(s, IFile.KEEP_HISTORY, null);
				else
				  _f.create(s, IFile.KEEP_HISTORY, null);
				// The editor is rebound to a FileEditorInput with a new extension model before the
				// original input's URL is updated below.
				FileEditorInput _newFei = new FileEditorInput(_f);
				IExtensionModel _model = ExtensionModelFactory.createModel(_newFei);
				_model.setEditorPart( _editor );			
				_editor.setExtensionModel( _model );
				_editor.setDirty( false );
				_model.init( _newFei );
				_editor.setInput( _newFei );
					
				// Update the incoming editor's input.
				if ( _ei instanceof SlickEditorInput )
				{
					((SlickEditorInput)_ei).setSlickFileURL(
							_path.toOSString());
				}
				
				
				// Only a stripped or re-ended buffer needs reloading; the caret line and column
				// are saved first and restored afterwards.
				if ( stripTrailing || lineEndingsSet )
				{
					int line = _editor.getEditor().getPLINE();
					int col = _editor.getEditor().getCol();
					_editor.refreshContents(_editor.getEditorInput());
					_editor.getEditor().gotoLine(line, col);
				}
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
			// user cancelled, don't save
			throw new FileHandlerException(true); 
		}

	}

	public boolean handles(IEditorInput _ei)
	{
		return ( _ei instanceof SlickEditorInput );
	}

}
