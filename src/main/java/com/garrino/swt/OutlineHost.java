/*
 * Hosts an outline form named by a prefix plus a class-wide counter; activation makes it the
 * manager's active outline, and dispose unregisters it before disposing the form.
 */
package com.garrino.swt;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.widgets.Composite;

public class OutlineHost extends SWTForm {

	private static final String CONTROL_PREFIX = "ctlEclipseProcTreeForm";
	private static int s_instCount = 1;
	private String m_name;
	
	public OutlineHost(Composite parent, int style) {
		super(parent, style, CONTROL_PREFIX + s_instCount);
		
		// Read before the increment, so it equals the superclass name; the first host ends in 1.
		m_name = CONTROL_PREFIX + s_instCount;
		s_instCount++;
	}


	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
	 */
	public void widgetDisposed(DisposeEvent e) {
		super.widgetDisposed(e);
		
	}
	
	public void onActivate()
	{
		OutlineManager.getInstance().setActiveOutline(this);
	}

	public void dispose()
	{
		OutlineManager.getInstance().destroyOutlineHost(this);
		
		super.dispose();
	}
	
	public String getControlName()
	{
		return m_name;
	}
}
