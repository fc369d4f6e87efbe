package com.garrino.eclipse.model;

import com.garrino.editor.rte.RealTimeError;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IEditorInput;

/**************************************************************************************************
* Handles minor extension specific tasks for handling the Visual SlickEditor
**************************************************************************************************/
public interface IExtensionModel extends IAdaptable
{
	/**************************************************************************************************
	* Initializes the extension model 
	**************************************************************************************************/	
	public void init(IEditorInput _file);
	
	/**************************************************************************************************
	* Disposes of the model 
	**************************************************************************************************/	
	public void dispose();
	
	/**************************************************************************************************
	* gets the editorpart the extension model is associated with 
	**************************************************************************************************/	
	public VisualSlickEditorPart getEditorPart();
	
	/**************************************************************************************************
	* Sets the editor part associated with this model 
	**************************************************************************************************/	
	public void setEditorPart(VisualSlickEditorPart editorpart);
	
	/**************************************************************************************************
	* Returns the full file name of the file 
	**************************************************************************************************/	
	public String getFullFileName();

	/**
	 * Real time errors for the file; the base implementation returns a new array on each call.
	 */
	public RealTimeError[] getRealTimeErrors();
	
	/**
	 * Adds an error with no duplicate check in the base implementation.
	 */
	public void addRealTimeError(RealTimeError rte);
	
	/**
	 * Removes an error matched by equals in the base implementation.
	 */
	public void removeRealTimeError(RealTimeError rte);
	
	/**
	 * Drops all real time errors for the file.
	 */
	public void clearRealTimeErrors();
	
	/**
	 * Returns an empty array rather than null when there is no workspace file or the lookup fails.
	 */
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth);

	/**************************************************************************************************
	* Returns true if RTE is enabled for this editor
	**************************************************************************************************/	
	public boolean isRTEEnabled();
	
	/**************************************************************************************************
	* Returns the block comment start for the extension
	**************************************************************************************************/	
	public String getBlockCommentStart();
	
	/**************************************************************************************************
	* Returns the block comment end for the extension
	**************************************************************************************************/	
	public String getBlockCommentEnd();
	
	/**************************************************************************************************
	* Returns the regular expression for the start of a comment
	**************************************************************************************************/	
	public String getStartCommentRegEx();
	
	/**************************************************************************************************
	* gets the eclipse error markers
	**************************************************************************************************/	
	public IMarker[] getErrorMarkers();
	
	/**
	 * Empty in the base implementation.
	 */
	public void reconcileUnderLyingElement();
	
	/**************************************************************************************************
	* Returns the entire text contained in the editor 
	**************************************************************************************************/	
	public String getUnderlyingText();
	
	/**************************************************************************************************
	* Returns true if C++ refactoring is enabled
	**************************************************************************************************/	
	public boolean enableCPPRefactoring();
}
