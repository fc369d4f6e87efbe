package com.garrino.editor;

import com.garrino.eclipse.GarriNoConstants;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.LineModifyListener;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.swt.events.ModifyEvent;

/**
 * Modify listener that keeps the part's markers
 * and dirty state in sync with the buffer.
 * 
 */
public class VSEModifyListener 
implements BufferModifyListener, 
           LineModifyListener  {

  /**
   * Keeps the part's markers and dirty state in line with edits made to the native buffer.
   */
  private VisualSlickEditorPart m_part;
  
  /**
   * @param part
   */
  public VSEModifyListener(VisualSlickEditorPart part) {
    m_part = part;
  }
  
  /**
   * Delete lines
   */
  public void deleteLines(int first, int count) {
    // Marker lines are shifted so they stay on the same text after lines are deleted.
    m_part.getMarkerManager().deleteLines(first, count);
  }
  
  /**
   * Insert lines
   */
  public void insertLines(int start, int count) {
    m_part.getMarkerManager().insertLines(start, count);
  }
  
  /**
   * Update the dirty state of the part
   * 
   * @param e
   */
  public void modifyText(ModifyEvent e) {
    int flag = GarriNoSystem.getPropI(m_part.getwid(), GarriNoConstants.VSP_MODIFY);
    // A deleted file stays dirty even with no buffer modifications, so it can still be saved.
    if (flag > 0 || m_part.isFileDeleted()) {
      m_part.setDirty(true);
    }
    else {
      m_part.setDirty(false);      
    }
    // A refresh is requested on every modification, whether or not the dirty state changed.
    m_part.setNeedsEclipseRefresh(true);
  }
}
