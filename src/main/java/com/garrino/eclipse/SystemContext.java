package com.garrino.eclipse;

import com.garrino.core.CoreResourceKeys;
import com.garrino.core.CoreTrace;
import com.garrino.core.IActivate;
import com.garrino.core.ICProjectInfo;
import com.garrino.core.ICProjectInfoProvider;
import com.garrino.core.IEclipseSystemContext;
import com.garrino.core.IHaveWid;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.core.ViewManager;
import com.garrino.core.file.EditorInputFactory;
import com.garrino.core.preferences.KeyConfigMap;
import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.IMenuProvider;
import com.garrino.eclipse.model.UIProviderFactory;
import com.garrino.editor.VSEEditorSet;
import com.garrino.menu.MenuFactory;
import com.garrino.swt.DragOperations;
import com.garrino.swt.EditorDropTarget;
import com.garrino.swt.LineInfo;
import com.garrino.swt.StatusIcon;
import com.garrino.swt.StatusIconUpdater;
import com.garrino.swt.VisualSlickEditorPart;
import com.garrino.tagging.ProjectTagManager;
import com.garrino.tagging.WorkSpaceTagManager;

import java.io.File;
import java.util.Dictionary;
import java.util.Iterator;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.NewWizardAction;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.internal.dialogs.WorkbenchEditorsDialog;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.StatusLineContributionItem;
import org.osgi.framework.Bundle;

/**
 * Eclipse-side system context used by the editor: status bar, commands,
 * views, projects and workspace access.
 */
public class SystemContext implements IEclipseSystemContext {
	 
	 public void showHelp(String url) {
		 IWorkbenchHelpSystem wbhs = PlatformUI.getWorkbench().getHelpSystem();
		 // Empty or null URLs are ignored. Help paths are resolved under the com.garrino.help
		 // plug-in.
		 if (wbhs != null && url != null && !url.equals("")) {
			wbhs.displayHelpResource("/com.garrino.help/"+url);
		 }
	 }
	
	 protected StatusLineContributionItem _pos;
	 protected StatusLineContributionItem _mode;
	 protected StatusLineContributionItem _read;

	 protected String   m_lastMsg;   
	 protected IStatusLineManager   m_statusMgr;

	 private static SystemContext m_inst = null;
	 /**
	  * Set only by disableTrial and never reset for the lifetime of this instance.
	  */
	 private boolean m_trialOver;
	 /**
	  * Distance in pixels that getMovePoint probes beyond an editor's edge.
	  */
	 private int pointOffset = 5;
	 private SystemContext() {
		_pos = new StatusLineContributionItem ("com.garrino.statusbar._pos");
		_mode= new StatusLineContributionItem ("com.garrino.statusbar._mode");
		_read= new StatusLineContributionItem ("com.garrino.statusbar._read");
	 }

	 /**
	  * Lazy singleton with no synchronisation. After release, the next call builds a fresh
	  * instance whose status items are no longer attached to any status bar until createStatusBar
	  * runs again.
	  */
	 public static SystemContext getInstance() {
		if (m_inst==null) {
		   m_inst = new SystemContext();
		}
		return m_inst;
	 }
	 public static void release() {
		m_inst = null;
	 }
	 

    /**
	 * Update the symbols list for project with projectName.  
	 * @param projectName name of project to update
	 * @return 0 for success
	 */
	public int updateTagList(String projectName) {
		// Always returns 0, whatever happens in the update.
		WorkSpaceTagManager.getInstance().updateGarriNoTagList(projectName);
    	return 0;

    }

   
	
	/**
	 * Given a string that is formed like a comma separated list,
	 * parse the parameters out into an array of strings.
	 * 
	 * @param s String to parse into a string array
	 * @return String array of strings created from parsing s that are delimited by commas.  
	 */
	private String[] parseParameters(String s) {
      // The result stays null for null, an empty string or a single space. Any other input is
      // split on commas with no trimming.
      String[] array = null;
	  if (s!=null && !s.equals("") && !s.equals(" "))
	     array = s.split(",");
      return array;
	}
	
	/**
	 * Given a list of command parameters, a list of parameter values, 
	 * and a list of parameter names, fill in an array of parameters.  This
	 * array describes the parameters for a given command.
	 * @param cmdParams parameter information for a command
	 * @param params name of each parameter for a command
	 * @param values value of each parameter
	 * @return array of parameterizations containing full information on a parameter
	 */
	private Parameterization[] createParameterArray(IParameter[] cmdParams, 
			                                        String[] params, 
			                                        String[] values) {
		// Returns null unless both values and command parameters are present; a null array makes
		// ParameterizedCommand run the command without parameters.
		if (values!=null && cmdParams!=null) {
		   // Sized by the number of values. Any value whose name does not match a command
		   // parameter id leaves a null slot in the array.
		   Parameterization[] array = new Parameterization[values.length];
		   if (params!=null) {
		      // Pairs names and values by position, stopping at the shorter list. For names "a,b"
		      // and values "1", only "a" gets a value.
		      for (int i=0; i<values.length && i<params.length; i++) {
		    	 for (int j=0; j<cmdParams.length; j++) {
		    		 // Only the command's parameter id is trimmed. Names from the comma split keep
		    		 // their spaces, so "a, b" matches "a" but not "b".
		    		 if (cmdParams[j].getId().trim().equals(params[i])) {
		    			 array[i] = new Parameterization(cmdParams[j], values[i]);
		    			 break;
		    		 }
		    	 }
		      }
		   } else {
			  array = new Parameterization[values.length];
			  // With no names given, values are assigned to the command's parameters in
			  // declaration order.
			  for (int i=0;i<values.length && i<cmdParams.length; i++) 
			     array[i] = new Parameterization(cmdParams[i], values[i]);
		   }
		   return array;
		}
		return null;
	}

