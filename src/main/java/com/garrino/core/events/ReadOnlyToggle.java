/*
 * Command that inverts the read-only flag held in the editor part's view state, leaving null parts
 * alone; isEnabled reports true for any part.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class ReadOnlyToggle implements IVSECommand
{

   public ReadOnlyToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setIsReadOnly(!_part.getEditorViewState().isReadOnly());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
