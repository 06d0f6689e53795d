/*
 * Checks SCProperties, the property set of a server complex. complex() sets a name, tier names and
 * a target system id, and the tests rely on addDefaultInvariantProperties to supply the tier data
 * and record groups they read. getClone copies a complex under a new name with its tiers and VMRM
 * goals but no guests. putProperty replaces only mutable values, and only when the new value
 * differs, while equals compares the record groups and not the guests. The last test gives
 * TierData.detectAndCorrectRaces the saved tier, so that pending clones already held as members
 * become members.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tivoli.twg.engine.TWGManagedObject;

import org.junit.jupiter.api.Test;

/**
 * Rules of a server complex's properties: cloning a complex, replacing its properties, and pending
 * clones that the saved configuration already holds as members.
 */
class SCPropertiesTest {

    private static SCProperties complex(String name, String... tiers) {
        SCProperties props = new SCProperties();
        props.putProperty("SrvcpxNamePropID", name);
        props.putProperty("TierNamesPropID", tiers);
        props.putProperty("SrvcpxTargetZvmMoid", Long.valueOf(7L));
        props.addDefaultInvariantProperties();
        return props;
    }

    /**
     * Returns the array the properties hold, so adding a guest to a tier through it changes the
     * complex itself.
     */
    private static TierData[] tiers(SCProperties props) {
        return (TierData[]) props.getValue("TierDatasPropID");
    }

    @Test
    void aCloneIsRenamedKeepsItsTiersAndGoalsButHasNoGuests() {
        SCProperties original = complex("WEBSHOP", "web", "db");
        tiers(original)[0].addUserTier(new LinuxGuestSystem(101L, "lx1", "LX1", false));
        tiers(original)[1].addUserTier(new LinuxGuestSystem(102L, "lx2", "LX2", false));

        SCProperties clone = original.getClone("WEBSHOP2");

        assertEquals("WEBSHOP2", clone.getValue("SrvcpxNamePropID"));
        assertEquals(2, tiers(clone).length);
        assertEquals("db", tiers(clone)[1].getTierName());
        assertEquals(0, clone.totalSCPopulation());
        // goalsSize counts one goal for the whole complex plus one per tier: 1 + 2 = 3.
        assertEquals(3, clone.goalsSize());
        // the VMRM goals belong to the new complex: whole complex "WEBSHOP2", tier 1 "WEBSHOP21"
        BasicDataRec[] goals = ((BasicDataRecGroup) clone.getValue("vmrmArrayPropID")).getCurrentGoals();
        assertEquals("WEBSHOP2", ((VmrmDataRec) goals[0]).getGoalName());
        assertEquals("WEBSHOP21", ((VmrmDataRec) goals[1]).getGoalName());
        for (BasicDataRec goal : goals) {
            assertEquals("WEBSHOP2", goal.getSCName());
        }
        // the original is not touched by the clone
        assertEquals("WEBSHOP", original.getValue("SrvcpxNamePropID"));
        assertEquals(2, original.totalSCPopulation());
        assertNotSame(tiers(original)[0], tiers(clone)[0]);
        // getLGSTierIndex gives the zero-based tier holding a guest id, or -1 when no tier holds
        // it; the -1 shows the clone took no guests.
        assertEquals(1, original.getLGSTierIndex(102L));
        assertEquals(-1, clone.getLGSTierIndex(102L));
    }

    @Test
    void onlyMutableValuesAreReplacedAndAnEqualValueIsNoChange() {
        SCProperties props = complex("SC1", "web");
        // a plain string is not mutable: it stays until it is removed
        assertFalse(props.putProperty("SrvcpxNamePropID", "OTHER"));
        assertEquals("SC1", props.getValue("SrvcpxNamePropID"));
        // The validation status has its own setter and, unlike the name, takes each new value.
        props.setGlobalValidationStatus("checked");
        props.setGlobalValidationStatus("changed");
        assertEquals("changed", props.getGlobalValidationStatus());
        // a record group is mutable: a different group replaces it, an equal one does not
        Object network = props.getValue("networkArrayPropID");
        // The first call builds a group equal to the held one and is refused. The second builds a
        // different group, which takes the old one's place as a new object.
        assertFalse(props.putProperty("networkArrayPropID", NetworkDataRecGroup.getDefaultRecGroup("SC1", 1)));
        assertTrue(props.putProperty("networkArrayPropID", NetworkDataRecGroup.getDefaultRecGroup("SC1", 2)));
        assertNotSame(network, props.getValue("networkArrayPropID"));
    }

    @Test
    void propertiesAreEqualWhenTheirRecordGroupsAre() {
        SCProperties a = complex("SC1", "web", "db");
        SCProperties b = complex("SC1", "web", "db");
        tiers(b)[0].addUserTier(new LinuxGuestSystem(101L, "lx1", "LX1", false));
        // b has a guest that a lacks, yet the two are equal because only the record groups are
        // compared. Swapping in a different miniArrayPropID group then makes them unequal.
        assertEquals(a, b);
        b.remove("miniArrayPropID");
        b.putProperty("miniArrayPropID", MiniDataRecGroup.getDefaultRecGroup("SC1", 3));
        assertFalse(a.equals(b));
    }

    @Test
    void twoPendingClonesThatAreAlreadyMembersOfTheOldTierAreBothTurnedIntoMembers() throws Exception {
        // the edited configuration still has both clones pending, the saved one has them as members
        TierData old = new TierData("web");
        TierData edited = new TierData("web");
        for (int i = 1; i <= 2; i++) {
            // A TWGManagedObject is given each id before the guest with that id is added to the
            // old tier.
            new TWGManagedObject().SetObjectID(970000L + i);
            old.addUserTier(new LinuxGuestSystem(970000L + i, "lxc" + i, "LXC" + i, false));
            // The edited tier holds the same guests only as cloning candidates known by name, so
            // name is the only link to the old tier's members.
            edited.addCloningLgs(new LinuxGuestSystem("LXC" + i));
        }

        // Afterwards no candidate may be left, and both ids must count as members, two guests in
        // all.
        edited.detectAndCorrectRaces(old);

        assertTrue(edited.noCloningCandidate());
        assertEquals(2, edited.populationNumber());
        assertTrue(edited.isMember(970002L));
    }
}
