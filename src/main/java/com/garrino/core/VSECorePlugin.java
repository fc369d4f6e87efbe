package com.garrino.core;

import com.garrino.core.commands.DefaultCommandManager;
import com.garrino.core.ext.DefaultExtensionManager;
import com.garrino.core.ext.IExtensionManager;
import com.garrino.core.preferences.KeyConfigListener;
import com.garrino.core.preferences.KeyConfigMap;
import com.garrino.eclipse.GarriNoConstants;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.eclipse.SystemContext;
import com.garrino.editor.EditorImageProvider;
import com.garrino.editor.IEditorImageProvider;
import com.garrino.editor.VSEEditorSet;
import com.garrino.menu.MenuActionRegistry;
import com.garrino.swt.VisualSlickEditorPart;
import com.garrino.utils.FileUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.bindings.Scheme;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.internal.texteditor.AnnotationType;
import org.eclipse.ui.internal.texteditor.AnnotationTypeHierarchy;
import org.eclipse.ui.keys.IBindingService;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.AnnotationPreference;
import org.eclipse.ui.texteditor.AnnotationTypeLookup;
import org.eclipse.ui.texteditor.MarkerAnnotationPreferences;
import org.osgi.framework.BundleContext;

/**
 * Singleton instance of VSE Core.
 */
public class VSECorePlugin extends AbstractUIPlugin {

	public static final String RESKEY_PLUGIN_NAME = "plugin.name"; //$NON-NLS-1$
	private static VSECorePlugin plugin;
	// Was this plugin started / used before?
	private boolean m_alreadyRun;

	// Is this plugin functionally disabled until the user takes action
	// against it?  For instance, if the current state file is not compatible
	// with the current version of the plugin, we must tell the user so, and
	// then stop.
	private boolean m_disabled;
	
	//Is the eclipse debugger starting/stepping/running through code? 
	private boolean m_eDebug;
	
	private boolean m_nfr;

	public static final String ALREADY_STARTED_ONCE_BEFORE = "904AlreadyStartedOnceBefore"; //$NON-NLS-1$
	public static final String ACTIVE_KEY_CONFIG = "901ActiveKeys"; //$NON-NLS-1$
	public static final String MARKER_ATTRIBUTE_TYPE = "VSEType"; //$NON-NLS-1$
	private static final String OPT_VSCFGPATH = "-vscfgpath="; //$NON-NLS-1$

	/** Preference key for showing the overview ruler */
	public static final String VSE_OVERVIEW_RULER = "showRuler"; //$NON-NLS-1$
	
	
	private IErrorHandler m_errorHandler;

	// Resource bundle that maps keys to UI strings.
	private ResourceBundle resourceBundle;
	
	//The image provider
	private IEditorImageProvider m_imgProvider;
	
	//The part that is currently active
	private VisualSlickEditorPart m_activePart;
	
	//Have we successfully started
	private boolean m_started;
	
	private boolean m_createOK;
	
	/** Has this plugin switched the model into "Refactoring" mode? */
	private boolean m_refactoring;
	
	private boolean showRuler;
	private boolean showLiveErrors;
	private boolean showLiveWarnings;
	private boolean showLiveTasks;
    private String m_editorId;

	private IExtensionManager m_extManager;
	
	/** The command manager used by the Plugin */
	private ICommandManager m_cmdMan;
	
	/** List of listeners interested in being notified when the active
	 * editor changes */
	private ArrayList m_editorListeners = new ArrayList();

	/** Preference keys used by the Eclipse editors plugin */
	private static final String EDITORS_PLUGIN_WARNING_INDICATION_COLOR = "warningIndicationColor"; //$NON-NLS-1$
	private static final String EDITORS_PLUGIN_ERROR_INDICATION_COLOR = "errorIndicationColor"; //$NON-NLS-1$
	private static final String EDITORS_PLUGIN_WARNING_TEXT_STYLE = "warningTextStyle"; //$NON-NLS-1$
	private static final String EDITORS_PLUGIN_ERROR_TEXT_STYLE = "errorTextStyle"; //$NON-NLS-1$


	 private Hashtable<Object, RGB> m_rulerColors;
	 private Hashtable<Object, Boolean> m_rulerTypes;
	 
	 private AnnotationTypeLookup m_AnnotationLookup;
	 private AnnotationTypeHierarchy m_TypeHierarchy;
	 private MarkerAnnotationPreferences m_AnnotationPreferences;

	private final String reopenAllString ="Open editors need to be closed and reopened before overview ruler display settings can be updated.  Do you wish to do this now?";
	private final String openEditorError = "Error opening GarriNo editor on extensionless file.  To open the file " +
	   "with a standard Eclipse editor, please set 'Open extensionless files with GarriNo' to 'False'.";

	/** Attaches the editor part listener to each activated page */
	IPageListener myPageListener = new IPageListener() {
		
		public void pageActivated(IWorkbenchPage page) {
			page.addPartListener(editorPartListener);
		}
		public void pageClosed(IWorkbenchPage page) {
			page.removePartListener(editorPartListener);
		}
		public void pageOpened(IWorkbenchPage page) {
		}
	};

