/*
 * Reacts to batches of debug events. A suspend whose source is a debug target, or any terminate
 * event, clears the current-position pointer in every open GarriNo editor and turns the plugin's
 * Eclipse-debugging flag off; any other event turns it on. Separately, when an event's detail is a
 * breakpoint hit, the breakpoints of the thread adapted from its source are scanned, and those
 * whose marker marks them as not persisted are deleted.
 */
package com.garrino.editor;

import com.garrino.core.CoreTrace;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.model.VSEAnnotationModel;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IThread;

public class VSEDebugEventListener 
implements IDebugEventSetListener {
  
  public void handleDebugEvents(DebugEvent[] events) {
    

    // Check for a suspended debug target or any terminate event
    for(int i = 0; i < events.length; i++) {
      // A SUSPEND counts only when its source is the debug target itself; a thread's suspend falls
      // to the else branch and sets debugging on.
      if (((events[i].getSource() instanceof IDebugTarget) && 
            (events[i].getKind() == DebugEvent.SUSPEND)) ||
          (events[i].getKind() == DebugEvent.TERMINATE)) {
        // Tell the editors to clear away the current position
        // marker.
        Iterator _editors = VSEEditorSet.getInstance().getEditorIterator();
        while (_editors.hasNext()) {
          Object _editor = _editors.next();
          if (_editor instanceof VisualSlickEditorPart) {
            VisualSlickEditorPart _part = (VisualSlickEditorPart)_editor;
            // The cast throws ClassCastException if the provider returns any other annotation
            // model type.
            VSEAnnotationModel _amod = (VSEAnnotationModel)_part.getDocumentProvider().getAnnotationModel(null);
            PlatformUtils.asynchEclipseExec(new ClearPointer(_amod));
          }
        }
        
        // The flag is set once per event, so the last event in the batch decides it; for example,
        // [TERMINATE, RESUME] leaves it true.
        VSECorePlugin.getDefault().setEclipseDebugging(false);
      } else {
        VSECorePlugin.getDefault().setEclipseDebugging(true);
      }
      // This check runs for every event, whichever branch above was taken.
      if (events[i].getDetail() == DebugEvent.BREAKPOINT) {
        // Remove any non-persisted breakpoints of the thread that hit one
        Object src = events[i].getSource();
        // Each continue skips only this event's cleanup; later events in the batch are still
        // handled.
        if (src == null) {
          continue;
        }
        if (!(src instanceof IAdaptable)) {
          continue;
        }
        IAdaptable _adapt = (IAdaptable)src;
        IThread _thread = _adapt.getAdapter(IThread.class);
        if (_thread == null) {
          continue;
        }
        IBreakpoint[] _bps = _thread.getBreakpoints();
        for(int t = 0; t < _bps.length; t++) {
          try {
            Boolean persist = (Boolean)_bps[t].getMarker().getAttribute(IBreakpoint.PERSISTED);
            // A missing PERSISTED attribute (null) keeps the breakpoint; only an explicit false
            // deletes it.
            if ((persist != null) && (persist.booleanValue() == false)) {
              _bps[t].delete();
            }
          } catch (CoreException ex) {
            // A failure on one breakpoint is traced, and the loop carries on with the rest.
            CoreTrace.trace(ex);
          }
        }
      }
    }
  }
  
  /**
   * Captures one editor's annotation model when posted, so run() clears that model's pointers
   * later.
   */
  private class ClearPointer implements Runnable {
    private VSEAnnotationModel m_model;
    
    public ClearPointer(VSEAnnotationModel _model) {
      m_model = _model;
    }
    
    public void run() {
      m_model.clearPointers();
    }
  }
  

}
