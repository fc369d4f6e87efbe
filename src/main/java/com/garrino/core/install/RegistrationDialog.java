/*
 * Shows a JFace window whose content is a titled group with one checkbox per extension string
 * passed to the constructor. createContents runs when the window builds its contents, so by then
 * the list must be set, non-null and hold only strings.
 */
package com.garrino.core.install;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * This class presents a dialog populated with checkboxes for extensions
 * that GarriNo is registered to handle.
 *
 */
 public class RegistrationDialog extends Window  {
  
  private List m_exts = null;
  
  /**
   * Constructor sets the list of extensions to populate the group of checkboxes
   * 
   * @param shell
   * @param extensionList
   */
  public RegistrationDialog(Shell shell, List extensionList) {
    super(shell);
    
    m_exts = extensionList;
  }
  
  protected Control createContents(Composite parent) {
    FillLayout fillLayout = new FillLayout(SWT.VERTICAL);
    parent.setLayout(fillLayout);
    // Four equal-width columns, so the checkboxes wrap into rows of four; for example six
    // extensions give one row of four and one row of two.
    GridLayout gridLayout = new GridLayout(4, true);
    GridData firstData = new GridData(SWT.CENTER, 
        SWT.CENTER, true, false);
    
    firstData.horizontalSpan = 4;
    firstData.verticalSpan = 4;
    
    GridData groupData = new GridData(SWT.CENTER, 
        SWT.CENTER, true, true);
    groupData.horizontalSpan = 4;
    groupData.verticalSpan = 4;

    Group checkGroup = new Group(parent, SWT.SHADOW_ETCHED_IN);
    checkGroup.setText("GarriNo Wil Be Registered As The Default Editor For The Following File Extensions:");
    checkGroup.setLayout(gridLayout);
    checkGroup.setLayoutData(groupData);
    
    Iterator iter = m_exts.iterator();
    while (iter.hasNext()) {
      
      // Any element that is not a String throws ClassCastException here.
      String ext = (String) iter.next();
      Button button = new Button(checkGroup, SWT.CHECK);
      button.setText(ext);
    }
    

    // The parent itself is returned as the contents control.
    return parent;
  }
  
}
