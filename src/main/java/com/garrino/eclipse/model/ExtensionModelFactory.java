/*
 * Picks an IExtensionModel for an editor input from the text after the last dot in its name, where
 * the name is taken from the storage for storage inputs. The extension manager is asked for a
 * model, and DefaultExtensionModel is used when none matches; either way the returned model has
 * been initialised with the input.
 */
package com.garrino.eclipse.model;

import com.garrino.core.CoreTrace;
import com.garrino.core.VSECorePlugin;

import org.eclipse.core.resources.IStorage;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IStorageEditorInput;

/**************************************************************************************************
* Returns the necessary extension model for the editor input 
**************************************************************************************************/	
public class ExtensionModelFactory
{
	public static IExtensionModel createModel(IEditorInput editorInput)
	{
	   String name=null;
	   IExtensionModel im = null;
	   if (editorInput instanceof IStorageEditorInput)
      {
         IStorageEditorInput sei = (IStorageEditorInput) editorInput;
         IStorage storage = null;
         try
         {
            // A failure here is traced and shown; name stays null, so the default model is used.
            storage = sei.getStorage();
         }
         catch (Exception e)
         {
            CoreTrace.trace(e);
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(
               "com.garrino.eclipse.ExtensionModelFactory [Querying storage editor input]",
               "Can't query storage editor input for '" + editorInput.getName() + "'.",
               e.getMessage(),"Error Querying Storage Editor Input",e
            );
         }
         if (storage != null)
         {
            name = storage.getName();
         }
      }
      else
         name=editorInput.getName();

      if(name != null)
      {
         // idx is one past the last dot; with no dot lastIndexOf gives -1, so idx is 0 and a name
         // like Makefile is used whole as the extension.
         int idx = name.lastIndexOf(".")+1;
         // A trailing dot, as in a., makes idx equal the length, so no lookup is done.
         if(idx < name.length())                            
         {
            String ext = name.substring(idx);
            IExtensionModel _model = VSECorePlugin.getDefault().getExtensionManager().getExtensionModel(ext);
            if (_model != null)
            {
               _model.init(editorInput);
               return _model;
            }
         }
      }
		if (im == null)
			im = new DefaultExtensionModel();
      im.init(editorInput);
      return im;		
	}
}
