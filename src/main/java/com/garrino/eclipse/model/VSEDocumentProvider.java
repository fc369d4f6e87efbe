/*
 * Serves a single annotation model and document for one VisualSlickEditorPart and ignores the
 * element argument. The constructor creates the VSEAnnotationModel and installs a VSEDocument on
 * the part. getDocument returns the part's current document and creates and installs a new one if
 * the part holds none. The connect, change, save and listener methods do nothing. Both stamps are
 * always 0, and the element is never reported as deleted.
 */
package com.garrino.eclipse.model;

import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.IElementStateListener;

public class VSEDocumentProvider implements IDocumentProvider {

	private VisualSlickEditorPart _part;
	private VSEAnnotationModel _annotationModel;
	
	public VSEDocumentProvider (VisualSlickEditorPart part){
		_part = part;
		_annotationModel = new VSEAnnotationModel(part);
		// Installing the document here means getDocument normally finds one on the part and only
		// rebuilds it if the part's document was later set to null.
		_part.setDocument(new VSEDocument(_part));
	}
	

	public void addElementStateListener(IElementStateListener listener) {

		
	}

	public void aboutToChange(Object element) {

		
	}

	/**
	 * Saving is always allowed but never required, because mustSaveDocument returns false.
	 */
	public boolean canSaveDocument(Object element) {

		return true;
	}

	public void changed(Object element) {

		
	}

	public void connect(Object element) throws CoreException {

		
	}

	public void disconnect(Object element) {

		
	}

	/**
	 * The same model instance is returned for every element.
	 */
	public IAnnotationModel getAnnotationModel(Object element) {
		return _annotationModel;
	}

	public long getModificationStamp(Object element) {

		return 0;
	}

	public long getSynchronizationStamp(Object element) {

		return 0;
	}

	public boolean isDeleted(Object element) {

		return false;
	}

	public boolean mustSaveDocument(Object element) {

		return false;
	}

	public void resetDocument(Object element) throws CoreException {

		
	}

	public void saveDocument(IProgressMonitor monitor, Object element,
			IDocument document, boolean overwrite) throws CoreException {

		
	}

	public void removeElementStateListener(IElementStateListener listener) {
		
	}

	public IDocument getDocument(Object element) {
		IDocument _doc = _part.getDocument();
		
		// A null document is replaced, and the new one is stored on the part so that later calls
		// return that same instance.
		if (_doc==null){
			_doc = new VSEDocument(_part);
			_part.setDocument((VSEDocument)_doc);
		}
		
		return _doc;
	}
	
}
