/*
 * Reads nine plugin extension points from the platform extension registry once, at construction,
 * and wraps each contribution in a small helper object stored in a list or map. Lookups work only
 * from those tables and never reread the registry, so extensions added after construction are not
 * seen. Most lookups scan a list in registry order and ask the first wrapper that claims the key
 * to create or return the object. Commands and tag file providers are found by string key in a map
 * instead. Every lookup returns null when nothing matches.
 */
package com.garrino.core.ext;

import com.garrino.core.ICProjectInfoProvider;
import com.garrino.core.IFileHandler;
import com.garrino.core.IRealTimeErrorProvider;
import com.garrino.core.ITagFileListProvider;
import com.garrino.core.IVSECommand;
import com.garrino.eclipse.model.IBreakpointUIProvider;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.IMenuProvider;
import com.garrino.selection.ISelectionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorInput;

public class DefaultExtensionManager implements IExtensionManager
{

   public DefaultExtensionManager()
   {
      // Each process step fills only its own list or map, so the order of these calls does not
      // change any lookup result.
      IExtensionRegistry _reg = Platform.getExtensionRegistry();
      processExtensionModels(_reg);
      processBreakpointProvider(_reg);
      processMenuProvider(_reg);
      processSelectionHelper(_reg);
      processCModelInfoProvider(_reg);
      processCommands(_reg);
      processRTEProviders(_reg);
      processTagFileProviders(_reg);
      processFileHandlers(_reg);
   }

   /**
    * Checks model extensions in registry order; the first one that handles fileExt decides, and
    * its create result is returned as is, so later matching entries are never consulted.
    */
   public IExtensionModel getExtensionModel(String fileExt)
   {
      Iterator _iter = m_exts.iterator();
      while (_iter.hasNext()) {
         ModelExtension _m = (ModelExtension) _iter.next();
         if (_m.handlesExtension(fileExt)) {
            return _m.create();
         }
      }
      return null;
   }

