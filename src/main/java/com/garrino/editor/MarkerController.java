package com.garrino.editor;

import com.garrino.core.CoreTrace;
import com.garrino.core.IMarkerController;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.actions.VisualGarriNoAddBookmarkAction;
import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.UIProviderFactory;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.ILineBreakpoint;

/**
 * Data strucure and code apparatus necessary for moving markers to and from the integration
 * layer model.
 *
 */
public class MarkerController implements IMarkerController
{

   private VisualSlickEditorPart m_part;

   private UIProviderFactory m_factory;

   /**
    * Builds one provider factory per controller; the part must already be set, since every method
    * reads it.
    */
   public MarkerController(VisualSlickEditorPart _part)
   {
      m_part = _part;
      m_factory = new UIProviderFactory();

   }

   /**
    * Adds a bookmark, optionally with a label, using
    * VisualGarriNoAddBookmarkAction.
    */
   public void addBookmark(String label)
   {
      VisualGarriNoAddBookmarkAction action;
      // An empty label is treated like null, so the action is built without a label.
      if (label != null && label.length() > 0)
         action = new VisualGarriNoAddBookmarkAction(m_part, m_part.getEditor(), label);
      else
         action = new VisualGarriNoAddBookmarkAction(m_part, m_part.getEditor());
      action.run();
      // Refreshes markers after the action so the editor shows the new bookmark.
      m_part.getMarkerManager().updateMarkers();
   }

   /**
    * 
    * Displays properties dialog for a given breakpoint.
    */
   public void breakpointProperties(int lineNum)
   {
      IExtensionModel _m = m_part.getExtensionModel();

      // Without a breakpoint on this line there is nothing to show, so no dialog opens.
      ILineBreakpoint _lbp = lineBreakpointExists(lineNum);
      if (_lbp == null)
         return;

      // When the extension model has no breakpoint provider, the call does nothing.
      IBreakpointUIProvider _uiProvider = m_factory.getBreakpointProvider(_m);
      if (_uiProvider != null)
      {
         _uiProvider.showBreakpointPropertiesDialog(_lbp);
      }
   }

   /**
    * Adding a new breakpoint for a specified file and line number.
    */
   public int createLineBreakpoint(int lineNum, int startPos, int endPos, int hitCount, boolean register)
   {
      IExtensionModel _m = m_part.getExtensionModel();
      IFile mFile = m_part.getFile();
      // Returns -1 when no breakpoint provider exists, and 0 once the create request has been
      // handed to the provider.
      IBreakpointUIProvider _uiProvider = m_factory.getBreakpointProvider(_m);
      if (_uiProvider == null)
         return -1;
      _uiProvider.createLineBreakpoint(mFile, lineNum, startPos, endPos, register);
      m_part.getMarkerManager().updateMarkers();

      return 0;
   }

