/*
 * Command that flips visible space characters: isViewSpacesOn is read from the part's view state
 * and its negation passed to setIsSpacesOn, skipping null parts.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class SpaceCharsToggle implements IVSECommand
{

   public SpaceCharsToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      if (_part != null) {
         _part.getEditorViewState().setIsSpacesOn(!_part.getEditorViewState().isViewSpacesOn());
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
