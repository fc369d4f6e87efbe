/*
 * Enables the breakpoint on the editor's current line, handing the value of getPLINE to the part's
 * marker controller.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class EnableBreakpoint implements IVSECommand {

   public void run(VisualSlickEditorPart _part){
      _part.getMarkerController().enableBreakpoint(_part.getEditor().getPLINE());
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
