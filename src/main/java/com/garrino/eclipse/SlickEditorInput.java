/*
 * Editor input built from a path or URL string rather than a workspace resource. It keeps the
 * string and a Path parsed from it: the name is the Path's last segment and the tooltip is the raw
 * string. It reports that it does not exist and offers no persistable element or image.
 */
package com.garrino.eclipse;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for a file named by a GarriNo path or URL rather than a workspace resource.
 */
public class SlickEditorInput implements IEditorInput 
{
   private Path _path;
   private String _slickFileURL;
   
   public SlickEditorInput(String slickFileURL)
   {
      setSlickFileURL(slickFileURL);
   }
   
   public String getSlickFileURL() {
      return _slickFileURL;
   }
   
   /**
    * Both fields are set together so the name and tooltip stay in step; for example, "/a/b/c.txt"
    * gives the name "c.txt".
    */
   public void setSlickFileURL(String url) 
   {
      _slickFileURL = url;
      _path = new Path(url);
   }
   
   public boolean exists() {
      return false;
   }

   public ImageDescriptor getImageDescriptor() {
      return null;
   }

   public String getName() {
      return _path.lastSegment();
   }

   public IPersistableElement getPersistable() {
      return null;
   }

   public String getToolTipText() {
      return getSlickFileURL();
   }

   /**
    * Returns this when the requested class is this class or one of its supertypes or interfaces,
    * such as IEditorInput.class; for any other class it returns null.
    */
   public Object getAdapter(Class adapter)
   {
      if (adapter.isAssignableFrom(getClass()))
         return this;
      
      return null;
   }
}
