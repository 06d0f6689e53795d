package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.server.scservice.StubConfigurator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ServiceComponent Configuration properties assistant class which identifies a group
 * of Network configuration properties into a single object to be manipulated by
 * the client and the server sides.
 */
public class NetworkDataRecGroup extends BasicDataRecGroup implements LgsValidable {
    static final long serialVersionUID = 9876547L;
    /**
     * This key marks LGSs for change and stores their validation status. Changing it stops
     * matching data recorded under the old key.
     */
    protected static final String MY_PROPERTY_ID = "networkArrayPropID";
    private static final int WHOLE_SC_INDEX = 0;

    /**
     * Constructor
     *
     * @param currentGoals
     *            the NetworkDataRec array to be manipulated
     */
    public NetworkDataRecGroup(NetworkDataRec[] currentGoals) {
        this(currentGoals, NO_TIER_INDEX, false);
    }

    /**
     * Constructor
     *
     * @param currentGoals
     *            the NetworkDataRec array to be manipulated
     * @param enforceTierIndex
     *            the tier which will be forced at runtime
     * @param misconfiguredOnly
     *            only apply to misconfigured LGS
     */

    public NetworkDataRecGroup(NetworkDataRec[] currentGoals, int enforceTierIndex,
            boolean misconfiguredOnly) {
        super(currentGoals, enforceTierIndex, misconfiguredOnly);
    }

    /**
     * Creates A default Record Group for the required number of tiers. currentGoals
     * is a record per tier (plus one determined for the whole ServiceComponent itself which
     * is located at currentGoals[0])
     * @param srvcpxName The service component ID
     * @param tiersNumber the Number of tiers which comprise this ServiceComponent.
     * @return the requested NetworkDataRecGroup DataGroup filled with unSet
     *         (not valid) tier records
     */
    public static NetworkDataRecGroup getDefaultRecGroup(String srvcpxName, int tiersNumber) {
        // Slot 0 (WHOLE_SC_INDEX) holds the record for the whole ServiceComponent and slots
        // 1..tiersNumber hold one record per tier. For example, 3 tiers give 4 records, and 0
        // tiers give only the whole-ServiceComponent record.
        NetworkDataRec[] records = new NetworkDataRec[tiersNumber + 1]; // DataRec per tier +
        // Global
        // DataRec
        // for the
        // whole
        // Service
        // Component
        for (int index = 0; index <= tiersNumber; index++) {
            records[index] = NetworkDataRec.getInvalidDataRec(srvcpxName, index);
        }
        return new NetworkDataRecGroup(records);
    }

    /**
     * Used as a debugging aid.
     * @return the higher level toString
     */
    public String toString() {
        return super.toString();
    }

    /**
     * Calculates the set of LGSs whose network configuration has to be reapplied, by comparing
     * the WHOLE_SC record and the tier records of the old and new groups.
     *
     * @param oldGroup
     *            The old Property Group
     * @param newGroup
     *            The Property Group which already validated successfully
     * @return a Vector of LGS which will need to be re-configured
     */
    public static Vector calculateAffectedLgss(
            NetworkDataRecGroup oldGroup, NetworkDataRecGroup newGroup) {

        BasicDataRec[] oldRecs = oldGroup.currentGoals;
        BasicDataRec[] newRecs = newGroup.currentGoals;

        Vector affectedNames = new Vector();

        PrintLog.debug(" NetworkDataRecGroup.calculateAffectedLgss invoked with oldGroup="
                + oldGroup + " and newGroup= " + newGroup);

        // Reconfiguration for the WHOLE_SC is invoked when the WHOLE_SC record is different
        // from the previous one.
        if (!(((NetworkDataRec) newRecs[WHOLE_SC_INDEX]).equals((NetworkDataRec) oldRecs[WHOLE_SC_INDEX]))) {
            PrintLog.debug("Network config properties are different for WHOLE SC!");
            if (newRecs[WHOLE_SC_INDEX].recordIsDefined()) {
                PrintLog
                        .debug("NetworkDataRecGroup.calculateAffectedLgss at least one interface is defined for WHOLE_SC !");
                affectedNames = newRecs[WHOLE_SC_INDEX].getFlatLGSs();
            } else {
                PrintLog
                        .debug("NetworkDataRecGroup.calculateAffectedLgss NO interface is defined for WHOLE_SC! There will be no networking reconfiguration!!! ");

                // But still Tiered definitions can exist
                for (int index = 1; index < oldRecs.length; index++) {
                    if (((NetworkDataRec) newRecs[index]).recordIsDefined()) {
                        PrintLog.debug("Network goal is defined for tier " + index +
                                " therefore we add them in the affected set");
                        // Vector.addAll keeps duplicates, so an LGS listed in several tiers
                        // appears once per tier in the result.
                        affectedNames.addAll(newRecs[index].getFlatLGSs());
                    }
                }

            }
        }

        // WHOLE_SC configuration did not change, so we check for individual tiers
        else {
            for (int index = 1; index < oldRecs.length; index++) {
                if (!(((NetworkDataRec) newRecs[index]).equals((NetworkDataRec) oldRecs[index]))) {
                    PrintLog.debug("Network config properties are different for tier " + index);
                    // A tier whose new record is undefined adds nothing, so removing a tier's
                    // network goal triggers no reconfiguration for that tier.
                    if (newRecs[index].recordIsDefined()) {
                        PrintLog
                                .debug("NetworkDataRecGroup.calculateAffectedLgss at least one interface is defined for tier "
                                        + index);

                        affectedNames.addAll(newRecs[index].getFlatLGSs());

                    } else {
                        PrintLog
                                .debug("NetworkDataRecGroup.calculateAffectedLgss NO interface is defined for tier "
                                        + index + "! There will be no networking reconfiguration for this tier !!! ");

                    }
                }
            }
        }

        PrintLog.debug(" NetworkDataRecGroup.calculateAffectedLgss returns with " + SCUtils.printVector(affectedNames));

        // Empty when nothing relevant changed.
        return affectedNames;
    }

