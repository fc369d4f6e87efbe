/*
 * Test fragment classes for the plug-in's extension points, each built on one extension interface
 * with fixed data. Static lists record the calls made to them, so tests can read and clear them:
 * selections collects the first element of each selection that handle receives, and
 * Breakpoints.calls logs the provider calls. The breakpoint provider makes TestBreakpoint objects,
 * each with its own marker, under the model id "com.garrino.tests", which it also searches when
 * asked whether a line has a breakpoint.
 */
package com.garrino.tests;

import com.garrino.core.IActivate;
import com.garrino.core.ICProjectInfo;
import com.garrino.core.ICProjectInfoProvider;
import com.garrino.core.IHaveWid;
import com.garrino.core.ITagFileListProvider;
import com.garrino.eclipse.model.DefaultExtensionModel;
import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.selection.ISelectionHelper;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.core.model.LineBreakpoint;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

/** What the test fragment contributes to the plug-in's extension points; records its calls. */
public class Contributions implements ISelectionHelper {

	/**
	 * Static so tests read it without an instance; it keeps growing until a test clears it.
	 */
	public static List<Object> selections = new ArrayList<Object>();

	/**
	 * A model for *.rft files, with real-time errors, whose underlying text (a refactoring's
	 * result) is set by the test.
	 */
	public static class Model extends DefaultExtensionModel {
		/**
		 * Set by the test before the model is used, and returned as it is.
		 */
		public static String underlying;

		public String getUnderlyingText() {
			return underlying;
		}

		public boolean isRTEEnabled() {
			return true;
		}
	}

	/** A line breakpoint of the tests' own debug model. */
	public static class TestBreakpoint extends LineBreakpoint {
		/**
		 * The debug platform builds breakpoints again from their markers through a no-argument
		 * constructor.
		 */
		public TestBreakpoint() {
		}

		/**
		 * The marker is set on the breakpoint before its attributes are written. The ID attribute
		 * ties it to the model "com.garrino.tests", which breakpointExists and DebugTest search
		 * by.
		 */
		TestBreakpoint(IResource resource, int line) throws CoreException {
			IMarker m = resource.createMarker("com.garrino.core.testLineBreakpoint");
			setMarker(m);
			m.setAttribute(IMarker.LINE_NUMBER, line);
			m.setAttribute(IBreakpoint.ENABLED, true);
			m.setAttribute(IBreakpoint.ID, getModelIdentifier());
		}

		public String getModelIdentifier() {
			return "com.garrino.tests";
		}
	}

	/** The breakpoint provider a language plug-in would contribute; records its calls. */
	public static class Breakpoints implements IBreakpointUIProvider {
		public static List<String> calls = new ArrayList<String>();

		public void showBreakpointPropertiesDialog(ILineBreakpoint breakpoint) {
			calls.add("properties");
		}

		/**
		 * charStart, charEnd and persistent are ignored. The CoreException is rethrown unchecked,
		 * because this method declares no checked exception.
		 */
		public void createLineBreakpoint(IFile file, int line, int charStart, int charEnd, boolean persistent) {
			try {
				DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(new TestBreakpoint(file, line));
			} catch (CoreException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * Scans this model's breakpoints in order and returns the first on the same resource whose
		 * line attribute equals the given line. A missing line attribute reads as 0, and no match
		 * gives null.
		 */
		public ILineBreakpoint breakpointExists(IFile file, int line) {
			for (IBreakpoint b : DebugPlugin.getDefault().getBreakpointManager().getBreakpoints("com.garrino.tests")) {
				ILineBreakpoint lb = (ILineBreakpoint) b;
				if (b.getMarker().getResource().equals(file) && b.getMarker().getAttribute(IMarker.LINE_NUMBER, 0) == line) {
					return lb;
				}
			}
			return null;
		}

		public boolean canAddBreakpoint(VisualSlickEditorPart part, int line) {
			return true;
		}

		public void runToLine(IFile file, int line, ISuspendResume thread) {
			// Logged as, for example, "runToLine 3", the form DebugTest expects.
			calls.add("runToLine " + line);
		}

		public String evaluateExpression(String expression) {
			// Echoes the expression, so evaluating "x" gives "value of x".
			return "value of " + expression;
		}
	}

	/** The C project information a C/C++ plug-in would contribute. */
	public static class CInfo implements ICProjectInfoProvider {
		public ICProjectInfo getProjectInfo(IProject project) {
			return new ICProjectInfo() {
				public String[] getIncludeDirs() { return new String[] { "/inc/a", "/inc/b" }; }
				public String[] getSourceRoots() { return new String[0]; }
				public String[] getDefines() { return new String[] { "X=1" }; }
				public String[] getUndefines() { return new String[] { "Y" }; }
				// For a project named "p" this gives "c-p".
				public String getProjectName() { return "c-" + project.getName(); }
			};
		}
	}

	/** The JDK tag file a Java plug-in would name for its projects. */
	public static class JavaTags implements ITagFileListProvider {
		public List getTagFileList(IProject proj) { return new ArrayList(); }
		public IPath getExcludePath(IProject proj) { return null; }
		public String getTagfileFromProject(IProject proj) { return "JDK17.vtg"; }
		public boolean includeResource(IProject proj, IResource resource) { return true; }
	}

	/** A tool view with a GarriNo window id, as the views registered in ViewManager are. */
	public static class View extends ViewPart implements IHaveWid, IActivate {
		public void createPartControl(Composite parent) {
			new Label(parent, SWT.NONE).setText("tool view");
		}

		public void setFocus() {
		}

		public int getwid() {
			// A fixed window id; no other code here assigns it.
			return 77;
		}

		public boolean isActive() {
			// True only while this view is the page's active part.
			return getSite().getPage().getActivePart() == this;
		}
	}

	public boolean handle(IWorkbenchPart part, IStructuredSelection sel) {
		selections.add(sel.getFirstElement());
		return true;
	}
}
