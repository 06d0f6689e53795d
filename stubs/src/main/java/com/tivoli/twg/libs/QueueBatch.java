/*
 * Stand-in for the host's work queue: one worker thread processes the queued elements one after
 * the other, in the order they were queued. The thread starts with the first element and stops
 * after a minute without work; it is a daemon thread.
 */
package com.tivoli.twg.libs;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.tivoli.twg.log.TWGRas;

public class QueueBatch {

    /** The qType a QueueBatch passes to process. */
    public static final int QUEUE_TYPE = 0;

    private static final long IDLE_MILLIS = 60000L;

    private final String name;
    private final LinkedBlockingQueue<QueueElement> queue = new LinkedBlockingQueue<QueueElement>();
    private Thread worker;

    public QueueBatch() {
        this("QueueBatch");
    }

    public QueueBatch(String name) {
        this.name = name;
    }

    public void enqueue(QueueElement element) {
        synchronized (this) {
            queue.add(element);
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    public void run() {
                        work();
                    }
                }, name);
                worker.setDaemon(true);
                worker.start();
            }
        }
    }

    private void work() {
        while (true) {
            QueueElement element;
            try {
                element = queue.poll(IDLE_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                element = null;
            }
            if (element == null) {
                synchronized (this) {
                    if (queue.isEmpty()) {
                        worker = null;
                        return;
                    }
                }
                continue;
            }
            try {
                element.process(QUEUE_TYPE);
            } catch (RuntimeException e) {
                TWGRas.error(0L, name + ": processing a queued element failed", e);
            }
        }
    }
}
