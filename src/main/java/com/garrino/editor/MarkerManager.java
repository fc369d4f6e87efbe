/*
 * Keeps an editor part's resource markers in step with its text, sets its tab image from marker
 * severities, and moves the cursor between markers. Line edits go through insertLines and
 * deleteLines, which call buildMarkerInfoList to snapshot the file's markers into a pending change
 * list and then shift or flag entries in memory only. syncMarkerChanges later writes those changes
 * to the workspace and discards the list, so the next edit takes a fresh snapshot. While the list
 * is being walked or written, _markersBeingMoved makes updateMarkers return at once. The static
 * updateMarkersForFile finds the open editor for a file path and refreshes its markers.
 */
package com.garrino.editor;

import com.garrino.core.CoreTrace;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.MarkerHelper;
import com.garrino.eclipse.Utils;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.resource.IMarkerFilter;
import com.garrino.resource.MarkerUpdater;
import com.garrino.resource.RTEMarkerFilter;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Display;

public class MarkerManager
{

   private VisualSlickEditorPart m_part;

   /**
    * True only while a pending change list is being walked or written back; updateMarkers returns
    * immediately while it is set.
    */
   private boolean _markersBeingMoved;

   /**
    * Null until setExtensionModel is called; findMarkers then returns an empty array, and
    * updateMarkers leaves the tab image unchanged.
    */
   private IExtensionModel m_model;

   /**
    * Raw list of MarkerChangeInfo records. Null or empty means no edits are pending. Repeated
    * inserts and deletes accumulate against one snapshot until syncMarkerChanges sets the list
    * back to null.
    */
   private ArrayList _markerChangeInfoList;

   public MarkerManager(VisualSlickEditorPart _part)
   {
      m_part = _part;
   }

   /**
    * Sets extension model on which this instance is providing marker services.
    */
   public void setExtensionModel(IExtensionModel model)
   {
      m_model = model;
   }

   /**
    * 
    * Retrieves the associated extension model.
    */
   public IExtensionModel getExtensionModel()
   {
      return m_model;
   }

   /**
    * Runs updateMarkers through syncExec on the current display, or the default display when the
    * calling thread has none, so the caller blocks until it finishes.
    */
   public void safeUpdateMarkers()
   {
      Display d = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
      Runnable runnable = new Runnable()
      {
         public void run()
         {
            updateMarkers();
         }
      };

      d.syncExec(runnable);

   }

   /**
    * Matches only the exact lowercase extensions java and class, so "Foo.JAVA" and a name with no
    * extension both give false.
    */
   public boolean isJava(String fname)
   {

      Path p = new Path(fname);

      if (p != null)
      {
         String ext = p.getFileExtension();
         if (ext != null && (ext.equals("java") || ext.equals("class")))
         {
            return true;
         }
      }

      return false;
   }

   /**
    * Matches only the exact lowercase extensions cpp, c, cc, h and hpp.
    */
   public boolean isC(String fname)
   {

      Path p = new Path(fname);

      if (p != null)
      {
         String ext = p.getFileExtension();
         if (ext != null && (ext.equals("cpp") || ext.equals("c") || ext.equals("cc") || ext.equals("h") || ext.equals("hpp")))
         {
            return true;
         }
      }

      return false;
   }

