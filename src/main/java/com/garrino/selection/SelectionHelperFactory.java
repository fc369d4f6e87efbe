package com.garrino.selection;

import com.garrino.core.VSECorePlugin;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * <p>
 * This is the interface to GarriNo's workbench selection.
 * 
 */
public class SelectionHelperFactory {
    /**
     * Helpers are fetched once when the factory is built; helpers registered later are not seen.
     */
    private ISelectionHelper[] _helpers = VSECorePlugin.getDefault().getExtensionManager().getSelectionHelpers();
    
    /**
     * <p>
     * Handles a selection based on the real type of selection that exists.
     */
    public void handleSelection(IWorkbenchPart part,  IStructuredSelection sel){
        // Helpers are tried in array order and only the first one that returns true handles the
        // selection.
        for(int i=0;i<_helpers.length;i++){
            boolean result = _helpers[i].handle(part,sel);
            if(result){
                break;
            }
        }
    }
}
