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

  private Label label = null;
  private Composite composite1 = null;
  private Composite composite = null;
  private Button button = null;
  private Button button1 = null;

  public ExtensionComposite(Composite parent, int style) {
    super(parent, style);
    initialize();
  }

  /**
   * This method initializes this composite's children and layout
   */
  private void initialize() {
    // The layout has the default single column, so the label, the list area and the button row
    // stack vertically. Its fields are set after setLayout, which still works because they are
    // read only when layout runs.
    GridLayout gridLayout2 = new GridLayout();
    this.createComposite();
    this.createComposite1();
    this.createComposite2();
    this.setLayout(gridLayout2);
    gridLayout2.makeColumnsEqualWidth = true;
    gridLayout2.marginWidth = 0;
    gridLayout2.marginHeight = 0;
    gridLayout2.verticalSpacing = 0;
    gridLayout2.horizontalSpacing = 0;
    // Initial size of 399x200; the grid layout governs children after that.
    this.setSize(new Point(399,200));
  }

  /**
   * This method initializes the heading label
   *
   */
  private void createComposite() {
    GridData gridData5 = new GridData();
    label = new Label(this, 16779616);
    label.setText("GarriNo Will Be Registered As The Default Editor For The Following Extensions:");
    label.setLayoutData(gridData5);
    gridData5.horizontalAlignment = GridData.FILL;
    gridData5.verticalAlignment = GridData.FILL;
    gridData5.horizontalSpan = 1;
    gridData5.verticalSpan = 1;
  }

  /**
   * This method initializes composite1
   *
   */
  private void createComposite1() {
    GridData gridData4 = new GridData();
    GridLayout gridLayout3 = new GridLayout();
    // This area grabs spare width and height, taking whatever the label and button row leave.
    composite1 = new Composite(this, SWT.NONE);
    composite1.setLayout(gridLayout3);
    composite1.setLayoutData(gridData4);
    gridLayout3.makeColumnsEqualWidth = true;
    gridData4.horizontalAlignment = GridData.FILL;
    gridData4.verticalAlignment = GridData.FILL;
    gridData4.grabExcessHorizontalSpace = true;
    gridData4.grabExcessVerticalSpace = true;

  }

  /**
   * This method initializes the button composite
   *
   */
  private void createComposite2() {
 
    GridData gridData6 = new GridData();
 
    // This composite has no layout, so the buttons keep their absolute bounds: "Select All" at
    // x=102 and "Deselect All" at x=199, each 80x23.
    composite = new Composite(this, SWT.NONE);
    button = new Button(composite, SWT.NONE);
    button1 = new Button(composite, SWT.NONE);
 
    gridData6.grabExcessHorizontalSpace = true;
    gridData6.horizontalAlignment = GridData.FILL;
    gridData6.verticalAlignment = GridData.END;
    gridData6.grabExcessVerticalSpace = false;
    composite.setLayoutData(gridData6);
    button1.setBounds(new Rectangle(199,1,80,23));
    button1.setText("Deselect All");
    button.setLocation(new Point(102,1));
    button.setSize(new Point(80,23));
    button.setText("Select All");
  }

}
