/*
 * Removes the breakpoint on the editor's current line by handing the result of getPLINE to the
 * part's marker controller.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class RemoveBreakpoint implements IVSECommand {

   public void run(VisualSlickEditorPart _part){
      // On a line without a breakpoint nothing happens.
      _part.getMarkerController().removeBreakpoint(_part.getEditor().getPLINE());
   }
   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
