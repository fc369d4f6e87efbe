package com.garrino.eclipse.actions;

import com.garrino.core.IActiveEditorListener;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Checkbox action that runs a GarriNo macro and mirrors its on/off state from showCheck(); it
 * registers itself as an editor listener on construction so the check mark follows editor
 * switches.
 */
public abstract class AbstractEditorAction 
  extends Action
  implements IActiveEditorListener 
{
   private String m_macro;
   private static String REFRESH_OPTION = "D";
   
   public AbstractEditorAction(String menuLabel, String macro)
   {
     m_macro = macro;
     setChecked(false);
     setText(menuLabel);
     VSECorePlugin.getDefault().addEditorListener(this);
   }
   
   public int getStyle()
   {
      return AS_CHECK_BOX;
   }
   
   /**
    * Only GarriNo editors have a window id to run the macro in; any other active editor makes
    * this a no-op.
    */
   public void run() 
   {
      IEditorPart activeEditor = PlatformUI.getWorkbench()
          .getActiveWorkbenchWindow().getActivePage().getActiveEditor();
      if (activeEditor instanceof VisualSlickEditorPart)
      {
        VisualSlickEditorPart _editor = (VisualSlickEditorPart) activeEditor;
        runMacro(_editor.getwid());
        // Re-read the state after the macro runs so the check mark reflects the result rather than
        // a blind toggle.
        setChecked(showCheck());
      }
   }
     
   protected void runMacro(int wid)
   {
     GarriNoSystem.getInstance().vsexecute(wid, m_macro, REFRESH_OPTION);
   }
  
  public abstract boolean showCheck();

  /**
   * A null part means no GarriNo editor is active, so the check is cleared instead of querying
   * state.
   */
  public void editorChanged(VisualSlickEditorPart _part)
  {
    if (_part != null)
    {
      setChecked(showCheck());
     
    }
    else
    {
      setChecked(false);
    }
  }
}
