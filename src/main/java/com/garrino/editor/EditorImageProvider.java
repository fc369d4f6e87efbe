/*
 * Caches the editor tab images by base name. getImage loads a PNG from the plug-in's install root
 * plus the icon folder resource string the first time a name is asked for, then keeps it in a map.
 * Each public getter asks for one fixed name, such as "tab_error" or "tab_c_warning".
 */
package com.garrino.editor;

import com.garrino.core.CoreResourceKeys;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * Editor tab images, read from the plug-in's icon folder on first use and kept after that.
 */
public class EditorImageProvider implements IEditorImageProvider {

	private Map<String, Image> m_images = new HashMap<String, Image>();

	/**
	 * A null result is stored too, but a later get still returns null, so the load is tried again
	 * on each call for that name.
	 */
	private Image getImage(String name) {
		Image image = m_images.get(name);
		if (image == null) {
			URL installURL = VSECorePlugin.getDefault().getBundle().getEntry("/");
			String iconFolder = VSECorePlugin.getResourceString(CoreResourceKeys.ICON_FOLDER);
			// The folder string is joined to the name with no separator added: a folder F and the
			// name "tab_error" give F + "tab_error.png", so F must end with one.
			image = PlatformUtils.loadImage(installURL, iconFolder + name + ".png");
			m_images.put(name, image);
		}
		return image;
	}

	public Image getNormalTabImage() {
		return getImage("tab_normal");
	}

	public Image getErrorTabImage() {
		return getImage("tab_error");
	}

	public Image getWarningTabImage() {
		return getImage("tab_warning");
	}

	public Image getNormalCTabImage() {
		return getImage("tab_c_normal");
	}

	public Image getErrorCTabImage() {
		return getImage("tab_c_error");
	}

	public Image getWarningCTabImage() {
		return getImage("tab_c_warning");
	}

	public Image getNormalJavaTabImage() {
		return getImage("tab_java_normal");
	}

	public Image getErrorJavaTabImage() {
		return getImage("tab_java_error");
	}

	public Image getWarningJavaTabImage() {
		return getImage("tab_java_warning");
	}
}
