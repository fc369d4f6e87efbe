/*
 * Runs as an early-startup contribution. It finds every *Test class in its own bundle and runs
 * them with the Jupiter engine, while a Watchdog closes dialogs left open. It then prints the
 * failures and a count, and sets the garrino.exit system property. Finally it posts the closing of
 * the workbench to the display thread. earlyStartup is called off the display thread, which is why
 * the tests send their UI work there through UI.sync.
 */
package com.garrino.tests;

import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs every *Test class of the test fragment inside the started workbench, prints
 * "N passed, N failed", and closes the workbench with the exit code for the launcher.
 */
public class TestRunner implements IStartup {

	/**
	 * Prints each test as it starts, and closes the dialogs that a test left open for more than a
	 * minute, so one hanging test fails alone.
	 */
	static class Watchdog implements TestExecutionListener {
		/**
		 * 0 while no test runs, else the start time in milliseconds of the current test. It is
		 * volatile because the watchdog thread reads it.
		 */
		private volatile long m_started;

		Watchdog() {
			Thread t = new Thread(() -> {
				while (true) {
					try {
						// Checking every five seconds means a dialog is closed between about 60
						// and 65 seconds after its test started.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						return;
					}
					if (m_started > 0 && System.currentTimeMillis() - m_started > 60000) {
						// Restarting the clock makes the next sweep wait another minute rather
						// than five seconds.
						m_started = System.currentTimeMillis();
						Display.getDefault().asyncExec(() -> {
							// The first workbench window's shell is spared. With no active window,
							// main is null and every visible shell is closed.
							Shell main = PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null ? null
									: PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
							for (Shell s : Display.getDefault().getShells()) {
								if (s != main && s.isVisible()) {
									System.out.println("closing dialog left open: " + s.getText());
									s.close();
								}
							}
						});
					}
				}
			});
			// A daemon thread, since its loop never ends and must not keep the JVM alive.
			t.setDaemon(true);
			t.start();
		}

		public void executionStarted(TestIdentifier id) {
			// Only tests count: containers such as test classes neither print nor touch the clock.
			if (id.isTest()) {
				System.out.println("test " + id.getDisplayName());
				m_started = System.currentTimeMillis();
			}
		}

		public void executionFinished(TestIdentifier id, TestExecutionResult result) {
			if (id.isTest()) {
				m_started = 0;
			}
		}
	}

	public void earlyStartup() {
		// Starts at 1, so an exception before the summary still sets the exit property to "1".
		int failed = 1;
		try {
			List<DiscoverySelector> selectors = new ArrayList<DiscoverySelector>();
			Enumeration<URL> e = FrameworkUtil.getBundle(TestRunner.class).findEntries("com/garrino/tests", "*Test.class", true);
			List<String> names = new ArrayList<String>();
			while (e != null && e.hasMoreElements()) {
				String p = e.nextElement().getPath();
				// For example, ".../com/garrino/tests/StartTest.class" is cut from the package
				// folder on and loses the 6 characters of ".class". That gives
				// "com.garrino.tests.StartTest".
				names.add(p.substring(p.indexOf("com/garrino/tests"), p.length() - 6).replace('/', '.'));
			}
			// Sorted so that the run order does not depend on the order of the bundle's entries.
			Collections.sort(names);
			for (String name : names) {
				// When the garrino.test property is set, only names containing it run; for
				// example, "Workspace" keeps WorkspaceTest.
				if (System.getProperty("garrino.test") != null && !name.contains(System.getProperty("garrino.test"))) {
					continue;
				}
				selectors.add(selectClass(Class.forName(name, true, TestRunner.class.getClassLoader())));
			}
			// Auto-registration is off, so only the Jupiter engine and the two listeners passed in
			// take part.
			LauncherConfig config = LauncherConfig.builder()
					.enableTestEngineAutoRegistration(false)
					.enableLauncherSessionListenerAutoRegistration(false)
					.enableLauncherDiscoveryListenerAutoRegistration(false)
					.enablePostDiscoveryFilterAutoRegistration(false)
					.enableTestExecutionListenerAutoRegistration(false)
					.addTestEngines(new JupiterTestEngine()).build();
			SummaryGeneratingListener listener = new SummaryGeneratingListener();
			LauncherFactory.create(config).execute(
					LauncherDiscoveryRequestBuilder.request().selectors(selectors).build(), listener, new Watchdog());
			TestExecutionSummary summary = listener.getSummary();
			// Prints each failure with at most 25 lines of its stack trace.
			summary.printFailuresTo(new PrintWriter(System.out, true), 25);
			// Aborted tests count as failed.
			failed = (int) (summary.getTestsFailedCount() + summary.getTestsAbortedCount());
			System.out.println(summary.getTestsSucceededCount() + " passed, " + failed + " failed");
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
		System.setProperty("garrino.exit", failed == 0 ? "0" : "1");
		Display.getDefault().asyncExec(() -> {
			// Editors close without saving, so no save prompt can block the exit.
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
			PlatformUI.getWorkbench().close();
		});
	}
}
