/*
 * Holds one editor's display flags: hex, line hex, special characters, line numbers, read-only,
 * wrapping and tab indentation. Hex and line-hex modes exclude each other: turning either on
 * clears the other. The hex, line-hex and read-only setters also act on the active editor part
 * from VSECorePlugin, which need not be the part that owns this state. getMemento saves only the
 * hex and line-number flags.
 */
package com.garrino.editor;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoConstants;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.swt.VisualSlickEditorPart;

import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;

/**
 * Per-editor view flags, loaded by init from GarriNoSystem properties and changed through the
 * setters.
 */
public class EditorViewState {
	
	private boolean m_hex;
	private boolean m_lineHex;
	private boolean m_spaces;
	private boolean m_tabs;
	private boolean m_nlSpecial;
	private boolean m_lineNums;
	private boolean m_readOnly;
	private boolean m_wordWrap;
	private boolean m_softWrap;
	private boolean m_indentTabs;

	public EditorViewState(){
		
	}
	
	public boolean isHex(){
		return m_hex;
	}
	
	/**
	 * Does nothing when the value is unchanged. Turning hex on clears line hex, and the active
	 * part's action bars are refreshed so that actions reflect the new mode.
	 */
	public void setIsHex(boolean value){
		if ( m_hex != value){
			m_hex = value;
			if(m_lineHex && value){
				m_lineHex = false;
			}
			VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
			if (_part!=null){
				_part.getEditorSite().getActionBars().updateActionBars();
			}
		}
	}
	
	public boolean isLineHex(){
		return m_lineHex;
	}
	
	/**
	 * Unlike setIsHex, this has no unchanged-value check, so the action bars are refreshed on
	 * every call.
	 */
	public void setIsLineHex(boolean value){
		m_lineHex = value;
		if(m_hex && value){
			m_hex = false;
		}
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part!=null){
			_part.getEditorSite().getActionBars().updateActionBars();
		}
	}
	
	public boolean isLineNumOn(){
		return m_lineNums;
	}
	
	public void setLineNumsOn(boolean value){
		m_lineNums = value;
	}
	
	/**
	 * True only when newline, space and tab display are all on; for example, tabs and spaces on
	 * with newlines off gives false.
	 */
	public boolean isViewSpecialOn(){
		if (m_nlSpecial && m_spaces && m_tabs){
			return true;
		}
		return false;
	}
	
	/**
	 * Sets all three special-character flags together.
	 */
	public void setViewSpecialOn(boolean value){
		m_nlSpecial = value;
		m_spaces = value;
		m_tabs = value;
	}
	
	public boolean isViewNewLineOn(){
		return m_nlSpecial;
	}
	
	public void setViewNewLineOn(boolean value){
		m_nlSpecial = value;
	}
	
	public boolean isReadOnly(){
		return m_readOnly;
	}
	
	/**
	 * The read-only flag is applied to the editor of whichever part is active, if one exists.
	 */
	public void setIsReadOnly(boolean value){
		m_readOnly = value;
		VisualSlickEditorPart _part = VSECorePlugin.getDefault().getActiveEditorPart();
		if (_part!=null){
			_part.getEditor().setReadOnly(value);
		}
	}
	
	public boolean isViewSpacesOn(){
		return m_spaces;
	}
	
	public void setIsSpacesOn(boolean value){
		m_spaces = value;
	}
	
	public boolean isTabViewOn(){
		return m_tabs;
	}
	
	public void setIsTabViewOn(boolean value){
		m_tabs = value;
	}
	
	/**
	 * Hex mode value 1 turns on hex, 2 turns on line hex, and any other value leaves both off. The
	 * tab, newline, space, line-number and word-wrap flags are each set when their bit appears in
	 * the matching property value. Soft wrap, read-only and indent-with-tabs are on for any
	 * positive property value.
	 */
	public void init(int wid){
		
		// Hex mode
		int hexOn=GarriNoSystem.getPropI(wid,GarriNoConstants.VSP_HEXMODE);
		m_hex = hexOn==1;
		m_lineHex = hexOn==2;
		//	Special characters: Tabs, newlines
		int special = GarriNoSystem.getPropI(wid,GarriNoConstants.VSP_SHOWSPECIALCHARS);
		if( (special & GarriNoConstants.VSSHOWSPECIALCHARS_TABS) > 0){
			m_tabs = true;
		}else{
			m_tabs = false;
		}
		if( (special & GarriNoConstants.VSSHOWSPECIALCHARS_NLCHARS) > 0 ){
			m_nlSpecial = true;
		}else{
			m_nlSpecial = false;
		}
		if ( (special & GarriNoConstants.VSSHOWSPECIALCHARS_SPACES) > 0){
			m_spaces = true;
		}else{
			m_spaces = false;
		}
		
		// Line number
		special = GarriNoSystem.getPropI(wid,GarriNoConstants.VSP_LCBUFFLAGS);
		if((special & GarriNoConstants.VSLCBUFFLAG_LINENUMBERS) > 0 ){
			m_lineNums = true;
		}else{
			m_lineNums = false;
		}
		
		// Soft wrap
		if ( GarriNoSystem.getPropI(wid,GarriNoConstants.VSP_SOFTWRAP)> 0 ){
			m_softWrap = true;
		}else{
			m_softWrap = false;
		}
		
		// Read only
		if ( GarriNoSystem.getPropI(wid,GarriNoConstants.VSP_READONLYMODE) > 0 ){
			m_readOnly= true;
		}else{
			m_readOnly = false;
		}
		
		// Indent with tabs
		if ( GarriNoSystem.getPropI(wid, GarriNoConstants.VSP_INDENTWITHTABS) > 0) {
			m_indentTabs = true;
		}else{
			m_indentTabs = false;
		}
		
		// Word wrap enabled
		int wrapStyle = GarriNoSystem.getPropI(wid,GarriNoConstants.VSP_WORDWRAPSTYLE);
		if ( (wrapStyle & GarriNoConstants.VSWWS_WORD_WRAP) > 0 ){
			m_wordWrap = true;
		}else{
			m_wordWrap = false;
		}
	}
	
	public void setSoftWrap(boolean value){
		m_softWrap = value;
	}
	
	public boolean isSoftWrap(){
		return m_softWrap;
	}
	
	public void setWordWrap(boolean value){
		m_wordWrap = value;
	}
	
	public boolean isWordWrap(){
		return m_wordWrap;
	}

	public boolean isIndentTabs() {
		return m_indentTabs;
	}

	public void setIndentTabs(boolean value) {
		m_indentTabs = value;
	}
	
	/**
	 * Flags are written as the strings "true" and "false" under a root of type
	 * "com.garrino.memento"; the other flags are not saved.
	 */
	public IMemento getMemento(){
		XMLMemento ret = XMLMemento.createWriteRoot("com.garrino.memento");
		ret.putString("hex", m_hex ? "true" : "false");
		ret.putString("lineNums", m_lineNums ? "true" : "false");
		return ret;
	}
}
