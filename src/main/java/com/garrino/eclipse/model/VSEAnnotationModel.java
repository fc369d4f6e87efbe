/*
 * Turns the annotations held by this model into execution-line pictures in the editor of a
 * VisualSlickEditorPart. A listener registered in the constructor reacts to each model change: it
 * moves the current Pointer list into m_deletes and builds a new Pointer for each annotation not
 * marked deleted. It then posts an AsynchUpdate through PlatformUtils.asynchEclipseExec. That
 * runnable calls clearPointers to remove every pending and current picture, then draws each
 * current Pointer. The listener and the runnable share m_pointers and m_deletes without locking.
 */
package com.garrino.eclipse.model;

import com.garrino.core.PlatformUtils;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.EditorAPI;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.debug.internal.ui.InstructionPointerAnnotation;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModelListener;

public class VSEAnnotationModel extends AnnotationModel{

	private VisualSlickEditorPart m_part;
	/**
	 * Annotation type string compared against each annotation's getType while the listener
	 * rebuilds the pointers.
	 */
	private String cdt_type="org.eclipse.cdt.dsf.debug.currentIP";
	/**
	 * Pointer objects for the annotations seen at the last model change, in annotation-iterator
	 * order.
	 */
	protected ArrayList m_pointers;
	/**
	 * Pointers displaced by the last model change whose pictures have not yet been removed;
	 * emptied by clearPointers.
	 */
	protected ArrayList m_deletes;
	
	
	/**
	 * One drawn execution marker, tied to an editor line and to its own picture type.
	 */
	private class Pointer{
		
		private int m_picType;
		private int m_line;
		private VSEAnnotationModel m_model;
		
		/**
		 * The line is taken from the annotation's offset at construction and does not follow later
		 * edits unless setLine is called. A fresh picture type from GarriNoSystem.allocPicType
		 * lets delete remove only this marker's picture.
		 */
		public Pointer(Annotation _ann, VSEAnnotationModel _model){
			m_model = _model;
			Position _pos = m_model.getPosition(_ann);
			m_line = m_model.getEditorPart().getEditor().getLineOfOffset(_pos.getOffset());
			m_picType = GarriNoSystem.allocPicType();
		}
		
		/**
		 * Does nothing once the editor is disposed. Otherwise it adds the picture with the
		 * execution flag and selects the line, so when several pointers are drawn in a row, each
		 * one moves the selection again.
		 */
		public synchronized void draw(){
			if (!m_model.getEditorPart().getEditor().isDisposed()){
				EditorAPI.addPic(m_model.getEditorPart().getEditor(), m_line, EditorAPI.VSBPFLAG_EXEC, m_picType, "Current Instruction", 0 );
				m_model.getEditorPart().selectLine( m_line );
			}
		}
		/**
		 * The picture is removed only while the editor is live, but the editor is refreshed in
		 * both cases.
		 */
		public synchronized void delete(){
			if (!m_model.getEditorPart().getEditor().isDisposed()){
				EditorAPI.removePicType(m_model.getEditorPart().getEditor(), m_picType);
			}
			m_model.getEditorPart().getEditor().refresh();
		}
		public synchronized void setLine(int line){
			this.m_line = line;
		}
		/**
		 * Matches pointers by line alone. It takes a Pointer parameter, so it overloads rather
		 * than overrides Object.equals, and list lookups such as remove or contains still compare
		 * by identity.
		 */
		public boolean equals(Pointer _other){
			if (_other.m_line == this.m_line){
				return true;
			}
			return false;
		}
	}
	
	private class AsynchUpdate implements Runnable{
		private VSEAnnotationModel m_model;
		public AsynchUpdate(VSEAnnotationModel _model){  m_model = _model; }
		public void run(){
			m_model.clearPointers();
			List _pointers = m_model.getPointers();
			Iterator _iter = _pointers.iterator();
			while(_iter.hasNext()){
				Pointer p = (Pointer)_iter.next();
				p.draw();
			}
		}
	}
	
	public VSEAnnotationModel(VisualSlickEditorPart _part){
		m_part = _part;
		m_pointers = new ArrayList();
		m_deletes = new ArrayList();
		this.addAnnotationModelListener(new VSEAnnotationModelListener());
	}
	
	public VisualSlickEditorPart getEditorPart(){
		return m_part;
	}

	List getPointers() {
		return m_pointers;
	}

	public void clearPointers() {
		// The drawn pointers are removed too; AsynchUpdate draws the current ones again.
		m_deletes.addAll(m_pointers);
		// Covers pointers displaced by the listener as well as the current ones. Because the list
		// is cleared afterwards, a second call deletes only the current pointers again.
		Iterator _iter = m_deletes.iterator();
		while(_iter.hasNext()){
			Pointer ptr = (Pointer)_iter.next();
			ptr.delete();
		}
		m_deletes.clear();
	}
	
	private class VSEAnnotationModelListener implements IAnnotationModelListener{


		/**
		 * Models that are not a VSEAnnotationModel are ignored.
		 */
		public void modelChanged(IAnnotationModel _model) {
			if (_model instanceof VSEAnnotationModel){
				VSEAnnotationModel _mod = (VSEAnnotationModel)_model;
				// Old pointers are queued in m_deletes rather than deleted here, so their pictures
				// stay until the posted AsynchUpdate runs clearPointers.
				Iterator _old = m_pointers.iterator();
				while(_old.hasNext()){
					m_deletes.add(_old.next());
				}
				m_pointers.clear();
				Iterator _iter = _model.getAnnotationIterator();
				while(_iter.hasNext()){
					Annotation _ann = (Annotation)_iter.next();
					if (_ann instanceof InstructionPointerAnnotation)
					{
						
					}
					else if( _ann.getType()!=null && _ann.getType().equals(cdt_type))
					{
						
					}
					// Annotations marked deleted get no pointer; all others do, whatever their
					// type.
					if (!_ann.isMarkedDeleted()){
						m_pointers.add(new Pointer(_ann, _mod));
					}
				}
				// Drawing is posted through PlatformUtils.asynchEclipseExec instead of being done
				// inside the listener callback.
				AsynchUpdate _u = new AsynchUpdate(_mod);
				PlatformUtils.asynchEclipseExec( _u);
			}
		}
	}
}
