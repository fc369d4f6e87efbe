package com.garrino.eclipse.model;

import com.garrino.eclipse.SlickEditorInput;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**************************************************************************************************
* Handles minor extension specific tasks for handling the Visual SlickEditor
**************************************************************************************************/
public class DefaultExtensionModel extends AbstractExtensionModel
{
	/**
	 * Adds nothing to the base behavior; it only delegates to the superclass.
	 */
	public void setEditorPart(VisualSlickEditorPart editorpart)
	{
		super.setEditorPart(editorpart);
	}

	/**************************************************************************************************
	* Initializes the extension model 
	**************************************************************************************************/	
	public void init(IEditorInput _input)
	{
        super.init(_input);
	}
	
	/**************************************************************************************************
	* Returns the file name the editor loads from
	**************************************************************************************************/	
	public String getLoadFromFileName()
	{
		// Workspace files with no local location fall through and return null.
		if (editorInput instanceof IFileEditorInput)
		{
			if (((IFileEditorInput)editorInput).getFile().getLocation()!=null)
			{
				return ((IFileEditorInput)editorInput).getFile().getLocation().toOSString();
			}
		}
		else if (editorInput instanceof SlickEditorInput)
		{
			return ((SlickEditorInput)editorInput).getSlickFileURL();
		}
		// Returns null, not an empty string, for inputs it cannot map; callers must check for it.
		return null;		
	}
	
	/**************************************************************************************************
	* Returns the block comment start for the extension 
	**************************************************************************************************/	
	public String getBlockCommentStart()
	{
		// The default model defines no comment syntax, so all three comment getters return empty
		// strings.
		return "";
	}
	
	/**************************************************************************************************
	* Returns the block comment end for the extension
	**************************************************************************************************/	
	public String getBlockCommentEnd()
	{
		return "";
	}
	
	/**************************************************************************************************
	* Returns the regular expression for the start of a comment
	**************************************************************************************************/	
	public String getStartCommentRegEx()
	{
		return "";
	}

}
