package com.garrino.tagging;

import com.garrino.core.CoreTrace;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.Utils;
import com.garrino.eclipse.WorkspaceChangeManager;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ISavedState;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

/**
 * This class controls creation of VSEclipse specific tag files by scanning and
 * looking at all projects of the current workspace. Based on the results of
 * this scanning it builds the tag file lists per extension and passes them to
 * GarriNo. Handles recreation of the tag files if required.
 */
public class WorkSpaceTagManager
    implements IResourceChangeListener, IRunnableWithProgress
{
    /**
     * Message Constant
     */
    private static final String TAGGING_ = "Tagging ";
    /**
     * Message Constant: Running a workspace scan of all projects and checking if they
     * require tagging.
     */
    private static final String TAGGING_WORKSPACE = "Tagging workspace";
    /**
     * String constant for new line
     */
    private static final String NEW_LINE = "\n";
    /**
     * String constant for comma
     */
    private static final String COMMA = ",";
    /**
     * String constant for period
     */
    private static final String PERIOD = ".";
    /**
     * String constant for colon
     */
    private static final String COLON = ":";
    /**
     * Used to make a key for checking if we've tagged this workspace already.
     */
    private static final String TAG_KEY_PREFIX = "WS_TagDate";
    /**
     * String constant used when creating key on workspace 
     */
    private static final String EMPTY_STRING = "";
    /**
     * String constant to request GarriNo to add tag files.
     */
    private static final String SETECLIPSETAGFILES_ = "setEclipseTagFiles ";
    /**
     * String constant for C file extension 
     */
    public static final String C_EXT = "c";
    /**
     * String constant for Java file extension
     */
    public static final String JAVA_EXT = "java";

    /**
     * Storage for ArrayList of tag files based on language extension.
     */
    // used to store tagfiles for each file extension type
    protected Hashtable<String, ArrayList<String>> _extTagFileList;

    /**
     * Storage for current JDK tag files for each project based on it's
     * name However only java projects will have entries in this
     * table.
     */
    // java projects can have at most one current JDK version 
    protected Hashtable<String, String> _projectJDKTagFileList;

    /**
     * Store ProjectTagManager objects for each project
     */
    protected Hashtable<String, ProjectTagManager> _projectTagManagerTable;

    /**
     * Singleton reference to WorkSpaceTagManager
     */
    protected static WorkSpaceTagManager _wtm;
    
    /**
     * Set true for I/O operations 
     */
    protected boolean _dotagging = false;
    
    /**
     * Used to get notifications back for writing out our persistant data.
     */
    protected WorkspaceChangeManager _changeManager;
    
    /**
     * Fetches singleton reference for WorkSpaceTagManager 
     * 
     * @return singleton reference for WorkSpaceTagManager
     */
    public static WorkSpaceTagManager getInstance()
    {
        // The lazy creation is not synchronized, so the first call must come from one thread or
        // two instances could register as listeners.
        if (_wtm == null)
        {
            _wtm = new WorkSpaceTagManager();
        }
        return _wtm;
    }

    /**
     * Constructor for WorkSpaceTagManager This is a singleton object so this
     * should not be called directly. Use WorkSpaceTagManager.getInstance()
     * instead
     */
    protected WorkSpaceTagManager()
    {
        // initialize must run before addSaveParticipant, because _changeManager is created there
        // and then passed in as the save participant.
        this.initialize();
        createTagfilesDirectory();
        // make sure we call the static version!!
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        // PRE_CLOSE and PRE_BUILD are subscribed to but fall into the default branch of
        // resourceChanged and are ignored. POST_AUTO_BUILD has a branch but is not in this mask.
        int eventMask = IResourceChangeEvent.POST_CHANGE | IResourceChangeEvent.PRE_CLOSE
                        | IResourceChangeEvent.PRE_DELETE;
        eventMask |= IResourceChangeEvent.PRE_BUILD;
        workspace.addResourceChangeListener(this, eventMask);

        
        ISavedState lastState = null;
        try
        {
            // If registering as a save participant fails, lastState stays null, so the replay of
            // saved changes below is skipped and only an internal error is shown.
            lastState = workspace.addSaveParticipant(VSECorePlugin.getDefault(),
                                                     _changeManager);
        }
        catch (Exception e)
        {
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(this.getClass().getName()
                      + " [Adding as save participant]",
                      "Can't add as save participant.", e.getMessage(),
                      "Error Adding As Save Participant", e);
        }
        // This should be done one time at start up time only!!
        if (lastState != null)
        {
            int saveNumber = lastState.getSaveNumber();
            // A save number of 0 means there is no earlier save state to replay. A positive number
            // replays the deltas since the last save through resourceChanged.
            if (saveNumber > 0)
            {
                lastState.processResourceChangeEvents(this);
            }
        }
        
        
    }
    /**
     * Initialize data members.
     */
    public void initialize()
    {
        this._extTagFileList = new Hashtable<String, ArrayList<String>>();
        this._projectTagManagerTable = new Hashtable<String, ProjectTagManager>();
        this._extTagFileList.put(C_EXT, new ArrayList<String>());
        this._extTagFileList.put(JAVA_EXT, new ArrayList<String>());
        // The empty-string key collects tag files of projects whose extension type is neither c
        // nor java. It is also sent as its own command.
        this._extTagFileList.put(EMPTY_STRING, new ArrayList<String>());
        this._projectJDKTagFileList = new Hashtable<String, String>();
        this._changeManager = new WorkspaceChangeManager();
    }
    
    /**
     * Removes listener placed on workspace resouce.
     */
    public void cleanup()
    {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        workspace.removeResourceChangeListener(this);
    }
    
    
    /**
     * Sets flag which tells us if we should read or write data.
     * 
     * @param newValue
     *            boolean from where to set flag, true for doing I/O operations
     */
    void setDoTagging(boolean newValue)
    {
        this._dotagging = newValue;
    }
    

    public ProjectTagManager getProjectTagManager(IProject project, boolean create)
    {
        // Projects are keyed by name alone, so a renamed project gets a new entry and the old one
        // stays.
        ProjectTagManager ptm = this._projectTagManagerTable.get(project.getName());
        // A project created again under a deleted project's name gets a new manager.
        if (create && (ptm == null || (ptm.isDeleted() && project.exists())))
        {
            ptm =  new ProjectTagManager(this, project);
            this._projectTagManagerTable.put(project.getName(), ptm);
        }
        return ptm;
    }
    
    
    /**
     * Fetches tag file directory and makes sure it's in proper format with
     * os separators.
     * 
     * @return Path string to tag file directory
     */
    protected static String getTagFileDir()
    {
        String path = VSECorePlugin.getDefault().getStateLocation().toOSString()
                      + File.separatorChar + "tagfiles";
    
        if (Utils.isWIN32())
        {
            // On Windows this normalizes any forward slashes from the state location to the native
            // separator.
            path = path.replace('/', File.separatorChar);
        }
        return path;
    }

    /**
     * Creates tag file directory if it doesn't already exist.
     */
    protected void createTagfilesDirectory()
    {
        String path = getTagFileDir();
        
        File f = new File (path);
        if (f.exists())
        {
            return;
        }
    
        // mkdir creates only the last directory level. If the parent state location is missing, it
        // fails and an error is shown instead.
        if (f.mkdir())
        {
            return;
        }
    
        VSECorePlugin.getDefault().getErrorHandler().showInternalError(this.getClass().getName()
                  + "[Creating tagfiles directory]", "Can't create tagfiles directory '"
                  + path + "'", null, "Error Creating Tagfiles Directory",
                  null);
    }
    
    /**
     * Writes the current time for the given workspace key to the plug-in
     * preferences.
     * 
     * @param workspaceKey
     *            String of workspace to store date/time of the last tagging
     */
    protected void saveWorkspaceTagDate(String workspaceKey)
    {
        VSECorePlugin.getDefault().getPluginPreferences().setValue(workspaceKey, System.currentTimeMillis());
        VSECorePlugin.getDefault().savePluginPreferences();
    }
    
    /**
     * It tests if the workspace does not have an entry (workSpaceKey) in the
     * preference file it makes sure to tag the whole workspace.
     * 
     * @param force
     *            boolean :If set, it forces the tagging of the workspace.
     * @param one_time_message
     *            boolean :displays a one time question "Do You Want To Tag?"
     */
    public void maybeMakeTagFiles(boolean force, boolean one_time_message)
    {
        Shell shell = PlatformUtils.getShell();
        
        String workspaceKey = TAG_KEY_PREFIX
                              + ResourcesPlugin.getWorkspace()
                              .getRoot()
                              .getLocation()
                              .toOSString();
        // Colons and path separators become periods so the preference key holds no drive or path
        // characters; for example "C:\ws" gives "WS_TagDateC..ws".
        workspaceKey = workspaceKey.replaceAll(COLON, PERIOD);
        workspaceKey = workspaceKey.replace(File.separatorChar, PERIOD.toCharArray()[0]);
        
        long tagTime = VSECorePlugin.getDefault().getPluginPreferences().getLong(workspaceKey);
        setDoTagging(false);
        // A stored time of 0 is read as "never tagged", since getLong returns 0 for a missing key.
        if (tagTime == 0)
        {
            // Workspace has never been tagged
            setDoTagging(true);
        }
    
        // If we're forced, we actually save out the time/date of the execution.
        if (force)
        {
            setDoTagging(true);
            // When forced, the date is saved before the dialog and before tagging, so a cancelled
            // run still counts as tagged; a failed run clears it below.
            saveWorkspaceTagDate(workspaceKey);
        }   
        
        try
        {
            if (_dotagging)
            {
                if (one_time_message)
                {
                    if (!MessageDialog.openQuestion(shell,
                                                    "Tagging Workspace",
                                                    VSECorePlugin.getResourceString(VSECorePlugin.RESKEY_PLUGIN_NAME)
                                                            + " needs to tag your workspace."
                                                            + NEW_LINE
                                                            + "This is a one time event (per workspace)."
                                                            + NEW_LINE
                                                            + NEW_LINE
                                                            + "Continue and tag your workspace now?"))
                    {
                        // Declining also saves the date, so the question is asked once per
                        // workspace and not repeated on later startups.
                        saveWorkspaceTagDate(workspaceKey);
                        // Don't touch your workspace anymore!
                        return;
                    }
                }
    
                saveWorkspaceTagDate(workspaceKey);
                ProgressMonitorDialog progressDlg = new ProgressMonitorDialog(shell);
                // The run is not forked and can be cancelled, so the scan runs on the UI thread
                // while the dialog shows progress.
                progressDlg.run(false, true, this);
            }
            else
            {
                // Just load the tag file names up
                run(null);
            }
        }
        catch (Exception e)
        {
            CoreTrace.trace(e);
            // A failed run is reported and does not count as tagged, so the next start asks again.
            if (e instanceof InvocationTargetException)
            {
                VSECorePlugin.getDefault().getPluginPreferences().setToDefault(workspaceKey);
                VSECorePlugin.getDefault().savePluginPreferences();
                MessageDialog.openError(shell, "Tagging Workspace", "Tagging the workspace failed: " + e.getCause());
            }
        }
    }

    /**
     * Adds any created project based tag file to the tag file list stored in
     * _extTagFileList. Useful when adding projects to an existing tagged
     * workspace.
     * 
     * @param ptm
     *            reference to existing project tag manager
     * 
     * @return true if added to extension based lookup table.
     */
    protected boolean addedToTagFileList(ProjectTagManager ptm)
    {
        if (ptm.getProjectExtensionType() != null)
        {
            ArrayList<String> files = _extTagFileList.get(ptm.getProjectExtensionType());
            if (files != null)
            {
                String fullPath = ptm.getTagFileFullPath();
                // make sure we have no duplicates
                for (int i = 0; i < files.size(); ++i)
                {
                    if (fullPath.equals(files.get(i)))
                    {
                        // A path already present returns false, so callers send no update to
                        // GarriNo.
                        return false;
                    }
                }
                files.add(fullPath);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes a project based tag file from the tag file list stored in
     * _extTagFileList. Useful when removing projects from a tagged
     * workspace.
     * 
     * @param ptm
     *            reference to existing project tag manager
     * 
     * @return true if found in project extension based lookup table.
     */
    protected boolean removeFromTagFileList(ProjectTagManager ptm)
    {
        if (ptm.getProjectExtensionType() != null)
        {
            ArrayList<String> files = _extTagFileList.get(ptm.getProjectExtensionType());
            if (files != null)
            {
                String fullPath = ptm.getTagFileFullPath();
                for (int i = 0; i < files.size(); ++i)
                {
                    if (fullPath.equals(files.get(i)))
                    {
                        // Only the first match is removed, which is enough because
                        // addedToTagFileList never adds a duplicate.
                        files.remove(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Fires all types of changes to the workspace.
     * 
     * Currently setup to scan for pre delete and post changes to make sure we
     * are getting notification of what's going on with the workspace.
     * 
     * @param event
     *            IResourceChangeEvent used to classify what kind of change is
     *            requested on the workspace resource @ see
     *            org.eclipse.core.resources.IResourceChangeEvent
     */
    @Override
    public void resourceChanged(IResourceChangeEvent event)
    {
        switch (event.getType())
        {
        case IResourceChangeEvent.POST_CHANGE:
            processPOST_CHANGE(event);
            break;
        case IResourceChangeEvent.PRE_DELETE:
            processPRE_DELETE(event);
            break;
        case IResourceChangeEvent.POST_AUTO_BUILD:
            processPOST_AUTO_BUILD(event);
            break;
        default:
        }
    }
    
    /**
     * Processes tagging of a project based on deletion of a project inside of
     * the current workspace.
     * 
     * @param event
     *            IResourceChangeEvent used to classify what kind of change is
     *            requested on the workspace resource @ see
     *            org.eclipse.core.resources.IResourceChangeEvent
     * 
     */
    protected void processPRE_DELETE(IResourceChangeEvent event)
    {
        if ((event.getResource() != null)
            && (event.getResource().getType() == IResource.PROJECT))
        {
            // remove temp tag file!!
            ProjectTagManager ptm = getProjectTagManager((IProject) event.getResource(), false);
            if (ptm != null)
            {
                // The tag file is removed and the manager is marked deleted, but it stays in the
                // table, so a later POST_CHANGE for the same name finds it and skips processing
                // until a project of that name exists again.
                ptm.removeTagFile();
                removeFromTagFileList(ptm);
                // need to update GarriNo for our new tag file situation
                ptm.setDeleted(true);                
                updateGarriNoTagList(EMPTY_STRING);
            }
        }
    }

    /**
     * Fires off after a change takes place in the workspace, and after build.
     * 
     * @param event
     *            IResourceChangeEvent used to classify what kind of change is
     *            requested on the workspace resource @ see
     *            org.eclipse.core.resources.IResourceChangeEvent
     */
    protected void processPOST_AUTO_BUILD(IResourceChangeEvent event)
    {
        IResourceDelta[] childDeltas = event.getDelta().getAffectedChildren();
        for (int i = 0; i < childDeltas.length; i++)
        {
            IResourceDelta delta = childDeltas[i];
            IResource resource = delta.getResource();
            // Unlike POST_CHANGE, only existing managers are used here and none are created.
            if ((resource != null)
                    && (resource.getType() == IResource.PROJECT))
            {
                ProjectTagManager ptm = getProjectTagManager((IProject)resource, false);
                if (ptm != null)
                {
                    ptm.processChanges(delta);
                    // If new tag file has been added then updates GarriNoList
                    if (addedToTagFileList(ptm))
                    {
                        updateGarriNoTagList(EMPTY_STRING);
                    }
                }
            }
        }
    }
    
    /**
     * Processed when a resource occurs in the workspace. Test to see if it's a
     * project that needs to be tagged.
     * 
     * @param event
     *            IResourceChangeEvent used to classify what kind of change is
     *            requested on the workspace resource @ see
     *            org.eclipse.core.resources.IResourceChangeEvent
     */
    protected void processPOST_CHANGE(IResourceChangeEvent event)
    {
        // Test to see if the project is being created or opened.
        IResourceDelta[] childDeltas = event.getDelta().getAffectedChildren();
        for (int i = 0; i < childDeltas.length; i++)
        {
            // No null check on getResource is made here, unlike the other handlers.
            if (childDeltas[i].getResource().getType() == IResource.PROJECT)
            {
                
                // POST_CHANGE creates a manager for any changed project, so projects added after
                // startup become tracked.
                ProjectTagManager ptm = getProjectTagManager((IProject)childDeltas[i].getResource(), true);
                if (ptm != null)
                {
                    if (!ptm.isDeleted())
                    {
                        ptm.processChanges(childDeltas[i]);
                        // If new tag file has been added then updates GarriNoList
                        if (addedToTagFileList(ptm))
                        {
                            updateGarriNoTagList(EMPTY_STRING);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans all open, taggable projects of the workspace, builds their tag
     * files when tagging is requested, and sends the resulting tag file lists
     * to GarriNo.
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
    {
        // Every run rebuilds all tables from scratch, so project tag managers and tag file lists
        // from earlier calls are dropped and only projects that are open and taggable right now
        // are listed again.
        this.initialize();
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        if (monitor != null)
        {
            // The total is one unit per project plus one final unit for sending the lists, so the
            // bar reaches the end only after the send loop finishes; with 3 projects the total is
            // 4.
            monitor.beginTask(TAGGING_WORKSPACE, projects.length + 1);
        }
    
        for (int i = 0; i < projects.length; i++)
        {
            if (monitor != null)
            {
            // Cancellation is checked before each project, so work already done for earlier
            // projects remains.
            if (monitor.isCanceled())
            {
                    throw new InterruptedException();
            }
                // Work is counted for every project, including closed or untaggable ones, so the
                // progress stays in step with projects.length.
                monitor.worked(1);
            }
    
            if ((projects[i].isOpen()) && (ProjectTagManager.isTaggable(projects[i])))
            {
                 if (monitor != null)
                {
                     monitor.subTask(TAGGING_ + projects[i].getName());
                }
                // This adds this ProjectTagManager to a hash table to be later accessed.
                ProjectTagManager ptm = new ProjectTagManager(this, projects[i]);
                this._projectTagManagerTable.put(projects[i].getName(), ptm);
                
                if (_dotagging)
                {
                    int rc = ptm.maybeMakeTagFile();
                
                    // A return code of -2038 from the project tagging ends the whole scan only
                    // when a progress monitor is present; without one the loop carries on to the
                    // next project.
                    if (rc == -2038)
                    {
                        if (monitor != null)
                        {
                            monitor.done();
                            // Throwing InterruptedException from inside the dialog's runnable
                            // makes ProgressMonitorDialog.run rethrow it, so maybeMakeTagFiles
                            // catches it and only traces it.
                            throw new InterruptedException();
                        }
                    }
                }
                if (ptm.getProjectExtensionType() != null)
                {
                    ArrayList<String> files = _extTagFileList.get(ptm.getProjectExtensionType());
                    if (files != null)
                    {
                        // Unlike addedToTagFileList, this adds without a duplicate check; it
                        // relies on initialize having just emptied the lists.
                        files.add(ptm.getTagFileFullPath());
                    }
                    //add the java jdk tag file of the open project
                    if (ptm.getProjectExtensionType().equals(JAVA_EXT))
                    {
                        String jdk_tagfile_name = ptm.getJDKTagFileName();
                        // Only Java projects that report a JDK tag file name get an entry, so at
                        // most one JDK tag file is kept per project name.
                        if ((_projectJDKTagFileList != null) && (jdk_tagfile_name != null))
                        {
                            _projectJDKTagFileList.put(projects[i].getName(), jdk_tagfile_name);
                        }
                    }
                }
            }
        }
    
        //setEclipseTagFiles C,myc.vtg\nmyc2.vtg\nmyc3.vtg\n
        // This will be flushed through the GarriNoSystem API
        {
                    // One setEclipseTagFiles command is sent per extension key, including the
                    // empty key, so GarriNo also receives lists that are empty. Because the key
                    // order follows the Hashtable, the order of the commands is not fixed.
                    for (Enumeration exts = _extTagFileList.keys(); exts.hasMoreElements();)
            {
                if (monitor != null)
                {
                if (monitor.isCanceled())
                {
                    throw new InterruptedException();
                }
                }
    
                String ext = (String) exts.nextElement();
    
                StringBuffer params = new StringBuffer();
    
                // add the extension
                params.append(ext + COMMA);
    
                // these are all of the associated tag file full paths
                ArrayList<String> tagFiles = _extTagFileList.get(ext);
    
                // Paths are joined with newlines and no trailing newline. For example, two files
                // give "java,a.vtg\nb.vtg".
                for (int fileIndex = 0; fileIndex < tagFiles.size(); ++fileIndex)
                {
                    params.append(tagFiles.get(fileIndex));
                    // add a new line seperator if it's on the end of the lista
                    if ((fileIndex + 1) < tagFiles.size())
                    {
                        params.append(NEW_LINE);
                    }
                }
                // Here we insert the current JDK tag files for java projects
                if (ext.equals(JAVA_EXT))
                {
                    // Each JDK entry is wrapped in newlines on both sides, so two Java projects
                    // with JDK files add "\nJDK1\n\nJDK2\n". This leaves blank lines between
                    // entries and a trailing newline.
                    for (Enumeration jdkProjects = _projectJDKTagFileList.keys(); jdkProjects.hasMoreElements();)
                    {
                        params.append(NEW_LINE);
                        String projectName = (String)jdkProjects.nextElement();
                        String JDKTagFile = _projectJDKTagFileList.get(projectName);
                        params.append(JDKTagFile);
                        params.append(NEW_LINE);
                    }
                }
    
                // Send across the wire to GarriNo
                GarriNoSystem.getInstance().safeExecute(0, SETECLIPSETAGFILES_ + params, EMPTY_STRING);
            }
        }
    
        if (monitor != null)
        {
            monitor.worked(1);
        }
    
        // we're done!
        if (monitor != null)
        {
            monitor.done();
        }
    
    }


    /**
     *     
     * Used to update the tag file list stored in
     * GarriNoSystem.
     * 
     * Called when ever changes are made in the workspace.
     * 
     * @param activeProjectName :Name of current project.
     */
    public void updateGarriNoTagList(String activeProjectName)
    {
        String tagfilesDirStr;
        //setEclipseTagFiles C,myc.vtg\nmyc2.vtg\nmyc3.vtg\n
    
        // This will be flushed through the GarriNoSystem API
    
        for (Enumeration exts = _extTagFileList.keys(); exts.hasMoreElements();)
        {
    
            String ext = (String) exts.nextElement();
    
            StringBuffer params = new StringBuffer();
    
            // add the extension
            params.append(ext + COMMA);
    
            // these are all of the associated tag file full paths
            ArrayList<String> tagFiles = _extTagFileList.get(ext);
    
            for (int fileIndex = 0; fileIndex < tagFiles.size(); ++fileIndex)
            {
                params.append(tagFiles.get(fileIndex));
                // add a new line seperator if it's on the end of the lista
                if ((fileIndex + 1) < tagFiles.size())
                {
                    params.append(NEW_LINE);
                }
            }
            // Here we insert the current JDK tag files for java projects
            if (ext.equals(JAVA_EXT))
            {
                // if project name is valid - add specific tagfile to the list
                if (activeProjectName.equals(EMPTY_STRING)|| activeProjectName.equals(" "))
                {
                    // The JDK tag files of all Java projects, as the startup scan sends them.
                    for (Enumeration jdkProjects = _projectJDKTagFileList.elements(); jdkProjects.hasMoreElements();)
                    {
                        params.append(NEW_LINE + jdkProjects.nextElement() + NEW_LINE);
                    }
                }
                else
                {
    
                    // Test if the corresponding JDK*.vtg file already exists 
                    // and add it to the currently open project.
                    String JDKTagFile  = _projectJDKTagFileList.get(activeProjectName);
    
                    // if there is an associated JDK file 
                    if (JDKTagFile != null)
                    {
                        // The JDK file is looked up under the GarriNo config tagfiles directory,
                        // not under getTagFileDir, but only its bare file name is sent to
                        // GarriNo.
                        tagfilesDirStr = GarriNoSystem.getInstance().getConfig() 
                                          + File.separatorChar + "tagfiles" + File.separatorChar;
                        String tempFile = tagfilesDirStr + JDKTagFile;
                        File f = new File(tempFile);
                        if ( f != null && f.exists()&& f.isFile())
                        {
                            params.append(NEW_LINE);
                            params.append(JDKTagFile);
                        }
                        else
                        {
                            File tagfilesDir = new File(GarriNoSystem.getInstance().getConfig() + File.separatorChar + "tagfiles");
                            // add a default one
                            if (tagfilesDir != null)
                            {
                                // Check if there are any JDK*.vtg files in the config directory
                                JDKTagFileFilter filter = new JDKTagFileFilter();
                                File all_jdktagfiles[] = tagfilesDir.listFiles(filter);
                                // listFiles returns null when the directory does not exist or
                                // cannot be read, so null and an empty result are treated the same
                                // and fall back to java.vtg, then ujava.vtg.
                                if (all_jdktagfiles == null || all_jdktagfiles.length == 0)
                                {
                                    // verify if java.vtg file is in the config directory
                                    File javavtg = new File(tagfilesDirStr + "java.vtg");
                                    if (javavtg != null && javavtg.exists())
                                    {
                                        params.append(NEW_LINE);
                                        params.append(javavtg.getName());
                                    }
                                    else
                                    {
                                        // if not , test if ujava.vtg file is in config dir
                                        File ujavavtg = new File(tagfilesDirStr + "ujava.vtg");
                                        if (ujavavtg != null && ujavavtg.exists())
                                        {
                                            params.append(NEW_LINE);
                                            params.append(ujavavtg.getName());
                                        }
                                        //no java*vtg file is in config dir
                                    }
                                }
                                else
                                {
                                    // use the last JDK tag file that was found
                                    params.append(NEW_LINE);
                                    // The last element of listFiles is used, and listFiles does
                                    // not promise any order, so which JDK file is picked depends
                                    // on the file system.
                                    params.append(all_jdktagfiles[all_jdktagfiles.length - 1].getName());
                                }
                            }
                        }
                    }
                }
            }
            // Send across the wire to GarriNo
            GarriNoSystem.getInstance().safeExecute(0, SETECLIPSETAGFILES_ + params, EMPTY_STRING);
        }
    }
    
    /**
     * Filename filter used to fetch all JDK type tag files in the GarriNo 
     * configuration's tag file directory.
     */
    private class JDKTagFileFilter implements FileFilter
    {

        /**
         * Receives all names from tag file directory and tests against expected 
         * extension and prefix.
         * 
         * @see java.io.FileFilter#accept(java.io.File)
         */
        public boolean accept(File file)
        {
            if (!file.isFile())
            {
                // return only files not directories
                return false;
            }
            String name = file.getName();
            // The match looks at the name's prefix and ending only, so "JDKfoo.vtg" and "JDKxvtg"
            // both pass.
            if (name.endsWith("vtg") && name.startsWith("JDK"))
                return true;
            else
                return false ;
        }
    }
    
    /**
     * Scans workspace looking for projects that don't have tag file.
     * 
     * Prompts user if they wish to tag each project if a project
     * was found to be un-tagged.
     */
    public void checkForUntaggedProjects()
    {
        // For each project, if there is no tag file, then prompt the user to
        // continue
        // tagging
        this.initialize();
        Shell shell = PlatformUtils.getShell();
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (int i = 0; i < projects.length; i++)
        {
            ProjectTagManager ptm = new ProjectTagManager(this, projects[i]);
            this._projectTagManagerTable.put(projects[i].getName(), ptm);
                    
            if (!ptm.tagFileExist())
            {
                if (!MessageDialog.openQuestion(shell,
                                                "Tagging Project", "The project "
                                                                + projects[i].getName()
                                                                + " does not have a tag file.  Would you like to tag it now?"))
                {
                    // Stop prompting for the remaining projects
                    break;
                }
                ptm.maybeMakeTagFile();
            }
        }
        // initialize emptied the tag file lists: they are loaded again and sent to GarriNo.
        setDoTagging(false);
        try
        {
            run(null);
        }
        catch (Exception e)
        {
            CoreTrace.trace(e);
        }
    }
}
