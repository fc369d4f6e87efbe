/*
 * Opens the workbench task properties dialog for the part's file, prefilled with the current line
 * number and with that line's text as the message; the task itself is created by the dialog when
 * the user confirms it.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.texteditor.MarkerUtilities;
import org.eclipse.ui.views.tasklist.TaskPropertiesDialog;

/**
 * IVSECommand implementation for 'addtask' command
 */
public class AddTask implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        IResource _rc = _part.getFile();
        // Marker attributes handed to the dialog as initial values; no marker exists yet at this
        // point.
        Map attributes = new HashMap(11);
        int line = _part.getEditor().getPLINE();
        MarkerUtilities.setLineNumber(attributes, line);
        MarkerUtilities.setMessage(attributes, _part.getEditor().getLineText(line));
        TaskPropertiesDialog dialog = new TaskPropertiesDialog(_part.getSite().getShell());
        dialog.setResource(_rc);
        dialog.setInitialAttributes(attributes);
        dialog.open();
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