   /**
    * Disable specified breakpoint (if it exists).
    */
   public void disableBreakpoint(int lineNum)
   {
      ILineBreakpoint lbp = lineBreakpointExists(lineNum);
      if (lbp != null)
      {
         try
         {
            lbp.setEnabled(false);
         }
         catch (Exception e)
         {

            VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Disabling breakpoint]", "Can't disable breakpoint '" + m_part.getEditorInput().getName() + ":" + lineNum + "'.", e.getMessage(), "Error Disabling Breakpoint", e);
         }
      }
      // Markers are refreshed even when no breakpoint was found or the change failed.
      m_part.getMarkerManager().updateMarkers();
   }

   /**
    * Enable specified breakpoint (if it exists).
    */
   public void enableBreakpoint(int lineNum)
   {
      ILineBreakpoint lbp = lineBreakpointExists(lineNum);
      if (lbp != null)
      {
         try
         {
            lbp.setEnabled(true);
         }
         catch (Exception e)
         {
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Enabling breakpoint]", "Can't enable breakpoint '" + m_part.getEditorInput().getName() + ":" + lineNum + "'.", e.getMessage(), "Error Enabling Breakpoint", e);
         }
      }
      m_part.getMarkerManager().updateMarkers();
   }

   /**
    * Checks to see if a line breakpoint exists for a specified file and line number.
    */
   public ILineBreakpoint lineBreakpointExists(int lineNum)
   {
      IExtensionModel _m = m_part.getExtensionModel();
      IFile mFile = m_part.getFile();
      // Uses a new factory rather than the field, with the same null-provider result: no provider
      // means no breakpoint.
      UIProviderFactory _factory = new UIProviderFactory();
      IBreakpointUIProvider _provider = _factory.getBreakpointProvider(_m);
      if (_provider != null)
      {
         return _provider.breakpointExists(mFile, lineNum);
      }
      else
      {
         return null;
      }

   }

   /**
    * Deletes any bookmark for which line number matches specified lineNum
    * and a type of "org.eclipse.core.resources.bookmark".
    */
   public void removeBookmark(int lineNum) throws CoreException
   {
      removeMarker(lineNum, "org.eclipse.core.resources.bookmark");
   }

   /**
    * Checks for bookmark at a specified location defied by a line number.
    * 
    * @return 0 for bookmark existing at that location, or 1 if bookmark doesn't 
    * exist at that location.
    */
   public int bookmarkExists(int lineNum) throws CoreException
   {
      // The return value is inverted from the usual convention: 0 means a bookmark exists, 1 means
      // none.
      IMarker marker = m_part.getMarkerManager().locateMarker(lineNum, "org.eclipse.core.resources.bookmark");
      if (marker == null)
         return 1;
      else
         return 0;
   }

   /**
    * Removes the breakpoint for a specified file and line number.
    */
   public void removeBreakpoint(int lineNum)
   {
      ILineBreakpoint lbp = lineBreakpointExists(lineNum);
      if (lbp != null)
      {
         try
         {
            DebugPlugin.getDefault().getBreakpointManager().removeBreakpoint(lbp, true);
            // Refresh happens only after a successful removal; on failure the error is traced and
            // then reported.
            m_part.getMarkerManager().updateMarkers();
         }

         catch (Exception e)
         {
            CoreTrace.trace(e);
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Removing breakpoint]", "Can't remove breakpoint '" + m_part.getEditorInput().getName() + ":" + lineNum + "'.", e.getMessage(), "Error Removing Breakpoint", e);
         }

      }

   }

   /**
    * Toggles the breakpoint status for a specified location defined by a line number.
    */
   public void toggleBreakpoint(int lineNum)
   {
      ILineBreakpoint lbp = lineBreakpointExists(lineNum);
      if (lbp == null)
         createLineBreakpoint(lineNum,-1,-1,-1, true);
      else
         removeBreakpoint(lineNum);

      // Both branches already refresh markers, so this second refresh repeats that work.
      m_part.getMarkerManager().updateMarkers();
   }

   /**
    * Removes a marker by line number and a specified type.
    */
   protected void removeMarker(int lineNumber, String type) throws CoreException
   {
      IMarker marker = m_part.getMarkerManager().locateMarker(lineNumber, type);
      // nothing on line 1: also look on line 0
      if (marker == null && lineNumber == 1)
      {
         // A request for line 1 also matches a marker stored on line 0, such as one whose line
         // attribute is missing.
         lineNumber = 0;
         marker = m_part.getMarkerManager().locateMarker(lineNumber, type);
      }

      if (marker == null)
         return;

      // Markers are refreshed only when one was actually deleted.
      marker.delete();
      m_part.getMarkerManager().updateMarkers();
   }

   /**
    * Removing a task item from the tasklist based on its line number.
    */
   public void removeTaskmark(int lineNum) throws CoreException
   {
      removeMarker(lineNum, "org.eclipse.core.resources.taskmarker");
   }

   /**
    * Toggles the breakpoint enable/disable state (if it exists, otherwise this
    * is a no-op).
    */
   public void toggleBreakpointEnabled(int lineNum)
   {
      ILineBreakpoint _bp = lineBreakpointExists(lineNum);
      if (_bp != null)
      {
         try
         {
            // Reading isEnabled can throw CoreException; a failed read leaves the breakpoint as it
            // was and is reported like the other breakpoint errors.
            if (_bp.isEnabled())
               disableBreakpoint(lineNum);
            else
               enableBreakpoint(lineNum);
         }
         catch (CoreException e)
         {
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Toggling breakpoint]", "Can't toggle breakpoint '" + m_part.getEditorInput().getName() + ":" + lineNum + "'.", e.getMessage(), "Error Toggling Breakpoint", e);
         }
      }

   }

}
