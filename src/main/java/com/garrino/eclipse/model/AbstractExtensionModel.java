/*
 * Base model that ties an editor input to a VisualSlickEditorPart: init records the input and, for
 * file inputs, the workspace IFile, and setEditorPart attaches the part and its VSEEditor. Later
 * calls resolve a full file path, save through the editor, read workspace markers and keep an
 * in-memory list of real-time errors. The path lookup tries each supported kind of input in turn
 * and falls back to an empty string. save and getUnderlyingText need setEditorPart to have run
 * first. Here updateEclipse, dispose and reconcileUnderLyingElement do nothing, and isRTEEnabled
 * and enableCPPRefactoring return false.
 */
package com.garrino.eclipse.model;

import com.garrino.core.CoreTrace;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.SlickEditorInput;
import com.garrino.editor.VSEEditor;
import com.garrino.editor.rte.RealTimeError;
import com.garrino.swt.VisualSlickEditorPart;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.editors.text.ILocationProvider;
import org.eclipse.ui.ide.FileStoreEditorInput;

/**************************************************************************************************
* Handles minor extension specific tasks for handling the Visual SlickEditor
**************************************************************************************************/
public abstract class AbstractExtensionModel implements IExtensionModel
{
	/**
	 * Set only by init for IFileEditorInput inputs; it stays null for storage, file-store and
	 * other inputs, which turns off the marker lookups and the refresh after save.
	 */
	protected IFile mFile;
	/**
	 * Whatever input init received, possibly null; getFullFileName and getAdapter read it.
	 */
	protected IEditorInput editorInput;
	/**
	 * mEditor and mEditorPart are set together by setEditorPart; save and getUnderlyingText
	 * dereference them.
	 */
	protected VSEEditor mEditor;
	protected VisualSlickEditorPart mEditorPart;
	/*
	 * list of semantic errors for this file
	 */
	private ArrayList m_rtErrors = new ArrayList();
	
	/**
	 * Calling init again replaces editorInput but leaves mFile as it was when the new input is not
	 * file-based.
	 */
	public void init(IEditorInput _input)
	{
      editorInput = _input;
      if (_input instanceof IFileEditorInput)
		{
			mFile = ((IFileEditorInput)_input).getFile();
		}
	}
	
   /**************************************************************************************************
	* Returns the full file name of the file 
	**************************************************************************************************/	
   public String getFullFileName()
	{
		IEditorInput ei = editorInput;
		if (ei == null)
		{
			// A model with no input reports an empty name rather than null.
			return "";
		}
		// IFileEditorInput extends IStorageEditorInput in Eclipse, so file inputs must be tested
		// first; an input matching several branches is resolved by the first one only.
		if (ei instanceof IFileEditorInput)
		{
   		IFile f = ((IFileEditorInput)ei).getFile();
   		// A missing or nonexistent workspace file skips the steps below and ends in the final
   		// empty string.
   		if ((f != null) && f.exists())
   		{
   			File javaFile;

   			// first try this
   			if (f.getLocation() != null)
   			{
   				// getLocation is null when the resource's local location can't be determined; only
   				// then are the steps below tried.
   				return f.getLocation().toOSString();
   			}

   			IPath fullPath = f.getFullPath();
   			if (fullPath == null) return "";

   			IPath wspace = ResourcesPlugin.getWorkspace().getRoot().getLocation();
            // The fallback joins the workspace root location with the workspace-relative path,
            // e.g. root C:\ws and /proj/a.c give C:\ws\proj\a.c on Windows.
            String retVal = wspace.toOSString() + fullPath.toOSString();

            // check for this, if we can't find it, something else is up
   			javaFile = new File(retVal);
   			// This joined path is returned only if it exists on disk.
   			if (javaFile.exists()) return retVal;

            // workaround for remote files: map them to the internal cache
   			int rfIndex = retVal.indexOf("remote_files");
   			if (rfIndex>-1)
   			{
   				// String.replace changes every occurrence of remote_files, and the result is
   				// returned without checking that it exists; a path without that text ends in the
   				// empty string.
   				retVal = retVal.replace("remote_files", "internal_cache");
   				return retVal;
   			}
   		}
		}
		else if (ei instanceof IStorageEditorInput)
		{
   		IStorageEditorInput sei = (IStorageEditorInput)ei;
   		IStorage storage = null;
   		try
   		{
   			storage = sei.getStorage();
   		}
   		catch(Exception e)
   		{
   			// A failing getStorage is traced and shown as an internal error; storage stays null,
   			// so the method returns an empty string.
   			CoreTrace.trace(e);
   			VSECorePlugin.getDefault().getErrorHandler().showInternalError(
   				getClass().getName() + " [Getting full file path]",
   				"Can't query the full path for '" + sei.getName() + "'.",
   				e.getMessage(),"Error Querying Full File Path",e
   				);
   				
   		}
   		if (storage != null)
   		{
   			// The storage's name is returned as is, not a resolved path.
   			return storage.getName();
   		}			
		}
		else if (ei instanceof SlickEditorInput)
      {
         SlickEditorInput _input = (SlickEditorInput)ei;
         // Slick inputs return their stored URL string unchanged.
         return _input.getSlickFileURL();
      }
		else if (ei instanceof ILocationProvider)
		{
		   ILocationProvider _pr = (ILocationProvider)ei;
		   return _pr.getPath(ei).toOSString();
		}
		else if (ei instanceof FileStoreEditorInput)
		{
   		try
   		{
   		   FileStoreEditorInput fsei = (FileStoreEditorInput)ei;
            URI _uri = fsei.getURI();
            // Only the path part of the file store URI is kept, so scheme and host are dropped,
            // e.g. file:/home/u/a.c becomes /home/u/a.c.
            IPath path = new Path(_uri.getPath());
   			return path.toOSString();
   		}
   		catch (Exception e)
   		{
   		   // Failures are traced and reported, then the method falls through to the empty string.
   		   CoreTrace.trace(e);
   		   VSECorePlugin.getDefault().getErrorHandler().showInternalError(
      			getClass().getName() + " [Getting FileStore information]",
      			"Exception thrown getting filestore information.",
      			e.getMessage(),"Error Querying Full File Path",e
      			);
   		}
		}
		return "";
	}

