/*
 * Supplies C project information for a given workspace project.
 */
package com.garrino.core;

import org.eclipse.core.resources.IProject;

public interface ICProjectInfoProvider {
    public ICProjectInfo getProjectInfo(IProject project);
}
