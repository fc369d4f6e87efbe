package com.garrino.eclipse;

import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.part.EditorPart;

public class KeyBindings
{
   protected static final String GARRINO_EDITOR_SCOPE 
      = "com.garrino.eclipse.plugin.textEditorScope";
   
   /**
    * Restricts the editor's key bindings to the GarriNo editor scope so its bindings apply only
    * while this editor is active. Always returns 0.
    */
   public static int initScope(EditorPart _editorPart)
   {
      IKeyBindingService keyBindingService = _editorPart.getEditorSite().getKeyBindingService();
      keyBindingService.setScopes(new String [] {GARRINO_EDITOR_SCOPE} );
      
      return 0;
   }
}
