/*
 * Stand-in for the host's IPC service node, for console and server running in one JVM.
 *
 * A node is named or anonymous (a unique generated name) and registers by its name when it is
 * built; Close removes it. SendCommand hands a copy of the command (its parameters are bytes;
 * the copy starts with return code 0 and no output parameters) to the node named by the command's
 * destination address and blocks until that node has served it: a listener registered for the
 * command code, else the default listener, else the node's own CommandReceived(Command). The reply (return code and output parameters) is copied back when the
 * listener returns, or, if it called cmd.PostponeReply(), when SendPostponedReply(cmd) is called.
 * SendAsynchCommand does the same on another thread and then calls the command's
 * CommandCompleteListener.
 *
 * A node built with make_thrd false is served by whoever calls ProcessCommands (a task server's
 * run loop); every other node serves its commands on a thread of its own, one at a time in the
 * order they arrived, from its construction on (Create only tells whether the node is open). A
 * listener that takes long calls PostponeReply and answers from a thread it starts, so the node
 * goes on with the next command meanwhile. A command that a node's listener sends to that same
 * node and waits for is served at once in the listener's thread.
 *
 * Return codes: unknown or closed destination CMDRET_SEND_FAILED, no reply within the command's
 * timeout (milliseconds; 0 waits without limit) CMDRET_SEND_TIMEOUT, listener threw
 * CMDRET_SERVICEFAILED; in these cases the send methods return false.
 */
package com.tivoli.twg.libs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import com.tivoli.twg.log.TWGRas;

public class ServiceNode {

    private static final Map<String, ServiceNode> NODES = new HashMap<String, ServiceNode>();
    private static final AtomicLong ANONYMOUS = new AtomicLong();
    /** The node whose commands the current thread serves. */
    private static final ThreadLocal<ServiceNode> SERVING = new ThreadLocal<ServiceNode>();

    private final String name;
    private final boolean makeThread;
    private final LinkedBlockingQueue<Delivery> queue = new LinkedBlockingQueue<Delivery>();
    private final Map<Long, CommandReceivedListener> listeners = new HashMap<Long, CommandReceivedListener>();
    private volatile CommandReceivedListener defaultListener;
    private volatile boolean closed;
    private Thread dispatcher;

    /** One command on its way to a node and its reply. */
    static final class Delivery {
        final Command command;
        volatile boolean postponed;
        private boolean done;
        /** True when no listener answered (delivery or service failure). */
        private boolean failed;
        private Command reply;

        Delivery(Command command) {
            this.command = command;
            command.delivery = this;
        }

        synchronized void reply() {
            if (!done) {
                reply = command.copy();
                done = true;
                notifyAll();
            }
        }

        synchronized void fail(long rc) {
            if (!done) {
                reply = command.copy();
                reply.SetReturnCode(rc);
                failed = true;
                done = true;
                notifyAll();
            }
        }

