package com.garrino.eclipse.model;

import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.ISuspendResume;

/**************************************************************************************************
* Handles minor extension specific tasks for handling the Visual SlickEditor
**************************************************************************************************/
public interface IBreakpointUIProvider
{
	/**************************************************************************************************
	* show properties dialog for a line breakpoint
	**************************************************************************************************/
	public void showBreakpointPropertiesDialog(ILineBreakpoint breakpoint);
	
	
	/**************************************************************************************************
	* add line breakpoint
	**************************************************************************************************/
    public void createLineBreakpoint(IFile file, int lineNumber, int charStart, int charEnd, boolean Persistant);
	
	
	/**************************************************************************************************
	* breakpoint exists (or is an equivalent)
	* if it exists, returns ILineBreakpoint, otherwise returns null
	**************************************************************************************************/
	public ILineBreakpoint breakpointExists(IFile file, int lineNumber);

    /**************************************************************************************************
     * Checks whether breakpoints besides regular line breakpoints can be added
     * @param _part editorpart to check
     * @param lNum line number to verify we can add breakpoints to
     * @return true if we can create non-line breakpoints at the current line
     **************************************************************************************************/
	public boolean canAddBreakpoint(VisualSlickEditorPart _part, int lNum);
	
	/**************************************************************************************************
	* Runs to the current line
	**************************************************************************************************/
	public void runToLine(IFile _file, int lNum, ISuspendResume _thread);
	
	
	/**************************************************************************************************
	* evaluate watch expression
	**************************************************************************************************/
	public String evaluateExpression(String expression);
}
