/*
 * Command that inverts the word wrap flag by reading it from the part's view state and storing the
 * negation; a null part is ignored entirely.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class WordWrapToggle implements IVSECommand
{

   public WordWrapToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setWordWrap(!_part.getEditorViewState().isWordWrap());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
