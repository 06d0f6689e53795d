/*
 * Stand-in for the host engine's task server: the server part of a task, named by the task's
 * properties (see TWGTask). The host calls serverActivate once at start and, when it returns true,
 * runs run() on its own thread; subtaskActivate/subtaskDeactivate when the task is started on or
 * closed for managed objects; serverDeactivate at shutdown.
 */
package com.tivoli.twg.engine;

public interface TWGTaskServer extends Runnable {

    boolean serverActivate(TWGTask task);

    void serverDeactivate();

    int subtaskActivate(TWGTaskActivation activation);

    void subtaskDeactivate(TWGTaskActivation activation);
}
