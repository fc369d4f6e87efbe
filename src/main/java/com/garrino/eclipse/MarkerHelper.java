/*
 * Wraps one IMarker and reads its integer attributes, and also offers static helpers that classify
 * a marker by type and find a workspace bookmark by message. Every method catches exceptions and
 * sends them to CoreTrace. Callers therefore get -1, false or null rather than an exception.
 */
package com.garrino.eclipse;

import com.garrino.core.CoreTrace;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

public class MarkerHelper
{
   private IMarker _marker;
   
   public MarkerHelper(IMarker marker)
   {
      _marker = marker;
   }
      
   /**
    * Returns -1 when the attribute is unset or the read throws, including a ClassCastException for
    * a non-Integer value; any stored Integer, even 0 or negative, is returned unchanged.
    */
   public int getPositiveIntegerAttribute(String attribute)
   {
      Integer rc = null;
      
      try {
         rc = (Integer) _marker.getAttribute(attribute);
      } catch (Exception e) {
         CoreTrace.trace(e);
      }
      
      if (rc == null) {
         return -1;
      }
      return rc.intValue();
   }
   
   public int getLineNumber()
   {
      return getPositiveIntegerAttribute(IMarker.LINE_NUMBER);
   }
   
   /**
    * CHAR_START and CHAR_END are character offsets into the resource as IMarker defines them, or
    * -1 when unset.
    */
   public int getColumnStart()
   {
      return getPositiveIntegerAttribute(IMarker.CHAR_START);
   }
   
   public int getColumnEnd()
   {
      return getPositiveIntegerAttribute(IMarker.CHAR_END);
   }
   
   /**
    * Matches the two type ids by exact string equality, so any other type, including a subtype,
    * gives false; a failing getType also gives false.
    */
   public static boolean isError(IMarker marker)
   {
      try {
         String markerType = marker.getType();   
         if (markerType.equals("org.eclipse.jdt.core.problem") || markerType.equals("org.eclipse.cdt.core.problem")) {
            return true;
         }
      } catch (Exception e) {
         CoreTrace.trace(e);
      }
      return false;
   }
   
   public boolean isError()
   {
      return isError(_marker);
   }
   
   /**
    * Searches bookmarks of every subtype across the whole workspace tree and returns the first
    * whose MESSAGE equals label, so with duplicates the result follows findMarkers order; returns
    * null when none matches or the search throws.
    */
   public static IMarker findExistingBookmark(String  label)
   {
      IMarker retVal = null;
      
      try {
         IMarker[] bookmarks = 
            ResourcesPlugin.getWorkspace().getRoot().findMarkers(
                  IMarker.BOOKMARK , true, IResource.DEPTH_INFINITE);
         
         for (int i = 0; i < bookmarks.length; i++) {
            String bookmarkLabel = (String)bookmarks[i].getAttribute(IMarker.MESSAGE);
            if (bookmarkLabel != null && label.equals(bookmarkLabel)) {
               retVal = bookmarks[i];
               return retVal;
            }
         }
      } catch (Exception e) {
         CoreTrace.trace(e);
      }
      return retVal;
   }
}
