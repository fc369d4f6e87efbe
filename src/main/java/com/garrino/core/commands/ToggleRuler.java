/*
 * Flips the boolean preference VSE_OVERVIEW_RULER in the plugin's preference store by reading the
 * stored value and writing its negation; the given part is not used.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.core.VSECorePlugin;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.preference.IPreferenceStore;

public class ToggleRuler implements IVSECommand {

   public void run(VisualSlickEditorPart _part) {
      IPreferenceStore store = VSECorePlugin.getDefault().getPreferenceStore();
      boolean val = store.getBoolean(VSECorePlugin.VSE_OVERVIEW_RULER);
      store.setValue(VSECorePlugin.VSE_OVERVIEW_RULER, !val);
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
