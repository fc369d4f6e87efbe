/*
 * GarriNoMenuAction is a menu action that holds its own label, a GarriNo command string and a flag
 * for whether it needs a selection. run() handles two labels in Java and sends every other command
 * to the active GarriNo editor's window. Menu listeners refresh the action through aboutToShow,
 * selectionChanged and the getters. isEnabled is also gated by a plugin-wide disabled flag.
 */
package com.garrino.eclipse.actions;

import com.garrino.core.VSECorePlugin;
import com.garrino.core.commands.ToggleRuler;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.VisualSlickEditorPart;
import com.garrino.tagging.WorkSpaceTagManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * An action which delegates to GarriNo.
 *
 */
public class GarriNoMenuAction 
  extends Action 
{
	private static final String REFRESH_OPTION = "D";
	/**
	 * The label lives here instead of in Action's text; getText and setText below read and write
	 * only this field, and run() uses it to choose the Java-handled cases.
	 */
	private String _text;
	private String _cmd;
	/**
	 * When true, the listeners and selectionChanged enable the action only while there is a
	 * selection.
	 */
	private boolean _needsel;
	
	public GarriNoMenuAction(String text, String command, boolean requiresSelection,int accel) {
		_text = text;
		_cmd = command;
		_needsel = requiresSelection;
	}
	
	public GarriNoMenuAction(String text, String command, boolean requiresSelection) {
		_text = text;	
		_cmd = command;
		_needsel = requiresSelection;
	}
	
	public GarriNoMenuAction(String text, String command, boolean requiresSelection, boolean checkMark) {
		_text = text;	
		_cmd = command;
		_needsel = requiresSelection;
		// Only check-mark items get setChecked(false) at construction; the other constructors
		// leave the check state alone.
		if (checkMark)
		{
		  setChecked(false);
		}
	}
	
	public boolean requiresSelection() {
		return _needsel;
	}
	
	/**
	 * No change event is fired here, so a listener that relabels the action must call update() on
	 * its contribution item.
	 */
	public void setText(String text) {
		_text = text;
	}
	
	public String getText() {
		return _text;
	}
	
	public String getSlickCommand() {
		return this._cmd;
	}
		
  /**
   * Runs the GarriNo command in the active GarriNo editor.
   */
  public void run() 
  {
	  IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();	  
      if (activeEditor instanceof VisualSlickEditorPart) {
    	  VisualSlickEditorPart _editor = (VisualSlickEditorPart)activeEditor;
    	  // If the editor widget is disposed, the action does nothing.
    	  if (!_editor.getEditor().isDisposed()) {    	      		  
	    	  // Retag Workspace and Overview Ruler are recognized by label and handled in Java;
	    	  // everything else goes to GarriNo.
	    	  if (this._text.equals("Retag Workspace...")) {
	    		  // Answering no to the question ends the action, so no tagging happens.
	    		  if (!MessageDialog.openQuestion(null, "Retag Workspace", "Retag your workspace now?")) {
	    			  return;
	    		  }
	    		WorkSpaceTagManager.getInstance().maybeMakeTagFiles(true, false);
	    		MessageDialog.openInformation(null, "Tagging completed.", "Tagging completed.");
	    	  } else if (_text.equals("Overview Ruler")) {
	    		  ToggleRuler tr = new ToggleRuler();
	    		  tr.run(_editor);
	    	  } else {
			      // Focus moves to the editor before its command runs in the editor's window with
			      // the refresh option.
			      _editor.setFocus(); 		     
			      GarriNoSystem.getInstance().vsexecute(_editor.getwid(),this._cmd,REFRESH_OPTION);
	    	  }
    	  }
      }
  }

	public void selectionChanged(SelectionChangedEvent changedEvent) 
	{
		if (_needsel) {
			// Actions that need a selection are disabled while the selection is empty; other
			// actions are not affected.
			setEnabled(!changedEvent.getSelection().isEmpty());
		}		
	}
	
	 public void aboutToShow() 
	 {
	    IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
	    if (activeEditor != null && activeEditor instanceof VisualSlickEditorPart) {
	  	  VisualSlickEditorPart _editor = (VisualSlickEditorPart) activeEditor;
          // Returning early keeps the checks below from running against a disposed widget.
          if (_editor.getEditor().isDisposed()) {
            return;
          }
	  	  if(_needsel && _editor != null) {
	  		  setEnabled(_editor.getEditor().hasSelection());
	  	  }
	  	  // Only the read-only toggle has its check refreshed here, and it is read from the editor
	  	  // widget itself.
	  	  if (this._cmd.equals("read-only-mode-toggle")) {
	  		  this.setChecked(_editor.getEditor().isReadOnly());
	  	  }
	    }
	  }
	 
    /** (non-Javadoc)
     * @see org.eclipse.jface.action.IAction#isEnabled()
     */
    public boolean isEnabled()
    {
      // When the plugin is disabled, every action reports itself disabled, whatever its own
      // enabled flag says.
      if (VSECorePlugin.getDefault().isDisabled())
        return false;
      return super.isEnabled();
    } 	
}
