package com.garrino.eclipse;

/**
 * Implemented by the listener to be notified as each file is copied
 * while copying a tree.
 */
public interface ICopyTreeListener 
{
   /**
    * Called just before a file is copied.
    * 
    * @param sourcePath  The path to the source file
    * @param destPath    The path to the destintation file
    * 
    * @return
    *    <tt>true</tt> if the copy operation should proceed.
    *    <tt>false</tt> to continue processing the parent directory
    *    and return; the file is not copied.
    */
   public boolean visit(String sourcePath, String destPath);
}
