/*
 * Adds a workspace bookmark at the line the GarriNo editor reports, optionally prompting the user
 * for a label first. run builds the attributes with getInitialAttributes and, while _askforlabel
 * is set, prompts through AddMarkerAction's askForLabel. It then deletes the first workspace
 * bookmark whose message equals the label and creates the new marker on the editor's resource.
 * Failures during lookup or creation go to the plugin's error handler and are not rethrown.
 */
package com.garrino.eclipse.actions;

import com.garrino.core.VSECorePlugin;
import com.garrino.editor.VSEEditor;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.texteditor.AddMarkerAction;
import org.eclipse.ui.texteditor.MarkerUtilities;

/**
 * Bookmark action that places the marker on the line the GarriNo editor reports instead of on a
 * text selection, and keeps bookmark labels unique across the workspace.
 */
public class VisualGarriNoAddBookmarkAction extends AddMarkerAction  
{
   public VSEEditor    _vseEditor;
   public VisualSlickEditorPart _vseEditorPart;
   public String _label;
   /**
    * Defaults to true, so run prompts for a label. When it is false, run keeps _label as given,
    * and a null _label produces a marker with no message.
    */
   protected boolean _askforlabel = true;

   /**
    * Leaves _label null. The final true passes askForLabel to AddMarkerAction, and the prefix
    * selects this action's entries in the plugin resource bundle.
    */
   public VisualGarriNoAddBookmarkAction(VisualSlickEditorPart textEditor, VSEEditor editor) {
		super(VSECorePlugin.getDefault().getResourceBundle(), 
					"com.garrino.bookmark.",
					textEditor, "org.eclipse.core.resources.bookmark", true);
      _vseEditorPart = textEditor;
      _vseEditor=editor;
   }

   /**
    * Presets _label. Because _askforlabel stays true, run replaces this value with whatever the
    * prompt returns.
    */
   public VisualGarriNoAddBookmarkAction(VisualSlickEditorPart textEditor, VSEEditor editor, String label) {
		super(VSECorePlugin.getDefault().getResourceBundle(), 
					"com.garrino.bookmark.",
					textEditor, "org.eclipse.core.resources.bookmark", true);
      _vseEditorPart = textEditor;
      _vseEditor=editor;
      _label = label;
   }
   
	/**
	 * Builds a new map on every call, so callers may change it freely, and it reads getPLINE again
	 * each time, so the line tracks the editor's current position.
	 */
	protected Map getInitialAttributes() 
   {
		Map attributes= new HashMap(11);
		// The line comes from the GarriNo editor's own position, not from the text widget, so
		// the marker follows that editor's cursor.
		MarkerUtilities.setLineNumber(attributes, _vseEditor.getPLINE());
      if (_label != null) {
         attributes.put(IMarker.MESSAGE, _label);
      }
		return attributes;
	}
   
   /**
    * If _label is null, the fallback calls getInitialAttributes, which adds MESSAGE only when
    * _label is non-null. The fallback therefore also returns null in that case.
    */
   public String getLabel()
   {
      if (_label != null) return _label;
      return (String) getInitialAttributes().get(IMarker.MESSAGE);
   }

   // Looks for a workspace bookmark whose message equals the given label.
   protected IMarker findExistingBookmark(String label)
   {
      // Searches every resource in the workspace, not only this editor's file, so a label matches
      // across all projects. If an exception occurs, it is reported and the method returns null,
      // and run still goes on to create the marker.
      try { 
         IMarker[] bookmarks = getResource().getWorkspace().getRoot().findMarkers(
                                 "org.eclipse.core.resources.bookmark", 
                                 true, 
                                 IResource.DEPTH_INFINITE);
         for (int i=0; i < bookmarks.length; i++) {
            String bookmarkLabel = (String) bookmarks[i].getAttribute(IMarker.MESSAGE );
            if (bookmarkLabel != null  
                  && label.equals(bookmarkLabel)) {
               return bookmarks[i];
            }
         }
      } catch (Exception e) {
         VSECorePlugin.getDefault().getErrorHandler().showInternalError(
            this.getClass().getName()+" [Locating bookmark]",
            "Can't locate bookmark for label '"+label+"'.",
            e.getMessage(),
            "Error Locating Bookmark", e);
      }
      return null;
   }
   
	public void run() 
  	{

		IResource resource= getResource();
		if (resource == null)
         return;

		Map attributes= getInitialAttributes();
      if (_askforlabel) {
         // A false result, such as when the prompt is cancelled, ends run without creating any
         // marker.
         if (! askForLabel(attributes) ) {
            return;
         }
         // Stores the prompted text so that getLabel and the error message below use it.
         _label = (String) attributes.get(IMarker.MESSAGE);
      }

      try {
      // replace any bookmark with the same label, then create the marker
         IMarker bookmark = findExistingBookmark(getLabel());
         if (bookmark != null) {
           getResource().getWorkspace().deleteMarkers(new IMarker[] {bookmark});
         }
			MarkerUtilities.createMarker(resource, attributes, "org.eclipse.core.resources.bookmark");
		} catch (Exception e) {
         VSECorePlugin.getDefault().getErrorHandler().showInternalError(
            this.getClass().getName()+" [Adding bookmark]",
            "Can't create bookmark for label '"+_label+"'.",
            e.getMessage(),
            "Creating bookmark", e);
      }
	}

}
