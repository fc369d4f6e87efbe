package com.garrino.eclipse;

import com.garrino.core.VSECorePlugin;
import com.garrino.emu.GlobalKeys;
import com.garrino.menu.MenuBuilder;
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
   
   public void contributeToToolBar(IToolBarManager toolBarManager)
   {
   }
   
   public void init(IActionBars bars) 
   {
      super.init(bars);
      // A disabled plugin keeps the default handlers and contributes no key bindings.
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
      
      MenuBuilder _builder = new MenuBuilder();
      IMenuManager formatMenu = _builder.buildFormatMenu();
      IMenuManager displayMenu = _builder.buildDisplayMenu();
      displayMenu.update(true /*force*/);
      formatMenu.update(true /*force*/);
      
      // Both menus are inserted after "edit", so the format menu, inserted second, ends up before
      // the display menu.
      menuManager.insertAfter("edit", displayMenu);
      menuManager.insertAfter("edit", formatMenu);
      menuManager.update(true /*force*/);
   }
   
   public void selectionChanged(SelectionChangedEvent event) 
   {
      
   }
   
   /**
    * Ignores editors other than VisualSlickEditorPart. The listener is moved from the previous
    * editor to the new one so only one editor at a time notifies this contributor.
    */
   public void setActiveEditor(IEditorPart targetEditor) 
   {
      boolean bFirstTime = false;
      if (! (targetEditor instanceof VisualSlickEditorPart)) {
         return;
      }
      
      if (_editor != null) {
         _editor.getSite().getSelectionProvider().removeSelectionChangedListener(this);
      } else {
         bFirstTime = true;
      }
      _editor = targetEditor;
      _editor.getSite().getSelectionProvider().addSelectionChangedListener(this);
      
      // On the first activation, fires a selection event so that listeners receive the initial
      // state.
      if (bFirstTime) {
         if (targetEditor instanceof VisualSlickEditorPart) {
            VisualSlickEditorPart vep = (VisualSlickEditorPart) targetEditor;
            vep.getViewController().fireSelectionChanged();
         }
      }
   }
   
   public void dispose() 
   {
   }
}
