/*
 * Editor view actions: saving, activation, selection notification, and moving between errors and
 * bookmarks.
 */
package com.garrino.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IViewController {
    void doSave(IProgressMonitor monitor);
    void doSaveAs();
    void setActive();
    void fireSelectionChanged();
    void gotoNextError();
    void gotoPreviousError();
    void gotoNextBookmark();
    void gotoPreviousBookmark();
}
