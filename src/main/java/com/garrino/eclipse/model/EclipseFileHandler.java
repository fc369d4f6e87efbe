/*
 * Writes an editor's text back to its file and reports success as a boolean: file-based inputs go
 * through the workspace IFile, and other inputs are written straight to the path from the editor's
 * model. saveAs always returns false.
 */
package com.garrino.eclipse.model;

import com.garrino.core.file.FileUtilities;
import com.garrino.editor.VSEEditor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class EclipseFileHandler
{

   public boolean save(VSEEditor _editor, IEditorInput _ei)
   {
      if (_ei instanceof IFileEditorInput)
      {
         IFileEditorInput _fei = (IFileEditorInput)_ei;
         IFile _f = _fei.getFile();
         String _buf = _editor.getText(1);
         // The charset is chosen by FileUtilities from the workspace file, the editor and the
         // model's full path.
         String charset = FileUtilities.getCharsetForFile(_f, _editor, _editor.getModel().getFullFileName());
         try
         {
            InputStream s = new ByteArrayInputStream(_buf.getBytes(charset));
            // The workspace file's contents are replaced with history kept; a CoreException or an
            // unknown charset returns false.
            _f.setContents(s,IResource.KEEP_HISTORY, null);
            return true;
         }
         catch (CoreException e)
         {
            e.printStackTrace();
            return false;
         }
         catch (UnsupportedEncodingException e)
         {
            e.printStackTrace();
            return false;
         }
      }
      // Non-workspace inputs are written to the model's path, and a missing or unwritable file
      // returns false without writing.
      String str = _editor.getModel().getFullFileName();
      File f = new File(str);
      if (f.exists() && f.canWrite())
      {
         String txt = _editor.getText(1);
         String charset = FileUtilities.getCharsetForFile(null, _editor, str);
         FileOutputStream _fout = null;
         BufferedOutputStream _buffered = null;
         try
         {
            _fout = new FileOutputStream(f);
            _buffered = new BufferedOutputStream(_fout);
            // A null charset falls back to the platform default encoding used by
            // String.getBytes().
            if (charset == null)
               _buffered.write(txt.getBytes());
            else
            {
               try
               {
                  _buffered.write(txt.getBytes(charset));
               }
               catch (UnsupportedEncodingException e)
               {
                  // The finally block still closes both streams on this return.
                  return false;
               }
            }
            _buffered.flush();
         }
         catch (FileNotFoundException e)
         {
            return false;
         }
         catch (IOException e)
         {
            return false;
         }
         finally
         {
            try
            {
               // Closing the buffered stream flushes it and closes the FileOutputStream under it,
               // so the second close does nothing; close errors are only printed, and true is
               // still returned.
               if (_buffered != null)
                  _buffered.close();
               _buffered = null;
               if (_fout != null)
                  _fout.close();
               _fout = null;
            }
            catch (IOException e)
            {
               e.printStackTrace();
            }
         }
         return true;
      }
      return false;
   }

   public boolean saveAs(VSEEditor _editor, IEditorInput _ei, IFile _newPath)
   {
      return false;
   }

}