   /**
    * Updates the markers associated with this instance's editor file(s).
    */
   public void updateMarkers()
   {

      if (_markersBeingMoved)
         return;
      // The position is restored at the end only when the saved value is positive.
      int hPos = m_part.getEditor().savePosition();
      // A null type with subtypes included asks for markers of every type.
      IMarker[] markers = findMarkers(null, true, IResource.DEPTH_ONE);
      IMarkerFilter _filter = null;
      // The RTE filter choice reads the part's own extension model, while the marker queries above
      // and below use m_model.
      if (m_part.getExtensionModel().isRTEEnabled())
         _filter = new RTEMarkerFilter();

      // MarkerUpdater runs asynchronously, so marker display may change after this method returns;
      // nothing is scheduled when there are no markers.
      if (markers.length > 0)
      {
         MarkerUpdater _Updater = new MarkerUpdater(m_part, markers, _filter);
         PlatformUtils.asynchEclipseExec(_Updater);
      }

      // Now update the tab image according to the error and warning markers
      boolean is_c = false;
      boolean is_java = false;
      // Java is tested first and C only if the file is not Java; a file that is neither gets the
      // generic images.
      is_java = isJava(m_part.getFullFileName());
      if (!is_java)
      {
         is_c = isC(m_part.getFullFileName());
      }


      if (m_model != null)
      {
         markers = m_model.getErrorMarkers();
         if (markers != null)
         {
            if (markers.length == 0)
            {
               if (is_c)
                  m_part.setNormalCTitleImage();
               else if (is_java)
                  m_part.setNormalJavaTitleImage();
               else
                  m_part.setNormalTitleImage();
            }
            else
            {
               int errorCount = 0;
               int warningCount = 0;

               for (int i = 0; i < markers.length; i++)
               {
                  IMarker marker = markers[i];
                  try
                  {
                     // A missing severity counts as an error, and info markers count as neither. A
                     // failed read, such as a non-Integer attribute, is traced and that marker is
                     // skipped; for example, severities {warning, none} give errorCount 1.
                     Integer howSevere = (Integer) marker.getAttribute(IMarker.SEVERITY);
                     if (howSevere == null || howSevere.intValue() == IMarker.SEVERITY_ERROR)
                     {
                        errorCount++;
                     }
                     else if (howSevere.intValue() == IMarker.SEVERITY_WARNING)
                     {
                        warningCount++;
                     }
                     else if (howSevere.intValue() == IMarker.SEVERITY_INFO)
                     {

                     }
                  }
                  catch (Exception e)
                  {
                     CoreTrace.trace(e);
                  }
               }
               // Errors outrank warnings: 1 error and 5 warnings give the error image, 0 errors
               // and 2 warnings give the warning image, and info-only markers give the normal
               // image.
               if (errorCount > 0)
               {
                  if (is_c)
                     m_part.setErrorCTabImage();
                  else if (is_java)
                     m_part.setErrorJavaTabImage();
                  else
                     m_part.setErrorTabImage();
               }
               else if (warningCount > 0)
               {
                  if (is_c)
                     m_part.setWarningCTitleImage();
                  else if (is_java)
                     m_part.setWarningJavaTitleImage();
                  else
                     m_part.setWarningTitleImage();
               }
               else
               {
                  if (is_c)
                     m_part.setNormalCTitleImage();
                  else if (is_java)
                     m_part.setNormalJavaTitleImage();
                  else
                     m_part.setNormalTitleImage();
               }
            }
         }
      }
      if (hPos > 0)
         m_part.getEditor().restorePosition(hPos);
      m_part.getEditor().refresh();

   }

