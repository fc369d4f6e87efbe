/*
 * Handles editor inputs backed by workspace files. open resolves the file to an OS path and loads
 * it into the editor buffer. save writes the buffer text back through the workspace, converting
 * line endings or stripping trailing spaces on request. When that text changes, save captures the
 * file's markers first, reloads the editor afterwards and recreates them. saveAs asks for a new
 * workspace path, saves there through save and rebinds the editor and its model to the new input.
 */
package com.garrino.core.file;

import com.garrino.core.IFileHandler;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.swt.EditorAPI;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Map;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.MarkerUtilities;

public class FileEditorInputHandler implements IFileHandler {

	/**
	 * open and saveAs cast to IFileEditorInput without checking, so callers must confirm handles
	 * first.
	 */
	public boolean handles(IEditorInput _ei) {
		if (_ei instanceof IFileEditorInput)
			return true;
		return false;
	}

	public void open(VisualSlickEditorPart _editor, IEditorInput _ei)
			throws FileHandlerException {
		IFileEditorInput _input = (IFileEditorInput) _ei;
		IFile _file = _input.getFile();
		if (_file == null)
			throw new FileHandlerException("Unable to open file.  File input was null");
		
		// Refreshing brings the workspace view in line with disk before reading; a failed refresh
		// is reported as an unreadable modified file.
		if (!_file.isSynchronized(IResource.DEPTH_INFINITE)) {
			try {
				_file.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				throw new FileHandlerException("The file " + _file.getName() + " was modified, but is not currently readable.");
			}
		}

		IPath p = FileUtilities.getFilePath(_file);
		String fp = "";
		if (p != null) {
			fp = p.toOSString();
		}
		else {
			// Fallback path: the workspace root location plus the workspace-relative full path,
			// for example /ws and /proj/a.c giving /ws/proj/a.c.
			IPath fullPath = _file.getFullPath();
			if ( fullPath == null ) {
				throw new FileHandlerException("Unable to open file");
			}
			IPath wspace = ResourcesPlugin.getWorkspace().getRoot().getLocation();
			fp = wspace.toOSString() + fullPath.toOSString();
		}

		// When findBuffer reports true for this buffer id and window, openFile is used, which
		// signals failure with a negative code; otherwise readFile is used, which signals failure
		// with text starting with "Unable".
		boolean found_other_buffers = GarriNoSystem.findBuffer(_editor.getEditor().getController().getBufferId(), _editor.getwid());
		if (found_other_buffers) {
			int _ret = EditorAPI.openFile(_editor.getEditor(), fp);
			if ( _ret < 0 ) {
				// search for "internal_cache" version of file
				int rfIndex = fp.indexOf("remote_files");
				if ( rfIndex > -1 ) {
					fp = fp.replace("remote_files", "internal_cache");
					_ret = EditorAPI.openFile(_editor.getEditor(), fp);
				}
				if ( _ret < 0 ) {
					throw new FileHandlerException("Unable to open buffer");
				}
			}
		}
		else {
			String _ret = EditorAPI.readFile(_editor.getEditor(), fp);
			if (_ret.startsWith("Unable")) {
				// search for "internal_cache" version of file
				int rfIndex = fp.indexOf("remote_files");
				if ( rfIndex > -1 ) {
					fp = fp.replace("remote_files", "internal_cache");
					_ret = EditorAPI.readFile(_editor.getEditor(), fp);
				}
				if (_ret.startsWith("Unable")) {
					throw new FileHandlerException(_ret);
				}
			}
		}
		// After a successful load, the read-only state follows the file, the part is marked clean,
		// the buffer date is synced and an error check is flagged.
		_editor.getEditor().setReadOnly(_file.isReadOnly());
		_editor.setDirty(false);
		GarriNoSystem.getInstance().vsexecute(_editor.getwid(), "eclipse_sync_buf_date", "");
		_editor.getEditor().setNeedsErrorCheck(true);
	}

