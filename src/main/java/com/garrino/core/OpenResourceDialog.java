/*
 * Subclass of the Eclipse resource list selection dialog that adds no behavior. Both constructors
 * pass their arguments straight to the superclass, picking from either a resource array or a
 * container filtered by type mask.
 */
package com.garrino.core;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ResourceListSelectionDialog;

public class OpenResourceDialog extends ResourceListSelectionDialog {

    public OpenResourceDialog(Shell parentShell, IResource[] resources) {
        super(parentShell, resources);
    }
    public OpenResourceDialog(Shell parentShell, IContainer container, int typeMask) {
        super(parentShell, container, typeMask);        
    }
}
