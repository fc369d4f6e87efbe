package com.garrino.tests;

import com.garrino.eclipse.model.DefaultExtensionModel;
import com.garrino.selection.ISelectionHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/** What the test fragment contributes to the plug-in's extension points; records its calls. */
public class Contributions implements ISelectionHelper {

	public static List<Object> selections = new ArrayList<Object>();

	/** A model for *.rft files whose underlying text (a refactoring's result) is set by the test. */
	public static class Model extends DefaultExtensionModel {
		public static String underlying;

		public String getUnderlyingText() {
			return underlying;
		}
	}

	public boolean handle(IWorkbenchPart part, IStructuredSelection sel) {
		selections.add(sel.getFirstElement());
		return true;
	}
}
