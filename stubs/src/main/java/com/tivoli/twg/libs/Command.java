/*
 * Stand-in for the host's IPC command: a command code, input and output parameters, a return
 * code, a timeout and a destination service node name. Parameters are kept serialised (as bytes),
 * so a value read back is always a copy and never the sender's object; a command handed from one
 * service node to another travels as a copy of those bytes.
 */
package com.tivoli.twg.libs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class Command implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Return codes set by the service nodes when a command cannot be delivered or served. */
    public static final long CMDRET_SEND_FAILED = 0xFFFF0000L;
    public static final long CMDRET_SECURE_FAIL = 0xFFFF0001L;
    public static final long CMDRET_SEND_TIMEOUT = 0xFFFF0002L;
    public static final long CMDRET_SERVICEFAILED = 0xFFFF0003L;
    public static final long CMDRET_ENCRYPT_FAIL = 0xFFFF0004L;

    private long commandCode;
    private long returnCode;
    /** Milliseconds a synchronous send waits for the reply; 0 or less waits without limit. */
    private long timeOut;
    private String destination;
    private String source;
    private final List<byte[]> inputParms = new ArrayList<byte[]>();
    private final List<byte[]> outputParms = new ArrayList<byte[]>();

    private transient CommandCompleteListener completeListener;
    /** Set by ServiceNode on the copy being served: the pending reply this command belongs to. */
    transient ServiceNode.Delivery delivery;

    public Command(long code) {
        this.commandCode = code;
    }

    public Command(long code, CommandCompleteListener listener) {
        this(code);
        this.completeListener = listener;
    }

    public long CommandCode() {
        return commandCode;
    }

    public long ReturnCode() {
        return returnCode;
    }

    public void SetReturnCode(long rc) {
        this.returnCode = rc;
    }

    public long TimeOut() {
        return timeOut;
    }

    public void SetTimeOut(long milliseconds) {
        this.timeOut = milliseconds;
    }

    public String DestinationAddress() {
        return destination;
    }

    public void SetDestinationAddress(String address) {
        this.destination = address;
    }

    /** Name of the node that sent this command (set by ServiceNode when sending). */
    public String SourceAddress() {
        return source;
    }

    void setSourceAddress(String address) {
        this.source = address;
    }

    public CommandCompleteListener getCommandCompleteListener() {
        return completeListener;
    }

    public void setCommandCompleteListener(CommandCompleteListener listener) {
        this.completeListener = listener;
    }

    // ---------------------------------------------------------------- parameters

    public void AddObjectAsInputParm(Object value) throws NotSerializableException {
        inputParms.add(toBytes(value));
    }

    public void AddObjectAsOutputParm(Object value) throws NotSerializableException {
        outputParms.add(toBytes(value));
    }

    /** A new copy of input parameter i; null when there is no such parameter. */
    public Object GetObjectFromInputParm(int i) throws ObjectStreamException, ClassNotFoundException {
        return (i < 0 || i >= inputParms.size()) ? null : fromBytes(inputParms.get(i));
    }

    /** A new copy of output parameter i; IndexOutOfBoundsException when there is no such parameter. */
    public Object GetObjectFromOutputParm(int i) throws ObjectStreamException, ClassNotFoundException {
        return fromBytes(outputParms.get(i));
    }

    public int NumInputParms() {
        return inputParms.size();
    }

    public int NumOutputParms() {
        return outputParms.size();
    }

    // ---------------------------------------------------------------- replies

    /**
     * Called by the serving listener: the reply is not sent when the listener returns, but when the
     * node's SendPostponedReply is called with this command.
     */
    public void PostponeReply() {
        if (delivery != null) {
            delivery.postponed = true;
        }
    }

    /**
     * The command as it arrives at another node: code, input parameters, timeout and addresses,
     * with return code 0 and no output parameters (the reply is what the serving node puts there).
     */
    Command forDelivery() {
        Command c = new Command(commandCode);
        c.timeOut = timeOut;
        c.destination = destination;
        c.source = source;
        c.inputParms.addAll(inputParms);
        return c;
    }

    /** A copy of the whole command (the byte arrays are never changed, so they can be shared). */
    Command copy() {
        Command c = forDelivery();
        c.returnCode = returnCode;
        c.outputParms.addAll(outputParms);
        return c;
    }

    /** Takes over the reply part (return code, output parameters) of the served copy. */
    void takeReply(Command served) {
        returnCode = served.returnCode;
        outputParms.clear();
        outputParms.addAll(served.outputParms);
    }

    /** Text for a return code: the name of a delivery failure code, otherwise the number. */
    public static String ReturnCodeToString(long rc) {
        if (rc == CMDRET_SEND_FAILED) {
            return "CMDRET_SEND_FAILED";
        } else if (rc == CMDRET_SECURE_FAIL) {
            return "CMDRET_SECURE_FAIL";
        } else if (rc == CMDRET_SEND_TIMEOUT) {
            return "CMDRET_SEND_TIMEOUT";
        } else if (rc == CMDRET_SERVICEFAILED) {
            return "CMDRET_SERVICEFAILED";
        } else if (rc == CMDRET_ENCRYPT_FAIL) {
            return "CMDRET_ENCRYPT_FAIL";
        } else if (rc == 0L) {
            return "CMDRET_OK";
        }
        return Long.toString(rc);
    }

    public String toString() {
        return "Command[code=" + commandCode + ", rc=" + ReturnCodeToString(returnCode) + ", destination="
                + destination + ", in=" + inputParms.size() + ", out=" + outputParms.size() + "]";
    }

    private static byte[] toBytes(Object value) throws NotSerializableException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (NotSerializableException e) {
            throw e;
        } catch (IOException e) {
            NotSerializableException nse = new NotSerializableException(String.valueOf(e.getMessage()));
            nse.initCause(e);
            throw nse;
        }
        return bytes.toByteArray();
    }

    private static Object fromBytes(byte[] data) throws ObjectStreamException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
            protected Class<?> resolveClass(java.io.ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl != null) {
                    try {
                        return Class.forName(desc.getName(), false, cl);
                    } catch (ClassNotFoundException e) {
                        // fall back to the default lookup
                    }
                }
                return super.resolveClass(desc);
            }
        }) {
            return in.readObject();
        } catch (ObjectStreamException e) {
            throw e;
        } catch (IOException e) {
            StreamCorruptedException sce = new StreamCorruptedException(String.valueOf(e.getMessage()));
            sce.initCause(e);
            throw sce;
        }
    }
}