	public void save(VisualSlickEditorPart _editor, IEditorInput _ei)
			throws FileHandlerException {

		// These flags decide at the end whether the editor is reloaded and markers recreated; for
		// input that is not a file they stay false.
		boolean lineEndingsSet = false;
		boolean stripTrailing = false;
		String[] markerTypes = null;
		Map[] markerAttributes = null;

		if (_ei instanceof IFileEditorInput) {
			IFileEditorInput _fei = (IFileEditorInput) _ei;
			IFile _f = _fei.getFile();

			String _buf = _editor.getEditor().getText(1);

			// get the buffer's line ending style
			String lineEndings = _editor.getEditor().getLineEndings();
			stripTrailing = _editor.getEditor().getStripTrailingSpaces() == 1;

			// if the user has asked for a specific style, convert lines
			// of the buffer
			String eol = "\n";
			// Codes map D to CRLF, U to LF and M to CR; null, empty, A or any other code leaves
			// the text unchanged.
			if (lineEndings == null || lineEndings.equals("")
					|| lineEndings.equals("A")) {
				// nothing set, pass on
			} else if (lineEndings.equals("D")) {
				eol = "\r\n";
				lineEndingsSet = true;
			} else if (lineEndings.equals("U")) {
				eol = "\n";
				lineEndingsSet = true;
			} else if (lineEndings.equals("M")) {
				eol = "\r";
				lineEndingsSet = true;
			}

			// Markers are captured only when the text will change. Their types and attributes are
			// kept so they can be recreated after refreshContents; if findMarkers fails, the
			// arrays stay null and nothing is restored.
			if (stripTrailing || lineEndingsSet) {
				// save the markers (i.e. bookmarks, and breakpoints)
				GarriNoSystem.getInstance().vsexecute(_editor.getwid(), "eclipse_save_markers", "");
				try {
					IMarker[] markers = _f.findMarkers(null, true, IResource.DEPTH_ZERO);
					if ( markers != null ) {
						markerAttributes = new Map[markers.length];
						markerTypes = new String[markers.length];
						for (int i = 0; i < markers.length; i++) {
							markerAttributes[i] = markers[i].getAttributes();
							markerTypes[i] = markers[i].getType();
						}
					}
				} catch (CoreException e) {
				}

				// if the user has asked for stripping of trailing spaces,
				// strip trailing whitespace and re-read the buffer
				if (stripTrailing) {
					// The strip runs inside the editor, so the buffer is read again to pick up the
					// stripped text.
					GarriNoSystem.getInstance().vsexecute(_editor.getwid(), "remove_trailing_spaces", "");
					_buf = _editor.getEditor().getText(1);
				}

				if (lineEndingsSet) {
					// \r\n is tried first so that a CRLF pair becomes one eol rather than two;
					// with U, "a\r\nb\rc" becomes "a\nb\nc".
					_buf = _buf.replaceAll("\\r\\n|\\r|\\n", eol);
				}
			}


			String charset = FileUtilities.getCharsetForFile(_f, _editor
					.getEditor(), _editor.getFullFileName());
			try {
				// setContents without FORCE fails on a resource that is out of sync, hence the
				// refresh; KEEP_HISTORY records the previous contents in local history.
				if (!_f.isSynchronized(IResource.DEPTH_INFINITE)) {
					_f.refreshLocal(IResource.DEPTH_INFINITE, null);
				}
				InputStream s = new ByteArrayInputStream(_buf
						.getBytes(charset));
				if (_f.exists()) {
					_f.setContents(s, IResource.KEEP_HISTORY, null);
				} else {
					_f.create(s, IResource.KEEP_HISTORY, null);
				}
			} catch (CoreException e) {
				// If the workspace write fails, the same bytes go straight to the file's local
				// path, outside the workspace; a null charset uses the platform default.
				try {
					// fall back to writing the file directly to disk
					URI _uri = _f.getLocationURI();
					IFileStore ifs = EFS.getLocalFileSystem().getStore(new Path(_uri.getPath()));
					OutputStream out =  ifs.openOutputStream(0, null);
					try {
						if (charset == null)
							out.write(_buf.getBytes());
						else
							out.write(_buf.getBytes(charset));
					} finally {
						out.close();
					}
				} catch (Exception e2) {
					throw new FileHandlerException(e2);
				}
			} catch (UnsupportedEncodingException e) {
				throw new FileHandlerException(e);
			}
		}
		// Unchanged text only needs an error check. Otherwise the editor reloads the written file,
		// returns the cursor to its saved line and column, and then restores markers.
		if (!stripTrailing && !lineEndingsSet) {
			_editor.getEditor().setNeedsErrorCheck(true);
		} else {
			int line = _editor.getEditor().getPLINE();
			int col = _editor.getEditor().getCol();
			_editor.refreshContents(_ei);
			_editor.getEditor().gotoLine(line, col);
			GarriNoSystem
					.getInstance()
					.vsexecute(_editor.getwid(), "eclipse_restore_markers", "");
			if ( markerAttributes != null && markerTypes != null ) {
				for ( int i = 0; i < markerAttributes.length; i++ ) {
					try {						
						// Markers whose type contains breakpoint or Breakpoint are recreated as
						// line breakpoints from their lineNumber attribute. Others are recreated
						// as workspace markers with their saved attributes, and a failure on one
						// marker does not stop the rest.
						if ( markerTypes[i].indexOf("breakpoint") > -1 || markerTypes[i].indexOf("Breakpoint") > -1) {
							Object o = markerAttributes[i].get("lineNumber");
							if (o instanceof Integer ) {
								int bpLine = ((Integer)o).intValue();
								_editor.getMarkerController().createLineBreakpoint(bpLine,0,0,0,true);
							}
						}
						else {
							MarkerUtilities.createMarker(((IFileEditorInput) _ei).getFile(), markerAttributes[i], markerTypes[i]);
						}
					} catch (CoreException e) {
					}
				}
			}
		}
	}

