package com.garrino.menu;

/**
 * Static JNI bindings; every menu call from Java goes through these native methods using integer
 * handles.
 */
public class MenuAPI {
	public static final int VS_MENU_ENABLED = 1;
	public static final int VS_MENU_SUBMENU = 2;
	/**
	 * State flags: 1 enabled, 2 submenu, 3 grayed.
	 */
	public static final int VS_MENU_GRAYED = 3;

	/**
	 * This is the number of menu items.
	 * 
	 * @param menu_handle
	 * @return
	 */
	public static native int getMenuItemCount(int menu_handle);

	/**
	 * Get the menu state.
	 * 
	 * @param handle
	 *            - the handle of the menu or sub-menu
	 * @param position
	 *            - the position
	 * @return the handle to the sub-menu
	 */
	public static native int getMenuState(int handle, int position,
			MenuState _state);

	/**
	 * Create a menu.
	 * 
	 * @param menu_handle
	 *            - the handle to the menu or sub-menu
	 * @param position
	 *            - the position of the menu
	 * @param caption
	 *            - the caption
	 * @param cmd
	 *            - the "virtual" command
	 * @return the menu handle
	 */
	public static native int createMenu(int menu_handle, int position,
			String caption, String cmd, String keyStr, String helpStr,
			String subMenuName, boolean enabled);

	/**
	 * Create a sub-menu.
	 * 
	 * @param menu_handle
	 *            - the handle to the menu or sub-menu
	 * @param position
	 *            - the position of the menu
	 * @param caption
	 *            - the caption
	 * @return the handle to the sub-menu
	 */
	public static native int createSubMenu(int menu_handle, int position,
			String caption, String submenuName);

	/**
	 * Delete a menu.
	 * 
	 * @param menu_handle
	 *            - the handle to the menu or sub-menu
	 * @param position
	 *            - the position of the menu
	 */
	public static native void deleteMenu(int menu_handle, int position);
}
