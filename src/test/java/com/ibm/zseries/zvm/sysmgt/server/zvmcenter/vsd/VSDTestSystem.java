package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.Iterator;

import standin.host.TestHost;

/**
 * What the VSD server tests run against: the test host (standin.host.TestHost, started once per
 * test JVM with the MAP stand-in and the task servers), its sample z/VM system VMSYS01 online with
 * access granted, and the console's service node that sends the commands the console builds.
 */
final class VSDTestSystem {

    /** The console version the tests send, as the version handshake answers it. */
    static final String VERSION = "1.0";

    private static VSDTestSystem instance;

    final ZvmManagedObject mo;
    final long moid;
    private final TWGConsoleServiceNode console;

    private VSDTestSystem() throws Exception {
        mo = TestHost.online();
        moid = mo.ObjectID();
        console = TWGConsoleServiceNode.getConsoleServiceNode();
    }

    static synchronized VSDTestSystem get() throws Exception {
        if (instance == null) {
            instance = new VSDTestSystem();
        }
        return instance;
    }

    /** Sends the command and returns its first output; the command must succeed (return code 0). */
    Object call(Command cmd) throws Exception {
        assertNotNull(cmd, "the command factory built no command");
        assertTrue(console.SendCommand(cmd), "command not delivered");
        if (cmd.ReturnCode() != 0 && cmd.NumOutputParms() > 0) {
            Object out = cmd.GetObjectFromOutputParm(0);
            assertEquals(0, cmd.ReturnCode(), String.valueOf(out));
        }
        assertEquals(0, cmd.ReturnCode(), Command.ReturnCodeToString(cmd.ReturnCode()));
        return cmd.NumOutputParms() > 0 ? cmd.GetObjectFromOutputParm(0) : null;
    }

    /** Sends the command, which must fail with an error the console shows; returns that error. */
    ErrorInformation error(Command cmd) throws Exception {
        assertTrue(console.SendCommand(cmd), "command not delivered");
        assertEquals(3, cmd.ReturnCode());
        return (ErrorInformation) cmd.GetObjectFromOutputParm(0);
    }

    /** The reference of the entry of a name list with the given name. */
    static ObjectReference find(Object list, String name) {
        for (Iterator i = ((ArrayList) list).iterator(); i.hasNext();) {
            NameDescriptionAndInstanceNameSet set = (NameDescriptionAndInstanceNameSet) i.next();
            if (name.equals(set.getName())) {
                return set.getInstanceName();
            }
        }
        return null;
    }
}
