/*
 * Locates the directory holding the editor's native binaries and loads its shared libraries into
 * the JVM. getExePath takes the directory from a -vsexepath command-line option or, failing that,
 * from the single fragment attached to the core plugin's bundle, and caches any path it finds.
 * initialize calls loadLibraries, which builds the full library paths from that directory and runs
 * a LibLoader on the calling thread. LibLoader sets m_initialized only after every load succeeds
 * and disables the core plugin on failure. The one shared instance is reached through getInstance.
 */
package com.garrino.core;

import com.garrino.eclipse.GarriNoSystem;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class VSE {

   /**
    * Subdirectories of the fragment root that hold the binaries: win is used on Windows and bin
    * elsewhere.
    */
   private static final String BIN_DIR = "garrino" + File.separatorChar + "bin";
   private static final String WIN_DIR = "garrino" + File.separatorChar + "win";

   private static VSE m_inst = null;
   private static final String OPT_VSEXEPATH = "-vsexepath";
   private static final String LIB_VSENV = "vsenv";
   private static final String LIB_VSECLIPSE = "vsapi";
   private static final String LIB_EXPAT = "libexpat.so.0";

   private String m_exePath;
   /**
    * Stays false until LibLoader.run has loaded all the libraries; isInitialized reports it.
    */
   protected boolean m_initialized;

   private VSE()
   {
   }

   public static VSE getInstance()
   {
      if (m_inst == null) {
         m_inst = new VSE();
      }

      return m_inst;
   }

   public void initialize() throws Exception
   {
      try {
         loadLibraries();
      }
      catch (Exception e) {
         // Disables the core plugin and rethrows any exception that escapes loadLibraries; link
         // and security failures inside LibLoader.run are handled there and never reach this
         // catch.
         VSECorePlugin.getDefault().setDisabled();
         throw e;
      }
   }

   public boolean isInitialized()
   {
      return m_initialized;
   }

   public String getExePath()
   {
      if (m_exePath != null) {
         return m_exePath;
      }
      String[] _args = Platform.getCommandLineArgs();

      for (int i = 0; i < _args.length; i++) {
         if (_args[i].startsWith(OPT_VSEXEPATH)) {
            // Skips the option name plus one separator character, so "-vsexepath=/opt/vs" gives
            // "/opt/vs"; the option alone, as in "-vsexepath /opt/vs", takes the next argument.
            if (_args[i].length() > OPT_VSEXEPATH.length()) {
               m_exePath = _args[i].substring(OPT_VSEXEPATH.length() + 1);
            } else if (i + 1 < _args.length) {
               m_exePath = _args[i + 1];
            } else {
               continue;
            }
            return m_exePath;
         }
      }

      Bundle[] fragments = Platform.getFragments(VSECorePlugin.getDefault().getBundle());
      // Anything other than exactly one fragment counts as not found; the empty result is not
      // cached, so the next call searches again.
      if (fragments == null || fragments.length != 1) {
         CoreTrace.trace("Didn't find garrino libraries fragment.");

         return "";
      }
      try {
         // find maps the fragment root to a bundle URL, and resolve turns it into a platform URL
         // whose file part is then read as a path.
         URL libsURL = FileLocator.resolve(FileLocator.find(fragments[0], new Path("/"), null));
         if (libsURL != null) {
            IPath path = new Path(libsURL.getFile());
            path.append(File.separator);
            if (PlatformUtils.isWin()) {
               path = path.append(WIN_DIR);
            }
            else {
               path = path.append(BIN_DIR);
            }
            m_exePath = path.toString();
            // IPath renders with forward slashes, so they are turned into the platform separator,
            // giving for example a Windows path ending in garrino\win.
            m_exePath = m_exePath.replace('/', File.separatorChar);
            CoreTrace.trace("Found exePath as: " + m_exePath);
            return m_exePath;
         }
         else {
            CoreTrace.trace("Couldn't resolve fragment bundle location.");
         }
      } catch (Exception e) {
         CoreTrace.trace(e);
      }
      return "";
   }

   private void loadLibraries()
   {
      String _exePath = getExePath();

      String _vseLibStrg = _exePath + File.separator;
      // Non-Windows platforms prefix library file names with lib: with exePath /opt/vs this gives
      // /opt/vs/libvsenv plus the extension from PlatformUtils, while Windows gets the directory,
      // a separator, vsenv and its extension.
      if (!Platform.getOS().equals(Platform.OS_WIN32)) {
         _vseLibStrg = _vseLibStrg + "lib";
      }
      _vseLibStrg = _vseLibStrg + VSE.LIB_VSENV + PlatformUtils.getLibraryExtension();



      String _vseEclipseLibStrg = _exePath + File.separator;
      if (!Platform.getOS().equals(Platform.OS_WIN32)) {
         _vseEclipseLibStrg = _vseEclipseLibStrg + "lib";
      }
      _vseEclipseLibStrg = _vseEclipseLibStrg + VSE.LIB_VSECLIPSE + PlatformUtils.getLibraryExtension();


      // The expat library is only loaded off Windows and is named in full; on Windows the empty
      // string tells LibLoader.run to skip it.
      String _vseExpat = "";
      if (!Platform.getOS().equals(Platform.OS_WIN32)) {
         _vseExpat = _exePath + File.separator + LIB_EXPAT;
      }

      LibLoader _l = new LibLoader(_vseLibStrg, _vseEclipseLibStrg, _exePath, _vseExpat);
      // run is called directly rather than on a new thread, so the libraries are loaded and
      // m_initialized is set before initialize returns.
      _l.run();
   }

   private class LibLoader implements Runnable
   {
      private String m_env;
      private String m_ecl;
      private String m_exeDir;
      private String m_expat;

      public LibLoader(String envLib, String eclipseLib, String exeDir, String expat)
      {
         m_env = envLib;
         m_ecl = eclipseLib;
         m_exeDir = exeDir;
         m_expat = expat;
      }

      public void run()
      {
         try {
            CoreTrace.trace("Trying to load libraries.");
            CoreTrace.trace("Loading: " + m_env);
            // Load order: the vsenv library first, then the binary directory is passed to
            // GarriNoSystem.prependPath, then expat where set, and the vsapi library last.
            System.load(m_env);
            GarriNoSystem.prependPath(m_exeDir);
            if (!Platform.getOS().equals(Platform.OS_WIN32))
               if (!m_expat.equals("")) {
                  CoreTrace.trace("Loading: " + m_expat);
                  System.load(m_expat);
               }
            CoreTrace.trace("Loading: " + m_ecl);
            System.load(m_ecl);
            m_initialized = true;
         }
         catch (SecurityException se) {
            CoreTrace.trace("Could not load library: " + se.getMessage());
            VSECorePlugin.getDefault().setDisabled();
         }
         catch (UnsatisfiedLinkError ule) {
            CoreTrace.trace("Could not load library: " + ule.getMessage());
            VSECorePlugin.getDefault().setDisabled();
         }
         catch (RuntimeException e) {
            CoreTrace.debug(getClass(), "run()", e);
            CoreTrace.trace("Fatal Error Loading Libraries");
            e.printStackTrace();
            VSECorePlugin.getDefault().setDisabled();
         }
      }
   }

}
