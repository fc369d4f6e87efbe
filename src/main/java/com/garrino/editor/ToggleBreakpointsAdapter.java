/*
 * Lets the debug UI's toggle-breakpoint actions work in GarriNo editors. The can-toggle checks
 * look up a breakpoint provider from the part's extension model and test the cursor line
 * (getPLINE). The toggle methods hand that same line to the part's marker controller. Line and
 * method variants run identical code, and none of the methods read the selection argument.
 */
package com.garrino.editor;

import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.eclipse.model.UIProviderFactory;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Breakpoint toggle target for GarriNo editor parts; any other part type is refused or ignored,
 * and watchpoints are never offered.
 */
public class ToggleBreakpointsAdapter
implements IToggleBreakpointsTarget {
  

  /* (non-Javadoc)
   * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#canToggleLineBreakpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
   */
  public boolean canToggleLineBreakpoints(IWorkbenchPart part,
      ISelection selection) {
    
    // Only GarriNo editor parts carry the cursor line and extension model used below.
    if (!(part instanceof VisualSlickEditorPart)) {
      return false;
    }
    
    VisualSlickEditorPart _part = (VisualSlickEditorPart)part;
    
    // A fresh factory is built on every call, and the provider it returns depends only on the
    // part's extension model.
    UIProviderFactory f = new UIProviderFactory();
    IBreakpointUIProvider _p = f.getBreakpointProvider(((VisualSlickEditorPart)part).getExtensionModel());
    if (_p != null) {
      // A breakpoint already on the cursor line can always be toggled off, so canAddBreakpoint is
      // asked only when none exists there.
      if (_p.breakpointExists(_part.getFile(), _part.getEditor().getPLINE()) != null) {
        return true;
      }
      return _p.canAddBreakpoint(_part, _part.getEditor().getPLINE());
    }
    
    // With no provider for this extension model, breakpoints cannot be toggled at all.
    return false;
  }

  /* (non-Javadoc)
   * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#canToggleMethodBreakpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
   */
  public boolean canToggleMethodBreakpoints(IWorkbenchPart part,
      ISelection selection) {
    // Runs the same cursor-line test as canToggleLineBreakpoints, so method breakpoints are
    // offered exactly where line breakpoints are.
    if (!(part instanceof VisualSlickEditorPart)) {
      return false;
    }
    
    VisualSlickEditorPart _part = (VisualSlickEditorPart)part;
    UIProviderFactory f = new UIProviderFactory();
    IBreakpointUIProvider _p = f.getBreakpointProvider(((VisualSlickEditorPart)part).getExtensionModel());
    if (_p != null) {
      if (_p.breakpointExists(_part.getFile(), _part.getEditor().getPLINE()) != null) {
        return true;
      }
      return _p.canAddBreakpoint(_part, _part.getEditor().getPLINE());
    }
    return false;
  }

  /* (non-Javadoc)
   * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#canToggleWatchpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
   */
  public boolean canToggleWatchpoints(IWorkbenchPart part,
      ISelection selection) {
    // Watchpoints are refused for every part, whatever the selection.
    return false;
  }

  /* (non-Javadoc)
   * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#toggleLineBreakpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
   */
  public void toggleLineBreakpoints(IWorkbenchPart part, ISelection selection)
    throws CoreException {
    // Non-GarriNo parts are ignored silently rather than raising a CoreException.
    if (!(part instanceof VisualSlickEditorPart)) {
      return;
    }
    VisualSlickEditorPart _part = (VisualSlickEditorPart)part;

    // The marker controller decides whether to add or remove at the cursor line; the provider
    // check from canToggleLineBreakpoints is not repeated here.
    _part.getMarkerController().toggleBreakpoint(_part.getEditor().getPLINE());
  }

  /* (non-Javadoc)
   * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#toggleMethodBreakpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
   */
  public void toggleMethodBreakpoints(IWorkbenchPart part, ISelection selection)
    throws CoreException {
    if (!(part instanceof VisualSlickEditorPart)) {
      return;
    }
    VisualSlickEditorPart _part = (VisualSlickEditorPart)part;

    // A method breakpoint request toggles the same cursor-line breakpoint as toggleLineBreakpoints
    // does.
    _part.getMarkerController().toggleBreakpoint(_part.getEditor().getPLINE());
  }

  /* (non-Javadoc)
   * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#toggleWatchpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
   */
  public void toggleWatchpoints(IWorkbenchPart part, ISelection selection)
    throws CoreException {
    
  }

}
