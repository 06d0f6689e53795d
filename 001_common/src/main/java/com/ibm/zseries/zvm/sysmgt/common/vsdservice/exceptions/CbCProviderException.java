package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * CbCProviderException class
 * <p>
 * This exception is thrown by the CbC Provider when any cim procedure invoked fails.
 * <br>
 * This exception class extends com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException, therefore
 * the messages are accessed through the overridden getMessage() methods and the corresponding methods from the
 * com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException class.
 * <br>
 * getMessage() returns the base exception message followed by the CbC Provider error messages. To get only the base
 * message use getMessageWithoutCbCMessages(), to get only the CbC Provider error messages use getCbCErrorMessages().
 * <br>
 * A CbC Provider error message contains the component, the return code and the reason code, an optional command
 * string and the detailed error message with a message ID.
 */
public class CbCProviderException extends NLSEnabledException {

    /**
     * Keep this value fixed so that instances serialized earlier can still be deserialized.
     * Changing it makes those streams fail to load.
     */
    static final long serialVersionUID = 4017967187733801744L;
    /**
     * This may be null, and every reader treats null as an empty stack. It holds the caller's own
     * list rather than a copy, so later changes to that list show up here. The root-cause lookups
     * cast each element to CbCErrorMessageElement and throw ClassCastException on any other type.
     */
    private ArrayList cbcErrorMessageStack;

    /**
     * Creates an CbC Provider Exception with an NLS MessageObject containgin the base Exception Message and an array of
     * CbCErrorMessageElement Objects.
     * 
     * @param message
     *            NLS message containg exception message and message ID.
     * @param cbcErrorMessageStack
     *            a list filled with CbCErrorMessageElement objects.
     */
    public CbCProviderException(final NLSMessage message,
        final ArrayList cbcErrorMessageStack)
    {
        super(message);
        // A null list is accepted here. addErrorMessageToCbCErrorMessageStack creates a list on
        // first use.
        setCbCErrorMessageStack(cbcErrorMessageStack);
    }

    /**
     * Overrides method getMessage() from superclass NLSEnabledException.
     * 
     * @return String - a String containing the Exception message followed by the CbC error messages.
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException#getMessage()
     */
    @Override
    public String getMessage() {
        final StringBuffer sbr = new StringBuffer();
        // The base text carries the message number. The newline is always appended, so an empty
        // stack leaves a trailing "\n", for example "text\n".
        sbr.append(super.getMessage() + "\n");
        return buildCbCProviderMessages(sbr).toString();
    }

    /**
     * Overrides method getMessage(Locale) from superclass NLSEnabledException.
     * 
     * @param locale
     *            the locale, that used for getting the exception message.
     * 
     * @return String - an exception String containing the exception message for the given Locale followed by the CbC
     *         error messages.
     * @see com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.NLSEnabledException#getMessage(java.util.Locale)
     */
    public String getMessage(final Locale locale) {
        final StringBuffer sbr = new StringBuffer();
        // Only the base message is localized. The CbC element text is appended exactly as stored.
        sbr.append(super.getMessage(locale) + "\n");
        return buildCbCProviderMessages(sbr).toString();
    }

    /**
     * Not Overriding method from the super class.
     * 
     * @return String - containing the exception message without the CbC error messages.
     */
    public String getMessageWithoutCbCMessages() {
        // Calling super directly skips the override above, so no CbC lines are appended.
        return super.getMessage();
    }

    /**
     * Not Overriding method from the super class.
     * 
     * @param locale
     *            the locale, that used for getting the exception message.
     * 
     * @return String - an exception String containing the exception message for the given Locale without the CbC
     *         error messages.
     */
    public String getMessageWithoutCbCMessages(final Locale locale) {
        return super.getMessage(locale);
    }

