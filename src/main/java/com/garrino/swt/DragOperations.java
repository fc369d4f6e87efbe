package com.garrino.swt;

import org.eclipse.e4.ui.model.application.ui.MElementContainer;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainerElement;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;

/**
 * Moves editors between editor panes (the part stacks of the editor area) and tells where the
 * panes are on the screen.
 */
public class DragOperations {

	/**
	 * @return the control of the pane (editor stack) that holds the editor, or null
	 */
	public static Control getPane(IEditorPart part) {
		MUIElement stack = getStack(part);
		// Null when the part has no model element or parent, or when the parent's widget is not a
		// Control.
		if (stack != null && stack.getWidget() instanceof Control) {
			return (Control) stack.getWidget();
		}
		return null;
	}

	/**
	 * @return the bounds of the pane in display coordinates; empty for no pane
	 */
	public static Rectangle getDisplayBounds(Control pane) {
		if (pane == null || pane.isDisposed()) {
			return new Rectangle(0, 0, 0, 0);
		}
		Rectangle r = pane.getBounds();
		// getBounds is relative to the parent, so the rectangle is mapped from the parent's
		// coordinates; a null target gives display coordinates.
		return pane.getDisplay().map(pane.getParent(), null, r);
	}

	/**
	 * Moves the editor into a new pane beside the target's pane. The boolean says whether the
	 * move follows the mouse; a command moves it at once (false).
	 */
	public static void drag(IEditorPart part, EditorDropTarget target, boolean mouse) {
		IEditorPart targetEditor = target.getTargetEditor();
		MPart dragged = part.getSite().getService(MPart.class);
		MUIElement relTo = getStack(targetEditor);
		// Nothing moves when the editor has no model element, or when the target pane is missing
		// or can't take a sash neighbour.
		if (dragged == null || !(relTo instanceof MPartSashContainerElement)) {
			return;
		}
		EModelService modelService = part.getSite().getService(EModelService.class);
		MPartStack stack = modelService.createModelElement(MPartStack.class);
		MElementContainer<MUIElement> oldParent = dragged.getParent();
		// The part leaves its old stack before it joins the new one, since a model element has
		// only one parent.
		oldParent.getChildren().remove(dragged);
		stack.getChildren().add(dragged);
		stack.setSelectedElement(dragged);
		// Any side other than SWT.BOTTOM puts the new pane on the right.
		int where = target.getSide() == SWT.BOTTOM ? EModelService.BELOW : EModelService.RIGHT_OF;
		// A ratio of 0.5 splits the target pane's space in half.
		modelService.insert(stack, (MPartSashContainerElement) relTo, where, 0.5f);
		// Activated last so the moved editor is the active part after the model change.
		part.getSite().getPage().activate(part);
	}

	private static MUIElement getStack(IEditorPart part) {
		if (part == null) {
			return null;
		}
		MPart mpart = part.getSite().getService(MPart.class);
		if (mpart == null) {
			return null;
		}
		return mpart.getParent();
	}
}
