package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.DebugInformation;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGConsoleServiceNode;
import com.tivoli.twg.libs.Command;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * The ZvmCenterServiceNode as the consoles ask it (jobs 9 and 10): server version, version to
 * run in for a z/VM system, debug information, and the licence query, which answers false because
 * no licence file exists.
 */
class ZvmCenterServerTest {

    private static Object send(Command cmd) throws Exception {
        assertTrue(TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd));
        assertEquals(0, cmd.ReturnCode(), Command.ReturnCodeToString(cmd.ReturnCode()));
        return cmd.GetObjectFromOutputParm(0);
    }

    @Test
    void versionHandshakeAndDebugInformation() throws Exception {
        ZvmManagedObject zvm = TestHost.online();

        assertEquals("1.0", send(ZvmCenterCommands.getGetCurrentServerVersionCmd("1.0")));
        assertEquals("1.0", send(ZvmCenterCommands.getGetVersionToRunInCmd("1.0", zvm.ObjectID())));
        DebugInformation about = (DebugInformation) send(
                ZvmCenterCommands.getGetDebugInfoCmd(ZvmCenterConstants.ZVM_CENTER_SERVICE_NODE));
        assertEquals("5.10", about.getExtensionVersion());
        assertEquals(System.getProperty("os.name"), about.getOsName());
    }

    @Test
    void tasksAreNotLicensedWithoutALicenceFile() throws Exception {
        TestHost.host();

        assertEquals(Boolean.FALSE, send(ZvmCenterCommands.getGetVsdLicenseInfoCmd()));
        assertEquals(Boolean.FALSE, send(ZvmCenterCommands.getGetScLicenseInfoCmd()));
    }
}
