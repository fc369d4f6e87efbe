/*
 * Supplies the editor's action bars. It adds previous-error and next-error buttons to the toolbar,
 * replaces the global action handlers with GlobalKeys unless the plugin is disabled, and hands the
 * status line to SystemContext. It also adds the menus of the emulation matching the active key
 * configuration. On each editor activation both error actions are retargeted, and the contributor
 * moves its selection listener to the newest VisualSlickEditorPart. dispose removes that listener.
 */
package com.garrino.eclipse;

import com.garrino.core.IEmuMenuContributor;
import com.garrino.core.VSECorePlugin;
import com.garrino.core.preferences.KeyConfigMap;
import com.garrino.eclipse.actions.GotoErrorAction;
import com.garrino.emu.CUAEmuContributor;
import com.garrino.emu.GlobalKeys;
import com.garrino.emu.VCEmuContributor;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorActionBarContributor;

public class VisualGarriNoActionBarContributor 
   extends EditorActionBarContributor
   implements ISelectionChangedListener
{
   private IEditorPart _editor;
   /**
    * The constructor argument picks the direction: true for next, false for previous.
    */
   private GotoErrorAction _nextError = new GotoErrorAction(true);
   private GotoErrorAction _prevError = new GotoErrorAction(false);
   
   public void contributeToToolBar(IToolBarManager toolBarManager)
   {
      toolBarManager.add(_prevError);
      toolBarManager.add(_nextError);
   }
   
   public void init(IActionBars bars) 
   {
      super.init(bars);
      // When the plugin is disabled, only the base init runs, so the existing global handlers are
      // left in place.
      if (VSECorePlugin.getDefault().isDisabled()) {
         return;
      }

      //apply key bindings
      bars.clearGlobalActionHandlers();
      GlobalKeys _keys = new GlobalKeys();
      _keys.apply(bars);
      bars.updateActionBars();
   }
   
   public void contributeToStatusLine(IStatusLineManager statusLineManager) 
   {
      super.contributeToStatusLine(statusLineManager);

      SystemContext.getInstance().createStatusBar(statusLineManager);
   }
   
   public void contributeToMenu(IMenuManager menuManager)
   {
      super.contributeToMenu(menuManager);
      
      // The menus of the active key configuration's emulation: its Edit menu items and the
      // Format and Display menus after "edit".
      String keys = VSECorePlugin.getDefault().getPreferenceStore().getString(VSECorePlugin.ACTIVE_KEY_CONFIG);
      // Only the VC++ configuration id selects the VC contributor; any other value, including an
      // empty string, gets the CUA menus.
      IEmuMenuContributor _emu = KeyConfigMap.CONFIGURATION_ID_VCPP.equals(keys) ? new VCEmuContributor() : new CUAEmuContributor();
      _emu.contribute(menuManager);
   }
   
   public void selectionChanged(SelectionChangedEvent event) 
   {
      
   }
   
   public void setActiveEditor(IEditorPart targetEditor) 
   {
      boolean bFirstTime = false;
      // Both actions are retargeted before the type check, so they follow every activated editor,
      // not just GarriNo ones.
      _nextError.setActivEditor(targetEditor);
      _prevError.setActivEditor(targetEditor);
      // Activating another kind of editor leaves _editor and its listener unchanged.
      if (! (targetEditor instanceof VisualSlickEditorPart)) {
         return;
      }
      
      // Removing the listener from the previous editor first means this contributor listens to
      // only one provider; reactivating the same editor removes and re-adds it, so it is never
      // registered twice.
      if (_editor != null) {
         _editor.getSite().getSelectionProvider().removeSelectionChangedListener(this);
      } else {
         bFirstTime = true;
      }
      _editor = targetEditor;
      _editor.getSite().getSelectionProvider().addSelectionChangedListener(this);
      
      // _editor is never cleared, so this initial selection event fires once per contributor, for
      // the first GarriNo editor activated.
      if (bFirstTime) {
         if (targetEditor instanceof VisualSlickEditorPart) {
            VisualSlickEditorPart vep = (VisualSlickEditorPart) targetEditor;
            vep.getViewController().fireSelectionChanged();
         }
      }
   }
   
   public void dispose() 
   {
      // _editor is null when no GarriNo editor was ever activated, so there is nothing to
      // unregister.
      if (_editor != null) {
         _editor.getSite().getSelectionProvider().removeSelectionChangedListener(this);
      }
      super.dispose();
   }
}
