/*
 * Shows a popup menu of every editor open on the part's workbench page and activates the one
 * picked. Each item carries its IEditorReference as widget data, and the selection listener reads
 * it back, restores the editor and activates it on its page. The item whose name matches the
 * current part's name becomes the default.
 */
package com.garrino.core.commands;

import com.garrino.core.IVSECommand;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;

public class VSENextWindow implements IVSECommand {

   /**
    * Holds the last reference picked; it stays set after the menu closes until the next pick
    * overwrites it.
    */
   protected IEditorReference m_selected;

   /**
    * Run the command for the specified part.
    */
   public void run(VisualSlickEditorPart _part) {
      Menu _mnu = new Menu(_part.getEditor());
      IWorkbenchPage _page = _part.getSite().getPage();
      Shell _sh = _part.getEditor().getShell();
      Rectangle _bounds = _sh.getBounds();
      IEditorReference[] _viewRefs = _page.getEditorReferences();
      MenuItem _mi;
      for (int i = 0; i < _viewRefs.length; i++) {
         _mi = new MenuItem(_mnu, SWT.NONE);
         _mi.addSelectionListener(new SelectionAdapter(){

            public void widgetSelected(SelectionEvent e) {
               m_selected = (IEditorReference)e.widget.getData();
               // Passing true restores an editor that has not been created yet; a null result
               // means it could not be, and nothing is activated.
               IEditorPart _editor = m_selected.getEditor(true);
               if (_editor != null) {
                  _editor.getSite().getPage().activate(_editor);
               }
          
             }            
         });
         _mi.setText(_viewRefs[i].getPartName());
         _mi.setImage(_viewRefs[i].getTitleImage());
         _mi.setData(_viewRefs[i]);
         // Names alone are compared, so when two editors share a name the later match ends up as
         // the default item.
         if(_viewRefs[i].getPartName().equals(_part.getPartName())){
            _mnu.setDefaultItem(_mi);
         }
      }
      // Centered horizontally and a third of the way down the shell: for bounds (100, 50, 800,
      // 600) the menu opens at (500, 250).
      Point _p = new Point(_bounds.x + (_bounds.width / 2), _bounds.y
            + (_bounds.height / 3));
      _mnu.setLocation(_p);
      // Once closed, the popup is disposed, after the selection that closed it has run.
      _mnu.addMenuListener(new MenuAdapter() {
         public void menuHidden(MenuEvent e) {
            final Menu _hidden = (Menu)e.widget;
            _hidden.getDisplay().asyncExec(new Runnable() {
               public void run() {
                  _hidden.dispose();
               }
            });
         }
      });
      _mnu.setVisible(true);
   }

   public boolean isEnabled(VisualSlickEditorPart _part) {
      return true;
   }
}
