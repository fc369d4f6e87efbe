package com.garrino.menu;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MenuLabels {
	private static final String BUNDLE_NAME = "com.garrino.menu.menu";

	/**
	 * Loaded once when the class initialises; a missing bundle fails class loading rather than a
	 * single lookup.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);

	private MenuLabels() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, for example
			// !com.garrino.menu.format!, so the gap shows in the menu instead of throwing.
			return '!' + key + '!';
		}
	}
}
