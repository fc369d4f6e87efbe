/*
 * Supplies the tab images for an editor in normal, error and warning states, in generic, C and
 * Java variants.
 */
package com.garrino.editor;

import org.eclipse.swt.graphics.Image;

public interface IEditorImageProvider {

   public Image getNormalTabImage();

   public Image getErrorTabImage();

   public Image getWarningTabImage();

   public Image getNormalCTabImage();

   public Image getErrorCTabImage();

   public Image getWarningCTabImage();

   public Image getNormalJavaTabImage();

   public Image getErrorJavaTabImage();

   public Image getWarningJavaTabImage();
}
