/*
 * Removes whitespace-only lines. With a selection, every blank line in the range of lines the
 * selection touches is deleted; without one, only the current line is deleted, and only if it is
 * blank.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.editor.VSEEditor;
import com.garrino.swt.VisualSlickEditorPart;

public class Compact implements IVSECommand {

   public void run(VisualSlickEditorPart _part) {
      final VSEEditor _e = _part.getEditor();
      int start = _e.getSelectedOffset();
      // The selection is walked from its start to its end only to read the two line numbers;
      // afterwards gotoPoint is called with the offset read before that walk.
      if (_e.getSelectedTextLength() > 0) {
         _e.toSelectionStart();
         int sPos = _e.getPLINE();
         _e.toSelectionEnd();
         int ePos = _e.getPLINE();
         // walk backwards so deletions don't shift the lines still to check
         for (int i = ePos; i >= sPos; i--) {
            String txt = _e.getLineText(i);
            if (txt.trim().length() == 0) {
               _e.gotoLine(i, 0);
               _e.deleteLine();
            }
         }
         _e.gotoPoint(start, 0);
      } else {
         int cur = _e.getPLINE();
         String txt = _e.getLineText(cur);
         if (txt.trim().length() == 0) {
            _e.deleteLine();
         }
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }

}