    /**
     * Check if the whole Network Property Group has been verified as correct. When a new group
     * is passed, only those LGSs which are marked for change in it are validated.
     *
     * @param targetZvmMoid
     *          The zVM instance to be used for configuring the SystemService IP settings
     * @param newGroup
     *            The group whose marked LGSs are to be validated, or null to validate all LGSs
     * @return an Empty String if all values are found OK, else returns a string with a
     *         diagnositic message for each LGS where there is a problem
     */
    public String validate(long targetZvmMoid, BasicDataRecGroup newGroup) {

        NetworkDataRec[] newGroupCurrents = null;

        StringBuffer networkStatus = new StringBuffer();

        // if no group is passed, every LGS of every valid goal is validated
        boolean validateAll = (newGroup == null);

        Object topKey = null;

        Vector newLgss = null;

        PrintLog.debug("NetworkDataRecGroup.validate(" + targetZvmMoid + " , newGroup=" + newGroup + ")");

        if (!validateAll) {
            // newGroupCurrents is indexed by goalIndex of this group, so newGroup must have at
            // least as many goals. The array returned by getCurrentGoals must have been created as
            // NetworkDataRec[], or this cast throws ClassCastException.
            newGroupCurrents = (NetworkDataRec[]) newGroup.getCurrentGoals();
        }

        for (int goalIndex = 0; goalIndex < currentGoals.length; goalIndex++) {
            PrintLog.debug("NetworkDataRecGroup.validate for " + currentGoals[goalIndex]);
            // Goals that are not VM-valid are skipped entirely and add nothing to the report.
            if (currentGoals[goalIndex].isVmValidGoal()) {
                PrintLog.debug("NetworkDataRecGroup.validate for goalIndex " +
                        goalIndex + " goal is VmValid");

                String goalGateway = ((NetworkDataRec) currentGoals[goalIndex]).getDefaultGateway();
                NetworkInterfaceDef[] netInterfaceDefs =
                        ((NetworkDataRec) currentGoals[goalIndex]).
                        getNetworkInterfaceDefs();
                Vector goalLGSs = currentGoals[goalIndex].getFlatLGSs();

                if (!validateAll) {
                    newLgss = newGroupCurrents[goalIndex].getFlatLGSs();
                }

                for (Enumeration enumeration = goalLGSs.elements(); enumeration.hasMoreElements();) {
                    LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration.nextElement();

                    // If validateAll == true, then the Vector newLgss is not used:
                    // the lgsIsMarkedForChange flag is simply calculated as false
                    // and is not used in the test that follows.
                    final boolean lgsIsMarkedForChange = !validateAll &&
                            nextLgs.findIfMarkedInVector(newLgss, MY_PROPERTY_ID);

                    PrintLog.debug("NetworkDataRecGroup.validate dealing now with lgs " + nextLgs);

                    String lgsDomainStatus;
                    // LGSs not marked for change in the new group are not validated again
                    if (!validateAll && !lgsIsMarkedForChange) {
                        PrintLog.debug("validateNetwork NOT invoked for LGS= " + nextLgs.getName() + " " +
                                validateAll + " " + nextLgs.getApplyProperties(MY_PROPERTY_ID));
                        lgsDomainStatus = null;
                    } else if (ProgressDescriptor.isCancelled()) {
                        // User may have requested a cancel, so we must respect that
                        String cancelNotice =
                                SCResource.getFString(
                                        "NetworkDataRecGroup._validation_for_",
                                        "Network validation for {0} was canceled by the user",
                                        nextLgs.getName());
                        // The loop does not stop after a cancel, so each remaining LGS that would
                        // be validated appends its own cancel notice.
                        ProgressDescriptor.notifyProgress(cancelNotice);
                        lgsDomainStatus = cancelNotice;
                    } else if (nextLgs.isOnLine()) {

                        // Open the overall progress step on the first validated guest
                        if (topKey == null) {
                            // Cancelled and off-line guests never reach this point. If no guest
                            // gets to validateNetwork, no overall step is opened, and none is
                            // closed at the end.
                            topKey = ProgressDescriptor.stepIn(
                                    SCResource.getString(
                                            "NetworkDataRecGroup.Validating_Network_configuration",
                                            "Validating network configuration"));
                        }
                        // This per-LGS step is closed with stepOut either after the status is
                        // known or in the SCException handler.
                        final Object key = ProgressDescriptor
                                .stepIn(SCResource.getFString("NetworkDataRecGroup._properties_for_",
                                        "Validating Network configuration properties for {0}",
                                        nextLgs.getName()));

                        try {
                            // The last argument is true only when a new group was passed, meaning
                            // only marked LGSs are being validated.
                            lgsDomainStatus = StubConfigurator.validateNetwork(targetZvmMoid, nextLgs
                                    .getMoid(), netInterfaceDefs, goalGateway, !validateAll);
                            PrintLog
                                    .debug("NetworkDataRecGroup.validate validateNetwork invoked for LGS= "
                                            + nextLgs.getName() + " returned status= " + lgsDomainStatus);

                            // We treat in the same way null and "" string being the output of
                            // validateNetwork
                            if (lgsDomainStatus != null && (lgsDomainStatus.trim().length() == 0)) {
                                lgsDomainStatus = null;
                            }

                            // A non-null status tags the LGS as failed for this property. A null
                            // status clears any earlier tag, so a passing revalidation removes an
                            // old error.
                            if (lgsDomainStatus != null) {
                                // Define error tag
                                nextLgs.setValidationStatus(MY_PROPERTY_ID, lgsDomainStatus, false);
                                // The leading newline and the LGS name make each guest's problems
                                // start on their own line in the combined report.
                                lgsDomainStatus =
                                        "\n"
                                                + SCResource
                                                        .getFString(
                                                                "NetworkDataRecGroup._failed_network_validation",
                                                                "{0} failed Network validation:",
                                                                nextLgs.getName()) + lgsDomainStatus;
                            } else {
                                nextLgs.resetValidationStatus(MY_PROPERTY_ID);
                            }

                            ProgressDescriptor.stepOut(key, lgsDomainStatus);
                        } catch (SCException e) {
                            PrintLog.error(e);
                            ProgressDescriptor.stepOut(key, e);

                            // On an SCException the LGS validation tag is left as it was; only the
                            // report receives the message.
                            lgsDomainStatus =
                                    "\n"
                                            + SCResource.getFString("NetworkDataRecGroup._validation_",
                                                    "{0} Network validation caught exception:", nextLgs
                                                            .getName()) + " " + e.getMessage();
                        }
                    } else {
                        // LinuxVM not ON-LINE
                        PrintLog
                                .debug("NetworkDataRecGroup.validate validation not performed since LGS OFFLINE LGS = "
                                        + nextLgs.getName());

                        String noValidation =
                                SCResource
                                        .getFString(
                                                "NetworkDataRecGroup.network_validation_for",
                                                "Network validation for {0} could not be invoked because the guest is off-line",
                                                nextLgs.getName());
                        // An off-line guest always adds a report line and leaves its validation
                        // tag unchanged.
                        lgsDomainStatus = "\n" + noValidation;

                    }
                    if (lgsDomainStatus != null) {
                        networkStatus.append(lgsDomainStatus);
                    }
                }
            } else {
                PrintLog.debug("NetworkDataRecGroup.validate for goalIndex " +
                        goalIndex + " goal is NOT Valid");
            }
        }
        // Close the overall progress step with the collected status
        if (topKey != null) {
            ProgressDescriptor.stepOut(topKey, networkStatus.toString());
        }
        PrintLog.debug(" NetworkDataRecGroup.validate returns " + networkStatus);

        // An empty string means either that every checked LGS passed or that none was checked;
        // callers cannot tell these apart.
        return networkStatus.toString();
    }

    /**
     * @see BasicDataRecGroup#getDomainPropertyName()
     */
    public String getDomainPropertyName() {
        return SCResource.getString("NetworkDataRecGroup.network", "Network");
    }

    /**
     * @see BasicDataRecGroup#getValidationOKString()
     */
    public String getValidationOKString() {
        // The fallback text contains backslash-n character pairs, not line breaks.
        return SCResource.getString("NetworkDataRecGroup.network_properties_were",
                "\\nNetwork properties were found consistent!\\n");
    }

    /**
     * @see BasicDataRecGroup#getValidationNotOKString()
     */
    public String getValidationNotOKString() {
        return SCResource.getString("NetworkDataRecGroup.network_properties", "Network properties validation report:");
    }

    /**
     * @see BasicDataRecGroup#getValidationImpossibleString()
     */
    public String getValidationImpossibleString() {
        return SCResource.getString("NetworkDataRecGroup.consistency_check_for",
                "Network consistency check could not be done!");
    }

}
