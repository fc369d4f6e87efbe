/*
 * Adds its items to the given JFace menu manager when asked.
 */
package com.garrino.core;

import org.eclipse.jface.action.IMenuManager;

public interface IEmuMenuContributor {
    public void contribute(IMenuManager mgr);
}
