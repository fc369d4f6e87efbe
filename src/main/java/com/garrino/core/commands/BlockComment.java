/*
 * Wraps the editor's selection in block-comment delimiters: <!-- and --> for buffers whose name
 * ends in .xml, and the part's extension model delimiters otherwise. The edit is handed to
 * PlatformUtils.asynchEclipseExec and only happens when some text is selected.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.core.PlatformUtils;
import com.garrino.editor.VSEEditor;
import com.garrino.swt.VisualSlickEditorPart;

public class BlockComment implements IVSECommand
{
    
    private static final String SPACE = " ";
    private static final String XML = ".xml";
    
    /**
     * Set on each run and read by the queued Runnable when it executes, not when it is queued.
     */
    protected String m_start;
    protected String m_end;
    
    private static final String XML_START = "<!--";
    private static final String XML_END = "-->";
        
    
    public void run(VisualSlickEditorPart _part)
    {
        final VSEEditor _e = _part.getEditor();
        if(_e.getBufferName().endsWith(XML))
        {
            m_start = XML_START;
            m_end   = XML_END;            
        }
        else
        {
            m_start = _part.getExtensionModel().getBlockCommentStart();
            m_end   = _part.getExtensionModel().getBlockCommentEnd();
        }
        if (_e.getSelectedTextLength() > 0) 
        {
            PlatformUtils.asynchEclipseExec(new Runnable() {

                public void run()
                {
                    
                    int typ = _e.getSelectionType();
                    // 4 and 2 wrap the selection in place, 1 comments whole lines
                    if(typ == 4 || typ == 2)
                    {
                        // Inserting at the end first leaves the start position unaffected by the
                        // added text.
                        _e.toSelectionEnd();
                        _e.insertText(m_end);
                        _e.toSelectionStart();
                        _e.insertText(m_start);
                        _e.refresh();
                        _e.setFocus();
                    }
                    else if (typ == 1)
                    {
                        _e.toSelectionEnd();
                        int endLine = _e.getPLINE();
                        String txt = _e.getLineText(endLine);
                        txt = txt.trim() + SPACE + m_end;
                        _e.replaceLine(txt);
                        _e.toSelectionStart();
                        int sLine = _e.getPLINE();
                        txt = _e.getLineText(sLine);
                        txt = m_start + SPACE + txt.trim();
                        _e.replaceLine(txt);
                        _e.refresh();
                        _e.setFocus();
                    }
                    
                }});
        }
        
    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
