package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.core.ICProjectInfoProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Wraps one CProjectInfoProvider configuration element, which names a single model type.
 */
public class CInfoProviderExtension
{
   private static final String EXTENSIONS = "extensionModelType";
   private static final String CLASS = "class";

   /**
    * Constructor
    * 
    * @param _cfg
    */
   public CInfoProviderExtension(IConfigurationElement _cfg)
   {
      // Only one model type is kept; unlike BreakpointExtension, no comma list is split.
      m_model = _cfg.getAttribute(EXTENSIONS);
      m_element = _cfg;
   }
   public ICProjectInfoProvider create()
   {
      try {
         // A new provider instance is created on every call; nothing is cached here.
         Object _obj = m_element.createExecutableExtension(CLASS);
         if (_obj != null) {
            if(_obj instanceof ICProjectInfoProvider) 
               return (ICProjectInfoProvider)_obj;
         }
      } catch (CoreException ex) {
         // Creation failure is traced and null is returned, so callers must handle null.
         CoreTrace.trace(ex);
      }      
      return null;
   }
   
   /**
    * Handles the given extension model class
    * 
    * @param extModelClass
    * @return true if the class name matches the configured model type
    */
   public boolean handlesExtension(Class extModelClass) 
   {
      // Compares the class's fully qualified name to the configured type; a missing attribute
      // never matches.
      return extModelClass.getName().equals(m_model);
   }
   
   // The extension model class name
   private String m_model;
   IConfigurationElement m_element;
}