	IPartListener editorPartListener = new IPartListener() {
				
		public void partActivated(IWorkbenchPart part) {
		}
		public void partBroughtToTop(IWorkbenchPart part) {
		}
		public void partClosed(IWorkbenchPart part) {
		}
		public void partDeactivated(IWorkbenchPart part) {
		}

		/** If a non-GarriNo editor has been opened on an extensionless file,
		 * we close that editor and re-open the file in the GarriNo editor
		 */
		public void partOpened(IWorkbenchPart part) {
						
			// Only editors that are not GarriNo editors are redirected, and only when the editor
			// variable def_eclipse_extensionless equals 1.
			if ((part instanceof IEditorPart) 
				&& !(part instanceof VisualSlickEditorPart)
				&& GarriNoSystem.getDefVarInt("def_eclipse_extensionless")==1) { //$NON-NLS-1$
									
				IEditorPart editorPart = (IEditorPart)part;
								
				int extIndex = editorPart.getEditorInput().getName().lastIndexOf('.');
				// A name with no dot gives -1 and a name with a leading dot such as ".project"
				// gives 0; both count as extensionless, while "a.txt" gives 1 and is left alone.
				if (extIndex <=0 ) {//this is an extensionless file
					// The input is captured before the editor is closed, because it cannot be read
					// from the closed part afterwards.
					IEditorInput newInput = editorPart.getEditorInput();
					IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					// The editor is closed without saving before the same input is reopened with
					// the GarriNo editor id.
					p.closeEditor(editorPart, false);
					try {
						p.openEditor(newInput, "com.garrino.eclipse.plugin.editor", true); //$NON-NLS-1$
					} catch (PartInitException e) {
						m_errorHandler.showInternalError(
							"[Opening editor on extensionless file]",  //$NON-NLS-1$
							openEditorError, e.getMessage(), "Error Creating GarriNo Editor", e); //$NON-NLS-1$
					}
				}
			}
		}
	};

