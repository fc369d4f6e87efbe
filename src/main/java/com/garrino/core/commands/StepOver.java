/*
 * Steps over for the element in the debug context, but only when it adapts to IStep and
 * canStepOver returns true. No context, no adapter or a refusal do nothing, and a DebugException
 * is traced, not shown.
 */
package com.garrino.core.commands;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IStep;
import org.eclipse.debug.ui.DebugUITools;

public class StepOver implements IVSECommand {

   public void run(VisualSlickEditorPart _part) {
      IAdaptable adapt = DebugUITools.getDebugContext();
      if (adapt != null) {
         IStep _step = adapt.getAdapter(IStep.class);
         if (_step != null && _step.canStepOver()) {
            try {
               _step.stepOver();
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
