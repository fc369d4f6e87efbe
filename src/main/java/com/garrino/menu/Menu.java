/*
 * Wraps an integer native menu handle as an IMenu. Structural calls go straight to MenuAPI with
 * that handle, while caption, command and position come from the MenuState held in m_state.
 */
package com.garrino.menu;

class Menu implements IMenu {
	private MenuState m_state;

	private int m_handle;

	/**
	 * A separator is an ordinary item whose caption is "-". MenuFactory.buildXMLMenu recognises
	 * separators by that caption when it scans items from getItemAt.
	 */
	public void createSeperator(int pos) {
		createMenu(pos, "-", "nothing", "", true);
	}
	public void deleteMenu(int position) {
		MenuAPI.deleteMenu(m_handle, position);
	}
	/**
	 * @return Returns the caption.
	 */
	public String getCaption() {
		return m_state.caption;
	}
	public String getCommand() {
		return m_state.command;
	}

	public Menu(int handle) {
		m_handle = handle;
		m_state = new MenuState();
	}

	public Menu(int handle, MenuState state) {
		m_handle = handle;
		m_state = state;
	}

	public IMenu createMenu(int position, String name, String cmdId, String helpString, boolean enabled) {
		MenuAPI.createMenu(m_handle, position, name, cmdId, "nothing",
				helpString, "javaMenus", enabled);
		return new Menu(0);
	}
	public IMenu createSubMenu(int position, String name) {
		int handle = MenuAPI.createSubMenu(m_handle, position, name,
				"EclipseMenus");
		// Caption and position are set here on the local state, since nothing reads the new
		// sub-menu's state back from the native side.
		Menu ret = new Menu(handle);
		ret.m_state.caption = name;
		ret.m_state.position = position;
		return ret;
	}

	/**
	 * @param itemIndex
	 * @return
	 */
	public IMenu getItemAt(int itemIndex) {
		// The native call fills _state for the item at itemIndex and returns that item's sub-menu
		// handle.
		MenuState _state = new MenuState();
		int handle = MenuAPI.getMenuState(m_handle, itemIndex, _state);
		return new Menu(handle, _state);
	}
	/**
	 * @return Returns the handle.
	 */
	public int getHandle() {
		return m_handle;
	}
	/**
	 * @return Returns the position.
	 */
	public int getPosition() {
		return m_state.position;
	}
	/**
	 * @return Returns the count.
	 */
	public int getItemCount() {
		// Asked natively on each call, so the count includes items added or deleted since the last
		// call.
		return MenuAPI.getMenuItemCount(m_handle);
	}
}
