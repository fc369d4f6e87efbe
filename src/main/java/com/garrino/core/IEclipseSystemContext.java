/*
 * Gathers the operations an editor reaches the Eclipse host through: opening, creating and closing
 * buffers and editors, idle work, key configuration, status bar updates, version strings, tool
 * windows, help, project tag file and C project settings, and saving by file name. Most operations
 * return an int, and the interface fixes no meaning for those values.
 */
package com.garrino.core;

import org.eclipse.ui.IEditorPart;

public interface IEclipseSystemContext {
    
    int openBuffer(int wid, int flags, String buf);
    int newBuffer(int flags, String buf);
    int closeEditor(IEditorPart editorPart, boolean save);
    int switchToEditor();
    int doIdleWork();
    void disableTrial();
    int changeActiveKeyConfiguration(String config);
    int listKeys(String object, String cmd);
    void updateStatusBarPosition(int lineOffset, int colOffset);
    void updateStatusBarMessage(String msg);
    void updateStatusBarMode(String msg);
    void updateStatusBarReadWrite(String msg);
    String getEclipseVersionString();
    String getJDTVersionString();
    String getCDTVersionString();
    int gotoBookmark(String number);
    void trace(String cat, String msg);
    /**
     * The references, symbols, class browser and search output groups share one shape: get a
     * window ID, activate the window, test whether it is active.
     */
    boolean isReferencesWindowActive();
    int getReferencesWID();
    int activateReferencesWindow();

    int activateOutputView();
    int getOutputWid(boolean create);
    
    int getSymbolsWID();
    int activateSymbolsWindow();
    boolean isSymbolsWindowActive();

    int getClassBrowserWID();
    boolean isClassBrowserActive();
    int     activateClassBrowser();    
    
    int getSearchOutputWID();
    int activateSearchOutputWindow();
    boolean isSearchOutputActive();
    
    void onEditorContextMenuDisplay(int wid);
    void onContextMenuDisplay(int wid);
    void dispatchCommand(String cmd);
    
    void setNFR();
    
    void showHelp(String helpId);
    
    String getProjectTagFile();
    String getActiveProjectIncludes();
    String getActiveProjectDefines();
    String getActiveCProjectName();
    
    /**
     * Unlike most operations here it returns a boolean, and it takes an override directory beside
     * the file name.
     */
    boolean saveByName(String filename, String overrideDir);
    
}
