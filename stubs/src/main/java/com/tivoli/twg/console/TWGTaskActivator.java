/* Stand-in for the host console's task activator as a task window sees it: the activation of the
   task on its target objects (moids), the task, and the main console that started it. */
package com.tivoli.twg.console;

import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.libs.LongValueSet;

public class TWGTaskActivator {

    private final TWGTask task;
    private final LongValueSet moid;
    private final TWGMainGUI mainConsole;

    /**
     * @param activation  the server-side activation (task.activate(moids)), or null
     * @param task        the task, or null
     * @param moid        the ids of the objects the task was started on (null: the activation's)
     * @param mainConsole the console that started it, or null
     */
    public TWGTaskActivator(TWGTaskActivation activation, TWGTask task, LongValueSet moid, TWGMainGUI mainConsole) {
        this.task = task;
        this.moid = moid != null ? moid : activation != null ? activation.getMoid() : new LongValueSet();
        this.mainConsole = mainConsole;
    }

    public LongValueSet getMoid() {
        return moid;
    }

    public TWGTask getTask() {
        return task;
    }

    public TWGMainGUI getMainConsole() {
        return mainConsole;
    }
}
