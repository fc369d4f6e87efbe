package com.garrino.swt;

import com.garrino.editor.VSEEditor;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Layout of the editor part's parent when the overview ruler is shown: the GarriNo editor takes
 * the client area less a strip on the right edge, where the ruler canvas goes.
 */
public class EditorLayout extends Layout {

	/**
	 * Width of the strip on the right edge that holds the ruler.
	 */
	private static final int RULER_WIDTH = 12;

	/**
	 * Height of the bottom strip beside the editor's horizontal scroll bar; the ruler maps no
	 * lines onto it while that scroll bar is shown.
	 */
	public int rulerTrim = 16;

	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Rectangle r = composite.getClientArea();
		// Hints are ignored: the reported size is always the current client area.
		return new Point(r.width, r.height);
	}

	protected void layout(Composite composite, boolean flushCache) {
		Rectangle r = composite.getClientArea();
		Control[] children = composite.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof VSEEditor) {
				// The editor gets the width less the ruler strip, never below zero; client width
				// 500 gives 488, width 8 gives 0.
				children[i].setBounds(r.x, r.y, Math.max(0, r.width - RULER_WIDTH), r.height);
			} else {
				// Every other child takes the 12-pixel strip at the right edge: for width 500 it
				// starts at x = 488.
				children[i].setBounds(r.x + r.width - RULER_WIDTH, r.y, RULER_WIDTH, r.height);
			}
		}
	}
}
