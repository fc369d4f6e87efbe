package com.garrino.editor;

import com.garrino.core.IEditorController;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSE;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.VSEDocument;
import com.garrino.swt.EditorAPI;
import com.garrino.swt.LineInfo;
import com.garrino.swt.VisualSlickEditorPart;
import com.garrino.tagging.WorkSpaceTagManager;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TypedListener;

/**
 * This editor is a wrapper class to provide access to the
 * Visual GarriNo core editor control.  Extensions to
 * the GarriNo editor are configured through add-on plugins.
 * 
 */
public class VSEEditor extends Composite 
implements HelpListener {
  
  /**
   * SWT composite around a native GarriNo editor control identified by hEditor; most calls do
   * nothing and return a default until construction has finished.
   */
  private VSEDocument m_document;
  private boolean m_needsErrorCheck = true;
  private VisualSlickEditorPart m_part;
  int hEditor;
  private IEditorController m_controller;
  /**
   * Shared by all instances, so tag files are prepared once when the first control is made.
   */
  private static boolean _doneInitialTag = false;
  protected boolean _editorInitialized;
  private Rectangle m_bounds;
  private IExtensionModel m_model;

  /**
   * Creates a new GarriNo Editor component
   * @param parent
   * @param style
   * @param path
   * @param document
   * @param _part
   */
  public VSEEditor(Composite parent, int style, String path, VSEDocument document, VisualSlickEditorPart _part) {
    super(parent, style);
    m_part = _part;
    m_controller = new EditorController(_part, this);
    m_document = document;
    _editorInitialized = false;

    // With the core not initialized no native control is made and _editorInitialized stays false,
    // so every guarded method returns its default.
    if (!VSE.getInstance().isInitialized()) return;
    
    // We need to delay this until we need the first control
    if (!_doneInitialTag) {
      WorkSpaceTagManager.getInstance().maybeMakeTagFiles(false, true);
      _doneInitialTag = true;
    }
    long handleParent = PlatformUtils.getHandle(this);
    hEditor = EditorAPI.createControl(handleParent, path, m_controller);
    // A zero handle means the native control could not be created; SWT.error throws here, so the
    // flag is never set.
    if (hEditor == 0) SWT.error(SWT.ERROR_NO_HANDLES);
    
    addDisposeListener(new DisposeListener() {
      public void widgetDisposed(DisposeEvent e) {
        VSEEditor.this.widgetDisposed(e);
      }
    });
    
    addControlListener(new ControlAdapter() {
      public void controlResized(ControlEvent e) {
        VSEEditor.this.controlResized(e);
      }
      public void controlMoved(ControlEvent e) {
        VSEEditor.this.controlResized(e);
      }
    });

    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        VSEEditor.this.focusGained(e);
      }
    });
    
    addTraverseListener(new TraverseListener() {
      public void keyTraversed(TraverseEvent e) {
        // Only page traversal is allowed, and only while def_eclipse_switchbuf is positive; every
        // other traversal stays inside the editor.
        if ((e.detail == SWT.TRAVERSE_PAGE_NEXT || e.detail == SWT.TRAVERSE_PAGE_PREVIOUS) &&
              GarriNoSystem.getDefVarInt("def_eclipse_switchbuf") > 0) {
          e.doit = true; 
        } else {
          e.doit = false;
        }
      }
    });
    
    this.addHelpListener(this);
    
    // Set last, so listeners that fire during construction still see an uninitialized editor.
    _editorInitialized = true;

  }

  /**
   * Returns true if the GarriNo editor has been initialized.
   * The control will now be drawn on the screen and be active.
   * 
   * @return true if initialized and ready
   */
  public boolean isInitialized() {
    return _editorInitialized;
  }
  
  /**
   * @return true if the buffer is read only or the editor is not initialized
   */
  public boolean isReadOnly() {
    if (!_editorInitialized) {
      return true;
    }
    if (EditorAPI.isReadOnly(this) != 0) {
      return true;
    }
    return false;
  }
  
  /**
   * This function is used to replace the currently selected text 
   * or the current line.
   */
  public int replaceLine(String text) {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.replaceLine(this, text, text.length());
  }
  
  /**
   * @return false if the editor is not initialized, otherwise always true
   * 
   */
  public boolean isDirty() {
    // Always reports dirty once initialized; the real modified state is tracked by
    // VSEModifyListener.
    if (!_editorInitialized) {
      return false;
    }
    return true;
  }
  
  /**
   * Clears the modified state of the buffer.
   */
  public void clearDirty() {
    if (!_editorInitialized) {
      return;
    }

    EditorAPI.clearDirty(this);
  }
  
  /**
   * @param line Line to go to.
   * @param col Column to put the cursor in.
   */
  public void gotoLine(int line, int col) {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.gotoLine(this, line, col);
  }
  
  /**
   * Set the document cursor to the selected point, given
   * by start and end.
   * 
   * @param start Starting offset of position.
   * @param end Ending offset of position.
   */
  public void gotoPoint(int start, int end) {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.gotoPoint(this, start, end);
  }
  
  /**
   * Set the text to be displayed in this editor.  This replaces
   * any text in the buffer. 
   * 
   * @param text Text to be set to.
   */
  synchronized public void setText(String text) {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.setText(this, text);
  }
  
  /**
   * Replaces text in the editor.
   */
  public synchronized void replaceText(String text) {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.replaceText(this, text);
  }
  /**
   * Sets the buffer name
   * @param bufname New buffer name
   */
  public int setBufName(String bufname) {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.setBufName(this, bufname);
  }

  /**
   * Set the extension model instance for this
   * editor control.
   * @param model
   */
  public void setExtensionModel(IExtensionModel model) {
    if (!_editorInitialized) {
      return;
    }
    // The model is dropped if set before initialization, so getModel then returns null.
    m_model = model;
  }
  /**
   * Retrieve the text for this editor.
   * Removes the no-save lines depending on setting.
   *
   * @return text in the buffer
   */
  synchronized public String getText(int remove_nosave) {
    if (!_editorInitialized) {
      return null;
    }
    return EditorAPI.getText(this, remove_nosave);
  }

  /**
   * Returns the emulation for this editor.
   * @return Current emulation
   */
  public String getEmulation() {
    if (!_editorInitialized) {
      return null;
    }
    return EditorAPI.getEmulation(this);
  }

  /**
   * Sets and saves the new emulation.
   * @param emulation New emulation to set.
   * @return 0 if successful, otherwise an error <0
   */
  public int setEmulation(String emulation) {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.setEmulation(this, emulation);
  }

  /**
   * Selects the given range and scrolls it into view.
   */
  public void selectAndReveal(int offset, int length) {
    if (!_editorInitialized)
      return;
    EditorAPI.selectAndReveal(this, offset, length);
  }
  /*
   * (non-Jsdoc)
   * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
   */
  public void widgetDisposed(DisposeEvent e) {
    if (!_editorInitialized) {
      return;
    }
    // Skipped after dispose(), which has already released the native control; a parent's dispose
    // reaches only this listener, so the listeners are removed here too.
    if (!isDisposed()) {
      removeListeners();
      EditorAPI.disposeControl(this);
    }
  }
  /*
   * (non-Jsdoc)
   * @see org.eclipse.swt.events.ControlListener#controlResized(org.eclipse.swt.events.ControlEvent)
   */
  public void controlResized(ControlEvent e) {
    if (!_editorInitialized) {
      return;
    }
    if (!isDisposed()) {
      pack();
      m_bounds = getParent().getClientArea();
      int ruler_width = m_part.getRulerWidth();
      // The ruler occupies the left part of the client area, so its width is subtracted. For
      // example, a 600 pixel client area with a 20 pixel ruler gives a 580 pixel control.
      EditorAPI.resizeControl(this, m_bounds.x, m_bounds.y, 
          m_bounds.width - ruler_width, m_bounds.height);
      if (m_part.getRuler() != null) {
        // Markers are cleared after a resize or move because their drawn positions no longer
        // match.
        m_part.getRuler().clearAllMarkers();
      }
    }
  }

  /*
   * (non-Jsdoc)
   * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
   */
  public void focusGained(FocusEvent e) {
    if (!_editorInitialized) {
      return;
    }
    if (!isDisposed()) {
      // The native focus is not set on Linux
      if (!Platform.getOS().equals(Platform.OS_LINUX)) {
        EditorAPI.setFocus(this);
      }
      m_part.getViewController().setActive();
    }
  }

  /**
   * Set the need error check flag
   * @param val
   */
  public void setNeedsErrorCheck(boolean val) {
    m_needsErrorCheck = val;
  }

  /**
   * Check to see if we need a complete error check
   * @return true if an error check is needed
   */
  public boolean getNeedsErrorCheck() {
    return m_needsErrorCheck;
  }
  
  /**
   * Returns the width and height of the receiver. This is the width 
   * and height of the graphics that are drawn by the widget, expressed
   * in terms of its parent's coordinate system.
   * 
   * @param changed the size of the widget is different than the cached
   * height
   * 
   */
  @Override
  public Point computeSize(int wHint, int hHint, boolean changed) {
    if (!_editorInitialized) {
      // Before initialization there is no native control; the size is the plain control's.
      return super.computeSize(wHint, hHint, changed);
    }

    checkWidget();
    
    int[] result = new int[2];
    EditorAPI.computeSize(this, result);
    // Explicit hints override the native size; the border is then added on both sides. For
    // example, a 100 by 50 size with a 2 pixel border gives 104 by 54.
    if (wHint != SWT.DEFAULT) result[0] = wHint;
    if (hHint != SWT.DEFAULT) result[1] = hHint;
    
    int border = getBorderWidth();
    return new Point(result[0] + border * 2, result[1] + border * 2);
  }
    
  /**
   * Run the save command.
   */
  public void doSave() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.doSave(this);
  }

   /**
   * Adds the listener to collect events related to selection changes.
   *
   * @param listener the listener which should be notified when selection
   * 
   */
  public void addSelectionListener(SelectionListener listener) {
    if (!_editorInitialized) {
      return;
    }
      // A null listener throws only after initialization; before that the call returns quietly.
      if (listener == null) throw new SWTError(SWT.ERROR_NULL_ARGUMENT);
      TypedListener typedListener = new TypedListener(listener);
      addListener(SWT.Selection,typedListener);
  }
  
  /**
   * Cut command.
   */
  public void cut() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.cut(this);
  }
  
  /**
   * Copy command;
   */
  public void copy() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.copy(this);
  }
  
  /**
   * Paste command
   */
  public void paste() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.paste(this);
  }

  /**
   * Undo the last edit on the editor.
   */
  public void undo() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.undo(this);
  }
  
  /**
   * Redo the last undo on the editor.
   */
  public void redo() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.redo(this);
  }
  
  /**
   * Returns the short name of the current buffer.
   */
  public String getBufferName() {
    if (!_editorInitialized) {
      return null;
    }
    return EditorAPI.getBufferName(this);
  }
  
  /**
   * @return length of the selected text
   */
  public int getSelectedTextLength() {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.getSelectedTextLength(this);
  }
  
  /**
   * @return offset in buffer to the start of the selection
   */
  public int getSelectedOffset() {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.getSelectedOffset(this);
  }

  /**
   * @return offset of the current line
   */
  public int getLineOffset() {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.getLineOffsetNative(this);
  }
  
  /**
   * @param line
   * @return offset of the given line
   */
  public int getLineOffset(int line) {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.getLineOffsetNative2(this, line);
  }
  
  /**
   * @param offset
   * @return line containing the given offset
   */
  public int getLineOfOffset(int offset) {
    // Not guarded, so it calls native code even before initialization.
    return EditorAPI.getLineOfOffsetNative(this, offset);
  }
  
  /**
   * @param line
   * @return length of the given line, -1 if not initialized
   */
  public int getLineLength(int line) {
    if (!_editorInitialized) {
      return -1;
    }
    return EditorAPI.getLineLength(this, line);
  }

  /**
   * @param line
   * @return text of the given line
   */
  public String getLineText(int line) {
    if (!_editorInitialized) {
      return null;
    }
    return EditorAPI.getLineText(this, line);
  }
  
  /**
   * @return number of lines in the buffer
   */
  public int getNumberOfLines() {
    // Not guarded, so it calls native code even before initialization.
    return EditorAPI.getNumberOfLines(this);
  }

  /**
   * @return The first line on the screen
   */
  public int getStartLine() {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.getStartLine(this);
  }
  
  /**
   * @return The last line on the screen
   */
  public int getEndLine() {
    if (!_editorInitialized) {
      return 0;
    }
    return EditorAPI.getEndLine(this);
  }
  
  /**
   * @return Text for current selection
   */
  public String getSelectedText() {
    if (!_editorInitialized || isDisposed()) {
      return null;
    }
    return EditorAPI.getSelectedText(this);
  }
  
  /**
   * Removes all markers from the editor.
   */
  public void clearMarkers() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.clearMarkers(this);
  }
  
  public void refresh() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.refresh(this);
  }
  
  public void startListeners() {
    EditorAPI.startListeners(this);
  }
  
  public void removeListeners() {
    EditorAPI.removeListeners(this);
  }
  
  /**
   * Maps a resource marker to GarriNo marker flags and adds it at the marker's line. Returns 0
   * when the editor is not initialized or the type is not mapped, -1 for a missing line or any
   * exception, and otherwise the native result.
   */
  public int addMarker(IMarker marker) {
	
    // IMPORTANT!
    //
    // Here we map resource markers to marker types.
    //
    if (!_editorInitialized) {
      return 0;
    }
    int flag = 0;
    String message = "";
    try {
      // A missing line number becomes -1 and is rejected below.
      Integer lnInt = (marker.getAttribute(IMarker.LINE_NUMBER) == null ? new Integer(-1) : (Integer)marker.getAttribute(IMarker.LINE_NUMBER));
      Integer start = (Integer)marker.getAttribute(IMarker.CHAR_START);
      int startChar = (start == null ? 0 : start.intValue());
      String markerType = marker.getType();

      message = (String)marker.getAttribute(IMarker.MESSAGE);
      if (markerType.equals("org.eclipse.jdt.debug.javaLineBreakpointMarker") ||
            markerType.equals("org.eclipse.cdt.debug.core.cLineBreakpointMarker") ||
            markerType.equals("org.eclipse.jdt.debug.javaMethodBreakpointMarker") ||
            markerType.equals("org.eclipse.cdt.debug.core.cFunctionBreakpointMarker")) {
        // A breakpoint with no enabled attribute keeps flag 0 but is still added.
        Object enabled = marker.getAttribute(IBreakpoint.ENABLED);
        if (enabled != null) {
          Boolean b = (Boolean)enabled;
          if (b.booleanValue()) {
            flag = EditorAPI.VSBPFLAG_BREAKPOINT;
          } else {
            flag = EditorAPI.VSBPFLAG_BREAKPOINTDISABLED;
          }
        }
      } else if (markerType.equals(IMarker.BOOKMARK)) {
        flag = EditorAPI.ECMARKER_BOOKMARK;
      } else if (markerType.equals(IMarker.TASK) ||
            markerType.equals("org.eclipse.jdt.core.task")) {
        flag = EditorAPI.ECMARKER_TASKMASK;
      } else if (markerType.equals("org.eclipse.search.searchmarker")) {
        flag = EditorAPI.ECMARKER_SEARCH;
      } else if (markerType.equals("your.product.marker.id.user1")) {
        flag = EditorAPI.ECMARKER_USER1;
      } else if (markerType.equals("your.product.marker.id.user2")) {
        flag = EditorAPI.ECMARKER_USER2;
      } else if (markerType.equals("your.product.marker.id.user3")) {
        flag = EditorAPI.ECMARKER_USER3;
      } else if (markerType.equals("your.product.marker.id.user4")) {
        flag = EditorAPI.ECMARKER_USER4;
      } else if (markerType.equals("your.product.marker.id.user5")) {
        flag = EditorAPI.ECMARKER_USER5;
      } else if (markerType.equals("your.product.marker.id.user6")) {
        flag = EditorAPI.ECMARKER_USER6;
      } else {
        // Unmapped marker types are not shown and return 0, not -1.
        return 0;
      }
	    
      if (lnInt.intValue() < 0) return -1;
      return EditorAPI.addMarker(this, lnInt, flag, marker.getId(), message, startChar);
    } catch (Exception e) {
    }
    return -1;
  }
  
  /**
   * Select all
   */
  public void selectAll() {
    // Runs a GarriNo command directly on the window id instead of through EditorAPI, so it is
    // not guarded by initialization.
    GarriNoSystem.getInstance().vsexecute(hEditor, "select-all", "D");
  }

  /**
   * Check for existing selection in editor.
   * @return true if the editor has a selection
   */
  public boolean hasSelection() {
    return EditorAPI.hasSelection(this);
  }
  
  /**
   * Go to start of selection
   * @return true on success
   */
  public boolean toSelectionStart() {
    return EditorAPI.toSelectionStart(this) == 0;
  }

  /**
   * Go to end of selection
   * @return true on success
   */
  public boolean toSelectionEnd() {
    return EditorAPI.toSelectionEnd(this) == 0;
  }
 
  /**
   * Insert text at the current cursor position.
   * @param text Text to insert
   * @return 0 for success, otherwise an error
   */
  public int insertText(String text) {
    return EditorAPI.insertText(this, text);
  }

  /**
   * Insert text at the current cursor position.
   * @param text Text to insert
   * @return 0 for success, otherwise an error
   */
  public int insertText2(String text) {
    return EditorAPI.insertText2(this, text);
  }
  
  /**
   * Show the marker in the editor.
   * 
   * @param marker Marker to show
   * @return result of adding the marker
   */
  public int showMarker(IMarker marker) {
    if (!_editorInitialized) {
      return 0;
    }
    return addMarker(marker);
  }

  public void deleteMarker(int type) {
    EditorAPI.deleteError(this, type);
  }
  
  /**
   * @return the current line of the cursor
   */
  public int getPLINE() {
    if (!_editorInitialized) {
      return 0;
    }

    return EditorAPI.getPLINE(this);
  }
  
  /**
   * @return the value of the strip trailing spaces setting.
   */
  public int getStripTrailingSpaces() {
    if (!_editorInitialized) {
      return 0;
    }

    return EditorAPI.getStripTrailingSpaces(this);
  }
  
  /**
   * @return the string representation of the line end characters
   */
  public String getLineEndings() {
    if (!_editorInitialized) {
      return "";
    }

    return EditorAPI.getLineEndings(this);
  }
  
  /**
   * @return current column number of the cursor
   */
  public int getCol() {
    if (!_editorInitialized) {
      return 0;
    }

    return EditorAPI.getCol(this);
  }
  
  /**
   * Set the read only setting
   * @param readOnly
   */
  public void setReadOnly(boolean readOnly) {
    EditorAPI.setReadOnly(this, readOnly);
  }
  
  /**
   * Resets the modified line state of the buffer.
   */
  public void resetModifiedLine() {
    if (!_editorInitialized) {
      return;
    }
    EditorAPI.resetModifiedLine(this);
  }
  
  /**
   * Retrieves current editor selection type
   * @return one of GarriNo selection type flags
   */
  public int getSelectionType() {
    return EditorAPI.getSelectionType(this);
  }

  @Override
  public boolean setFocus() {
    if (!isDisposed()) {
      EditorAPI.setFocus(this);
      return true;
    }
    return false;
  }
  
  /**
   * Get the current document for this editor
   * @return The current document
   */
  public VSEDocument getDocument() {
    return m_document;
  }
  
  /**
   * Every editor is associated with an extension model, which
   * is used to add additional functionality to the core editor.
   * The extension of a document determines the model which is
   * used.
   * 
   * @return The current editor model
   */
  public IExtensionModel getModel() {
    return m_model;
  }
  
  /**
   * @return The controller object for this file
   */
  public IEditorController getController() {
    return m_controller;
  }

  /**
   * @return The internal id for this editor.
   */
  public int getEditorWid() {
    return hEditor;
  }

  /**
   * Deletes the current line.
   */
  public void deleteLine() {
    EditorAPI.deleteLine(this);
  }

  /**
   * @param len number of characters to delete
   */
  public void deleteText(int len) {
    EditorAPI.deleteText(this, len);
  }

  /**
   * @param line
   * @param _lineInfo
   */
  public void getLineInfo(int line, LineInfo _lineInfo) {
    EditorAPI.getLineInfo(this, line, _lineInfo);
  }
  
  /**
   * Save the current cursor position
   * @return handle of the saved position
   */
  public int savePosition() {
    return EditorAPI.savePos(this);
  }
  
  public int restorePosition(int hPos) {
    return EditorAPI.restorePos(this, hPos);
  }
  
  /**
   * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
   */
  public void helpRequested(HelpEvent e) {
  }

  /**
   * Get the position of the editor within its parent's client area.
   * 
   * @return Current position of the window.
   */
  public Point getLocation() {
    return super.getLocation();
  }

  @Override
  public void dispose() {
    // Listeners are removed before the native control is released, and both happen before SWT
    // disposes the widget.
    removeListeners();
    EditorAPI.disposeControl(this);
    // The dispose event that super.dispose() sends then finds the native control released.
    _editorInitialized = false;
    super.dispose();
  }

  public void selectLine(int line) {
    gotoLine(line, 0);
  }
  
}
