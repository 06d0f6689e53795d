package com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources.NLSMessage;

import java.util.Locale;

/**
 * NLSEnabledException class
 * <p>
 * This is an abstract class derived by class java.lang.Exception and therefore serves as the super class for all more
 * specific exception types. The messages are accessed through the overridden getMessage() methods and the corresponding
 * methods for language-related access.
 */
public abstract class NLSEnabledException extends Exception {

    /**
     * Holds the message object that all getMessage variants read. Throwable keeps only its text
     * without the number.
     */
    private NLSMessage nlsMessage = null;

    /**
     * Creates an Exception with an NLS MessageObject containing the message text and message ID.
     * 
     * @param message
     *            NLS message containing exception message and message ID.
     */
    public NLSEnabledException(final NLSMessage message) {
        // This dereferences message, so a null message throws NullPointerException. Throwable's
        // own detail message becomes the text without the message number.
        super(message.getMessageText());
        this.nlsMessage = message;
    }

    /**
     * Method to get the message number.
     * 
     * @return String - the message number of the NLSMessage object or an empty string when not set.
     */
    public String getMessageNumber() {
        if (this.nlsMessage != null) {
            return this.nlsMessage.getMessageNumber();
        } else {
            return "";
        }
    }

    /**
     * Overrides method getMessage() from superclass Exception.
     * 
     * @return String - a String containing the Exception message and the message number from the NLSMessage object or
     *         the default message from the Exception superclass when not set.
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        if (this.nlsMessage != null) {
            // Overrides Throwable's text so that printed stack traces and logs show the message
            // number too.
            return this.nlsMessage.getMessageTextWithMessageNumber();
        } else {
            return super.getMessage();
        }
    }

    /**
     * Returns the message text with the message number for the given locale.
     * 
     * @param locale
     *            the locale, that used for getting the exception message.
     * @return String - an exception String containing the exception message for the given Locale.
     * @see java.lang.Throwable#getMessage()
     */
    public String getMessage(final Locale locale) {
        if (this.nlsMessage != null) {
            return this.nlsMessage.getMessageTextWithMessageNumber(locale);
        } else {
            // This fallback ignores the locale and returns Throwable's stored text, which has no
            // message number.
            return super.getMessage();
        }
    }

    /**
     * Method to get the message text without the message number.
     * 
     * @return String - a exception string where the message number is not contained.
     * @see java.lang.Throwable#getMessage()
     */
    public String getMessageWithoutMessageNumber() {
        if (this.nlsMessage != null) {
            return this.nlsMessage.getMessageText();
        } else {
            // This returns the text stored at construction, which already lacks the number.
            return super.getMessage();
        }
    }

    /**
     * Method to get the message text without the message number for the given locale.
     * 
     * @param locale
     *            the locale, that used for getting the exception message.
     * @return String - an exception String containing the exception message for the given Locale.
     * @see java.lang.Throwable#getMessage()
     */
    public String getMessageWithoutMessageNumber(final Locale locale) {
        if (this.nlsMessage != null) {
            return this.nlsMessage.getMessageText(locale);
        } else {
            // The locale is ignored on this path. The stored text was fixed when the exception was
            // constructed.
            return super.getMessage();
        }
    }

    /**
     * Method to get the NLS message object.
     * 
     * @return NLSMessage - the NLSMessage object.
     */
    public NLSMessage getNLSMessage() {
        // Returns the stored object itself, so callers can look up other locales without going
        // through this class.
        return this.nlsMessage;
    }
}
