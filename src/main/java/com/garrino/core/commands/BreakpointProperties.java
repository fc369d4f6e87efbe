/*
 * Shows the properties dialog for the line breakpoint on the editor's current line, and does
 * nothing when lineBreakpointExists returns null there. The dialog comes from the breakpoint UI
 * provider that UIProviderFactory picks for the part's extension model.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.eclipse.model.UIProviderFactory;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.debug.core.model.ILineBreakpoint;

public class BreakpointProperties implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        ILineBreakpoint _lbp = _part.getMarkerController().lineBreakpointExists(_part.getEditor().getPLINE());
        if (_lbp != null)
        {
            UIProviderFactory _factory = new UIProviderFactory();
            IBreakpointUIProvider _provider = _factory.getBreakpointProvider(_part.getExtensionModel());
            _provider.showBreakpointPropertiesDialog(_lbp);
        }
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
