/*
 * Editor input that identifies a file by a java.io.File built from a path string. The name,
 * tooltip and existence check come from that File. equals also treats workspace file inputs and
 * location providers that point at the same location as equal.
 */
package com.garrino.eclipse.model;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.editors.text.ILocationProvider;

/**
 * An editor input for files that are not backed by IFiles and must be
 * accessed by a File object instead.
 *
 */
public class VSEFileEditorInput implements IEditorInput {
	
	private File m_file;
	
	/**
	 * The path is stored as given, so a relative path stays relative until getToolTipText or an
	 * equality check resolves it.
	 */
	public VSEFileEditorInput(String filePath){
		m_file = new File(filePath);	
	}

	/**
	 * Inputs of this class compare by File.equals, which compares pathnames without resolving
	 * them, so "a.txt" and its absolute form differ. An IFileEditorInput matches when its OS
	 * location string equals this file's absolute path. If its location is null, the check falls
	 * through to the remaining tests.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VSEFileEditorInput){
			return ((VSEFileEditorInput)obj).m_file.equals(m_file);
		}
		
		if (obj instanceof IFileEditorInput){
			IFileEditorInput _fi = (IFileEditorInput)obj;
			IFile f = _fi.getFile();
			if (f.getLocation()!=null){
				String path = f.getLocation().toOSString();
				return path.equals(m_file.getAbsolutePath());
			}
		}
		if (obj instanceof ILocationProvider){
			ILocationProvider _loc = (ILocationProvider)obj;
			// The provider is asked for the path of the compared object itself, and the result is
			// wrapped in a File before comparing.
			return m_file.equals(new File(_loc.getPath(obj).toOSString()));
		}
		
		return super.equals(obj);
	}

	public boolean exists() {
		return m_file.exists();
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return m_file.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return m_file.getAbsolutePath();
	}

	/**
	 * Returns this input when the requested class is this class or one of its supertypes, such as
	 * IEditorInput.class, and null for any other adapter.
	 */
	public Object getAdapter(Class adapter) {
		if (adapter.isAssignableFrom(this.getClass()))
			return this;
		return null;
	}

}
