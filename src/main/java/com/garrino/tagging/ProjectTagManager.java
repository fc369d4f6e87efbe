package com.garrino.tagging;

import com.garrino.core.CoreTrace;
import com.garrino.core.ITagFileListProvider;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.ITagFileFilter;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.editor.MarkerManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * The tag manager manages creation and maintenance of the tag file
 * associated with a project.
 * 
 */
public class ProjectTagManager {

	/**
	 * Eclipse project whose tag file this instance builds and updates.
	 */
	protected IProject _project;

	protected String _projectType;

	/**
	 * Stays null unless the project has the Java nature and a Java tag file list provider is
	 * registered.
	 */
	protected String _eproj_tag_file;

	private boolean m_deleted;

	private WorkSpaceTagManager m_wksManager;

	protected static TagFileFilter _tagFileFilter = new TagFileFilter();

	/**
	 * _project is the eclipse project we are generating tags for.
	 * 
	 */
	public ProjectTagManager(WorkSpaceTagManager _wrkManager, IProject project) {
		// Null-safe here, but most other methods dereference _project without a check.
		this._project = project;
		m_wksManager = _wrkManager;
		ITagFileListProvider _provider = null;
		try {
			// ask the extension provider for the information about the tag file
			if ((_project != null) && (_project.hasNature("org.eclipse.jdt.core.javanature"))) //JAVA_NATURE
			{
				// Any CoreException from the nature check is swallowed, so the provider stays null
				// and no JDK tag file name is set.
				_provider = VSECorePlugin.getDefault()
						.getExtensionManager().getTagFileListProvider("org.eclipse.jdt.core.javanature"); //JAVA_NATURE
			}
		} catch (CoreException e) {
			// Ignore
			// This is ok
		}

		if (_provider != null) {
			_eproj_tag_file = _provider.getTagfileFromProject(_project);
		}

	}

	/**
	 * return the current java tag file and path associated with the given project
	 */
	public String getJDKTagFileName() {
		return _eproj_tag_file;
	}

	/**
	 * Returns the fully qualified path of the current tag file. Only a project
	 * tag file is supported
	 */
	public String getTagFileFullPath() {
		// One tag file per project: <tag dir>/<project name>.vtg. Two projects with the same name
		// share a file.
		String path = WorkSpaceTagManager.getTagFileDir() + File.separatorChar
				+ _project.getName() + ".vtg";
		// On Windows every forward slash, including any in the tag directory, becomes a backslash.
		if (Platform.getOS().equalsIgnoreCase("win32")) {
			path = path.replace('/', '\\');
		}
		return path;
	}

	/**
	 * Returns true if the file at getTagFileFullPath exists.
	 */
	public boolean tagFileExist() {
		File f = new File(getTagFileFullPath());
		return f.exists();
	}

    /**
     * Removes the tag file generated for the project.
     * 
     * @return
     */
    public boolean removeTagFile() {
        String tagFile = getTagFileFullPath();
        IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(tagFile);
        // GarriNo is asked to drop the tag file before it is deleted from disk.
        GarriNoSystem.getInstance().vsexecute(0,
                "removeEclipseTagFile " + tagFile, "");
		// A workspace member is deleted through the resource API. Anything else is deleted as a
		// plain file.
		if (res == null) {
            // Just try to delete the file.
            File f = new File(tagFile);
            return f.delete();
		} else {
			try {
                res.delete(true, null);
			} catch (Exception e) {
                VSECorePlugin.getDefault().getErrorHandler().showInternalError(
						"com.garrino.eclipse.Project.ProjectTagManager [Removing tag file]",
                		"Can't remove tag file '" + tagFile + "'.",
						e.getMessage(), "Error Removing Tag File", e);
			}
		}
		// Only the plain-file branch reports failure through the return value. A failed resource
		// delete is shown as an error and still returns true.
		return true;
	}

