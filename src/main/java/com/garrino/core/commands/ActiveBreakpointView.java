/*
 * Shows the debug Breakpoints view in the active workbench page; failures, including no active
 * window or page, are caught and ignored, and isEnabled always returns true.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.ui.PlatformUI;

public class ActiveBreakpointView implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        try{
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(IDebugUIConstants.ID_BREAKPOINT_VIEW);
        }
        catch(Exception e)
        {}
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
