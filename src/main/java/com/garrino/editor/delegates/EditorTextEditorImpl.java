/*
 * Provides the workbench text-editor contract by delegating to a shared EditorState that holds the
 * site, input, embedded editor, listeners and controllers. init must run before createPartControl.
 * init stores the site and input, registers a debug listener and chooses an extension model.
 * createPartControl then builds the document provider and embedded editor, wires the model,
 * listeners, view and marker controllers and runtime-error provider, and opens the file. dispose
 * removes those listeners and releases the model. Several interface methods are no-ops or return
 * null or false, and most editor operations return early once the embedded editor is disposed.
 */
package com.garrino.editor.delegates;

import com.garrino.core.CoreResourceKeys;
import com.garrino.core.IFileHandler;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.SlickEditorInput;
import com.garrino.eclipse.VisualGarriNoTextSelection;
import com.garrino.eclipse.model.DefaultExtensionModel;
import com.garrino.eclipse.model.ExtensionModelFactory;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.VSEAnnotationModel;
import com.garrino.eclipse.model.VSEDocumentProvider;
import com.garrino.editor.EditorViewState;
import com.garrino.editor.MarkerController;
import com.garrino.editor.VSEDebugEventListener;
import com.garrino.editor.VSEEditor;
import com.garrino.editor.VSEEditorSet;
import com.garrino.editor.VSEModifyListener;
import com.garrino.editor.VSEPerspectiveListener;
import com.garrino.editor.ViewController;
import com.garrino.swt.EditorAPI;
import com.garrino.swt.ProcTreeContentOutlinePage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

public class EditorTextEditorImpl implements ITextEditor {
	 
	
	/**
	 * Keeps the given state by reference, and every method reads and writes through it, so a null
	 * state fails on first use.
	 */
	EditorTextEditorImpl(EditorState _state) {
		m_state=_state;
	}
	
	@Override
	public IDocumentProvider getDocumentProvider() {
		return m_state.getDocumentProvider();
	}
	
	@Override
	public void close(boolean save) {
		// The display comes from the part's shell, and with no display nothing is closed.
		Display display = this.getSite().getShell().getDisplay();
		if (display==null) return;

		// The flag is copied to a final local so the anonymous Runnable can capture it.
		final boolean bSave = save;
		// Closing is posted with asyncExec, so it runs later on the UI thread after this call has
		// returned, not inside the caller's stack.
		display.asyncExec(new Runnable() {
			public void run() {
				getSite().getPage().closeEditor(m_state.getEditorPart(),bSave);
			}
		});
	}
	
	/**
	 * @return true if not marked as read-only
	 */
	@Override
	public boolean isEditable() {
		return !m_state.getEditor().isReadOnly();
	}
	
	@Override
	public void doRevertToSaved() {
		// A disposed editor is left untouched and the revert is silently skipped.
		if (m_state.getEditor().isDisposed()) {
			return;
		}
		// Reverting reloads the contents from the current input through the editor part rather
		// than undoing edits one by one.
		m_state.getEditorPart().refreshContents(m_state.getInput());
	}

	/**
	 * Action registration is not supported here, and getAction always returns null, so callers
	 * must handle a missing action.
	 */
	@Override
	public void setAction(String actionID, IAction action) {
	}

	@Override
	public IAction getAction(String actionId) {
		return null;
	}

	@Override
	public void setActionActivationCode(String actionId,
			char activationCharacter, int activationKeyCode,
			int activationStateMask) {
	}

	@Override
	public void removeActionActivationCode(String actionId) {
	}

	/**
	 * Highlight ranges are not supported: this reports false, the setters do nothing and
	 * getHighlightRange returns null.
	 */
	@Override
	public boolean showsHighlightRangeOnly() {
		return false;
	}

	@Override
	public void showHighlightRangeOnly(boolean showHighlightRangeOnly) {
	}

	@Override
	public void setHighlightRange(int offset, int length, boolean moveCursor) {
	}

	@Override
	public IRegion getHighlightRange() {
		return null;
	}

	@Override
	public void resetHighlightRange() {
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return m_state.getSelectionProvider();
	}

	@Override
	public void selectAndReveal(int offset, int length) {
		// Calls after disposal are ignored instead of reaching a dead widget.
		if (m_state.getEditor().isDisposed()) {
			return;
		}
		m_state.getEditor().selectAndReveal(offset, length);
	}
	
	@Override
	public IEditorInput getEditorInput() {
		return m_state.getInput();
	}

