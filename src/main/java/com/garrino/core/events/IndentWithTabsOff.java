/*
 * Command that sets indent-with-tabs off in the editor part's view state, doing nothing for a null
 * part; isEnabled always returns true.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class IndentWithTabsOff implements IVSECommand
{

   public IndentWithTabsOff()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setIndentTabs(false);
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
