/*
 * Keeps the editor's key emulation in step with the workbench key configuration. On each command
 * manager change it reads the workbench configuration ID, records it in the plugin preferences and
 * saves them, and, when KeyConfigMap knows a matching emulation, sends an eclipse_change_emulation
 * command naming it.
 */
package com.garrino.core.preferences;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.CommandManagerEvent;
import org.eclipse.ui.commands.ICommandManagerListener;

public class KeyConfigListener implements ICommandManagerListener, IPropertyChangeListener {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.commands.ICommandManagerListener#commandManagerChanged(org.eclipse.ui.commands.CommandManagerEvent)
	 */
	public void commandManagerChanged(CommandManagerEvent commandManagerEvent) {
		String cfgId = PlatformUI.getPreferenceStore().getString(IWorkbenchPreferenceConstants.KEY_CONFIGURATION_ID);
		
		String emu = KeyConfigMap.configurationToEmulation(cfgId);
		// The ID is stored and saved even when it has no mapping; only the command below is
		// skipped for unmapped IDs.
		VSECorePlugin.getDefault().getPreferenceStore().setValue(VSECorePlugin.ACTIVE_KEY_CONFIG, cfgId); 
		VSECorePlugin.getDefault().savePluginPreferences();
		if (emu != null) {
		  GarriNoSystem.getInstance().vsexecute(0, "eclipse_change_emulation " + emu, "");
		}
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
	}

}
