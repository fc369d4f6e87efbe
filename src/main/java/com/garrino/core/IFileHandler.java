/*
 * Pluggable open, save and save-as for an editor part and its input. handles tells whether a
 * handler accepts a given input, and each action reports failure by throwing FileHandlerException.
 */
package com.garrino.core;

import com.garrino.core.file.FileHandlerException;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.ui.IEditorInput;

public interface IFileHandler {
    
    public void open(VisualSlickEditorPart editor, IEditorInput input) throws FileHandlerException;
    public void save(VisualSlickEditorPart editor, IEditorInput input) throws FileHandlerException;
    public void saveAs(VisualSlickEditorPart editor, IEditorInput input) throws FileHandlerException;
    public boolean handles(IEditorInput input);
    
}
