package com.garrino.swt;

/**
 * Interface for an object that receives
 * notification of lines being inserted into
 * or deleted from an editor.
 *
 */
public interface LineModifyListener {
	/**
	 * index is where the change starts, and numberOfLines is how many lines were inserted or
	 * removed.
	 */
	public void insertLines(int index, int numberOfLines);
	public void deleteLines(int index, int numberOfLines);
	
}
