/*
 * Reopens the part's input in the plugin manifest editor: the current editor is closed on its
 * workbench page, and the same IEditorInput is opened under the ID
 * "org.eclipse.pde.ui.manifestEditor". A null part or page stops the command, and a
 * PartInitException goes to the plugin's error handler.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class SwitchToPluginEditor implements IVSECommand {

   /**
    * Run the command for the specified part.
    */
   public void run(VisualSlickEditorPart _part) {
      if (_part == null){ return;}
      IEditorInput _input = _part.getEditorInput();
      IWorkbenchPage _page = _part.getSite().getPage();
      if(_page == null){ return;}
      // Passing isDirty() as the save flag saves pending edits before the part closes; the input
      // read above is reused after the close.
      _page.closeEditor(_part, _part.isDirty());
      try {
         _page.openEditor(_input,"org.eclipse.pde.ui.manifestEditor"); //$NON-NLS-1$
      } catch (PartInitException e) {
         VSECorePlugin.getDefault().getErrorHandler().showInternalError(
               this.getClass().getName()+ " [Switching Editor]",  //$NON-NLS-1$
               "Can't change editors. ", e.getMessage(), "Error Switching Editors", null); //$NON-NLS-1$  //$NON-NLS-2$
      }
   }

   
   public void selectionChanged(IAction action, ISelection selection) {
   
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }

}
