/*
 * Checks, after one start of the shared host, that the two extensions registered their tasks, the
 * discovery panel bean and their associations, and that both task service nodes answer a command.
 * TestHost.host() must run first, because the task, bean and association lookups read what that
 * start registered. The commands then go from the console's node through TestHost.send.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGConfigPanelBeans;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.libs.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * The extensions' start as the start joins it: the two extensions' life cycle, their
 * tasks, panel bean, associations and the task servers serving their nodes.
 */
class ZvmCenterExtensionTest {

    @Test
    void theExtensionsCreateTheirTasksBeanAndAssociationsAndTheServersServeTheirNodes() throws Exception {
        // Starts the host only on the first call in this JVM and returns the running one on later
        // calls, so this test shares the host with every other test in the same JVM.
        TestHost.host();
        TWGTask vsd = TWGTask.getTask(ZvmCenterConstants.ZVM_CENTER_VSD_TASK_ID);
        TWGTask sc = TWGTask.getTask(ZvmCenterConstants.ZVM_CENTER_SERVER_COMPLEX_TASK_ID);
        assertEquals("com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.VSDEUI", vsd.getConsoleClassName());
        assertEquals("com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCTaskFrame", sc.getConsoleClassName());
        assertEquals("z/VM Virtual Server Deployment", vsd.getTitle(Locale.ENGLISH));

        // The bean is looked up by its ID string, and only its first bean class is checked, so a
        // panel that lists more classes still passes.
        TWGConfigPanelBeans bean = TWGConfigPanelBeans.getConfigPanelBeans("ibm.zseries.zvmdiscovery");
        assertNotNull(bean);
        assertEquals("com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.ZvmSystemDiscoveryPanel", bean.getBeanClasses()[0]);
        List<String> ids = new ArrayList<String>();
        // Only the simple class names are collected, and the test asks only that both names are
        // among them, so other associations may also be registered.
        for (TWGAssociation a : TWGAssociation.getAllAssociations()) {
            ids.add(a.getClass().getSimpleName());
        }
        assertTrue(ids.contains("ZvmAssociation") && ids.contains("SCAssociation"), ids.toString());

        // both task servers answer on their nodes
        Command version = TestHost.send(ZvmCenterConstants.ZVM_CENTER_SERVICE_NODE, 1L, Locale.ENGLISH);
        // Command code 1 goes to the z/VM Center service node; the test asks only for a return
        // code of 0 and a first output parameter, not for that parameter's value.
        assertEquals(0L, version.ReturnCode());
        assertNotNull(version.GetObjectFromOutputParm(0));
        // the VSD node answers (its own answer, not the host's "send failed" 0xFFFF0000..04)
        Command vsdVersion = TestHost.send(VSDConstants.VSD_SERVICE_NODE, 1L, Locale.ENGLISH);
        // Only the host's own failure range is excluded, so any code the VSD node gives, an error
        // included, passes; the hex text makes a failure message readable.
        assertTrue(vsdVersion.ReturnCode() < 0xFFFF0000L, Long.toHexString(vsdVersion.ReturnCode()));
    }
}
