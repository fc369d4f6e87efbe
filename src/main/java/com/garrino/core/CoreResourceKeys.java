/*
 * String constants naming resource keys for icons, tooltips, tag filter and file-type lists,
 * dependency versions, product name and build details. The class holds nothing else, so each key
 * means something only where it is looked up.
 */
package com.garrino.core;

public class CoreResourceKeys {

	public static final String ICON_FOLDER = "com.garrino.iconfolder";
	public static final String ICON_NEXT_ERROR = "com.garrino.images.nextError";
	public static final String ICON_PREV_ERROR = "com.garrino.images.prevError";
	public static final String PRODUCT_NAME = "com.garrino.product.name";
	public static final String TAGFILE_FILTER_LIST="com.garrino.tagfilter";
	public static final String FILE_TYPE_LIST="com.garrino.filetypes";
	public static final String TOOLTIP_NEXT_ERROR="com.garrino.tooltips.nextError";
	public static final String TOOLTIP_PREV_ERROR="com.garrino.tooltips.prevError";
	public static final String CDT_VERSION_DEP="com.garrino.depends.cdt.version";
	public static final String JDT_VERSION_DEP="com.garrino.depends.jdt.version";
	public static final String BUILD_DATE="com.garrino.build.date";
	public static final String PLUGIN_VERSION="com.garrino.plugin.version";
	
	
}