	@Override
	public IEditorSite getEditorSite() {
		return m_state.getSite();
	}

	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {

		// While the plugin is disabled, an error status is shown and thrown inside a
		// PartInitException, so the workbench does not open the part.
		if (VSECorePlugin.getDefault().isDisabled()) {
			MultiStatus ms = VSECorePlugin.getDefault().getErrorHandler()
				.showInternalError(this.getClass().getName()+" [Initializing editor part]",
					VSECorePlugin.getResourceString(CoreResourceKeys.PRODUCT_NAME)+" has been disabled.", 
						"Plugin is disabled", "Plug-In Disabled", null);
			throw new PartInitException(ms);
		}

		// Site and input are stored first because the extension model below is created or
		// initialized from the input.
		m_state.setSite(site);
		m_state.setInput(input);

	    // setup a debug event listener to be notified 
	    // when the state of something in the debug view changes.
	    m_state.setDebugListener(new VSEDebugEventListener());
	    // This listener stays registered until dispose removes it.
	    DebugPlugin.getDefault().addDebugEventListener(m_state.getDebugListener());
	    
	    // A SlickEditorInput always gets a DefaultExtensionModel, initialized here with the input.
	    // Other inputs go through the factory, whose result may be null.
	    if (input instanceof SlickEditorInput) {
	    	// if opened without specifying a file, create a default extension model
			m_state.setExtensionModel(new DefaultExtensionModel());
			// The marker manager receives the model before the model's init is called.
			m_state.getMarkerManager().setExtensionModel(m_state.getExtensionModel());
			m_state.getExtensionModel().init(input);
	    }
	    else {
	    	m_state.setExtensionModel(ExtensionModelFactory.createModel(input));
	    	m_state.getMarkerManager().setExtensionModel(m_state.getExtensionModel());
	    }
	    // A null model, which can only come from the factory path, aborts opening the part.
	    if (m_state.getExtensionModel() == null) {
	    	throw new PartInitException("No valid Extension model.");
	    }
			
		// Registering the state's selection provider with the site lets workbench selection
		// listeners see this editor's selection.
		site.setSelectionProvider(m_state.getSelectionProvider());
	}
	
	@Override
	public void addPropertyListener(IPropertyListener listener) {
	}

	@Override
	public void createPartControl(Composite parent) {
		
		// Nothing is built while the plugin is disabled.
		if (VSECorePlugin.getDefault().isDisabled()) {
			return;
		}
		
		// start up the embedded editor
		m_state.setDocumentProvider(new VSEDocumentProvider(m_state.getEditorPart()));
		// A null or empty file name is passed as null to the embedded editor. The document
		// provider is created before this, and the editor is handed m_state.getDocument().
		String name = m_state.getEditorPart().getFullFileName();
		if (name==null || name.equals("")) {
			m_state.setEditor(new VSEEditor(parent,0,null,m_state.getDocument(),m_state.getEditorPart()));
		} else {
			m_state.setEditor(new VSEEditor(parent,0,name,m_state.getDocument(),m_state.getEditorPart()));
		}
		VSECorePlugin.getDefault().synchronizeKeys();

		m_state.setViewState(new EditorViewState());
		// The view state is keyed to the embedded editor's window id, so the editor must exist
		// before this step.
		m_state.getViewState().init(m_state.getEditor().getEditorWid());
		
		// tell clients this part has been created
		m_state.getSelectionProvider().setSelection(new VisualGarriNoTextSelection(m_state.getEditor()));

		// maintain set of editors
		VSEEditorSet _set=VSEEditorSet.getInstance();
		// The part is added to the shared editor set, and dispose removes it.
		_set.add(m_state.getEditorPart());

		// set the extension
		final IExtensionModel model=m_state.getExtensionModel();
		// The model is linked both ways: the part and the embedded editor receive it, and it
		// receives the part.
		if (model!=null) {
			m_state.getEditorPart().setExtensionModel(model);
			m_state.getEditor().setExtensionModel(model);
			model.setEditorPart(m_state.getEditorPart());
		}
		// Contents are set from the input first, then openFile hands the input to the matching
		// file handler.
		m_state.getEditorPart().setContents(getEditorInput());
		openFile();

		m_state.setModifyListener(new VSEModifyListener(m_state.getEditorPart()));
		// The modified-line state is reset before the modify listener is attached, so loading the
		// file is not reported through that listener.
		m_state.getEditor().resetModifiedLine();
		m_state.getEditor().getController().addModifyListener(m_state.getModifyListener());
		m_state.getMarkerManager().updateMarkers();
		m_state.getEditor().addDisposeListener(m_state.getEditorPart());

		m_state.setPerspectiveListener(new VSEPerspectiveListener(m_state.getEditorPart()));
		// The perspective listener is removed again in dispose.
		getSite().getWorkbenchWindow().addPerspectiveListener(m_state.getPerspectiveListener());

		// view-related stuff
		m_state.setViewController(new ViewController(m_state.getMarkerManager(),m_state.getEditorPart()));
		// The view controller is registered under the part's window id, and dispose clears it by
		// registering null under the same id.
		m_state.getEditorPart().setViewController(m_state.getEditorPart().getwid(),m_state.getViewController());
		m_state.setMarkerController(new MarkerController(m_state.getEditorPart()));
		EditorAPI.setMarkerController(m_state.getEditor(),m_state.getMarkerController());

		// set activation scope to get keys appropriate for editor
		getEditorSite().getKeyBindingService().setScopes(new String[] { "com.garrino.eclipse.plugin.garriNoEditorScope"  });
		
		// if supported, add runtime error markers
		m_state.getEditorPart().setRTEProvider(VSECorePlugin.getDefault().getExtensionManager().getRTEProvider(model.getClass()));
		// The runtime-error provider is looked up by the model's class. When one exists, it is
		// attached to the part, and to the document only if the document is non-null.
		if (m_state.getEditorPart().getRTEProvider()!=null) {
			m_state.getEditorPart().getRTEProvider().attach(m_state.getEditorPart());
			if (m_state.getDocument()!=null) {
				m_state.getEditorPart().getRTEProvider().attachDocument(m_state.getDocument());
			}
		}
		
		// The selection listener added to the page is removed in dispose.
		getSite().getPage().addSelectionListener(m_state.getSelectionListener());
		
		boolean modified=GarriNoSystem.isBufferModified(
				m_state.getEditor().getController().getBufferId(),
				m_state.getEditorPart().getwid());
		// The dirty flag is taken from the buffer's modified state, so a part opened on an already
		// modified buffer starts out dirty.
		m_state.getEditorPart().setDirty(modified);
		
		// check if the tag file needs to be updated
		IFile file=m_state.getEditorPart().getFile();
		m_state.getEditorPart().maybeUpdateTagfiles(file);
	}


