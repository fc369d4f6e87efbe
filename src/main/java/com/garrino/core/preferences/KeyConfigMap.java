/*
 * Translates between editor emulation names and key configuration IDs in both directions with
 * case-insensitive if-else chains. The two directions are not exact inverses: several names
 * collapse to one ID, and two workbench IDs map to editor emulations, so a round trip can change
 * the value.
 */
package com.garrino.core.preferences;

public class KeyConfigMap {

  // the different emulation names
  private static final String EMU_CODEWARRIOR = "codewarrior-keys";
	/**
	 * These constants are read only by configurationToEmulation; emulationToConfiguration matches
	 * the same names as literals, so a renamed emulation must be changed in both places.
	 */
	private static final String EMU_ISPF = "ispf-keys";
	private static final String EMU_VCPP = "vcpp-keys";
  private static final String EMU_GNUEMACS = "gnuemacs-keys";
  private static final String EMU_VI = "vi-keys";
  private static final String EMU_EPSILON = "epsilon-keys";
  private static final String EMU_BRIEF = "brief-keys";
  private static final String EMU_SLICK = "slick";
  private static final String EMU_CUA = "cua";
	private static final String EMU_XCODE = "xcode-keys";
	private static final String EMU_BBEDIT = "bbedit-keys";
	private static final String EMU_VISUALSTUDIO = "vsnet-keys";
	private static final String EMU_CODEWRIGHT = "codewright-keys";

	// the different key configuration IDs
  public static final String CONFIGURATION_ID_CUA = "com.garrino.eclipse.plugin.configuration.cua";
  /**
   * configurationToEmulation compares these IDs case-insensitively; CONFIGURATION_ID_CUA is also
   * the preference default and the value getDefaultConfig returns.
   */
  public static final String CONFIGURATION_ID_SLICK = "com.garrino.eclipse.plugin.configuration.garriNo";
  public static final String CONFIGURATION_ID_BRIEF = "com.garrino.eclipse.plugin.configuration.brief";
  public static final String CONFIGURATION_ID_EPSILON = "com.garrino.eclipse.plugin.configuration.epsilon";
  public static final String CONFIGURATION_ID_VI = "com.garrino.eclipse.plugin.configuration.vi";
  public static final String CONFIGURATION_ID_GNUEMACS = "com.garrino.eclipse.plugin.configuration.gnuemacs";
	public static final String CONFIGURATION_ID_VCPP = "com.garrino.eclipse.plugin.configuration.vcpp";
	public static final String CONFIGURATION_ID_ISPF = "com.garrino.eclipse.plugin.configuration.ispf";
	public static final String CONFIGURATION_ID_CODEWARRIOR = "com.garrino.eclipse.plugin.configuration.codewarrior";
	public static final String CONFIGURATION_ID_CODEWRIGHT = "com.garrino.eclipse.plugin.configuration.codewright";
	public static final String CONFIGURATION_ID_XCODE = "com.garrino.eclipse.plugin.configuration.xcode";
	public static final String CONFIGURATION_ID_BBEDIT = "com.garrino.eclipse.plugin.configuration.bbedit";
	public static final String CONFIGURATION_ID_VISUALSTUDIO = "com.garrino.eclipse.plugin.configuration.visualstudio";
  
  /**
   * These two workbench IDs are accepted only by configurationToEmulation: the default one yields
   * "cua" and the emacs one yields "gnuemacs-keys"; emulationToConfiguration never returns them.
   */
  public static final String ECLIPSE_CONFIG_ID_DEFAULT = "org.eclipse.ui.defaultAcceleratorConfiguration";
	public static final String ECLIPSE_CONFIG_ID_EMACS = "org.eclipse.ui.emacsAcceleratorConfiguration";
  
  // the default configuration
  
  public static String getDefaultConfig() {
    // Matches what emulationToConfiguration returns for a null, empty, "cua" or "windows-keys"
    // name.
    return CONFIGURATION_ID_CUA;
  }
  
