/*
 * Lets an error provider attach to or detach from an editor part, attach to a document, and
 * resynchronize with an editor.
 */
package com.garrino.core;

import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.text.IDocument;

public interface IRealTimeErrorProvider {
    public void attach(VisualSlickEditorPart editor);
    public void detach(VisualSlickEditorPart editor);
    public void attachDocument(IDocument doc);
    public void synchronizeEditor(VisualSlickEditorPart editor);
}
