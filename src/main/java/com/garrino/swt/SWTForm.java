package com.garrino.swt;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite that hosts a named GarriNo form. Each form gets its own window id, which the
 * GarriNo macros use to address it.
 */
public class SWTForm extends Composite implements DisposeListener {

	/**
	 * Window ids of forms are numbered here, in a range apart from the editor controls' ids.
	 */
	private static int s_nextWid = 0x10000;

	private int m_wid;

	public SWTForm(Composite parent, int style, String formName) {
		super(parent, style);
		// Each form takes the next id from a static counter that only grows, so no two forms get
		// the same id.
		m_wid = s_nextWid++;
		addDisposeListener(this);
	}

	public void widgetDisposed(DisposeEvent e) {
		// A disposed form reports id 0.
		m_wid = 0;
	}

	public int getwid() {
		return m_wid;
	}
}
