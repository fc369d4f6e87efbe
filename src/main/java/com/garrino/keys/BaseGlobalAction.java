/*
 * Base for global handlers: always enabled, with a helper that looks up the active editor part.
 */
package com.garrino.keys;

import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.Action;

public class BaseGlobalAction extends Action {
	protected VisualSlickEditorPart m_part = null;
	public boolean isEnabled() {
		return true;
	}
	/**
	 * m_part is null whenever this returns false.
	 */
	protected boolean updatePart() {
		m_part = VSECorePlugin.getDefault().getActiveEditorPart();
		return (m_part != null);
	}
}
