/* Stand-in for the host's unit of work handed to a QueueBatch or QueueTimer. */
package com.tivoli.twg.libs;

public interface QueueElement {

    /** Does the work; qType is QueueBatch.QUEUE_TYPE or QueueTimer.QUEUE_TYPE. */
    void process(int qType);
}