  /**
   * Maps the emulation name passed in from GarriNo to the
   * Eclipse configuration ID.
   * @param emulation The GarriNo emulation name.
   * @return The eclipse configuration ID, the default for a null or empty name, or null if no match
   */
  public static String emulationToConfiguration(String emulation) {
    // A null name is treated like an empty one and gives the CUA ID, unlike
    // configurationToEmulation, which returns null for null.
    if (emulation == null) return CONFIGURATION_ID_CUA;
    
    // Aliases collapse here: "windows-keys" and "cua" both give the CUA ID, and converting back
    // yields "cua", so "windows-keys" does not survive a round trip.
    if (emulation.equalsIgnoreCase("windows-keys") || emulation.equalsIgnoreCase("cua") || emulation.equals("")) {
      return CONFIGURATION_ID_CUA;
    } else if (emulation.equalsIgnoreCase("slick")) {
      return CONFIGURATION_ID_SLICK;
    } else if (emulation.equalsIgnoreCase("brief-keys")) {
      return CONFIGURATION_ID_BRIEF;
    } else if (emulation.equalsIgnoreCase("emacs-keys") || emulation.equalsIgnoreCase("epsilon-keys") ) {
      return CONFIGURATION_ID_EPSILON;
    } else if (emulation.equalsIgnoreCase("vi-keys")) {
      return CONFIGURATION_ID_VI;
    } else if (emulation.equalsIgnoreCase("gnuemacs-keys") || emulation.equalsIgnoreCase("gnu")) {
      return CONFIGURATION_ID_GNUEMACS;
    } else if (emulation.equalsIgnoreCase("vcpp-keys")) {
      return CONFIGURATION_ID_VCPP;
    } else if (emulation.equalsIgnoreCase("ispf-keys")) {
      return CONFIGURATION_ID_ISPF;
    } else if (emulation.equalsIgnoreCase("codewarrior-keys")) {
      return CONFIGURATION_ID_CODEWARRIOR;
    } else if (emulation.equalsIgnoreCase("codewright-keys")) {
			return CONFIGURATION_ID_CODEWRIGHT;
		} else if (emulation.equalsIgnoreCase("xcode-keys")) {
			return CONFIGURATION_ID_XCODE;
		} else if (emulation.equalsIgnoreCase("bbedit-keys")) {
			return CONFIGURATION_ID_BBEDIT;
		} else if (emulation.equalsIgnoreCase("vsnet-keys")) {
			return CONFIGURATION_ID_VISUALSTUDIO;
		}
    // Any name not listed, including one with surrounding spaces, returns null, so callers must
    // handle a null result.
    return null;
  }
  
	/**
	 * Returns the GarriNo emulation name for the given Eclipse key configuration ID
	 * @param configuration The Eclipse configuration ID
	 * @return The GarriNo emulation name, or null if no match
	 */
	public static String configurationToEmulation(String configuration) {
		// Null gives null here, while an empty string falls into the CUA branch below.
		if (configuration == null) return null;
		
		// Both this plugin's CUA ID and the workbench default ID map to "cua"; passing the
		// workbench default ID gives "cua", which emulationToConfiguration then turns into this
		// plugin's CUA ID.
		if (configuration.equalsIgnoreCase(CONFIGURATION_ID_CUA) || 
				    configuration.equalsIgnoreCase(ECLIPSE_CONFIG_ID_DEFAULT) || configuration.equals("")) {
			return EMU_CUA;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_SLICK)) {
			return EMU_SLICK;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_BRIEF)) {
			return EMU_BRIEF;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_EPSILON)) {
			return EMU_EPSILON;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_VI)) {
			return EMU_VI;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_GNUEMACS) || configuration.equalsIgnoreCase(ECLIPSE_CONFIG_ID_EMACS)) {
			return EMU_GNUEMACS;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_VCPP)) {
			return EMU_VCPP;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_ISPF)) {
			return EMU_ISPF;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_CODEWARRIOR)) {
			return EMU_CODEWARRIOR;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_CODEWRIGHT)) {
			return EMU_CODEWRIGHT;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_XCODE)) {
			return EMU_XCODE;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_BBEDIT)) {
			return EMU_BBEDIT;
		} else if (configuration.equalsIgnoreCase(CONFIGURATION_ID_VISUALSTUDIO)) {
			return EMU_VISUALSTUDIO;
		}
		// An ID outside this list returns null, which KeyConfigListener uses to skip the emulation
		// change.
		return null;
	}
  
}
