/*
 * Read-only C project data: include directories, source roots, defines, undefines, name.
 */
package com.garrino.core;

public interface ICProjectInfo {
    String [] getIncludeDirs();
    String [] getSourceRoots();
    String [] getDefines();
    String [] getUndefines();
    String getProjectName();
}
