/*
 * Gathers GarriNo macro command strings as public static final String constants, so code can name
 * a macro by constant instead of repeating the literal. Most values are a single command word;
 * some also carry options or arguments after that word. Several constants hold identical strings,
 * so a value alone cannot tell those constants apart.
 */
package com.garrino.eclipse.actions;

/**
 * Predefined GarriNo macro names.
 */
public class VSEMacros
{

	/**
	 * Each value is a compile-time constant, so Java copies the literal into every class that
	 * reads it. After changing a value here, recompile all code that uses it, or that code keeps
	 * the old string.
	 */
	public static final String MACRO_FIND_IN_FILES      = "eclipse-find-in-files";
	/**
	 * Holds the same string as MACRO_FILEDIFF. Both constants therefore name one macro, and an
	 * equals test against either matches both; changing only one of them makes them differ.
	 */
	public static final String MACRO_DIFF               = "diff";
	/**
	 * The eclipse- prefix appears only here, in MACRO_FIND_IN_FILES and in MACRO_UPDATE_EDITOR;
	 * every other value lacks it.
	 */
	public static final String MACRO_HISTORY_DIFF       = "eclipse-history-diff";
	public static final String MACRO_COPY_WORD          = "copy-word";
	public static final String MACRO_EXPORT_HTML        = "export-html";
	public static final String MACRO_CONFIG             = "config";
	public static final String MACRO_LOAD               = "load";
	public static final String MACRO_LOAD_MODULE        = "gui-load";
	public static final String MACRO_UNLOAD             = "gui-unload";
	public static final String MACRO_RECORD             = "record-macro-toggle";
	public static final String MACRO_EXECUTE_LAST       = "record-macro-end-execute";
	public static final String MACRO_SAVE_LAST          = "gui-save-macro";
	public static final String MACRO_LIST               = "list-macros";
	public static final String MACRO_LIST_USER_LOADED   = "gui-list-macfiles";
	public static final String MACRO_LIST_BUFFERS       = "list-buffers";
	public static final String MACRO_EDIT_ASSOCIATED_FILE="edit-associated-file";
	public static final String MACRO_COOL_FEATURES      = "cool-features";
	public static final String MACRO_WHAT_IS            = "what-is";
	public static final String MACRO_WHERE_IS           = "where-is";
	public static final String MACRO_SET_VARIABLE       = "gui-set-var";
	public static final String MACRO_FIND_SLICKC_ERR    = "find-error";
	public static final String MACRO_FIND_SLICKC_PROC   = "gui-find-proc";
	public static final String MACRO_INSERT_MENU_FROM_SOURCE="insert-object";
	public static final String MACRO_MENUS              = "open-menu";
	public static final String MACRO_GRID               = "gui-grid";
	public static final String MACRO_LOAD_AND_RUN_FORM  = "run-selected";
	public static final String MACRO_SELECTED_FORM      = "show-selected";
	public static final String MACRO_OPEN_FORM          = "open-form";
	public static final String MACRO_NEW_FORM           = "new-form";
	/**
	 * This value is a whole command line rather than a bare name: the word show, then options,
	 * then a form name. MACRO_GENERAL, MACRO_HISTORY, MACRO_PROXY_SETTINGS, MACRO_URL_MAPPING,
	 * MACRO_FONT, MACRO_COLOR_CODING, MACRO_REDEFINE_KEYS and MACRO_FILE_OPTIONS have the same
	 * shape. Their option sets and option order vary, for example show -mdi -modal in MACRO_FONT
	 * and an extra -xy in MACRO_URL_MAPPING.
	 */
	public static final String MACRO_EMULATION          = "show -modal -mdi _emulation_form";
	public static final String MACRO_GENERAL            = "show -modal _config_form";
	public static final String MACRO_POP_BOOKMARK       = "pop-bookmark";
	public static final String MACRO_PUSH_BOOKMARK      = "push-bookmark";
	public static final String MACRO_SET_BOOKMARK       = "set-bookmark";
	public static final String MACRO_TOGGLE_BOOKMARK    = "toggle-bookmark";
	public static final String MACRO_BOOKMARK_STACK     = "bookmark-stack";
	public static final String MACRO_GOTO_DEFINITION    = "push-tag";
	public static final String MACRO_GOTO_REFERENCE     = "push-ref";
	public static final String MACRO_GOTO_LINE          = "gui-goto-line";
	public static final String MACRO_GOTO_OFFSET        = "gui-seek";
	/**
	 * Holds the same string as MACRO_MATCH_PAREN further down, so the two constants are
	 * interchangeable.
	 */
	public static final String MACRO_GOTO_PAREN         = "find-matching-paren";
	/**
	 * Holds the same string as MACRO_TAGGING_OPTIONS, so both names lead to one macro.
	 */
	public static final String MACRO_TAG_FILE           = "gui-make-tags";
	public static final String MACRO_OPEN               = "gui-open";
	public static final String MACRO_ABOUT              = "vsversion";
	public static final String MACRO_LMW                = "lmw";
	/**
	 * Duplicates MACRO_DIFF; see the note there before changing either one.
	 */
	public static final String MACRO_FILEDIFF           = "diff";
	public static final String MACRO_FILEMERGE          = "merge";
	public static final String MACRO_GUI_BEAUTIFY       = "gui-beautify";
	public static final String MACRO_BEAUTIFY           = "beautify";
	public static final String MACRO_SORT               = "gui-sort";
	public static final String MACRO_COMPLETE_NEXT      = "complete-next";
	public static final String MACRO_COMPLETE_PREV      = "complete-prev";
	public static final String MACRO_MATCH_PAREN        = "find-matching-paren";
	public static final String MACRO_ADD_SELECTED       = "add";
	public static final String MACRO_EVALUATE_EXPRESSION= "calculator";
	public static final String MACRO_SHELL              = "dos";
	public static final String MACRO_FILE_BROWSER       = "explore";
	public static final String MACRO_HISTORY            = "show -modal -mdi _history_form";
	public static final String MACRO_PROXY_SETTINGS     = "show -modal -mdi _url_proxy_form";
	public static final String MACRO_URL_MAPPING        = "show -modal -xy -mdi _urlmappings_form";
	public static final String MACRO_FONT               = "show -mdi -modal _font_config_form";
	public static final String MACRO_COLOR              = "color";
	public static final String MACRO_TOGGLE_AF          = "adaptive-format-toggle";
	public static final String MACRO_COLOR_CODING       = "show -modal _cc_form";
	public static final String MACRO_ALIAS              = "alias";
	public static final String MACRO_TAGGING_OPTIONS    = "gui-make-tags";
	public static final String MACRO_REDEFINE_KEYS      = "show -modal -mdi _rc_keys_form";
	public static final String MACRO_KEYBINDINGS        = "gui-bind-to-key";
	public static final String MACRO_FILE_OPTIONS       = "show -mdi -modal _file_options_form";
	public static final String MACRO_FILE_EXTENSION_SETUP="setupext";
	public static final String MACRO_FIND               = "gui-find";
	public static final String MACRO_FIND_SYMBOL        = "activate-find-symbol";
	public static final String MACRO_FIND_REPLACE       = "gui-replace";
	public static final String MACRO_REFLOW_PARA        = "reflow-paragraph";
	public static final String MACRO_REFLOW_SELECT      = "reflow-selection";
	public static final String MACRO_FORMAT_COLS        = "format-columns";
	public static final String MACRO_COMMENT_BOX        = "box";
	public static final String MACRO_COMMENT_LINE       = "comment";
	public static final String MACRO_UNCOMMENT_LINE     = "comment-erase";
	public static final String MACRO_COMMENT_SETUP      = "comment-setup";
	public static final String MACRO_XMLHTML_CUR_DOC_SETUP="xml-html-document-options";
	public static final String MACRO_XMLHTML_TOGGLE_XML = "xml-formatting-toggle";
	public static final String MACRO_XMLHTML_TOGGLE_XML_CW = "xml-contentwrap-toggle";
	public static final String MACRO_XMLHTML_TOGGLE_XML_TL = "xml-taglayout-toggle";
	public static final String MACRO_XMLHTML_TOGGLE_HTML = "html-formatting-toggle";
	public static final String MACRO_XMLHTML_TOGGLE_HTML_CW = "html-contentwrap-toggle";
	public static final String MACRO_XMLHTML_TOGGLE_HTML_TL = "html-taglayout-toggle";
	public static final String MACRO_COMMENT_WRAP_TOGGLE= "comment-wrap-toggle";
	/**
	 * The value includes a fixed argument after the command word, so every use of this constant
	 * passes that same argument; to vary it, a caller would have to build its own string.
	 */
	public static final String MACRO_OVERRIDE_METHOD    = "override-method 0";
	public static final String MACRO_JAVADOC_COMMENTS   = "javadoc_editor";
	public static final String MACRO_SELECT_MODE        = "select-mode";
	public static final String MACRO_GUI_TABS           = "gui-tabs";
	public static final String MACRO_GUI_MARGINS        = "gui-margins";
	public static final String MACRO_INDENT_TABS        = "indent-with-tabs-toggle";
	public static final String MACRO_WORD_WRAP          = "word-wrap-toggle";
	public static final String MACRO_SOFT_WRAP          = "softwrap-toggle";
	public static final String MACRO_GUI_JUSTIFIY       = "gui-justify";
	public static final String MACRO_READ_ONLY          = "read-only-mode-toggle";
	public static final String MACRO_SELECTIVE_DISPLAY  = "selective-display";
	public static final String MACRO_HIDE_COMMENTS      = "hide-all-comments";
	public static final String MACRO_HIDE_CODE_BLOCK    = "hide-code-block";
	public static final String MACRO_HIDE_SELECTION     = "hide-selection";
	public static final String MACRO_SHOW_PROCS         = "show-procs";
	public static final String MACRO_SHOW_ALL           = "show-all";
	/**
	 * The refactoring constants from here through MACRO_REFACTOR_OPTIONS all have values that
	 * begin with refactor-.
	 */
	public static final String MACRO_REFACTOR_RENAME    = "refactor-rename";
	public static final String MACRO_REFACTOR_ENCAPSULATE= "refactor-encapsulate";
	public static final String MACRO_REFACTOR_MOVE_METHOD= "refactor-move-method";
	public static final String MACRO_REFACTOR_MOVE_FIELD= "refactor-move-field";
	public static final String MACRO_REFACTOR_STATIC_TO_INSTANCE_FIELD="refactor-static-to-instance-method";
	public static final String MACRO_REFACTOR_GLOBAL_TO_FIELD="refactor-global-to-field";
	public static final String MACRO_REFACTOR_LOCAL_TO_FIELD="refactor-local-to-field";
	public static final String MACRO_REFACTOR_REPLACE_LITERAL="refactor-replace-literal";
	public static final String MACRO_REFACTOR_STD_METHODS="refactor-standard-methods";
	public static final String MACRO_REFACTOR_MODIFY_PARAMS="refactor-modify-params";
	public static final String MACRO_REFACTOR_PUSH_DOWN = "refactor-push-down";
	public static final String MACRO_REFACTOR_PULL_UP   = "refactor-pull-up";
	public static final String MACRO_REFACTOR_EXTRACT_CLASS="refactor-extract-class";
	public static final String MACRO_REFACTOR_EXTRACT_SUPER_CLASS="refactor-extract-super-class";
	public static final String MACRO_REFACTOR_PARSE     = "refactor-parse";
	public static final String MACRO_REFACTOR_OPTIONS   = "refactor-options";
	public static final String MACRO_MFUNDO             = "mfundo";
	public static final String MACRO_MFREDO             = "mfredo";
	public static final String MACRO_PRINT              = "gui-print";
	public static final String MACRO_INCREMENTAL_SEARCH = "i-search";
	public static final String MACRO_REVERSE_INCREMENTAL_SEARCH="reverse-i-search";
	public static final String MACRO_FIND_NEXT          = "find-next";
	public static final String MACRO_FIND_PREV          = "find-prev";
	public static final String MACRO_LIST_CLIPBOARDS    = "list-clipboards";
	public static final String MACRO_APPEND_CLIPBOARD   = "append-to-clipboard";
	public static final String MACRO_APPEND_CUT         = "append-cut";
	public static final String MACRO_INSERT_LITERAL     = "insert-literal";
	public static final String MACRO_LCASE              = "lowcase-selection";
	public static final String MACRO_UCASE              = "upcase-selection";
	public static final String MACRO_FILTER_SELECTION   = "filter-command";
	public static final String MACRO_ENUMERATE          = "gui-enumerate";
	public static final String MACRO_ADJUST_BLOCK       = "adjust-block-selection";
	public static final String MACRO_OVERLAY_BLOCK      = "overlay-block-selection";
	public static final String MACRO_SHIFT_RIGHT        = "shift-selection-right";
	public static final String MACRO_SHIFT_LEFT         = "shift-selection-left";
	/**
	 * This value runs in the opposite direction from the six that follow: it is
	 * copy-ucn-as-unicode, while those are copy-unicode-as- followed by a target suffix.
	 */
	public static final String MACRO_CPY_UCN_UNI        = "copy-ucn-as-unicode";
	public static final String MACRO_UNI_TO_CPP         = "copy-unicode-as-c";
	public static final String MACRO_UNI_TO_REGEX       = "copy-unicode-as-regex";
	public static final String MACRO_UNI_TO_JAVA        = "copy-unicode-as-java";
	public static final String MACRO_UNI_TO_UCN         = "copy-unicode-as-ucn";
	public static final String MACRO_UNI_TO_SGML_HEX    = "copy-unicode-as-xml";
	public static final String MACRO_UNI_TO_SGML_DEC    = "copy-unicode-as-xmldec";
	public static final String MACRO_BLOCK_INS          = "block-insert-mode";
	public static final String MACRO_TABS_SPACES        = "convert-tabs2spaces";
	public static final String MACRO_SPACES_TABS        = "convert_spaces2tabs";
	public static final String MACRO_HEX                = "hex";
	public static final String MACRO_LINE_HEX           = "linehex";
	public static final String MACRO_SPEC_CHARS         = "view-specialchars-toggle";
	public static final String MACRO_NEWLINE_CHARS      = "view-nlchars-toggle";
	public static final String MACRO_TAB_CHARS          = "view-tabs-toggle";
	public static final String MACRO_SPACES             = "view-spaces-toggle";
	public static final String MACRO_LINE_NUMS          = "view-line-numbers-toggle";
	public static final String MACRO_DESELECT           = "deselect";
	public static final String MACRO_SELECT_ALL         = "select-all";
	public static final String MACRO_SELECT_PROC        = "select-proc";
	public static final String MACRO_SELECT_CODE_BLOCK  = "select-code-block";
	public static final String MACRO_SELECT_LINE        = "select-line";
	public static final String MACRO_SELECT_BLOCK       = "select-block";
	public static final String MACRO_SELECT_CHAR        = "select-char";
	public static final String MACRO_DEL_LINE           = "cut-line";
	public static final String MACRO_DEL_WORD           = "cut-word";
	public static final String MACRO_DEL_SELECTION      = "delete-selection";
	public static final String MACRO_DEL_ALL            = "delete-all";
	public static final String MACRO_DEL_EOL            = "cut-end-line";
	public static final String MACRO_FILL               = "gui-fill-selection";
	public static final String MACRO_INDENT             = "indent-selection";
	public static final String MACRO_UNINDENT           = "unindent-selection";
	public static final String MACRO_UPDATE_EDITOR      = "eclipse-update-editor-status";
	public static final String MACRO_ACTIVATE_REGEX     = "activate-regex-evaluator";
	public static final String MACRO_NEW_TEMPLATE_ITEM  = "add_item";
	public static final String MACRO_TEMPLATE_MANAGER   = "template-manager";
	public static final String MACRO_REFLOW_COMMENT     = "gui-reflow-comment";
	public static final String MACRO_QUICK_START        = "quick-start";
	public static final String MACRO_SUPPORT            = "do-webmail-support";
	/**
	 * Equals MACRO_CONFIG's value followed by a space and the words Symbol Coloring, so it is that
	 * same command with an argument appended.
	 */
	public static final String MACRO_CONFIG_SYMBOLCOLORING= "config Symbol Coloring";
	public static final String MACRO_TOGGLE_SYMBOLCOLORING= "symbol_coloring_toggle";
	public static final String MACRO_TOGGLE_UNDEFINED_SYMBOLCOLORING= "symbol_coloring_errors_toggle";
	public static final String MACRO_SC_SET_SCHEME      = "symbol-coloring-set-scheme";
	/**
	 * Equals MACRO_FILE_EXTENSION_SETUP's value with the -view option appended.
	 */
	public static final String MACRO_LANG_VIEW_OPTIONS  = "setupext -view";
	public static final String MACRO_FULLSCREEN         = "fullscreen";
   /**
    * Distinct from MACRO_SET_VARIABLE, whose value is gui-set-var; despite the similar names, the
    * two constants hold different strings.
    */
   public static final String MACRO_SET_VAR            = "set-var";
}
