/*
 * Callback that receives an editor part when the editor changes.
 */
package com.garrino.core;

import com.garrino.swt.VisualSlickEditorPart;

public interface IActiveEditorListener {
    void editorChanged(VisualSlickEditorPart editor);
}
