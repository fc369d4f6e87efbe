/*
 * Resumes the element in the debug context when it reports it can resume, and otherwise starts a
 * debug launch through the platform's DebugAction. No context, no ISuspendResume adapter, a
 * refusal or a resume that throws all lead to that same launch.
 */
package com.garrino.core.commands;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.actions.DebugAction;

public class Debug implements IVSECommand {

   /**
    * If the thread can be resumed resume it, otherwise start debugging.
    */
   public void run(VisualSlickEditorPart _part) {
      IAdaptable adapt = DebugUITools.getDebugContext();
      if (adapt == null) {
         DebugAction _action = new DebugAction();
         _action.run(null);
         return;
      }
      ISuspendResume _res = adapt
            .getAdapter(ISuspendResume.class);
      if (_res != null && _res.canResume()) {
         try {
            _res.resume();
            // Returning here keeps a successful resume from also starting a new launch.
            return;
         } catch (DebugException ex) {
            CoreTrace.trace(ex);
         }
      }
      DebugAction _action = new DebugAction();
      _action.run(null);
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }

}
