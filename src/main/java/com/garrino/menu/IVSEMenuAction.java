package com.garrino.menu;

/**
 * A menu action class which is referenced in the
 * property file which defines all of the menu actions
 * to be executed in GarriNo, i.e., GarriNo gets
 * launched in the Java context and an instance of this
 * class is contructed.
 * <P>
 * The run method is called from the action listener
 * when the menu item is selected.
 * <P>
 * The resource bundle which maintains the menu strings
 * and actions (menu.properties) is in the com.garrino.menu
 * package.  This menu.properties must be included as a resource
 * in the plugin.xml for the core GarriNo plugin.
 */
public interface IVSEMenuAction {

	/**
	 * Called with no arguments when the item is chosen; any context must be held by the
	 * implementing instance.
	 */
	public void run();
}