	/**
	 * Figured out which extension this project has
	 * 
	 * @param p
	 * @return
	 */
	public static String getProjectExtensionType(IProject p) {
		try {
			// Java is checked first, so a project with both Java and C/C++ natures reports "java".
			if (p.isNatureEnabled("org.eclipse.jdt.core.javanature")) //JAVA_NATURE
			{
				return "java";
			}
			else if (p.isNatureEnabled("org.eclipse.cdt.core.cnature") //CPROJECT_NATURE
					|| p.isNatureEnabled("org.eclipse.cdt.core.ccnature")) //CCPROJECT_NATURE
			{
				return "c";
			}
		} catch (Exception e) {
			// ignore
		}
		// Returned when no known nature is enabled, or when the nature query throws.
		return "";
	}

	/**
	 * Figured out which extension this project has
	 * 
	 * @return
	 */
	public String getProjectExtensionType() {
		return getProjectExtensionType(_project);
	}

	/**
	 * Adds IResource res and all its children to the HashSet files using the
	 * filter to determine whether to include or not. Ignores m_deleted flag
	 * 
	 * @param files
	 * @param res
	 * @param filter
	 */
	public void fillFileList2(HashSet files, IResource res, ITagFileFilter filter) {
		// Only files and folders contribute. Other resource types add nothing.
		switch (res.getType()) {
		case IResource.FILE:
			try {
                // Let's make sure we only insert the great files.
				ITagFileListProvider _provider = null;
				// The provider is looked up again for every file. It supplies the exclude path for
				// Java projects only.
				if (_project.hasNature("org.eclipse.jdt.core.javanature")) //JAVA_NATURE
				{
					_provider = VSECorePlugin.getDefault().getExtensionManager()
							.getTagFileListProvider("org.eclipse.jdt.core.javanature"); //JAVA_NATURE
				}

				IPath excludePath = null;
                // ask one more time if the file can be put in the tag file
				if (_provider != null) {
					excludePath = _provider.getExcludePath(_project);
				}

				// A file with no local location is tested as "". The filter rejects it because it
				// has no extension, but with a null filter "" is added to the set.
				String fn = "";
				if (res.getLocation() != null) {
					fn = res.getLocation().toOSString();
				}
				// Ask the tag file manager about this file.
				Path p = new Path(fn);
				// A file must pass the filter, when one is given, and must not lie under the
				// provider's exclude path.
				if (filter != null) {
					if (!filter.acceptFile(fn)) {
						break;
					}
				    if ((excludePath != null) && (excludePath.isPrefixOf(p))) {
					    break;
				    }
					files.add(fn);
				}
				else
				{
				    if (excludePath != null) {
					    if (excludePath.isPrefixOf(p)) {
						    break;
					    }
				    }
					files.add(fn);
				}
			} catch (CoreException e) {
				showTagFileCreationError(e);
			}
			break;

		case IResource.FOLDER:
			// process everything in this folder
			IFolder folder = (IFolder) res;
			try {
				ITagFileListProvider _provider = null;
				if (_project.hasNature("org.eclipse.jdt.core.javanature")) //JAVA_NATURE
				{
					_provider = VSECorePlugin.getDefault().getExtensionManager()
							.getTagFileListProvider("org.eclipse.jdt.core.javanature"); //JAVA_NATURE
				}
				IResource[] kids = folder.members();
				for (int k = 0; k < kids.length; k++) {
					if (_provider != null) {
						// With a provider, each child is included only if includeResource allows
						// it. Without one, every child is visited.
						if (_provider.includeResource(_project, kids[k])) {
							fillFileList2(files, kids[k], filter);
						}
					} else {
						fillFileList2(files, kids[k], filter);
					}
				}
			} catch (Exception e) {
				showTagFileCreationError(e);
			}
			break;
		}
	}

