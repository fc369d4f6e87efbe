/*
 * Static helpers for OS checks, running work on the SWT display, finding a shell, reading native
 * widget handles and loading images. The OS checks treat only win32 as Windows, which also decides
 * the shared library suffix. The shell lookups try the active workbench window or display shell
 * first and then fall back to another window or shell. getHandle and image creation report
 * failures through the core plugin's error handler, which logs them.
 */
package com.garrino.core;

import java.lang.reflect.Field;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PlatformUtils {

    private static final String LIB_SO=".so";
    private static final String WIN_DLL=".dll";
    
    public static boolean isWin() {
        if (Platform.getOS().equalsIgnoreCase(Platform.OS_WIN32)) {
            return true;
        }
        return false;
    }
    
    public static String getLibraryExtension() {
        if (Platform.getOS().equalsIgnoreCase(Platform.OS_WIN32)) {
            return WIN_DLL;
        }
        // Any OS other than win32, macOS included, gets ".so".
        return LIB_SO;
    }
    
    public static void asynchEclipseExec(Runnable _run) {
        // getCurrent is null off the UI thread, so the default display is used then; asyncExec
        // always queues the runnable rather than running it inline.
        Display display = Display.getCurrent();
        if (display == null) {
            display =Display.getDefault();
        }
        display.asyncExec(_run);
    }
    
    public static Shell getShell() {
        Shell shell = null;
        IWorkbenchWindow wbWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (wbWindow != null) {
            shell = wbWindow.getShell();
        } else {        
            // getActiveWorkbenchWindow is null off the UI thread or when no window is active; then
            // the first workbench window is used, or null if there are none.
            IWorkbenchWindow[] wbWindows = PlatformUI.getWorkbench().getWorkbenchWindows();
            if (wbWindows == null || wbWindows.length == 0) {
                return null;
            }
            shell = wbWindows[0].getShell();
        }
        return shell;
    }
    
    /**
     * Returns 0 when there is no active shell. It reads Shell.handle, a long field on 64-bit SWT.
     */
    public static long activeWindowHandle() {
        Shell shell =activeShell();
        if (shell != null) {
            return shell.handle;
        }
        return 0;
    }
    public static Shell activeShell() {
        
        try { Display d = Display.getCurrent() == null ? 
        		Display.getDefault() :
        			Display.getCurrent();
        
	        Shell shell = d.getActiveShell();
	        if (shell == null) {
	            // Walks the shell array from its end and takes the last shell that is undisposed
	            // and visible; shell stays null if none qualifies.
	            Shell [] shells = d.getShells();
	            for (int i = shells.length - 1; i >= 0;i--) {
	                Shell aShell = shells[i];
	                if (aShell.isDisposed() == false) {
	                    if (aShell.isVisible()) {
	                        shell = aShell;
	                        break;
	                    }
	                }                        
	            }
	            
	        }
	        return shell;
        } catch (Exception e) {
            CoreTrace.trace(e);
            return null;
        }
    }
    
    public static long getHandle(Object obj) {
        // -1 signals a reflection failure, unlike the 0 activeWindowHandle returns when there is
        // no shell.
        long value = -1L;
        try {
            Class c = null;
            // getDeclaredField finds only fields declared by that exact class, so the declaring
            // class is named per platform: Control on Windows, Widget elsewhere.
            if (isWin()) {
                c = Class.forName("org.eclipse.swt.widgets.Control");
            } else {
                c = Class.forName("org.eclipse.swt.widgets.Widget");
            }
            Field f = c.getDeclaredField("handle");
            // getLong widens an int field to long; an object that is not an instance of the class
            // throws IllegalArgumentException, which the catch reports.
            value = f.getLong(obj);
        } catch (Exception e) {
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(
        "PlatformUtils.getHandle", 
        "Exception thrown retrieving Control handle value.",
        e.getMessage(), 
        "GarriNo Core", 
        e);
        }
        return value;
    }
    
    private static ImageDescriptor createImageDescriptor(URL installURL, String path) {
        
        try {
            // The path resolves relative to installURL, e.g. "icons/a.gif" lands in the base's
            // directory; a base without a trailing slash loses its last segment.
            URL url = new URL(installURL, path);
            return ImageDescriptor.createFromURL(url);
        } catch(Exception e) {
            VSECorePlugin.getDefault().getErrorHandler().showInternalError(
        "PlatformUtils::createImageDescriptor [Creating image]",
        "Can't create image for '" + path + "'.",
                e.getMessage(),
                "Error Creating Image",
                e);
        }
        // Returning the missing-image descriptor instead of null means callers always get a
        // descriptor.
        return ImageDescriptor.getMissingImageDescriptor();
    }
    public static Image loadImage(URL baseURL, String relativeImage) {
        
        
        ImageDescriptor _desc = PlatformUtils.createImageDescriptor(baseURL,relativeImage);
        // Both branches return a new SWT Image, which the caller owns and must dispose.
        if (_desc != null) {
            return _desc.createImage();
        }
        return ImageDescriptor.getMissingImageDescriptor().createImage();
    }

    
}
