/*
 * A command that runs against an editor part and reports whether it is enabled there.
 */
package com.garrino.core;

import com.garrino.swt.VisualSlickEditorPart;

public interface IVSECommand {
    void run(VisualSlickEditorPart editor);
    boolean isEnabled(VisualSlickEditorPart editor);
}
