package com.garrino.editor;

import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.eclipse.model.UIProviderFactory;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.ISuspendResume;
import org.eclipse.debug.ui.actions.IRunToLineTarget;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Lets the debugger run to the cursor line of a GarriNo editor part.
 */
public class RunToLineAdapter implements IRunToLineTarget
{

   /**
    * Runs to line for a specified part, selection and target.
    */
   public void runToLine(IWorkbenchPart part, ISelection selection, ISuspendResume target) throws CoreException
   {
      if (canRunToLine(part, selection, target))
      {
         VisualSlickEditorPart _part = (VisualSlickEditorPart) part;
         UIProviderFactory f = new UIProviderFactory();
         // canRunToLine has already required a non-null provider, so it is not checked again here.
         IBreakpointUIProvider _p = f.getBreakpointProvider((((VisualSlickEditorPart) part).getExtensionModel()));
         // The target line is the editor cursor line; the selection argument is not used.
         _p.runToLine(_part.getFile(), _part.getEditor().getPLINE(), target);
      }

   }

   /**
    * Determines whether a part can be run to execution of a location. 
    */
   public boolean canRunToLine(IWorkbenchPart part, ISelection selection, ISuspendResume target)
   {
      if (!(part instanceof VisualSlickEditorPart))
         return false;
      VisualSlickEditorPart _part = (VisualSlickEditorPart) part;
      UIProviderFactory f = new UIProviderFactory();
      IBreakpointUIProvider _p = f.getBreakpointProvider((((VisualSlickEditorPart) part).getExtensionModel()));

      if (_p != null)
      {
         // Running to a line is allowed only where the provider would allow a breakpoint on the
         // cursor line.
         return _p.canAddBreakpoint(_part, _part.getEditor().getPLINE());
      }
      return false;

   }
}