    /**
     * Returns only the CbC error messages.
     * 
     * @return String - a error String containing the CbC Provider error messages.
     */
    public String getCbCErrorMessages() {
        final StringBuffer sbr = new StringBuffer();
        // The buffer starts empty, so the result is "" when the stack is null or empty.
        return buildCbCProviderMessages(sbr).toString();
    }

    /**
     * Returns the CbCError message stack.
     * 
     * @return the CbC error message stack.
     */
    public ArrayList getCbCErrorMessageStack() {
        // Returns the live list, or null when none was set.
        return cbcErrorMessageStack;
    }

    /**
     * Sets the CbC error message stack.
     * 
     * @param cbcErrorMessageStack
     *            CbC error message stack.
     */
    public void setCbCErrorMessageStack(final ArrayList cbcErrorMessageStack) {
        // Replaces the whole stack, and null is allowed. No copy is made.
        this.cbcErrorMessageStack = cbcErrorMessageStack;
    }

    /**
     * Adds an error message to the CbC Provider error messages stack.
     * 
     * @param errorMessage
     *            error message element to add.
     */
    public void addErrorMessageToCbCErrorMessageStack(
        final CbCErrorMessageElement errorMessage)
    {
        if (cbcErrorMessageStack == null) {
            // Created lazily for exceptions constructed with a null stack.
            cbcErrorMessageStack = new ArrayList();
        }
        cbcErrorMessageStack.add(errorMessage);
    }

