/*
 * GotoErrorAction is a toolbar button that jumps to the next or previous problem marker in the
 * GarriNo editor last passed to setActivEditor. Its direction is fixed when it is built and
 * chooses the icon and tooltip. Both icons are loaded once, statically, from the plugin bundle.
 */
package com.garrino.eclipse.actions;

import com.garrino.core.CoreResourceKeys;
import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VisualSlickEditorPart;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.resource.ImageDescriptor;

public class GotoErrorAction extends GarriNoToolbarAction {
  private boolean _forward;

  private static ImageDescriptor m_next;
  private static ImageDescriptor m_prev;
  static {
    // Icon URLs are the bundle root plus the icon folder and file name from the plugin's resource
    // strings.
    URL installURL = VSECorePlugin.getDefault().getBundle().getEntry("/");
    String iconFolder = VSECorePlugin.getResourceString(CoreResourceKeys.ICON_FOLDER);

    try {
      URL url = new URL(installURL, iconFolder +  VSECorePlugin.getResourceString(CoreResourceKeys.ICON_NEXT_ERROR));
      m_next = ImageDescriptor.createFromURL(url); 
    } catch (MalformedURLException e) {
      // A malformed URL falls back to the missing-image descriptor, so building the class does not
      // fail and the button still gets an image.
      m_next = ImageDescriptor.getMissingImageDescriptor();
    }     

    try {
      URL url = new URL(installURL, iconFolder + VSECorePlugin.getResourceString(CoreResourceKeys.ICON_PREV_ERROR));
      m_prev = ImageDescriptor.createFromURL(url); 
    } catch (MalformedURLException e) {
      m_prev = ImageDescriptor.getMissingImageDescriptor();
    }         
  }

  public GotoErrorAction(boolean bForward)
  {
    _forward = bForward;
    
    if (_forward)
    {
      setImageDescriptor(m_next);
      setToolTipText(VSECorePlugin.getResourceString(CoreResourceKeys.TOOLTIP_NEXT_ERROR));
    } else {
      setImageDescriptor(m_prev);
      setToolTipText(VSECorePlugin.getResourceString(CoreResourceKeys.TOOLTIP_PREV_ERROR));
    }
  }
  /**
   * @see org.eclipse.jface.action.Action#run()
   */
  public void run()
  {
    VisualSlickEditorPart vep = this.getVisualSlickEditorPart();
    // Does nothing until setActivEditor has been given a GarriNo editor.
    if (vep == null)
      return;
    // Forward and backward both go through the part's marker manager and look only at problem
    // markers.
    if (_forward)
      vep.getMarkerManager()
          .gotoNextMarker(IMarker.PROBLEM);
    else
      vep.getMarkerManager()
          .gotoPreviousMarker(IMarker.PROBLEM);
  }
}
