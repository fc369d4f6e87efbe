/*
 * Command that inverts the line hex flag read from the part's view state; the part must be
 * non-null, since run dereferences it directly.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class LineHexToggle implements IVSECommand
{

   public LineHexToggle()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
      _part.getEditorViewState().setIsLineHex(!_part.getEditorViewState().isLineHex());
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
