package com.garrino.core.ext;

import com.garrino.core.CoreTrace;
import com.garrino.eclipse.model.IBreakpointUIProvider;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Wrapper class for the BreakpointProvider extension.
 */
public class BreakpointExtension
{
   /**
    * Attribute holding the comma separated list of model types this object handles
    */
   private static final String EXTENSIONS = "extensionModelType";
   private static final String CLASS = "class";

   /**
    * Trimmed model type names; matching against them is exact and case sensitive.
    */
   private ArrayList m_exts = new ArrayList();
   private IConfigurationElement m_element;

   /**
    * Constructor
    * 
    * @param _config
    */
   public BreakpointExtension(IConfigurationElement _config)
   {
      String exts = _config.getAttribute(EXTENSIONS);
      // Splits on commas only, so "a, b" yields "a" and "b" after trimming; an empty attribute
      // yields no types.
      StringTokenizer _tok = new StringTokenizer(exts, ",");
      while (_tok.hasMoreTokens()) {
         // Trimming lets the list be written with spaces after commas and still match class names.
         m_exts.add(_tok.nextToken().trim());
      }
      m_element = _config;
   }
   /**
    * Create the breakpoint provider.
    * 
    * @return the provider, or null if it could not be created
    */
   public IBreakpointUIProvider create()
   {
      try {
         // A new provider instance is created on every call; nothing is cached here.
         Object _obj = m_element.createExecutableExtension(CLASS);
         if (_obj != null) {
            // An object of the wrong type is dropped and null is returned, just as on failure.
            if (_obj instanceof IBreakpointUIProvider)
               return (IBreakpointUIProvider) _obj;
         }
      } catch (CoreException ex) {
         // Creation failure is traced rather than thrown, so callers must handle null.
         CoreTrace.trace(ex);
      }
      return null;
   }
   /**
    * Does this breakpoint UI handle the given model
    * 
    * @param modelClassName
    * @return true if the model class name is listed
    */
   public boolean handlesExtension(String modelClassName)
   {
      // Exact string match against the fully qualified model class name.
      return m_exts.contains(modelClassName);
   }
}
