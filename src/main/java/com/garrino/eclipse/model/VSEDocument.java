/*
 * A JFace Document that listens to itself and, after each change, copies its full text into the
 * part's editor whenever the two texts differ.
 */
package com.garrino.eclipse.model;

import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;

public class VSEDocument extends Document implements IDocumentListener{

	VisualSlickEditorPart m_part;
	

	public VSEDocument(VisualSlickEditorPart part){
		m_part = part;
		this.addDocumentListener(this);
	}

	public void documentAboutToBeChanged(DocumentEvent event) {
		
	}

	public void documentChanged(DocumentEvent event) {
		// When EditorController.updateDocument sets this document from the editor text, the texts
		// already match, so nothing is written back.
		String txt = this.get();
		String eText = m_part.getEditor().getText(0);
		if (!txt.equals(eText)){
			m_part.getEditor().setText(txt);
		}
	}
}
