/*
 * Builds an Eclipse MultiStatus for an internal error, shows it in an error dialog when debugging,
 * and writes it to the owning plugin's log. The constructor takes the plugin ID and display name
 * from the owner's bundle. The full showInternalError replaces empty texts with defaults and gets
 * a root status from getServiceInfo listing vendor, name, ID and version. It then appends location
 * and detail entries, opens the dialog only if CoreTrace reports debug on, and logs and returns
 * the status. The two shorter overloads reorder arguments or supply code 0 and delegate to it.
 */
package com.garrino.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;

public class ErrorHandler 
    implements IErrorHandler
{
    /**
     * Bundle symbolic name, used as the plugin ID on every Status built here.
     */
    String  m_pluginID;
    String  m_pluginName;
    /**
     * Supplies both the log that receives each status and the bundle headers shown in the details.
     */
    Plugin  m_owner;
    
    public ErrorHandler(Plugin _owner)
    {
        m_pluginID = _owner.getBundle().getSymbolicName();
        m_pluginName =  _owner.getBundle().getHeaders().get("Bundle-Name"); 
        m_owner = _owner;
    }
    
    /**
     * errorLocation gets no default, so a null prints as "Error Location: null".
     */
    public MultiStatus showInternalError (
        String  errorLocation,
        String  errorText,
        int     errorCode,
        String  reasonText,
        String  dialogTitle,                    
        Exception   ex)
    {
        //  Make sure the dialog title is set to something (anything)
        if (dialogTitle == null ||
                    dialogTitle.length() == 0) {
            dialogTitle = m_pluginName;
        }
                    
        //  Make sure the error text is set to something (anything).                
        if (errorText == null ||
                errorText.length() == 0) {
            errorText = "Error message is not available.";
        }

        //  Make sure there is something in the reason text.
        if (reasonText == null ||
                reasonText.length() == 0) {
            reasonText = "Reason is not available.";        
        }
        
        //  Capture all of the plugin service information
        MultiStatus errorStatus =  getServiceInfo(reasonText, errorCode);
        
        //  Show the error location in the detail area
        errorStatus.add(new Status(Status.ERROR,
                           m_pluginID, 
                           Status.ERROR,
                           "Error Location: " + errorLocation,
                           null));

        // Newlines are flattened to spaces so the detail entry stays on one line; the dialog below
        // still shows the original text.
        String adjustedErrorText = errorText.replace('\n', ' ');        
           //  Now add the original thrown exception to the errorStatus.
        errorStatus.add(new Status(Status.ERROR,
                               m_pluginID, 
                               Status.ERROR, 
                               "Error Detail: " + adjustedErrorText,
                               ex));                               
        
        //  Show the error dialog only when debugging
        try {
            // The dialog depends on debug mode, but logging below runs in every case; an exception
            // while opening the dialog is traced and swallowed so the log step is still reached.
            if (CoreTrace.isDebug()) {
                ErrorDialog.openError (
                    PlatformUtils.getShell(), 
                    dialogTitle, 
                    errorText + "\n\n" +
                    "Click \"Details >>\" for more information.\n" +
                    "This error will also be added to the Error Log.", 
                    errorStatus);
            }
        } catch (Exception e) {
            CoreTrace.trace(e);
        }                
        //  Log the error for debugging            
        logInternalError(errorStatus);
        
        return errorStatus;
    }    
    
    public void logInternalError(IStatus errorStatus)
    {
        // Accepts any IStatus, not only ones built by this class.
        m_owner.getLog().log(errorStatus);        
    }
    
    public MultiStatus showInternalError(
            String  errorLocation,
            String  errorText, 
            String  reasonText,
            String  dialogTitle,
            int     errorCode,
            Exception   e)
    {
        // Moves the code ahead of the reason to match the full overload's parameter order.
        return showInternalError(errorLocation, errorText, errorCode, 
reasonText, dialogTitle, e);    
    }
    public MultiStatus showInternalError(
            String  errorLocation,
            String  errorText, 
            String  reasonText,
            String  dialogTitle,
            Exception   e)
    {
        // Code 0 means no code: getServiceInfo leaves it out of the message.
        return showInternalError(errorLocation, errorText, 0, reasonText, 
dialogTitle, e);
    }
    
    public MultiStatus getServiceInfo(String reasonText, int errorCode)
    {
        String  errorCodeText;
        
        //  Create the error code text
        if (errorCode == 0) {
            errorCodeText = "";
        }
        else {
            errorCodeText = 
                " (" + Integer.toString(errorCode) + ")";
        }
                                    
        //  Generate the root status
        MultiStatus vitalStatus = 
                new MultiStatus(m_pluginID,
                                errorCode, 
                                reasonText + errorCodeText,
                                null);

        //  Get the basic service information
        vitalStatus.add(new Status(Status.ERROR,
                            m_pluginID, 
                            errorCode,
                            "Plug-In Provider: " +
                            m_owner.getBundle().getHeaders().get("Bundle-Vendor"),
                            null));
        // Labels are padded with spaces to the width of "Plug-In Provider: " so the values line
        // up.
        vitalStatus.add(new Status(Status.ERROR,
                            m_pluginID, 
                            errorCode,
                            "Plug-In Name:     " + m_pluginName,
                            null));
        vitalStatus.add(new Status(Status.ERROR,
                            m_pluginID, 
                            errorCode,
                            "Plug-In ID:       " + m_pluginID,
                            null));
        vitalStatus.add(new Status(Status.ERROR,
                            m_pluginID, 
                            errorCode,
                            "Plug-In Version:  " + 
                            m_owner.getBundle().getHeaders().get("Bundle-Version"),
                            null));
        // MultiStatus takes the highest severity of its children, so these ERROR entries make the
        // root an error even though it was created without one.
        return vitalStatus;
    }
}
