/*
 * Command that inverts whether special characters are shown, reading isViewSpecialOn from the
 * part's view state and writing the negation back; null parts are skipped.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class SpecialCharsToggle implements IVSECommand
{

   public SpecialCharsToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setViewSpecialOn(!_part.getEditorViewState().isViewSpecialOn());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
