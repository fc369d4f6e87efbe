package com.garrino.swt;

import com.garrino.core.CoreTrace;
import com.garrino.core.IFileHandler;
import com.garrino.core.IMarkerController;
import com.garrino.core.IRealTimeErrorProvider;
import com.garrino.core.IViewController;
import com.garrino.core.VSECorePlugin;
import com.garrino.core.file.FileHandlerException;
import com.garrino.core.file.FileHandlerFactory;
import com.garrino.eclipse.KeyBindings;
import com.garrino.eclipse.GarriNoConstants;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.SlickEditorInput;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.VSEDocument;
import com.garrino.editor.EditorSelectionProvider;
import com.garrino.editor.EditorViewState;
import com.garrino.editor.MarkerManager;
import com.garrino.editor.VSEEditor;
import com.garrino.editor.delegates.EditorDelegateFactory;
import com.garrino.editor.delegates.EditorState;
import com.garrino.editor.delegates.EditorTextEditorImpl;
import com.garrino.resource.DefaultResourceListener;
import com.garrino.resource.JavaResourceListener;
import com.garrino.selection.VSESelectionListener;
import com.garrino.tagging.WorkSpaceTagManager;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.internal.ui.DebugUIMessages;
import org.eclipse.debug.internal.ui.DynamicInstructionPointerAnnotation;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.IRewriteTarget;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension;

