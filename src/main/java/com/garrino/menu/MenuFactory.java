/*
 * Wraps native menu handles as IMenu objects and extends an XML editor's popup menu. buildXMLMenu
 * finds separators by caption and may insert an item that switches to the plugin.xml or build.xml
 * editor. It then adds a Source sub-menu holding four commands, followed by a separator.
 */
package com.garrino.menu;

import com.garrino.core.commands.CommandIds;
import com.garrino.swt.VisualSlickEditorPart;

public class MenuFactory {
	
	public static IMenu getMenu(int handle) {
		return new Menu(handle);
	}
   public static final void buildXMLMenu(IMenu popup, VisualSlickEditorPart _part) {
      int count = popup.getItemCount();
      int sepCount = 0;
      int idx = 0;
      int switch_index=0;
      // The scan stores the first separator's index in switch_index and the slot after the third
      // separator in idx. With fewer than three separators, idx stays 0. For example, separators
      // at 2, 5 and 9 give switch_index 2 and idx 10.
      for (int i = 0; i < count; i++) {
      	IMenu _item = popup.getItemAt(i);
      	if ("-".equals(_item.getCaption()) == true) {
      		if (++sepCount == 1)
      			switch_index = i;
      		if (sepCount == 3) {
      			idx = i + 1;
      			break;
      		}
      	}
      }
      
      // Create the menu which switches back to the plugin.xml or ANT editor.
      String fn = _part.getFullFileName();
      if (fn.endsWith("plugin.xml") == true) {
         popup.createMenu(switch_index, 
         		MenuValues.SWITCH_TO_PLUGIN_EDITOR,
         		CommandIds.SWITCHTOPLUGINEDITOR,
         		"", true);
         // The item goes before the third separator, which moves down by one.
         if (sepCount == 3) idx++;
      }
      else if (fn.endsWith("build.xml") == true) {
         popup.createMenu(switch_index, 
         		MenuValues.SWITCH_TO_ANT_EDITOR,
         		CommandIds.SWITCHTOANTEDITOR,
         		"", true);  	
         if (sepCount == 3) idx++;
      }

      // Continuing the example for plugin.xml: the switch item lands at 2, idx becomes 11, the
      // sub-menu goes at 11 and the new separator at 12.
      IMenu srcMenu = popup.createSubMenu(idx, MenuValues.SOURCE);
      popup.createMenu(idx+1, "-", "", "", true);
      // POSITION_LAST appends, so the four items keep this order.
      srcMenu.createMenu(IMenu.POSITION_LAST,     		
            MenuValues.BLOCK,
            CommandIds.BLOCKCOMMENT,
            MenuValues.BLOCK,
      		true);
      srcMenu.createMenu(IMenu.POSITION_LAST,     		
      		MenuValues.UNBLOCK,
            CommandIds.BLOCKUNCOMMENT,
      		MenuValues.UNBLOCK,
      		true);
      srcMenu.createMenu(IMenu.POSITION_LAST,     		
      		MenuValues.FORMAT,
            CommandIds.BEAUTIFY,
            MenuValues.FORMAT,
      		true);
      srcMenu.createMenu(IMenu.POSITION_LAST,     		
      		MenuValues.COMPACT,
            CommandIds.COMPACT,
            MenuValues.COMPACT,
      		true);
   }
}
