/*
 * Command that flips line number display: it reads isLineNumOn from the part's view state and
 * passes the negation to setLineNumsOn, skipping null parts.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class LineNumbersToggle implements IVSECommand
{

   public LineNumbersToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setLineNumsOn(!_part.getEditorViewState().isLineNumOn());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
