/*
 * Stops the element in the debug context by terminating it where possible and otherwise
 * disconnecting it. Terminate is tried only on an element not yet terminated that reports
 * canTerminate, and success returns at once.
 */
package com.garrino.core.commands;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDisconnect;
import org.eclipse.debug.core.model.ITerminate;
import org.eclipse.debug.ui.DebugUITools;

public class StopDebug implements IVSECommand {

   public void run(VisualSlickEditorPart _part) {
      IAdaptable adapt = DebugUITools.getDebugContext();
      if (adapt == null) {
         return;
      }
      ITerminate _term = adapt.getAdapter(ITerminate.class);
      if (_term != null) {
         if (!_term.isTerminated()) {
            try {
               // If terminate throws, the exception is traced and control still falls through to
               // the disconnect attempt.
               if (_term.canTerminate()) {
                  _term.terminate();
                  return;
               }
            } catch (DebugException e) {
               CoreTrace.trace(e);
            }
         }
      }
      // fall back to disconnecting when the target can't be terminated
      IDisconnect _dis = adapt.getAdapter(IDisconnect.class);
      if (_dis != null) {
         // Disconnect is skipped when the element is already disconnected or refuses; a failure is
         // only traced.
         if (!_dis.isDisconnected() && _dis.canDisconnect()) {
            try {
               _dis.disconnect();
            } catch (DebugException e) {
               CoreTrace.trace(e);
            }
         }
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
