/*
 * Reverses line comments: each affected line whose trimmed text starts with "//" loses its first
 * "//", and other lines are left alone. With a selection, every selected line is handled in a job
 * queued through PlatformUtils.asynchEclipseExec; without one, only the current line is checked
 * and changed right away.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.core.PlatformUtils;
import com.garrino.editor.VSEEditor;
import com.garrino.swt.VisualSlickEditorPart;

public class LineUnComment implements IVSECommand {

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
                  String lt = _e.getLineText(i);
                  // Testing the trimmed text lets indented comments match, while the untrimmed
                  // line is what gets edited.
                  if(lt.trim().startsWith("//")){
                     _e.gotoLine(i, 0);
                     // Removes only the first "//", so "////x" becomes "//x"; leading indentation
                     // is kept. Line terminators are stripped before replaceLine, as below.
                     lt = lt.replaceAll("\r","");
                     lt = lt.replaceAll("\n","");
                     lt = lt.replaceFirst("//", "");
                     _e.replaceLine(lt);
                  }
               }
               _e.refresh();
               _e.setFocus();
            }
         });
      } else {
         int line = _e.getPLINE();
         String txt = _e.getLineText(line);
         if(txt.trim().startsWith("//")){
            txt = txt.replaceAll("\r","");
            txt = txt.replaceAll("\n","");
            // Only the slashes go, so "// x" from LineComment's single-line form comes back as "
            // x" with the space kept.
            txt = txt.replaceFirst("//", "");
            _e.replaceLine(txt);
            _e.refresh();
            _e.setFocus();
         }
      }
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }

}
