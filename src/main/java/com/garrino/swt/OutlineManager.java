package com.garrino.swt;

import com.garrino.eclipse.GarriNoSystem;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class manages the Eclipse UI outline for both GarriNo 
 * and Eclipse parse tree operations.
 *
 */
public class OutlineManager {

	private static OutlineManager m_inst = null;
	private OutlineHost m_active;
	private ArrayList m_outlines = new ArrayList();
	private static final String PROCTREE_SETFORMNAME = "proctree_setFormName";
	private static final String PROCTREE_SETFORMNAME_ = "proctree_setFormName ";
	private static final String EMPTY_STRING = "";
	private static final String MACRO_CREATE = "eclipse_createProcTree "; 

	private OutlineManager() {
		super();
	}
	/**
	 * This lazy singleton is unsynchronized. Calling release and then getInstance yields a fresh
	 * manager, and any earlier active outline and list are lost.
	 */
	public static OutlineManager getInstance()
	{
		if(m_inst == null)
		{
			m_inst = new OutlineManager();
		}
		
		return m_inst;
	}
	public static void release()
	{
		m_inst = null;
	}
	public synchronized void setActiveOutline(OutlineHost active)
	{
		m_active = active;
		// The editor's proc tree is pointed at the control name of the host that was just
		// activated.
		GarriNoSystem.getInstance().vsexecute(0, PROCTREE_SETFORMNAME_ + active.getControlName(), "D");
	}
	
	public OutlineHost getActiveOutline()
	{
		return m_active;
	}

	public OutlineHost createOutlineHost(Composite parent)
	{
		final OutlineHost _ret = new OutlineHost(parent, SWT.NONE);
		
		// The new widget's wid is passed to the macro so the editor builds the proc tree inside
		// that control.
		GarriNoSystem.getInstance().vsexecute(0,
				MACRO_CREATE + _ret.getwid(), "");
		
		m_outlines.add(_ret);
		
		return _ret;
	}
	/**
	 * Removes the host from m_outlines; when it is the active host, m_active is cleared and the
	 * editor-side form name is reset with an empty string.
	 */
	public synchronized void destroyOutlineHost(OutlineHost outline)
	{
		//reset the form name if the active host is being destroyed
		if(outline.equals(m_active))
		{
			GarriNoSystem.getInstance().vsexecute(0, PROCTREE_SETFORMNAME, EMPTY_STRING);
			m_active = null;
		}
		m_outlines.remove(outline);
	}
}
