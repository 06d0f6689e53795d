/*
 * Stand-in for the host's timer queue: each element is processed once, on a daemon timer thread,
 * after the given number of milliseconds.
 */
package com.tivoli.twg.libs;

import java.util.Timer;
import java.util.TimerTask;

import com.tivoli.twg.log.TWGRas;

public class QueueTimer {

    /** The qType a QueueTimer passes to process. */
    public static final int QUEUE_TYPE = 1;

    private final Timer timer = new Timer("QueueTimer", true);

    public void enqueue(final QueueElement element, int delayMillis) {
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    element.process(QUEUE_TYPE);
                } catch (RuntimeException e) {
                    TWGRas.error(0L, "QueueTimer: processing a timed element failed", e);
                }
            }
        }, Math.max(0, delayMillis));
    }
}
