/*
 * Builds four JFace MenuManager trees (Format, Display, Select and Other) whose leaves are
 * GarriNoMenuAction instances. Each action takes a label, an editor command string, a selection
 * flag and sometimes a fourth flag. Labels come either from the menu.properties bundle through
 * MenuLabels or from string literals. The order of the add calls is the order shown, and each
 * submenu is filled before it is attached. Listeners differ by menu: FormatMenuListener on the
 * Format menu and its submenus, DisplayMenuListener on the Display menu, the caller's listener on
 * the Other menu, and none on the Select menu. Each call returns a new tree.
 */
package com.garrino.menu;

import com.garrino.eclipse.actions.DisplayMenuListener;
import com.garrino.eclipse.actions.FormatMenuListener;
import com.garrino.eclipse.actions.GarriNoMenuAction;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Builds the plugin's Format, Display, Select and Other menus; GarriNoMenuAction takes the
 * label, the editor command, whether a selection is needed, and an optional fourth flag that the
 * toggle commands set.
 */
public class MenuBuilder
{
	/**
	 * Constructs instances of MenuAction for various menu items
	 * in the Format Menu.  The text for many of the menu items
	 * is retrieved dynamically from a resource bundle. When building
	 * the sub-menus, a format menu listener is added to each menu.
	 * This is so that the menu is updated when it is displayed.
	 */
	public IMenuManager buildFormatMenu()
	{
		// The title comes from the bundle. A missing key makes MenuLabels return the key wrapped
		// in exclamation marks, so a typo shows up as a visible label rather than an exception.
		MenuManager formatMenu = new MenuManager(
					MenuLabels.getString("com.garrino.menu.format"));
		// Nested MenuManagers do not share this listener, so each Format submenu below registers
		// its own new FormatMenuListener.
		formatMenu.addMenuListener(new FormatMenuListener());
		
		// In this group of four, only reflow-selection and format-columns pass true for the
		// selection flag; beautify and reflow-paragraph pass false.
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.format_beautify"),
						"gui-beautify",
						false));
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.format_para"),
						"reflow-paragraph",
						false));
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.format_sel"),
						"reflow-selection",
						true));
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.format_cols"),
						"format-columns",
						true));
		formatMenu.add(new Separator());
		// A literal label, so renaming it means editing code rather than menu.properties; the same
		// holds for every literal label in this class.
		formatMenu.add(new GarriNoMenuAction("Add Selected Expr",
						"add",
						true, false));
		// Imports is built here but attached only after Quick Refactoring. The add order on
		// formatMenu, not the order of construction, decides that Quick Refactoring, Imports, then
		// Sort appear in that sequence.
		MenuManager importsMenu = new MenuManager("Imports");
		importsMenu.add(new GarriNoMenuAction("Organize Imports",
												"jrefactor-organize-imports",
												false, false));
		importsMenu.add(new GarriNoMenuAction("Add Import",
											    "jrefactor-add-import",
											    false, false));
		importsMenu.add(new Separator());
		importsMenu.add(new GarriNoMenuAction("Options...",
												"jrefactor-organize-imports-options",
												false, false));
		importsMenu.addMenuListener(new FormatMenuListener());

		
		// Of the four quick refactorings, only Extract Method sets the selection flag to true.
		MenuManager quickrefMenu = new MenuManager("Quick Refactoring");
		quickrefMenu.add(new GarriNoMenuAction("Rename...",
												 "refactor-quick-rename",
												 false, false));
		quickrefMenu.add(new GarriNoMenuAction("Extract Method...",
												 "refactor-quick-extract-method",
												 true, false));
		quickrefMenu.add(new GarriNoMenuAction("Modify Parameter List...",
												 "refactor-quick-modify-params",
												 false, false));
		quickrefMenu.add(new GarriNoMenuAction("Replace Literal With Constant...",
												 "refactor-quick-replace-literal",
												 false, false));
		quickrefMenu.addMenuListener(new FormatMenuListener());
		formatMenu.add(quickrefMenu);
		formatMenu.add(importsMenu);
		formatMenu.add(new GarriNoMenuAction("Sort...",
					   						   "gui-sort",
											   false, false));

		
		// Spell Check submenu. Check Selection is its only entry with the selection flag set, and
		// Spell Options is split off by a separator.
		MenuManager spellcheckMenu = new MenuManager("Spell Check");
		spellcheckMenu.add(new GarriNoMenuAction("Check from Cursor", 
												   "spell-check", 
												   false, false));
		spellcheckMenu.add(new GarriNoMenuAction("Check Comments and Strings",
												   "spell-check-source",
												   false, false));
		spellcheckMenu.add(new GarriNoMenuAction("Check Selection",
												   "spell-check-selection",
												   true, false));
		spellcheckMenu.add(new GarriNoMenuAction("Check Word at Cursor",
													"spell-check-word",
													false, false));
		spellcheckMenu.add(new GarriNoMenuAction("Check Files...",
												   "spell-check-files",
												   false, false));
		spellcheckMenu.add(new Separator());
		spellcheckMenu.add(new GarriNoMenuAction("Spell Options...",
												   "spell-options",
												   false, false));
		spellcheckMenu.addMenuListener(new FormatMenuListener());
		formatMenu.add(spellcheckMenu);
		formatMenu.add(new Separator());

		// Comment group. Only the box command passes true for the selection flag; the others pass
		// false.
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.javadoc"),
						"javadoc_editor",
						false));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.comment_box"),
						"box",
						true));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.comment_line"),
						"comment",
						false));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString(
										"com.garrino.menu.uncomment_line"),
						"comment-erase",
						false));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.reflow_comment"),
						"gui-reflow-comment",
						false));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.comment_setup"),
						"comment-setup",
						false));

		// The fourth argument is true here. Every command in this class whose name ends in -toggle
		// passes true, and so do the hex, linehex, fullscreen and Overview Ruler entries.
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.comment_wrap"),
						"comment-wrap-toggle",
						false, true));


		// In JFace labels, an ampersand marks the following letter as the mnemonic, here X.
		MenuManager xmlMenu =
			 new MenuManager("&XML/HTML Formatting");
		// The document options entry comes first, then a separator, then three XML toggles
		// followed directly by three HTML toggles. "Content Wrap" and "Tag Layout" each appear
		// twice, told apart only by their xml- or html- command strings.
		xmlMenu.add(new GarriNoMenuAction(
			       "Current Document Options",
			        "xml-html-document-options",
			        false));
		xmlMenu.add(new Separator());
		xmlMenu.add(new GarriNoMenuAction(
			       "Enable XML Formatting",
			        "xml-formatting-toggle",
			        false, true));
		xmlMenu.add(new GarriNoMenuAction(
			       "Content Wrap",
			        "xml-contentwrap-toggle",
			        false, true));
		xmlMenu.add(new GarriNoMenuAction(
			       "Tag Layout",
			        "xml-taglayout-toggle",
			        false, true));

		// HTML toggles follow the XML ones with no separator between them.
		xmlMenu.add(new GarriNoMenuAction(
			       "Enable HTML Formatting",
			        "html-formatting-toggle",
			        false, true));
		xmlMenu.add(new GarriNoMenuAction(
			       "Content Wrap",
			        "html-contentwrap-toggle",
			        false, true));
		xmlMenu.add(new GarriNoMenuAction(
			       "Tag Layout",
			        "html-taglayout-toggle",
			        false, true));
		// Registered after the items are added; like the other submenus, this one gets its own
		// FormatMenuListener instance.
		xmlMenu.addMenuListener(new FormatMenuListener());
		formatMenu.add(xmlMenu);
		
		formatMenu.add(new Separator());

		// select-mode and setupext form their own group between separators.
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.select_mode"),
						"select-mode",
						false));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.setupext"),
						"setupext",
						false));

		formatMenu.add(new Separator());

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.tabs"),
							   "gui-tabs",
							   false));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.margins"),
						"gui-margins",
						false));

		formatMenu.add(new Separator());

		// Literal labels with ampersand mnemonics, unlike the bundle-driven entries around them.
		formatMenu.add(new GarriNoMenuAction(
						"&Indent with Tabs",
						"indent-with-tabs-toggle",
						false, true));

		formatMenu.add(new GarriNoMenuAction(
						"&Word Wrap",
						"word-wrap-toggle",
						false, true));
		// gui-justify sits between the two toggle groups and takes only three arguments.
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.justify"),
						"gui-justify",
						false));

		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.readonly"),
						"read-only-mode-toggle",
						false, true));
		formatMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.af"),
						"adaptive-format-toggle",
						false, true));

		// Each call builds fresh managers and actions, so two calls never share items.
		return formatMenu;
	}

	/**
	 * The Display menu uses DisplayMenuListener rather than FormatMenuListener. Its first block of
	 * entries all pass true as the fourth argument and false for the selection flag.
	 */
	public IMenuManager buildDisplayMenu()
	{
		MenuManager displayMenu = new MenuManager(
				MenuLabels.getString("com.garrino.menu.display"));
		displayMenu.addMenuListener(new DisplayMenuListener());
		displayMenu.add(new GarriNoMenuAction("&Hex",
												"hex",
												 false, true));
		displayMenu.add(new GarriNoMenuAction("Line Hex",
												 "linehex",
												 false, true));
		displayMenu.add(new GarriNoMenuAction("S&pecial Chars",
											    "view-specialchars-toggle",
											    false, true));
		displayMenu.add(new GarriNoMenuAction("&New Line Chars",
											    "view-nlchars-toggle",
											    false, true));
		displayMenu.add(new GarriNoMenuAction("Ta&b Chars",
											    "view-tabs-toggle",
											    false, true));
		displayMenu.add(new GarriNoMenuAction("Spac&es",
										        "view-spaces-toggle",
										        false, true));
		displayMenu.add(new GarriNoMenuAction("&Line Numbers",
											    "view-line-numbers-toggle",
											    false, true));
		displayMenu.add(new GarriNoMenuAction("Soft &Wrap",
												"softwrap-toggle",
												false, true));


		displayMenu.add(new GarriNoMenuAction("Overview Ruler",
											     "",
												 false, true));
		displayMenu.add(new GarriNoMenuAction("&Full Screen",
											    "fullscreen",
											    false, true));

		displayMenu.add(new Separator());

		
		MenuManager scMenu = new MenuManager("Symbol Coloring");
		displayMenu.add(scMenu);
		// The command string carries an argument after the name: it reuses setupext, the command
		// of the Format menu's setupext entry, with -view appended.
		displayMenu.add(new GarriNoMenuAction("Language View Options",
												"setupext -view", false));
		displayMenu.add(new Separator());

		// Selective-display group. Only hide-selection, hide-vb-regions and copy-selective-display
		// pass true for the selection flag.
		displayMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.selective_display"),
						"selective-display",
						false));

		displayMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.hide_comments"),
						"hide-all-comments",
						false));

		displayMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.hide_code"),
						"hide-code-block",
						false));

		displayMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.hide_sel"),
					    "hide-selection",
						true));
		// A literal label with a mnemonic on r.
		displayMenu.add(new GarriNoMenuAction("Hide #&region Blocks",
						"hide-vb-regions",
						true));
		displayMenu.add(new GarriNoMenuAction(
						MenuLabels.getString(
										"com.garrino.menu.function_headings"),
						"show-procs",
						false));

		displayMenu.add(new GarriNoMenuAction("E&xpand/Collapse Block",
						"plusminus",
						false));

		displayMenu.add(new GarriNoMenuAction("Copy &Visible",
					    "copy-selective-display",
						true));
		displayMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.show_all"),
						"show-all",
						false));

		// The returned tree is new on each call.
		return displayMenu;
	}

	/**
	 * The Select menu attaches no menu listener. Its actions are held in locals and added at the
	 * end, in the order char, block, line, code block, procedure, deselect.
	 */
	public IMenuManager buildSelectMenu()
	{
		MenuManager selectMenu = new MenuManager(
							MenuLabels.getString("com.garrino.menu.select"));

		GarriNoMenuAction _selectCharAction = new GarriNoMenuAction(
									MenuLabels.getString("com.garrino.menu.char"),
									"select-char",
									false);

		GarriNoMenuAction _selectBlockAction = new GarriNoMenuAction(
				MenuLabels.getString("com.garrino.menu.block"),
				"select-block",
				false);

		GarriNoMenuAction _selectLineAction = new GarriNoMenuAction(
				MenuLabels.getString("com.garrino.menu.line"),
				"select-line",
				false);

		GarriNoMenuAction _selectCodeBlockAction = new GarriNoMenuAction(
				MenuLabels.getString("com.garrino.menu.code_block"),
				"select-code-block",
				false);

		GarriNoMenuAction _selectProcAction = new GarriNoMenuAction(
				MenuLabels.getString("com.garrino.menu.procedure"),
				"select-proc",
				false);

		// Deselect is the only Select entry that passes true for the selection flag.
		GarriNoMenuAction _deselectAction = new GarriNoMenuAction(
				MenuLabels.getString("com.garrino.menu.deselect"),
				"deselect",
				true);

		// Add these actions to the menu
		selectMenu.add(_selectCharAction);
		// Add order here fixes the display order, independent of the order the locals were
		// declared.
		selectMenu.add(_selectBlockAction);
		selectMenu.add(_selectLineAction);
		selectMenu.add(_selectCodeBlockAction);
		selectMenu.add(_selectProcAction);
		selectMenu.add(_deselectAction);
		return selectMenu;
	}
	/**
	 * Build the other menu.
	 *
	 */
	public IMenuManager buildOtherMenu(IMenuListener _listener)
	{
		// The listener comes from the caller. When it is null, neither this menu nor the Copy
		// Unicode As submenu gets one.
		MenuManager otherMenu =
				new MenuManager(MenuLabels.getString("com.garrino.menu.other"));
		if(_listener != null)
			otherMenu.addMenuListener(_listener);
		// Case conversion, shifting, overlay, adjust and enumerate all pass true for the selection
		// flag.
		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString(
										"com.garrino.menu.lowercase"),
						"lowcase-selection",
						true));

		otherMenu.add(new GarriNoMenuAction(
		        		MenuLabels.getString(
		        						"com.garrino.menu.uppercase"),
		        		"upcase-selection",
		        		true));

		otherMenu.add(new Separator());

		otherMenu.add(new GarriNoMenuAction(
		        		MenuLabels.getString(
		        						"com.garrino.menu.shift_left"),
		        		"shift-selection-left",
						true));

		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString(
		        						"com.garrino.menu.shift_right"),
		        		"shift-selection-right",
						true));

		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString(
		        						"com.garrino.menu.overlay_block"),
		        		"overlay-block-selection",
				        true));

		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString(
										"com.garrino.menu.adjust_block"),
                      "adjust-block-selection",
                      true));

		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.enumerate"),
                     "gui-enumerate",
                     true));
		otherMenu.add(new Separator());

		// A single copy-UCN-as-Unicode entry precedes the submenu holding the other copy formats.
		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.copy_UCN_unicode"),
						"copy_ucn_as_unicode",
						true));
		// This submenu receives the same listener instance as otherMenu, unlike the Format menu,
		// which creates a new listener per submenu. All six entries pass true for the selection
		// flag.
		MenuManager copyUnicode = new MenuManager(
						MenuLabels.getString("com.garrino.menu.copy_unicode_as"));
		if(_listener != null)
			copyUnicode.addMenuListener(_listener);
		copyUnicode.add(new GarriNoMenuAction(
							MenuLabels.getString("com.garrino.menu.cpp_utf_16"),
							"copy-unicode-as-c",
							true));

		copyUnicode.add(new GarriNoMenuAction(
							MenuLabels.getString("com.garrino.menu.regex_utf_32"),
							"copy-unicode-as-regex",
							true));
		copyUnicode.add(new GarriNoMenuAction(
							MenuLabels.getString("com.garrino.menu.java_c_sharp"),
							"copy-unicode-as-java",
							true));

		copyUnicode.add(new GarriNoMenuAction(
							MenuLabels.getString("com.garrino.menu.UCN"),
							"copy-unicode-as-ucn",
							true));
		copyUnicode.add(new GarriNoMenuAction(
							MenuLabels.getString("com.garrino.menu.SGML_hex"),
							"copy-unicode-as-xml",
							true));
		copyUnicode.add(new GarriNoMenuAction(
							MenuLabels.getString("com.garrino.menu.SGML_dec"),
							"copy-unicode-as-xmldec",
							true));
		// Attached after its six entries are added, then followed by a separator.
		otherMenu.add(copyUnicode);
		otherMenu.add(new Separator());

		// The last three entries (tabs to spaces, spaces to tabs, block insert mode) pass false
		// for the selection flag.
		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.tabs_to_spaces"),
		        		"convert_tabs2spaces",
		        		false));

		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.spaces_to_tabs"),
		        		"convert_spaces2tabs",
		        		false));
		otherMenu.add(new GarriNoMenuAction(
						MenuLabels.getString("com.garrino.menu.block_insert_mode"),
		        		"block_insert_mode",
		        		false));
		// A new tree is returned on each call.
		return otherMenu;
	}
}
