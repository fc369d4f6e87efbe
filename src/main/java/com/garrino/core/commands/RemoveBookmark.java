/*
 * Removes the bookmark on the editor's current line through the marker controller; a negative line
 * ends the command early, and a CoreException from the removal is swallowed.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.CoreException;

public class RemoveBookmark implements IVSECommand {
   
   public void run(VisualSlickEditorPart _part){
      int line = _part.getEditor().getPLINE();
      if(line < 0){
         return;
      }
      try {
         _part.getMarkerController().removeBookmark(line);
      } catch (CoreException e) {
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
