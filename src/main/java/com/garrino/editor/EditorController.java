/*
 * Keeps the editor's VSEDocument in step with the VSEEditor text and passes edit notifications on
 * to listeners. While real-time error checking is enabled, onTextDelete, onTextInsert and
 * onTextReplace queue offset ranges in m_changes. updateDocument later copies the editor text into
 * the document, lets the RTE provider synchronize, clears the queue and notifies bulk listeners
 * asynchronously. fireLineModify queues line insert and delete records, and fireModify delivers
 * them to every BufferModifyListener before its modifyText call and then discards them.
 */
package com.garrino.editor;

import com.garrino.core.CoreTrace;
import com.garrino.core.IEditorController;
import com.garrino.core.IRealTimeErrorProvider;
import com.garrino.core.PlatformUtils;
import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.SystemContext;
import com.garrino.eclipse.model.IExtensionModel;
import com.garrino.eclipse.model.VSEDocument;
import com.garrino.swt.LineModifyListener;
import com.garrino.swt.VisualSlickEditorPart;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.text.BadLocationException;

public class EditorController implements IEditorController{

	private VSEEditor m_editor;
	private VisualSlickEditorPart m_part;
	/**
	 * TextModify records in arrival order; filled only while the extension model has RTE enabled
	 * and emptied by updateDocument.
	 */
	private ArrayList m_changes;
	
	protected ArrayList m_bulkListeners;
	
	private ArrayList modifyListeners;
	/**
	 * Set to the same list as modifyListeners in the constructor, so line listeners are also
	 * visited by fireModify, which casts each entry to BufferModifyListener.
	 */
	private ArrayList lineModifyListeners; 
	/**
	 * Line insert and delete records waiting for the next fireModify.
	 */
	protected ArrayList _linesInsDelList;
	private int m_bufferId;
	
	protected VSEDocument m_document;
	
	/**
	 * One queued edit as a start offset and an exclusive end offset into the editor text.
	 */
	private class TextModify{
		
		public static final byte DELETE = 1;
		public static final byte INSERT = 2;
		
		private byte m_type;
		public int start;
		public int end;
		
		public TextModify(byte type, int s, int e){
			start = s;
			end = e;
			m_type = type;
		}
		public byte getType(){
			return m_type;
		}
	}

	public EditorController(VisualSlickEditorPart _part, VSEEditor _editor){
		m_part = _part;
		m_editor = _editor;
		m_changes = new ArrayList();
		modifyListeners = new ArrayList();
		lineModifyListeners = modifyListeners;
		_linesInsDelList = new ArrayList();
	}

	public void closeEditor(boolean save){
		SystemContext SC = SystemContext.getInstance();
		SC.closeEditor(m_part,save);
	}
	
	/**
	 * If the editor is disposed it returns early, and queued line records are kept. Each listener
	 * receives every queued record in order, with op 0 sent as deleteLines, any other op as
	 * insertLines and zero counts skipped, followed by modifyText(null). For example, with one
	 * record (op 1, mark 10, count 3) and two listeners, each gets insertLines(10,3) then
	 * modifyText(null). The queue is cleared only after all listeners are served.
	 */
	public void fireModify(){
		if (m_editor.isDisposed()){
			return;
		}
		// Sync markers regardless of modify listeners
		m_part.getMarkerManager().syncMarkerChanges();
		for (int i=0;i<modifyListeners.size();i++){
			BufferModifyListener ml = (BufferModifyListener)modifyListeners.get(i);
			
			if (_linesInsDelList.size()>0){
				for (int step=0; step < _linesInsDelList.size(); ++step){
					EditorLinesInsertedDeletedInfo modInfo = (EditorLinesInsertedDeletedInfo)_linesInsDelList.get(step);
					if (modInfo._count != 0){
						if (modInfo._op == 0){
							ml.deleteLines(modInfo._mark, modInfo._count);
						}else{
							ml.insertLines(modInfo._mark, modInfo._count);
						}
					}
				}

			}
			ml.modifyText(null);
		}
		_linesInsDelList.clear();
	}
	
