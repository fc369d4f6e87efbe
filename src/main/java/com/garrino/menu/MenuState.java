/*
 * Mutable holder for one menu entry's category, caption, command, help data and position.
 */
package com.garrino.menu;

public class MenuState {
	
	public String category;
	public String caption;
	public String command;
	public String helpCommand;
	public String helpString;
	public int    position;

}
