/*
 * Starts a plain, non-debug launch by running a new platform RunAction with no argument; the given
 * part is ignored.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.debug.ui.actions.RunAction;

public class Run implements IVSECommand {

   public void run(VisualSlickEditorPart _part) {
      RunAction _action = new RunAction();
      _action.run(null);
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
