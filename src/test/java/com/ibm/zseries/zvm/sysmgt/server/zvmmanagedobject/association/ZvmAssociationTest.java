/*
 * Adds a second z/VM system, ZVMA, whose computer system name VMSYS01 is the one the guests
 * report, and waits for guest linux01's report to be collected. It then re-evaluates the z/VM
 * association until the guest is a down link of ZVMA's virtual-server branch. Relationship IDs are
 * built from the system name, as in ZVMA->VServer and ZVMA->MAP, while the unknown branch has a
 * fixed ID.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGRelationship;
import com.tivoli.twg.engine.TWGRelationshipSet;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.tier.TieredManagedObject;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * The z/VM association tree. The guests' own report (zvmvsinfo over SSH, collected when
 * the host is granted access to them) puts each guest below the virtual servers of the z/VM
 * system whose computer system it names; the branches of each system and the unknown branch.
 */
class ZvmAssociationTest {

    @Test
    void aGuestIsLinkedBelowTheVirtualServersOfItsSystem() throws Exception {
        // a z/VM system whose computer system name is the name the guests report
        Command add = TestHost.send("ZvmCenterServiceNode", 256L, TestHost.mapAddress(), String.valueOf(TestHost.mapPort()),
            "ZVMA", "VMSYS01", "5.2.0.0", "1.1.0");
        assertEquals("DNZZDC150I", add.GetObjectFromOutputParm(0));
        // The key is the computer system name, a dot and the system name, so the inputs ZVMA and
        // VMSYS01 give VMSYS01.ZVMA.
        ZvmManagedObject zvm = ZvmManagedObject.findByKey("VMSYS01.ZVMA");
        TieredManagedObject guest = TestHost.guest("linux01");
        TestHost.waitFor("the guest's report", () -> ZvmAssociationData.getInstance().isZVMGuest(guest.getObjectID()), 20000);
        // The stored value is the computer system name from the guest's report, and this name is
        // what links the guest to ZVMA.
        assertEquals("VMSYS01", ZvmAssociationData.getInstance().get(guest.getObjectID()));

        TWGAssociation assoc = TWGAssociation.findByIDString(ZvmAssociation.ASSOC_ID);
        TWGRelationshipSet rel = assoc.getRelationshipSet();
        // reevaluateAll runs on each poll, and the wait ends only once the guest's ID is among the
        // down links of ZVMA->VServer; after 20 seconds the test fails.
        TestHost.waitFor("the tree", () -> {
            TWGAssociation.reevaluateAll();
            TWGRelationship vs = rel.findRelationshipByID("ZVMA->VServer");
            return vs != null && vs.getDownLinks().contains(Long.valueOf(guest.getObjectID()));
        }, 20000);
        // The system's own relationship carries the ZVMA object's ID as its is-a object.
        TWGRelationship system = rel.findRelationshipByID("ZVMA");
        assertEquals(zvm.getObjectID(), system.getIsAObjectID());
        assertEquals("Virtual Servers", rel.findRelationshipByID("ZVMA->VServer").getName(Locale.ENGLISH));
        assertNotNull(rel.findRelationshipByID("ZVMA->MAP"));
        assertTrue(rel.findRelationshipByID("ZvmManagedObject.assoc.zVMAssociation.relation.UnknownZVM") != null);
        assertEquals("z/VM Systems and Virtual Servers", assoc.getName(Locale.ENGLISH));
    }
}