	/**
	 * This listener updates the error/warning styles and the color mapping
	 * for the Overview Ruler.
	 */
	IPropertyChangeListener preferenceListener =
		new IPropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent event) {
				String property = event.getProperty();

				// The color and style keys and the overview-ruler visibility keys sit in separate
				// chains, because one property can match at most one key in each chain before the
				// annotation preference scan.
				if (property.equals(EDITORS_PLUGIN_WARNING_INDICATION_COLOR)) {				
					String value = (String) event.getNewValue();
					setWarningColor(value);
				} else if (property.equals(EDITORS_PLUGIN_ERROR_INDICATION_COLOR)) {
					String value = (String) event.getNewValue();
					setErrorColor(value);
				} else if (property.equals(EDITORS_PLUGIN_WARNING_TEXT_STYLE)) {
					String value = (String) event.getNewValue();
					setWarningStyle(value);
				} else if (property.equals(EDITORS_PLUGIN_ERROR_TEXT_STYLE)) {
					String value = (String) event.getNewValue();
					setErrorStyle(value);
				}

				if (property.equals("errorIndicationInOverviewRuler")) { //$NON-NLS-1$
					showLiveErrors = ((Boolean)event.getNewValue()).booleanValue();
				} else if (property.equals("warningIndicationInOverviewRuler")) { //$NON-NLS-1$
					showLiveWarnings = ((Boolean)event.getNewValue()).booleanValue();
				} else if (property.equals("taskIndicationInOverviewRuler")) { //$NON-NLS-1$
					showLiveTasks = ((Boolean)event.getNewValue()).booleanValue();
				}
				
				List l = m_AnnotationPreferences.getAnnotationPreferences();
				Iterator iterator = l.iterator();
				while(iterator.hasNext()) {
					AnnotationPreference ap = (AnnotationPreference)iterator.next();
					// A property is matched against each annotation's ruler key first and its
					// color key second; the first match updates one table entry and stops the
					// scan.
					if(property.equals(ap.getOverviewRulerPreferenceKey())) {
						m_rulerTypes.put(ap.getAnnotationType(), 
								(Boolean)event.getNewValue());
						// Rulers are cleared only while the overview ruler is shown; otherwise
						// only the table entry changes.
						if(showRuler)
							updateAllOverviewRulers();
						break;
					}
					else if(property.equals(ap.getColorPreferenceKey())) {
						// A color value that does not split into exactly three comma-separated
						// parts leaves the existing color in place, but the rulers are still
						// cleared.
						int[] cs = rgbStringToInts((String)event.getNewValue());
						if (cs != null) {
							RGB r = new RGB(cs[0],cs[1],cs[2]);
							m_rulerColors.put(ap.getAnnotationType(), r);
						}
						if(showRuler)
							updateAllOverviewRulers();
						break;
					}
				}
			}
		};
		
		IPropertyChangeListener rulerListener = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if(event.getProperty().equals(VSE_OVERVIEW_RULER)) {
					showRuler = ((Boolean)event.getNewValue()).booleanValue();
					// showRuler is updated before the question is asked, so the new setting holds
					// even if the user declines to reopen the editors.
					if(MessageDialog.openQuestion(null, "GarriNo", reopenAllString)) { //$NON-NLS-1$
						try {
							IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
							IEditorPart activeEditor = p.getActiveEditor();
							IEditorInput active = activeEditor != null ? activeEditor.getEditorInput() : null;
							IEditorReference[] allEditors = p.getEditorReferences();
							ArrayList inputs = new ArrayList();
							ArrayList seRefs = new ArrayList();
							for(int i = 0; i < allEditors.length;i++) {
								// getEditor(false) avoids restoring editors that were never
								// materialized; those stay null and are skipped.
								IEditorPart curEditor = allEditors[i].getEditor(false);
								if((curEditor != null)
										&&(curEditor instanceof VisualSlickEditorPart)) {
									inputs.add(curEditor.getEditorInput());
									seRefs.add(allEditors[i]);
								}
							}
							IEditorReference[] temp = new IEditorReference[0];
							// Only GarriNo editors are closed, with a save prompt, and every one
							// of them is reopened; a zero-length helper array still lets toArray
							// size the result to the list.
							p.closeEditors((IEditorReference[])seRefs.toArray(temp),true);
							for(int j = 0; j < inputs.size(); j++) {
								// One input that fails to open does not keep the others closed.
								try {
									p.openEditor((IEditorInput)inputs.get(j),"com.garrino.eclipse.plugin.editor"); //$NON-NLS-1$
								} catch (PartInitException e) {
									e.printStackTrace();
								}
							}
							// The previously active input is opened once more with activation, so
							// it ends up on top; if the active editor was not GarriNo, it was
							// not closed, and this opens it in GarriNo.
							if (active != null)
								p.openEditor(active,"com.garrino.eclipse.plugin.editor",true); //$NON-NLS-1$
						} catch (PartInitException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};


	/**
	 * Notifies all open editors to clear their overview ruler markers
	 */
	 private void updateAllOverviewRulers() {
		 Iterator editorIter =  VSEEditorSet.getInstance().getEditorIterator();
		 while (editorIter.hasNext()) {
			 VisualSlickEditorPart vp = (VisualSlickEditorPart)editorIter.next();
			 vp.getRuler().clearAllMarkers();
		 }
	 }

	/**
	 * Maps an annotation text style name to a style value.
	 */
		
	private int styleStringToInt(String style) {
		// The returned values are the editor's marker drawing flags; "BOX" maps to a box,
		// "DASHED_BOX" to a focus rectangle, and any other name, including an empty string, falls
		// back to squiggles.
		if (style.equals("BOX")) { //$NON-NLS-1$
			return GarriNoConstants.VSMARKERTYPEFLAG_DRAW_BOX;
		} else 	if (style.equals("DASHED_BOX")) { //$NON-NLS-1$
			return GarriNoConstants.VSMARKERTYPEFLAG_DRAW_FOCUS_RECT;
		} else {
			return GarriNoConstants.VSMARKERTYPEFLAG_DRAW_SQUIGGLY;
		}
	}

	/**
	 * Returns null unless the value splits into exactly three parts, so "255,0,0" gives {255,0,0};
	 * parts that are not integers throw NumberFormatException.
	 */
	private int[] rgbStringToInts(String rgb) {
		String[] rgbArray = rgb.split(","); //$NON-NLS-1$
		if (rgbArray.length != 3) {
			return null;
		}
		return new int[] {Integer.parseInt(rgbArray[0]), Integer.parseInt(rgbArray[1]), Integer.parseInt(rgbArray[2])};
	}

	public VSECorePlugin() {
		super();
	
		// Only the first instance becomes the shared singleton; a later construction keeps the
		// earlier instance as the one getDefault returns.
		if (plugin == null) {
			plugin = this;
		}

		// Initialize the resource bundle that maps keys to UI properties
		try {
			resourceBundle = ResourceBundle.getBundle("com.garrino.core.CoreResources"); //$NON-NLS-1$
		}
		catch (MissingResourceException e1) {
			resourceBundle = null;
		}
		
		// The annotation lookup, type hierarchy and marker preferences must be fetched before
		// initializeRulerPreferences, which reads m_AnnotationPreferences to fill the ruler
		// tables.
		m_AnnotationLookup = EditorsPlugin.getDefault().getAnnotationTypeLookup();
		m_TypeHierarchy = EditorsPlugin.getDefault().getAnnotationTypeHierarchy();
		m_AnnotationPreferences = EditorsPlugin.getDefault().getMarkerAnnotationPreferences();
		
		// Both ruler tables are created here, so the preference listener and showingType can rely
		// on them being non-null once construction finishes.
		initializeRulerPreferences();
	}

	/**
	 * @return Returns the m_rulerColors.
	 */
	public Hashtable<Object, RGB> getRulerColors() {
		return m_rulerColors;
	}

	/**
	 * This is a fairly roundabout way that we are going to have to find annotation types.
	 * @param m the marker to check
	 * @return the string annotation type
	 */
	public String showingType(IMarker m) {
		//markers that are error markers of the active real-time error
		//provider are not shown
		if ((getActiveEditorPart().getExtensionModel() != null) 
				&& (getActiveEditorPart().getExtensionModel().isRTEEnabled())) {
			IMarker[] errors = getActiveEditorPart().getExtensionModel().getErrorMarkers();
			for (int i=0; i < errors.length; i++) {
				// Markers are compared by id, not by identity.
				if (errors[i].getId() == m.getId()) {
					return "";  //$NON-NLS-1$
				}
			}
		}
		
		//get the bottom type of the marker
		String type = m_AnnotationLookup.getAnnotationType(m);
		String returnType = type;
		if(type != null) {
			// A type with its own ruler entry decides directly; a false entry gives an empty
			// string.
			Boolean showing = m_rulerTypes.get(type); //"subtypes"
			// Without its own entry, the first super type that has an entry decides; if none has
			// one, the result is an empty string.
			if(showing == null) { //not found, check super types for shown
				returnType = ""; //$NON-NLS-1$
				AnnotationType at = m_TypeHierarchy.getAnnotationType(type);
				String[] superTypes = at.getSuperTypes();
				for(int i = 0; i < superTypes.length; i++) {
					showing = m_rulerTypes.get(superTypes[i]); //"supers"
					if(showing != null) {
						returnType = showing.booleanValue() ?
								superTypes[i] : ""; //$NON-NLS-1$
						return returnType;
					}
				}
			}
			else if(!showing.booleanValue())
				returnType = ""; //$NON-NLS-1$
		}
		return returnType;
	}

	/**
	 * Looks up initial preferences the user has set for the overview ruler.
	 */
	private void initializeRulerPreferences() {
		m_rulerTypes = new Hashtable<Object, Boolean>();
		m_rulerColors = new Hashtable<Object, RGB>();
		
		IPreferenceStore editorPrefs = EditorsPlugin.getDefault().getPreferenceStore();
		List l = m_AnnotationPreferences.getAnnotationPreferences();
		Iterator iterator = l.iterator();
		while(iterator.hasNext()) {
			AnnotationPreference ap = (AnnotationPreference)iterator.next();
			m_rulerTypes.put(ap.getAnnotationType(), Boolean.valueOf(editorPrefs.getBoolean(ap.getOverviewRulerPreferenceKey())));
			int[] cs = rgbStringToInts(editorPrefs.getString(ap.getColorPreferenceKey()));
			if (cs != null) {
				RGB r = new RGB(cs[0],cs[1],cs[2]);
				m_rulerColors.put(ap.getAnnotationType(), r);
			}
		}
	}
	
	public static VSECorePlugin getDefault() {
		return plugin;
	}

	public static String getResourceString(String key) {
		ResourceBundle bundle = getDefault().getResourceBundle();
		try {
			// With no bundle or no entry, the key itself is returned, so callers always get a
			// non-null string for a non-null key.
			return (bundle != null) ? bundle.getString(key) : key;
		}
		catch (MissingResourceException e) {
			return key;
		}
	}
	
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
	
	public boolean showingRuler() {
		return showRuler;
	}

	public boolean showingLiveErrors() {
    	return showLiveErrors;
	}
	
	public boolean showingLiveWarnings() {
    	return showLiveWarnings;
	}

	public boolean showingLiveTasks() {
    	return showLiveTasks;
	}
	
	/**
	 * Is this the first time the plugin has been run?
	 */
	public boolean isFirstTimeStartUp() {
		// m_alreadyRun is read from the preference store in start, so the answer is correct only
		// after start has run.
		if (m_alreadyRun) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Check to see if this plugin can execute the VST file
	 */
	public boolean canExecuteVST(String exePath) {
		// On Windows, vst is assumed executable; elsewhere, success means the process could be
		// launched, not that it exited cleanly.
		if (PlatformUtils.isWin()) {
			return true;
		}
		String vst = exePath + File.separator + "vst"; //$NON-NLS-1$
		String[] cmd = new String[1];
		cmd[0] = vst;
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
			return true;
		} catch(Exception e) {
			CoreTrace.trace("Cannot execute vst as " + vst); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Initializes the GarriNo system using the given configuration directory.
	 * If the configuration directory is incompatible, the plugin is disabled;
	 * on any other failure it is disabled and an exception is thrown.
	 *
	 * @param configDir The configuration directory.
	 * @throws CoreException if initialization fails.
	 */
	public void initEnvironment(String configDir) throws CoreException {
		// The native handle of the shell is passed to initialize along with the configuration and
		// executable paths.
		long handle = PlatformUtils.getHandle(PlatformUtils.getShell());		
		SystemContext ctx = SystemContext.getInstance();
		
		String exePath = VSE.getInstance().getExePath();
		if (!PlatformUtils.isWin())  {
			// On non-Windows systems, when vst cannot be launched, execute permission is set
			// recursively on the install tree two levels above the executable path before
			// initialize runs; a failure here is only traced.
			if (!canExecuteVST(exePath)) {
				try {
					String[] cmd = new String[4];
					cmd[0] = "chmod"; //$NON-NLS-1$
					cmd[1] = "-R"; //$NON-NLS-1$
					cmd[2] = "+x"; //$NON-NLS-1$
					cmd[3] = exePath + "/../../garrino"; //$NON-NLS-1$
					CoreTrace.trace("Attempting to set executable permissions on " + exePath + "/../../garrino"); //$NON-NLS-1$ //$NON-NLS-2$
					Process p = Runtime.getRuntime().exec(cmd);
					p.waitFor();
				} catch (Exception e)  {
					//don't really care here, if we can't set them we can't set them...
					CoreTrace.trace("Couldn't set executable permissions"); //$NON-NLS-1$
				}
			}
		}
		int rc = GarriNoSystem.getInstance().initialize(configDir, exePath, handle, ctx);
		if (rc != 0) {
		    // This code means the configuration directory is incompatible: the plugin is disabled
		    // and the method returns without throwing, unlike every other non-zero code.
		    if (rc == GarriNoConstants.UNRECOGNIZED_STATE_FILE_FORMAT_RC) {
	                m_errorHandler.showInternalError(
		                    "com.garrino.core.VSECorePlugin [Initializing VSAPI]", //$NON-NLS-1$
		                    "The current configuration directory " //$NON-NLS-1$
		                    + "\"" + configDir + "\"" 
		                    + " is not compatible with " + VSECorePlugin.getResourceString(RESKEY_PLUGIN_NAME) + "." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		                    + "\n" + "\n" 
		                    + "To correct this problem, please do one of the following:" //$NON-NLS-1$
		                    + "\n" + "\n" 
		                    + "1. Delete the current configuration directory, or" //$NON-NLS-1$
		                    + "\n"
		                    + "2. Point to another configuration directory using the command line argument -vscfgpath=<new config dir>" //$NON-NLS-1$
		                    + "\n",   
		                    "Incompatible state file",                                                                     //$NON-NLS-1$
		                    "Incompatible Configuration", //$NON-NLS-1$
		                    null);
	                m_disabled = true;
	                return;
	                
	            }
			// Any other non-zero code disables the plugin and throws; when no message text is
			// available for the code, a text carrying the numeric code is used instead.
			String reasonMsg = GarriNoSystem.rcToMessage(rc);
			if(reasonMsg == null || reasonMsg.length() == 0) {
				reasonMsg = "Text is not available (code "+rc+")"; //$NON-NLS-1$ //$NON-NLS-2$
			}
			String disableMsg = "\nAll GarriNo Core functionality has been disabled."; //$NON-NLS-1$
			m_errorHandler.showInternalError("com.garrino.core.VSECorePlugin [Initializing VSAPI]", //$NON-NLS-1$
				"Failed initializing " + VSECorePlugin.getResourceString(RESKEY_PLUGIN_NAME) + ".  " + disableMsg, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				reasonMsg, "Error Initializing GarriNo Core", null); //$NON-NLS-1$

			Status s = new Status(Status.ERROR, getBundle().getSymbolicName(), rc, reasonMsg, null);
			m_disabled = true;
			throw new CoreException(s);
		}
		// The error colors and styles are pushed to the editor system only after a successful
		// initialize, so a failed start never reaches this call.
		initErrorStyle();
		File f = new File(configDir);
		// The configuration directory is created only after initialize has already been given its
		// path; a missing parent is not created, because mkdir creates just one level.
		if(!f.exists())
			f.mkdir();
	}

	public void setErrorColor(String color) {
		int[] rgb = rgbStringToInts(color);
		if (rgb != null) {
			GarriNoSystem.setErrorColor(rgb[0], rgb[1], rgb[2]);
		}
	}

	public void setWarningColor(String color) {
		int[] rgb = rgbStringToInts(color);
		if (rgb != null) {
			GarriNoSystem.setWarningColor(rgb[0], rgb[1], rgb[2]);
		}
	}

	public void setErrorStyle(String s) {
		int style = styleStringToInt(s);
		GarriNoSystem.setErrorStyle(style);
	}

	public void setWarningStyle(String s) {
		int style = styleStringToInt(s);
		GarriNoSystem.setWarningStyle(style);
	}

	/**
	 * Sets the error/warning color and style from the editor preferences.
	 */
	public void initErrorStyle() {
	    IPreferenceStore ps = EditorsPlugin.getDefault().getPreferenceStore();
	    setErrorColor(ps.getString(EDITORS_PLUGIN_ERROR_INDICATION_COLOR));
	    setWarningColor(ps.getString(EDITORS_PLUGIN_WARNING_INDICATION_COLOR));
	    setErrorStyle(ps.getString(EDITORS_PLUGIN_ERROR_TEXT_STYLE));
	    setWarningStyle(ps.getString(EDITORS_PLUGIN_WARNING_TEXT_STYLE));
	}
	
	public void setEditorImageProvider(IEditorImageProvider provider) {
		m_imgProvider = provider;
	}
	
	public IEditorImageProvider getEditorImageProvider() {
		return m_imgProvider;
	}
	
	public void setActiveEditorPart(VisualSlickEditorPart part) {
		m_activePart = part;
		// Listeners are notified in registration order each time the active part is set, including
		// when it is set to null.
		Iterator listenerIter = m_editorListeners.iterator();
		while (listenerIter.hasNext()) {
			IActiveEditorListener listener = (IActiveEditorListener)listenerIter.next(); 
			listener.editorChanged(part);
		}
	}
	
	public VisualSlickEditorPart getActiveEditorPart() {
		return m_activePart;
	}
	
	
	/**
	 * @return True if the plugin started OK, false otherwise.
	 */
	public boolean isStarted() {
		return m_started;
	}

	public void setCanCreateEditor(boolean val) {
		m_createOK = val;
	}
	
	public boolean canCreateEditor() {
		return m_createOK;
	}
	
    /**
     * Enters refactoring mode and synchronizes every open editor with
     * its real-time error provider.
     */
	public synchronized void startRefactor() {
	    // A second call while refactoring is already active does nothing, so editors are
	    // synchronized only once per transaction.
	    if (m_refactoring) {
	        return;
	    }
	    m_refactoring = true;
	    	    
	    CoreTrace.trace("Starting Refactor"); //$NON-NLS-1$
	    Iterator editorIter = VSEEditorSet.getInstance().getEditorIterator();
	    while (editorIter.hasNext()) {
	        VisualSlickEditorPart vp = (VisualSlickEditorPart)editorIter.next();
	        // Disposed editors are skipped; each remaining editor with a real-time error provider
	        // is synchronized with it.
	        if (!vp.getEditor().isDisposed()) {
	            IRealTimeErrorProvider rteProvider = vp.getRTEProvider();
	            if (rteProvider != null) {
	                rteProvider.synchronizeEditor(vp);
	            }
	        }
	    }
	}
	
	/**
	 * @return True if the model is in a refactoring transaction, false
	 * otherwise.
	 */
	public boolean isRefactoring() {
	    return m_refactoring;
	}
	
	/**
	 * @param update Signals that the progress is over and it is time to
	 * update from VSE.
	 */
	public synchronized void endRefactor(boolean update) {
	    try {
		// Calling this outside a refactoring transaction does nothing; the finally block still
		// clears the flag.
		if (!isRefactoring()) {
	    	    return;
		}
		VisualSlickEditorPart part = getActiveEditorPart();
		part.getEditor().setNeedsErrorCheck(true);
	
		CoreTrace.trace("End Refactor"); //$NON-NLS-1$
		if (update) {
		    Iterator editorIter = VSEEditorSet.getInstance().getEditorIterator();
		    while (editorIter.hasNext()) {
		        VisualSlickEditorPart vp = (VisualSlickEditorPart)editorIter.next();
		        if (!vp.getEditor().isDisposed()) {
		            vp.getExtensionModel().reconcileUnderLyingElement();
		            String eBuf = vp.getEditor().getText(0);
		            String cuBuf = vp.getExtensionModel().getUnderlyingText();
		            // An underlying text that is blank after trimming never replaces the editor
		            // content, and matching text is not rewritten.
		            if (!"".equals(cuBuf.trim())) { //$NON-NLS-1$
		                if (!eBuf.equals(cuBuf)) {
		                    vp.getEditor().replaceText(cuBuf);
		                }
		            }
		        }
		    }
		    getActiveEditorPart().getMarkerManager().safeUpdateMarkers();
		}
	    } catch (Exception e) {
		CoreTrace.trace(e);
	    }
	    finally {
	        m_refactoring = false;
	    }
	}

	/**
	 * This method is called upon plugin activation
	 */
	public void start(BundleContext context) throws Exception {
		// A repeated start call returns early, so listeners are not added twice.
		if (m_started) {
			return;
		}
	    super.start(context);
	    // The update file runs before the alias check; it may append the default aliases, and
	    // checkAliasFile(false) then only copies the default when the user file is missing.
	    checkForUpdateFile();
	    checkAliasFile(false);  
		// The error handler is created before any step that may report through it; initEnvironment
		// and the extensionless reopen rely on it being set.
		m_errorHandler = new ErrorHandler(this);
		CoreTrace.debug("Starting Plugin"); //$NON-NLS-1$
		IPreferenceStore store = this.getPreferenceStore();
		m_alreadyRun = store.getBoolean(VSECorePlugin.ALREADY_STARTED_ONCE_BEFORE);
		if (!m_alreadyRun) {
			store.setValue(VSECorePlugin.ALREADY_STARTED_ONCE_BEFORE, true);
		}
		showRuler = store.getBoolean(VSE_OVERVIEW_RULER);
		
		m_extManager = new DefaultExtensionManager();
		
		IPreferenceStore editorStore = EditorsPlugin.getDefault().getPreferenceStore();
		editorStore.addPropertyChangeListener(
				preferenceListener);
	
		showLiveErrors = editorStore.getBoolean("errorIndicationInOverviewRuler"); //$NON-NLS-1$
		showLiveWarnings = editorStore.getBoolean("warningIndicationInOverviewRuler"); //$NON-NLS-1$
		showLiveTasks = editorStore.getBoolean("taskIndicationInOverviewRuler"); //$NON-NLS-1$

		VSECorePlugin.getDefault().getPreferenceStore().addPropertyChangeListener(
				rulerListener);
	
		IWorkbenchWindow aw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window, the page listener is added to the first non-null window only.
		if(aw == null) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			for(int i = 0; i < windows.length; i++) {
				if(windows[i] != null) {
					aw = windows[i];
					break;
				}
			}
		}
		if (aw != null) {
			aw.addPageListener(myPageListener);
			// The page that is already active gets no pageActivated event.
			if (aw.getActivePage() != null) {
				aw.getActivePage().addPartListener(editorPartListener);
			}
		}
				
		try {
			// A failure here is only traced, and m_started is still set to true.
			VSE.getInstance().initialize();
		} catch (CoreException e) {
			CoreTrace.trace(e);
			
		}
		if (VSE.getInstance().isInitialized()) {
			startEnvironment();
		}
		setEditorId("com.garrino.eclipse.plugin.editor"); //$NON-NLS-1$
		setEditorImageProvider(new EditorImageProvider());
		PlatformUI.getWorkbench().getCommandSupport().getCommandManager().addCommandManagerListener(
				new KeyConfigListener());
		m_started = true;
		
	}

	/**
	 * Initializes the GarriNo system with the configuration directory given as -vscfgpath=<dir>,
	 * else the GarriNo default, once the workbench has a shell.
	 */
	private void startEnvironment() {
		String configDir = GarriNoSystem.defUserConfigPath();
		String[] args = Platform.getCommandLineArgs();
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith(OPT_VSCFGPATH)) {
				configDir = args[i].substring(OPT_VSCFGPATH.length());
			}
		}
		final String dir = configDir;
		Runnable init = new Runnable() {
			public void run() {
				try {
					initEnvironment(dir);
				} catch (CoreException e) {
					CoreTrace.trace(e);
				}
			}
		};
		if (Display.getCurrent() != null && PlatformUtils.getShell() != null) {
			init.run();
		} else {
			PlatformUI.getWorkbench().getDisplay().asyncExec(init);
		}
	}

	/**
	 * Does an update file exist?  If so, then we need to run it.
	 *
	 */
	private void checkForUpdateFile() {
	    String exe = VSE.getInstance().getExePath();

	    String updPath = exe + File.separator + ".upddat"; //$NON-NLS-1$
	    CoreTrace.trace("Update File Path is: " + updPath); //$NON-NLS-1$
	    File f = new File(updPath);
	    if (f.exists()) {
	    	try {
	    		checkAliasFile(true);
	    	}
	    	catch(Exception ex) {
	    		CoreTrace.trace(ex);
	    	}
	        FileInputStream fin = null;
	        try {
		    fin = new FileInputStream(f);
		    StringBuffer buf = new StringBuffer();
		    // available() is used as the end-of-file test, one byte at a time, and each byte
		    // becomes one char, so the command must be single-byte text.
		    while (fin.available() > 0) {
		        buf.append((char)fin.read());
		    }
		    fin.close();
		    fin = null;
		    Process p = Runtime.getRuntime().exec(buf.toString().trim());
		    try {
			p.waitFor();
		    } catch (InterruptedException e) {
		        CoreTrace.trace(e);
		    }
		    // The update file is deleted only after its command has run; if reading or launching
		    // throws, the file stays and runs again on the next start.
		    f.delete();
		    //
		    //  If there is a vslick.sta file in the install directory,
		    //  touch it.
		    //
		    String loc = getDefault().getBundle().getLocation();
		    // The bundle location must begin with the "update@/" prefix; the rest is used as the
		    // install directory and must end with a separator.
		    String instPath = loc.substring("update@/".length()); //$NON-NLS-1$
		    instPath = instPath.replace('/',File.separatorChar);
		    instPath += "vslick.sta"; //$NON-NLS-1$
		    File state = new File(instPath);
		    if (state.exists()) {
		        state.setLastModified(System.currentTimeMillis());
		    }
		} catch (FileNotFoundException e) {
		    CoreTrace.trace(e);
		} catch (IOException e) {
		    CoreTrace.trace(e);
		} finally {
		    if (fin != null) {
		        try {
		            fin.close();
		        } catch (IOException e) {
		             //can't help it
		        }
		        fin = null;
		    }
	        }    
	    }
	}

	/**
	 * This method is called when the plugin is stopped
	 */
	public void stop(BundleContext context) throws Exception  {
		super.stop(context);
		// The editors preference listener is removed here; this stops preference changes
		// reaching this plugin after stop.
		EditorsPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(
				preferenceListener);
		// The page and part listeners that start added leave the workbench too.
		if (PlatformUI.isWorkbenchRunning()) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			for (int i = 0; i < windows.length; i++) {
				windows[i].removePageListener(myPageListener);
				IWorkbenchPage[] pages = windows[i].getPages();
				for (int j = 0; j < pages.length; j++) {
					pages[j].removePartListener(editorPartListener);
				}
			}
		}
		if (VSE.getInstance().isInitialized()) {
			GarriNoSystem.cleanup();
		}
		CoreTrace.debug("Stopping Plugin"); //$NON-NLS-1$
	}

	/**
	 * Sets a flag on the plugin to state that the plugin is disabled.
	 *
	 */
	public void setDisabled() {
	    m_disabled = true;
	}
	
	/**
	 * Is this plugin disabled?
	 *
	 */
	public boolean isDisabled() {
	    return m_disabled;
	}
	
	public MenuActionRegistry getMenuRegistry() {
		return MenuActionRegistry.getInstance();
	}
	
	/**
	 * Inquires if the eclipse debugger is involved with anything.
	 * 
	 * @return True if the eclipse debugger is stepping through the active
	 * editor.
	 */
	public boolean isEclipseDebugging() {
		return m_eDebug;
	}

	public void setEclipseDebugging(boolean value) {
		m_eDebug = value;
	}

	public IErrorHandler getErrorHandler() {
		return m_errorHandler;
	}
	
	public boolean isNFR() {
		return m_nfr;
	}
	
    //for the editor id extension point, set and get methods exist in
    //order to identify a particular VSE editor type
    public void setEditorId(String id) { m_editorId = id; }

    public String getEditorId() { return m_editorId; }
    
    public void setIsNFR(boolean value) {
		m_nfr = value;
	}
    
    private void checkAliasFile(boolean append) {
		String loc = getDefault().getBundle().getLocation();
		// The same prefix rule applies here; "alias.slk" is the user file and "$alias.slk" is the
		// default file in the install directory.
		loc = loc.substring("update@/".length()); //$NON-NLS-1$
		 //location of the user file
		String userAlias = loc + "alias.slk"; //$NON-NLS-1$
		userAlias = userAlias.replace('/',File.separatorChar);
		 //location of the default alias file
		String defAlias = loc + "$alias.slk"; //$NON-NLS-1$
		defAlias = defAlias.replace('/',File.separatorChar);
		File f = new File(userAlias);
		// A missing user file is created by copying the default file, and no append follows.
		if(!f.exists()) { //file doesn't exist, copy the default file
			FileUtility.copyFile(new File(defAlias), f);
			return;
		}	
		if(append) {
			//Append the default alias file to the end of the user file.
			RandomAccessFile randomFile = null;
			FileInputStream inStream = null;
			try {
				randomFile = new RandomAccessFile(f,"rw"); //$NON-NLS-1$
				// Writing starts at the end of the user file, so the default content is appended
				// and existing aliases are kept.
				randomFile.seek(randomFile.length());
				inStream = new FileInputStream(new File(defAlias));
				while(inStream.available() > 0) {
					// Each pass reads as many bytes as available reports, and the loop ends when
					// it reports zero.
					byte[] buf = new byte[inStream.available()];
					inStream.read(buf);
					randomFile.write(buf);					
				}        
			}catch(FileNotFoundException ex) {
				CoreTrace.trace(ex);
			}
			catch(IOException ex) {
				CoreTrace.trace(ex);
			}			
			finally {
				try {
					if(inStream != null) {
						inStream.close();
						inStream = null;
					}
					if(randomFile != null) {
						randomFile.close();
						randomFile = null;
					}								
				}catch(IOException ex) {}
			}
		}
	}
	
    /**
     * Synchronize the Eclipse key configuration with the active key
     * configuration preference.  If the preference holds its own key name,
     * the CUA configuration is used.
     */
    public void synchronizeKeys() {
    		String cfg = getDefault().getPreferenceStore().getString(ACTIVE_KEY_CONFIG);    		
    		if (cfg.equals(VSECorePlugin.ACTIVE_KEY_CONFIG)) {
    	   		cfg = KeyConfigMap.CONFIGURATION_ID_CUA;
    	   	}
    	    activateKeyConfiguration(cfg);
    }

    /**
     * Makes the key configuration cfg the active binding scheme at once; the workbench preference
     * KEY_CONFIGURATION_ID, which this also writes, alone takes effect only at the next start.
     */
    public void activateKeyConfiguration(String cfg) {
    		IBindingService bs = PlatformUI.getWorkbench().getService(IBindingService.class);
    		Scheme scheme = bs.getScheme(cfg);
    		if (scheme.isDefined() && !scheme.equals(bs.getActiveScheme())) {
    			try {
    				bs.savePreferences(scheme, bs.getBindings());
    			} catch (IOException e) {
    				CoreTrace.trace(e);
    			}
    		}
    }

    public IExtensionManager getExtensionManager() {
    	return m_extManager;
    }

    public ICommandManager getCommandManager() {
    	// The command manager is created lazily on first request.
    	if (m_cmdMan == null) {
    		m_cmdMan = new DefaultCommandManager();
    	}
    	return m_cmdMan;
    }

    public void addEditorListener(IActiveEditorListener listener) {
    	m_editorListeners.add(listener);
    }
}
