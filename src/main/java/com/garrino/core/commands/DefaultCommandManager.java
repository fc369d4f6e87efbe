/*
 * Maps command IDs to IVSECommand objects and runs them against the active editor part. A command
 * is looked up first in a local cache and otherwise from the plugin's extension manager, which is
 * itself fetched on the first dispatch.
 */
package com.garrino.core.commands;

import com.garrino.core.ICommandManager;
import com.garrino.core.IVSECommand;
import com.garrino.core.VSECorePlugin;
import com.garrino.core.ext.IExtensionManager;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.HashMap;

public class DefaultCommandManager implements ICommandManager {

   private IExtensionManager m_extMan;

   /**
    * Maps ID to command; an ID the extension manager can't resolve is never stored, so it is
    * looked up again on each dispatch.
    */
   private HashMap m_commands;

   public DefaultCommandManager() {
      m_commands = new HashMap();
   }

   /**
    * Dispatch the command identfied by the specified ID.
    */
   public void dispatchCommand(String cmdId) {
      if(m_extMan == null){
         m_extMan = VSECorePlugin.getDefault().getExtensionManager();
      }
      IVSECommand _cmd = (IVSECommand) m_commands.get(cmdId);
      if(_cmd == null) {
         _cmd = m_extMan.getCommand(cmdId);
         if(_cmd == null) {
            return;
         }
         m_commands.put(cmdId, _cmd);         
      }
      if(_cmd == null){
         return;
      }
      VisualSlickEditorPart _part = VSECorePlugin.getDefault()
            .getActiveEditorPart();
      if(_part == null || _part.getEditor().isDisposed()) {
         return;
      }
      if (_cmd.isEnabled(_part)) {
         _cmd.run(_part);
      }
   }
}
