package com.garrino.menu;

import java.util.HashMap;

/**
 * This registry holds actions for custom menu commands of which they are
 * invoked from the Java side of the environment.
 */
public class MenuActionRegistry
{
	/**
	 * Lazily created and not synchronized, so getInstance is expected to be called from one
	 * thread, such as the UI thread.
	 */
	private static MenuActionRegistry m_inst = null;
	
	/**
	 * Maps command key strings to IVSEMenuAction instances; the raw type means the casts below are
	 * unchecked.
	 */
	private HashMap m_actions = new HashMap();
	
	private MenuActionRegistry()
	{
		super();
	}
	
	/**
	 * Returns the singleton instance of the object.
	 * @return MenuActionRegistry instance
	 */
	public static MenuActionRegistry getInstance()
	{
		if (m_inst == null) {
			m_inst = new MenuActionRegistry();
		}
		return m_inst;
	}
	
	/**
	 * Releases the singleton instance.
	 *
	 */
	public static void release() { m_inst = null; }
	
	/**
	 * Method which adds an action for a particular command string.
	 * 
	 * @param cmdKey - command name
	 * @param action - instance which implements the run method
	 */
	public void addAction(String cmdKey, IVSEMenuAction action)
	{
		// A second registration for the same key replaces the first.
		m_actions.put(cmdKey, action);
	}
	
	/**
	 * For the specified command key, invoke the action.  If the key
	 * cannot be found in the hashtable, do nothing.
	 * 
	 * @param cmdKey - command to retrieve which implements the action
	 */
	public void dispatchAction(String cmdKey)
	{
		IVSEMenuAction _action = (IVSEMenuAction)m_actions.get(cmdKey);
		// Unknown or null keys are silently ignored instead of raising an error.
		if (_action != null) 
			_action.run();
	}
	
	/**
	 * Retrieves the action implementation from the hashtable.
	 * 
	 * @param key
	 * @return the IVSEMenuAction or null if not found.
	 */
	public IVSEMenuAction getAction(String key) 
	{
		return (IVSEMenuAction)m_actions.get(key);
	}
}
