/*
 * Reacts to property changes on the editor part: once the editor is disposed it does nothing, and
 * an input change makes it call the part's getFile.
 */
package com.garrino.swt;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;

public class VSEPropertyListener implements IPropertyListener
{
   private VisualSlickEditorPart m_part;
   
   /**
    * Constructor.
    */
   public VSEPropertyListener(VisualSlickEditorPart _part)
   {
      m_part = _part; 
   }

   /*
    * (non-Javadoc)
    * 
    * @see org.eclipse.ui.IPropertyListener#propertyChanged(java.lang.Object, int)
    */
   public void propertyChanged(Object source, int propId)
   {
      
      // Editor is disposed, do nothing.
      if (m_part.getEditor().isDisposed()) return;
      
      switch (propId)
      {
         case IEditorPart.PROP_INPUT:
            // The returned value is not used here.
            m_part.getFile();         
            break;
         default:
            break;
      }      
   }

}
