/*
 * Command that flips visible tab characters by reading isTabViewOn from the part's view state and
 * storing its negation; a null part leaves everything untouched.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class TabCharsToggle implements IVSECommand
{

   public TabCharsToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setIsTabViewOn(!_part.getEditorViewState().isTabViewOn());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
