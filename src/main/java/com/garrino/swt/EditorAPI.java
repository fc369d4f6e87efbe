package com.garrino.swt;

import com.garrino.core.IEditorController;
import com.garrino.core.IMarkerController;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.editor.VSEEditor;

import java.util.HashMap;
import java.util.Map;

/**
 * Static facade over Editor: every call is keyed by the control's editor wid, and most calls first
 * check isDisposed so a disposed control gets a fixed fallback (-1, "", 0 or false) instead of
 * reaching the native side.
 */
public class EditorAPI {
	
	/**
	 * Filled lazily on first lookup by getJavaCharset. It is a plain HashMap with no locking, so
	 * concurrent first calls can fill it twice.
	 */
	private static Map<Integer, String> encodingMap = new HashMap<Integer, String>();

	/** Default LineInfo bitmap index, indicates a plain bookmark */
	public static final int ECMARKER_BOOKMARK = 0x10000;
	/** Mask for task markers (Does manipulate Task list) */
	public static final int ECMARKER_TASKMASK =  0x20000;
	
	/** Default LineInfo bitmap index, indicates an error marker, and is part of ECMARKER_TASKMASK */
	public static final int ECMARKER_ERROR = ECMARKER_TASKMASK + 0x10000;
	/** Default LineInfo bitmap index, indicates a search result marker, does not effect Task list */
	public static final int ECMARKER_SEARCH = 0x40000;
	/** Default LineInfo bitmap index, indicates a warning marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_WARNING = ECMARKER_TASKMASK + 0x30000;
	/** Default LineInfo bitmap index, indicates an info marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_INFO = ECMARKER_TASKMASK + 0x40000;
	
	/** Default LineInfo bitmap index, indicates a user marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_USER1 = ECMARKER_TASKMASK + 0x80000;
	/** Default LineInfo bitmap index, indicates a user marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_USER2 = ECMARKER_TASKMASK + 0x90000;
	/** Default LineInfo bitmap index, indicates a user marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_USER3 = ECMARKER_TASKMASK + 0xa0000;
	/** Default LineInfo bitmap index, indicates a user marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_USER4 = ECMARKER_TASKMASK + 0xb0000;
	/** Default LineInfo bitmap index, indicates a user marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_USER5 = ECMARKER_TASKMASK + 0xc0000;
	/** Default LineInfo bitmap index, indicates a user marker, and is part of ECMARKER_TASKMASK*/
	public static final int ECMARKER_USER6 = ECMARKER_TASKMASK + 0xd0000;

	/** Indicates breakpoint is hit */
	public static final int VSBPFLAG_BREAKPOINT =     1;
	/** Indicates breakpoint is set */
	public static final int VSBPFLAG_EXEC =           2;
	/** Indicates breakpoint is in call stack */
	public static final int VSBPFLAG_STACKEXEC =      4;
	/** Indicates breakpoint is disabled */
	public static final int VSBPFLAG_BREAKPOINTDISABLED =  8;
	
	/** Indicates selection type is line */
	public static final byte SELECT_TYPE_LINE = (byte)1;
	/** Indicates selection type is text */
	public static final byte SELECT_TYPE_TEXT = (byte)2;
	/** Indicates selection type is block */
	public static final byte SELECT_TYPE_BLOCK = (byte)4;

