package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class RemoveBreakpoint implements IVSECommand {

   public void run(VisualSlickEditorPart _part){
      // Toggles the breakpoint, so on a line without one this adds a breakpoint.
      _part.getMarkerController().toggleBreakpoint(_part.getEditor().getPLINE());
   }
   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
