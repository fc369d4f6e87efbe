/*
 * Command that flips whether newline characters are shown, reading the current flag from the
 * part's view state and storing its negation; a null part does nothing.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class NewLineCharsToggle implements IVSECommand
{

   public NewLineCharsToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setViewNewLineOn(!_part.getEditorViewState().isViewNewLineOn());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
