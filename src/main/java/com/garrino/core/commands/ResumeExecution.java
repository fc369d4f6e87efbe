/*
 * Resumes the element in the debug context when it adapts to ISuspendResume and reports canResume.
 * Unlike Debug, nothing else happens otherwise: no context, no adapter or a refusal leave the
 * target as it is, and a DebugException from resume is only traced.
 */
package com.garrino.core.commands;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.ui.DebugUITools;

public class ResumeExecution implements IVSECommand {

   public void run(VisualSlickEditorPart _part) {
      IAdaptable adapt = DebugUITools.getDebugContext();
      if (adapt != null) {
         ISuspendResume _res = adapt
               .getAdapter(ISuspendResume.class);
         if (_res != null && _res.canResume()) {
            try {
               _res.resume();
            } catch (DebugException ex) {
               CoreTrace.trace(ex);
            }
         }
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
