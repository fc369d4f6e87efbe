/*
 * Restarts debugging: when a debug context exists it dispatches the stop-debug command through the
 * command manager, then starts a new launch with DebugAction; with no context it does nothing.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.actions.DebugAction;

public class RestartDebug implements IVSECommand {
   public void run(VisualSlickEditorPart _part) {
      IAdaptable adapt = DebugUITools.getDebugContext();
      if (adapt == null) {
         return;
      }
      VSECorePlugin.getDefault().getCommandManager().dispatchCommand(CommandIds.STOP_DEBUG);
      DebugAction _action = new DebugAction();
      _action.run(null);
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }

}
