package com.garrino.selection;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * <p>
 * A class that is responsible for listening and reacting to selection in the workbench
 * <p>
 */
public class VSESelectionListener implements ISelectionListener {
    SelectionHelperFactory _help = new SelectionHelperFactory();
    /* (non-Javadoc)
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection sel) {
        // Empty selections are ignored before the type check, so helpers never get an empty
        // selection.
        if(sel.isEmpty()){
            return ;
        }
        // Let's pass the selection off to the helper factory
        if(sel instanceof IStructuredSelection){
            // Selections that are not structured are dropped without notice.
            IStructuredSelection selection = (IStructuredSelection)sel;
            _help.handleSelection(part, selection);
        }
    }

}
