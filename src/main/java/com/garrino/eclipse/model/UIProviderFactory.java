package com.garrino.eclipse.model;

import com.garrino.core.VSECorePlugin;

public class UIProviderFactory {

	/**
	 * Return the instance of IBreakpointUIProvider for the provided
	 * extension model.
	 * 
	 * @param model
	 *            extension model whose class selects the provider
	 * @return the provider
	 */
	public IBreakpointUIProvider getBreakpointProvider(IExtensionModel model) {
		// Keyed by the model's runtime class; a null model throws NullPointerException.
		return VSECorePlugin.getDefault().getExtensionManager()
				.getBreakpointProvider(model.getClass());
	}
}
