package com.garrino.selection;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * <p>
 * Defines a common way to handle different types of selections as 
 * it relates to GarriNo
 */
public interface ISelectionHelper {
    /**
     * Returns true when this helper consumed the selection, which stops later helpers from seeing
     * it.
     */
    boolean handle(IWorkbenchPart part, IStructuredSelection sel);
}