	/**
	 * Maps an editor encoding code to a Java charset name. Returns null for any code not in the
	 * table, so callers must handle null before building a Charset.
	 */
	public static final String getJavaCharset(int enc)
	{
		// An empty map is the "not yet loaded" signal. The table is never cleared, so this runs
		// the fill at most once per loaded class, apart from racing threads.
		if(encodingMap.isEmpty())
		{
			initializeEncodings();
		}
		
		return encodingMap.get(new Integer(enc));
	}
	/**
	 * Later puts with the same key would overwrite earlier ones. Several distinct codes
	 * deliberately map to the same charset name, such as the four EUC-JP entries.
	 */
	private static void initializeEncodings()
	{
		encodingMap.put(new Integer(71), "UTF-8");
		encodingMap.put(new Integer(70), "UTF-8");
		encodingMap.put(new Integer(0x49), "UTF-16LE"); //Double byte little endian (windows)
		encodingMap.put(new Integer(0x4b), "UTF-16BE"); //Double byte big endian (Unix)
		encodingMap.put(new Integer(0x48), "UTF-16LE"); //Double byte little endian signature on (Discovery)
		encodingMap.put(new Integer(0x4a), "UTF-16BE");//Double Byte BigEndian (Discovery)
		encodingMap.put(new Integer(1256), "windows-1256");               /* ARABIC                       */
        encodingMap.put(new Integer(864), "IBM864");                     /* ARABIC (ASMO 708)            */
       	encodingMap.put(new Integer(0x7536), "ISO-8859-6");               /* ARABIC                       */
       	encodingMap.put(new Integer(775), "IBM775");                     /* BALTIC                       */
        encodingMap.put(new Integer(1257), "windows-1257");        	/* BALTIC                       */
       	encodingMap.put(new Integer(863), "IBM863");                    /* CANADIAN FRENCH              */
        encodingMap.put(new Integer(0x7532), "ISO-8859-2");                /* CENTRAL EUROPEAN             */
        encodingMap.put(new Integer(0x759A), "x-MacCentralEurope");        /* CENTRAL EUROPEAN (MAC)       */
        encodingMap.put(new Integer(936), "x-mswin-936");               /* CHINA (SIMPLIFIED) (Windows) */
       	encodingMap.put(new Integer(0x75A9), "GB2312");            /* CHINA (SIMPLIFIED) (ExtendedUNIX EUC)*/
        encodingMap.put(new Integer(950), "x-IBM950");               /* CHINA (TRADITIONAL) (Windows)*/
       	encodingMap.put(new Integer(0x759B), "x-MacCroatian");             /* CROATIAN (MAC)               */
        encodingMap.put(new Integer(0x7535), "ISO-8859-5");                /* CYRILLIC                     */
        encodingMap.put(new Integer(0x7530), "KOI8-R");                    /* CYRILLIC (KOI8-R)            */
       	encodingMap.put(new Integer(1251), "windows-1251");              /* CYRILLIC                     */
        encodingMap.put(new Integer(855), "IBM855");                    /* CYRILLIC (IBM)               */
        encodingMap.put(new Integer(866), "IBM866");                    /* CYRILLIC (DOS)               */
       	encodingMap.put(new Integer(0x759C), "x-MacCyrillic");            /* CYRILLIC (MAC)               */
       	encodingMap.put(new Integer(0x759D), "x-MacDingbat");             /* DINGBATS (MAC)               */
        encodingMap.put(new Integer(850), "IBM850");                    /* EUROPEAN ASCII               */
       	encodingMap.put(new Integer(437), "IBM437");                /* EUROPEAN ASCII (IBM ASCII)   */
        encodingMap.put(new Integer(1253), "windows-1253");                 /* GREEK                        */
        encodingMap.put(new Integer(0x7537), "ISO-8859-7");                 /* GREEK                        */
       	encodingMap.put(new Integer(737), "x-IBM737");                    /* GREEK  (IBM)                 */
       	encodingMap.put(new Integer(869), "IBM869");                  /* GREEK (DOS)                  */
       	encodingMap.put(new Integer(0x759E), "x-MacGreek");               /* GREEK (MAC)                  */
       	encodingMap.put(new Integer(0x7538), "ISO-8859-8");                 /* HEBREW  (ISO-Visual)         */
       	encodingMap.put(new Integer(1255), "windows-1255");                 /* HEBREW                       */
        encodingMap.put(new Integer(862), "IBM862");                /* HEBREW (DOS)                 */
        encodingMap.put(new Integer(861), "IBM861");                       /* ICELANDIC (IBM )             */
       	encodingMap.put(new Integer(0x759F), "x-MacIceland");            /* ICELANDIC (MAC)              */
        encodingMap.put(new Integer(932), "windows-31j");             /* JAPAN (Shift-JIS)            */
        encodingMap.put(new Integer(0x7595), "EUC-JP");     /* JAPAN (sun)*/
        encodingMap.put(new Integer(0x7596), "EUC-JP");      /* JAPAN (aix)*/
        encodingMap.put(new Integer(0x7597), "EUC-JP");      /* JAPAN  (hpux)*/
        encodingMap.put(new Integer(0x75AA), "EUC-JP");      /* JAPAN (Mac)*/
        encodingMap.put(new Integer(949), "x-IBM949");                /* KOREAN                       */
        encodingMap.put(new Integer(0x7598), "EUC-KR");     /* KOREAN (sun)*/
        encodingMap.put(new Integer(0x75AB), "EUC-KR");     /* KOREAN (Mac)*/
        encodingMap.put(new Integer(0x7533), "ISO-8859-3");                 /* LATIN 3                      */
        encodingMap.put(new Integer(0x7534), "ISO-8859-4");                 /* LATIN 4                      */
        encodingMap.put(new Integer(0x7539), "ISO-8859-9");                /* LATIN 5                      */
        encodingMap.put(new Integer(0x753D), "ISO-8859-13");          /* LATIN/BALTIC                 */
        encodingMap.put(new Integer(0x753F), "ISO-8859-15");          /* LATIN 9                      */
       	encodingMap.put(new Integer(1250), "windows-1250");              /* LATIN 2                      */
       	encodingMap.put(new Integer(0x75A1), "x-MacRoman");               /* ROMAN (MAC)                  */
       	encodingMap.put(new Integer(865), "IBM865");                       /* SCANDANAVIAN                 */
       	encodingMap.put(new Integer(860), "IBM860");                       /* PORTUGUESE                   */
       	encodingMap.put(new Integer(0x75A2), "x-MacRomania");             /* ROMANIAN (MAC)               */
       	encodingMap.put(new Integer(852), "IBM852");                    /* SLAVIC II (IBM)              */
       	encodingMap.put(new Integer(874), "x-windows-874");               /* THAI                         */
       	encodingMap.put(new Integer(0x7599), "TIS-620");                   /* THAI                         */
       	encodingMap.put(new Integer(0x75A3), "x-MacThai");                /* THAI  (MAC)                  */
       	encodingMap.put(new Integer(1254), "windows-1254");                 /* TURKISH                      */
       	encodingMap.put(new Integer(857), "IBM857");                     /* TURKISH                      */
       	encodingMap.put(new Integer(0x75A4), "x-MacTurkish");             /* TURKISH (MAC)                */
       	encodingMap.put(new Integer(0x75A5), "x-MacUkraine");             /* UKRANIAN (MAC)               */
       	encodingMap.put(new Integer(1258), "windows-1258");                 /* VIETNAMESE                   */
       	encodingMap.put(new Integer(1252), "windows-1252");                 /* WEST EUROPEAN                */
        encodingMap.put(new Integer(0x7531), "ISO-8859-1");                  /* LATIN 1                      */
	}
/**
 * Returns -1 without touching the native side when the control is disposed. Otherwise returns
 * whatever Editor.addMarker returns.
 */
public static final int addMarker(final VSEEditor _editor, final int line, final int flag, final long id, final String message, final int startChar) 
{
	if(!_editor.isDisposed())
		return Editor.addMarker(_editor.getEditorWid(), line, flag, id, message, startChar);
	else
		return -1;
}
public static final void clearDirty(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.clearDirty(_editor.getEditorWid());
}
public static final void clearMarkers(final VSEEditor _editor) {
    if(!_editor.isDisposed())
    	Editor.clearMarkers(_editor.getEditorWid());
}
public static final void computeSize(final VSEEditor _editor, final int[] result)
{
	if(!_editor.isDisposed())
		Editor.computeSize(_editor.getEditorWid(), result);
}
public static final void copy(final VSEEditor _editor) {
	if(!_editor.isDisposed())
		Editor.copy(_editor.getEditorWid());
}
public static final void cut(final VSEEditor _editor) 
{
	if(!_editor.isDisposed())
		Editor.cut(_editor.getEditorWid());
}
/**
 * A second call after disposal returns -1 rather than calling into a control that is already gone.
 */
public static final int disposeControl(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.disposeControl(_editor.getEditorWid());
	else
		return -1;
}

public static final int doSave(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.doSave(_editor.getEditorWid());
	else
		return -1;
}
/**
 * An empty string here means "disposed" or an unnamed buffer. Callers cannot tell the two apart.
 */
public static final String getBufferName(final VSEEditor _editor) 
{
	if(!_editor.isDisposed())
		return Editor.getBufferName(_editor.getEditorWid());
	else
		return "";
}
public static final String getEmulation(final VSEEditor _editor) {
	if(!_editor.isDisposed())
		return Editor.getEmulation(_editor.getEditorWid());
	else
		return "";
}
public static final int getEndLine(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getEndLine(_editor.getEditorWid());
	else
		return -1;
}
public static final int getLineLength(final VSEEditor _editor, final int linenum) {
	if(!_editor.isDisposed())
		return Editor.getLineLength(_editor.getEditorWid(), linenum);
	else
		return -1;
}
public static final int getLineOffsetNative(final VSEEditor _editor) {
	if(!_editor.isDisposed())
		return Editor.getLineOffsetNative(_editor.getEditorWid());
	else
		return -1;
}


public static final int getLineOffsetNative2(final VSEEditor _editor, int linenum) {
	if(!_editor.isDisposed())
		return Editor.getLineOffsetNative2(_editor.getEditorWid(), linenum);
	else
		return -1;
}
public static final int getLineOfOffsetNative(final VSEEditor _editor, final int offset)
{
	if(!_editor.isDisposed())
		return Editor.getLineOfOffsetNative(_editor.getEditorWid(), offset);
	else
		return -1;
}
public static final String getLineText(final VSEEditor _editor, final int linenum) {
	if(!_editor.isDisposed())
		return Editor.getLineText(_editor.getEditorWid(), linenum);
	else
		return "";
}
/**
 * Returns 0 rather than -1 when disposed, so a loop over lines simply does nothing.
 */
public static final int getNumberOfLines(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getNumberOfLines(_editor.getEditorWid());
	else
		return 0;
}
public static final int getPLINE(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getPLINE(_editor.getEditorWid());
	else
		return -1;
}
public static final int getCol(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getCol(_editor.getEditorWid());
	else
		return -1;
}
public static final int getStripTrailingSpaces(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getStripTrailingSpaces(_editor.getEditorWid());
	else
		return -1;
}
public static final String getLineEndings(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getLineEndings(_editor.getEditorWid());
	else
		return "";
}
/**
 * Returns -1 when disposed. This is distinct from a valid offset of 0.
 */
public static final int getSelectedOffset(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getSelectedOffset(_editor.getEditorWid());
	else
		return -1;
}
public static final String getSelectedText(final VSEEditor _editor) 
{
	if(!_editor.isDisposed())
		return Editor.getSelectedText(_editor.getEditorWid());
	else
		return "";
}
public static final int getSelectedTextLength(final VSEEditor _editor) 
{
	if(!_editor.isDisposed())
		return Editor.getSelectedTextLength(_editor.getEditorWid());
	else
		return -1;
}
/**
 * Returns one of these selection type constants:<br>
 * {@link #SELECT_TYPE_BLOCK}<br>
 * {@link #SELECT_TYPE_LINE}<br>
 * {@link #SELECT_TYPE_TEXT}<br>
 */
public static final int getSelectionType(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getSelectionType(_editor.getEditorWid());
	else
		return -1;
}
public static final int getStartLine(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.getStartLine(_editor.getEditorWid());
	else
		return -1;
}
/**
 * Gets the buffer text.
 * 
 * @param remove_nosave -
 * 			Send in value 1 if you want this function to remove the lines not to be saved.
 * 			Otherwise, send in 0.
 */
public static final String getText(final VSEEditor _editor, final int remove_nosave) 
{
	if(!_editor.isDisposed())
		return Editor.getText(_editor.getEditorWid(), remove_nosave);
	else
		return "";
}
public static final void gotoLine(final VSEEditor _editor, final int line, final int col) 
{
	if(!_editor.isDisposed())
		Editor.gotoLine(_editor.getEditorWid(), line, col);
}
public static final void deleteLine(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.deleteLine(_editor.getEditorWid());
}
public static final void gotoPoint(final VSEEditor _editor, final int start, final int end) 
{
	if(!_editor.isDisposed())
		Editor.gotoPoint(_editor.getEditorWid(), start, end);
}
/**
 * Returns false when disposed, so "no selection" and "disposed" look the same to callers.
 */
public static final boolean hasSelection(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.hasSelection(_editor.getEditorWid());
	else
		return false;
}
public static final int insertText(final VSEEditor _editor, final String text) {
	if(!_editor.isDisposed())
		return Editor.insertText(_editor.getEditorWid(), text);
	else
		return -1;
}
public static final int insertText2(final VSEEditor _editor, final String text)
{
	if(!_editor.isDisposed())
		return Editor.insertText2(_editor.getEditorWid(), text);
	else
		return -1;
}
/**
 * Returns an int, not a boolean. -1 signals a disposed control and must not be read as "dirty".
 */
public static final int isDirty(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.isDirty(_editor.getEditorWid());
	else
		return -1;
}
public static final int isReadOnly(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.isReadOnly(_editor.getEditorWid());
	else
		return -1;
}
public static final void paste(final VSEEditor _editor) 
{
	if(!_editor.isDisposed())
		Editor.paste(_editor.getEditorWid());
}


public static final void redo(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.redo(_editor.getEditorWid());
}
public static final void refresh(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.refresh(_editor.getEditorWid());
}
public static final void removeListeners(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.removeListeners(_editor.getEditorWid());
}
/**
 * The len argument is passed through unchanged. This wrapper does no check of it against the
 * length of text.
 */
public static final int replaceLine(final VSEEditor _editor, final String text,
									final int len) {
	if(!_editor.isDisposed())
		return Editor.replaceLine(_editor.getEditorWid(), text, len);
	else
		return -1;
}

public static final void replaceText(final VSEEditor _editor, final String text) {
	if(!_editor.isDisposed())
		Editor.replaceText(_editor.getEditorWid(), text);
}
public static final void resetModifiedLine(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.resetModifiedLine(_editor.getEditorWid());
}
public static final void resizeControl(final VSEEditor _editor, final int x, final int y, final int width, final int height)
{
	if(!_editor.isDisposed())
		Editor.resizeControl(_editor.getEditorWid(), x, y, width, height);
}
public static final void selectAndReveal(final VSEEditor _editor, final int offset,final int length) {
	if(!_editor.isDisposed())
		Editor.selectAndReveal(_editor.getEditorWid(), offset, length);
}
public static final int setBufName(final VSEEditor _editor, final String fullpath) 
{
	if(!_editor.isDisposed())
		return Editor.setBufName(_editor.getEditorWid(), fullpath);
	else
		return -1;
}
public static final int setEmulation(final VSEEditor _editor, final String emulation)
{
	if(!_editor.isDisposed())
		return Editor.setEmulation(_editor.getEditorWid(), emulation);
	else
		return -1;
}
public static final void setFocus(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.setFocus(_editor.getEditorWid());
}
public static final int setMarkerController(final VSEEditor _editor, IMarkerController _controller) 
{
	if(!_editor.isDisposed())
		return Editor.setMarkerController(_editor.getEditorWid(), _controller);
	else
		return -1;
}
public static final void setReadOnly(final VSEEditor _editor, final boolean readOnly)
{
	if(!_editor.isDisposed())
		Editor.setReadOnly(_editor.getEditorWid(), readOnly);
}
public static final void setText(final VSEEditor _editor, final String text) 
{
	if(!_editor.isDisposed())
		Editor.setText(_editor.getEditorWid(), text);
}
public static final void startListeners(final VSEEditor _editor)
{
	if(!_editor.isDisposed())
		Editor.startListeners(_editor.getEditorWid());
}
public static final int toSelectionEnd(VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.toSelectionEnd(_editor.getEditorWid());
	else
		return -1;
}
public static final int toSelectionStart(VSEEditor _editor)
{
	if(!_editor.isDisposed())
		return Editor.toSelectionStart(_editor.getEditorWid());
	else
		return -1;
}
public static final void undo(VSEEditor _editor) {
	if(!_editor.isDisposed())
		Editor.undo(_editor.getEditorWid());
}
public static final void deleteText(final VSEEditor _editor, final int len)
{
	if(!_editor.isDisposed())
		Editor.deleteText(_editor.getEditorWid(), len);
}
public static final void getLineInfo(final VSEEditor _editor, final int linenum, final LineInfo _lineInfo) 
{
	if(!_editor.isDisposed())
		Editor.getLineInfo(_editor.getEditorWid(), linenum, _lineInfo);
}
/**
 * The returned handle is meant to go to restorePos for the same editor. The -1 fallback is not a
 * valid handle.
 */
public static final int savePos(final VSEEditor _editor) 
{
	if(!_editor.isDisposed())
		return Editor.savePos(_editor.getEditorWid());
	else
		return -1;
}
public static final int restorePos(final VSEEditor _editor, final int hPos)
{
	if(!_editor.isDisposed())
		return Editor.restorePos(_editor.getEditorWid(), hPos);
	else
		return -1;
}
/**
* Adds an Eclipse Problem Marker to the given GarriNo Editor Buffer,
* unless the buffer is currently being diffed.
*/
public static final int addError(final VSEEditor _editor,final int startPos, final  int length,final String specificMsg) 
{
	// The diff check runs only when the control is not disposed, because && short-circuits. A
	// result of exactly 1 from the macro suppresses the error and returns -1; any other result
	// lets it through.
	if(!_editor.isDisposed()
			&& GarriNoSystem.getInstance().vsexecute(_editor.getEditorWid(), "isDiffedEclipse " + _editor.getEditorWid(), "") != 1)
		return Editor.addError(_editor.getEditorWid(), startPos, length, specificMsg);
	else
		return -1;
}
/**
* Adds an Eclipse Problem Marker to the given GarriNo Editor Buffer.
*/
public static final int addWarning(final VSEEditor _editor,final int startPos, final  int length,final String specificMsg) {
	if(!_editor.isDisposed())
		return Editor.addWarning(_editor.getEditorWid(), startPos, length, specificMsg);
	else
		return -1;
}
public static final int addTask(final VSEEditor _editor, final int startPos, final  int length, final String specificMsg)
{
	if(!_editor.isDisposed())
		return Editor.addTask(_editor.getEditorWid(), startPos, length, specificMsg);
	else
		return -1;
}
public static final void deleteError(final VSEEditor _editor, final int type) 
{
	if(!_editor.isDisposed())
		Editor.deleteError(_editor.getEditorWid(), type);
}

/**
 * Remove pics of the given type
 * @param _editor editor
 * @param type pic type
 */
public static void removePicType(VSEEditor _editor,int type){
	if(!_editor.isDisposed())
		Editor.removePicType(_editor.getEditorWid(), type);
}

/**
 * Add pic on line
 * @return marker id >=0, else failure
 */
public static int addPic(VSEEditor _editor,int line, int bitmapFlag, int id, String specificMsg, int startChar){
	if(!_editor.isDisposed())
		return Editor.addPic(_editor.getEditorWid(), line, bitmapFlag, id, specificMsg, startChar);
	else
		return -1;
}

/**
 * This does no disposal check because no editor exists yet. The parent handle is a native window
 * handle held as a long.
 */
public static int createControl(long parentHandle, String fileName, 
		IEditorController _controller)
{
	return Editor.createControl(parentHandle, fileName, _controller);
}

/**
 * Reads a file from disk into a specified editor and sets the buffer name.
 */
public static final String readFile(final VSEEditor _editor, final String fileName) {
	final String ret_val = Editor.readFile(_editor.getEditorWid(), fileName);
	Editor.setBufName(_editor.getEditorWid(), fileName);
	return ret_val;
}
/**
 * Opens a file with a specified VSEEditor control and sets the buffer name.
 */
public static final int openFile(final VSEEditor _editor, final String fileName) {
	final int ret_val = Editor.openFile(_editor.getEditorWid(), fileName);
	Editor.setBufName(_editor.getEditorWid(), fileName);
	return ret_val;
}

/**
 * This method has no isDisposed guard, unlike the other wrappers.
 */
public static final int getEncoding(final VSEEditor _editor, final String fileName) {
	return Editor.getEncoding(_editor.getEditorWid(), fileName);
}

}
