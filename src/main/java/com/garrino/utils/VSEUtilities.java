package com.garrino.utils;

import com.garrino.editor.VSEEditorSet;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Utility methods for use within VSE.
 */
public class VSEUtilities {

    /**
     * Get the editor window id of the active workbench editor (if any).
     * @return The editor window id or 0 if there currently isn't one active
     *          (e.g., the active editor is not a VisualSlickEditorPart).
     */
    public static int getActiveEditorWid() {
        IWorkbenchWindow window =
                PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // Each lookup can return null when no workbench window, page or editor is active, and any
        // gap yields 0 instead of an exception.
        if (window == null) return 0;
        IWorkbenchPage page = window.getActivePage();
        if (page == null) return 0;

        IEditorPart activeEditor = page.getActiveEditor();
        if (activeEditor == null) return 0;
        
        // An active editor of any other type has no window id here, so it also maps to 0.
        if (activeEditor instanceof VisualSlickEditorPart) {
        	VisualSlickEditorPart vep = (VisualSlickEditorPart) activeEditor;
            return vep.getwid();
        } 

        return 0;
    }

    /** 
     * Safely update the markers of all VSE editor parts that have a file.
     */
    public static void safeUpdateMarkersForAllEditors() {
        VSEEditorSet _set = VSEEditorSet.getInstance();
        // Parts whose getFile() is null are skipped, so only file-backed editor parts have their
        // markers updated.
        for (int i = 0; i < _set.size(); i++) {
            VisualSlickEditorPart editorPart = _set.get(i);
            if (editorPart.getFile() != null) {
                editorPart.getMarkerManager().safeUpdateMarkers();
            }
        }
    }
    
}