public class VisualSlickEditorPart extends EditorPart implements
	ITextEditor,
	DisposeListener,
	IGotoMarker,
	HelpListener,
	IRewriteTarget,
	ITextEditorExtension
{

    private EditorState m_state;
    private IRewriteTarget m_rewrite;
    private IGotoMarker m_gotoMarker;
    private ITextEditor m_editorImpl;
    private static final String ECLIPSE_MODIFIED_ON_DISK = "eclipse_modified_on_disk"; //$NON-NLS-1$
    private static IProject last_project = null;
    private IFile _mFile = null;
    private boolean _bNeedsEclipseRefresh = false;
    private boolean _bFileDeleted = false;
    protected KeyBindings _keyBindings;
    private boolean m_ignoreSynch;
    private String m_charSet;
    private boolean doSaveCalled = false;
    private VSEOverviewRuler fOverviewRuler;
    private static boolean doThisOnce = true;
    
    /*
     * ================= CONSTRUCTORS ===================
     */

    public VisualSlickEditorPart() {
	// The state is fully populated before the delegate is created, because createTextEditor
	// receives this same state object.
	m_state = EditorDelegateFactory.createEditorState();
	// initialize various default settings
	m_state.setSelectionListener(new VSESelectionListener());
	m_state.setEditorPart(this);
	m_state.setMarkerManager(new MarkerManager(this));
	m_state.setSelectionProvider(new EditorSelectionProvider());
	m_editorImpl = EditorDelegateFactory.createTextEditor(m_state);
	// The ruler is created eagerly here. createPartControl discards it when the ruler is not
	// shown.
	fOverviewRuler = new VSEOverviewRuler(this);
    }

    /**
     * Returns the doSaveCalled.
     * 
     * @return boolean
     */
    public boolean getDoSaveCalled() {
	return doSaveCalled;
    }

    public IMarkerController getMarkerController() {
	return m_state.getMarkerController();
    }

    /**
     * @see IEditorPart#getTitleToolTip()
     */
    public String getTitleToolTip() {
	return getFullFileName();
    }

    /*
     * ================= PART LIFECYCLE METHODS ===================
     */

    /*
     * Asks this part to take focus within the workbench.
     */
    public void setFocus() {
	// Returns before the part is registered as active, so a disposed editor never becomes the
	// active part.
	if (m_state.getEditor().isDisposed()) {
	    return;
	}
	VSECorePlugin.getDefault().setActiveEditorPart(this);
	// The view state is initialised from the editor's wid every time focus arrives.
	m_state.getViewState().init(getEditor().getEditorWid());
	getEditorSite().getActionBars().updateActionBars();
	// The real-time error provider is synchronised on every focus change, when one is set.
	if (getRTEProvider() != null) {
	    getRTEProvider().synchronizeEditor(this);
	}
	IFile file = this.getFile();
	maybeUpdateTagfiles(file);
	m_editorImpl.setFocus();
    }

    /**
     * If this file's project isn't the last one we synch'd make sure 
     * the project tag file is up to date 
     */
    public void maybeUpdateTagfiles(IFile file) {

	// last_project is static, so it is shared by every part. The tag list is refreshed only when
	// focus reaches a file whose project differs by identity from the last one refreshed. A null
	// file or project leaves last_project unchanged.
	if (file != null) {
	    IProject project = file.getProject();
	    if (project != null && project != last_project) {
		WorkSpaceTagManager.getInstance().updateGarriNoTagList(
			project.getName());
		last_project = project;
	    }
	}
    }

    /**
     * Did someone else modify this buffer and save it, possibly in the 
     * background, behind our backs? If so, ask if they want to swallow 
     * the changes or save their version.
     */
    public synchronized void checkChangeOnDisk() {

	// If the editor window has already been disposed, don't handle anything
	if (m_state.getEditor().isDisposed()) {
	    return;
	}

	// Handles two kinds of input differently. An IFileEditorInput is checked against the workspace
	// sync state and the file on disk. A SlickEditorInput asks the editor through
	// ECLIPSE_MODIFIED_ON_DISK. The method is synchronized so that two callers cannot prompt at
	// the same time. It does nothing once the editor is disposed.
	IEditorInput input = this.getEditorInput();
	if (input != null && input instanceof IFileEditorInput) {
	    IFileEditorInput fileInput = (IFileEditorInput) input;

	    // Is the editor input really a file?
	    if (fileInput.getFile() == null
		    || fileInput.getFile().getLocation() == null) {
		return;
	    } else {
		// call maybe set readonly to see if the read-only bits have
		// changed. /
		GarriNoSystem.getInstance().vsexecute(getwid(),
			"maybe_set_readonly", ""); //$NON-NLS-1$ //$NON-NLS-2$
	    }

	    // input.getFile().isSynchronized()
	    // Indicates the local sync state of this resource. If false,
	    // then the local contents of this file might be different
	    // from the file on disk. The only way to make a resource synchronized
	    // is to refresh its contents. A file that has been changed 
	    // via an external editor will remain out of sync until
	    // refresh is called.

	    File diskFile = new File(fileInput.getFile().getLocation()
		    .toOSString());
	    // A file that exists but cannot be read returns here before either branch below, so no
	    // prompt is shown for it.
	    if (diskFile.exists() && diskFile.canRead() == false) {

		// Don't report an external change if we can't even read the file
		return;
	    }

	    // case exists; not synched
	    if (!m_ignoreSynch && fileInput.getFile() != null
		    && diskFile.exists()
		    && !fileInput.getFile().isSynchronized(0)) {

		// If we get to this point, the user must have changed the file externally.
		if (MessageDialog
			.openQuestion(
				null,
				"File Changed", "The file has been changed on the file system.  Do you want to load the changes?")) { //$NON-NLS-1$ //$NON-NLS-2$
		    // Markers are cleared before the refresh so that none carry over from the old buffer
		    // contents.
		    m_state.getMarkerManager().deleteAllMarkers();
		    try {
			fileInput.getFile().refreshLocal(1, null);

		    } catch (Exception e) {
			CoreTrace.trace(e);
			VSECorePlugin.getDefault().getErrorHandler().showInternalError(this.getClass().getName()+" [Refreshing buffer from disk]", //$NON-NLS-1$
				"Can't refresh buffer from disk file '" +diskFile.getPath()+"'.", e.getMessage(), "Error Refreshing Buffer From Disk", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		    }
		} else {

		    // if the user cancels the operation, then set the dirty bit
		    // and stop asking
		    this.setDirty(true);
		    // Declining the reload keeps the buffer, marks it dirty and sets m_ignoreSynch. This
		    // stops further prompts until doSave or doSaveAs clears the flag.
		    m_ignoreSynch = true;
		}

	    }
	    // case does not exist

	    else if (!m_ignoreSynch && !diskFile.exists()) {

		// The file must have been deleted or moved. Ask if they want to save the file somewhere.
		this.setDirty(true);
		Shell shell = PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow().getShell();
		if (shell != null) {

		    if (MessageDialog
			    .openQuestion(shell,
				    "Resource Deleted", "The file " + diskFile.getName() + " has been deleted.  Would you like to save your buffer to a new file?")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			IFileHandler handler = FileHandlerFactory.getInstance()
				.getHandler(input);
			if (handler != null) {

			    try {
				handler.saveAs(this, input);

			    } catch (FileHandlerException e) {
				VSECorePlugin.getDefault().getErrorHandler().showInternalError(
					"VisualSlickEditorPart::checkChangeOnDisk()", //$NON-NLS-1$
					"Save Failed", 0,  //$NON-NLS-1$
					e.getLocalizedMessage(), 
					"Unexpected Error", e); //$NON-NLS-1$
			    }
			}

		    } else {
			try {
			    fileInput.getFile().refreshLocal(IResource.DEPTH_ZERO,
				    null);
			} catch (CoreException e) {
			    e.printStackTrace();
			}
			m_ignoreSynch = true;
		    }
		}
	    }

	}
	// handle SlickEditorInput objects
	else if (input != null && input instanceof SlickEditorInput) {

	    // The return code decides the action. 1 means changed on disk and 2 means deleted. Any
	    // other value leaves the buffer alone.
	    int rc = GarriNoSystem.getInstance().vsexecute(getwid(),
		    ECLIPSE_MODIFIED_ON_DISK, ""); //$NON-NLS-1$ 

	    // file has changed on disk
	    if (rc == 1) {

		if (MessageDialog
			.openQuestion(
				null,
				"File Changed", "The file has been changed on the file system.  Do you want to load the changes?")) { //$NON-NLS-1$ //$NON-NLS-2$
		    m_state.getMarkerManager().deleteAllMarkers();
		    GarriNoSystem.getInstance().vsexecute(getwid(),
			    "eclipse_reload_buf", ""); //$NON-NLS-1$ //$NON-NLS-2$
		    // After a reload the buffer matches the disk, so it is marked clean.
		    this.setDirty(false);
		} else {
		    // Declining here still runs eclipse_sync_buf_date. This path does not set
		    // m_ignoreSynch.
		    GarriNoSystem.getInstance().vsexecute(getwid(),
			    "eclipse_sync_buf_date", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
	    }
	    // file has been deleted
	    else if (rc == 2) {
		// A deleted file leaves the buffer dirty so its contents still count as unsaved.
		this.setDirty(true);
		GarriNoSystem.getInstance().vsexecute(getwid(),
			"eclipse_sync_buf_date", ""); //$NON-NLS-1$ //$NON-NLS-2$

	    }
	}
    }

    public VSEEditor getEditor() {
	return m_state.getEditor();
    }

    public IFile getFile() {
	return _mFile;
    }

    /**
     * Sets the document associated with this editor.
     * 
     * @param doc
     *            The document to set.
     */
    public void setDocument(VSEDocument doc) {
	m_state.setDocument(doc);
	// The document is attached to the real-time error provider only when a provider has been set.
	if (getRTEProvider() != null) {
	    getRTEProvider().attachDocument(doc);
	}
    }

    public MarkerManager getMarkerManager() {
	return m_state.getMarkerManager();
    }

    /**
     * Gets the editor's wid.
     * 
     * @return the wid of the editor
     */
    public int getwid() {
	// Returns 0 while no editor exists. Callers pass that value straight to vsexecute.
	if (m_state.getEditor() == null) {
	    return 0;
	}
	return m_state.getEditor().getEditorWid();
    }

    public void fireInputPropertyChanged() {
	firePropertyChange(IEditorPart.PROP_INPUT);
    }

    /**
     * re-draws the contents of the editor when the path changes
     * 
     * @param input
     *            the input to set
     */
    public void setContents(IEditorInput input) {
	if (m_state.getEditor().isDisposed()) {
	    return;
	}
	// The buffer name comes from getFullFileName, which is empty when no extension model is set
	// yet.
	m_state.getEditor().setBufName(getFullFileName());

	if (input instanceof IFileEditorInput) {
	    IFileEditorInput fileInput = (IFileEditorInput) input;
	    _mFile = fileInput.getFile();
	    // Read-only is only ever switched on here, never off. A null file leaves the flag as it
	    // was.
	    if (_mFile != null && _mFile.isReadOnly()) {
		m_state.getEditor().setReadOnly(true);
	    }
	}
	
	getEditor().getController().updateDocument();
	m_state.getMarkerManager().updateMarkers();
	
	// getExtensionModel() must be non-null here, unlike in getFullFileName, which tolerates null.
	if (getExtensionModel().isRTEEnabled()) {
	    m_state.setResourceChangeListener(new JavaResourceListener(this));
	} else {
	    m_state.setResourceChangeListener(new DefaultResourceListener(this));
	}
	// Add the resource listener to the project
	ResourcesPlugin.getWorkspace().addResourceChangeListener(
		m_state.getResourceChangeListener());
	
	// While Eclipse is debugging, focus moves to the Debug view after the contents are set, if
	// that view is open.
	if (VSECorePlugin.getDefault().isEclipseDebugging()) {
	    IViewPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("org.eclipse.debug.ui.DebugView"); //$NON-NLS-1$
	    if (part != null) {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow()
			.getActivePage().activate(part);
		part.setFocus();
	    }
	}
    }

    /**
     * Gets the fully-qualified file name, path and all.
     * 
     * @return the fully-qualified file name, path and all.
     */
    public String getFullFileName() {
	// Returns an empty string when no extension model is set. getTitleToolTip then shows an empty
	// tooltip.
	if (getExtensionModel() != null) {
	    return getExtensionModel().getFullFileName();
	} else {
	    return ""; //$NON-NLS-1$
	}
    }

    /**
     * re-draws the contents of the editor when the path changes
     * 
     * @param input
     *            the input to set
     */
    public void refreshContents(IEditorInput input) {
	if (m_state.getEditor().isDisposed()) {
	    return;
	}
	
	// Both listeners are detached before the input is reopened. They are re-attached only after
	// setDirty(false), so the reload runs with neither listener registered.
	m_state.getEditor().getController().removeLineModifyListener(
		m_state.getModifyListener());
	
	// Remove the resource listener from the project
	ResourcesPlugin.getWorkspace().removeResourceChangeListener(
		m_state.getResourceChangeListener());
	
	setInput(input);
	((EditorTextEditorImpl) m_editorImpl).openFile();
	GarriNoSystem.getInstance().safeExecute(getEditor().getEditorWid(),
		"eclipse-sync-buf-date", ""); //$NON-NLS-1$ //$NON-NLS-2$
	getEditor().getController().updateDocument();
	m_state.getMarkerManager().updateMarkers();
	setDirty(false);

	m_state.getEditor().getController().addLineModifyListener(
		m_state.getModifyListener());
	
	// Add the resource listener to the project
	if (getExtensionModel().isRTEEnabled()) {
	    m_state.setResourceChangeListener(new JavaResourceListener(this));
	} else {
	    m_state.setResourceChangeListener(new DefaultResourceListener(this));
	}
	ResourcesPlugin.getWorkspace().addResourceChangeListener(
		m_state.getResourceChangeListener());
    }

    /**
     * Sets the editor control with contents of this file.
     * 
     * @param text
     *            The text to set.
     */
    protected void setControlContents(String text) {
	if (!m_state.getEditor().isDisposed()) {
	    m_state.getEditor().setText(text);
	}
    }

    /**
     * Don't do more work than we have to
     */
    public void setDirty(boolean dirty) {
	// A disposed editor has no state worth changing, so no event fires.
	if (m_state.getEditor().isDisposed()) {
	    return;
	}

	// PROP_DIRTY fires only when the value actually changes. Repeated calls with the same value
	// cost nothing.
	if (dirty != m_state.isDirty()) {
	    m_state.setDirty(dirty);

	    // If this is the first time a visual editor part's dirty
	    // state has changed, check to see if we need to add dirty state
	    // tracker.
	    if (doThisOnce) {
		// doThisOnce is static. Only the first dirty-state change of any part of this class runs
		// the tracker check, and later parts never get a tracker added here.
		doThisOnce = false;
		boolean haveDirtyStateTracker = false;

		// check all the property change listeners of this
		// visual slick edit part. If we find a dirty state tracker,
		// don't bother adding another.
		Object[] listeners = this.getListeners();
		// Scans the existing property listeners so that a second VSEDirtyStateTracker is not
		// added.
		for (int i = 0; i < listeners.length; i++) {
		    if (listeners[i] instanceof VSEDirtyStateTracker) {
			haveDirtyStateTracker = true;
			break;
		    }
		}
		if (!haveDirtyStateTracker) {
		    this.addPropertyListener(new VSEDirtyStateTracker());
		}
	    }
	    firePropertyChange(IEditorPart.PROP_DIRTY);
	}
    }

    /**
     * Sets the SaveAsAllowed property
     */
    public void setAllowSaveAs(boolean value) {
	m_state.setSaveAsAllowed(value);
    }

    public IViewController getViewController() {
	return m_state.getViewController();
    }

    /**
     * Returns whether the editor is empty; currently always false.
     * 
     * @return boolean Always false
     */
    public boolean isEmpty() {
	return false;
    }

    /**
     * Cuts the selected text and move it to the system clipboard
     */
    public void cut() {
	if (!m_state.getEditor().isDisposed()) {
	    m_state.getEditor().cut();
	}
    }

    /**
     * Copies the selected text to the system clipboard
     */
    public void copy() {
	if (!m_state.getEditor().isDisposed()) {
	    m_state.getEditor().copy();
	}
    }

    /**
     * Pastes the text from the system clipboard
     */
    public void paste() {
	if (!m_state.getEditor().isDisposed()) {
	    m_state.getEditor().paste();
	}
    }

    /**
     * Undoes the last change action
     */
    public void undo() {
	if (!m_state.getEditor().isDisposed()) {
	    m_state.getEditor().undo();
	}
    }

    /**
     * Re-does the last change action
     */
    public void redo() {
	if (!m_state.getEditor().isDisposed()) {
	    m_state.getEditor().redo();
	}
    }

    /**
     * Gets length in visual bytes of selected text
     */
    public int getSelectedTextLength() {
	if (!m_state.getEditor().isDisposed()) {
	    return m_state.getEditor().getSelectedTextLength();
	}
	return 0;
    }

    /**
     * Selects all of the contents of the current window
     */
    public void selectall() {
	if (!m_state.getEditor().isDisposed()) {
	    m_state.getEditor().selectAll();
	}
    }

    /**
     * Clears the current selection
     */
    public void clearSelection() {
	if (!m_state.getEditor().isDisposed()) {
	    // Runs deselect with the argument "D" on this editor's wid, and only while the editor
	    // exists.
	    GarriNoSystem.getInstance().vsexecute(getwid(), "deselect", "D"); //$NON-NLS-1$ //$NON-NLS-2$
	}
    }

    public void widgetDisposed(DisposeEvent e) {
    }

    /**
     * Sets the editor tab decoration icon to the error icon
     */
    public void setErrorTabImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getErrorTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the warning icon
     */
    public void setWarningTitleImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getWarningTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the "normal" icon,
     * no error, no warning, no task
     */
    public void setNormalTitleImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getNormalTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the error icon
     */
    public void setErrorJavaTabImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getErrorJavaTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the warning icon
     */
    public void setWarningJavaTitleImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getWarningJavaTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the "normal" icon,
     * no error, no warning, no task
     */
    public void setNormalJavaTitleImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getNormalJavaTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the error icon
     */
    public void setErrorCTabImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getErrorCTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the warning icon
     */
    public void setWarningCTitleImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getWarningCTabImage());
    }

    /**
     * Sets the editor tab decoration icon to the "normal" icon,
     * no error, no warning, no task
     */
    public void setNormalCTitleImage() {
	this.setTitleImage(VSECorePlugin.getDefault().getEditorImageProvider().getNormalCTabImage());
    }

    /**
     * On the next synchronous call, gets a copy of the buffer's 
     * read-only mode and insert mode into a GarriNoGetStatus object.
     */
    public void updateStatus() {
	if (!m_state.getEditor().isDisposed()) {
	    // Uses the current thread's display when there is one, otherwise the default display.
	    // syncExec blocks until the status has been read.
	    Display display = Display.getCurrent() != null ? Display
		    .getCurrent() : Display.getDefault();
	    GarriNoGetStatus getStatus = new GarriNoGetStatus(getwid());
	    display.syncExec(getStatus);
	}
    }

    /*
     * Sets the editor model.
     */
    public void setExtensionModel(IExtensionModel model) {
	m_state.setExtensionModel(model);
	// The editor can still be null before the part control is created. The model is stored in the
	// state and the marker manager either way.
	if (m_state.getEditor() != null) {
	    m_state.getEditor().setExtensionModel(model);
	}
	m_state.getMarkerManager().setExtensionModel(model);
    }

    /*
     * Returns the editor model.
     */
    public IExtensionModel getExtensionModel() {
	return m_state.getExtensionModel();
    }

    /**
     * Sets whether a file has been deleted or not.
     * 
     * @param fileDeleted
     *            Whether a file has been deleted or not.
     */
    public void setFileDeleted(boolean fileDeleted) {
	_bFileDeleted = fileDeleted;
    }

    /**
     * Returns true if the file this part represents has been deleted.
     * 
     * @return boolean True if the file this part represents has been deleted.
     */
    public boolean isFileDeleted() {
	return _bFileDeleted;
    }

    /**
     * Sets whether this resource needs to be refreshed because it has
     * been modified.
     * 
     * @param needsEclipseRefresh
     *            Whether this resource needs to be refreshed.
     */
    public void setNeedsEclipseRefresh(boolean needsEclipseRefresh) {
	_bNeedsEclipseRefresh = needsEclipseRefresh;
    }

    /**
     * Returns whether this resource needs to be refreshed because it has
     * been modified.
     * 
     * @return Whether this resource needs to be refreshed.
     */
    public boolean needsEclipseRefresh() {
	return _bNeedsEclipseRefresh;
    }

    /**
     * Update the view controller
     */
    public native void setViewController(int wid, IViewController viewController);

    /**
     * Class to capture a copy of some of the status bar information - namely,
     * the read-only mode and the insert mode.
     */
    static class GarriNoGetStatus implements Runnable {

	/**
	 * Written by run on the display thread. They hold their last values only after syncExec
	 * returns.
	 */
	protected int fwid;
	public int readOnlyMode;
	public int insertMode;

	public GarriNoGetStatus(int wid) {
	    this.fwid = wid;
	}

	public void run() {
	    readOnlyMode = GarriNoSystem.getPropI(fwid, GarriNoConstants.VSP_READONLYMODE);
	    insertMode = GarriNoSystem.getInsertMode(0, fwid);

	}
    }

    /*
     * ==================== REWRITE METHODS ======================
     */
    
    public void beginCompoundChange() {
	// The rewrite target is created lazily by whichever of the four rewrite methods runs first.
	// All later calls share it.
	if (m_rewrite == null) {
	    m_rewrite = EditorDelegateFactory.createRewriteTarget(m_state);
	}
	m_rewrite.beginCompoundChange();
    }

    public void endCompoundChange() {
	if (m_rewrite == null) {
	    m_rewrite = EditorDelegateFactory.createRewriteTarget(m_state);
	}
	m_rewrite.endCompoundChange();
    }
    
    public void setRedraw(boolean redraw) {
	if (m_rewrite == null) {
	    m_rewrite = EditorDelegateFactory.createRewriteTarget(m_state);
	}
	m_rewrite.setRedraw(redraw);
    }
    
    public IDocument getDocument() {
	if (m_rewrite == null) {
	    m_rewrite = EditorDelegateFactory.createRewriteTarget(m_state);
	}
	return m_rewrite.getDocument();
    }
    
    /*
     * ==================== GOTO MARKER METHODS ======================
     */
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.ide.IGotoMarker#gotoMarker(org.eclipse.core.resources.IMarker)
     */
    public void gotoMarker(IMarker marker) {
	// The goto-marker delegate is created on first use and reused after that.
	if (m_gotoMarker == null) {
	    m_gotoMarker = EditorDelegateFactory.createGotoMarker(m_state);
	}
	m_gotoMarker.gotoMarker(marker);
    }

    /**
     * @see org.eclipse.ui.part.EditorPart#setInput(org.eclipse.ui.IEditorInput)
     */
    public void setInput(IEditorInput input) {
	super.setInput(input);
	m_state.setInput(input);
	if (input instanceof IFileEditorInput) {
	    _mFile = ((IFileEditorInput) input).getFile();
	}
	// The part name comes from the input, and listeners hear about both the input change and the
	// title change.
	String name = input.getName();
	setPartName(name);
	// Notify property listeners that we've changed.
	firePropertyChange(IEditorPart.PROP_INPUT);
	firePropertyChange(IWorkbenchPart.PROP_TITLE);
    }
    
    public void firePropertyChangedEvent(int id) {
	firePropertyChange(id);
    }
    
    /**
     * These two methods remove and add the same pair of listeners. Calls should be paired so that
     * neither listener is registered twice.
     */
    public void removeListeners() {
	// Remove the resource listener from the project
	ResourcesPlugin.getWorkspace().removeResourceChangeListener(
		m_state.getResourceChangeListener());
	getEditor().getController().removeLineModifyListener(
		m_state.getModifyListener());
    }

    public void addListeners() {
	// Add the resource listener to the project
	ResourcesPlugin.getWorkspace().addResourceChangeListener(
		m_state.getResourceChangeListener());
	getEditor().getController().addLineModifyListener(
		m_state.getModifyListener());
    }

    /* (non-Javadoc)
     * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
     */
    public void helpRequested(HelpEvent e) {
    }

    public EditorViewState getEditorViewState() {
	return m_state.getViewState();
    }
    
    public void setRTEProvider(IRealTimeErrorProvider rteProvider) {
	m_state.setRTEProvider(rteProvider);
    }
    
    public IRealTimeErrorProvider getRTEProvider() {
	return m_state.getRTEProvider();
    }
    
    public void selectLine(int line) {
	if (!m_state.getEditor().isDisposed()) {	
	    // gotoLine must run first, because getLineOffset() with no argument reads the offset of
	    // the cursor's current line.
	    m_state.getEditor().gotoLine(line, 0);
	    int len = m_state.getEditor().getLineLength(line);
	    int off = m_state.getEditor().getLineOffset();
	    this.selectAndReveal(off, len);
	    m_state.getEditor().setFocus();
	}
    }
    
    /**
     * Set the editor to point to the line the debugger is stopped on.
     * Also, handle the instruction pointer in the gutter.
     */
    private void checkDebugState() {
	IAdaptable adapter = DebugUITools.getDebugContext();
		if (adapter != null) {
		    // The annotation goes at the start of the stack frame's line, and only when that line
		    // has an offset of 0 or more. The cursor moves only when the line is at least 1 and
		    // differs from the current line.
		    IStackFrame frame= adapter.getAdapter(IStackFrame.class);
    		if (frame != null) {
    		    try {
	    			int line = frame.getLineNumber();
    		        DynamicInstructionPointerAnnotation annotation = new DynamicInstructionPointerAnnotation(frame, "org.eclipse.debug.ui.dynamicIP", DebugUIMessages.InstructionPointerAnnotation_0); //$NON-NLS-1$
	    			int offset = m_state.getEditor().getLineOffset(line);
	    			if (offset >= 0) {
	    			    getDocumentProvider().getAnnotationModel(null).addAnnotation(annotation, new Position(offset, 0));
		    		}
		    		if (m_state.getEditor() != null) {
		    		    int curline = m_state.getEditor().getPLINE();
		    		    if (line >= 1 && line != curline) {
		    		        m_state.getEditor().gotoLine(line, /* onScreen == */1);
		    			}
		    		}
    		    } 
    		    catch (DebugException e) {
    		        VSECorePlugin.getDefault().getErrorHandler().showInternalError(
    		                "checkDebugState", "An Unexpected Error Has Occurred.", //$NON-NLS-1$ //$NON-NLS-2$
    		                0, e.getMessage(), "Error", e); //$NON-NLS-1$
    		    }
    		}
	    }
    }
    
    /**
     * @see ITextEditorExtension#addRulerContextMenuListener(IMenuListener)
     */
    public void addRulerContextMenuListener(IMenuListener listener) {
	// TODO: Implement
    }

    /*
     * ============================ ITEXTEDITOR IMPLEMENTATION ==============================
     */
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditorExtension#isEditorInputReadOnly()
     */
    public boolean isEditorInputReadOnly() {
	// Read-only is derived from the delegate's editable flag, so the two always agree.
	return !isEditable();
    }
    
    /**
     * @see ITextEditorExtension#removeRulerContextMenuListener(IMenuListener)
     */
    public void removeRulerContextMenuListener(IMenuListener listener) {
	// TODO: Implement
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditorExtension#setStatusField(org.eclipse.ui.texteditor.IStatusField, java.lang.String)
     */
    public void setStatusField(IStatusField field, String category) {
	// TODO: Implement
    }
    
    /**
     * Shows the message in the status line.
     */
    public void setStatusMessage(String msg, boolean isError) {
	getEditorSite().getActionBars().getStatusLineManager().setMessage(msg);
    }

    /*
     * ============================ IEDITOR PART IMPLEMENTATION ==============================
     */
    
    /**
     * @see org.eclipse.ui.IEditorPart#init(IEditorSite, IEditorInput)
     */
    public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {
	// The site and input are set on this part and then passed to the delegate. getEditorSite and
	// getEditorInput read the delegate's copies, which setInput keeps in step.
	setSite(site);
	setInput(editorInput);
	m_editorImpl.init(site, editorInput);
    }

    /**
     * @see org.eclipse.ui.IEditorPart#createPartControl(Composite)
     */
    public void createPartControl(Composite parent) {
	// The layout must be set before the delegate builds its controls. When the ruler is off,
	// fOverviewRuler is dropped so getRulerWidth returns 0 and getRuler returns null.
	boolean ruler = VSECorePlugin.getDefault().showingRuler();
	if (ruler) {
	    parent.setLayout(new EditorLayout());
	} else {
	    fOverviewRuler = null;
	}
	m_editorImpl.createPartControl(parent);
	if (ruler) {
	    fOverviewRuler.createControl(parent);
	}
	// Runs after the controls exist because it reads line offsets from the editor.
	checkDebugState();
    }

    /**
     * Gets the width of the slick edit overview ruler.
     * 
     * @return The width of the ruler
     */
    public int getRulerWidth() {
	// Width 0 means no overview ruler.
	return (fOverviewRuler == null) ? 0 : fOverviewRuler.getWidth();
    }
    
    /**
     * @return The garrino overview ruler object
     */
    public VSEOverviewRuler getRuler() {
	return fOverviewRuler;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#getSelectionProvider()
     */
    public ISelectionProvider getSelectionProvider() {
	return m_editorImpl.getSelectionProvider();
    }

    /**
     * @param selectionOffset
     * @param selectionLength
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#selectAndReveal(int, int)
     */
    public void selectAndReveal(int selectionOffset, int selectionLength) {
	m_editorImpl.selectAndReveal(selectionOffset, selectionLength);
    }

    /**
     * @see org.eclipse.ui.texteditor.ITextEditor#getDocumentProvider()
     */
    public IDocumentProvider getDocumentProvider() {
	return m_editorImpl.getDocumentProvider();
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#isEditable()
     */
    public boolean isEditable() {
	return m_editorImpl.isEditable();
    }
    
    /**
     * 
     * @see org.eclipse.ui.part.EditorPart
     */
    public IEditorSite getEditorSite() {
	return m_editorImpl.getEditorSite();
    }

    /**
     * 
     * @see org.eclipse.ui.part.EditorPart
     */
    public IEditorInput getEditorInput() {
	return m_editorImpl.getEditorInput();
    }

    /**
     * @see org.eclipse.ui.texteditor.ITextEditor#close(boolean)
     */
    public void close(boolean save) {
	m_editorImpl.close(save);
    }

    /**
     * Reloads the saved copy of the file after asking the user for confirmation.
     */
    public void doRevertToSaved() {
	if (m_state.getEditor().isDisposed() == false) {
	    if (MessageDialog.openConfirm(PlatformUI.getWorkbench()
		    .getActiveWorkbenchWindow().getShell(), 
		    "Revert To Saved", "Are you sure you want to revert to the saved copy of this file?")) { //$NON-NLS-1$ //$NON-NLS-2$ 
		// The file is reopened through its handler only after confirmation, and only when a
		// handler exists for the input. If opening fails, the dirty flag stays as it was.
		IFileHandler handler = FileHandlerFactory.getInstance().getHandler(this.getEditorInput());
		if (handler != null) {
		    try {
			handler.open(this, this.getEditorInput());
			// Reached only when open did not throw, so the buffer now matches the saved copy.
			this.setDirty(false);
		    }
		    catch(FileHandlerException e) {
			VSECorePlugin.getDefault().getErrorHandler().showInternalError(
				"Revert To Saved", //$NON-NLS-1$
				"An Unexpected Error Has Occurred.", 0, //$NON-NLS-1$
				e.getMessage(), "Error", e); //$NON-NLS-1$
		    }
		}
	    }
	}	
    }

    /**
     * @see ITextEditor#setAction(String, IAction)
     */
    public void setAction(String id, IAction action) {
	// TODO: Implement
    }

    /**
     * @see ITextEditor#getAction(String)
     */
    public IAction getAction(String id) {
	// TODO: Implement
	return null;
    }

    /**
     * @see ITextEditor#setActionActivationCode(String, char, int, int)
     */
    public void setActionActivationCode(String actionId, char activationCharacter, 
	    int activationKeyCode, int activationStateMask) {
	// TODO: Implement
    }

    /**
     * @see ITextEditor#removeActionActivationCode(String)
     */
    public void removeActionActivationCode(String actionId) {
	// TODO: Implement
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#showsHighlightRangeOnly()
     */
    public boolean showsHighlightRangeOnly() {
	// TODO: Implement
	return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#showHighlightRangeOnly(boolean)
     */
    public void showHighlightRangeOnly(boolean showHighlightRangeOnly) {
	// TODO: Implement
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#setHighlightRange(int, int, boolean)
     */
    public void setHighlightRange(int offset, int length, boolean moveCursor) {
	// TODO: Implement
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#getHighlightRange()
     */
    public IRegion getHighlightRange() {
	// TODO: Implement
	return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#resetHighlightRange()
     */
    public void resetHighlightRange() {
	// TODO: Implement
    }

    /**
     * Saves the contents of this editor.	 
     * 
     * @param monitor 
     *	 the progress monitor
     */
    public void doSave(IProgressMonitor monitor) {
    	CoreTrace.trace("entering VisualSlickEditorPart::doSave()"); //$NON-NLS-1$
	// doSaveCalled is true only while this method runs, so getDoSaveCalled reports a save in
	// progress.
	doSaveCalled = true;
    	if (!m_state.getEditor().isDisposed()) {
    	    m_editorImpl.doSave(monitor);
    	    // A successful save re-enables external-change prompts that were suppressed in
    	    // checkChangeOnDisk.
    	    m_ignoreSynch = false;
    	}
	CoreTrace.trace("exiting VisualSlickEditorPart::doSave()"); //$NON-NLS-1$
	doSaveCalled = false;
    }

    /**
     * Saves the contents of this editor.	 
     */
    public void doSaveAs() {
	if (!m_state.getEditor().isDisposed()) {
	    m_editorImpl.doSaveAs();
	    // Re-enables external-change prompts as doSave does.
	    m_ignoreSynch = false;
	}
    }

    /**
     * @see IEditorPart
     */
    public boolean isDirty() {
	return m_editorImpl.isDirty();
    }

    /**
     * @see IEditorPart
     */
    public boolean isSaveAsAllowed() {
	return m_editorImpl.isSaveAsAllowed();
    }
    
    /*
     * ==================== IADAPTABLE IMPLEMENTATION ===================
     */
    
    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
	// The delegate's adapters take precedence. EditorPart is asked only when the delegate returns
	// null.
	Object ret = m_editorImpl.getAdapter(adapter);
	if (ret != null) {
	    return ret;
	}
	return super.getAdapter(adapter);
    }
    
    /*
     * =================== DISPOSAL ===================
     */
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#dispose()
     */
    public void dispose() {
	// The delegate is disposed before the part itself.
	m_editorImpl.dispose();
	super.dispose();
    }
    
    /**
     * Sets the charset
     * @param charSet The char set to use
     */
    public void setCharset(String charSet) {
	m_charSet = charSet;
    }
    
    /**
     * @return The char set for this document
     */
    public String getCharSet() {
	return m_charSet;
    }

    public void updateRuler(IMarkerDelta[] markerDeltas) {
    }

}
