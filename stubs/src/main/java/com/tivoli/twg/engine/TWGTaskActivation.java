/*
 * Stand-in for the host engine's task activation: one start of a task (subtask) on managed objects
 * (their ids), with the client objects and the status the task server gives each of them
 * (the project uses 2 accepted, 3 refused).
 */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.LongValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TWGTaskActivation {

    private final LongValueSet moids;

    private final TWGSubtask subtask;

    private final Map<Long, Integer> clientStatus = new HashMap<Long, Integer>();

    private int serverResult;

    public TWGTaskActivation(LongValueSet moids, TWGSubtask subtask) {
        this.moids = new LongValueSet();
        for (int i = 0; i < moids.Length(); i++) {
            this.moids.InsertValue(moids.GetValue(i));
        }
        this.subtask = subtask;
    }

    public LongValueSet getMoid() {
        return moids;
    }

    public TWGSubtask getSubtask() {
        return subtask;
    }

    /** The activation's managed objects that exist. */
    public TWGLocalTaskClients getClients() {
        List<TWGLocalManagedObject> clients = new ArrayList<TWGLocalManagedObject>();
        for (int i = 0; i < moids.Length(); i++) {
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moids.GetValue(i));
            if (mo != null) {
                clients.add(new TWGLocalManagedObject(moids.GetValue(i), mo));
            }
        }
        return new TWGLocalTaskClients(clients.toArray());
    }

    public synchronized void setClientTaskStatus(long moid, int status) {
        clientStatus.put(moid, status);
    }

    void setServerResult(int result) {
        serverResult = result;
    }

    /** What the task server's subtaskActivate returned (0 accepted); 0 for a task without server. */
    public int getServerResult() {
        return serverResult;
    }
}
