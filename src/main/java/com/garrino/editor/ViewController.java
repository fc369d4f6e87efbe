/*
 * Bridges save, save-as, activation, selection and marker navigation requests onto one GarriNo
 * editor part and its MarkerManager. doSave runs in two passes linked by the firstCall flag. The
 * first call for a part whose getDoSaveCalled() is false is handed to the part's own doSave and
 * returns. A later call syncs markers, detaches listeners, and writes the file through a
 * FileHandler. It then restores listeners on every part sharing the same buffer id and, on
 * success, clears their dirty state.
 */
package com.garrino.editor;

import com.garrino.core.CoreTrace;
import com.garrino.core.IFileHandler;
import com.garrino.core.IViewController;
import com.garrino.core.VSECorePlugin;
import com.garrino.core.file.FileHandlerException;
import com.garrino.core.file.FileHandlerFactory;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;

public class ViewController implements IViewController {
	private MarkerManager m_manager;
	private VisualSlickEditorPart m_view;
	/**
	 * Stays false after a delegated first pass and is reset to true at the end of each full save,
	 * so every save cycle starts with delegation again.
	 */
	private boolean firstCall = true;

	public ViewController(MarkerManager manager, VisualSlickEditorPart view) {
		m_manager = manager;
		m_view = view;
	}

	/**
	 * The progress monitor is ignored; only the part's dirty flag is set.
	 */
	public void setDirty(IProgressMonitor _monitor, boolean val) {
		m_view.setDirty(val);
	}

	public void doSave(IProgressMonitor _monitor) {
		CoreTrace.trace("entering ViewController::doSave()");
		// A clean part skips the save entirely, including the marker sync.
		if (!m_view.isDirty()) {
			return;
		}
		// Example: a first call with getDoSaveCalled() false sets firstCall to false, delegates
		// and returns; the next call skips this branch and does the save.
		if (firstCall && !m_view.getDoSaveCalled()) {
			firstCall = false;
			m_view.doSave(_monitor);
			return;
		}
		boolean saveSuccess = false;
		m_manager.syncMarkerChanges();
		CoreTrace.trace("ViewController::doSave about to removeListeners m_view="
				+ m_view.toString());
		// Listeners stay off during the write and are re-added below for every part on the same
		// buffer, even when the save fails or no handler is found.
		m_view.removeListeners();
		IFileHandler _handler = FileHandlerFactory.getInstance().getHandler(
				m_view.getEditorInput());
		// With no handler nothing is written and saveSuccess stays false, but listeners are still
		// restored below.
		if (_handler != null) {
			try {
				CoreTrace
						.trace("ViewController::doSave about to call _handler.save()");
				_handler.save(m_view, m_view.getEditorInput());
				saveSuccess = true;
			} catch (FileHandlerException e) {
				// A cancelled save is silent and other failures show an error dialog; either way
				// the loop below re-adds listeners without clearing dirty state.
				if (!e.wasCancelled()) {
					VSECorePlugin.getDefault().getErrorHandler()
							.showInternalError("GarriNo Core", "Save Failed.",
									0, e.getMessage(), "Save Failed", e);
				}
			}
		}
		// Several parts can show one buffer, so matching by buffer id updates all of them,
		// including m_view itself.
		Iterator iter = VSEEditorSet.getInstance().getEditorIterator();
		int bufid = m_view.getEditor().getController().getBufferId();
		while (iter.hasNext()) {
			VisualSlickEditorPart _part = (VisualSlickEditorPart) iter.next();
			if (_part.getEditor().getController().getBufferId() == bufid) {
				_part.addListeners();
				_part.getEditor().setNeedsErrorCheck(true);
				// Dirty flags, the deleted flag and the post-save GarriNo commands are applied
				// only after a successful save, once per matching window.
				if (saveSuccess) {
					_part.setDirty(false);
					_part.getEditor().clearDirty();
					_part.setFileDeleted(false);
					GarriNoSystem.getInstance().vsexecute(_part.getwid(),
							"vse_post_save", "");
					GarriNoSystem
							.getInstance()
							.vsexecute(_part.getwid(),
									"eclipse_maybe_reset_modified_lines", "");
					m_manager.updateMarkers();
				}
			}
		}
		// Re-arms delegation for the next save cycle.
		firstCall = true;
		CoreTrace.trace("exiting ViewController::doSave()");
	}

	/**
	 * Unlike doSave, this runs without a dirty check and without removing listeners. A null
	 * handler does nothing, and only a save-as that throws no exception clears markers and dirty
	 * state.
	 */
	public void doSaveAs() {
		CoreTrace.trace("entering ViewController::doSaveAs()");
		IFileHandler _handler = FileHandlerFactory.getInstance().getHandler(
				m_view.getEditorInput());
		if (_handler != null) {
			try {
				_handler.saveAs(m_view, m_view.getEditorInput());
			} catch (FileHandlerException e) {
				if (!e.wasCancelled()) {
					VSECorePlugin
							.getDefault()
							.getErrorHandler()
							.showInternalError("GarriNo Core",
									"Save As failed.", 0,
									"Exception Occurred.", "Save Failed", e);
				}
				// Any failure returns here, cancelled or not, so existing markers are kept.
				return;
			}
			m_view.getMarkerManager().deleteAllMarkers();
			m_view.getEditor().clearDirty();
			m_view.getEditor().setNeedsErrorCheck(true);
			m_view.getEditor().clearMarkers();
		}
		CoreTrace.trace("exiting ViewController::doSaveAs()");
	}

	/**
	 * Activate the view
	 */
	public void setActive() {
		// Activate the view.
		m_view.getEditorSite().getPage().activate(m_view);
		// Make sure our information is updated
		m_view.checkChangeOnDisk();
		// The part is recorded as the plugin's active editor only after page activation and the
		// disk check.
		VSECorePlugin.getDefault().setActiveEditorPart(m_view);
	}

	/**
	 * Fire the Selection Changed
	 */
	public void fireSelectionChanged() {
		((EditorSelectionProvider) m_view.getSelectionProvider())
				.fireSelectionChanged();
	}

	/**
	 * Go to the previous problem marker
	 */
	public void gotoPreviousError() {
		int errorLine = m_manager
				.findPreviousMarkerLine("org.eclipse.core.resources.problemmarker");
		// A negative line means no problem marker in that direction, so the cursor stays where it
		// is; otherwise it moves to column 1 of that line.
		if (errorLine >= 0) {
			m_view.getEditor().gotoLine(errorLine, 1);
		}
	}

	/**
	 * Go to the next problem marker
	 */
	public void gotoNextError() {
		int errorLine = m_manager
				.findNextMarkerLine("org.eclipse.core.resources.problemmarker");
		if (errorLine >= 0) {
			m_view.getEditor().gotoLine(errorLine, 1);
		}
	}

	/**
	 * Go to the next bookmark
	 */
	public void gotoNextBookmark() {
		m_manager.gotoNextMarker("org.eclipse.core.resources.bookmark");

	}

	/**
	 * goto the previous bookmark
	 */
	public void gotoPreviousBookmark() {
		m_manager.gotoPreviousMarker("org.eclipse.core.resources.bookmark");
	}

}