	public void saveAs(VisualSlickEditorPart _editor, IEditorInput _ei)
			throws FileHandlerException {
		SaveAsUI _ui = new SaveAsUI();
		IFileEditorInput _fei = (IFileEditorInput) _ei;
		IFile _file = _fei.getFile();
		// A declined dialog throws FileHandlerException(true), and nothing is written.
		if (!_ui.show(_file)) {
			throw new FileHandlerException(true);
		}
		IPath _newPath = _ui.getResult();

		// The dialog result is resolved as a path from the workspace root; save then creates the
		// file if it does not exist yet.
		IFile _f = ResourcesPlugin.getWorkspace().getRoot().getFile(_newPath);
		FileEditorInput _newFei = new FileEditorInput(_f);
		save(_editor, _newFei);
		try {
			// Re-initialising the part with the new input requires rebinding the model to the
			// editor. With real-time errors enabled, old errors are cleared, the provider is
			// attached to the editor and document again, and markers are refreshed.
			_editor.init((IEditorSite) _editor.getSite(), _newFei);
			IExtensionModel _model = _editor.getMarkerManager()
					.getExtensionModel();
			_model.setEditorPart(_editor);
			_editor.setExtensionModel(_model);

			if (_model.isRTEEnabled()) {
				_model.clearRealTimeErrors();
				_editor.getRTEProvider().attach(_editor);
				_editor.getRTEProvider().synchronizeEditor(_editor);
				if (_editor.getDocument() != null) {
					_editor.getRTEProvider().attachDocument(_editor.getDocument());
					_editor.getEditor().setNeedsErrorCheck(true);
				}
				_model.getEditorPart().getMarkerManager().updateMarkers();
				_model.getEditorPart().getMarkerManager().syncMarkerChanges();
			}
			_editor.setDirty(false);
		} catch (CoreException e) {
			throw new FileHandlerException(e);
		}

	}

}
