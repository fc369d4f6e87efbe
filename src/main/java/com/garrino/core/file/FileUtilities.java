package com.garrino.core.file;

import com.garrino.editor.VSEEditor;
import com.garrino.swt.EditorAPI;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * This class contains helper methods for files.
 */
public class FileUtilities 
{
	// Read the contents of the specified input stream
    public static String readInput(InputStream _in)
	   throws IOException 
	{
		// Each byte is turned directly into one char, with no charset decoding, so multi-byte text
		// is not decoded.
		StringBuffer sb = new StringBuffer();

		int ch = _in.read();

		while (ch != -1) 
		{
			sb.append((char)ch);
			ch = _in.read();
		}

		return sb.toString();
	}	
    
    
    // given a file handle, determine the encoding of that file
    public static String getCharsetForFile( IFile f,
    		VSEEditor    editor,
    		String       fname )
    {
    	// find out the GarriNo encoding
    	int encodingFromSE = EditorAPI.getEncoding( editor, fname );
    	
    	// convert SE encoding to a java supported charset name
    	String charsetName = EditorAPI.getJavaCharset( encodingFromSE );
    	
    	// can't figure out the encoding, in this case, use the file setting
    	if ( charsetName == null )
    	{
    		// The order is GarriNo's detected encoding, then the file's charset when f is not
    		// null, then the workspace default.
    		try 
    		{
    			if ( f != null )
    			{
    				charsetName = f.getCharset();
    			}
    		} 
    		catch (CoreException e) 
    		{
    			/* ignore exception */
    		}
    			    	
    		// there is no charset set for the file, get the default charset
    		if (charsetName == null || charsetName.equals(""))
    		{
    			// This can also replace a CoreException, which is ignored on purpose.
    			charsetName= ResourcesPlugin.getEncoding();
    		}
    	}
    	return charsetName;
    }
    
    public static IPath getFilePath(IFile file) 
    {
    	IPath p= null;
    	// Linked resources may refer to path variables, so they are resolved to a concrete
    	// location first.
    	if ( file.isLinked() )
		{ 
    		// path variable is used
			URI newURI= ResourcesPlugin.getWorkspace().getPathVariableManager().resolveURI(file.getLocationURI());
			p= new Path(newURI.getPath());
		} 
		else
		{
			// Otherwise the raw location is returned; it may be relative or null.
			p= file.getRawLocation();
		}
		return p;
	}
}
