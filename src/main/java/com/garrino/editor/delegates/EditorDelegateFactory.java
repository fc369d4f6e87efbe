/*
 * Builds one shared EditorState and the Eclipse editor adapters that wrap it, so every delegate
 * made from the same state sees the same editor, document and marker manager.
 */
package com.garrino.editor.delegates;

import org.eclipse.jface.text.IRewriteTarget;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.texteditor.ITextEditor;

public class EditorDelegateFactory {

	public static EditorState createEditorState() {
		return new EditorState();
	}

	public static IRewriteTarget createRewriteTarget(EditorState _state) {
		return new EditorRewriteTarget(_state);
	}

	public static IGotoMarker createGotoMarker(EditorState _state) {
		return new EditorGotoMarker(_state);
	}

	public static ITextEditor createTextEditor(EditorState _state) {
		return new EditorTextEditorImpl(_state);
	}
}
