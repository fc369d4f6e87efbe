package com.garrino.editor;

import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Listens for perspective switches on the workbench page that hosts one GarriNo editor part.
 */
public class VSEPerspectiveListener implements IPerspectiveListener {
	private VisualSlickEditorPart m_part;

	public VSEPerspectiveListener(VisualSlickEditorPart part) {
		m_part = part;
	}

	@Override
	public void perspectiveActivated(IWorkbenchPage page,
			IPerspectiveDescriptor perspective) {
		// On every activation, asks GarriNo to reposition the text of this part's window, looked
		// up by its wid.
		GarriNoSystem.getInstance().vsexecute(0, "eclipse_reposition_text "
				+ m_part.getwid(), "D");
	}

	/**
	 * Perspective changes other than activation are ignored.
	 */
	@Override
	public void perspectiveChanged(IWorkbenchPage page,
			IPerspectiveDescriptor perspective, String changeId) {
	}
}
