package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Wraps one VSECommand configuration element and exposes its id for lookup.
 */
public class CommandExtension
{
   public CommandExtension(IConfigurationElement _config)
   {
      m_id = _config.getAttribute(ID);
      m_config = _config;
   }
   /**
    * Get the command ID
    * 
    * @return the command ID
    */
   public String getId()
   {
      return m_id;
   }
   /**
    * Create the command object.
    * 
    * @return the command, or null if it could not be created
    */
   public IVSECommand create()
   {
      try {
         // A new command instance on every call; instanceof also rejects a null result.
         Object _obj = m_config.createExecutableExtension(CLASS);
         if (_obj instanceof IVSECommand)
            return (IVSECommand) _obj;
      } catch (CoreException ex) {
         // Creation failure is traced and null is returned, so callers must handle null.
         CoreTrace.trace(ex);
      }
      return null;
   }
   public static final String CLASS = "class";
   public static final String ID = "id";
   
   private IConfigurationElement m_config;   
   private String m_id;
}
