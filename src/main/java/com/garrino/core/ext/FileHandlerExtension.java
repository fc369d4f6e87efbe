package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.core.IFileHandler;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IEditorInput;

/**
 * This class wraps the extension point for the file handlers.
 */
public class FileHandlerExtension
{

   /**
    * Constructor
    * 
    * @param _config
    */
   public FileHandlerExtension(IConfigurationElement _config)
   {
      // The handler is not created here; creation waits until the first handlesInput or get call.
      m_element = _config;
   }
   /**
    * Does this file handler handle the given editor input
    * 
    * @param _editorInput
    * @return true if the handler accepts the input
    */
   public boolean handlesInput(IEditorInput _editorInput)
   {
      // Lazy creation: the handler is built once and reused for all later inputs.
      if(m_handler == null) 
         m_handler = create();
      // If creation failed, the input is refused, and creation is tried again on the next call.
      if(m_handler != null)
         return m_handler.handles(_editorInput);
      return false;
   }
   /**
    * Create the file handler.
    * 
    * @return the handler, or null if it could not be created
    */
   private IFileHandler create()
   {
      try {
         // Each call creates a new instance; callers keep it in m_handler so only one is held.
         Object _obj = m_element.createExecutableExtension(ATTR_CLASS);
         if (_obj != null) {
            if (_obj instanceof IFileHandler)
               return (IFileHandler) _obj;
         }
      } catch (CoreException ex) {
         // Creation failure is traced rather than thrown, leaving m_handler null.
         CoreTrace.trace(ex);
      }
      return null;
   }
   
   public IFileHandler get() 
   {
      // Same lazy creation as handlesInput, so get works even if handlesInput was never called.
      if(m_handler == null) 
         m_handler = create();
      if(m_handler != null)
         return m_handler;
      return null;
   }
   
   public static final String ATTR_CLASS = "class";
   
   // Configuration Element
   private IConfigurationElement m_element; 
   /**
    * Null until created; stays null, and creation is retried, while creation keeps failing.
    */
   private IFileHandler m_handler;
}
