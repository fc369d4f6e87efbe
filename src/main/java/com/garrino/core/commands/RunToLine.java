/*
 * Runs a suspended debug target forward to the editor's position. The element from the debug
 * context must adapt to ISuspendResume; RunToLineAdapter then decides whether the part allows it
 * and performs the run, both calls getting a null selection. A missing context or adapter ends the
 * command quietly, and a CoreException is only traced.
 */
package com.garrino.core.commands;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;
import com.garrino.editor.RunToLineAdapter;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.ui.DebugUITools;

public class RunToLine implements IVSECommand {

   /**
    * If the target can run to the line then use the editor adapter to
    * run to an edit point.
    */
   public void run(VisualSlickEditorPart _part) {
      IAdaptable adapt = DebugUITools.getDebugContext();
      if (adapt == null) {
         return;
      }
      ISuspendResume _t = adapt
            .getAdapter(ISuspendResume.class);
      if (_t == null) {
         return;
      }
      RunToLineAdapter _run = new RunToLineAdapter();
      if (_run.canRunToLine(_part, null, _t)) {
         try {
            _run.runToLine(_part, null, _t);
         } catch (CoreException ex) {
            CoreTrace.trace(ex);
         }
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
