/*
 * Comments out lines by prefixing them with slashes. With a selection, every line from the
 * selection's first to last line gets "//" inserted at column 0, in a job queued through
 * PlatformUtils.asynchEclipseExec; without one, the current line is rewritten at once as "// "
 * plus its text.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.core.PlatformUtils;
import com.garrino.editor.VSEEditor;
import com.garrino.swt.VisualSlickEditorPart;

public class LineComment implements IVSECommand {

   public void run(VisualSlickEditorPart _part) {
      final VSEEditor _e = _part.getEditor();
      if (_e.getSelectedTextLength() > 0) {
         PlatformUtils.asynchEclipseExec(new Runnable() {
            public void run() {
               _e.toSelectionStart();
               int sLine = _e.getPLINE();
               _e.toSelectionEnd();
               int eLine = _e.getPLINE();
               for (int i = sLine; i <= eLine; i++) {
                  _e.gotoLine(i, 0);
                  _e.insertText("//");
               }
               _e.refresh();
               _e.setFocus();
            }
         });
      } else {
         int line = _e.getPLINE();
         String txt = _e.getLineText(line);
         // Line terminators are stripped so replaceLine receives only the content, turning "int
         // x;\r\n" into "// int x;".
         txt = txt.replaceAll("\r", ""); //$NON-NLS-1$ //$NON-NLS-2$
         txt = txt.replaceAll("\n", ""); //$NON-NLS-1$ //$NON-NLS-2$
         txt = "// " + txt;
         _e.replaceLine(txt);
         _e.refresh();
         _e.setFocus();
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
