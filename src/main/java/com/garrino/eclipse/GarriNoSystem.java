package com.garrino.eclipse;

import com.garrino.core.IEclipseSystemContext;
import com.garrino.core.PlatformUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 *   A java wrapper for C callbacks
 */
public class GarriNoSystem
{
   /**
    * Lazily created singleton; creation is not synchronized, so first use should come from one
    * thread.
    */
   private static GarriNoSystem m_inst = null;
   /**
    * Static, so the last command result is shared by every caller, not held per instance.
    */
   private static String m_cmdResult;
   private boolean m_trialOver;
   
   private GarriNoSystem()
   {
   }

   public static GarriNoSystem getInstance() 
   {
      if (m_inst == null) {
         m_inst = new GarriNoSystem();
      }
      return m_inst;
   }
   
   /*
    * Creates GarriNo internal picture type
    */
   public static native int allocPicType();
   
   public native int vsexecute(int wid, String cmd, String options);
     
   public native String getConfig();
   
   /**
    * @return last return code from the C library
    */
   public static native int lastrc();
   
   public native int initialize(
         String sConfigPath,
         String sBinPath, 
         long lMainThreadID,
         IEclipseSystemContext ctx);
   
   public static native void cleanup();
   
   public static native int prependPath(String path);
   
   public static native String defUserConfigPath();

   /**
    * Checks to see if a particular thread (specified by 
    * the thread name) is ready for the use of components
    * in the GarriNo DLL.
    * @param name A unique name for the thread
    */
   public static native int checkThread(String name);

   public static native String rcToMessage(int rc);

   public static native boolean findBuffer(int buffId, int wid);
   
   public static native boolean isBufferModified(int buffId, int wid);
   
   /**
    * This method registers a GarriNo window.
    * 
    * @param wid Window id.
    * @param handle A handle to the window.
    */
   public static native int registerWindow(int wid, int handle);

   public static native void unRegisterWindow(int wid);
   
   /**
    * This function fetches an integer property for the given window.
    * 
    * @param wid GarriNo window id.
    * @param propId One of the many property id values
    */
   public static native int getPropI(int wid, int propId);
 
   public static native String getPropZ(int wid, int propId);
   public static native String getCurrentSymbolColoringScheme(int wid);
   public static native boolean getSymbolColoringEnabled(int wid);
   public static native boolean getSymbolColoringSupported(int wid);
   public static native boolean getHighlightUnidentifiedSymbols(int wid);
   
   /**
    * Fetches the symbol coloring schemes that are compatible with
    * a particular buffer.
    * 
    * @param wid Window ID.
    */
   public static native String getCompatibleSchemes(int wid);

   /**
    * Use this method to determine whether the background thread for
    * finding tagged symbols thinks that tagging is enabled in general 
    * for the source code in a workspace.
    */
   public static native boolean isBackgroundTaggingEnabled(); 
   
   public static native String getenv(String sDefVar);
   public static native int getDefVarInt(String varID);
   public static native boolean getHorizScroll(int wid);
   
   public static native void reactivateAlert(int alertID);
   public static native void alertGroupLClick(int alertID);
   public static native int getAlertGroupVisible(int alertID);
   public static native void setErrorColor(int oleRed, int oleGreen, int oleBlue);
   public static native void setWarningColor(int oleRed, int oleGreen, int oleBlue);
   public static native void setErrorStyle(int heMarkerType);
   public static native void setWarningStyle(int heMarkerType);
   
   /**
    * This method identifies the extensions to file types that are currently 
    * supported in the current workspace. 
    */
   public static native String supportedExtensions();
  
   public static native String getDefaultFont(int flags);
   
   public static native int setDefaultFont(int flags, String fontName, int pointSize);
   
   public static native int getInsertMode(int mode, int wid);
   public static native int setFocus(int wid);
   
   public native int initializeJavasup(Object java_plugin);
   public native String getSupportedExtensions(); 

  
   /**
    * False once m_trialOver is set; nothing in this class sets it, so it stays true unless native
    * code writes the field.
    */
   public boolean isOkToCreateEditor()
   {
      return !m_trialOver;
   }

   /**
    * @return the m_cmdResult
    */
   public static String getCmdReturnString()
   {
      return m_cmdResult;
   }

   /**
    * @param result the m_cmdResult to set
    */
   public void setCmdReturnString(String result)
   {
      m_cmdResult = result;
   }
   
   /**
    * Not implemented; always returns null.
    */
   public static ArrayList getCmdReturnAsStringArray()  
   {
      return getCmdReturnAsStringArray('\t');
      
   }
   
   /**
    * Not implemented; always returns null.
    */
   public static ArrayList getCmdReturnAsStringArray(char delimiter)
   {
      
      return null;
   }

   public static HashSet getCmdReturnAsStringSet() 
   {
      return null;
   }

   public static HashSet getCmdReturnAsStringSet(char delimiter)
   {
      return null;
   }
   
   /**
    * C External method helper to Activate a view
    * 
    * @param viewID
    */
   public int showView(String viewID)
   {
     return 0;
   }
   
   public boolean isViewVisible(String viewID)
   {
      return false;
   }
  
   /**
    * Helps C Externals for notification of a completed command
    * 
    * @param commandID workbench command ID
    */
   public void lastProcessCmdCompleted(String commandID)
   {
      
   }
   
   public void progressTick()
   {
      
   }
   
   /**
    * Returns 0 when there is no active shell, so callers must treat 0 as "no window".
    */
   public static long activeWindowHandle()
   {
      long rc = 0;
      
      Shell shell = PlatformUtils.activeShell();
      if (shell != null) {
         rc = PlatformUtils.getHandle(shell);
      }
      return rc;
   }
   
   /**
    * Runs the command on the UI thread and blocks until it finishes. If the caller is already the
    * UI thread, syncExec runs it directly. Always returns 0; the native return code is discarded,
    * so read lastrc for the result. It holds no lock while it waits, as the UI thread serializes
    * the commands.
    */
   public int safeExecute(int wid, String cmd, String options)
   {
      if (Display.getCurrent() != null) {
         Display.getCurrent().syncExec(new SafeRunner(cmd, options, wid));
      } else {
         Display.getDefault().syncExec(new SafeRunner(cmd, options, wid));
      }
      return 0;
   }
   
   /**
    * Same as the three-argument form but with window id 0 and options "D".
    */
   public int safeExecute(String command)
   {
      
      if (Display.getCurrent() != null) {
         Display.getCurrent().syncExec(new SafeRunner( command, "D", 0));
      } else {
         Display.getDefault().syncExec(new SafeRunner(command, "D", 0));
      }
      return 0;
   }

  
   /**
    * Carries one command to the UI thread for vsexecute.
    */
   public static final class SafeRunner implements Runnable
   {
      private String m_cmd;
      private int m_wid;
      private String m_options;
      
      SafeRunner(String cmd, String options, int wid)
      {
         m_wid = wid;
         m_options = options;
         m_cmd = cmd;
      }
      
      public void run()
      {
         GarriNoSystem.getInstance().vsexecute(m_wid, m_cmd, m_options);
      }
   }
}
