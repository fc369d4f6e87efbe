/*
 * Presents a VSEEditor's current selection as an ITextSelection. Each getter asks the editor at
 * call time, so the object follows later selection changes instead of keeping a snapshot.
 */
package com.garrino.eclipse;

import com.garrino.editor.VSEEditor;

import org.eclipse.jface.text.ITextSelection;

/**
 * An object representing a selection based on 
 * an editor.
 */
public class VisualGarriNoTextSelection  implements ITextSelection 
{
   VSEEditor _editor;
   
   public VisualGarriNoTextSelection(VSEEditor editor)
   {
      _editor = editor;
   }
   
   /**
    * Values are read live, so an offset and a length fetched in two separate calls can describe
    * different selections if the editor changes in between.
    */
   public int getOffset() 
   {
      return _editor.getSelectedOffset();
   }

   public int getLength() 
   {
      return _editor.getSelectedTextLength();
   }

   public int getStartLine() 
   {
      return _editor.getStartLine();
   }

   public int getEndLine() 
   {
      return _editor.getEndLine();
   }

   public String getText() 
   {
      return _editor.getSelectedText();
   }

   /**
    * Empty when the editor has no selection.
    */
   public boolean isEmpty() 
   {
      return !_editor.hasSelection();
   }
}
