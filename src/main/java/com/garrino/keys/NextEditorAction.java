/*
 * Action whose run only calls the inherited JFace Action run.
 */
package com.garrino.keys;

public class NextEditorAction extends BaseGlobalAction {

	@Override
	public void run() {
		super.run();
	}

}
