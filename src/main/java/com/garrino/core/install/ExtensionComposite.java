/*
 * Builds a one-column panel with a heading, an empty fill area and a bottom row holding Select All
 * and Deselect All buttons. The constructor calls initialize, which creates the three children in
 * that top-to-bottom order and then sets a borderless, spacing-free grid layout on the composite.
 */
package com.garrino.core.install;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ExtensionComposite extends Composite {

  private Label headingLabel = null;
  private Composite extensionArea = null;
  private Composite buttonRow = null;
  private Button selectAllButton = null;
  private Button deselectAllButton = null;

  public ExtensionComposite(Composite parent, int style) {
    super(parent, style);
    initialize();
  }

  /**
   * This method initializes this composite's children and layout
   */
  private void initialize() {
    GridLayout gridLayout = new GridLayout();
    this.createHeadingLabel();
    this.createExtensionArea();
    this.createButtonRow();
    // The layout fields are changed after setLayout; this still works because the same object is
    // read when layout is computed. The default column count is one, so the children stack
    // vertically.
    this.setLayout(gridLayout);
    gridLayout.makeColumnsEqualWidth = true;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;
    gridLayout.verticalSpacing = 0;
    gridLayout.horizontalSpacing = 0;
    this.setSize(new Point(399,200));
  }

  /**
   * This method initializes the heading label
   *
   */
  private void createHeadingLabel() {
    GridData labelData = new GridData();
    headingLabel = new Label(this, SWT.CENTER | SWT.WRAP | SWT.BORDER | SWT.HORIZONTAL | SWT.SHADOW_NONE);
    headingLabel.setText("GarriNo Will Be Registered As The Default Editor For The Following Extensions:");
    headingLabel.setLayoutData(labelData);
    // labelData is changed after being attached; the label holds the same object, so these values
    // apply.
    labelData.horizontalAlignment = GridData.FILL;
    labelData.verticalAlignment = GridData.FILL;
    labelData.horizontalSpan = 1;
    labelData.verticalSpan = 1;
  }

  /**
   * This method initializes the extension area
   *
   */
  private void createExtensionArea() {
    GridData areaData = new GridData();
    GridLayout areaLayout = new GridLayout();
    extensionArea = new Composite(this, SWT.NONE);
    extensionArea.setLayout(areaLayout);
    extensionArea.setLayoutData(areaData);
    areaLayout.makeColumnsEqualWidth = true;
    // Fills and grabs spare space in both directions, so this area takes whatever height the
    // heading and button row leave.
    areaData.horizontalAlignment = GridData.FILL;
    areaData.verticalAlignment = GridData.FILL;
    areaData.grabExcessHorizontalSpace = true;
    areaData.grabExcessVerticalSpace = true;

  }

  /**
   * This method initializes the button row
   *
   */
  private void createButtonRow() {
 
    GridData buttonRowData = new GridData();
 
    buttonRow = new Composite(this, SWT.NONE);
    selectAllButton = new Button(buttonRow, SWT.NONE);
    deselectAllButton = new Button(buttonRow, SWT.NONE);
 
    // The row stretches across the full width and sits at the bottom of its cell without taking
    // extra height.
    buttonRowData.grabExcessHorizontalSpace = true;
    buttonRowData.horizontalAlignment = GridData.FILL;
    buttonRowData.verticalAlignment = GridData.END;
    buttonRowData.grabExcessVerticalSpace = false;
    buttonRow.setLayoutData(buttonRowData);
    // buttonRow has no layout, so both buttons keep fixed pixel bounds: Select All spans x 102 to
    // 182 and Deselect All x 199 to 279, both 23 high at y 1, leaving a 17 pixel gap between them.
    deselectAllButton.setBounds(new Rectangle(199,1,80,23));
    deselectAllButton.setText("Deselect All");
    selectAllButton.setLocation(new Point(102,1));
    selectAllButton.setSize(new Point(80,23));
    selectAllButton.setText("Select All");
  }

}
