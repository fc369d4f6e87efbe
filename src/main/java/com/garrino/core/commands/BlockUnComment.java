/*
 * Strips block-comment delimiters from the first and last non-blank lines of the selection. It
 * uses <!-- and --> for .xml buffers, and otherwise the extension model's delimiters plus its
 * start regular expression. As with commenting, the work is queued through
 * PlatformUtils.asynchEclipseExec and only runs when text is selected.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.core.PlatformUtils;
import com.garrino.editor.VSEEditor;
import com.garrino.swt.VisualSlickEditorPart;

public class BlockUnComment implements IVSECommand
{
    protected String m_start;
    protected String m_end;
    /**
     * Regular expression whose first match is removed from the start line; for XML it is the
     * literal <!--, which has no special regex characters.
     */
    protected String m_startMatch;
    
    private static final String XML_START = "<!--";
    private static final String XML_END = "-->";
    
    public void run(VisualSlickEditorPart _part)
    {
        final VSEEditor _e = _part.getEditor();
        
        if(_e.getBufferName().endsWith(".xml"))
        {
            m_start = XML_START;
            m_startMatch = XML_START;
            m_end   = XML_END;
        }
        else
        {
            m_start = _part.getExtensionModel().getBlockCommentStart();
            m_end = _part.getExtensionModel().getBlockCommentEnd();
            m_startMatch   = _part.getExtensionModel().getStartCommentRegEx();
        }
        if (_e.getSelectedTextLength() > 0) 
        {
            PlatformUtils.asynchEclipseExec(new Runnable() {

                public void run()
                {
                    _e.toSelectionStart();
                    int sLine = _e.getPLINE();
                    _e.toSelectionEnd();
                    int eLine = _e.getPLINE();
                    String t = _e.getLineText(sLine);
                    // Blank lines at each end of the selection are skipped, never moving past the
                    // other end.
                    while (t.trim().length() == 0 && sLine < eLine)
                    {
                        t = _e.getLineText(++sLine);
                    }
                    if (t.trim().startsWith(m_start))
                    {
                        // Only the match is removed, so text before it, such as indentation,
                        // stays.
                        t = t.replaceFirst(m_startMatch,"");
                        _e.gotoLine(sLine, 0);
                        _e.replaceLine(t);
                    }
                    // The end line is read after the start edit, so on a one-line selection "<!--
                    // x -->" first becomes " x -->" and then " x "; only the last occurrence of
                    // the end delimiter is removed.
                    String tx = _e.getLineText(eLine);
                    while(tx.trim().length() == 0 && eLine > sLine)
                    {
                        tx = _e.getLineText(--eLine);
                    }
                    if (tx.trim().endsWith(m_end))
                    {
                        int idx = tx.lastIndexOf(m_end);
                        tx = tx.substring(0, idx)
                            + tx.substring(idx + m_end.length(), tx.length());
                        _e.gotoLine(eLine, 0);
                        _e.replaceLine(tx);
                    }
                    _e.refresh();
                    _e.setFocus();
                }});
        }
        
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
