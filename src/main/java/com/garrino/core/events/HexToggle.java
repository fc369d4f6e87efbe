/*
 * Command that flips the hex display flag by reading it from the part's view state and writing
 * back its negation; null parts are ignored.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class HexToggle implements IVSECommand
{

   public HexToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setIsHex(!_part.getEditorViewState().isHex());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