    /**
     * Is used to check if the root cause is known.
     * 
     * @return TRUE when the root cause of the error case is known, otherwise FALSE.
     */
    public boolean isRootCauseKnown() {
        if (cbcErrorMessageStack != null) {
            // Stops at the first element flagged as root cause. A null element throws
            // NullPointerException.
            final Iterator emStackIter = cbcErrorMessageStack.iterator();
            while (emStackIter.hasNext()) {
                final CbCErrorMessageElement cbcEMElement = (CbCErrorMessageElement) emStackIter
                    .next();
                if (cbcEMElement.isRootCause()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first root cause message which is available in the cbc error message stack. In case, no root cause were
     * detected, null is returned.
     * 
     * @return The first reported root cause message in the error stack or null when not available.
     */
    public CbCErrorMessageElement getFirstRootCauseMessage() {
        if (cbcErrorMessageStack != null) {
            final Iterator emStackIter = cbcErrorMessageStack.iterator();
            while (emStackIter.hasNext()) {
                // Returns the first match in list order, so insertion order decides which root
                // cause is reported.
                final CbCErrorMessageElement cbcEMElement = (CbCErrorMessageElement) emStackIter.next();
                if (cbcEMElement.isRootCause()) {
                    return cbcEMElement;
                }
            }
        }
        return null;
    }

    /**
     * Returns an array list with all root cause messages which are available in the cbc error message stack. In case, no
     * root cause were detected, an empty list is returned.
     * 
     * @return ArrayList, which contains all reported root cause messages or an empty array list.
     */
    public ArrayList getAllRootCauseMessages() {
        // A new list is built on every call, so the result is never null and changing it does not
        // touch the stack.
        final ArrayList allCbCEMElementsAL = new ArrayList();
        if (cbcErrorMessageStack != null) {
            final Iterator emStackIter = cbcErrorMessageStack.iterator();
            while (emStackIter.hasNext()) {
                final CbCErrorMessageElement cbcEMElement = (CbCErrorMessageElement) emStackIter.next();
                if (cbcEMElement.isRootCause()) {
                    allCbCEMElementsAL.add(cbcEMElement);
                }
            }
        }
        return allCbCEMElementsAL;
    }

    /**
     * Returns a StringBuffer object with the CbC error message stack.
     * 
     * @param sbr
     *            string buffer which should be filled with the cbc error message stack
     * @return a string buffer containing the cbc error message stack.
     */
    private StringBuffer buildCbCProviderMessages(final StringBuffer sbr) {
        // Elements are joined by single newlines, with none before the first or after the last.
        // Each element's own toString already spans two lines, so two elements give four lines.
        if ((cbcErrorMessageStack != null) && (cbcErrorMessageStack.size() > 0)) {
            for (int i = 0; i < cbcErrorMessageStack.size(); i++) {
                if (i > 0) {
                    sbr.append("\n");
                }
                // Uses plain toString, so any element type formats here. A null element throws
                // NullPointerException.
                sbr.append(cbcErrorMessageStack.get(i).toString());
            }
        }
        return sbr;
    }

    /**
     * Inner Class CbCErrorMessageElement.
     * <p>
     * An object of this type contains information about the occurred CbC error case during invocation of the cim
     * procedure. <br>
     * A CbC error message contains the component, the return Code and the reason code also a message ID and
     * the corresponding error message, for depicting the underlying problem. Optionally, a command string can be added.
     * <p>
     * Objects of this type are kept in the stack of CbC error messages which is returned by the
     * {@link CbCProviderException#getCbCErrorMessageStack()} method. To get an element depicted as a string use
     * {@link #toString()} method.
     */
    public static class CbCErrorMessageElement implements Serializable {

        /**
         * Keep this value fixed so that serialized elements stay compatible. The elements travel
         * inside the serialized exception.
         */
        static final long serialVersionUID = 4017940395897919476L;
        /**
         * The "n/a" defaults survive only with the no-argument constructor. The other constructors
         * overwrite them, even with null, which then prints as "null".
         */
        private String messageID = "n/a";
        private String component = "n/a";
        private String returnCode = "n/a";
        private String reasonCode = "n/a";
        private String errorMessage = "n/a";
        /**
         * Null means no command, and toString then leaves out the Command part. An empty string
         * still counts as present.
         */
        private String command = null;
        private boolean rootcause = false;

        /**
         * Creates an empty CbCErrorMessage object.
         */
        public CbCErrorMessageElement() {
        }

        /**
         * Creates a CbCErrorMessage object with the passed error information.
         * 
         * @param messageID
         *            - the message ID.
         * @param component
         *            - the component ID.
         * @param returnCode
         *            - the return code.
         * @param reasonCode
         *            - the reason code.
         * @param errorMessage
         *            - the error message.
         * @param command
         *            - the command which produced the error message.
         * @param rootcause
         *            - when this parameter is TRUE the given error message elements represent the probable root cause.
         */
        public CbCErrorMessageElement(
            final String messageID,
            final String component,
            final String returnCode,
            final String reasonCode,
            final String errorMessage,
            final String command,
            final boolean rootcause)
        {
            // The constructors chain 7 → 6 → 5 arguments, so each one sets its extra field after
            // the shorter one has run.
            this(messageID, component, returnCode, reasonCode, errorMessage, command);
            setRootCause(rootcause);
        }

        /**
         * Creates a CbCErrorMessage object with the passed error information.
         * 
         * @param messageID
         *            - the message ID.
         * @param component
         *            - the component ID.
         * @param returnCode
         *            - the return code.
         * @param reasonCode
         *            - the reason code.
         * @param errorMessage
         *            - the error message.
         * @param command
         *            - the command string which produced the error message.
         */
        public CbCErrorMessageElement(
            final String messageID,
            final String component,
            final String returnCode,
            final String reasonCode,
            final String errorMessage,
            final String command) {
            this(messageID, component, returnCode, reasonCode, errorMessage);
            setCommand(command);
        }

        /**
         * Creates a CbCErrorMessage object with the passed error information.
         * 
         * @param messageID
         *            - the message ID.
         * @param component
         *            - the component ID.
         * @param returnCode
         *            - the return code.
         * @param reasonCode
         *            - the reason code.
         * @param errorMessage
         *            - the error message.
         */
        public CbCErrorMessageElement(
            final String messageID,
            final String component,
            final String returnCode,
            final String reasonCode,
            final String errorMessage) {
            setMessageID(messageID);
            setComponent(component);
            setReturnCode(returnCode);
            setReasonCode(reasonCode);
            setErrorMessage(errorMessage);
        }

        /**
         * Returns a error message string.
         * 
         * @return a error message string.
         */
        public String toString() {
            final StringBuffer sbr = new StringBuffer();
            // Produces, for example, "M1: Component=C ReturnCode=8 ReasonCode=4 Command=Q"
            // followed by a newline and "  Message=text".
            sbr.append(getMessageID() + ": ");
            sbr.append("Component=");
            sbr.append(getComponent());
            sbr.append(" ReturnCode=");
            sbr.append(getReturnCode());
            sbr.append(" ReasonCode=");
            sbr.append(getReasonCode());
            if (isCommandAvailable()) {
                sbr.append(" Command=");
                sbr.append(getCommand());
            }
            // The message goes on its own line, indented two spaces, so every element takes two
            // lines in the joined output.
            sbr.append("\n");
            sbr.append("  Message=" + getErrorMessage());
            return sbr.toString();
        }

        /**
         * Returns the MessageID.
         * 
         * @return the MessageID.
         */
        public String getMessageID() {
            return messageID;
        }

        /**
         * Returns the Component.
         * 
         * @return the Component.
         */
        public String getComponent() {
            return component;
        }

        /**
         * Returns the ReturnCode.
         * 
         * @return the ReturnCode.
         */
        public String getReturnCode() {
            return returnCode;
        }

        /**
         * Returns the ReasonCode.
         * 
         * @return the ReasonCode.
         */
        public String getReasonCode() {
            return reasonCode;
        }

        /**
         * Returns the ErrorMessage.
         * 
         * @return the ErrorMessage.
         */
        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * Returns the string, which contains the message id before the error message.
         * 
         * @return String messageID + ": " + errorMessage.
         */
        public String getMessageIDAndErrorMessage() {
            // No null handling, so a null field appears as "null", for example "null: text".
            return messageID + ": " + errorMessage;
        }

        /**
         * Returns the command string which was processed during error case.
         * 
         * @return the command string which was processed during error case.
         */
        public String getCommand() {
            return command;
        }

        /**
         * Sets the messageID.
         * 
         * @param messageID
         *            the MessageID.
         */
        public void setMessageID(final String messageID) {
            this.messageID = messageID;
        }

        /**
         * Sets the Component.
         * 
         * @param component
         *            the Component.
         */
        public void setComponent(final String component) {
            this.component = component;
        }

        /**
         * Sets the ReturnCode.
         * 
         * @param returnCode
         *            the ReturnCode.
         */
        public void setReturnCode(final String returnCode) {
            this.returnCode = returnCode;
        }

        /**
         * Sets the ReasonCode.
         * 
         * @param reasonCode
         *            the ReasonCode.
         */
        public void setReasonCode(final String reasonCode) {
            this.reasonCode = reasonCode;
        }

        /**
         * Sets the error message.
         * 
         * @param errorMessage
         *            the error message.
         */
        public void setErrorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /**
         * Sets the command.
         * 
         * @param command
         *            the command.
         */
        public void setCommand(final String command) {
            this.command = command;
        }

        /**
         * Sets the root cause flag for this error message.
         * 
         * @param rootcause
         *            if TRUE this error message is marked as the root cause.
         */
        public void setRootCause(final boolean rootcause) {
            this.rootcause = rootcause;
        }

        /**
         * Checks for command string availability.
         * 
         * @return TRUE when command string is into this error message available, otherwise FALSE.
         */
        public boolean isCommandAvailable() {
            // Only null counts as unavailable, so "" still prints " Command=".
            return (command != null);
        }

        /**
         * Checks if this is the root cause message.
         * 
         * @return TRUE - when this error message is marked as the root cause, otherwise FALSE.
         */
        public boolean isRootCause() {
            return rootcause;
        }
    }
}
