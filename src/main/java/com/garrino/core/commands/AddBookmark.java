/*
 * Adds a bookmark on the editor's current line by running a VisualGarriNoAddBookmarkAction that
 * receives the part, the editor and that line's text.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.eclipse.actions.VisualGarriNoAddBookmarkAction;
import com.garrino.swt.VisualSlickEditorPart;

public class AddBookmark implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        VisualGarriNoAddBookmarkAction  action = 
            new VisualGarriNoAddBookmarkAction(_part,
                _part.getEditor(),
                _part.getEditor().getLineText(_part.getEditor().getPLINE()));
        // The marker manager is updated afterwards so the new bookmark shows in the editor.
        action.run();
        _part.getMarkerManager().updateMarkers();
        
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
