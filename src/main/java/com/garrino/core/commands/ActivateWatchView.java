/*
 * Shows the debug Expressions view, IDebugUIConstants.ID_EXPRESSION_VIEW, in the active workbench
 * page, silently discarding any exception such as a missing window or page; the command is always
 * enabled.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.ui.PlatformUI;

public class ActivateWatchView implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        
        try 
        {
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(IDebugUIConstants.ID_EXPRESSION_VIEW);
            
        }
        catch (Exception e)
        {
            
        }
       
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