	public void setEditorPart(VisualSlickEditorPart editorpart)
	{
		// editorpart must be non-null, since its editor is read before the part is stored.
		mEditor = editorpart.getEditor();
		mEditorPart = editorpart;
	}

	public int save()
   {
      // The save runs as a command on the part's window id; any nonzero code is returned unchanged
      // and the workspace is not refreshed.
      int rc = GarriNoSystem.getInstance().vsexecute(mEditorPart.getwid(), "save -CFE", "");
      if(rc != 0)
         return rc;
      try
      {
         if(mFile != null)
         {
            // Refreshing only this resource keeps the workspace in step with the file GarriNo
            // just wrote.
            mFile.refreshLocal(IResource.DEPTH_ZERO,null);
         }
         return rc;
      }
      catch (Exception  e) 
      {
         // mFile is non-null here because only the refresh can throw; the error is reported and -1
         // is returned even though the command's save returned 0.
         VSECorePlugin.getDefault().getErrorHandler().showInternalError(getClass().getName() + " [Saving file]",
            "Can't save file '" + mFile.getFullPath().toOSString() + "'.",
            e.getMessage(),"Error Saving File",e
         );
      }
      return -1;
   }	

	public void updateEclipse()
	{
		// does nothing 
	}
	
	public void dispose()
	{
		// does nothing
	}
	
   /**************************************************************************************************
	* Returns all markers with a specific type
	**************************************************************************************************/	
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth)
	{
		// Markers are read only for a workspace file that still exists; any failure is traced, and
		// the result is an empty array, never null.
		if ((mFile!=null) && mFile.exists())
		{
			try
			{
				return mFile.findMarkers(type, includeSubtypes, depth);
			}
			catch(Exception e)
			{
				CoreTrace.trace(e);
			}
		}
		return new IMarker[0];
	}
	
	/**************************************************************************************************
	* gets the eclipse problem markers for the file
	**************************************************************************************************/	
	public IMarker[] getErrorMarkers()
	{
		if (mFile==null)
		{
			return new IMarker[0];
		}
		
		IMarker[] retval;		
		try
		{
			// Depth 0 means the file alone, with subtypes of the problem marker type included; a
			// file that no longer exists makes findMarkers throw, which lands in the catch below.
			retval=mFile.findMarkers("org.eclipse.core.resources.problemmarker", true, 0);
		}
		catch(Exception e)
		{
			CoreTrace.trace(e);
			retval= new IMarker[0];
		}
		return retval;
	}
	
	/**************************************************************************************************
	* Adds a new error
	**************************************************************************************************/	
	public void addRealTimeError(RealTimeError _rte)
	{
		// Duplicates are kept, and insertion order is preserved.
		m_rtErrors.add(_rte);
	}
	
	/**************************************************************************************************
	* Returns all errors
	**************************************************************************************************/	
	public RealTimeError[] getRealTimeErrors()
	{
		// A new array sized to the current count is returned, so callers can't change the list
		// through it; with no errors it is empty, not null.
		RealTimeError[] _ret = new RealTimeError[m_rtErrors.size()];
		return (RealTimeError[])m_rtErrors.toArray(_ret);
	}	
	
	/**************************************************************************************************
	* Removes an error
	**************************************************************************************************/	
	public void removeRealTimeError(RealTimeError _rte)
	{
		// remove matches with equals and drops only the first match, so an error added twice needs
		// two calls.
		m_rtErrors.remove(_rte);
	}	
	
	/**************************************************************************************************
	* clears errors
	**************************************************************************************************/	
	public void clearRealTimeErrors()
	{
		m_rtErrors.clear();
	}
	
	/**************************************************************************************************
	* Returns the editor input or this model if it fits the requested type
	**************************************************************************************************/	
	public Object getAdapter(Class adapter)
	{
		// adapter must be non-null; IEditorInput is answered with the stored input, which may be
		// null.
		if (adapter.equals(IEditorInput.class))
		{
			return editorInput;
		}
		else if (adapter.isAssignableFrom(getClass()))
		{
			// Any type the runtime class is assignable to, such as IExtensionModel or Object,
			// returns this model.
			return this;
		}		
		return null;
	}
	
	public VisualSlickEditorPart getEditorPart()
	{
		return mEditorPart;
	}	
	
	/**************************************************************************************************
	* Returns true if RTE is enabled for this editor
	**************************************************************************************************/	
	public boolean isRTEEnabled()
	{
		return false;
	}
	
	/**************************************************************************************************
	* Returns the entire text contained in the editor 
	**************************************************************************************************/	
	public String getUnderlyingText()
	{
		// Reads through the VSEEditor set by setEditorPart.
		return mEditor.getText(0);		
	}
	
	public void reconcileUnderLyingElement()
	{
	}
	
	public boolean enableCPPRefactoring()
	{
		return false;
	}
}