	@Override
	public void dispose() {
		// Teardown detaches the error provider, clears annotation pointers and syncs markers
		// before listeners are removed and the model is disposed last.
		if (m_state.getRTEProvider()!=null) {
			m_state.getRTEProvider().detach(m_state.getEditorPart());
		}

		// The annotation model is requested with a null element and cast to VSEAnnotationModel,
		// and pointers are cleared only if one is returned.
		VSEAnnotationModel _mod=(VSEAnnotationModel) getDocumentProvider().getAnnotationModel(null);
		if (_mod!=null) {
			_mod.clearPointers();
		}
		m_state.getMarkerManager().syncMarkerChanges();

		getSite().getWorkbenchWindow().removePerspectiveListener(m_state.getPerspectiveListener());
		getSite().getPage().removeSelectionListener(m_state.getSelectionListener());
		
		VSEEditorSet _set=VSEEditorSet.getInstance();
		_set.remove(m_state.getEditorPart());
		m_state.getEditorPart().setViewController(m_state.getEditorPart().getwid(),null);
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(m_state.getResourceChangeListener());
		DebugPlugin.getDefault().removeDebugEventListener(m_state.getDebugListener());
		if (m_state.getExtensionModel()!=null) {
			m_state.getExtensionModel().dispose();
		}
	}

	/**
	 * The workbench site comes from the editor part, while getEditorSite returns the site stored
	 * in the state during init.
	 */
	@Override
	public IWorkbenchPartSite getSite() {
		return m_state.getEditorPart().getSite();
	}

	/**
	 * Title, image and tooltip all return null.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public Image getTitleImage() {
		return null;
	}


	@Override
	public String getTitleToolTip() {
		return null;
	}
	
	@Override
	public void removePropertyListener(IPropertyListener listener) {
	}
	
	@Override
	public void setFocus() {
		if (m_state.getEditor().isDisposed()) {
			return;
		}
		m_state.getEditor().setFocus();
		// Besides focusing the widget, the view controller is marked active.
		m_state.getViewController().setActive();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		if (m_state.getEditor().isDisposed()) {
			return;
		}
		// Saving is done by the view controller, and focus then returns to the part. doSaveAs
		// follows the same order.
		m_state.getViewController().doSave(monitor);
		m_state.getEditorPart().setFocus();
	}

	@Override
	public void doSaveAs() {
		if (m_state.getEditor().isDisposed()) {
			return;
		}
		m_state.getViewController().doSaveAs();
		m_state.getEditorPart().setFocus();
	}

	@Override
	public boolean isDirty() {
		return m_state.isDirty();
	}
	
	@Override
	public boolean isSaveAsAllowed() {
		return m_state.isSaveAsAllowed();
	}

	@Override
	public boolean isSaveOnCloseNeeded() {
		// This always returns false.
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		// The adapter is matched by class name string. One outline page is created lazily per
		// state and reused on later requests, and any other adapter request yields null.
		if (adapter!=null && adapter.getName().equals("org.eclipse.ui.views.contentoutline.IContentOutlinePage")) {
			if (m_state.getOutline()==null) {
				m_state.setOutline(new ProcTreeContentOutlinePage());
				m_state.getOutline().setWorkbenchPart(m_state.getEditorPart());
			}
			return m_state.getOutline();
		}
		return null;
	}	

	public void openFile() {
		if (m_state.getEditor().isDisposed()) {
			return;
		}
		// The file handler is chosen from the editor input.
		IFileHandler _handler=VSECorePlugin.getDefault().getExtensionManager().getFileHandler(getEditorInput());
		try {
			_handler.open(m_state.getEditorPart(),getEditorInput());
		} catch (Exception e) {
			VSECorePlugin.getDefault().getErrorHandler().showInternalError(
					"VisualSlickEditorPart::openFile()",
					"Unable to open file", 
					IStatus.OK, 
					"Exception Occurred", 
					"File Open Failed",
					e);
		}
	}
	
	/**
	 * The state shared with the other methods, assigned once in the constructor.
	 */
	protected EditorState m_state;
	
}
