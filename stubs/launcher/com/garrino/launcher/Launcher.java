// STAND-IN for Eclipse's native launcher (the eclipse executable); it is not that launcher.
package com.garrino.launcher;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts the Eclipse workbench and exits when it closes, with the code the test runner left in
 * the property garrino.exit (0 when none).
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		EclipseStarter.run(args, null);
		System.exit(Integer.getInteger("garrino.exit", 0));
	}
}
