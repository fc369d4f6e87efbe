/*
 * Registers default values for three plugin preferences: the started-before flag starts false, the
 * overview ruler starts enabled, and the active key configuration starts as the CUA ID from
 * KeyConfigMap. A default applies only where no explicit value is stored.
 */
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
      VSECorePlugin.getDefault().getPreferenceStore().setDefault(VSECorePlugin.ALREADY_STARTED_ONCE_BEFORE, false);
      VSECorePlugin.getDefault().getPreferenceStore().setDefault(VSECorePlugin.VSE_OVERVIEW_RULER, true);
      VSECorePlugin.getDefault().getPreferenceStore().setDefault(VSECorePlugin.ACTIVE_KEY_CONFIG, KeyConfigMap.CONFIGURATION_ID_CUA);
    }
}
