package com.garrino.editor.rte;

public class RealTimeError {

	public int Start;
	public int Length;
	public String Message;
	public int Type;
	public int Severity;
	public int Line;
	public String MarkerType;

	public RealTimeError()
	{
	}

	public RealTimeError(int p_start, int p_length, int p_line, String p_message, int p_type, int p_severity)
	{
		// this is the offset into the file this error starts at
		this.Start = p_start;

		// Remember how long this error is.
		this.Length = p_length;
		
		// The message that describes this error.
		this.Message = p_message;
				
		// The type of error.
		this.Type = p_type;
		
		// The severity of this error: 2 is an error, 1 a warning and
		// 0 indicates that the message is not actually an error,
		// it's just the text of a potential task.
		this.Severity = p_severity;
		
		// get the marker type based on the error severity
		if (this.Severity == 1) {
			// Severity 1 maps to the workbench warning marker; any value outside 0 to 2 leaves
			// MarkerType null.
			this.MarkerType = "org.eclipse.ui.workbench.texteditor.warning";
		} else if (Severity == 2) {
			this.MarkerType = "org.eclipse.ui.workbench.texteditor.error";
		} else if (Severity == 0) {
			this.MarkerType = "org.eclipse.ui.workbench.texteditor.task";
		}
		
		// the line this error is on
		this.Line = p_line;
	}
	  
	/**
	 * This overloads rather than overrides Object.equals, so collections use identity; Start,
	 * Length and Type are ignored, and a null Message on either side throws.
	 */
	public boolean equals(RealTimeError _other)
	{
		if (_other.Line == this.Line &&
			_other.Severity == this.Severity &&
			_other.Message.equals(this.Message)) {
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
	  // A null MarkerType or Message is printed as the text "null" rather than throwing.
	  String ret = this.MarkerType + ": sev " + this.Severity + " at line " + this.Line + ", offset " + this.Start + ":";
	  ret = ret + this.Message;
	  return ret;
	}
	
}
