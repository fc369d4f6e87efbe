/*
 * Loads an editor input's storage contents into the editor as read-only text, and can write the
 * current text to a workspace file the user picks. open reads the whole stream into a buffer, sets
 * it as the editor text, then locks the editor and clears both dirty flags. saveAs encodes the
 * text, creates or overwrites the target file, then rebinds the editor to a new file input with a
 * fresh extension model.
 */
package com.garrino.core.file;

import com.garrino.core.IFileHandler;
import com.garrino.eclipse.model.ExtensionModelFactory;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Handles IStorageEditorInput.  The storage contents are opened in VSE
 * read only.
 *
 */
public class StorageEditorInputHandler implements IFileHandler {
  public void open(VisualSlickEditorPart editor, IEditorInput editorInput) throws FileHandlerException {
    InputStream in   = null;
    BufferedInputStream bis = null;
    try {
      // The cast assumes handles returned true for this input; any other input type throws
      // ClassCastException here.
      IStorageEditorInput storageInput = (IStorageEditorInput)editorInput;
      IStorage storage = storageInput.getStorage();
      in   = storage.getContents();
      bis = new BufferedInputStream(in);
      StringBuffer sb = new StringBuffer();
      // Reads one byte at a time and widens each to a char of the same value (0 to 255), with no
      // charset decoding, until read returns -1 at end of stream.
      int ch = bis.read();
      while (ch != -1) {
        sb.append((char)ch);
        ch = bis.read();
      }
    
      editor.getEditor().setText(sb.toString());
      
    } catch (CoreException cp) {
      throw new FileHandlerException(cp);
    } catch (IOException cp) {
      throw new FileHandlerException(cp);
    } finally {
      // Runs whether reading succeeded or failed; a close failure is only printed, so it never
      // replaces an exception already thrown from the try block.
      try {
        if (in != null) {
          in.close();
          in = null;
        }
        
        if (bis != null) {
          bis.close();
          bis = null;
        }
      } catch (IOException cp) {
        cp.printStackTrace();
      }
    }
    
    // Reached only when reading succeeded, since both catch blocks rethrow; clearing the editor's
    // dirty state and the part's flag keeps the freshly loaded text from counting as unsaved
    // changes.
    editor.getEditor().setReadOnly(true);
    editor.getEditor().clearDirty();
    editor.setDirty(false);

  }

  public void save(VisualSlickEditorPart editor, IEditorInput editorInput) throws FileHandlerException {
  }

  public void saveAs(VisualSlickEditorPart editor, IEditorInput editorInput) throws FileHandlerException {
    SaveAsUI saveAsUi = new SaveAsUI();
    // If the dialog returns false, the method stops with this exception before any file or editor
    // state is touched.
    if (!saveAsUi.show(null)) throw new FileHandlerException(true);

    IPath newPath = saveAsUi.getResult();
    IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(newPath);
    FileEditorInput newFileInput = new FileEditorInput(file);
    
    String buffer = new String(editor.getEditor().getText(1));
    try {
      // The text is encoded in the charset chosen for the target file; an unknown charset name
      // surfaces as UnsupportedEncodingException, wrapped below.
      String charset = FileUtilities.getCharsetForFile(file, editor.getEditor(), editor.getFullFileName());
      InputStream stream = new ByteArrayInputStream(buffer.getBytes(charset));
      // An existing file keeps its prior contents in local history; otherwise the file is created.
      if (file.exists()) {
        file.setContents(stream, IResource.KEEP_HISTORY, null);
      } else {
        // else create a new file in the IResource
        file.create(stream, IResource.KEEP_HISTORY, null);
      }
      
      // After writing, the editor gets a new extension model for the new input, attached to the
      // editor before init and setInput run.
      IExtensionModel model = ExtensionModelFactory.createModel(newFileInput);
      model.setEditorPart(editor);
      editor.setExtensionModel(model);
      editor.setDirty(false);
      model.init(newFileInput);
      editor.setInput(newFileInput);

    } catch (CoreException ce) {
      throw new FileHandlerException(ce);
    } catch (UnsupportedEncodingException ue) {
      throw new FileHandlerException(ue);
    }

  }

  /**
   * Determines if an IFileHandler handles a given IEditorInput.
   *
   * @param editorInput
   * @return true if the IFileHandler can handle the editorInput
   */
  public boolean handles(IEditorInput editorInput) {
    return (editorInput instanceof IStorageEditorInput);
  }
  

}
