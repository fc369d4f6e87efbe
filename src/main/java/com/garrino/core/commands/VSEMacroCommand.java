/*
 * Wraps one macro string and passes it, together with the value of the part's getwid, to
 * GarriNoSystem's vsexecute each time the command runs.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.VisualSlickEditorPart;

public class VSEMacroCommand implements IVSECommand {

   /**
    * Set once by the constructor and reused on every run.
    */
   String m_macro;

   public VSEMacroCommand(String macro){
      m_macro = macro;
   }
   
   /**
    * Run the command for the specified part.
    */
   public void run(VisualSlickEditorPart _part) {
      int wid = _part.getwid();
      GarriNoSystem.getInstance().vsexecute(wid, m_macro, "D");
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }

}