        /** The reply, or null when none came within timeout milliseconds (0: no limit). */
        synchronized Command await(long timeout) throws InterruptedException {
            long end = System.currentTimeMillis() + timeout;
            while (!done) {
                if (timeout <= 0) {
                    wait();
                } else {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        return null;
                    }
                    wait(left);
                }
            }
            return reply;
        }
    }

    /** An anonymous node that serves its commands on its own threads. */
    public ServiceNode() throws ServiceNodeException {
        this(null, true);
    }

    public ServiceNode(String name) throws ServiceNodeException {
        this(name, true);
    }

    /**
     * @param name the node's name (null: a generated unique name)
     * @param make_thrd false when the owner serves the commands by calling ProcessCommands
     * @throws BadServiceNodeImplException if an open node already has this name
     */
    public ServiceNode(String name, boolean make_thrd) throws ServiceNodeException {
        this.makeThread = make_thrd;
        synchronized (NODES) {
            this.name = (name == null) ? "ServiceNode." + ANONYMOUS.incrementAndGet() : name;
            if (NODES.containsKey(this.name)) {
                throw new BadServiceNodeImplException("A service node named " + this.name + " exists already");
            }
            NODES.put(this.name, this);
        }
    }

    /** @throws ServiceNodeClosedException once the node is closed */
    public String Name() throws ServiceNodeClosedException {
        checkOpen();
        return name;
    }

    /** True while the node is open (a node serves from its construction on). */
    public boolean Create() throws ServiceNodeException {
        return !closed;
    }

    /** Makes the node's own CommandReceived(Command) the default listener. */
    public void RegisterAsServiceBase() throws ServiceNodeException {
        checkOpen();
        defaultListener = new CommandReceivedListener() {
            public boolean CommandReceived(ServiceNode sn, Command cmd) {
                return ServiceNode.this.CommandReceived(cmd);
            }
        };
    }

    public void DeregisterDefaultCommandListener() throws ServiceNodeException {
        defaultListener = null;
    }

    public void RegisterCommandListener(long code, CommandReceivedListener listener) throws ServiceNodeException {
        checkOpen();
        synchronized (listeners) {
            listeners.put(Long.valueOf(code), listener);
        }
    }

    /**
     * Serves a command for which no listener is registered. This base version has no service and
     * answers CMDRET_SERVICEFAILED; nodes that serve commands override it.
     *
     * @return true while the node stays alive
     */
    public boolean CommandReceived(Command cmd) {
        cmd.SetReturnCode(Command.CMDRET_SERVICEFAILED);
        return true;
    }

    /**
     * Sends cmd and blocks until its reply is in cmd; false when it could not be served.
     *
     * @throws InterruptedException if the waiting thread is interrupted (the reply is then lost)
     */
    public boolean SendCommand(Command cmd) throws ServiceNodeException, InterruptedException {
        checkOpen();
        Delivery delivery = deliver(cmd);
        if (delivery == null) {
            return false;
        }
        ServiceNode serving = SERVING.get();
        if (serving != null && serving.queue.remove(delivery)) {
            serving.serve(delivery);
        }
        return awaitReply(cmd, delivery);
    }

    /**
     * Sends cmd without waiting; its CommandCompleteListener is called once the reply is in cmd.
     * An unknown destination is reported at once (return code CMDRET_SEND_FAILED, result false).
     *
     * @throws InterruptedException if the calling thread is interrupted (nothing is sent)
     */
    public boolean SendAsynchCommand(final Command cmd) throws ServiceNodeException, InterruptedException {
        checkOpen();
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        final Delivery delivery = deliver(cmd);
        Thread waiter = new Thread(new Runnable() {
            public void run() {
                if (delivery != null) {
                    try {
                        awaitReply(cmd, delivery);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                CommandCompleteListener listener = cmd.getCommandCompleteListener();
                if (listener != null) {
                    try {
                        listener.CommandComplete(cmd);
                    } catch (RuntimeException e) {
                        TWGRas.error(0L, "ServiceNode " + name + ": CommandComplete failed", e);
                    }
                }
            }
        }, "ServiceNode " + name + " reply of " + cmd.CommandCode());
        waiter.setDaemon(true);
        waiter.start();
        return delivery != null;
    }

    /** Sends the reply of a command whose listener called PostponeReply. */
    public void SendPostponedReply(Command cmd) throws ServiceNodeException {
        Delivery delivery = cmd.delivery;
        if (delivery == null) {
            throw new ServiceNodeException("The command was not received by a service node");
        }
        delivery.reply();
    }

    /**
     * Serves one queued command in the calling thread, waiting for one to arrive.
     *
     * @throws ServiceNodeClosedException once the node is closed
     */
    public void ProcessCommands() throws ServiceNodeException, InterruptedException {
        while (true) {
            checkOpen();
            Delivery delivery = queue.poll(200, TimeUnit.MILLISECONDS);
            if (delivery != null) {
                serve(delivery);
                return;
            }
        }
    }

    /** Closes the node: it leaves the registry, and queued commands fail with CMDRET_SEND_FAILED. */
    public void Close() throws ServiceNodeException {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            if (dispatcher != null) {
                dispatcher.interrupt();
            }
        }
        synchronized (NODES) {
            if (NODES.get(name) == this) {
                NODES.remove(name);
            }
        }
        Delivery delivery;
        while ((delivery = queue.poll()) != null) {
            delivery.fail(Command.CMDRET_SEND_FAILED);
        }
    }

    private void checkOpen() throws ServiceNodeClosedException {
        if (closed) {
            throw new ServiceNodeClosedException("Service node " + name + " is closed");
        }
    }

    /** Queues a copy of cmd at its destination; null (and CMDRET_SEND_FAILED in cmd) when there is none. */
    private Delivery deliver(Command cmd) {
        ServiceNode target;
        synchronized (NODES) {
            target = cmd.DestinationAddress() == null ? null : NODES.get(cmd.DestinationAddress());
        }
        if (target == null || target.closed) {
            cmd.SetReturnCode(Command.CMDRET_SEND_FAILED);
            return null;
        }
        Command copy = cmd.forDelivery();
        copy.setSourceAddress(name);
        Delivery delivery = new Delivery(copy);
        target.queue.add(delivery);
        target.startDispatcher();
        if (target.closed && target.queue.remove(delivery)) {
            cmd.SetReturnCode(Command.CMDRET_SEND_FAILED);
            return null;
        }
        return delivery;
    }

    private boolean awaitReply(Command cmd, Delivery delivery) throws InterruptedException {
        Command reply = delivery.await(cmd.TimeOut());
        if (reply == null) {
            cmd.SetReturnCode(Command.CMDRET_SEND_TIMEOUT);
            return false;
        }
        cmd.takeReply(reply);
        synchronized (delivery) {
            return !delivery.failed;
        }
    }

    /** A node with its own thread starts it when the first command arrives. */
    private synchronized void startDispatcher() {
        if (makeThread && dispatcher == null && !closed) {
            dispatcher = new Thread(new Runnable() {
                public void run() {
                    dispatchLoop();
                }
            }, "ServiceNode " + name);
            dispatcher.setDaemon(true);
            dispatcher.start();
        }
    }

    private void dispatchLoop() {
        SERVING.set(this);
        while (!closed) {
            try {
                serve(queue.take());
            } catch (InterruptedException e) {
                continue;
            } catch (Error e) {
                TWGRas.error(0L, "ServiceNode " + name + ": serving a command failed", e);
            }
        }
    }

    private void serve(Delivery delivery) {
        Command cmd = delivery.command;
        CommandReceivedListener listener;
        synchronized (listeners) {
            listener = listeners.get(Long.valueOf(cmd.CommandCode()));
        }
        if (listener == null) {
            listener = defaultListener;
        }
        try {
            if (listener != null) {
                listener.CommandReceived(this, cmd);
            } else {
                CommandReceived(cmd);
            }
        } catch (RuntimeException e) {
            TWGRas.error(0L, "ServiceNode " + name + ": serving command " + cmd.CommandCode() + " failed", e);
            delivery.fail(Command.CMDRET_SERVICEFAILED);
            return;
        } catch (Error e) {
            delivery.fail(Command.CMDRET_SERVICEFAILED);
            throw e;
        }
        if (!delivery.postponed) {
            delivery.reply();
        }
    }
}
