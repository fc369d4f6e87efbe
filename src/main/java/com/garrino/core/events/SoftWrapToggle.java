/*
 * Command that flips the soft wrap flag by reading it from the part's view state and storing its
 * negation; a null part is ignored entirely.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class SoftWrapToggle implements IVSECommand
{

   public SoftWrapToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setSoftWrap(!_part.getEditorViewState().isSoftWrap());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
