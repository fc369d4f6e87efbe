package com.garrino.core;

/**
 * Class for getting information about the VSE installation
 *
 */
public class VSEInfo
{

   public static final native String getSerialNumber();

   public static final native String getEditorVersion();

   public static final native String getPackageString();

}
