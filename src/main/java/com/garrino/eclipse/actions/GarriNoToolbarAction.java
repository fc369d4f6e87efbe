package com.garrino.eclipse.actions;

import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;

/**
 * Base for toolbar actions that work on the editor set through setActivEditor.
 */
public class GarriNoToolbarAction extends Action {

  private IEditorPart _editorPart;

  public void setActivEditor(IEditorPart ep)
  {
    this._editorPart = ep;
  }
  
  public VisualSlickEditorPart getVisualSlickEditorPart()
  {
    // Returns null when nothing is set or the editor is not a GarriNo editor; callers must
    // check.
    if (this._editorPart != null && this._editorPart instanceof VisualSlickEditorPart)
    {
      return (VisualSlickEditorPart)this._editorPart;
    }
    else
      return null;
  }
}
