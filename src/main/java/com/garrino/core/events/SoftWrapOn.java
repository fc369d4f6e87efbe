/*
 * Command that is always enabled and whose run makes no change to the given editor part or its
 * view state.
 */
package com.garrino.core.events;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

public class SoftWrapOn implements IVSECommand
{

   public SoftWrapOn()
   {
   }

   public void run(VisualSlickEditorPart _part)
   {
   }

   public boolean isEnabled(VisualSlickEditorPart _part)
   {
      return true;
   }
}
