package com.garrino.core.preferences;

import com.garrino.core.VSECorePlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Initializes the default options for the preference store.
 * 
 */
public class Initializer extends AbstractPreferenceInitializer {
    /**
     * Initializes the default preference values.
     */
    public void initializeDefaultPreferences() {
      // These are defaults only; a value already in the store takes precedence.
      VSECorePlugin.getDefault().getPreferenceStore().setDefault("904AlreadyStartedOnceBefore", false);
      VSECorePlugin.getDefault().getPreferenceStore().setDefault("showRuler", true);
      // Same ID as KeyConfigMap.CONFIGURATION_ID_CUA.
      VSECorePlugin.getDefault().getPreferenceStore().setDefault("901ActiveKeys", "com.garrino.eclipse.plugin.configuration.cua");
    }
}