	/**
	 * Ignored until the editor is initialized. A flag of 0 is replayed as a deletion, and markers
	 * are synced here and again inside fireModify.
	 */
	public void fireLineModify(int flag, int origin, int lineCount){
		if (!m_editor.isInitialized()){
			return;
		}
		EditorLinesInsertedDeletedInfo modInfo = new EditorLinesInsertedDeletedInfo();
		modInfo._op=flag;
		modInfo._mark=origin;
		modInfo._count=lineCount;
		_linesInsDelList.add(modInfo);
		m_part.getMarkerManager().syncMarkerChanges(); 
		fireModify();
	}
	
	/**
	 * Deleting offsets 5 to 9 queues DELETE(5,9). Markers are synced whether or not RTE is
	 * enabled.
	 */
	public void onTextDelete(int startOffset, int endOffset){
		VSEEditor _editor = m_part.getEditor();
		if ( _editor == null || _editor.isDisposed() || !_editor.isInitialized()){
			return;
		}
		if (m_part.getExtensionModel().isRTEEnabled()){
			m_changes.add( m_changes.size(), 
					new TextModify( TextModify.DELETE, 
							startOffset, endOffset ) );
			m_editor.setNeedsErrorCheck(true);
		}
		m_part.getMarkerManager().syncMarkerChanges();
	}
	
	/**
	 * Inserting 4 characters at offset 10 queues INSERT(10,14).
	 */
	public void onTextInsert(int startOffset,int len){
		VSEEditor _editor = m_part.getEditor();
		if ( _editor == null || _editor.isDisposed() || !_editor.isInitialized()){
			return;
		}
		if(m_part.getExtensionModel().isRTEEnabled()){
			m_changes.add( m_changes.size(), 
				new TextModify( TextModify.INSERT, 
						startOffset, startOffset+len ) );
			m_editor.setNeedsErrorCheck(true);
		}
		m_part.getMarkerManager().syncMarkerChanges();
	}
	
	/**
	 * The delete is queued before the insert, and both start at the same offset. For example,
	 * replacing 3 characters with 5 at offset 20 queues DELETE(20,23) then INSERT(20,25).
	 */
	public void onTextReplace(int startOffset,int insertLen, int deleteLen){
		if ( m_editor.isDisposed() || !m_editor.isInitialized()){
			return;
		}
		if(m_part.getExtensionModel().isRTEEnabled()){
			m_changes.add( m_changes.size(), 
					new TextModify( TextModify.DELETE , startOffset, 
							startOffset + deleteLen) ) ;
			m_changes.add( m_changes.size(), 
					new TextModify( TextModify.INSERT , startOffset,
							startOffset + insertLen) );
			m_editor.setNeedsErrorCheck(true);
		}
		m_part.getMarkerManager().syncMarkerChanges();
	}

	public void addModifyListener(BufferModifyListener listener) {
		modifyListeners.add(listener);
	}

	
	public void addLineModifyListener(LineModifyListener listener){
		lineModifyListeners.add(listener);
	}
	
	/**
	 * Removes only the first entry that is the same object; equal but distinct listeners are left
	 * in place.
	 */
	public void removeLineModifyListener(LineModifyListener listener){
		for (int i=0;i<lineModifyListeners.size();i++){
			LineModifyListener lml = (LineModifyListener)lineModifyListeners.get(i);
			if (listener == lml){
				lineModifyListeners.remove(i);
				return;
			}
		}
	}
	
