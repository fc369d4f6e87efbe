package com.garrino.core;

import org.eclipse.core.runtime.MultiStatus;

/**
 * Overloads that report an internal error and return the status they build. They differ in whether
 * an error code is given and where it sits.
 */
public interface IErrorHandler {

    MultiStatus showInternalError(String errorLocation,    //  in
            String errorText,        //  in
            int errorCode,           //  in
            String reasonText,       //  in
            String dialogTitle,      //  in
            Exception ex);           //  in    
    
    MultiStatus showInternalError(String errorLocation,    //  in
            String errorText,        //  in
            String reasonText,       //  in
            String dialogTitle,      //  in
            int errorCode,           //  in
            Exception ex);           //  in

    MultiStatus showInternalError(String errorLocation,    //  in
            String errorText,        //  in
            String reasonText,       //  in
            String dialogTitle,      //  in
            Exception ex);           //  in
}
