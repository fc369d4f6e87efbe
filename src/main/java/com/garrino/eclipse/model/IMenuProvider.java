package com.garrino.eclipse.model;

import com.garrino.menu.IMenu;
import com.garrino.swt.LineInfo;

/**************************************************************************************************
* Handles minor extension specific tasks for handling the Visual SlickEditor
**************************************************************************************************/
public interface IMenuProvider
{
	/**************************************************************************************************
	* Creates the context menu
	**************************************************************************************************/
	public void createMenu(IMenu menu, LineInfo lineNum);

	
}
