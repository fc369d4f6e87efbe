/*
 * Brings the debug Variables view to the front in the active workbench page; any exception from
 * the lookup or from showView, including a missing active window, is discarded, and the command is
 * always enabled.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.ui.PlatformUI;

public class ActivateVarView implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        try{
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(IDebugUIConstants.ID_VARIABLE_VIEW);
        }
        catch(Exception e)
        {}
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
