package com.garrino.swt;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * The Outline page of a GarriNo editor. Its control is an OutlineHost, in which GarriNo draws
 * the procedure tree; activation and disposal go through the OutlineManager.
 */
public class ProcTreeContentOutlinePage extends Page implements IContentOutlinePage {

	private OutlineHost m_host;

	/**
	 * The part is not kept; nothing on this page reads it.
	 */
	public void setWorkbenchPart(IWorkbenchPart part) {
	}

	/**
	 * A new host is made each time the Outline view shows this page, so closing and reopening
	 * the view works on the same page.
	 */
	public void createControl(Composite parent) {
		m_host = OutlineManager.getInstance().createOutlineHost(parent);
	}

	public Control getControl() {
		// Null before createControl and after dispose.
		return m_host;
	}

	public void setFocus() {
		// The host can be disposed along with the Outline view before the page; calling setFocus
		// on a disposed widget would throw.
		if (m_host != null && !m_host.isDisposed()) {
			m_host.setFocus();
			// onActivate runs on every focus, after focus has been set.
			m_host.onActivate();
		}
	}

	public void dispose() {
		if (m_host != null && !m_host.isDisposed()) {
			m_host.dispose();
		} else if (m_host != null) {
			// The Outline view disposed the host along with its page book.
			OutlineManager.getInstance().destroyOutlineHost(m_host);
		}
		// Cleared so a later createControl starts fresh and a second dispose leaves the host
		// alone.
		m_host = null;
		super.dispose();
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
	}

	/**
	 * The page offers no selection: it is always empty, and listeners are neither kept nor called.
	 */
	public ISelection getSelection() {
		return StructuredSelection.EMPTY;
	}

	public void setSelection(ISelection selection) {
	}
}
