/*
 * Each time the menu opens, its top-level items are walked and every GarriNoMenuAction is enabled
 * or disabled and given a check state. The state depends on whether a GarriNo editor part is
 * active and comes from that part's view state, the plugin preference store or the workbench
 * shell. A "Symbol Coloring" submenu found among the items is cleared and rebuilt from
 * GarriNoSystem queries made with the part's window id. The mode name is fetched once per opening
 * and reused for any item label that shows it.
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
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;

public class DisplayMenuListener implements IMenuListener {

	public void menuAboutToShow(IMenuManager manager) {
		// Items are tested directly as they come from the manager, with no unwrapping, so only
		// plain ActionContributionItem and MenuManager entries are handled.
		IContributionItem[] ci = manager.getItems();
	
		// Enable/disable all contribution items instances of GarriNoMenuAction.
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		boolean enabled = true;
		
		// With no active GarriNo part every GarriNoMenuAction below is disabled, and _part is
		// never dereferenced.
		if (_part==null) enabled=false;
		// Do this here so we don't need to do it for each item below
		String modename = _part != null ? GarriNoSystem.getPropZ(_part.getwid(),GarriNoConstants.VSP_MODENAME) : null;
		for (int i=0;i<ci.length;i++) {
			if (ci[i] instanceof ActionContributionItem) {
				ActionContributionItem aci = (ActionContributionItem)ci[i];
				
				if (aci.getAction() instanceof GarriNoMenuAction) {
					GarriNoMenuAction menuAction = (GarriNoMenuAction)aci.getAction();
					
					String cmd = menuAction.getSlickCommand();					
					if (enabled) {
						// Enabling first lets an action that was disabled on an earlier opening
						// come back; the selection check below may then turn it off again.
						menuAction.setEnabled(true);
						
						if (menuAction.requiresSelection()) {
							menuAction.setEnabled(_part.getEditor().hasSelection());
						}
						// The check state is picked by command string and only the first matching
						// branch applies; a command not listed here keeps whatever check state it
						// already had.
						EditorViewState _state = _part.getEditorViewState();
						if (cmd.equals("linehex")) {
							menuAction.setChecked(_state.isLineHex());
						} else if (cmd.equals("view-specialchars-toggle")) {
							menuAction.setChecked(_state.isViewSpecialOn());
						}  else if (cmd.equals("view-nlchars-toggle")) {
							menuAction.setChecked(_state.isViewNewLineOn());
						}  else if (cmd.equals("view-tabs-toggle")) {
							menuAction.setChecked(_state.isTabViewOn());
						}  else if (cmd.equals("view-spaces-toggle")) {
							menuAction.setChecked(_state.isViewSpacesOn());
						}  else if (cmd.equals("view-line-numbers-toggle")) {
							menuAction.setChecked(_state.isLineNumOn());
						}   else if (cmd.equals("view-line-numbers-toggle")) {
							menuAction.setChecked(_state.isLineNumOn());
						}   else if (cmd.equals("hex")) {
							menuAction.setChecked(_state.isHex());
						}   else if (cmd.equals("softwrap-toggle")) {
							menuAction.setChecked(_state.isSoftWrap());
						} else if (menuAction.getText().equals("Overview Ruler")) { // A hack
							// Overview Ruler state is read from the preference store
							IPreferenceStore store = VSECorePlugin.getDefault().getPreferenceStore();
							// The ruler has no GarriNo command state to read, so its check mirrors
							// the boolean stored under the overview-ruler preference key.
							boolean val = store.getBoolean(VSECorePlugin.VSE_OVERVIEW_RULER);
							menuAction.setChecked(val);
						} else if (cmd.equals("setupext -view")) {
						  // For mode "Java" the label becomes "Java View Options...".
						  // GarriNoMenuAction.setText only stores the text, so aci.update() is
						  // needed to push the new label to the menu widget.
						  menuAction.setText(modename+" View Options...") ;
						  aci.update();
						} else if (cmd.equals("fullscreen")) {
						  org.eclipse.swt.widgets.Shell s = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						  // The check follows the active workbench window's shell, so it stays
						  // correct even if full screen was changed by other means.
						  menuAction.setChecked(s.getFullScreen());
						}
						

						
					}
					else { 
						// With no active GarriNo part the action is disabled, but its check state
						// is left as it was.
						menuAction.setEnabled(false);
					}
				}
			}
			// handle symbol coloring menu
			else if (ci[i] instanceof MenuManager) {
			  MenuManager scMenu = (MenuManager)ci[i];
			  // The submenu is recognised by its label. The null test comes first because every
			  // query below needs the part's window id.
			  if (_part != null && scMenu.getMenuText().equals("Symbol Coloring")) {
			    boolean scEnabled = GarriNoSystem.getSymbolColoringEnabled(_part.getwid()); 
			    boolean scSupported = GarriNoSystem.getSymbolColoringSupported(_part.getwid());
			    String curScheme = GarriNoSystem.getCurrentSymbolColoringScheme(_part.getwid());
			    // The submenu is emptied and refilled on every opening so that its schemes and
			    // states match the editor that is active now.
			    scMenu.removeAll();
			    // customize item
			    scMenu.add(new GarriNoMenuAction("Customize...","config Symbol Coloring", false));
			    // enable item
	  		  GarriNoMenuAction enableAction = new GarriNoMenuAction("Enable Symbol Coloring", "symbol_coloring_toggle", false, true/*Add check mark*/);
	  		  enableAction.setChecked(scEnabled);
	  		  // Enable Symbol Coloring shows the current on/off state as its check but can only be
	  		  // clicked where coloring is supported.
	  		  enableAction.setEnabled(scSupported);
	  		  scMenu.add(enableAction);
          // highlight unindentified symbols item
          GarriNoMenuAction hluAction = new GarriNoMenuAction("Highlight Unidentified Symbols", "symbol_coloring_errors_toggle", false, true/*Add check mark*/);
          boolean unidentHighlighted = GarriNoSystem.getHighlightUnidentifiedSymbols(_part.getwid()); 
          hluAction.setChecked(unidentHighlighted);
          // Highlighting unidentified symbols only has an effect with coloring on, so its item is
          // enabled only while coloring is enabled.
          hluAction.setEnabled(scEnabled);
          scMenu.add(hluAction);
          
          
	  	    // separator
	  	    scMenu.add(new Separator());
	  	    // add compatible schemes
		      String compatSchemes = GarriNoSystem.getCompatibleSchemes(_part.getwid());
		      if (compatSchemes != null) {
		        // The list is comma-separated, so "A,B" yields two scheme items in that order. A
		        // null list adds no scheme items, not even the current scheme.
		        String[] schemeArray = compatSchemes.split(",");
		        boolean foundCurrentScheme = false;
		        for (int j=0; j<schemeArray.length; j++) {
		          String label = schemeArray[j];
		          boolean isCurrentScheme = false;
		          // Only the first entry equal to the current scheme is marked. With list "A,B,A"
		          // and current "A", only the first "A" is treated as current.
		          if (!foundCurrentScheme) {
		            foundCurrentScheme = curScheme != null && curScheme.equals(label);
		            isCurrentScheme = foundCurrentScheme;
		          }
	            // symbol coloring is disabled so add '>'
	            label = isCurrentScheme && !scEnabled && scSupported ? "> "+label : label;
	            // The command uses the raw scheme name, so the "> " prefix added to the label
	            // never reaches GarriNo.
	            GarriNoMenuAction schemeAction = new GarriNoMenuAction(label, "symbol-coloring-set-scheme "+ schemeArray[j], false, true);
	            schemeAction.setChecked(isCurrentScheme && scEnabled);
	            schemeAction.setEnabled(scSupported);
	            scMenu.add(schemeAction);
		        }
		        // A current scheme absent from the compatible list is still appended so it stays
		        // visible; with no current scheme nothing is appended.
		        if (!foundCurrentScheme && curScheme != null) {
	            // The appended item follows the same label, check and enable rules as the listed
	            // schemes, with the current scheme taken as matched.
	            String label = curScheme;
	            // symbol coloring is disabled so add '>'
              label = !scEnabled && scSupported ? "> "+label : label;
              GarriNoMenuAction schemeAction = new GarriNoMenuAction(label, "symbol-coloring-set-scheme "+ curScheme, false, true);
              schemeAction.setChecked(scEnabled);
              schemeAction.setEnabled(scSupported);
              scMenu.add(schemeAction);
		        }
		      }
			  }
			}
		}
	}
}
