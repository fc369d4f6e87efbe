package com.garrino.eclipse;

/**
 * Interface for file filters.
 */
public interface ITagFileFilter
{
   /**
    * Returns true if the named file passes this filter.
    */
   public boolean acceptFile(String fileName);
}
