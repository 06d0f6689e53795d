package com.ibm.zseries.zvm.sysmgt.common.vsdservice.resources;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Locale;

/**
 * A class representing information related to an NLS message including the message number and
 * text.
 */
public class NLSMessage implements Externalizable {

    /**
     * Written first by writeExternal; readExternal rejects any stream whose major version differs
     * from this value.
     */
    static final private long serialVersionUID = -1273020939563233232L;
    /**
     * Minor changes must only append fields after the existing ones, so that readers of an older
     * minor version can still read the stream.
     */
    static final private int majorVersion = 1;
    static final private int minorVersion = 0;

    /**
     * Both stay -1 until readExternal runs; afterwards they hold the version found in the stream.
     */
    private int majorReadVersion = -1;
    private int minorReadVersion = -1;

    private String messageNumber = null;
    private Object[] messageFillIns = null;

    /**
     * Creates an empty NLSMessage instance.
     */
    public NLSMessage() {
    }

    /**
     * Creates a NLSMessage instance with a message number.
     * 
     * @param messageNumber
     */
    public NLSMessage(String messageNumber) {
        this.messageNumber = messageNumber;
    }

    /**
     * Creates a NLSMessage instance with a message number and an array of fill-in parameters.
     * 
     * @param messageNumber
     * @param messageFillIns
     */
    public NLSMessage(String messageNumber, Object[] messageFillIns) {
        this(messageNumber);
        this.messageFillIns = messageFillIns;
    }

    /**
     * @return The message number.
     */
    public String getMessageNumber() {
        return messageNumber;
    }

    /**
     * @return The message text in the default locale.
     */
    public String getMessageText() {
        String msgTextWithoutFillins = NLSMessageResource.getMessage(messageNumber);
        if (msgTextWithoutFillins != null) {
            // With null fill-ins, MessageFormat leaves placeholders such as {0} unreplaced. Single
            // quotes in the resource text act as quote characters.
            return java.text.MessageFormat.format(msgTextWithoutFillins, messageFillIns);
        } else {
            // This is reached only when the lookup returned null, for example for a null message
            // number that has no "null.Message" entry.
            return msgTextWithoutFillins;
        }
    }

    /**
     * @param locale
     * @return The message text in the specified Locale.
     */
    public String getMessageText(Locale locale) {
        String msgTextWithoutFillins = NLSMessageResource.getMessage(messageNumber, locale);
        if (msgTextWithoutFillins != null) {
            return java.text.MessageFormat.format(msgTextWithoutFillins, messageFillIns);
        } else {
            return msgTextWithoutFillins;
        }
    }

    /**
     * @return The message number and text (in the default locale) as a single string. Equal to:
     * <blockquote><pre>
     *    getMessageNumber() + ": " + getMessageText()
     * </pre></blockquote>
     */
    public String getMessageTextWithMessageNumber() {
        // A null message number is appended as the text "null".
        return new StringBuffer().append(getMessageNumber()).append(": ").append(getMessageText())
                .toString();
    }

    /**
     * @param locale
     * @return The message number and text (in the specified Locale) as a single string. Equal to:
     * <blockquote><pre>
     *    getMessageNumber() + ": " + getMessageText(locale)
     * </pre></blockquote>
     */
    public String getMessageTextWithMessageNumber(Locale locale) {
        return new StringBuffer().append(getMessageNumber()).append(": ").append(
                getMessageText(locale)).toString();
    }

    /**
     * Read the serialized version of this class.
     * 
     * @param in from which to read
     * @exception IOException from input stream
     * @exception ClassNotFoundException during reading
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
        // The read order must match writeExternal exactly: two ints, then the number, then the
        // fill-ins.
        majorReadVersion = in.readInt();
        minorReadVersion = in.readInt();
        // Only a major mismatch is rejected, so streams from a newer minor version are accepted.
        if (majorVersion != majorReadVersion) {
            throw new ClassNotFoundException(new StringBuffer().append(
                    "Serialized object used class version ").append(majorReadVersion).append(".")
                    .append(minorReadVersion).append(" which is incompatible with ").append(
                            "this class version ").append(majorVersion).append(".").append(
                            minorVersion).append(".").toString());
        }

        messageNumber = (String) in.readObject();
        // Fill-ins must be serializable on the writing side, or writeObject fails there.
        messageFillIns = (Object[]) in.readObject();

        // Every minor version reads the same fields. Fields added in a later minor version must be
        // read after the existing ones.
        switch (minorReadVersion) {
        case 0:
        case 1:
            break;
        default:
            // if the minor read version is higher than this class's version, just
            // read the stuff we know about, which happens above
            break;
        }
    }

    /**
     * Writes serialized objects to the supplied output stream
     * 
     * @param out into which objects are serialized
     * @exception IOException from output stream
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(majorVersion);
        out.writeInt(minorVersion);

        out.writeObject(messageNumber);
        out.writeObject(messageFillIns);
    }

}
