package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.CbCProviderException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.resources.VSDConsoleResource;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Carries an error, warning, information or confirmation message, with its header, dialog title
 * and optional cause, through Externalizable. Message text is resolved for the stored locale. The
 * public no-argument constructor is needed for deserialization and leaves locale null until
 * readExternal runs.
 */
public class ErrorInformation implements Externalizable {

    /** The serial version ID of the class. */
    static final long serialVersionUID = -3038414334708963266L;
   
    /** Serialize part: major version. */
    private static final int majorVersion = 1;
    /** Serialize part: minor version. */
    private static final int minorVersion = 0;
    
    /** Serialize part: major read version. */
    private int majorReadVersion = -1;
    /** Serialize part: minor read version. */
    private int minorReadVersion = -1;
    
    /**
     * These are the values getErrorType returns, derived from the last letter of the ID.
     */
    public static final int ERROR = 0;
    public static final int WARNING = 1;
    public static final int INFO = 2;
    public static final int CONFIRMATION = 3;
    
    // ----------------------------------------------------------------
    
    /** ID of the error, warning, info or confirmation message. */
    private String errorID;
    
    /** Header of the message. */
    private String errorHeader;
    
    /** Title of the error dialog window. */
    private String errorDialogTitle;
    
    /** Exception, that caused the error, warning, info or confirmation message. */
    private Exception errorException;
    
    /** Message text of the error, warning, info or confirmation message. */
    private String errorMessage;
    
    /** Message details, description of the error, warning, info or confirmation message. */
    private String errorMessageDetails;
    
    /** The locale of the used resources. */
    private Locale locale;
    
    // ----------------------------------------------------------------

    /**
     * Constructor of the class.
     */
    public ErrorInformation() {
    }
    
    /**
     * Constructor of the class.
     * 
     * @param locale The locale of the used resources
     * @param errorID ID of the error
     * @param header Header of the error (null allowed)
     * @param dialogTitle Title of the error dialog window (null allowed)
     * @param exception Exception, that caused the error
     */
    public ErrorInformation(Locale locale, String errorID, String header, String dialogTitle, Exception exception) {
        // A null locale is replaced by the JVM default at construction, so every argument
        // constructor leaves locale non-null.
        this.locale = locale;
        this.errorID = errorID;
        this.errorHeader = header;
        this.errorDialogTitle = dialogTitle;
        this.errorException = exception;
        // Message and details stay null. The text comes from the exception in getErrorMessage.
        this.errorMessage = null;
        this.errorMessageDetails = null;
        if (locale == null) {
            this.locale = Locale.getDefault();
        }
    }
    
    /**
     * Constructor of the class.
     * 
     * @param locale The locale of the used resources
     * @param errorID ID of the error
     * @param header Header of the error (null allowed)
     * @param dialogTitle Title of the error dialog window (null allowed)
     * @param message The message text (null allowed)
     */
    public ErrorInformation(Locale locale, String errorID, String header, String dialogTitle, String message) {
        // This form has no cause, so getErrorMessage returns the message as given.
        this.locale = locale;
        this.errorID = errorID;
        this.errorHeader = header;
        this.errorDialogTitle = dialogTitle;
        this.errorException = null;
        this.errorMessage = message;
        this.errorMessageDetails = null;
        if (locale == null) {
            this.locale = Locale.getDefault();
        }
    }
    
    /**
     * Constructor of the class.
     * 
     * @param locale The locale of the used resources
     * @param errorID ID of the error
     * @param header Header of the error (null allowed)
     * @param dialogTitle Title of the error dialog window (null allowed)
     * @param message The message text (null allowed)
     * @param messageDetails The details text (null allowed)
     */
    public ErrorInformation(Locale locale, String errorID, String header, String dialogTitle, String message, String messageDetails) {
        // Only this form stores details. getErrorDetails returns them because no cause is set
        // here.
        this.locale = locale;
        this.errorID = errorID;
        this.errorHeader = header;
        this.errorDialogTitle = dialogTitle;
        this.errorException = null;
        this.errorMessage = message;
        this.errorMessageDetails = messageDetails;
        if (locale == null) {
            this.locale = Locale.getDefault();
        }
    }
    
    // ----------------------------------------------------------------

    /**
     * Get locale, globally.
     * 
     * @return The locale
     */
    private Locale getLocale() {
        return locale;
    }
    
    /**
     * Get ID, globally.
     * 
     * @return The ID
     */
    private String getID() {
        return errorID;
    }
    
    /**
     * Get header, globally.
     * 
     * @return The header
     */
    private String getHeader() {
        return errorHeader;
    }
    
