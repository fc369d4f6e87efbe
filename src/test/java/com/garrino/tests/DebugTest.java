/*
 * UI tests of the breakpoint and debug commands. Breakpoints go through the provider in
 * Contributions. The debug context comes from a proxy that acts as both a suspended thread and a
 * stack frame, registered with the active window's context service. After each test the provider
 * is removed, editors are closed and every breakpoint is deleted, so no state passes to the next
 * test. flags reads the breakpoint markers from the Engine stub's buffer.
 */
package com.garrino.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.SystemContext;
import com.garrino.stub.Engine;
import com.garrino.swt.VisualSlickEditorPart;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.actions.IRunToLineTarget;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.debug.ui.contexts.IDebugContextProvider;
import org.eclipse.debug.ui.contexts.IDebugContextService;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J11 breakpoints and debugging, with a breakpoint provider and a debug context of the tests' own. */
public class DebugTest {

	/**
	 * The last provider registered, kept so close can remove it.
	 */
	private IDebugContextProvider m_context;

	@AfterEach
	public void close() throws Exception {
		if (m_context != null) {
			UI.run(() -> service().removeDebugContextProvider(m_context));
		}
		UI.closeAll();
		DebugPlugin.getDefault().getBreakpointManager().removeBreakpoints(
				DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(), true);
	}