   /**
    * Only the wrappers are built here; each file handler object is created lazily, on the first
    * handlesInput or get call.
    */
   private void processFileHandlers(IExtensionRegistry _reg)
   {
      IExtensionPoint _ext = _reg.getExtensionPoint(FILEHANDLER_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _ext.getConfigurationElements();
      for (int i = 0; i < _cfgs.length; i++) {
         FileHandlerExtension _mExt = new FileHandlerExtension(_cfgs[i]);
         m_fileHandlers.add(_mExt);
      }
   }
   
   private void processExtensionModels(IExtensionRegistry _reg)
   {
      IExtensionPoint _ext = _reg.getExtensionPoint(MODEL_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _ext.getConfigurationElements();
      for (int i = 0; i < _cfgs.length; i++) {
         ModelExtension _mExt = new ModelExtension(_cfgs[i]);
         m_exts.add(_mExt);
      }
   }

   private void processBreakpointProvider(IExtensionRegistry _reg)
   {
      // Each wrapper's constructor splits its comma-separated model type list, so one contribution
      // can cover several model classes.
      IExtensionPoint _ext = _reg.getExtensionPoint(BREAKPOINT_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _ext.getConfigurationElements();
      for (int i = 0; i < _cfgs.length; i++) {
         BreakpointExtension _mExt = new BreakpointExtension(_cfgs[i]);
         m_bps.add(_mExt);
      }
   }

   private void processMenuProvider(IExtensionRegistry _reg)
   {
      IExtensionPoint _ext = _reg.getExtensionPoint(MENU_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _ext.getConfigurationElements();
      for (int i = 0; i < _cfgs.length; i++) {
         MenuExtension _mExt = new MenuExtension(_cfgs[i]);
         m_menus.add(_mExt);
      }
   }

   private void processSelectionHelper(IExtensionRegistry _reg)
   {
      IExtensionPoint _ext = _reg.getExtensionPoint(SELECTION_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _ext.getConfigurationElements();
      for (int i = 0; i < _cfgs.length; i++) {
         SelectionExtension _mExt = new SelectionExtension(_cfgs[i]);
         m_select.add(_mExt);
      }
   }
   
   private void processCModelInfoProvider(IExtensionRegistry _reg) 
   {
      IExtensionPoint _point = _reg.getExtensionPoint(CPROJECT_INFO_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _point.getConfigurationElements();
      for(int i = 0; i < _cfgs.length; i++) {
         CInfoProviderExtension _ext = new CInfoProviderExtension(_cfgs[i]);
         m_cproviders.add(_ext);
      }
   }
   
   private void processCommands(IExtensionRegistry _reg) 
   {
      IExtensionPoint _point = _reg.getExtensionPoint(COMMAND_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _point.getConfigurationElements();
      for(int i = 0; i < _cfgs.length; i++) {
         CommandExtension _ext = new CommandExtension(_cfgs[i]);
         // Contributions with a null or empty id are dropped; for a duplicate id the later one in
         // registry order replaces the earlier, because HashMap.put overwrites the existing entry.
         if(_ext.getId()!= null && !"".equals(_ext.getId()))
            m_commands.put(_ext.getId(), _ext);
      }
   }
   private void processRTEProviders(IExtensionRegistry _reg) 
   {
      IExtensionPoint _point = _reg.getExtensionPoint(RTE_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _point.getConfigurationElements();
      for(int i = 0; i < _cfgs.length; i++) {
         RTEExtension _ext = new RTEExtension(_cfgs[i]);
         m_rtes.add(_ext);
      }
   }   
   private void processTagFileProviders(IExtensionRegistry _reg) 
   {
      IExtensionPoint _point = _reg.getExtensionPoint(TAGFILE_EXTENSION_ID);
      IConfigurationElement[] _cfgs = _point.getConfigurationElements();
      for(int i = 0; i < _cfgs.length; i++) {
         TagFileExtension _ext = new TagFileExtension(_cfgs[i]);
         String nature = _ext.getNature();
         // A provider without a nature could never be looked up, so it is skipped; a repeated
         // nature keeps the last one registered.
         if(nature != null) {
            m_tagProviders.put(nature, _ext);
         }
      }      
   }   
   
   
   /**
    * Get the breakpoint provider for the given model
    */
   public IBreakpointUIProvider getBreakpointProvider(Class modelClass)
   {
      // Compares the fully qualified class name against each entry's trimmed type list; an
      // attribute of "a.B, c.D" matches both "a.B" and "c.D". modelClass must be non-null because
      // getName is called on it. A new provider instance is created on every call.
      Iterator _iter = m_bps.iterator();
      while (_iter.hasNext()) {
         BreakpointExtension _bp = (BreakpointExtension) _iter.next();
         if (_bp.handlesExtension(modelClass.getName())) {
            return _bp.create();
         }
      }
      return null;
   }

   /**
    * Get the menu provider for the model.
    */
   public IMenuProvider getMenuProvider(Class extensionModelClass)
   {
      // The same first-match scan as getBreakpointProvider, but over the menu contributions and
      // keyed by the model class name.
      Iterator _iter = m_menus.iterator();
      while (_iter.hasNext()) {
         MenuExtension _ex = (MenuExtension) _iter.next();
         if (_ex.handlesExtension(extensionModelClass.getName())) {
            return _ex.create();
         }
      }
      return null;
   }

   /**
    * Get the selection helpers
    */
   public ISelectionHelper[] getSelectionHelpers()
   {
      // The array has one slot per registered selection contribution, in registry order, each
      // holding whatever that wrapper's create returns; with no contributions the result is an
      // empty array, not null.
      ISelectionHelper[] _ret = new ISelectionHelper[m_select.size()];
      Iterator _iter = m_select.iterator();
      int i = 0;
      while (_iter.hasNext()) {
         SelectionExtension _ex = (SelectionExtension) _iter.next();
         _ret[i] = _ex.create();
         i++;
      }
      return _ret;
   }
   /* (non-Javadoc)
    * @see com.garrino.core.ext.IExtensionManager#getCProjectInfoProvider(java.lang.Class)
    */
   public ICProjectInfoProvider getCProjectInfoProvider(Class _extensionModel)
   {
      // Unlike the breakpoint lookup, each entry holds a single model type and matches only when
      // it exactly equals the class name.
      Iterator _iter = m_cproviders.iterator();
      while(_iter.hasNext()) {
         CInfoProviderExtension _ext = (CInfoProviderExtension)_iter.next();
         if(_ext.handlesExtension(_extensionModel)) {
            return _ext.create();
         }
      }
      return null;
   }
   /* (non-Javadoc)
    * @see com.garrino.core.ext.IExtensionManager#getCommand(java.lang.String)
    */
   public IVSECommand getCommand(String cmdId)
   {
      // An unknown id gives null; a known id yields a freshly created command object on each call,
      // so callers should not rely on getting the same instance twice.
      CommandExtension _ext = (CommandExtension)m_commands.get(cmdId);
      if(_ext != null)
         return _ext.create();
      return null;
   }
   /* (non-Javadoc)
    * @see com.garrino.core.ext.IExtensionManager#getRTEProvider(java.lang.Class)
    */
   public IRealTimeErrorProvider getRTEProvider(Class _extensionModelClass)
   {
      Iterator _iter = m_rtes.iterator();
      while(_iter.hasNext()) {
         // The first real-time error contribution whose handlesModel accepts the class supplies
         // the provider.
         RTEExtension _ext = (RTEExtension)_iter.next();
         if(_ext.handlesModel(_extensionModelClass)) {
            return _ext.create();
         }
      }
      return null;
   }
   /* (non-Javadoc)
    * @see com.garrino.core.ext.IExtensionManager#getTagFileListProvider(java.lang.String)
    */
   public ITagFileListProvider getTagFileListProvider(String natureId)
   {
      // Keyed by the project nature id that processTagFileProviders stored; an unregistered nature
      // gives null.
      TagFileExtension _ext = (TagFileExtension)m_tagProviders.get(natureId);
      if(_ext != null) {
         return _ext.create();
      }
      return null;
   }
   /* (non-Javadoc)
    * @see com.garrino.core.ext.IExtensionManager#getFileHandler(org.eclipse.ui.IEditorInput)
    */
   public IFileHandler getFileHandler(IEditorInput _editorInput)
   {
      // Calling handlesInput creates each handler it reaches, if that has not happened yet, and
      // caches it in its wrapper, so later calls return the same handler object; the first handler
      // that accepts the input wins.
      Iterator _iter = m_fileHandlers.iterator();
      while(_iter.hasNext()) {
         FileHandlerExtension _handler = (FileHandlerExtension)_iter.next();
         if(_handler.handlesInput(_editorInput)) {
            return _handler.get();
         }
      }
      return null;
   }

   // List of Model Extensions
   private ArrayList m_exts = new ArrayList();
   /**
    * The breakpoint, menu, selection, C project info, real-time error and file handler wrappers,
    * each list kept in registry order.
    */
   private ArrayList m_bps = new ArrayList();
   private ArrayList m_menus = new ArrayList();
   private ArrayList m_select = new ArrayList();
   private ArrayList m_cproviders = new ArrayList();
   private ArrayList m_rtes = new ArrayList();
   private ArrayList m_fileHandlers = new ArrayList();
   
   /**
    * Maps from command id and from project nature id to their wrappers; the process methods never
    * store a null key.
    */
   private HashMap m_commands = new HashMap();
   private HashMap m_tagProviders = new HashMap();
   
}
