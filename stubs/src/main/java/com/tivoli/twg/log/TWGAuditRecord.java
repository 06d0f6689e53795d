/* Stand-in for the host's audit record: who did what to which systems, from which task. */
package com.tivoli.twg.log;

import java.util.Arrays;

public class TWGAuditRecord {

    private final int action;
    private final String userId;
    private final String hostName;
    private final String[] systems;
    private final String[] parameters;
    private final String taskName;
    private final String operationName;

    public TWGAuditRecord(int action, String userId, String hostName, String[] systems, String[] parameters,
            String taskName, String operationName) {
        this.action = action;
        this.userId = userId;
        this.hostName = hostName;
        this.systems = systems;
        this.parameters = parameters;
        this.taskName = taskName;
        this.operationName = operationName;
    }

    /** One line: action, user, host, task, operation, systems, parameters. */
    public String toString() {
        return "action=" + action + " user=" + userId + " host=" + hostName + " task=" + taskName + " operation="
            + operationName + " systems=" + Arrays.toString(systems) + " parameters=" + Arrays.toString(parameters);
    }
}
