/*
 * Hands out a new GlobalKeys instance as the global key binding.
 */
package com.garrino.emu;

import com.garrino.core.IGlobalKeyBinding;

public class BindingFactory {
	public static IGlobalKeyBinding getBinding() {
		return new GlobalKeys();
	}
}
