/*
 * Command that inverts the indent-with-tabs flag by reading the part's current view state value
 * and setting its negation; null parts are skipped.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class IndentWithTabsToggle implements IVSECommand
{

   public IndentWithTabsToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setIndentTabs(!_part.getEditorViewState().isIndentTabs());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
