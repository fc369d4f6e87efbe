/*
 * Declares the native entry points into the editor control. createControl builds a control under a
 * parent handle and returns an int address, and every other native method takes that int as its
 * first argument to pick the control it acts on. The constants give three numeric code sets:
 * breakpoint flags, selection kinds and marker kinds. Everything is static, so the class holds no
 * per-editor state; the caller keeps the address and passes it back on each call.
 */
package com.garrino.swt;

import com.garrino.core.IEditorController;
import com.garrino.core.IMarkerController;

/**
 * <p>
 * This a class for provides native access to the underlying GarriNo editor.  Most methods are the same as
 * there short name counterparts in the VSCore interface.
 * <p>
 * 
 */
class Editor {

    /**
     * The four breakpoint flags are distinct powers of two, so they can be OR-ed into one int; for
     * example, a disabled breakpoint on the executing line is 1 | 2 | 8 = 11. A single flag is
     * tested with a bitwise AND.
     */
    public static final int VSBPFLAG_BREAKPOINT         = 1;
    public static final int VSBPFLAG_EXEC               = 2;
    public static final int VSBPFLAG_STACKEXEC          = 4;
    public static final int VSBPFLAG_BREAKPOINTDISABLED = 8;
    
    /**
     * Select Text is a column orientation, tabs do no
     * expand, end of line acts as a new line on every
     * line.
     * 
     */
    public static final byte SELECT_TYPE_LINE  = 0x01;

    /**
     * Select Text is a column orientation, tabs do not
     * expand, end of line is end of selection on every
     * line.
     */
    public static final byte SELECT_TYPE_TEXT  = 0x02;
    
    /**
     * Select Text is a column orientation, tabs expand
     * and are included in the selection.
     */
    public static final byte SELECT_TYPE_BLOCK = 0x04;

    /**
     * This is the only method here that takes no address. It takes the parent as a long but
     * returns the address as an int, and that int is what the rest of this class expects.
     */
    public static native int createControl(long parent, String synctime, IEditorController controller);
    
    /**
     * Once this has run, the address it was given should not be passed to any other method here.
     */
    public static final native int disposeControl(int address);

    public static final native String getBufferName(int address);

    public static final native int getEndLine(int address);
    
    public static final native int getLineOfOffsetNative(int address, int offset);
    
    public static final native int getLineOffsetNative(int address);
    
    /**
     * This differs from getLineOffsetNative only by the explicit line number; the other form
     * passes no line.
     */
    public static final native int getLineOffsetNative2(int address, int lineNo);
    
    public static final native int getLineLength(int address, int line);
    
    public static final native String getLineText(int address, int line);
    
    public static final native int getSelectedOffset(int address);
    
    public static final native String getSelectedText(int address);
    
    public static final native int getSelectedTextLength(int address);
    
    public static final native int getSelectionType(int address);
    
    public static final native int getStartLine(int address);
    
    /**
     * The length argument is passed through unchanged, so the caller picks how many characters to
     * ask for.
     */
    public static final native String getText(int address, int length);

    public static final native void gotoLine(int address, int line, int col);

    public static final native void gotoPoint(int address, int pnt, int offset);

    public static final native boolean hasSelection(int address);

    public static final native int insertText(int address, String text);
    public static final native int insertText2(int address, String text);

    public static final native int isDirty(int address);    

    public static final native int isReadOnly(int address);
    public static final native void setReadOnly(int address, boolean readOnly);

    public static final native int maybeExecuteKey(int address, int keyOrd);
    
    public static final native void replaceText(int address, String text);
   
    public static final native void resizeControl(int address, int x, int y, int width, int height);
    
    public static final native void selectAndReveal(int address, int start, int end);

    public static final native int setBufName(int address, String name);    
    public static final native int setEmulation(int address, String emulation);

    public static final native void setFocus(int address);

    public static final native void setText(int address, String text);
    
    public static final native int getCommandIndexForKey(int address, int keyOrd);
    
    public static final native void clearDirty(int address);

    public static final native void redo(int address);
    
    public static final native void undo(int address);
    
    /**
     * The result comes back through the caller's array instead of a return value, so the caller
     * must allocate it before the call.
     */
    public static final native void computeSize(int address, int[] size);

    public static final native void copy(int address);
    
    public static final native void cut(int address);
    
    public static final native void paste(int address);

    public static final native int setMarkerController(int address, IMarkerController controller);

    public static final native String getEmulation(int address);

    public static final native void startListeners(int address);

    public static final native void removeListeners(int address);
    
    /**
     * Like computeSize, this fills a LineInfo object the caller supplies instead of returning a
     * new one.
     */
    public static final native void getLineInfo(int address, int line, LineInfo info);

    public static final native void deleteLine(int address);

    public static final native void refresh(int address);

	public static final native void deleteText(int address, int len);

	public static final native void resetModifiedLine(int address);

	public static final native int getPLINE(int address);

	public static final native int getCol(int address);

	public static final native void clearMarkers(int address);

	public static final native int addMarker(int address, int lineNo, int col, long type, String transtype, int flags);

	public static final native int replaceLine(int address, String text, int line);

	public static final native int doSave(int address);
	
	public static final native int toSelectionStart(int address);

	public static final native int toSelectionEnd(int address);
	
	public static final native int getStripTrailingSpaces(int address);
	
	public static final native String getLineEndings(int address);
	
	/**
	 * The int returned here is the value restorePos takes as its pos argument, so the two are
	 * meant to be used as a pair.
	 */
	public static final native int savePos(int address);

	public static final native int restorePos(int address, int pos);
	
	public static final native int getNumberOfLines(int address);
	
	/**
	 * addError, addWarning and addTask take the same line, column and text arguments and differ
	 * only in kind. Each returns an int to the caller.
	 */
	public static final native int addError(int address, int lineNo, int col, String text);

	public static final native int addWarning(int address, int lineNo, int col, String text);
	
	public static final native int addTask(int address, int lineNo, int col, String text);
	
	public static final native void deleteError(int address, int err);

	public static final native String readFile(int address, String path);

	public static final native int openFile(int address, String path);
	
	public static final native int getEncoding(int address, String path);
	
	public static native void removePicType(int address, int type);
	
	/**
	 * The type argument here matches the one removePicType takes.
	 */
	public static native int addPic(int address, int type, int lineNo, int col, String path, int width);
	

    /**
     * Unlike the breakpoint flags, these marker codes are not single bits and must not be combined
     * with OR. ECMARKER_ERROR (0x30000) equals ECMARKER_BOOKMARK | ECMARKER_TASKMASK (0x10000 |
     * 0x20000), so a test with AND cannot tell them apart. Compare the whole value for equality
     * instead.
     */
    public static final int ECMARKER_BOOKMARK     =  (0x10000);   
    public static final int ECMARKER_TASKMASK     =  (0x20000);    
    public static final int ECMARKER_SEARCH       =  (0x40000);
    public static final int ECMARKER_ERROR        =  (0x30000);
    public static final int ECMARKER_WARNING      =  (0x50000);
    public static final int ECMARKER_INFO         =  (0x60000);
    public static final int ECMARKER_USER1        =  (0xA0000);
    public static final int ECMARKER_USER2        =  (0xB0000);
    public static final int ECMARKER_USER3        =  (0xC0000);
    public static final int ECMARKER_USER4        =  (0xD0000);
    public static final int ECMARKER_USER5        =  (0xE0000);
    public static final int ECMARKER_USER6        =  (0xF0000);
}
