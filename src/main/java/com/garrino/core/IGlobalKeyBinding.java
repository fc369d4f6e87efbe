/*
 * Applies its global key bindings to the given workbench action bars.
 */
package com.garrino.core;

import org.eclipse.ui.IActionBars;

public interface IGlobalKeyBinding {
    public void apply(IActionBars bars);
}
