/*
 * Holds the per-editor state shared by the delegate adapters: document and provider, marker and
 * view controllers, listeners, input, site, outline page and flags. Every member is a plain field
 * with a getter and setter, and nothing is created or checked here. Each reference stays null
 * until a caller sets it, and readers get whatever was last set. The flags start as not dirty,
 * redraw on and save-as allowed.
 */
package com.garrino.editor.delegates;

import com.garrino.core.IMarkerController;
import com.garrino.core.IRealTimeErrorProvider;
import com.garrino.core.IViewController;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.VSEDocument;
import com.garrino.eclipse.model.VSEDocumentProvider;
import com.garrino.editor.EditorSelectionProvider;
import com.garrino.editor.EditorViewState;
import com.garrino.editor.MarkerManager;
import com.garrino.editor.VSEEditor;
import com.garrino.editor.VSEModifyListener;
import com.garrino.editor.VSEPerspectiveListener;
import com.garrino.swt.ProcTreeContentOutlinePage;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISelectionListener;

public class EditorState {
	/**
	 * EditorRewriteTarget.getDocument returns this field as it stands, null included.
	 */
	private VSEDocument m_document;
	private IMarkerController m_markerController;
	private EditorSelectionProvider m_selection;
	private VSEDocumentProvider m_docProvider;
	private IViewController m_viewController;
	/**
	 * EditorGotoMarker sends marker jumps to this manager.
	 */
	private MarkerManager m_markerManager;
	private EditorViewState m_viewState;
	private VisualSlickEditorPart m_part;
	private IDebugEventSetListener m_dbgListener;
	private IExtensionModel m_extensionModel;
	/**
	 * The rewrite and goto-marker delegates call isDisposed on this editor before acting, so a
	 * null here makes those calls throw NullPointerException.
	 */
	private VSEEditor m_editor;
	private VSEPerspectiveListener m_perspectiveListener;
	/**
	 * The listener references are only stored; this class registers none of them.
	 */
	private VSEModifyListener m_modListener;
	private IResourceChangeListener m_changeListener;
	private ISelectionListener m_selectionListener;
	private IEditorInput m_input;
	private IEditorSite m_site;
	private IRealTimeErrorProvider m_rte;

	/**
	 * setDirty only records the value and fires no property change.
	 */
	private boolean m_dirty = false;
	/**
	 * EditorRewriteTarget.setRedraw writes this flag; nothing here touches a widget, so readers of
	 * isRedraw decide what it changes.
	 */
	private boolean m_redraw = true;
	/**
	 * Defaults to true, so save-as stays allowed until a caller turns it off.
	 */
	private boolean m_saveAs = true;

	/**
	 * Null until an outline page is set, so callers of getOutline must handle null.
	 */
	private ProcTreeContentOutlinePage m_outline = null;

	public void setDocument(VSEDocument _document) {
		m_document = _document;
	}

	public VSEDocument getDocument() {
		return m_document;
	}

	public void setRedraw(boolean _redraw) {
		m_redraw = _redraw;
	}

	public boolean isRedraw() {
		return m_redraw;
	}

	public void setSelectionProvider(EditorSelectionProvider _selection) {
		m_selection = _selection;
	}

	public EditorSelectionProvider getSelectionProvider() {
		return m_selection;
	}

	public void setDocumentProvider(VSEDocumentProvider _docProvider) {
		m_docProvider = _docProvider;
	}

	public VSEDocumentProvider getDocumentProvider() {
		return m_docProvider;
	}

	public void setMarkerController(IMarkerController _markerController) {
		m_markerController = _markerController;
	}

	public IMarkerController getMarkerController() {
		return m_markerController;
	}

	public void setViewController(IViewController _viewController) {
		m_viewController = _viewController;
	}

	public IViewController getViewController() {
		return m_viewController;
	}

	public void setMarkerManager(MarkerManager _manager) {
		m_markerManager = _manager;
	}

	public MarkerManager getMarkerManager() {
		return m_markerManager;
	}

	public void setViewState(EditorViewState _viewState) {
		m_viewState = _viewState;
	}

	public EditorViewState getViewState() {
		return m_viewState;
	}

	public void setEditorPart(VisualSlickEditorPart _part) {
		m_part = _part;
	}

	public VisualSlickEditorPart getEditorPart() {
		return m_part;
	}

	public void setDebugListener(IDebugEventSetListener _dbgListener) {
		m_dbgListener = _dbgListener;
	}

	public IDebugEventSetListener getDebugListener() {
		return m_dbgListener;
	}

	public void setExtensionModel(IExtensionModel _extensionModel) {
		m_extensionModel = _extensionModel;
	}

	public IExtensionModel getExtensionModel() {
		return m_extensionModel;
	}

	public void setEditor(VSEEditor _editor) {
		m_editor = _editor;
	}

	public VSEEditor getEditor() {
		return m_editor;
	}

	public void setPerspectiveListener(
			VSEPerspectiveListener _perspectiveListener) {
		m_perspectiveListener = _perspectiveListener;
	}

	public VSEPerspectiveListener getPerspectiveListener() {
		return m_perspectiveListener;
	}

	public void setModifyListener(VSEModifyListener _modListener) {
		m_modListener = _modListener;
	}

	public VSEModifyListener getModifyListener() {
		return m_modListener;
	}

	public void setResourceChangeListener(
			IResourceChangeListener _changeListener) {
		m_changeListener = _changeListener;
	}

	public IResourceChangeListener getResourceChangeListener() {
		return m_changeListener;
	}

	public void setSelectionListener(ISelectionListener _selectionListener) {
		m_selectionListener = _selectionListener;
	}

	public ISelectionListener getSelectionListener() {
		return m_selectionListener;
	}

	public void setInput(IEditorInput _input) {
		m_input = _input;
	}

	public IEditorInput getInput() {
		return m_input;
	}

	public void setSite(IEditorSite _site) {
		m_site = _site;
	}

	public IEditorSite getSite() {
		return m_site;
	}

	/**
	 * @return Returns the dirty.
	 */
	public boolean isDirty() {
		return m_dirty;
	}

	/**
	 * @param _dirty
	 *            the dirty to set
	 */
	public void setDirty(boolean _dirty) {
		m_dirty = _dirty;
	}

	public void setSaveAsAllowed(boolean _saveAs) {
		m_saveAs = _saveAs;
	}

	public boolean isSaveAsAllowed() {
		return m_saveAs;
	}

	public void setOutline(ProcTreeContentOutlinePage _outline) {
		m_outline = _outline;
	}

	public ProcTreeContentOutlinePage getOutline() {
		return m_outline;
	}

	public void setRTEProvider(IRealTimeErrorProvider _rte) {
		m_rte = _rte;
	}

	public IRealTimeErrorProvider getRTEProvider() {
		return m_rte;
	}

}
