/*
 * Each time the formatting menu opens, this class enables, disables and checks its
 * GarriNoMenuAction items. It first runs a fixed set of query macros in the active GarriNo
 * editor's window. Those answers, along with the part's view state, set each action's check and
 * enabled state by its command string. The mode name is fetched once and used to relabel the mode
 * items. With no active part, every GarriNoMenuAction is disabled.
 */
package com.garrino.eclipse.actions;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoConstants;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.editor.EditorViewState;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

public class FormatMenuListener implements IMenuListener {

	public void menuAboutToShow(IMenuManager manager) {
		IContributionItem[] ci = manager.getItems();
	
		// Enable/disable all contribution items instances of GarriNoMenuAction.
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		boolean enabled = true;
		
		if (_part==null) enabled=false;
		// Do this here so we don't need to do it for each item below
		boolean xml_formatting_support = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse-get-xml-formatting-supported","") == 1;
		// Each flag runs a query macro in the editor's window and counts as true only when it
		// returns 1. With no part, short-circuiting leaves every flag false and keeps getwid from
		// being called.
		boolean xml_cw_checked = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse-get-xml-cw-enabled","") == 1;
		boolean xml_tl_checked = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse-get-xml-tl-enabled","") == 1;
		boolean html_cw_checked = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse-get-html-cw-enabled","") == 1;
		boolean html_tl_checked = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse-get-html-tl-enabled","") == 1;
		// Support and on-state are read separately, so an item can show as checked while it is
		// disabled.
		boolean af_support = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse_get_af_support","") == 1;
		boolean af_checked = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse_get_af_on","") == 1;
		boolean cw_support = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse_get_cw_support","") == 1;
		boolean cw_checked = _part != null && GarriNoSystem.getInstance().vsexecute(_part.getwid(),"eclipse_get_cw_enabled","") == 1;
		
		String modename = _part != null ? GarriNoSystem.getPropZ(_part.getwid(),GarriNoConstants.VSP_MODENAME) : null;
		for (int i=0;i<ci.length;i++) {
			if (ci[i] instanceof ActionContributionItem) {
				ActionContributionItem aci = (ActionContributionItem)ci[i];
				
				if (aci.getAction() instanceof GarriNoMenuAction) {
					GarriNoMenuAction menuAction = (GarriNoMenuAction)aci.getAction();
					
					String cmd = menuAction.getSlickCommand();					
					if (enabled) {
						// The enable is reset before the checks below; any setEnabled in a branch
						// further down overrides the selection-based result.
						menuAction.setEnabled(true);
						
						if (menuAction.requiresSelection()) {
							menuAction.setEnabled(_part.getEditor().hasSelection());
						}
						EditorViewState _state = _part.getEditorViewState();
						// Read-only, word wrap and indent-with-tabs come straight from the part's
						// view state rather than from macro queries.
						if (cmd.equals("read-only-mode-toggle")) {
							menuAction.setChecked(_state.isReadOnly());
						} else if (cmd.equals("word-wrap-toggle")) {
							menuAction.setChecked(_state.isWordWrap());
						} else if (cmd.equals("indent-with-tabs-toggle")) {
							menuAction.setChecked(_state.isIndentTabs());
						} else if (cmd.equals("comment-wrap-toggle")) {
							menuAction.setChecked(cw_checked);
							menuAction.setEnabled(cw_support);
						} else if (cmd.equals("xml-formatting-toggle")) {
							// A parent formatting toggle is checked when either of its sub-options
							// is on: content wrap on and tag layout off still gives a check.
							menuAction.setChecked(xml_cw_checked || xml_tl_checked);
							menuAction.setEnabled(xml_formatting_support);
						} else if (cmd.equals("xml-contentwrap-toggle")) {
							menuAction.setChecked(xml_cw_checked);
							menuAction.setEnabled(xml_formatting_support);
						} else if (cmd.equals("xml-taglayout-toggle")) {
							menuAction.setChecked(xml_tl_checked);	
							menuAction.setEnabled(xml_formatting_support);
						} else if (cmd.equals("html-formatting-toggle")) {
							menuAction.setChecked(html_cw_checked || html_tl_checked);
							menuAction.setEnabled(xml_formatting_support);
						} else if (cmd.equals("html-contentwrap-toggle")) {
							menuAction.setChecked(html_cw_checked);
							menuAction.setEnabled(xml_formatting_support);
						} else if (cmd.equals("html-taglayout-toggle")) {
							menuAction.setChecked(html_tl_checked);	
							menuAction.setEnabled(xml_formatting_support);
						} else if (cmd.equals("xml-html-document-options")) {
							// This item only opens options, so it gets an enabled state but no
							// check.
							menuAction.setEnabled(xml_formatting_support);
						} else if (cmd.equals("adaptive-format-toggle")) {
							menuAction.setChecked(af_checked);
							menuAction.setEnabled(af_support);
						} else if (cmd.equals("select-mode")) {
							// With mode "Python" the label reads "Select Mode (Python)...".
							// update() is needed because setText here changes only the stored
							// label.
							menuAction.setText("Select Mode (" + modename + ")...") ;
							aci.update();
						} else if (cmd.equals("setupext")) {
							menuAction.setText(modename + " Options...") ;
							aci.update();
						}

						
					}
					else { 
						// With no active part the item is disabled and its check is left
						// unchanged.
						menuAction.setEnabled(false);
					}
				}
			}
			
		}
	}
}
