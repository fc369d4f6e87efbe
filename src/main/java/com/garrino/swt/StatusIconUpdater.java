package com.garrino.swt;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the image from the given file on the status icon of the active window, or hides it when
 * show is 0. Runs on the UI thread.
 */
public class StatusIconUpdater implements Runnable {

	private String m_iconFileName;
	private int m_show;

	public StatusIconUpdater(String iconFileName, int show) {
		m_iconFileName = iconFileName;
		m_show = show;
	}

	public void run() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window or no status icon in it, nothing changes.
		Label label = window == null ? null : StatusIcon.getControl(window);
		if (label == null) {
			return;
		}
		Image old = label.getImage();
		Image image = null;
		// A null or empty file name hides the icon, just as show 0 does.
		if (m_show != 0 && m_iconFileName != null && m_iconFileName.length() > 0) {
			image = new Image(label.getDisplay(), m_iconFileName);
		}
		label.setImage(image);
		label.setVisible(image != null);
		// The old image is disposed only after the label holds the new one, so the label never
		// shows a disposed image.
		if (old != null) {
			old.dispose();
		}
		// Relayout so the trim picks up the label's new size and visibility.
		label.getParent().layout(true);
	}
}