    /**
     * Get dialog title, globally.
     * 
     * @return The dialog window title
     */
    private String getDialogTitle() {
        return errorDialogTitle;
    }
    
    /**
     * Get exception, globally.
     * 
     * @return The exception
     */
    private Exception getException() {
        return errorException;
    }
    
    /**
     * Get message, globally.
     * 
     * @return The message
     */
    private String getMessage() {
        return errorMessage;
    }
    
    /**
     * Get message details, globally.
     * 
     * @return The message details
     */
    private String getMessageDetails() {
        return errorMessageDetails;
    }
    
    /**
     * Get locale of the error information.
     * 
     * @return The locale
     */
    public Locale getErrorLocale() {
        return locale;
    }
    
    /**
     * Get ID of the error.
     * 
     * @return The ID
     */
    public String getErrorID() {
        return errorID;
    }
    
    /**
     * Get header of the error.
     * 
     * @return The header
     */
    public String getErrorHeader() {
        return errorHeader;
    }
    
    /**
     * Get title of the error dialog window.
     * 
     * @return The title of the error dialog window
     */
    public String getErrorDialogTitle() {
        return errorDialogTitle;
    }
    
    /**
     * Get exception, that caused the error.
     * 
     * @return The exception
     */
    public Exception getErrorException() {
        return errorException;
    }
    
    /**
     * Returns the type of the error.
     * 
     * @return int The type of the error.
     */
    public int getErrorType() {
        // A null ID, or one not ending in I, W or C in either case, counts as ERROR. For example,
        // "ABC123W" is a WARNING.
        int type = ERROR;
        
        if (errorID != null) {
            if (errorID.endsWith("i") || errorID.endsWith("I")) {
                type = INFO;
            } else if (errorID.endsWith("w") || errorID.endsWith("W")) {
                type = WARNING;
            } else if (errorID.endsWith("c") || errorID.endsWith("C")) {
                type = CONFIRMATION;
            } else {
                type = ERROR;
            }
        }
        return type;
    }
    
    /**
     * Get the message of the error.
     * 
     * @return The message
     */
    public String getErrorMessage() {
        // Returns message or exception message:
        if (errorException != null) {
            // A cause takes precedence over the stored message. For CbC exceptions the result
            // lists each root cause message on its own line, then a blank line and the "Context:"
            // label. The exception text without its CbC messages follows, in the stored locale.
            if (errorException instanceof CbCProviderException) {

                CbCProviderException cbcErrorException = (CbCProviderException) errorException;
                StringBuffer messageText =  new StringBuffer();
                ArrayList rootCauseMessages = cbcErrorException.getAllRootCauseMessages();

                // Without known root causes, only the exception text is returned and the absence
                // is logged at debug level.
                if (cbcErrorException.isRootCauseKnown() && rootCauseMessages.size() > 0) {
                    Iterator messageIterator = rootCauseMessages.iterator();

                    while (messageIterator.hasNext()) {
                        messageText.append(messageIterator.next().toString()); 
                        messageText.append("\n");
                    }
                    messageText.append("\n");
                    messageText.append(VSDConsoleResource.getString("Label.ErrorInformation.Context", "Context:"));
                    messageText.append("\n");

                } else {
                    Log log = LogFactory.getLog();
                    log.debug("[ErrorInformation.getErrorMessage()]: No root cause available for CbC exception:");
                    log.debug("[ErrorInformation.getErrorMessage()]: " + cbcErrorException.getMessage());
                }
                messageText.append(cbcErrorException.getMessageWithoutCbCMessages(locale));

                return messageText.toString();

            } else if (errorException instanceof NLSEnabledException) {
                // if it is a NLS enabled Exception we use the translated exception
                return ((NLSEnabledException)errorException).getMessage(locale);

            } else {

                // Other exceptions give their plain message, which ignores the stored locale and
                // may be null.
                return errorException.getMessage();
            }
        } else {
            // Returns message:
            return errorMessage;
        }
    }
    
    /**
     * Get the message details of the error.
     * 
     * @return The message details
     */
    public String getErrorDetails() {
        // A CbCProviderException cause replaces the stored details with its CbC error messages.
        // Any other cause leaves the stored details in place.
        if (errorException != null) {
            if (errorException instanceof CbCProviderException) {
                return ((CbCProviderException) errorException).getCbCErrorMessages();
            }
        }
        return errorMessageDetails;
    }
    
    // ----------------------------------------------------------------

    /**
     * Returns the data exchange class version.
     * 
     * @return String versionID
     */
    public String getDXCVersion() {
        // Always "1.0", the version this class writes.
        return new StringBuffer().append(this.majorVersion).append(".").append(this.minorVersion).toString();
    }


