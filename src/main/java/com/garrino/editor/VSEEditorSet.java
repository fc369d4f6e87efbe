package com.garrino.editor;

import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

/**
 * This class provides access to the editors
 * currently opened in the plugin.
 * 
 */
public class VSEEditorSet {
  /**
   * Lazily created singleton; getInstance is not synchronized, so the first call is expected on a
   * single thread.
   */
  private static VSEEditorSet m_instance = null;
  private ArrayList m_editors;

  /*
   * Create a new instance of VSEEditorSet
   */
  private VSEEditorSet()  {
    m_editors = new ArrayList();    
  }

  /**
   * @return Current instance of VSEEditorSet
   */
  public static VSEEditorSet getInstance() {
    if (m_instance == null) {
      m_instance = new VSEEditorSet();
    }
    return m_instance;
  }

  /**
   * Release all elements in the editor set.
   *
   */
  public static void release() {
    if (m_instance != null) {
      m_instance.destroy();
    }
    // After release the next getInstance creates a fresh, empty set.
    m_instance = null;
  }
  
  /**
   * @see release()
   *
   */
  private void destroy() {
    m_editors.clear();
    // The list is nulled, so an instance still held after release throws on use.
    m_editors = null;
  }

  /**
   * @param i
   * @return editor part at the given index
   */
  public VisualSlickEditorPart get(int i) {
    // Not synchronized, unlike the other accessors.
    return (VisualSlickEditorPart)m_editors.get(i);
  }

  /**
   * @return number of editors
   */
  synchronized public int size() {
    return m_editors.size();
  }

  /**
   * @param i
   */
  synchronized public void remove(int i) {
    m_editors.remove(i);
  }

  /**
   * @param _part
   */
  synchronized public void add(VisualSlickEditorPart _part) {
    m_editors.add(_part);
  }

  /**
   * @param _part
   */
  synchronized public void remove(VisualSlickEditorPart _part) {
    m_editors.remove(_part);
  }

  /**
   * @param wid
   * @return editor part with the given window id, or null
   */
  synchronized public VisualSlickEditorPart getEditorPartByWid(int wid) {
    
    // Returns the first part with a matching window id.
    Iterator _iter = m_editors.iterator();
    while (_iter.hasNext()) {
      VisualSlickEditorPart _part = (VisualSlickEditorPart)_iter.next();
      if (_part.getwid() == wid) {
        return _part;
      }
    }
    
    return null;
  }
  
  /**
   * @param _res
   * @return editor part showing the given resource, or null
   */
  synchronized public VisualSlickEditorPart getPartForFile(IResource _res) {

    Iterator _iter = m_editors.iterator();
    while (_iter.hasNext()) {
      VisualSlickEditorPart _part = (VisualSlickEditorPart)_iter.next();
      // Parts whose editor control is already disposed are skipped even if they still show the
      // file.
      if (_part != null && !_part.getEditor().isDisposed()) {
        IFile _file = _part.getFile();
        if (_file != null && _file.equals(_res)) {
          return _part;
        }
      }
    }
    
    return null;
  }
  
  /**
   * @return iterator over the editors
   */
  public Iterator getEditorIterator() {
    // The iterator is returned unsynchronized; adding or removing editors while it is in use can
    // make it throw ConcurrentModificationException.
    return m_editors.iterator();
  }
}
