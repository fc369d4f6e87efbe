package com.garrino.editor;

import com.garrino.eclipse.model.VSEDocument;

/**
 * Receives notice of a finished bulk marker update, with the document and the line range it
 * covered.
 */
public interface IBulkUpdateListener {
   
   /**
    * This method is dispatched when a bulk marker update is complete.  The
    * document and start/end extent are passed in as arguments.
    * @param doc document on which the update was done
    * @param startLine starting line of the update
    * @param endLine ending line of the update
    */
   void onUpdateComplete(VSEDocument doc,int startLine, int endLine);

}
