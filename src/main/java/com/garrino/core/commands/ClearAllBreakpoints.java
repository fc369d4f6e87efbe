/*
 * Deletes every breakpoint registered with the debug breakpoint manager, across the whole
 * workspace rather than only those in the part's file.
 */
package com.garrino.core.commands;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;

public class ClearAllBreakpoints implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        IBreakpoint[] _bps = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints();
        for (int i = 0; i < _bps.length; i++)
        {
            // Each delete has its own try, so a CoreException on one breakpoint is traced and the
            // rest are still deleted.
            try{
            _bps[i].delete();
            }
            catch(CoreException ex)
            {
                CoreTrace.trace(ex);
            }
        }
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
