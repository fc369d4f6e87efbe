/*
 * Command that switches word wrap off in the editor part's view state, doing nothing for a null
 * part; it is always enabled.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class WordWrapOff implements IVSECommand
{

   public WordWrapOff()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setWordWrap(false);
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
