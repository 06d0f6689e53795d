/*
 * Follows one guest from the SC extension's identification to its place in the server-complex
 * association. The identity of linux02 is read first, then the association is polled until the
 * guest appears under the free set of VMSYS01.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGRelationship;
import com.tivoli.twg.engine.TWGRelationshipSet;
import com.tivoli.twg.tier.TieredManagedObject;

import org.junit.jupiter.api.Test;

import standin.host.TestHost;

/**
 * A guest the host is granted access to is discovered by the SC extension (its identity
 * read with getVMID and stored on its object) and shows as a free guest of its z/VM system in the
 * server-complex association tree.
 */
class SCDiscoveryTest {

    @Test
    void aGuestIsIdentifiedAndListedAsAFreeGuestOfItsSystem() throws Exception {
        ZvmManagedObject zvm = TestHost.discovered();
        TieredManagedObject guest = TestHost.guest("linux02");
        // The identity check is polled for up to 30 seconds, and getVMID is called only after it
        // answers true; its three strings are compared in order.
        TestHost.waitFor("the guest's identity", () -> AgentInvoker.isMOSCzLinux(guest, true), 30000);
        assertArrayEquals(new String[] {"LINUX02", "VMSYS01", "-"}, AgentInvoker.getVMID(guest, false));

        TWGRelationshipSet rel = TWGAssociation.findByIDString(SCAssociation.DEFAULT_SCMEMBERS_ASSOC_ID).getRelationshipSet();
        // The association is re-evaluated on every poll rather than once, so the check also sees a
        // guest whose identity is stored after the wait begins; the relationship ID is the system
        // name plus ".FreeSet".
        TestHost.waitFor("the free guests of VMSYS01", () -> {
            TWGAssociation.reevaluateAll();
            TWGRelationship free = rel.findRelationshipByID("VMSYS01.FreeSet");
            return free != null && free.getDownLinks().contains(Long.valueOf(guest.getObjectID()));
        }, 20000);
        // The system's own relationship, whose ID is VMSYS01, must point at the discovered z/VM
        // object through its is-a object ID.
        assertEquals(zvm.getObjectID(), rel.findRelationshipByID("VMSYS01").getIsAObjectID());
    }
}