    /**
     * Search for the handler of the specified command.  If found, execute it.
     * 
     * @param id command id to find the handler for
     * @param uParams parameters to search the command for
     * @param uValues values for each parameter 
     */
    public void executeCommand(String id, String uParams, String uValues) {
       // Strips double quotes from the product name resource before using it as the dialog title.
       String dialogTitle = VSECorePlugin.getResourceString(CoreResourceKeys.PRODUCT_NAME).replaceAll("\"", "");

	   Shell shell = PlatformUtils.getShell();
	   //Get our active workbench window to set up our handlers
	   //This is designed to make use of Eclipse commands instead of going
	   //directly to the handler.  We use the commands service to identify
	   //the command and the handler service to execute in a fashion that Eclipse
	   //understands
       IWorkbenchWindow window = 
          PlatformUI.getWorkbench().getActiveWorkbenchWindow();
       // Assumes there is an active workbench window; with none, window is null and this throws
       // before any dialog is shown.
       ICommandService commandService = 
   	      window.getService(ICommandService.class);
       IHandlerService handlerService =
          window.getService(IHandlerService.class);

   	   //Attempt to get the command; will be null if not found.
       Command cmd = commandService.getCommand(id);
       //If the command is not found, alert the user and return. 
	   if (cmd==null) {
	      MessageDialog.openInformation(shell, dialogTitle, "Command '" + id + "' not found.");
	      return;
	   } 
	   //If the command is not both enabled and handled, alert the user and return.
	   if ( !cmd.isHandled() || !cmd.isEnabled() ) {
		   //Alert only if the command has an id and is not one of the
		   //forward/backward navigation history commands.
	   	   if (cmd.getId()==null || cmd.getId().equals("org.eclipse.ui.navigate.backwardHistory")) {
	   		  return;
	   	   } else if (cmd.getId().equals("org.eclipse.ui.navigate.forwardHistory")) {
	   		  return;
	   	   } else {
			   MessageDialog.openInformation(shell, dialogTitle, 
					   "Command '" + id + "' is either disabled or not handled.  This is usually because the command is specific to a different editor.");
			   return;
	   	   }
	   }
		   
	   //Parse out parameters and their values
	   String[] uParamsArray = parseParameters(uParams);
	   String[] uValuesArray = parseParameters(uValues);
	   // One named parameter takes the whole value, commas included (a path may hold them).
	   if (uValuesArray != null && uParamsArray != null && uParamsArray.length == 1)
	      uValuesArray = new String[] { uValues };

	   try {
	       //Get the parameters from the command and fill in an array of 
		   //Parameterizations based on the parsed out parameters, which include
		   //param Names and values.
		   IParameter[] cmdParams = cmd.getParameters();
	       // The same parsed arrays go to createParameterArray; when both are null the command
	       // runs without parameters.
	       Parameterization[] paramArray = createParameterArray(cmdParams, uParamsArray, uValuesArray);
 
	       //Set up the parameterized command back into the command and then execute it.
	       ParameterizedCommand pCmd = new ParameterizedCommand(cmd, paramArray);
	       // A null trigger event is passed; any execution failure, including a not-enabled race,
	       // is caught below and reported as a message.
	       handlerService.executeCommand(pCmd, null);
       } catch (Exception e) {
          MessageDialog.openInformation(shell, dialogTitle, "Exception thrown while executing command '" + id + "':  " + e.toString());
       }
	}   
	   
	   
    public int projectBuild() {
         // The project is taken on the calling thread, before the job runs, because the lookup
         // reads the active page and selection.
         final IProject myProject = getActiveProject();
         // The job is scheduled and the method returns 0 at once; build failures are reported only
         // by the job itself.
         Job buildJob = new Job("Build Project...") {
        	 protected IStatus run(IProgressMonitor monitor) { 
        	    try {
        	  	  if (myProject==null) {
    	   	  	     VSECorePlugin.getDefault().getErrorHandler().showInternalError(
						  getClass().getName()+" ", 
							  "Can't retrieve active project.", 
							  "getActiveProject failed", 
			                  "Build Error", 
							  null);
        	  	     return Status.CANCEL_STATUS;
        	  	  }
        	      // A null monitor is passed, so this build reports no progress to the job.
        	      myProject.build( IncrementalProjectBuilder.INCREMENTAL_BUILD,
        	                    null);
        	      return Status.OK_STATUS;
        	    } catch (CoreException e) {
        	  	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
					  getClass().getName()+" ", 
						  "Build exception.", 
						  "CoreException thrown invoking project build command.", 
		                  "Build Error", 
						  e);
        	  	  return Status.CANCEL_STATUS;
        	    }
        	 }
         };
         buildJob.schedule();
         return 0;
    }

	public int setBreakpointInFile(String file,int line) {
	   // Path construction never yields null, so the check below always passes. Files outside the
	   // workspace give a null IFile and are ignored.
	   IPath path = new Path(file);
	   if (path!=null) {
		   final IFile f = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path);
	       if (f!=null) {
	          //Get the model for the file that this request is coming for
		      IExtensionModel model = VSECorePlugin.getDefault().getExtensionManager().getExtensionModel(f.getFileExtension());
		      if (model!=null) {
		         UIProviderFactory factory = new UIProviderFactory();
		         //Get the UIProvider for this kind of model
		         IBreakpointUIProvider provider = factory.getBreakpointProvider(model);
                 if (provider!=null)
                    provider.createLineBreakpoint(f,line,0,0,true);
		      }
		   }
	   }
	   return 0;
	}

    public int projectClean() {
    	final IProject myProject = getActiveProject();
        Job cleanJob = new Job("Clean Project...") {
       	 protected IStatus run(IProgressMonitor monitor) { 
       	    try {
       	  	  if (myProject==null) {
   	   	  	     VSECorePlugin.getDefault().getErrorHandler().showInternalError(
						  getClass().getName()+" ", 
							  "Can't retrieve active project.", 
							  "getActiveProject failed", 
			                  "Build Error", 
							  null);
       	  	     return Status.CANCEL_STATUS;
       	  	  }
       	      // CLEAN_BUILD runs the project's builders in clean mode, discarding their outputs.
       	      myProject.build( IncrementalProjectBuilder.CLEAN_BUILD, null);
       	      return Status.OK_STATUS;
       	    } catch (CoreException e) {
       	  	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
					  getClass().getName()+" ", 
						  "Build exception.", 
						  "CoreException thrown invoking project clean command.", 
		                  "Build Error", 
						  e);
       	  	  return Status.CANCEL_STATUS;
       	    }
       	 }
        };
        cleanJob.schedule();
    	return 0;
    }

    public int workspaceBuild() {
    	Job j = new Job("Build Workspace...") {
       	 protected IStatus run(IProgressMonitor monitor) { 
        	 try {   
        	    // Passes the job's monitor, so cancelling the job can interrupt the workspace
        	    // build.
        	    ResourcesPlugin.getWorkspace().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, monitor);
        	    return Status.OK_STATUS;
        	 } catch (CoreException ce) {
       	  	    VSECorePlugin.getDefault().getErrorHandler().showInternalError(
					  getClass().getName()+" ", 
						  "Build exception.", 
						  "CoreException thrown invoking workspace build command.", 
		                  "Build Error", 
						  ce);
       	  	    return Status.CANCEL_STATUS;
        	 }
        }
     };
     j.schedule();
     return 0;
    }
    
    /**
	 * If we have an open editor (we are currently in a tab), switch to 
	 * the requested file, otherwise open an editor on the file.
	 * 
     * @param wid window id for this buffer 
	 * @param previousWid window id of last active window
     * @param bufferName path to the file open/switch on
     * @return window id of the window containing bufferName
     */
    public int  openBuffer(int wid, int previousWid, String bufferName) {
       
     //if we have an open editor (we are currently in a tab) then switch to 
     //the requested file otherwise open an editor on the file.
     Iterator _iter = VSEEditorSet.getInstance().getEditorIterator();
      
     //go through all the open editors, checking to see if any of them
     //are for the requested file, if so activate it and return its
     //window id.
     while (_iter.hasNext()) {
         // Every entry in the editor set is assumed to be a VisualSlickEditorPart, because the
         // cast is unchecked.
         VisualSlickEditorPart _part = (VisualSlickEditorPart)_iter.next();
         //if this is the requested buffer, bring it to the top
         if (bufferName.equals(_part.getPartName())) {
	        _part.getEditorSite().getPage().activate(_part);
            return(_part.getwid());
         }
     }

     // Names starting with '+' are never opened. If no open editor matches, 0 is returned.
     // bufferName must not be empty, because charAt(0) would throw.
     if (bufferName.charAt(0)=='+') {
        return 0;
     }
     //didn't find it, so open it
     IEditorInput ei = EditorInputFactory.getEditorInput(bufferName,previousWid);
	 if (ei!=null) {
     	try {
     	   IWorkbenchPage iPage = PlatformUI.getWorkbench().
     	                               getActiveWorkbenchWindow().
        	                           getActivePage();
     	   
     	   if (iPage == null) {
     	      return -1;
     	   }
           IEditorPart iep = iPage.openEditor(ei, VSECorePlugin.getDefault().getEditorId());
           // An editor that opens but is not a GarriNo part returns -1 even though the editor
           // stays open.
           if (iep==null || ! (iep instanceof VisualSlickEditorPart)) {
              return -1;
           } 
           VisualSlickEditorPart vse = (VisualSlickEditorPart) iep;
           return vse.getwid();
     	} catch (Exception e) {
     	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
				  this.getClass().getName()+" [Opening buffer]", 
					  "Can't open buffer '"+bufferName+"' wid="+wid+".", 
					  e.getMessage(), 
	                  "Error Opening Buffer", 
					  null);
     	   return -1;
     	}
     }
     // Also returns -1 when no editor input could be built for the name.
     return -1;
    }
    
    /**
     * Launch the wizard for creating a new resource.
     * 
     * @param newBufID
     * @param bufName
     * @return 0
     */
    public int newBuffer(int newBufID, String bufName) {
    	NewWizardAction newWiz = new NewWizardAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
    	// The wizard is shown regardless of the arguments, and 0 is always returned.
    	newWiz.run();
    	return 0;
    }
    
    /**
     * Close all active editors.
     * 
     * @return 0 
     */
    public int closeAll() {
       IWorkbenchPage iPage = PlatformUI.getWorkbench().
                                         getActiveWorkbenchWindow().
	                                     getActivePage();
       if (iPage != null) { 
    	   // true asks to save dirty editors, so the user may be prompted.
    	   iPage.closeAllEditors(true);
       }

       return 0;
    }
    
    /**
     * Use Eclipse to open a file dialog, then open the file properly within
     * the Eclipse context.
     * 
     */
    public void eclipseFileOpen() {
    	FileDialog dialog = new FileDialog (
    			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.OPEN);
	    dialog.setText("Open File");
        String fname = dialog.open();
        //Dialog was cancelled
        if (fname == null)
        	return;
        
        //Get the Eclipse API for the active window
        IWorkbenchWindow iWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (iWindow == null) 
        	return;
		IWorkbenchPage iPage = iWindow.getActivePage();
		if (iPage == null) 
			return;
		 
        //Create our path and file (if we can get there)
        IPath path = new Path(fname);
        // Files inside the workspace open through FileEditorInput with the GarriNo editor id.
        // Files outside open through IDE.openEditorOnFileStore, which chooses the editor itself.
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path); 
        if(file==null) {
        	//If we can't find the file, open as local file system
        	IFileStore fileStore = EFS.getLocalFileSystem().getStore(path);
        	// Directories and files that do not exist are skipped without any message.
        	if (fileStore.fetchInfo().isDirectory() || !fileStore.fetchInfo().exists())
    		return;
			try  {
				IDE.openEditorOnFileStore( iPage, fileStore );
			} catch ( PartInitException e )  {
	  	  	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
					  this.getClass().getName()+" [Opening File]", 
						  "Can't open non-workspace file '"+fname, 
						  e.getMessage(), 
		                  "Error Opening File", 
						  null);
			} 

        	
        } else {	
            //Create our file input and open the editor
        	IEditorInput ei = new FileEditorInput (file);

        	try {
        		iPage.openEditor(ei, VSECorePlugin.getDefault().getEditorId());
        	} catch (PartInitException e) {
     	  	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
     			  this.getClass().getName()+" [Opening File]", 
     				  "Can't open workspace file '"+fname, 
     				  e.getMessage(), 
     	              "Error Opening File", 
     				  null);
        	}                            
        }
              
    }

	public int closeEditor(IEditorPart _part, boolean save) {
		try {
			if (!save) {
				((VisualSlickEditorPart)_part).setDirty(false);
			}
			// The close runs asynchronously on the UI thread. A part of the wrong type throws
			// ClassCastException, which is traced and ignored.
			PlatformUtils.asynchEclipseExec(new CloseEditor((VisualSlickEditorPart)_part, save ));
		} catch (Exception e) {
		   CoreTrace.trace(e);	
		}
		return 0;
	}
	
	public int switchToEditor() {

		WorkbenchEditorsDialog wed = new WorkbenchEditorsDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		wed.open();
		return 0;
	}
	
	public boolean hasSUAOption() {
	   String args[] = Platform.getCommandLineArgs();
	   for (int i=0;i<args.length; i++) {
		  if (args[i].equals("-sua")) {
			  return true;
		  }
	   }
	   return false;
	}

	public boolean hasSUXFTOption() {
	   String args[] = Platform.getCommandLineArgs();
	   for (int i=0;i<args.length; i++) {
		  if (args[i].equals("-suxft")) {
			  return true;
		  }
	   }
	   return false;
	}
	
	public void prevWindow() {
		IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (p == null)
        	return;
        
		IEditorPart activeEditor = p.getActiveEditor();;
		//If someone has activated a Visual GarriNo command while the active window
		//is focused in to something other than an editor window, just return
		if (activeEditor==null || ! (activeEditor instanceof VisualSlickEditorPart)) {
			return;
		}
		
		//If the active window is indeed an editor, find all references to
		// editors and run through them for counting purposes.  Basically
		// This works by knowing the index of the active editor reference
        // and subtracting 1 from it.  If that number is below zero, then 
        // put the index at the max index for all the references.
        IEditorReference[] allEditors = p.getEditorReferences();
        // Starts at 0, so if the active editor is not found among the references the focus goes to
        // the first editor.
        int editorIdx = 0;
        // Walks backwards so that, when the active editor appears more than once, the lowest
        // matching index wins and the result is that index minus one. If the editor matches at
        // index 0 the result is -1, which wraps to the last reference.
        for (int i=allEditors.length-1; i>=0; i--) {
            // getEditor(false) returns null for editors that have not been restored; those never
            // match the active editor.
            if (activeEditor.equals(allEditors[i].getEditor(false))) {
                editorIdx = (i-1);
            }
        }
        if (editorIdx < 0) {
            editorIdx=allEditors.length-1;
        }
        // Previous-window order follows the page's editor reference array, not the visual tab
        // order. An editor that was not restored yet is restored first.
        allEditors[editorIdx].getEditor(true).setFocus();
	}
	
	public void nextWindow() {
		IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (p == null)
        	return;
        
		IEditorPart activeEditor = p.getActiveEditor();;
		//If someone has activated a Visual GarriNo command while the active window
		//is focused in to something other than an editor window, just return
		if (activeEditor==null || ! (activeEditor instanceof VisualSlickEditorPart)) {
			return;
		}
		
		//If the active window is indeed an editor, find all references to
		// editors and run through them for counting purposes.  Basically
		// This works by knowing the index of the active editor reference
        // and adding 1 to it.  If that number is past the last index, then 
        // wrap the index around to zero.
        IEditorReference[] allEditors = p.getEditorReferences();
        // Starts at 0, so if the active editor is not found the focus goes to the first editor. A
        // match on the last index gives length, which wraps to 0 below.
        int editorIdx = 0;
        // Walks forwards, so with duplicate matches the highest index wins.
        for (int i=0; i<allEditors.length; i++) {
            if (activeEditor.equals(allEditors[i].getEditor(false))) {
                editorIdx = (i+1);
            }
        }
        if (editorIdx >= allEditors.length) {
            editorIdx=0;
        }
        allEditors[editorIdx].getEditor(true).setFocus();
	}
	
	public void changeWindow(String dir){
		IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (p == null)
        	return;
        
        //Get the position of the editor that we are currently in.
        Rectangle active = DragOperations.getDisplayBounds(DragOperations.getPane(p.getActiveEditor()));
        //Since we are in a direction (e.g. up, down, left or right) we
        //need to calculate a new point that is "dir" of the active one.
        Point pt = getMovePoint(active, dir);
        //Find all references to the editors for our active page 
        IEditorReference[] allEditors = p.getEditorReferences();
        // The active editor itself is included in the scan; its own bounds cannot contain a point
        // placed outside them, so it is never picked.
        for (int i=0; i<allEditors.length; i++) {
        	//Get the position of the current editor in our list of all references
        	Rectangle paneBounds = DragOperations.getDisplayBounds(DragOperations.getPane(allEditors[i].getEditor(false)));
        	//If the new point is contained within the current potential
        	//editor's boundries, go there
        	if (paneBounds.contains(pt)) {
        		allEditors[i].getEditor(false).setFocus();
        		return;
        	}
        }
        //If no boundry was found that could take the new point, we don't
        //have a window there, so throw message to status bar
        updateStatusBarMessage("There is no window over there.");
	}
	
	public void deleteWindow(String dir){
		IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (p == null) {
        	return;
        }
        Rectangle active = DragOperations.getDisplayBounds(DragOperations.getPane(p.getActiveEditor()));
        Point pt = getMovePoint(active, dir);
        IEditorReference[] allEditors = p.getEditorReferences();
        for (int i=0; i<allEditors.length; i++) {
        	Rectangle paneBounds = DragOperations.getDisplayBounds(DragOperations.getPane(allEditors[i].getEditor(false)));
        	if (paneBounds.contains(pt)) {
        		
        	   // The close runs later via asyncExec on the UI thread, so this method returns
        	   // before the editor is gone.
        	   Display d = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay();
        	   if (d == null) {
        		   return;
        	   }

        	   // Captured as final so the asynchronous runnable can close this exact editor after
        	   // the loop has finished.
        	   final IEditorPart e = allEditors[i].getEditor(false);
        	   d.asyncExec(new Runnable() {
        		public void run() {
				    // Closes with save set to true, so a dirty editor is saved or the user is
				    // prompted before it closes.
				    p.closeEditor(e, true);
				}
        	   });
        	   return;
        	}
        }
        updateStatusBarMessage("There is no window over there.");
		
	}
	
	/***
	 * This method calculates the point to move to by using coordinates and
	 * an offset in a direction (up, down, left, right)
	 *
	 *@param r Rectangle we are using
	 *@param dir The direction we are moving our point
	 */
	private Point getMovePoint(Rectangle r, String dir){
		//Create a default Point
		Point p = null;
		//If dir is null or empty, return null
		if (dir==null || dir.length() == 0){
			return p;
		}
		//if dir is valid, calculate new point
		if (dir.equals("UP")) {
			// Probes pointOffset (5) pixels outside the rectangle's top-left corner, so a
			// neighbouring pane is only found if it covers that corner region. For r =
			// (100,200,400,300), UP gives (100,195) and DOWN gives (100,505).
			p = new Point(r.x,r.y - pointOffset);
		} else if (dir.equals("DOWN")) {
			p = new Point(r.x,r.y + r.height + pointOffset);
		} else if (dir.equals("LEFT")) {
			p = new Point(r.x - pointOffset,r.y);
		} else if (dir.equals("RIGHT")) {
			// RIGHT probes just past the right edge at the top row: for r = (100,200,400,300) the
			// point is (505,200).
			p = new Point(r.x + r.width + pointOffset,r.y);
		}
		// An unrecognised direction also yields null, and callers pass the result to
		// Rectangle.contains without checking it.
		return p;
	}
    /**
     * Duplicate this window to create a horizontal split window
     */
	public void splitWindowHoriz() {
		
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWindow == null)
		   	 return;
		//Get active page
		IWorkbenchPage activePage = activeWindow.getActivePage();
		if (activePage == null)
		    	 return;
		 //Find our active editor window (if it exists)
		 IEditorPart activeEditor = activePage.getActiveEditor();
		 if (activeEditor==null || 
		     ! (activeEditor instanceof VisualSlickEditorPart)) {
			 return;
		 }

	     VisualSlickEditorPart vse = (VisualSlickEditorPart)activeEditor;

		 //This does not work for non-workspace files
		 if (vse.getFile()==null) {
			 updateStatusBarMessage("hsplit-window will not work for non-workspace files.");
			 return;
		 }
		 
		 // Opening a second editor on the same input is what creates the pane that is then dragged
		 // below the original.
		 executeCommand("org.eclipse.ui.window.newEditor", "", "");
		 
		 //Go through and find the editor that we are supposed to be dragging
		 //This must be done since we reopen the editors whenever we drag.
	     IEditorReference[] allEditors = activePage.getEditorReferences();
	     int editorIdx = 0;
	     // Keeps the last matching index, and falls back to 0 if the original editor is not found.
	     for (int i=0; i<allEditors.length; i++) {
	    	 IEditorPart ePart = allEditors[i].getEditor(false);
	    	 if (ePart!=null && ePart.equals(activeEditor)) {
	     	      editorIdx = i;
	         }
	     }
		 // SWT.BOTTOM places the dragged editor underneath the target, which gives the horizontal
		 // split.
		 DragOperations.drag(vse, new EditorDropTarget(
				 new com.garrino.swt.ExistingWindowProvider(activeWindow), 
				 editorIdx, 
				 SWT.BOTTOM),false);
	}
	
	public void splitWindowVert() {

		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWindow == null)
		   	 return;
		//Get active page
		IWorkbenchPage activePage = activeWindow.getActivePage();
		if (activePage == null)
		    	 return;
		 //Find our active editor window (if it exists)
		 IEditorPart activeEditor = activePage.getActiveEditor();
		 if (activeEditor==null || 
		     ! (activeEditor instanceof VisualSlickEditorPart)) {
			 return;
		 }

	     VisualSlickEditorPart vse = (VisualSlickEditorPart)activeEditor;

		 //This does not work for non-workspace files
		 if (vse.getFile()==null) {
			 updateStatusBarMessage("vsplit-window will not work for non-workspace files.");
			 return;
		 }
		 
		 // Same sequence as splitWindowHoriz: duplicate the editor first, then locate the original
		 // by index and drag.
		 executeCommand("org.eclipse.ui.window.newEditor", "", "");
		 
		 //Go through and find the editor that we are supposed to be dragging
		 //This must be done since we reopen the editors whenever we drag.
	     IEditorReference[] allEditors = activePage.getEditorReferences();
	     int editorIdx = 0;
	     for (int i=0; i<allEditors.length; i++) {
	    	 IEditorPart ePart = allEditors[i].getEditor(false);
	    	 if (ePart!=null && ePart.equals(activeEditor)) {
	     	      editorIdx = i;
	         }
	     }           
	     // SWT.RIGHT places the dragged editor to the right of the target, which gives the
	     // vertical split.
	     DragOperations.drag(vse, new EditorDropTarget(
				 new com.garrino.swt.ExistingWindowProvider(activeWindow), 
				 editorIdx, 
				 SWT.RIGHT),false);
	}
	
	public void showInNavigator() {
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		//Find our active editor window (if it exists)
		IEditorPart activeEditor = activeWindow.getActivePage().getActiveEditor();
		if (activeEditor == null || !(activeEditor instanceof VisualSlickEditorPart)) {
			return;
		} else {
			VisualSlickEditorPart vse = (VisualSlickEditorPart)activeEditor;
	    	// A non-workspace file has no resource to show.
	    	if (vse.getFile() == null) {
	    		return;
	    	}
	    	executeCommand("org.eclipse.ui.navigate.showResourceByPath", "resourcePath", vse.getFile().getFullPath().toOSString());
		}
		
	}
	/**
	 * Idle-time work: if the active editor is a GarriNo editor, let its
	 * controller update the document.
	 */
	public int doIdleWork(){
        if (!PlatformUI.isWorkbenchRunning()) { 
        	return 0; 
        }
        //This checks to see if any of the objects we are going to use later aren't null
        if ( PlatformUI.getWorkbench()==null || 
        	 PlatformUI.getWorkbench().getActiveWorkbenchWindow()==null || 
        	 PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()==null)
     	return 0;
        //Get our active page
	    IWorkbenchPage activePage = 
     	   PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	    
	    //Find our active editor window (if it exists)
        IEditorPart activeEditor = activePage.getActiveEditor();
        // Idle work runs only when a GarriNo editor is active and its controller exists.
        if (activeEditor==null || 
            ! (activeEditor instanceof VisualSlickEditorPart)) {
            return 0;
        }
        //If our editor isn't null try to get its controller object
        VisualSlickEditorPart vse = (VisualSlickEditorPart)activeEditor;
        if (vse.getEditor()!=null && vse.getEditor().getController()!=null){
           vse.getEditor().getController().updateDocument();
        }
        return 0; 
    }
        
    public void disableTrial() {
       m_trialOver = true;
    }
    
    public int changeActiveKeyConfiguration(String emulation){
		  String cfgId = KeyConfigMap.emulationToConfiguration(emulation);
		  if (cfgId != null) {
			 // An emulation with no mapping returns -1 and leaves the key configuration unchanged.
			 VSECorePlugin.getDefault().activateKeyConfiguration(cfgId);
			 return 0;
		  } 
		  return -1;
    }
    
    public int listKeys(String emulation, String keyList) {
    	return 0;
    }
    
    /**
     * Update the line/column information displayed in the StatusLineContributionItem in the
     * StatusBar for the IDE.
     * 
     * @param line line of cursor
     * @param pos column of cursor
     */
    public void updateStatusBarPosition(int line, int pos) {
    	
        final int linePos = line;
        final int colPos = pos;
        
        Display d = null;

        // Display.getCurrent is null off the UI thread, so the default display is used to get onto
        // the UI thread.
        if (Display.getCurrent() == null) {
           d = Display.getDefault(); 
        } else {
           d = Display.getCurrent();
        }

        d.asyncExec( new Runnable ()  {
        	
            public void run()  {
               // A negative line or column clears the position field instead of showing it. For
               // example, (12,5) shows "12:5".
               if (linePos >=0 && colPos >=0) {
            	   _pos.setText( String.valueOf(linePos) + ":" +  String.valueOf(colPos));
               } else  {
            	   _pos.setText("");
               }

               _pos.update();

            }
        } );
    }
    
    /**
     * Update the status bar message associated with the active editor if there
     * is an active editor, and the message of the status line manager.
     * 
     * @param msg String message text to be set
     */
    public void updateStatusBarMessage(String msg) {
       // This exact message, matched without regard to case, is dropped before any state changes.
       if (msg.equalsIgnoreCase("Too many windows")) {
          return;
       }
       // The message is stored in a field, so the sync runnable shows whatever message was set
       // last.
       m_lastMsg = msg;
       VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
       if (_part != null) {
          _part.setStatusMessage(msg, false);
       }
       Display d = null;
       if (Display.getCurrent() == null) {
       	  d = Display.getDefault(); 
       } else {
          d = Display.getCurrent();
       }

       // Before createStatusBar has been called, only the editor's own status message is updated.
       if (m_statusMgr == null) {
          return;
       }
       // syncExec blocks the caller until the UI thread has set the message; the other status
       // updates use asyncExec instead.
       d.syncExec(new Runnable() {
		  public void run() {
		     m_statusMgr.setMessage(m_lastMsg);
		     m_statusMgr.update(true);
		  }
	   });
    }
    
    /**
     * Update the status bar entry for the current mode of the active editor.
     * 
     * @param mode String value of active edit mode
     */
    public void updateStatusBarMode(String mode) {
    	final String fmodeText = mode;
    	Display d = null;
        if (Display.getCurrent() == null) {
        	d = Display.getDefault(); 
        } else {
           d = Display.getCurrent();
        }
        d.asyncExec( new Runnable()  {
           public void run()  {
	         _mode.setText( fmodeText );
	  	     _mode.update();
           }
        } );
    }
    
    /**
     * Update the appearance of the status line element that represents whether or not
     * the active buffer is set to read only or read/write.
     * 
     * @param readWriteMode String value of read/write or read only
     */
    public void updateStatusBarReadWrite(String readWriteMode) {
    	final String frw = readWriteMode;
    	Display d = null;
        if (Display.getCurrent() == null) {
        	d = Display.getDefault(); 
        } else {
           d = Display.getCurrent();
        }
        d.asyncExec( new Runnable()  {
           public void run()  {
	         _read.setText( frw );
			 _read.update();
           }
        } );
    }
    
    public String getEclipseVersionString() {

       Bundle[] _bundles= Platform.getBundles("org.eclipse.ui.ide", null);

       if (_bundles != null && _bundles.length > 0) {
          Dictionary _d = _bundles[0].getHeaders();

          // Takes the Bundle-Version header of the first matching bundle, or an empty string if
          // none is installed.
          return (String) _d.get("Bundle-Version");
       }

       return "";
    }

    public String getJDTVersionString() {

          Bundle[] _bundles= Platform.getBundles("org.eclipse.jdt", null);

          if (_bundles != null && _bundles.length > 0) {
             Dictionary _d = _bundles[0].getHeaders();

             return (String) _d.get("Bundle-Version");
          }

          return "";
    }

    public String getCDTVersionString() {

        Bundle[] _bundles= Platform.getBundles("org.eclipse.cdt", null);

        if (_bundles != null && _bundles.length > 0) {
           Dictionary _d = _bundles[0].getHeaders();

           return (String) _d.get("Bundle-Version");
        }

        return "";
    }
    
	public int gotoBookmark(String label) {
		// An empty label opens the Bookmarks view instead of looking up a bookmark.
		if (label.equals("")) {
            try {
               IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
               if (page != null) {
                  page.showView(IPageLayout.ID_BOOKMARKS).setFocus();
               }
            } catch (Exception e) {
               VSECorePlugin.getDefault().getErrorHandler().showInternalError(
                	   this.getClass().getName()+" [Opening Bookmark Navigator]", 
                       "Can't open Bookmark Navigator.", 
                       e.getMessage(), 
                       "Error Opening Bookmark Navigator", 
                       e);
            }		
			return 0;
		}
		IMarker bookmark = MarkerHelper.findExistingBookmark(label);

		if (bookmark == null) {
            // Unlike the other paths, this does not check that m_statusMgr is set, so it throws
            // NullPointerException if createStatusBar was never called.
            m_statusMgr.setMessage("Bookmark " + label + " not found.");
			// Returns 1 only when the bookmark is missing. Every other outcome, including errors,
			// returns 0 or a window id.
			return 1;
		}
		//Find the current active page
		//If we can't find it, just return
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (page == null) {
           return 0;
        }
		
		try {
			
			
			IResource _res = bookmark.getResource();
			if (!(_res instanceof IFile)) {
				return 0;
			}
			
			IFile f = (IFile)_res;
			
			IEditorPart ep = page.openEditor(new FileEditorInput(f), VSECorePlugin.getDefault().getEditorId());
			// The marker is applied whatever editor type opened; a window id is returned only for
			// GarriNo parts.
			if (ep instanceof IGotoMarker) {
				IGotoMarker _mm= (IGotoMarker)ep;
				_mm.gotoMarker(bookmark);
			} 
			if (!(ep instanceof VisualSlickEditorPart))
				return 0;
				
			return ((VisualSlickEditorPart)ep).getwid();
		} catch (Exception e) {
			CoreTrace.trace(e);
		}
		return 0;
	}
	
	public void trace(String suffix, String message) {
       CoreTrace.trace(message);
	}
	
	/**
	 * Must run before any status update reaches the status line manager. The items are added in
	 * mode, read-only, position order.
	 */
	public void createStatusBar(IStatusLineManager _mgr) {
	    m_statusMgr = _mgr;
		m_statusMgr.add(_mode);
		m_statusMgr.add(_read);
		m_statusMgr.add(_pos);
	}
	
	public boolean isTrialOver() {
	   return m_trialOver;
	}

	public int activateSymbolsWindow() {
	   return activateView(ViewManager.getInstance().getSymbolsViewId());
	}
	
	public int activateClassWindow() {
	   return activateView(ViewManager.getInstance().getClassViewId());
	}

	public int getSymbolsWID() {
	   return getViewWID(ViewManager.getInstance().getSymbolsViewId());
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#getClassWID()
	 */
	public int getClassWID() {
		return getViewWID(ViewManager.getInstance().getClassViewId());
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#isReferencesWindowActive()
	 */
	public boolean isReferencesWindowActive() {
		return isViewActive(ViewManager.getInstance().getReferencesViewId());
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#isDebugActive()
	 */
	public boolean isDebugActive() {
		IAdaptable _adapt = DebugUITools.getDebugContext();
		if (_adapt != null) {
			// Debug is considered active only when the debug context adapts to a stack frame, that
			// is, a suspended frame is selected.
			IStackFrame _frame = _adapt.getAdapter(IStackFrame.class);
		    if (_frame != null) {
		    	return true;
		    }
		    return false;

		}
		return false;
	 	
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#fullScreen()
	 */
	public void fullScreen() {
		IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        // Toggles zoom on the active part first; the shell's full-screen state then follows the
        // page's resulting zoom state.
        p.toggleZoom(p.getActivePartReference());

		Shell s = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
  	    s.setFullScreen(p.isPageZoomed());

	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#evaluateExpression(java.lang.String)
	 */
	public String evaluateExpression(String e) {
	    VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
        // The active editor part is not checked for null, so this throws when no GarriNo editor
        // is active.
        IExtensionModel _m = _part.getExtensionModel();
        if (_m != null) {
            IBreakpointUIProvider bp = VSECorePlugin.getDefault().getExtensionManager().getBreakpointProvider( _m.getClass());
            if (bp != null) {
            	return bp.evaluateExpression(e);
            }
        }
        //not an appropriate editor
        return "";
	}

	public boolean isSymbolsWindowActive() {
		return isViewActive(ViewManager.getInstance().getSymbolsViewId());
	}

	public boolean isClassWindowActive() {
		return isViewActive(ViewManager.getInstance().getClassViewId());
	}

	public int activateReferencesWindow() {
		return activateView(ViewManager.getInstance().getReferencesViewId());
	}

	public int getReferencesWID() {
		return getViewWID(ViewManager.getInstance().getReferencesViewId());
	}

	public int activateSearchOutputWindow() {
		return activateView(ViewManager.getInstance().getSearchOutputViewId());
	}
	
	public int getSearchOutputWID() {
		return getViewWID( ViewManager.getInstance().getSearchOutputViewId());
	}
	
	private int getViewWID(String viewId) {
		IWorkbenchWindow ActiveWindow =PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (ActiveWindow!=null) {
			IWorkbenchPage ActivePage = ActiveWindow.getActivePage();
			if (ActivePage!=null) {
				IViewPart _part = ActivePage.findView(viewId);
				// 0 means not found, as well as a view with no window id; getOutputWid depends on
				// this, treating anything below 1 as absent.
				if (_part!=null &&  _part instanceof IHaveWid) {
		            return ((IHaveWid)_part).getwid();
		    	}
			}
		}
		return 0;
	}
	
	private boolean isViewActive(String viewId) {
		IWorkbenchWindow ActiveWindow =PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (ActiveWindow!=null) {
			IWorkbenchPage ActivePage = ActiveWindow.getActivePage();
			if (ActivePage!=null) {
				IViewPart _part = ActivePage.findView(viewId);
				if (_part!=null &&  _part instanceof IActivate) {
		            return ((IActivate)_part).isActive();
		    	}
			}
		}
		return false;
	}
	
	private int activateView(String viewId) {
	   // Unlike getViewWID, the window and page are not checked for null here.
	   IViewPart _part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(viewId);
       if (_part != null) {
          PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().bringToTop(_part);
       } else {
          try {
		     // showView creates the view if it is missing; if that fails, 0 is returned.
		     _part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(viewId);
          } catch (PartInitException e) {
		     return 0;
		  }
       }
       // Views that do not implement IHaveWid report 0, the same value as failure.
       if (_part instanceof IHaveWid) {
          return ((IHaveWid)_part).getwid();
       } else {
    	  return 0;
       }
	}
	/**
	 * @see com.garrino.core.IEclipseSystemContext#isSearchOutputActive()
	 */
	public boolean isSearchOutputActive() {
		return isViewActive(ViewManager.getInstance().getSearchOutputViewId());
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#onEditorContextMenuDisplay(int)
	 */

	public void onEditorContextMenuDisplay(int handle) {
	   VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
	   // getEditor() is assumed to be non-null here; only the disposed state is checked.
	   if (_part != null && !_part.getEditor().isDisposed()) {
		  IExtensionModel _m = _part.getExtensionModel();
          LineInfo _li = new LineInfo();
          _part.getEditor().getLineInfo(_part.getEditor().getPLINE(), _li);
          
          //XML files get their menu built by the MenuFactory.
          if (_part.getFullFileName().endsWith(".xml")) {
        	  MenuFactory.buildXMLMenu(MenuFactory.getMenu(handle), _part);
          }
          IMenuProvider _provider = 
            VSECorePlugin.getDefault().getExtensionManager().getMenuProvider( _m.getClass());
          if (_provider != null) {
        	  _provider.createMenu(MenuFactory.getMenu(handle), _li);
          }
	   }
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#validateEdit(java.lang.String)
	 */
	public int validateEdit(String filename) {
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		if (ws == null || filename == null || filename.length()==0) {
		   return 0;
		}
		 
		IPath p = new Path(filename);
		IFile file = ws.getRoot().getFileForLocation(p);
		if (file != null) {
		   IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		   if (window == null) {
			   // With no active window, the first workbench window is used; an empty window array
			   // throws here.
			   IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			   window = windows[0];
		   }
		   Shell shell = null;
		   if (window != null) {
		      shell = window.getShell();
		   }
		   // The shell lets the workspace prompt the user, for example to check a file out.
		   // Returns 1 only when validation passes and the file is not read-only.
		   IStatus status = ws.validateEdit(new IFile[]{file}, shell);
		   if (status.isOK() && !file.isReadOnly()) {
              return 1;
		   } 
		   return 0;
		 } 
		 return 0;
	}
	
	/**
	 * @see com.garrino.core.IEclipseSystemContext#dispatchCommand(java.lang.String)
	 */
	public void dispatchCommand( String commandKey ) {
		VSECorePlugin.getDefault().getCommandManager().dispatchCommand(commandKey);
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#getClassBrowserWID()
	 */
	public int getClassBrowserWID() {
		return getViewWID(ViewManager.getInstance().getClassBrowserViewId());
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#isClassBrowserActive()
	 */
	public boolean isClassBrowserActive() {
		return isViewActive(ViewManager.getInstance().getClassBrowserViewId());
	}

	/**
	 * @see com.garrino.core.IEclipseSystemContext#onContextMenuDisplay(int)
	 */
	public void onContextMenuDisplay(int handle) {
	}
   /**
    * @see com.garrino.core.IEclipseSystemContext#setNFR()
    */
   public void setNFR() {
	   VSECorePlugin.getDefault().setIsNFR(true);
	   
   }
   
   public int activateClassBrowser() {
	      return activateView(ViewManager.getInstance().getClassBrowserViewId());
	}

	public int activateOutputView() {
		return activateView(ViewManager.getInstance().getOutputViewId());
	}
	
	public int getOutputWid( boolean forceCreate )  {
		int wid =  getViewWID(ViewManager.getInstance().getOutputViewId());
	    // Any window id below 1 counts as absent; only then, and only if forceCreate is set, is
	    // the output view activated.
	    if (wid < 1  && forceCreate) {
	    	wid =  activateOutputView();
	    } 
	    return wid;
	}

	/**
	 * This helper class is used to call the closeEditor method while running asynchronously.
	 */
	private static class CloseEditor implements Runnable {
		VisualSlickEditorPart m_part;
		private boolean m_save;

		CloseEditor(VisualSlickEditorPart _part, boolean _save) {
			this.m_part = _part;
			this.m_save = _save;
		}

		public void run() {
			// The part's own page is used, not the active page, so the close still works after
			// focus has moved.
			this.m_part.getSite().getPage().closeEditor( this.m_part, this.m_save);
		}
	}

	/**
	 * Get the Project tag file for the active project.
	 */
	public String getProjectTagFile() {
	    VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part != null && !_part.getEditor().isDisposed()) {
			IFile f = _part.getFile();
			if (f != null) {
		       IProject _proj = f.getProject();
		       if (_proj != null) {
		           ProjectTagManager _ptm = 
		        	  WorkSpaceTagManager.getInstance().getProjectTagManager(_proj, true);
		           // Creates the project tag manager on demand; an empty string means there is no
		           // workspace file or project.
		           return _ptm.getTagFileFullPath();
		       }
			}
		}
		return "";
	}

	public void setTaggingExcludes(String excludes) {
		 ProjectTagManager.setTaggingExcludes(excludes);
	 
	}

	public void retag() {
		WorkSpaceTagManager.getInstance().maybeMakeTagFiles(true, false);
	}

	
	/**
	 * Returns an empty string when the status icon control cannot be found; callers must accept
	 * that instead of six values.
	 */
	public String getToastCoords() {
		String coords="";
		Shell s = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		Rectangle app = s.getBounds();
        Rectangle clientArea = s.getClientArea();
        int appMarginWidth = app.width - clientArea.width;
        int appMarginHeight = app.height - clientArea.height;
         
		// The status icon is the control contributed to the window's status trim.
        Control c = StatusIcon.getControl(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
        if (c != null) {
        	   Rectangle statusBounds = c.getBounds();
        	   int statusHeight= statusBounds.height;
		       // Six comma-separated values: window width, window x, half the horizontal frame
		       // margin, window y, a height derived from the frame margins plus the client height,
		       // and the status icon height. For a 1000x800 window with a 990x740 client area this
		       // gives margin width 10, margin height 60 and a height value of (60-10)+740 = 790.
		       coords=coords+app.width + "," + app.x + "," + (appMarginWidth/2) + "," + app.y+","+((appMarginHeight-appMarginWidth)+clientArea.height) + "," + statusHeight;
        }
		return coords;
	}
	
	public String getActiveProjectIncludes() {
	    VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part != null && !_part.getEditor().isDisposed()) {
			IFile f = _part.getFile();
			if (f != null) {
		       IProject _proj = f.getProject();
		       if (_proj != null && _part.getExtensionModel() != null) {
		           ICProjectInfoProvider _provider = 
			             VSECorePlugin.getDefault().getExtensionManager().getCProjectInfoProvider( _part.getExtensionModel().getClass());
			       if (_provider != null) {
			          ICProjectInfo _info = _provider.getProjectInfo(_proj);
			          if (_info != null) {
			        	  // getIncludeDirs is assumed to be non-null. An empty array gives an
			        	  // empty string.
			        	  String[] _includes = _info.getIncludeDirs();
			        	  // A single include directory is returned bare. Otherwise every entry,
			        	  // including the last, is followed by the path separator: {"a","b"} gives
			        	  // "a;b;" on Windows.
			        	  if (_includes.length == 1) {
				        		return _includes[0];
			        	  }
			        	  StringBuffer _ret = new StringBuffer();
			        	  for (int i=0; i<_includes.length; i++) {
			        		  _ret.append(_includes[i]);
			        		  _ret.append(File.pathSeparator);
			        	  }
			        	  return _ret.toString();
			          }
			       }
		       }
			}
		}
		return "";
	}
	
	public String getActiveProjectDefines() {
	    VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part != null && !_part.getEditor().isDisposed()) {
			IFile f = _part.getFile();
			if (f != null) {
		       IProject _proj = f.getProject();
		       if (_proj != null && _part.getExtensionModel() != null) {
		           ICProjectInfoProvider _provider = 
			             VSECorePlugin.getDefault().getExtensionManager().getCProjectInfoProvider( _part.getExtensionModel().getClass());
			       if (_provider != null) {
			          ICProjectInfo _info = _provider.getProjectInfo(_proj);
			          if (_info != null) {
			        	  String[] _defines = _info.getDefines();
			        	  String[] _uDefs = _info.getUndefines();
			        	  StringBuffer _ret = new StringBuffer();
			        	  for (int i=0; i<_defines.length; i++) {
			        		  // Each define becomes a quoted /D token and each undefine a quoted
			        		  // /U token, with no separator between them: defines {"X=1"} and
			        		  // undefines {"Y"} give "/DX=1""/UY", each wrapped in its own quotes.
			        		  _ret.append("\"/D");
			        		  _ret.append(_defines[i]);
			        		  _ret.append("\"");
			        	  }
			        	  for (int i=0; i<_uDefs.length; i++) {
			        		  _ret.append("\"/U");
			        		  _ret.append(_uDefs[i]);
			        		  _ret.append("\"");
			        	  }
			        	  return _ret.toString();
			          }
			       }
		       }
			}
		}
		return "";
	}
	
	
	public void paintStatusIcons(String iconFileName, int show) {
		PlatformUtils.asynchEclipseExec(new StatusIconUpdater(iconFileName, show));
	}

	IResource extractSelection(ISelection sel) {
		   if (!(sel instanceof IStructuredSelection))
		      return null;
		   IStructuredSelection ss = (IStructuredSelection) sel;
		   Object element = ss.getFirstElement();
		   if (element instanceof IResource)
		      return (IResource) element;
		   // The first element of a structured selection is used; other types of selection yield
		   // null.
		   if (!(element instanceof IAdaptable))
		      return null;
		   IAdaptable adaptable = (IAdaptable) element;
		   Object adapter = adaptable.getAdapter(IResource.class);
		   return (IResource) adapter;
	}

	public String getActiveCProjectName() {
	    VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part != null && !_part.getEditor().isDisposed()) {
			IFile f = _part.getFile();
			if (f != null) {
		       IProject _proj = f.getProject();
		       if (_proj != null && _part.getExtensionModel() != null) {
		           ICProjectInfoProvider _provider = 
			             VSECorePlugin.getDefault().getExtensionManager().getCProjectInfoProvider( _part.getExtensionModel().getClass());
			       if (_provider != null) {
			          ICProjectInfo _info = _provider.getProjectInfo(_proj);
			          if (_info != null) {
			        	  return _info.getProjectName();
			          }
			       }
		       }
			}
		}
		return "";
	}
	
	public String getAllProjectTagfiles() {
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        String project_tags="";
        for (int i=0; i<projects.length; i++) {
          if (projects[i].isOpen()) {
              // The true argument asks for the project tag manager to be created if needed; the
              // result is dereferenced without a null check.
              ProjectTagManager _ptm = WorkSpaceTagManager.getInstance().getProjectTagManager(projects[i], true);
              // Only open projects are listed. Each tag file path is followed by ';', including
              // the last one.
              project_tags=project_tags+_ptm.getTagFileFullPath()+";";
          }
        }
        return project_tags;
	}
	
	
	public IProject getActiveProject() {
       //Get the active page
       IWorkbenchPage iPage = PlatformUI.getWorkbench().
        						       getActiveWorkbenchWindow().
							           getActivePage();
       // Returns null with no active page, but assumes there is an active workbench window.
       if (iPage == null) 
    	  return null;

       //See if we have a selected resource to work with
       IResource selectedResource = extractSelection(iPage.getSelection());
	   if (selectedResource != null) {
	      return selectedResource.getProject();
	   }
	   
	   VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
       if (_part != null && !_part.getEditor().isDisposed()) {
	      IFile f = _part.getFile();
           if (f != null) {
              return f.getProject();
           }
       }
       return null;
	}
	
	public String getActiveProjectName() {

       IProject currentProject = getActiveProject();
       if (currentProject != null) {
	      return currentProject.getName();
	   }
       return "";
	}

	public String getWorkspaceName() {
		IPath p= ResourcesPlugin.getWorkspace().getRoot().getLocation();
		String []segs = p.segments();
		// The workspace name is the last segment of the root's location. An empty segment list
		// gives an empty string.
		if (segs != null && segs.length > 0) {
			return segs[segs.length-1];
		}
		return "";
	}

	
	public String getWorkspaceDir() {
		IPath p= ResourcesPlugin.getWorkspace().getRoot().getLocation();
		return p.toOSString();
	}

	public String getPluginVersion() {
		return VSECorePlugin.getResourceString(CoreResourceKeys.PLUGIN_VERSION);
	}

	public String getPluginBuildDate() {
		return VSECorePlugin.getResourceString(CoreResourceKeys.BUILD_DATE);
	}


	/**
	 * Find a file by name, first in the active project, then in the whole workspace.
	 */
	public String projectWorkspaceFindFile(String file) {
		final String []results= { "" };
		final String q = file;
		
	    IResourceVisitor visitor =  new IResourceVisitor() {
	        public boolean visit(IResource resource) {
	        	// Once a match is stored, every further visit returns false, which prunes the rest
	        	// of the traversal. The first file with that exact name wins.
	        	if (!results[0].equals("")) {
	        		return false;
	        	}
	            int rType = resource.getType();
	            switch (rType) {
	               case IResource.FILE:
	                  if(resource.getName().equals(q)) {
		        		 // Resources with no local location are skipped.
		        		 if (resource.getLocation()!=null) {
	    	               results[0] = resource.getLocation().toOSString();
		        		 }
		        	  }
		        	  break;
		        	  default:
		        }
		        return true;
	        }

	    };

	    try {
	      IProject myProject = getActiveProject();
	      if (myProject != null) {
	         // The active project is searched first; the workspace-wide pass that follows reuses
	         // the same results array.
	         myProject.accept(visitor);
	         if (!results[0].equals(""))
	    	    return results[0];
	      }
	      IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
	      workspaceRoot.accept(visitor);
	      // An empty string means the file was not found, and is also returned on any
	      // CoreException.
	      return results[0];
	    } catch (CoreException e1) {
	    	return "";
	    }
	}

	public String getActiveProjectDir() {
	   //Get the active page
	   IWorkbenchPage iPage = PlatformUI.getWorkbench().
						                 getActiveWorkbenchWindow().
								         getActivePage();
	   // Returns null with no active page but an empty string when nothing is found, so callers
	   // must handle both.
	   if (iPage == null) 
	      return null;
	    
 	   //See if we have a selected resource to work with
	   IResource selectedResource = extractSelection(iPage.getSelection());
	   if (selectedResource != null) {
	      IProject currentProj = selectedResource.getProject();
	      if (currentProj != null)
	         return currentProj.getLocation().toString();
	   }
            
	   VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
	   if (_part != null && !_part.getEditor().isDisposed()) {
	      IFile f = _part.getFile();
	      if (f != null) {
	          IProject _proj = f.getProject();
	          if (_proj != null) {
	             return _proj.getLocation().toString();
	          }
	      }
	   }
	   return "";
	}

	public void closeEclipse() {
		// The workbench is closed before the bundles are stopped; the process then exits
		// regardless of whether the close succeeded.
		PlatformUI.getWorkbench().close();
		//Force stop the plugin bundles; failures are ignored.
		try {
			  Platform.getBundle("com.garrino.eclipse.plugin").stop();
			  Platform.getBundle("com.garrino.core").stop();
		} catch (Exception e) {

		}
		// System.exit ends the JVM here, so nothing after this call runs.
		System.exit(0);
	}
	

	public int refreshActiveWorkspace(){
		   IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		   try {
		       // Refreshes the whole workspace tree synchronously on the calling thread with no
		       // progress monitor. Returns 1 on success and 0 on any failure.
		       workspaceRoot.refreshLocal(IResource.DEPTH_INFINITE, null);
		       return 1;
		   } catch (Exception e) {
			   System.out.println("Exception refreshing workspace.");
		   }
		   return 0;
	}
	
	public boolean eclipseFileSave() {
		IHandlerService  handlerService =
		                       PlatformUI.getWorkbench().getService(IHandlerService.class);
        try {
            handlerService.executeCommand( "org.eclipse.ui.file.save", null );
        }  catch (ExecutionException e) {
    	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
    	  		  "com.garrino.core.SystemContext [eclipseFileSave]", 
    	  		  "ExecutionException thrown",
    	  		  e.getMessage(), 
    	  		  "Error Saving File", 
    	  		  e);
        } catch (org.eclipse.core.commands.common.NotDefinedException e) {
      	  // This branch handles NotDefinedException, although the message it passes says
      	  // NotEnabledException.
      	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
      	  		  "com.garrino.core.SystemContext [eclipseFileSave]", 
      	  		  "NotEnabledException thrown",
      	  		  e.getMessage(), 
      	  		  "Error Saving File", 
      	  		  e);
        } catch (NotEnabledException e) {
        	// A save that is not enabled counts as success, and every other outcome also returns
        	// true.
        	return true;
        } catch (NotHandledException e) {
          	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
          	  		  "com.garrino.core.SystemContext [eclipseFileSave]", 
          	  		  "NotHandledException thrown",
          	  		  e.getMessage(), 
          	  		  "Error Saving File", 
          	  		  e);
        }
        return true;
	}
	
	public boolean eclipseFileSaveAs() {
			IHandlerService  handlerService =
			                       PlatformUI.getWorkbench().getService(IHandlerService.class);
	        try {
	            handlerService.executeCommand( "org.eclipse.ui.file.saveAs", null );
	        }  catch (ExecutionException e) {
	    	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
	    	  		  "com.garrino.core.SystemContext [eclipseFileSave]", 
	    	  		  "ExecutionException thrown",
	    	  		  e.getMessage(), 
	    	  		  "Error Saving File", 
	    	  		  e);
	        } catch (org.eclipse.core.commands.common.NotDefinedException e) {
	      	  // Same label mismatch as in eclipseFileSave; the method name tag also names
	      	  // eclipseFileSave.
	      	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
	      	  		  "com.garrino.core.SystemContext [eclipseFileSave]", 
	      	  		  "NotEnabledException thrown",
	      	  		  e.getMessage(), 
	      	  		  "Error Saving File", 
	      	  		  e);
	        } catch (NotEnabledException e) {
	        	return true;
	        } catch (NotHandledException e) {
	          	  VSECorePlugin.getDefault().getErrorHandler().showInternalError(
	          	  		  "com.garrino.core.SystemContext [eclipseFileSave]", 
	          	  		  "NotHandledException thrown",
	          	  		  e.getMessage(), 
	          	  		  "Error Saving File", 
	          	  		  e);
	        }
	        return true;
	}

	public boolean saveByName(String fileName, String text) {
        Iterator _iter = VSEEditorSet.getInstance().getEditorIterator();

        boolean found=false;
        while (_iter.hasNext()) {
        	VisualSlickEditorPart _part = (VisualSlickEditorPart)_iter.next();
            if (_part != null && !_part.getEditor().isDisposed()) {
            	// Matches on the full file name and saves only the first matching editor. The text
            	// argument is not used.
            	if (fileName.equals(_part.getFullFileName())) {
            		// Saves with a null progress monitor.
            		_part.getViewController().doSave(null);
            		found = true;
            		break;
            	}
            }
        }
		return found;
	}

}
