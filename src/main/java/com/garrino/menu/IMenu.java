package com.garrino.menu;

public interface IMenu {
	/**
	 * Position constants for the insert methods; POSITION_LAST appends.
	 */
	public static final int POSITION_FIRST = 0;
	public static final int POSITION_LAST = -1;
	public IMenu getItemAt(int itemIndex);
	/**
	 * @return Returns the handle.
	 */
	public int getHandle();
	/**
	 * @return Returns the caption.
	 */
	public String getCaption();
	/**
	 * @return Returns the position.
	 */
	public int getPosition();
	/**
	 * @return Returns the count.
	 */
	public int getItemCount();
	/**
	 * Returns a wrapper around the new submenu's native handle, so items can be added to it
	 * afterwards.
	 */
	public IMenu createSubMenu(int pos, String name);
	public IMenu createMenu(int position, String name, String cmdId, String helpString, boolean enabled);
	public void createSeperator(int pos);
	public void deleteMenu(int position);
	public String getCommand();
	
}
