/*
 * Turns each key from MenuResourceKeys into its caption text by calling
 * VSECorePlugin.getResourceString in the static initializer. Every lookup therefore runs once,
 * when the class is first used, and later changes to the resources are not picked up unless a
 * field is reassigned. The fields are public, static and not final, so any code can overwrite a
 * caption at run time. An exception thrown by any of these lookups makes class initialization
 * fail.
 */
package com.garrino.menu;

import com.garrino.core.VSECorePlugin;

/**
 * Resource properties for the VSE context menu. 
 */
public class MenuValues {

	/**
	 * Source and refactoring captions. Each field reads the KEY_ constant with the same suffix, so
	 * a new caption needs a key there and a matching line here.
	 */
	public static String SOURCE = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_SOURCE);
	public static String REFACTOR = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_REFACTOR);
	public static String MOVE = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_MOVE);
	public static String CHANGE_SIGNATURE = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_CHANGE_SIGNATURE);
	public static String CONVERT_ANON_TO_NESTED = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_CONVERT_ANON_TO_NESTED);
	public static String MOVE_MEMBER = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_MOVE_MEMBER);
	
	public static String PULL_UP = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_PULL_UP);
	public static String PUSH_DOWN = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_PUSH_DOWN);
	public static String EXTRACT_IFACE = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_EXTRACT_IFACE);
	public static String USE_SUPER = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_USE_SUPER);
	public static String INLINE = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_INLINE);
	public static String INTRO_FACTORY = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_INTRO_FACTORY);
	
	/**
	 * Comment, format and import captions; FORMAT reads the key whose resource name is beautify.
	 */
	public static String COMMENT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_COMMENT);
	public static String UNCOMMENT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_UNCOMMENT);
	public static String BLOCK = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_BLOCK);
	public static String UNBLOCK = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_UNBLOCK);
	public static String FORMAT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_FORMAT);
	public static String ORG_IMPS = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_ORG_IMPS);
	public static String COMPACT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_COMPACT);
	
	/**
	 * Code generation captions, declared in the same order as their keys.
	 */
	public static String OVERRIDE_METHODS = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_OVERRIDE_METHODS);
	public static String GETTER_SETTER = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_GETTER_SETTER);
	public static String DELETEGATES= VSECorePlugin.getResourceString(MenuResourceKeys.KEY_DELETEGATES);
	public static String CTOR_FROM_FIELDS = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_CTOR_FROM_FIELDS);
	public static String CTOR_FROM_SUPER= VSECorePlugin.getResourceString(MenuResourceKeys.KEY_CTOR_FROM_SUPER);
	public static String EXTERN_STRINGS= VSECorePlugin.getResourceString(MenuResourceKeys.KEY_EXTERN_STRINGS);
	public static String ENCAPSULATE_FIELD= VSECorePlugin.getResourceString(MenuResourceKeys.KEY_ENCAPSULATE_FIELD);

	/**
	 * Marker captions. ENABLE_BREAKPOINT and DISABLE_BREAKPOINT appear in the reverse order of
	 * their keys, which has no effect because each field names its own key.
	 */
	public static String ADD_BOOKMARK = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_ADD_BOOKMARK);
	public static String REMOVE_BOOKMARK = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_REMOVE_BOOKMARK);
	public static String ADD_TASK = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_ADD_TASK);
	public static String REMOVE_TASK = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_REMOVE_TASK);
	public static String ADD_BREAKPOINT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_ADD_BREAKPOINT);
	public static String REMOVE_BREAKPOINT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_REMOVE_BREAKPOINT);
	public static String BREAKPOINT_PROPERTIES = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_BREAKPOINT_PROPERTIES);
	public static String ENABLE_BREAKPOINT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_ENABLE_BREAKPOINT);
	public static String DISABLE_BREAKPOINT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_DISABLE_BREAKPOINT);

	/**
	 * Captions for switching editors; like the others, they are fixed once the class has loaded.
	 */
	public static String SWITCH_TO_JDT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_SWITCH_TO_JDT);
	public static String SWITCH_TO_CDT = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_SWITCH_TO_CDT);
	public static String SWITCH_TO_PLUGIN_EDITOR = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_SWITCH_TO_PLUGIN_EDITOR);
	public static String SWITCH_TO_ANT_EDITOR = VSECorePlugin.getResourceString(MenuResourceKeys.KEY_SWITCH_TO_ANT_EDITOR);

}
