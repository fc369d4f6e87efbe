/*
 * Each time the menu opens, every GarriNoMenuAction in it gets an aboutToShow call so it can
 * refresh its enabled and checked state. Items wrapped in a SubContributionItem are unwrapped
 * first. Any other kind of item is skipped.
 */
package com.garrino.eclipse.actions;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.SubContributionItem;

/**
 * Calls aboutToShow on every GarriNoMenuAction in the menu when it opens.
 */
public class GarriNoMenuListener implements IMenuListener{

	public void menuAboutToShow(IMenuManager manager) {
		IContributionItem[] ci = manager.getItems();
		for (int i=0;i<ci.length;i++) {
			IContributionItem currentItem;
			if (ci[i] instanceof SubContributionItem) {
				// A wrapped item may have no inner item; the null test below then skips it.
				currentItem = ((SubContributionItem)ci[i]).getInnerItem();
			} 
			else {
				currentItem = ci[i];
			}
			if (currentItem!=null && currentItem instanceof ActionContributionItem) {
				ActionContributionItem  aci = (ActionContributionItem)currentItem;
				if (aci.getAction() instanceof GarriNoMenuAction) {
					GarriNoMenuAction  menuAction = (GarriNoMenuAction)aci.getAction();
					menuAction.aboutToShow();
					
				}
			}
		}
	}
}
