/*
 * Command that turns line hex display off in the part's view state; the part must be non-null,
 * since run dereferences it directly.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class LineHexOff implements IVSECommand
{

   public LineHexOff()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      _part.getEditorViewState().setIsLineHex(false);
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
