/*
 * Command that switches word wrap on in the editor part's view state, doing nothing for a null
 * part; it is always enabled.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class WordWrapOn implements IVSECommand
{

   public WordWrapOn()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setWordWrap(true);
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
