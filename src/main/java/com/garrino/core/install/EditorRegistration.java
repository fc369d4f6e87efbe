package com.garrino.core.install;

import com.garrino.core.CoreResourceKeys;
import com.garrino.core.VSECorePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class builds a list of file extension patterns ("*.ext") from the
 * comma separated tag filter resource string.
 *
 */
public class EditorRegistration  {
  private ArrayList m_exts = new ArrayList();
  
  public EditorRegistration() {
    buildList();
  }
  
  /**
   * Each comma-separated token is trimmed and prefixed, e.g. " java, c" gives "*.java" and "*.c".
   * Empty tokens are skipped, but a token of only spaces becomes "*.".
   */
  private void buildList() {
    String extList = VSECorePlugin.getResourceString(CoreResourceKeys.TAGFILE_FILTER_LIST);
    StringTokenizer tok = new StringTokenizer(extList, ",");
    while (tok.hasMoreTokens()) {
      
      String ex = tok.nextToken();
      ex = "*." + ex.trim();
      m_exts.add(ex);
    }
  }
  
  /**
   * Returns the internal list itself, so callers' changes affect this object.
   */
  public List getExtension() {
    return m_exts;
  }
}
