/*
 * Lets the user pick workspace files in an OpenResourceDialog and opens each chosen file in an
 * editor with the plugin's editor id. The dialog is rooted at the workspace root and limited to
 * IResource.FILE; a cancel or an empty result ends the command without opening anything.
 */
package com.garrino.core.commands;

import com.garrino.core.CoreTrace;
import com.garrino.core.IVSECommand;
import com.garrino.core.OpenResourceDialog;
import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public class BrowseForOpen implements IVSECommand
{
    public void run(VisualSlickEditorPart _part)
    {
        IContainer _root = ResourcesPlugin.getWorkspace().getRoot();
        Shell _s = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        OpenResourceDialog _dlg = new OpenResourceDialog(_s, _root, IResource.FILE);
        _dlg.setTitle("Open Resource");
        // Any result other than Dialog.OK, such as a cancel, returns before getResult is read.
        int result = _dlg.open();
        if (result != Dialog.OK)
        {
            return;
        }
        Object[] _objs = _dlg.getResult();
        if (_objs == null || _objs.length == 0)
        {
            return;
        }
        for (int i = 0; i < _objs.length; i++)
        {
            // Non-file results are skipped, and a failure to open one file is traced and reported
            // through the plugin's error handler, after which the loop goes on to the next file.
            if (_objs[i] instanceof IFile)
            {
                try{
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
                    openEditor(new FileEditorInput((IFile) _objs[i]),
                        VSECorePlugin.getDefault().getEditorId() );
                }
                catch(PartInitException ex)
                {
                    CoreTrace.trace(ex);
                    VSECorePlugin.getDefault().getErrorHandler().showInternalError(
                        "Opening Resource",
                        "Unable To Open Selected File",
                        ex.getLocalizedMessage(),
                        "Error Opening Resource",
                        ex);
                }
            }
                
        }

    }
    public boolean isEnabled(VisualSlickEditorPart _part)
    {
        return true;
    }
}