	private static IDebugContextService service() {
		return DebugUITools.getDebugContextManager().getContextService(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
	}

	/**
	 * Unlike CommandsTest, this prefix already holds "commands.", so only the class name is
	 * passed.
	 */
	private static void dispatch(String id) {
		UI.run(() -> VSECorePlugin.getDefault().getCommandManager().dispatchCommand("com.garrino.core.commands." + id));
		UI.flush();
	}

	/** A suspended thread and stack frame on the given line, which records the calls made to it. */
	private static Object frame(List<String> calls, int line) {
		// Each call's method name is recorded, then answered by name. getAdapter returns the proxy
		// when it is of the asked type, equals is identity, and getLineNumber gives the line.
		// Boolean methods are true only for "can..." and isSuspended, so canStepInto gives true
		// and isTerminated false. Other int methods give 0, and everything else gives null.
		return Proxy.newProxyInstance(DebugTest.class.getClassLoader(), new Class<?>[] { IThread.class, IStackFrame.class },
				(proxy, m, args) -> {
					String name = m.getName();
					calls.add(name);
					if (name.equals("getAdapter")) {
						// args[0] is the Class passed to getAdapter.
						return ((Class<?>) args[0]).isInstance(proxy) ? proxy : null;
					}
					if (name.equals("equals")) {
						return proxy == args[0];
					}
					if (name.equals("hashCode")) {
						return System.identityHashCode(proxy);
					}
					if (name.equals("getLineNumber")) {
						return line;
					}
					if (name.equals("getModelIdentifier") || name.equals("toString") || name.equals("getName")) {
						return "com.garrino.tests";
					}
					if (m.getReturnType() == boolean.class) {
						return name.startsWith("can") || name.equals("isSuspended");
					}
					return m.getReturnType() == int.class ? 0 : null;
				});
	}

	/**
	 * The provider always reports a selection holding the element and ignores listeners. The
	 * service reads the context when asked; nothing pushes it.
	 */
	private void context(Object element) {
		m_context = new IDebugContextProvider() {
			public IWorkbenchPart getPart() {
				return null;
			}

			public void addDebugContextListener(IDebugContextListener listener) {
			}

			public void removeDebugContextListener(IDebugContextListener listener) {
			}

			public ISelection getActiveContext() {
				return new StructuredSelection(element);
			}
		};
		UI.run(() -> service().addDebugContextProvider(m_context));
	}

	/**
	 * Flushes first so pending marker updates are in. It keeps only markers whose second field is
	 * 1 or 8, written as "line:kind" pairs joined by spaces, for example "2:1".
	 */
	private static String flags(VisualSlickEditorPart part) {
		UI.flush();
		StringBuilder out = new StringBuilder();
		for (long[] m : Engine.buffer(part.getwid()).markers) {
			if (m[1] == 1 || m[1] == 8) {
				out.append(m[0]).append(':').append(m[1]).append(' ');
			}
		}
		return out.toString().trim();
	}

	@Test
	public void breakpointCommandsGoThroughTheProvider() throws Exception {
		IFile f = UI.file("dbg", "b.txt", "1\n2\n3\n4\n");
		VisualSlickEditorPart part = UI.open(f);
		UI.run(() -> part.getEditor().gotoLine(2, 1));
		dispatch("AddBreakpoint");
		// Add and Enable leave kind 1 on the caret line, and Disable leaves kind 8.
		assertEquals("2:1", flags(part));
		dispatch("DisableBreakpoint");
		assertEquals("2:8", flags(part));
		dispatch("EnableBreakpoint");
		assertEquals("2:1", flags(part));
		Contributions.Breakpoints.calls.clear();
		dispatch("BreakpointProperties");
		assertEquals(List.of("properties"), Contributions.Breakpoints.calls);
		dispatch("RemoveBreakpoint");
		assertEquals("", flags(part));

		// The debug platform's Toggle Breakpoint finds the target through the adapter factory.
		IToggleBreakpointsTarget toggle = UI.sync(() -> DebugUITools.getToggleBreakpointsTargetManager()
				.getToggleBreakpointsTarget(part, part.getSelectionProvider().getSelection()));
		assertNotNull(toggle);
		UI.run(() -> part.getEditor().gotoLine(3, 1));
		UI.sync(() -> {
			toggle.toggleLineBreakpoints(part, part.getSelectionProvider().getSelection());
			return null;
		});
		assertEquals("3:1", flags(part));
		assertEquals(0, (int) UI.sync(() -> SystemContext.getInstance().setBreakpointInFile(UI.file("dbg", "s.rft", "a\nb\n").getLocation().toOSString(), 2)));
		assertEquals(2, DebugPlugin.getDefault().getBreakpointManager().getBreakpoints("com.garrino.tests").length);
		dispatch("ClearAllBreakpoints");
		assertEquals(0, DebugPlugin.getDefault().getBreakpointManager().getBreakpoints().length);
	}

	@Test
	public void debugCommandsWorkOnTheDebugContext() throws Exception {
		VisualSlickEditorPart part = UI.open(UI.file("dbg", "d.txt", "1\n2\n3\n"));
		// False while no debug context is registered.
		assertFalse(UI.sync(() -> SystemContext.getInstance().isDebugActive()));
		List<String> calls = new ArrayList<String>();
		context(frame(calls, 2));
		assertTrue(UI.sync(() -> SystemContext.getInstance().isDebugActive()));
		assertEquals("value of x", UI.sync(() -> SystemContext.getInstance().evaluateExpression("x")));
		for (String c : new String[] { "StepInto", "StepOver", "StepReturn", "ResumeExecution", "StopDebug" }) {
			dispatch(c);
		}
		// containsAll, not equals, because the proxy also records getAdapter and the other calls
		// made to it.
		assertTrue(calls.containsAll(List.of("stepInto", "stepOver", "stepReturn", "resume", "terminate")));
		Contributions.Breakpoints.calls.clear();
		UI.run(() -> part.getEditor().gotoLine(3, 1));
		dispatch("RunToLine");
		// The provider receives the caret's line, 3.
		assertEquals(List.of("runToLine 3"), Contributions.Breakpoints.calls);
		assertNotNull(UI.sync(() -> part.getAdapter(IRunToLineTarget.class)));
		// With nothing launched yet, Run opens the launch configurations.
		UI.answer("Run Configurations", "Close");
		dispatch("Run");
		assertTrue(UI.answered.contains("Run Configurations"));
		for (String view : new String[] { "ActivateVarView", "ActivateWatchView", "ActiveBreakpointView", "ActivateCallStack" }) {
			dispatch(view);
		}
		// Each view was opened by the matching command above, and it is hidden again so later
		// tests do not find it open.
		for (String id : new String[] { "org.eclipse.debug.ui.VariableView", "org.eclipse.debug.ui.ExpressionView", "org.eclipse.debug.ui.BreakpointView", "org.eclipse.debug.ui.DebugView" }) {
			assertNotNull(UI.sync(() -> UI.page().findView(id)), id);
			UI.run(() -> UI.page().hideView(UI.page().findView(id)));
		}
	}

	@Test
	public void instructionPointerIsDrawnWhileSuspendedAndRemovedOnTerminate() throws Exception {
		IFile f = UI.file("dbg", "p.txt", "1\n2\n3\n");
		Object frame = frame(new ArrayList<String>(), 2);
		context(frame);
		VisualSlickEditorPart part = UI.open(f);
		UI.flush();
		assertEquals(1, Engine.buffer(part.getwid()).pics.size());
		assertEquals(2, Engine.buffer(part.getwid()).pics.get(0)[0]);
		DebugPlugin.getDefault().fireDebugEventSet(new DebugEvent[] { new DebugEvent(frame, DebugEvent.TERMINATE) });
		// The terminate event is handled later, not at once, so this polls up to 50 times at 100
		// ms, flushing each time.
		for (int i = 0; i < 50 && !Engine.buffer(part.getwid()).pics.isEmpty(); i++) {
			Thread.sleep(100);
			UI.flush();
		}
		assertTrue(Engine.buffer(part.getwid()).pics.isEmpty());
		assertFalse(VSECorePlugin.getDefault().isEclipseDebugging());
	}
}
