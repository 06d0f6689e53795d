/*
 * Stand-in for the host engine's subtask: the part of a task a console starts on managed objects.
 * In this stand-in every task is its own (single) subtask, so a subtask's id is its task's id.
 */
package com.tivoli.twg.engine;

public class TWGSubtask {

    private final String id;

    TWGSubtask(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
