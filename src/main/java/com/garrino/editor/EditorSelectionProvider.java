/*
 * Stores the last selection set on it and sends it to listeners only when fireSelectionChanged is
 * called; setSelection notifies no one. Listeners are kept in a list in registration order.
 * destroy empties that list and then sets it to null, so it must be the last call made on the
 * provider.
 */
package com.garrino.editor;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * This class is responsible for providing the current selection of the
 * VisualSlickEditorPart to registered listeners;
 *
 */
public class EditorSelectionProvider implements ISelectionProvider {

	private ISelection m_selection;
	/**
	 * Duplicates are allowed; each copy of a listener is notified, and remove drops only the first
	 * equal entry.
	 */
	private ArrayList m_listeners = new ArrayList();
	
	/**
	 * Constructor
	 */
	public EditorSelectionProvider(){
		
	}
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		m_listeners.add(listener);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#getSelection()
	 */
	public ISelection getSelection() {
		// Null until setSelection is called, and again after destroy.
		return m_selection;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		m_listeners.remove(listener);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionProvider#setSelection(org.eclipse.jface.viewers.ISelection)
	 */
	public void setSelection(ISelection selection) {
		// Only stores the selection; callers must call fireSelectionChanged to notify listeners.
		m_selection = null;
		m_selection = selection;
	}
	
	/**
	 * All listeners receive one shared event that carries the current selection, even when it is
	 * null.
	 */
	public void fireSelectionChanged(){
		Iterator _iter = m_listeners.iterator();
		SelectionChangedEvent e = new SelectionChangedEvent(this, m_selection);
		while(_iter.hasNext()){
			ISelectionChangedListener _l = (ISelectionChangedListener)_iter.next();
			_l.selectionChanged(e);
		}
		e = null;
	}
	
	public void destroy(){
		m_listeners.clear();
		m_listeners = null;
		m_selection = null;
	}
}
