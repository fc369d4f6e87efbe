/*
 * Holds the identifiers of the plugin's views in one shared instance, so that code creating a view
 * can record its id and other code can look it up. Every id is null until its setter is called,
 * and release drops the instance so the next getInstance call starts over with all ids null.
 */
package com.garrino.core;

public class ViewManager 
{
    private static ViewManager m_inst;

    /**
     * Each id field is written only by its setter and returned unchanged by its getter; no value
     * is checked.
     */
    private String m_refsViewID; 
    private String m_symViewID; 
    private String m_searchViewID; 
    private String m_xmlId; 
    private String m_classBrowserID;
    private String m_outputViewID;
    
    private String m_classViewID; 
    
    private ViewManager()
    {
    }
    
    public static final ViewManager getInstance()
    {
        if (m_inst == null)
            m_inst = new ViewManager();
        return m_inst;
    }
    
    /**
     * Ids stored before release are lost to later getInstance callers; code still holding the old
     * instance keeps seeing its values.
     */
    public static void release()
    {
        m_inst = null;
    }

    public void setReferencesViewId(final String id)
    {
        m_refsViewID = id;
    }

    public String getReferencesViewId()
    {
        return m_refsViewID;
    }

    public void setSymbolsViewId(final String id)
    {
        m_symViewID = id;
    }

    public String getSymbolsViewId()
    {
        return m_symViewID;
    }

    public String getClassViewId()
    {
        return m_classViewID;
    }

    public void setClassViewId(final String id)
    {
        m_classViewID = id;
    }

    public void setSearchOutputViewId(final String id)
    {
        m_searchViewID = id;
    }

    public String getSearchOutputViewId()
    {
        return m_searchViewID;
    }

    public String getXMLOutputViewID()
    {
        return m_xmlId;
    }

    public void setXMLOutputViewId(final String id)
    {
        m_xmlId = id;
    }

    public String getClassBrowserViewId()
    {
        return m_classBrowserID;
    }

    public void setClassBrowserId(final String id)
    {
        m_classBrowserID = id;
    }

    public void setOutputViewId(String _outputViewID) {
        m_outputViewID = _outputViewID;
    }

    public String getOutputViewId() {
        return m_outputViewID;
    }

}
