package com.garrino.core;

import com.garrino.editor.BufferModifyListener;
import com.garrino.editor.IBulkUpdateListener;
import com.garrino.swt.LineModifyListener;

/**
 * Keeps an editor buffer and its document in step, and passes modify notices on to listeners.
 */
public interface IEditorController {

    void fireModify();
    /**
     * Tells listeners that a block of lines has changed.
     */
    void fireLineModify(int where, int startLine, int numLines);
    void onTextDelete(int start, int length);
    void onTextInsert(int start, int length);
    void onTextReplace(int offset, int length, int newLength);
    /**
     * Ties this controller to the buffer with the given wid.
     */
    void setBufferId(int wid);
    int getBufferId();
    void updateDocument();
    void addBulkUpdateListener(IBulkUpdateListener l);
    // Why is BufferModifyListener public in the editor package
    // instead of just defining an interface that provides the modify
    // listener method?
    //
    void addModifyListener(BufferModifyListener l);
    void addLineModifyListener(LineModifyListener l);
    void removeLineModifyListener(LineModifyListener l);
}
