package com.garrino.eclipse;

import com.garrino.core.CoreResourceKeys;
import com.garrino.core.VSECorePlugin;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class Utils
{
   /**
    * Only a positive result is cached; a false result is checked again on each call, so a plugin
    * that appears later is still found.
    */
   private static boolean JAVA_PLUG_IN_AVAILABLE = false;
   private static boolean CDT_PLUG_IN_AVAILABLE = false;

   /**
    * True when at least one bundle matches the id within the version range.
    */
   public static boolean isPlugInAvailable(String pluginId, String versionString)
   {
      Bundle[] _bundles = Platform.getBundles(pluginId, versionString);
      if (_bundles != null && _bundles.length > 0) {
         return true;
      }
      return false;
   }

   public static boolean isJavaPluginAvailable()
   {
      if (JAVA_PLUG_IN_AVAILABLE){
         return true;
      }
      JAVA_PLUG_IN_AVAILABLE = isPlugInAvailable(
            "org.eclipse.jdt.core", 
            VSECorePlugin.getResourceString(CoreResourceKeys.JDT_VERSION_DEP));
      return JAVA_PLUG_IN_AVAILABLE;
   }
   
   public static boolean isCDTPluginAvailable()
   {
      if (CDT_PLUG_IN_AVAILABLE){
         return true;
      }
      CDT_PLUG_IN_AVAILABLE = Utils.isPlugInAvailable("org.eclipse.cdt.debug.core", 
            VSECorePlugin.getResourceString(CoreResourceKeys.CDT_VERSION_DEP));
      return CDT_PLUG_IN_AVAILABLE;
   }
   
   /**
    * Concatenates the Java file separator to the given string, if
    * necessary.
    */
   public static String maybeConcatFileSep(String path)
   {
      // Null and empty paths come back unchanged, with no separator added.
      if (path == null || path.length() == 0) {
         return path;
      }
      
      if (path.endsWith(File.separator)) {
         return path;
      }
      return path.concat(File.separator);
   }
   
   /**
    * Concatenates the segment to the given path.
    */
   public static String concatPathSegment(String path, 
                                          String segment)
   {
      // An empty path yields the segment alone, never a leading separator; e.g. "a" and "b" give
      // "a/b" on UNIX.
      if (path == null || path.length() == 0) {
         return segment;
      }
      return maybeConcatFileSep(path) + segment;
   }
   
   public static boolean isWIN32() 
   {
      // Every OS other than Windows is treated as UNIX.
      return (Platform.getOS().equalsIgnoreCase(Platform.OS_WIN32));
   }

   public static boolean isUNIX() 
   {
      return (!isWIN32());
   }
   
   /**
    * Builds the full path to the dll, using the given directory
    * and dll name.
    * @param dllDir  The drive and path to the dll directory
    * @param dllName The base dllname
    * @return String The full path name.
    */
   public static String buildDLLName(String dllDir, String dllName)
   {
      // Adds the dot only if missing. E.g. "vsapi" becomes "vsapi.dll" on Windows, "libvsapi.sl"
      // on HP-UX, and "libvsapi.so" elsewhere.
      if (!dllName.endsWith(".")) {
         dllName += ".";
      }

      if (isWIN32()) {
         dllName += "dll";
      } else {
         if (Platform.getOS().equalsIgnoreCase(Platform.OS_HPUX)) {
            dllName = "lib" + dllName + "sl";
         } else {
            dllName = "lib" + dllName + "so";
         }      
      }
      
      dllDir = dllDir + File.separator + dllName;
      return dllDir;
   }
   
   /**
    * Adjust the file system path to use the correct 
    * file separator.
    */
   public static String adjustSlashes(String src)
   {
      if (isWIN32()) {
         return src.replace('/', '\\');
      }
      return src.replace('\\', '/');
   }
   
   /**
    * Strips terminal file separator from the given string.
    */
   public static String maybeStripFileSep(String path)
   {
      // Removes every trailing separator, so "a//" becomes "a". A path made only of separators
      // becomes "".
      while (path.endsWith(File.separator)) {
         path = path.substring(0, path.length() - 1);
      }
      return path;
   }
   
   /**
    * Compares two paths for equality. Takes into account 
    * trailing file separator and whether the platform
    * is Windows.
    * @param path1
    * @param path2
    * @return boolean <tt>true</tt> if the paths are equal.
    */
   public static boolean pathsEqual(String path1, 
                                    String path2)
   {
      String p1 = maybeStripFileSep(path1);
      String p2 = maybeStripFileSep(path2);
      // Windows paths are compared case-insensitively; elsewhere the comparison is exact. Neither
      // argument may be null.
      if (isWIN32()) {
         if (p1.equalsIgnoreCase(p2)) {
            return true;
         }
      } else if (p1.equals(p2)) {
         return true;
      }

      return false;
   }

   /**
    * strips out filename from a file path.  If path
    * is not terminated by a fileseparator, 
    * the given path is assumed to be the path to a file,
    * and the trailing filename is stripped from the path.
    * If the path is terminated by the file separator, 
    * the path is returned, unchanged.
    *
    * @param path The path from which to strip the file name.
    * @return The trailing path.
    */
   public static String stripFileName(String path) 
   {
      if (path.endsWith(File.separator)) {
         return path;
      }
      // With no separator at all, the result is "". Otherwise the separator is kept, e.g. "a/b.c"
      // gives "a/".
      int pos = path.lastIndexOf(File.separator);
      if (pos < 0) {
         return "";
      } else {
         return path.substring(0, pos + 1);
      }
   }
}