	/**
	 * Adds the list of resources to be put into the tag file to the HashSet
	 * files. This method recurses each resource if it's a folder.
	 * 
	 * @param files
	 * @param filter
	 */
	public void fillFileList2(HashSet files, ITagFileFilter filter) {
		try {
			ITagFileListProvider _provider = null;
			if (_project.hasNature("org.eclipse.jdt.core.javanature")) //JAVA_NATURE
			{
				_provider = VSECorePlugin.getDefault().getExtensionManager()
						.getTagFileListProvider("org.eclipse.jdt.core.javanature"); //JAVA_NATURE
			}
			IResource[] res = _project.members();
			for (int r = 0; r < res.length; r++) {
				switch (res[r].getType()) {
				case IResource.FILE:
					if (_provider != null) {
						// Top-level files go through includeResource. Top-level folders recurse
						// directly, and their children are checked inside the recursion.
						if (_provider.includeResource(_project, res[r])) {
							fillFileList2(files, res[r], filter);
						}
					}
					else
					{
						fillFileList2(files, res[r], filter);
					}
					break;

				case IResource.FOLDER:
					fillFileList2(files, res[r], filter);
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			showTagFileCreationError(e);
		}
		try {
			// Second pass, Java projects only: adds the provider's extra tag file entries, for
			// example library sources.
			if (_project.hasNature("org.eclipse.jdt.core.javanature")) //JAVA_NATURE
			{
				// ask the extension provider for the information
				ITagFileListProvider _provider = null;
				// This repeats the nature check from the enclosing if.
				if (_project.hasNature("org.eclipse.jdt.core.javanature")) //JAVA_NATURE
				{
					_provider = VSECorePlugin.getDefault()
							.getExtensionManager().getTagFileListProvider("org.eclipse.jdt.core.javanature"); //JAVA_NATURE
				}

				IPath excludePath = null;
				// ask one more time if the file can be put in the tag file
				if (_provider != null) {
					excludePath = _provider.getExcludePath(_project);
					// These entries skip the tag file filter. Only the exclude path can drop them.
					List l = _provider.getTagFileList(_project);
					Iterator _iter = l.iterator();
					while (_iter.hasNext()) {
						Object nextObj = _iter.next();
						// Ask the tag file manager about this file.
						Path p = new Path(nextObj.toString());
						if (excludePath != null) {
							if (excludePath.isPrefixOf(p)) {
								continue;
							}
						}
						// The original list object is stored, not its string form. It is turned
						// into text with toString when the list file is written.
						files.add(nextObj);
					}
				}
			}
		} catch (CoreException ex) {
			showTagFileCreationError(ex);
		}
	}

	/**
	 * Creates a temporary file containing all the file names intended to be
	 * inserted or deleted from the tag file. If the IResourceDelta files are
	 * being used, m_deleted is ignored.
	 * 
	 * @param files
	 * @param files2
	 * @return
	 */
	protected String createFileListFile(Object[] files, Object[] files2, ITagFileFilter filter) {
		String returnFn = null;
		try {
			File tf = File.createTempFile("tag-file-list", "tfl");
			// make_tags may read the list in the background, so it goes when the workbench exits.
			tf.deleteOnExit();
			FileWriter fw = new FileWriter(tf);
			PrintWriter pw = new PrintWriter(fw, true);
			for (int i = 0; i < files.length; i++) {
				String fn;
				// Delta entries use the location's toString, which has forward slashes. Other
				// entries use their own toString.
				if (files[i] instanceof IResourceDelta) {
					IResourceDelta delta = (IResourceDelta) files[i];
					if (delta.getResource().getLocation() != null) {
						fn = delta.getResource().getLocation().toString();
					}
					else
					{
						fn = "";
					}
				} else {
					fn = files[i].toString();
				}
				if (filter == null || filter.acceptFile(fn)) {
					pw.println(fn);
				}		
			}

			for (int i = 0; i < files2.length; i++) {
				String fn = files2[i].toString();
				if (filter == null || filter.acceptFile(fn)) {
					pw.println(fn);
				}		
				
			}
			pw.flush();
			// The path is captured before close, so a failure while closing still reports an error
			// but returns the path.
			returnFn = tf.getAbsolutePath();
			pw.close();
			fw.close();
		} catch (Exception e) {

			VSECorePlugin.getDefault()
					.getErrorHandler()
					.showInternalError(
							"com.garrino.eclipse.Project.ProjectTagManager [Creating tag file list]",
							"Can't create tag file list." + " File count="
									+ (files.length + files2.length) + ".",
							e.getMessage(), "Error Creating Tag File List",
							e);
		}
		return returnFn;
	}
	
	private void showTagFileCreationError(Exception e)
	{
		CoreTrace.trace(e);
		VSECorePlugin.getDefault().getErrorHandler().showInternalError(
				"com.garrino.eclipse.Project.ProjectTagManager [Filling file list (2)]",
				"Can't fill file list for project '" + _project.getName() + "'.",
				e.getMessage(), "Error Filling File List", e);
	}

	/**
	 * Creates and fills a temp file with the file names from the array of files
	 * using the filter if it's not null
	 * 
	 * @param files
	 * @param filter
	 * @return fully qualified path of the temp file or null in the event of an
	 *         error
	 */
	protected String createFileListFile(Object[] files, ITagFileFilter filter) {
		// Empty second list, so only files is written.
		return createFileListFile(files, new Object[0], filter);
	}

	/**
	 * Creates a filelist with the vector list of file names passed in.
	 * 
	 * @param files
	 * @return the full path of the filelist.
	 */
	protected String createFileListFile(ArrayList files) {
		return createFileListFile(files.toArray(), null);
	}

	/**
	 * Creates a filelist with the hashset list of file names passed in.
	 * 
	 * @param files
	 * @return the full path of the filelist.
	 */
	protected String createFileListFile(HashSet files) {
		return createFileListFile(files.toArray(), null);
	}

	/**
	 * Generates the tag file associated with the project. options are any of
	 * make_tags options. When a file list is given, the output tag file is the
	 * one returned by getTagFileFullPath.
	 * 
	 * @param options
	 *            command line options to the make_tags command.
	 * @return the return code of the make_tags command execution.
	 */
	public int makeTags(String options, String tmpFileName) {
		// -B and the -L/-O pair are added only when a list file is given. With a null name,
		// options go to make_tags unchanged.
		String bg = GarriNoSystem.getInstance().isBackgroundTaggingEnabled() ? "-B " : "";
		if (tmpFileName != null) {
			// Example: "-B -L \"/tmp/tag-file-list1tfl\" -Q -X -C -O \"<dir>/proj.vtg\"".
			options = bg + "-L \"" + tmpFileName + "\" " + options + " -O \"" + getTagFileFullPath() + "\"";
		}

		return GarriNoSystem.getInstance().safeExecute("make_tags " + options);
	}

	/**
	 * Builds the project tag file from all the taggable files of the project.
	 * <p>
	 * Uses the deep recursion model to search for all the files.
	 * 
	 * @return the make_tags return code, or -1 if the file list could not be
	 *         created.
	 */
	public int createTagFile() {
		// Returns 0 without doing anything when the project is null or not accessible.
		int rc = 0;
		if (_project != null)
		{
			if (_project.isAccessible()) {
				HashSet files = new HashSet();
				fillFileList2(files, ProjectTagManager._tagFileFilter);
				String tmpFileName = createFileListFile(files);
				// A null name means the list file could not be written, so -1 is returned and
				// make_tags does not run.
				if (tmpFileName == null) {
					return -1;
				}
				rc = makeTags("-Q -X -C", tmpFileName);
			}
		}
		return (rc);
	}

	/**
	 * returns whether the project is one that we can create a tags file for of
	 * not.
	 * 
	 * @return
	 */
	public static boolean isTaggable(IProject p) {
		return true;
	}

	/**
	 * Updates the current tag file with the most recent modifications.
	 */
	public int updateTagFile() {
		String bg = GarriNoSystem.getInstance().isBackgroundTaggingEnabled() ? "-B " : "";
		// Updates the existing tag file in place. The path is quoted, as in makeTags.
		return GarriNoSystem.getInstance().safeExecute("maketags " + bg + "-Q -X -U \"" + getTagFileFullPath() + "\"");
	}

	/**
	 * Builds the project tag file; same as createTagFile.
	 */
	public int maybeMakeTagFile() {
		return createTagFile();
	}

	/**
	 * Sets the project type from the project's nature ("java" or "c").
	 */
	public void processProject() {
		try {
			if (_project.isNatureEnabled("org.eclipse.jdt.core.javanature")) //JAVA_NATURE
			{
				_projectType = "java";
			} else if (_project.isNatureEnabled("org.eclipse.cdt.core.cnature") //CPROJECT_NATURE
					|| _project.isNatureEnabled("org.eclipse.cdt.core.ccnature")) //CCPROJECT_NATURE
			{
				_projectType = "c";
			}
		} catch (Exception e) {
            // Ignore
		}

	}

	/**
	 * Adjusts the tag file to the resource changes of the project. Files are
	 * filtered by the TagFileFilter; removed files are deleted from the tag
	 * file, added or changed files are retagged. Marker-only changes update
	 * the markers of the file instead.
	 * 
	 * @see WorkSpaceTagManager for updateGarriNoTagList and basic tag file
	 *      manipulations
	 * @param iResourceDelta
	 */
	public void processChanges(IResourceDelta iResourceDelta) {
		// deleted files
		final ArrayList delList = new ArrayList();

		// files to update/add
		final ArrayList addUpdate = new ArrayList();

		// Returning true makes the visitor walk into folders. Only file deltas that pass the
		// filter are queued.
		IResourceDeltaVisitor dv = new IResourceDeltaVisitor() {
			public boolean visit(IResourceDelta res) {
				if (res.getResource() != null
						&& res.getResource().getLocation() != null
						&& (res.getResource().getType() == IResource.FILE)) {
					String fn = res.getResource().getLocation().toString();
					ITagFileFilter _tagFilter = ProjectTagManager._tagFileFilter;
					if (!_tagFilter.acceptFile(fn)) {
						return true;
					}
					switch (res.getKind()) {
					case IResourceDelta.ADDED:
						addUpdate.add(fn);
						break;

					case IResourceDelta.CHANGED:
						// A delta with the MARKERS flag refreshes markers. It is retagged unless
						// MARKERS is its only flag.
						if ((res.getFlags() & IResourceDelta.MARKERS) == IResourceDelta.MARKERS) {
							MarkerManager.updateMarkersForFile(fn);	
						}
						if (res.getFlags() != IResourceDelta.MARKERS)
						{
						    addUpdate.add(fn);
						}
						break;

					case IResourceDelta.REMOVED:
						delList.add(fn);
						break;

					case IResourceDelta.CONTENT:
						addUpdate.add(fn);
						break;
					}
				}
				return true;
			}
		};

		try {
			iResourceDelta.accept(dv);
		} catch (Exception e) {
			VSECorePlugin.getDefault().getErrorHandler().showInternalError(
					"com.garrino.eclipse.Project.ProjectTagManager [Processing project changes]",
					"Can't process project changes for '" + _project.getName()
							+ "'.", e.getMessage(),
					"Error Processing Project Changes", e);
		}
	
		// Deletions run before additions, and only when a tag file already exists to remove them
		// from.
		if (tagFileExist() && (delList.size() > 0)) {
			String tmpFileName = createFileListFile(delList);
			makeTags("-Q -X -D ", tmpFileName);
		}
		boolean isnew = false;
		if (addUpdate.size() > 0) {
			
			String options = "-Q -R";
			String tmpFileName = createFileListFile(addUpdate);
			// With no tag file yet, the added files are tagged into a new file without -R. Only
			// the changed files are in it, not the whole project.
			if (!tagFileExist()) {
				options = "";
				isnew = true;
			}
			options += " -X";
			makeTags(options, tmpFileName);
		}
		// A newly created tag file must be registered with GarriNo's tag file list.
		if (isnew) {
			// We just made a tag file for the first time
			m_wksManager.updateGarriNoTagList("");
		}

	}

	public boolean isDeleted() {
		return m_deleted;
	}

	public void setDeleted(boolean bDeleted) {
		m_deleted = bDeleted;
	}
	
	/**
	 * The excludes are static and shared by every project's filter.
	 */
	public static void setTaggingExcludes(String excludes)
	{
		_tagFileFilter.setTagExcludes(excludes);
	}

}
