/*
 * Holds the lookup keys for the context menu's captions as string constants, each under the shared
 * com.garrino.menu prefix. MenuValues passes every key to VSECorePlugin.getResourceString to get
 * the caption shown to the user, so each key here must match an entry in the plugin's resources.
 * The keys fall into three groups: source and refactoring commands; bookmark, task and breakpoint
 * commands; and commands that switch to another editor.
 */
package com.garrino.menu;

/**
 * All message keys required by the VSE context menu.
 */
public class MenuResourceKeys {

	/**
	 * Keys for the source and refactoring entries. The last segment of each value is the resource
	 * name, and it need not match the constant's name: KEY_FORMAT, for example, uses beautify.
	 */
	public static final String KEY_SOURCE = "com.garrino.menu.source";
	public static final String KEY_REFACTOR = "com.garrino.menu.refactor";
	public static final String KEY_MOVE = "com.garrino.menu.move";
	public static final String KEY_CHANGE_SIGNATURE = "com.garrino.menu.changeSignature";
	public static final String KEY_CONVERT_ANON_TO_NESTED = "com.garrino.menu.anonToNested";
	public static final String KEY_MOVE_MEMBER = "com.garrino.menu.moveMember";
	public static final String KEY_PULL_UP = "com.garrino.menu.pullUp";
	public static final String KEY_PUSH_DOWN = "com.garrino.menu.pushDown";
	public static final String KEY_EXTRACT_IFACE = "com.garrino.menu.extractIface";
	public static final String KEY_USE_SUPER = "com.garrino.menu.useSuper";
	public static final String KEY_INLINE = "com.garrino.menu.inline";
	public static final String KEY_INTRO_FACTORY = "com.garrino.menu.introduceFactory";
	public static final String KEY_COMMENT = "com.garrino.menu.comment";
	public static final String KEY_UNCOMMENT = "com.garrino.menu.uncomment";
	public static final String KEY_BLOCK = "com.garrino.menu.blockComment";
	public static final String KEY_UNBLOCK = "com.garrino.menu.blockUncomment";
	public static final String KEY_FORMAT = "com.garrino.menu.beautify";
	public static final String KEY_ORG_IMPS = "com.garrino.menu.organizeImports";
	public static final String KEY_COMPACT = "com.garrino.menu.compact";
	public static final String KEY_OVERRIDE_METHODS = "com.garrino.menu.overrideMethods";
	public static final String KEY_GETTER_SETTER = "com.garrino.menu.getterSetter";
	public static final String KEY_DELETEGATES = "com.garrino.menu.deletegates";
	public static final String KEY_CTOR_FROM_FIELDS = "com.garrino.menu.ctorFields";
	public static final String KEY_CTOR_FROM_SUPER = "com.garrino.menu.ctorSuper";
	public static final String KEY_EXTERN_STRINGS = "com.garrino.menu.externString";
	public static final String KEY_ENCAPSULATE_FIELD = "com.garrino.menu.encapsulateField";

	/**
	 * Keys for marker commands: adding and removing bookmarks and tasks, and adding, removing,
	 * enabling, disabling and editing properties of breakpoints.
	 */
	public static final String KEY_ADD_BOOKMARK = "com.garrino.menu.addBookmark";
	public static final String KEY_REMOVE_BOOKMARK = "com.garrino.menu.removeBookmark";
	public static final String KEY_ADD_TASK = "com.garrino.menu.addTask";
	public static final String KEY_REMOVE_TASK = "com.garrino.menu.removeTask";
	public static final String KEY_ADD_BREAKPOINT = "com.garrino.menu.addBreakpoint";
	public static final String KEY_REMOVE_BREAKPOINT = "com.garrino.menu.removeBreakpoint";
	public static final String KEY_DISABLE_BREAKPOINT = "com.garrino.menu.disableBreakpoint";
	public static final String KEY_ENABLE_BREAKPOINT = "com.garrino.menu.enableBreakpoint";
	public static final String KEY_BREAKPOINT_PROPERTIES = "com.garrino.menu.breakpointProperties";

	/**
	 * Keys for entries that hand the file to another kind of editor; MenuValues resolves them like
	 * the rest.
	 */
	public static final String KEY_SWITCH_TO_JDT = "com.garrino.menu.switchToJDT";
	public static final String KEY_SWITCH_TO_CDT = "com.garrino.menu.switchToCDT";
	public static final String KEY_SWITCH_TO_PLUGIN_EDITOR = "com.garrino.menu.switchToPluginEditor";
	public static final String KEY_SWITCH_TO_ANT_EDITOR = "com.garrino.menu.switchToANTEditor";

}
