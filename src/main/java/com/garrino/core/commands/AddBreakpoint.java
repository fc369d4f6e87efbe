/*
 * Toggles a breakpoint on the line given by getPLINE, so an existing breakpoint there is removed,
 * then redraws the editor.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class AddBreakpoint implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        _part.getMarkerController().toggleBreakpoint(_part.getEditor().getPLINE());
        _part.getEditor().refresh();
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
