package com.garrino.core;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

/**
 * Interface defining methods for generating a list of
 * workspace resources that can be referenced by a tag
 * file for a given project.
 *
 */
public interface ITagFileListProvider {

    /**
     * Resources to tag for the project, plus a path to leave out.
     */
    List   getTagFileList(IProject proj);
    IPath  getExcludePath(IProject proj);

    String getTagfileFromProject(IProject proj);
    // REconsider the use of this method.  This lets individual
    // TagFileListProvider decide if a given resource/path
    // should be included in the tag file list.
    boolean includeResource(IProject proj, IResource resource);
}