	/**
	 * Returns without work while the editor is disposed or uninitialized, or during a refactoring.
	 * Without RTE, the whole editor text is copied only when it differs from the document, and
	 * bulk listeners are not notified. With RTE and an empty queue, nothing happens.
	 */
	public void updateDocument(){
		if ( m_editor.isDisposed() || !m_editor.isInitialized()){
			return;
		}
		if (VSECorePlugin.getDefault().isRefactoring()){	// Skipped during refactorings.
			return;
		}
		m_document = m_editor.getDocument();
		IExtensionModel model = m_editor.getModel();
		if (!model.isRTEEnabled()){
			String eTxt = m_editor.getText(0);
			String dTxt = m_document.get();
			if (!eTxt.equals(dTxt)){
				m_document.set(eTxt);
			}
			return;
		}
		if(m_changes.size()>0){
			m_editor.setNeedsErrorCheck(true);
			// The start is seeded with the document length before the update. For example, with
			// length 100 and changes starting at 40 and 25, the range reported starts at 25.
			int start = m_document.getLength();
			Iterator _iter = m_changes.iterator();
			while(_iter.hasNext()){
				TextModify _tm = (TextModify)_iter.next();
				start = Math.min(_tm.start, start);
			}
			String txt = m_editor.getText(0);
			// The whole text is replaced rather than each queued change being applied.
			// VSEDocument's listener then finds the texts equal and does not write them back to
			// the editor.
			m_document.set(txt);
			IRealTimeErrorProvider _rte = m_part.getRTEProvider();
			if ( _rte != null ){
				_rte.synchronizeEditor(m_part);
			}
			m_changes.clear();
			m_editor.setNeedsErrorCheck(true);
			// The end of the reported range is the document length after the new text is set.
			this.fireBulkListeners(start,m_document.getLength());
			return;
		}else if ( m_changes.size() == 0){
			return;
		}
		synchronized(m_changes){		
			int start = 0;
			int end = 0;
			Iterator _iter = m_changes.iterator();
			m_document.startSequentialRewrite(true);
			while(_iter.hasNext()){
				TextModify _m = (TextModify)_iter.next();
				start = Math.min(_m.start, start);
				end = Math.max(_m.end, end);

				if ( _m.getType() == TextModify.DELETE ){
					try {
						m_document.replace(_m.start, _m.end - _m.start, "");
					} catch (BadLocationException e) {
						CoreTrace.trace(e);
					}
				}else if ( _m.getType() == TextModify.INSERT ){
					String change = m_editor.getText(0).
						substring(_m.start, _m.end);
					try {
						m_document.replace(_m.start, _m.end-_m.start, change);
					} catch (BadLocationException e) {
						CoreTrace.trace(e);
					}
				}
			}
			m_document.stopSequentialRewrite();
			m_changes.clear();
			m_editor.setNeedsErrorCheck(true);
			this.fireBulkListeners(start,end);
		}

	}
	
	/**
	 * The list is created on the first registration; until then fireBulkListeners returns
	 * immediately.
	 */
	public void addBulkUpdateListener(IBulkUpdateListener _l){
		if (m_bulkListeners == null){
			m_bulkListeners = new ArrayList();
		}
		m_bulkListeners.add(_l);
	}
	
	/**
	 * The listeners are called in a runnable posted through asynchEclipseExec. It reads m_document
	 * and the listener list when it runs, while the range is fixed when it is posted.
	 */
	private void fireBulkListeners(final int startPos, final int endPos){
		final int s = startPos;
		final int e = endPos;
		if (m_bulkListeners == null){
			return;
		}
		PlatformUtils.asynchEclipseExec(new Runnable(){	
			public void run(){
				Iterator _iter = m_bulkListeners.iterator();
				while(_iter.hasNext()){
					IBulkUpdateListener _l = (IBulkUpdateListener)_iter.next();
					_l.onUpdateComplete(m_document, s, e);
				}
			}
		});
		
	}
	
	/**
	 * One queued line change: _op 0 means deletion and any other value means insertion, _mark is
	 * the origin line and _count is the number of lines.
	 */
	class EditorLinesInsertedDeletedInfo {
		public int _op;
		public	int _mark; 		
		public int _count;
	}

	public int getBufferId() {
		return m_bufferId;
	}

	public void setBufferId(int id) {
		m_bufferId = id;
	}
}