   /**
    *
    * Finds all markers for the currently loaded model. 
    *@param type markers of this type, null value indicates ANY type.
    *@param includeSubtypes true if subtypes of specified type should be returned.
    *@param depth depth in the model at which to return markers.
    *@return array that holds IMarker objects.
    */
   public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth)
   {
      // Returning an empty array rather than null lets callers use length directly.
      if (m_model == null)
         return new IMarker[0];

      return m_model.findMarkers(type, includeSubtypes, depth);
   }

   /**
    * Walks the list backwards so remove(i) never shifts an entry that has not yet been visited.
    * Deleted entries are removed from the workspace, and moved entries get their new LINE_NUMBER;
    * unchanged entries are left alone.
    */
   public void syncMarkerChanges()
   {
      if (_markerChangeInfoList == null)
         return;
      if (_markerChangeInfoList.size() == 0)
         return;

      try
      {
         _markersBeingMoved = true;
         for (int i = _markerChangeInfoList.size() - 1; i >= 0; i--)
         {
            MarkerChangeInfo changeInfo = (MarkerChangeInfo) _markerChangeInfoList.get(i);
            if (changeInfo._deleted)
            {
               changeInfo._marker.delete();
               _markerChangeInfoList.remove(i);
            }
            else
            {
               if (changeInfo._lineNumber != changeInfo._origLineNumber)
                  changeInfo._marker.setAttribute(IMarker.LINE_NUMBER, changeInfo._lineNumber);
            }
         }
         _markersBeingMoved = false;
      }
      catch (CoreException e)
      {
         // An exception ends the loop, so the remaining entries are never written, yet the list is
         // still discarded below.
         CoreTrace.debug(getClass().getName() + "::synchMarkerChanges", e);
         // Cleared here too, so later updateMarkers calls are not skipped after a failure.
         _markersBeingMoved = false;
      }
      // Dropping the list makes the next insert or delete rebuild it from the file's current
      // markers.
      _markerChangeInfoList.clear();
      _markerChangeInfoList = null;
   }

   /**
    * Deletes ALL markers associated with this instance's editor file(s).
    */
   public void deleteAllMarkers()
   {
      try
      {
         // Markers deleted before a failure stay deleted; the failure is shown through the error
         // handler, and updateMarkers then does not run.
         IMarker[] markers = findMarkers(null, true, IResource.DEPTH_ZERO);
         for (int i = 0; i < markers.length; i++)
            markers[i].delete();
         updateMarkers();
      }
      catch (Exception e)
      {
         VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Deleting all markers]", "Can\'t delete all markers.", e.getMessage(), "Error Deleting All Markers", e);
      }
   }

   /**
    * Builds a snapshot only when nothing is pending, reading markers from the IFile rather than
    * the model. A missing line attribute becomes 0. If the file does not exist, the list stays as
    * it was, so a null list makes the following edit a no-op.
    */
   protected void buildMarkerInfoList()
   {
      if (_markerChangeInfoList == null || _markerChangeInfoList.size() == 0)
      {

         try
         {
            IFile f = m_part.getFile();
            if (!f.exists())
               return;

            IMarker[] markers = m_part.getFile().findMarkers(null, true, IResource.DEPTH_ZERO);
            _markerChangeInfoList = new ArrayList(markers.length);
            for (int i = 0; i < markers.length; i++)
            {
               MarkerChangeInfo changeInfo = new MarkerChangeInfo();
               changeInfo._marker = markers[i];
               Integer line = (Integer) markers[i].getAttribute(IMarker.LINE_NUMBER);
               changeInfo._origLineNumber = line != null ? line.intValue() : 0;
               changeInfo._lineNumber = changeInfo._origLineNumber;
               changeInfo._deleted = false;
               _markerChangeInfoList.add(changeInfo);
            }
         }
         catch (Exception e)
         {
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Building marker change list]", "Can\'t build marker change list.", e.getMessage(), "Error Building Marker Change List", e);
         }
      }
   }

   /**
    * Delete markers for a specified line(s)
    */
   public void deleteLines(int first, int count)
   {
      if (m_part.getFile() == null)
         return;

      buildMarkerInfoList();

      _markersBeingMoved = true;
      if (_markerChangeInfoList != null)
      {
         for (int i = _markerChangeInfoList.size() - 1; i >= 0; i--)
         {
            MarkerChangeInfo changeInfo = (MarkerChangeInfo) _markerChangeInfoList.get(i);
            if (changeInfo._deleted)
               continue;
            int lineVal = changeInfo._lineNumber;
            if (lineVal >= first)
            {
               if (lineVal >= (first + count))
                  changeInfo._lineNumber = lineVal - count;
               else
                  changeInfo._deleted = true;
            }
         }
      }
      _markersBeingMoved = false;
   }

   /**
    * Shifts markers after a specified line down by the inserted line count.
    */
   public void insertLines(int after, int count)
   {
      if (m_part.getFile() == null)
         return;

      buildMarkerInfoList();

      if (_markerChangeInfoList != null)
      {
         _markersBeingMoved = true;
         for (int i = 0; i < _markerChangeInfoList.size(); i++)
         {
            MarkerChangeInfo changeInfo = (MarkerChangeInfo) _markerChangeInfoList.get(i);
            int lineVal = changeInfo._lineNumber;
            if (lineVal > after)
               changeInfo._lineNumber = lineVal + count;
         }
      }
      _markersBeingMoved = false;
   }

   /**
    * Moving editor cursor to previous marker of a specified type.
    */
   public int findPreviousMarkerLine(String markerType)
   {
      // Picks the greatest marker line strictly below the cursor line; for cursor 20 and markers
      // on 5, 18 and 25, it picks 18. It moves the editor there itself and returns the line, or
      // returns -1 when there is no match or the lookup fails, and a failure is shown through the
      // error handler.
      if (m_part.getFile() == null)
         return -1;
      int currentLine = m_part.getEditor().getPLINE();

      int moveToLine = -1;
      int markerLine = -1;
      try
      {
         IMarker[] markers = m_part.getFile().findMarkers(markerType, true, IResource.DEPTH_ZERO);
         for (int i = 0; i < markers.length; i++)
         {
            MarkerHelper mh = new MarkerHelper(markers[i]);
            markerLine = mh.getLineNumber();
            if (markerLine < currentLine && markerLine >= moveToLine)
                moveToLine = markerLine;
         }
      // Still -1 if no marker was found
      if(moveToLine != -1){
          m_part.getEditor().gotoLine(moveToLine, 1);
          return moveToLine;
      }
      }
      catch (Exception e)
      {
         VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Finding previous marker of type]", "Can\'t find previous marker of type \'" + markerType + "\'.", e.getMessage(), "Error Finding Previous Marker of Type", e);
      }
      return -1;
   }

   /**
     * Moving editor cursor to previous marker of a specified type.
     */
   public int gotoPreviousMarker(String markerType)
   {
      // findPreviousMarkerLine has already moved the cursor, so this second gotoLine targets the
      // same line.
      int line = findPreviousMarkerLine(markerType);
      if( line < 0 ) return -1;
      m_part.getEditor().gotoLine(line, 1);
      return line;
   }

   /**
    * One pending record: the marker, its line at snapshot time, its current tracked line, and
    * whether it is to be deleted.
    */
   private class MarkerChangeInfo
   {
      int _origLineNumber;
      int _lineNumber;
      IMarker _marker;
      boolean _deleted;
   }

   /**
    * Finds the line of the next marker of a specified type, or -1 if there is none.
    */
   public int findNextMarkerLine(String markerType)
   {
      // Picks the smallest marker line strictly above the cursor line, with Integer.MAX_VALUE as
      // the not-found sentinel; for cursor 20 and markers on 5, 25 and 30, it picks 25. It does
      // not move the cursor, and failures are only traced.
      if (m_part.getFile() == null)
         return -1;
      int currentLine = m_part.getEditor().getPLINE();

      int markerLine = -1;

      // Set this so that we can be sure we found one.
      int moveToLine = Integer.MAX_VALUE;
      try
      {

         IMarker[] markers = m_part.getFile().findMarkers(markerType, true, IResource.DEPTH_ZERO);

         for (int i = 0; i < markers.length; i++)
         {
            MarkerHelper mh = new MarkerHelper(markers[i]);
            markerLine = mh.getLineNumber();
            if (markerLine > currentLine && markerLine <= moveToLine)
               moveToLine = markerLine;
         }
         // Check if we never found one.
         if(moveToLine != Integer.MAX_VALUE)
         {
            return moveToLine;
         }
      }
      catch (Exception e)
      {

         CoreTrace.trace(e);
      }
      return -1;
   }

   /**
    * Navigate to the next marker
    */
   public int gotoNextMarker(String markerType)
   {
      // Returns 0 when no next marker exists, while gotoPreviousMarker returns -1 in that case.
      int line = findNextMarkerLine(markerType);
      if (line < 0)
         return 0;
      m_part.getEditor().gotoLine(line, 1);
      return line;
   }

   /**
    * Goes to next or previous error.
    */
   public void gotoError(boolean next)
   {
      if (next)
         m_part.getViewController().gotoNextError();
      else
         m_part.getViewController().gotoPreviousError();
   }

   /**
    * Locates a marker at lineNum of a given type (if there is one, otherwise null is returned).
    */
   public IMarker locateMarker(int line, String type)
   {
      IMarker[] markers = getExtensionModel().findMarkers(type, true, IResource.DEPTH_ZERO);
      for (int i = 0; i < markers.length; i++)
      {
         int onLine = markers[i].getAttribute(IMarker.LINE_NUMBER, 0);
         if (onLine == line)
         {
            return markers[i];
         }
      }

      return null;
   }

   public static void updateMarkersForFile(String path)
   {
      Display d = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
      Runnable runnable = new Runnable()
      {
         public void run()
         {
            safeUpdateMarkersForFile(path);
         }

      };
      d.syncExec(runnable);
   }

   protected static void safeUpdateMarkersForFile(String path)
   {
      // Stops at the first open editor whose file location matches, and skips editors with no file
      // or no location.
      VSEEditorSet _set = VSEEditorSet.getInstance();
      for (int i = 0; i < _set.size(); i++)
      {
         VisualSlickEditorPart editorPart = _set.get(i);
         if (editorPart.getFile() != null && editorPart.getFile().getLocation() != null)
         {
            String editorPath = editorPart.getFile().getLocation().toString();
            if (Utils.pathsEqual(editorPath, path))
            {
               editorPart.getMarkerManager().updateMarkers();
               return;
            }
         }
      }
   }

   /**
    * Selects position from marker specified, expands any areas specified in the marker.
    */
   public void gotoMarker(IMarker marker)
   {
      // Missing attributes read as -1. A character range is selected only when both ends are
      // present; otherwise the cursor goes to the line.
      int line = marker.getAttribute(IMarker.LINE_NUMBER, -1);
      int colstart = marker.getAttribute(IMarker.CHAR_START, -1);
      int colend = marker.getAttribute(IMarker.CHAR_END, -1);
      updateMarkers();
      if (colstart >= 0 && colend >= 0)
      {
         m_part.getEditor().gotoPoint(colstart, colend);
      }
      else
      {
         m_part.getEditor().gotoLine(line, 1);
      }
   }

}
