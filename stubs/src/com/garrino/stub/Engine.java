package com.garrino.stub;

import com.garrino.core.IEclipseSystemContext;
import com.garrino.core.IEditorController;
import com.garrino.menu.MenuState;
import com.garrino.swt.LineInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * STAND-IN for the GarriNo native editor engine; it is not that engine. The JNI entry points in
 * native/vsapi.c and native/vsenv.c (with native/engine.h) forward each native method of the
 * plug-in to the static method of the same name here. It keeps per control an in-memory buffer (text, caret, selection, read-only and modify
 * flags, markers, pictures), makes the edit callbacks of the real engine, holds the menus of
 * MenuAPI, and keeps the commands sent to vsexecute in {@link #commands}. The command language,
 * renderer, tagger and beautifier are not rebuilt: of the commands only select-all, deselect and
 * save are carried out. It holds no serial and no licence or trial state.
 */
public class Engine
{
   /** One editor control and its buffer. */
   public static class Buffer
   {
      int wid;
      int bufferId;
      String name = "";
      String text = "";
      int caret;
      int selStart = -1;
      int selEnd = -1;
      boolean readOnly;
      boolean modified;
      String emulation = "cua";
      IEditorController controller;
      Control parent;
      public List<long[]> markers = new ArrayList<long[]>();
      public List<int[]> pics = new ArrayList<int[]>();
      public String lineEndings = "";
      public int stripTrailingSpaces;
      public int encoding = 70;
      List<String[]> undo = new ArrayList<String[]>();
      List<String[]> redo = new ArrayList<String[]>();
      Map<Integer, int[]> positions = new HashMap<Integer, int[]>();
   }

   private static Map<Integer, Buffer> s_buffers = new HashMap<Integer, Buffer>();
   private static int s_nextWid = 1;
   private static int s_nextBufferId = 1;
   private static int s_nextPicType = 1;
   private static int s_nextPos = 1;
   private static int s_nextMenu = 1;
   private static Map<Integer, List<MenuState>> s_menus = new HashMap<Integer, List<MenuState>>();
   private static Map<MenuState, Integer> s_subMenus = new HashMap<MenuState, Integer>();

   /** Every command given to vsexecute, as "wid:command options". */
   public static List<String> commands = new ArrayList<String>();
   /** Paths given to prependPath. */
   public static List<String> paths = new ArrayList<String>();
   /** The arguments of initialize. */
   public static String configPath;
   public static IEclipseSystemContext context;
   /** Engine variables (def vars); all are 0 until set. */
   public static Map<String, Integer> defVars = new HashMap<String, Integer>();
   /** The error color given by the plug-in. */
   public static int[] errorColor;

   public static Buffer buffer(int wid)
   {
      return s_buffers.get(wid);
   }

   // ---------------------------------------------------------------- GarriNoSystem

   public static int initialize(String config, String bin, long handle, Object ctx)
   {
      configPath = config;
      context = (IEclipseSystemContext) ctx;
      return 0;
   }

   public static void cleanup()
   {
      context = null;
   }

   public static int prependPath(String path)
   {
      paths.add(0, path);
      return 0;
   }

   public static String defUserConfigPath()
   {
      File dir = new File(System.getProperty("user.home"), ".garrino");
      dir.mkdirs();
      return dir.getAbsolutePath();
   }

   public static String getConfig()
   {
      return configPath != null ? configPath : defUserConfigPath();
   }

   public static String rcToMessage(int rc)
   {
      return "GarriNo engine return code " + rc;
   }

   public static String getSupportedExtensions()
   {
      return "c,h,cpp,hpp,cc,java,py,pl,js,sh,e";
   }

   public static int vsexecute(int wid, String cmd, String options)
   {
      commands.add(wid + ":" + cmd + (options == null || options.length() == 0 ? "" : " " + options));
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return 0;
      }
      if (cmd.equals("select-all")) {
         b.selStart = 0;
         b.selEnd = b.text.length();
         b.caret = 0;
      } else if (cmd.equals("deselect")) {
         b.selStart = b.selEnd = -1;
      } else if (cmd.equals("save") || cmd.startsWith("save ")) {
         return write(b);
      }
      return 0;
   }

   public static int allocPicType()
   {
      return s_nextPicType++;
   }

   public static boolean findBuffer(int bufferId, int wid)
   {
      for (Buffer b : s_buffers.values()) {
         if (b.bufferId == bufferId && b.wid != wid) {
            return true;
         }
      }
      return false;
   }

   public static boolean isBufferModified(int bufferId, int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b != null && b.modified;
   }

   public static int getPropI(int wid, int propId)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return 0;
      }
      if (propId == 111) {
         return b.modified ? 1 : 0;
      }
      if (propId == 175) {
         return b.readOnly ? 1 : 0;
      }
      return 0;
   }

   public static String getPropZ(int wid, int propId)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null || propId != 115) {
         return "";
      }
      String n = b.name.toLowerCase();
      if (n.endsWith(".java")) return "Java";
      if (n.endsWith(".c") || n.endsWith(".h") || n.endsWith(".cpp")) return "C/C++";
      if (n.endsWith(".xml")) return "XML";
      return "Plain Text";
   }

   public static String getCurrentSymbolColoringScheme(int wid)
   {
      return "";
   }

   public static boolean getSymbolColoringEnabled(int wid)
   {
      return false;
   }

   public static boolean getSymbolColoringSupported(int wid)
   {
      return false;
   }

   public static boolean getHighlightUnidentifiedSymbols(int wid)
   {
      return false;
   }

   public static String getCompatibleSchemes(int wid)
   {
      return "";
   }

   public static boolean isBackgroundTaggingEnabled()
   {
      return false;
   }

   public static int getDefVarInt(String name)
   {
      Integer v = defVars.get(name);
      return v == null ? 0 : v.intValue();
   }

   public static boolean getHorizScroll(int wid)
   {
      return false;
   }

   public static void setErrorColor(int r, int g, int b)
   {
      errorColor = new int[] { r, g, b };
   }

   public static void setWarningColor(int r, int g, int b)
   {
   }

   public static void setErrorStyle(int style)
   {
   }

   public static void setWarningStyle(int style)
   {
   }

   /** 1 is insert mode, the engine's default; 0 would be overwrite. */
   public static int getInsertMode(int mode, int wid)
   {
      return s_buffers.containsKey(wid) ? 1 : 0;
   }

   // ---------------------------------------------------------------- VisualSlickEditorPart

   public static void setViewController(int wid, Object viewController)
   {
   }

   // ---------------------------------------------------------------- Editor

   public static int createControl(long parent, String path, Object controller)
   {
      Buffer b = new Buffer();
      b.wid = s_nextWid++;
      b.bufferId = s_nextBufferId++;
      b.controller = (IEditorController) controller;
      b.parent = (Control) Display.getCurrent().findWidget(parent);
      s_buffers.put(b.wid, b);
      b.controller.setBufferId(b.bufferId);
      if (path != null && new File(path).isFile()) {
         load(b, path);
      }
      return b.wid;
   }

   public static int disposeControl(int wid)
   {
      return s_buffers.remove(wid) != null ? 0 : -1;
   }

   public static String getBufferName(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? "" : b.name;
   }

   public static int setBufName(int wid, String name)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return -1;
      }
      b.name = name;
      return 0;
   }

   public static String readFile(int wid, String path)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null || !load(b, path)) {
         return "Unable to read file '" + path + "'";
      }
      return "";
   }

   public static int openFile(int wid, String path)
   {
      Buffer b = s_buffers.get(wid);
      return b != null && load(b, path) ? 0 : -1;
   }

   public static int getEncoding(int wid, String path)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? 70 : b.encoding;
   }

   public static String getText(int wid, int flag)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? "" : b.text;
   }

   public static int getNumberOfLines(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? 0 : lineCount(b.text);
   }

   public static int getStartLine(int wid)
   {
      return s_buffers.containsKey(wid) ? 1 : -1;
   }

   public static int getEndLine(int wid)
   {
      return s_buffers.containsKey(wid) ? getNumberOfLines(wid) : -1;
   }

   public static int getLineOfOffsetNative(int wid, int offset)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : lineOf(b.text, offset);
   }

   public static int getLineOffsetNative(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : lineStart(b.text, lineOf(b.text, b.caret));
   }

   public static int getLineOffsetNative2(int wid, int line)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : lineStart(b.text, line);
   }

   public static int getLineLength(int wid, int line)
   {
      String t = getLineText(wid, line);
      return t == null ? -1 : t.length();
   }

   public static String getLineText(int wid, int line)
   {
      Buffer b = s_buffers.get(wid);
      int start = b == null ? -1 : lineStart(b.text, line);
      if (start < 0) {
         return "";
      }
      return b.text.substring(start, lineEnd(b.text, start));
   }

   public static int getPLINE(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : lineOf(b.text, b.caret);
   }

   /** Columns are 1-based. */
   public static int getCol(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : b.caret - lineStart(b.text, lineOf(b.text, b.caret)) + 1;
   }

   public static void gotoLine(int wid, int line, int col)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return;
      }
      int start = lineStart(b.text, Math.max(1, Math.min(line, lineCount(b.text))));
      b.caret = Math.min(start + Math.max(col - 1, 0), lineEnd(b.text, start));
   }

   public static void gotoPoint(int wid, int start, int end)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return;
      }
      b.caret = clamp(b, start);
      if (end > start) {
         b.selStart = b.caret;
         b.selEnd = clamp(b, end);
      }
   }

   public static void selectAndReveal(int wid, int offset, int length)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return;
      }
      b.caret = clamp(b, offset);
      b.selStart = b.caret;
      b.selEnd = clamp(b, offset + length);
   }

   public static boolean hasSelection(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b != null && b.selStart >= 0 && b.selEnd > b.selStart;
   }

   public static int getSelectedOffset(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return -1;
      }
      return hasSelection(wid) ? b.selStart : b.caret;
   }

   public static int getSelectedTextLength(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return -1;
      }
      return hasSelection(wid) ? b.selEnd - b.selStart : 0;
   }

   public static String getSelectedText(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return hasSelection(wid) ? b.text.substring(b.selStart, b.selEnd) : "";
   }

   /** Selections made here are character selections (2); there is none, 0. */
   public static int getSelectionType(int wid)
   {
      if (!s_buffers.containsKey(wid)) {
         return -1;
      }
      return hasSelection(wid) ? 2 : 0;
   }

   public static int toSelectionStart(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (!hasSelection(wid)) {
         return -1;
      }
      b.caret = b.selStart;
      return 0;
   }

   public static int toSelectionEnd(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (!hasSelection(wid)) {
         return -1;
      }
      b.caret = b.selEnd;
      return 0;
   }

   public static int insertText(int wid, String text)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null || b.readOnly) {
         return -1;
      }
      edit(b, b.caret, b.caret, text);
      return 0;
   }

   public static int insertText2(int wid, String text)
   {
      return insertText(wid, text);
   }

   public static void deleteText(int wid, int len)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null || b.readOnly) {
         return;
      }
      if (hasSelection(wid)) {
         edit(b, b.selStart, b.selEnd, "");
         b.selStart = b.selEnd = -1;
      } else {
         edit(b, b.caret, clamp(b, b.caret + len), "");
      }
   }

   public static void deleteLine(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null || b.readOnly) {
         return;
      }
      int start = lineStart(b.text, lineOf(b.text, b.caret));
      int end = lineEnd(b.text, start);
      if (end < b.text.length()) {
         end += b.text.charAt(end) == '\r' && end + 1 < b.text.length() && b.text.charAt(end + 1) == '\n' ? 2 : 1;
      } else if (start > 0) {
         start--;
      }
      edit(b, start, end, "");
   }

   /** Replaces the text of the caret line; the selection is kept. */
   public static int replaceLine(int wid, String text, int len)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null || b.readOnly) {
         return -1;
      }
      int start = lineStart(b.text, lineOf(b.text, b.caret));
      int s = b.selStart, e = b.selEnd, caret = b.caret;
      edit(b, start, lineEnd(b.text, start), text.substring(0, Math.min(len, text.length())));
      b.selStart = s;
      b.selEnd = e;
      b.caret = clamp(b, caret);
      return 0;
   }

   public static void replaceText(int wid, String text)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null) {
         int caret = b.caret;
         edit(b, 0, b.text.length(), text);
         b.caret = clamp(b, caret);
      }
   }

   public static void setText(int wid, String text)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null) {
         edit(b, 0, b.text.length(), text);
         b.caret = 0;
         b.selStart = b.selEnd = -1;
      }
   }

   public static void cut(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (hasSelection(wid) && !b.readOnly) {
         copy(wid);
         edit(b, b.selStart, b.selEnd, "");
         b.selStart = b.selEnd = -1;
      }
   }

   public static void copy(int wid)
   {
      if (hasSelection(wid)) {
         Clipboard cb = new Clipboard(Display.getDefault());
         cb.setContents(new Object[] { getSelectedText(wid) }, new Transfer[] { TextTransfer.getInstance() });
         cb.dispose();
      }
   }

   public static void paste(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null || b.readOnly) {
         return;
      }
      Clipboard cb = new Clipboard(Display.getDefault());
      String text = (String) cb.getContents(TextTransfer.getInstance());
      cb.dispose();
      if (text == null) {
         return;
      }
      if (hasSelection(wid)) {
         edit(b, b.selStart, b.selEnd, text);
         b.selStart = b.selEnd = -1;
      } else {
         edit(b, b.caret, b.caret, text);
      }
   }

   public static void undo(int wid)
   {
      swap(s_buffers.get(wid), true);
   }

   public static void redo(int wid)
   {
      swap(s_buffers.get(wid), false);
   }

   public static int isDirty(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : b.modified ? 1 : 0;
   }

   public static void clearDirty(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null) {
         b.modified = false;
      }
   }

   public static int isReadOnly(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : b.readOnly ? 1 : 0;
   }

   public static void setReadOnly(int wid, boolean readOnly)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null) {
         b.readOnly = readOnly;
      }
   }

   public static int doSave(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : write(b);
   }

   public static void resizeControl(int wid, int x, int y, int width, int height)
   {
   }

   /** The control fills the window it was created in. */
   public static void computeSize(int wid, int[] size)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null && !b.parent.isDisposed()) {
         size[0] = b.parent.getSize().x;
         size[1] = b.parent.getSize().y;
      }
   }

   /** The engine's window is the control itself here: it takes the keyboard focus. */
   public static void setFocus(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null && !b.parent.isDisposed()) {
         b.parent.forceFocus();
      }
   }

   public static void refresh(int wid)
   {
   }

   public static void startListeners(int wid)
   {
   }

   public static void removeListeners(int wid)
   {
   }

   public static void resetModifiedLine(int wid)
   {
   }

   public static int setEmulation(int wid, String emulation)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return -1;
      }
      b.emulation = emulation;
      return 0;
   }

   public static String getEmulation(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? "" : b.emulation;
   }

   public static int setMarkerController(int wid, Object controller)
   {
      return s_buffers.containsKey(wid) ? 0 : -1;
   }

   public static int getStripTrailingSpaces(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? -1 : b.stripTrailingSpaces;
   }

   public static String getLineEndings(int wid)
   {
      Buffer b = s_buffers.get(wid);
      return b == null ? "" : b.lineEndings;
   }

   public static int savePos(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return -1;
      }
      int token = s_nextPos++;
      b.positions.put(token, new int[] { b.caret, b.selStart, b.selEnd });
      return token;
   }

   public static int restorePos(int wid, int token)
   {
      Buffer b = s_buffers.get(wid);
      int[] p = b == null ? null : b.positions.remove(token);
      if (p == null) {
         return -1;
      }
      b.caret = clamp(b, p[0]);
      b.selStart = p[1];
      b.selEnd = p[2];
      return 0;
   }

   /**
    * A marker is held as {line, flag, id, charStart}; its message is not kept. Returns the
    * marker's index.
    */
   public static int addMarker(int wid, int line, int flag, long id, String message, int charStart)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return -1;
      }
      b.markers.add(new long[] { line, flag, id, charStart });
      return b.markers.size() - 1;
   }

   public static void clearMarkers(int wid)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null) {
         b.markers.clear();
      }
   }

   public static int addError(int wid, int line, int col, String text)
   {
      return addMarker(wid, line, 0x30000, 0, text, col);
   }

   public static int addWarning(int wid, int line, int col, String text)
   {
      return addMarker(wid, line, 0x50000, 0, text, col);
   }

   public static int addTask(int wid, int line, int col, String text)
   {
      return addMarker(wid, line, 0x20000, 0, text, col);
   }

   public static void deleteError(int wid, int index)
   {
      Buffer b = s_buffers.get(wid);
      if (b != null && index >= 0 && index < b.markers.size()) {
         b.markers.remove(index);
      }
   }

   public static void getLineInfo(int wid, int line, Object lineInfo)
   {
      Buffer b = s_buffers.get(wid);
      LineInfo info = (LineInfo) lineInfo;
      if (b == null) {
         return;
      }
      for (long[] m : b.markers) {
         if (m[0] != line) {
            continue;
         }
         int flag = (int) m[1];
         if (flag == 1 || flag == 8) {
            info.hasBreakpoint = true;
            info.isBreakpointEnabled = flag == 1;
         } else if (flag == 0x10000) {
            info.hasBookmark = true;
         } else if (flag == 0x20000) {
            info.hasTask = true;
         } else if (flag == 0x30000) {
            info.hasError = true;
         } else if (flag == 0x50000) {
            info.hasWarning = true;
         }
      }
   }

   /** A picture is held as {line, flag, type, startChar}. */
   public static int addPic(int wid, int line, int flag, int type, String message, int startChar)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return -1;
      }
      b.pics.add(new int[] { line, flag, type, startChar });
      return b.pics.size() - 1;
   }

   public static void removePicType(int wid, int type)
   {
      Buffer b = s_buffers.get(wid);
      if (b == null) {
         return;
      }
      for (Iterator<int[]> i = b.pics.iterator(); i.hasNext();) {
         if (i.next()[2] == type) {
            i.remove();
         }
      }
   }

   // ---------------------------------------------------------------- MenuAPI

   /** Makes a new empty menu, as the engine does before it shows a popup menu. */
   public static int newMenu()
   {
      int h = s_nextMenu++;
      s_menus.put(h, new ArrayList<MenuState>());
      return h;
   }

   public static int getMenuItemCount(int handle)
   {
      List<MenuState> m = s_menus.get(handle);
      return m == null ? 0 : m.size();
   }

   public static int getMenuState(int handle, int position, Object state)
   {
      List<MenuState> m = s_menus.get(handle);
      if (m == null || position < 0 || position >= m.size()) {
         return 0;
      }
      MenuState item = m.get(position);
      MenuState s = (MenuState) state;
      s.category = item.category;
      s.caption = item.caption;
      s.command = item.command;
      s.helpCommand = item.helpCommand;
      s.helpString = item.helpString;
      s.position = position;
      Integer sub = s_subMenus.get(item);
      return sub == null ? 0 : sub.intValue();
   }

   public static int createMenu(int handle, int position, String caption, String cmd, String keyStr,
         String helpStr, String category, boolean enabled)
   {
      MenuState item = new MenuState();
      item.caption = caption;
      item.command = cmd;
      item.helpString = helpStr;
      item.category = category;
      return insert(handle, position, item) ? 0 : -1;
   }

   public static int createSubMenu(int handle, int position, String caption, String category)
   {
      MenuState item = new MenuState();
      item.caption = caption;
      item.category = category;
      if (!insert(handle, position, item)) {
         return 0;
      }
      int sub = newMenu();
      s_subMenus.put(item, sub);
      return sub;
   }

   public static void deleteMenu(int handle, int position)
   {
      List<MenuState> m = s_menus.get(handle);
      if (m != null && position >= 0 && position < m.size()) {
         s_subMenus.remove(m.remove(position));
      }
   }

   // ---------------------------------------------------------------- buffer work

   private static boolean insert(int handle, int position, MenuState item)
   {
      List<MenuState> m = s_menus.get(handle);
      if (m == null) {
         return false;
      }
      m.add(position < 0 || position > m.size() ? m.size() : position, item);
      return true;
   }

   /** Loads a file without edit callbacks; the buffer is then clean. */
   private static boolean load(Buffer b, String path)
   {
      try {
         String charset = com.garrino.swt.EditorAPI.getJavaCharset(b.encoding);
         b.text = new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(charset));
      } catch (IOException e) {
         return false;
      }
      b.name = path;
      b.caret = 0;
      b.selStart = b.selEnd = -1;
      b.modified = false;
      b.undo.clear();
      b.redo.clear();
      return true;
   }

   /** Writes the buffer to the file it is named after and clears the modify flag. */
   private static int write(Buffer b)
   {
      if (b.name.length() == 0) {
         return -1;
      }
      try {
         String charset = com.garrino.swt.EditorAPI.getJavaCharset(b.encoding);
         Files.write(new File(b.name).toPath(), b.text.getBytes(charset));
      } catch (IOException e) {
         return -1;
      }
      b.modified = false;
      return 0;
   }

   /**
    * Replaces [start, end) with text, moves the caret after it, moves the selection with the text
    * around it, sets the modify flag and makes the callbacks.
    */
   private static void edit(Buffer b, int start, int end, String text)
   {
      b.undo.add(new String[] { b.text, String.valueOf(b.caret) });
      b.redo.clear();
      change(b, start, end, text);
   }

   private static void change(Buffer b, int start, int end, String text)
   {
      String old = b.text;
      int startLine = lineOf(old, start);
      boolean atLineStart = start == lineStart(old, startLine);
      int removed = count(old.substring(start, end));
      int added = count(text);
      b.text = old.substring(0, start) + text + old.substring(end);
      b.caret = start + text.length();
      if (b.selStart >= 0) {
         b.selStart = moved(b.selStart, start, end, text.length());
         b.selEnd = moved(b.selEnd, start, end, text.length());
      }
      b.modified = true;
      IEditorController c = b.controller;
      if (end == start) {
         c.onTextInsert(start, text.length());
      } else if (text.length() == 0) {
         c.onTextDelete(start, end);
      } else {
         c.onTextReplace(start, text.length(), end - start);
      }
      int first = atLineStart ? startLine : startLine + 1;
      if (removed > added) {
         c.fireLineModify(0, first, removed - added);
      } else if (added > removed) {
         c.fireLineModify(1, first - 1, added - removed);
      } else {
         c.fireModify();
      }
   }

   private static void swap(Buffer b, boolean undo)
   {
      if (b == null) {
         return;
      }
      List<String[]> from = undo ? b.undo : b.redo;
      List<String[]> to = undo ? b.redo : b.undo;
      if (from.isEmpty()) {
         return;
      }
      String[] state = from.remove(from.size() - 1);
      to.add(new String[] { b.text, String.valueOf(b.caret) });
      change(b, 0, b.text.length(), state[0]);
      b.caret = clamp(b, Integer.parseInt(state[1]));
      b.selStart = b.selEnd = -1;
   }

   /** Where an offset goes when [start, end) is replaced by len characters. */
   private static int moved(int offset, int start, int end, int len)
   {
      if (offset <= start) {
         return offset;
      }
      return offset >= end ? offset + len - (end - start) : start + len;
   }

   private static int clamp(Buffer b, int offset)
   {
      return Math.max(0, Math.min(offset, b.text.length()));
   }

   private static int count(String s)
   {
      int n = 0;
      for (int i = 0; i < s.length(); i++) {
         char ch = s.charAt(i);
         if (ch == '\n' || (ch == '\r' && (i + 1 >= s.length() || s.charAt(i + 1) != '\n'))) {
            n++;
         }
      }
      return n;
   }

   /** A text that ends in a line terminator has no empty line after it. */
   static int lineCount(String text)
   {
      return text.length() > 0 && lineEnd(text, text.length() - 1) == text.length() - 1 ? count(text) : count(text) + 1;
   }

   /** 1-based line of an offset; the end of a text that ends in a terminator is on its last line. */
   static int lineOf(String text, int offset)
   {
      return Math.min(count(text.substring(0, Math.max(0, Math.min(offset, text.length())))) + 1, lineCount(text));
   }

   /** Offset of the start of a 1-based line, or -1 when there is no such line. */
   static int lineStart(String text, int line)
   {
      if (line < 1 || line > lineCount(text)) {
         return -1;
      }
      int offset = 0;
      for (int l = 1; l < line; l++) {
         int end = lineEnd(text, offset);
         if (end >= text.length()) {
            return -1;
         }
         offset = end + (text.charAt(end) == '\r' && end + 1 < text.length() && text.charAt(end + 1) == '\n' ? 2 : 1);
      }
      return offset;
   }

   /** Offset of the line terminator of the line starting at offset (or the text end). */
   static int lineEnd(String text, int offset)
   {
      int i = offset;
      while (i < text.length() && text.charAt(i) != '\n' && text.charAt(i) != '\r') {
         i++;
      }
      return i;
   }
}