    /**
     * Returns the data exchange class version that was read.
     *
     * @return String versionID
     */
    public String getReadDXCVersion() {
        // Gives "-1.-1" until readExternal has run.
        return new StringBuffer().append(this.majorReadVersion).append(".").append(this.minorReadVersion).toString();
    }


    /* -------------------------------------------------------------- */
    /* Methods used for comparison and debug output */

    /**
     * Compares an object to this object.
     * 
     * @param errorInformationObject The object that Java wants to compare to this object
     * @return boolean True or false for object is equal or not
     */
    public boolean equals(Object errorInformationObject) {
        // Equal only when all seven fields match. The exception is compared with its own equals,
        // which for Throwable is identity unless overridden. Two copies holding separately
        // deserialized exceptions therefore differ.
        ErrorInformation errorInfo = null;

        if (errorInformationObject instanceof ErrorInformation) {
            errorInfo = (ErrorInformation) errorInformationObject;
            
            if (!isSame(getLocale(), errorInfo.getLocale())) {
                return false;
            }
            if (!isSame(getID(), errorInfo.getID())) {
                return false;
            }
            if (!isSame(getHeader(), errorInfo.getHeader())) {
                return false;
            }
            if (!isSame(getDialogTitle(), errorInfo.getDialogTitle())) {
                return false;
            }
            if (!isSame(getException(), errorInfo.getException())) {
                return false;
            }
            if (!isSame(getMessage(), errorInfo.getMessage())) {
                return false;
            }
            if (!isSame(getMessageDetails(), errorInfo.getMessageDetails())) {
                return false;
            }
                
            // Okay, the objects are equal.
            return true;
            
        } else {
            return false;
        }
    }

    /**
     * Compares two values, either of which may be null.
     * 
     * @param first The first value
     * @param second The second value
     * @return boolean True if both are null or equal
     */
    private static boolean isSame(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    /** 
     * String output of the object.
     * 
     * @return String Data of the object
     */
    public String toString() {
        StringBuffer out = new StringBuffer();
        
        out.append("ErrorInformation object data output:\n");
        out.append(new StringBuffer().append("Error ID              = ").append(errorID).append("\n").toString());
        out.append(new StringBuffer().append("Error Header          = ").append(errorHeader).append("\n").toString());
        out.append(new StringBuffer().append("Error Dialog Title    = ").append(errorDialogTitle).append("\n").toString());
        out.append(new StringBuffer().append("Error Exception       = ").append(errorException).append("\n").toString());
        out.append(new StringBuffer().append("Error Message         = ").append(errorMessage).append("\n").toString());
        out.append(new StringBuffer().append("Error Message Details = ").append(errorMessageDetails).append("\n").toString());
        // The locale is shown by its display name in the JVM default locale, not in itself.
        out.append(new StringBuffer().append("Locale                = ").append(locale.getDisplayName()).append("\n").toString());
        return out.toString();
    }
    
    // ----------------------------------------------------------------

    /* (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Stream layout is the major and minor version ints, then ID, header, dialog title,
        // exception, message, details and locale. This order must match writeExternal exactly.
        majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();
               
        // Only a major mismatch is rejected, reported as ClassNotFoundException. Any minor version
        // is read with the 1.0 layout.
        if (majorVersion != majorReadVersion) {
            throw new ClassNotFoundException(
                    new StringBuffer().append("Serialized object used class version ")
                    .append(majorReadVersion).append(".").append(minorReadVersion)
                    .append(" which is incompatible with ")
                    .append("this class version ")
                    .append(majorVersion).append(".").append(minorVersion).append(".").toString());
        }
        
        // readExternal version 1.0:
        errorID = (String) in.readObject();
        errorHeader = (String) in.readObject();
        errorDialogTitle = (String) in.readObject();
        // The exception's class must be loadable on the reading side, or readObject throws
        // ClassNotFoundException.
        errorException = (Exception) in.readObject();
        errorMessage = (String) in.readObject();
        errorMessageDetails = (String) in.readObject();
        // The locale travels with the object, so getErrorMessage on the reading side uses the
        // sender's locale.
        locale = (Locale) in.readObject();
        
        if (minorReadVersion == 1 || minorReadVersion == 0) {
        }
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Fields follow the version ints in the order readExternal expects. The exception and
        // everything it references must be serializable, or writeObject throws
        // NotSerializableException.
        out.writeInt(majorVersion);
        out.writeInt(minorVersion);
        
        // writeExternal version 1.0:
        out.writeObject(errorID);
        out.writeObject(errorHeader);
        out.writeObject(errorDialogTitle);
        out.writeObject(errorException);
        out.writeObject(errorMessage);
        out.writeObject(errorMessageDetails);
        out.writeObject(locale);
    }
}
