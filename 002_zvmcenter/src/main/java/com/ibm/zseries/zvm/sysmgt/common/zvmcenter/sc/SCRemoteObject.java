/*
 * Console-side proxy for one server complex: each method ending in RO packs its arguments into a
 * Command, sends it synchronously with a per-operation timeout, and on a zero return code replaces
 * the local SCRemoteObjectData with the data object returned as output parameter 0. On a nonzero
 * code that same output slot is read as a failure message, falling back to
 * SCRemoteObjects.getFailureStringFromRC, and every failure, thrown exceptions included, is
 * reported to the SCConfig frame instead of being thrown to the caller. The query methods read
 * tiers and properties from the cached data, most of them after calling the inherited
 * checkMOChanged. moChanged and invalidateCachedObject set the inherited moChanged flag that marks
 * the cache as stale.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInitializer;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInterface;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectData;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCConfig;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCDataModel;
import com.tivoli.twg.libs.Command;

import java.io.Serializable;
import java.util.Locale;

public class SCRemoteObject extends NFRemoteObject implements  SCRemoteObjectConst, Serializable, Cloneable
{
	/**
	 * Operation timeouts in minutes, each assigned once when the class loads from the named
	 * property with the quoted default. syncSendCommand turns them into milliseconds, so the
	 * default 1 becomes 60000 ms. Since these are static fields set at load time, changing a
	 * property afterwards does not change the value the loaded class uses.
	 */
	static int SIMPLE_OPERATION_TIMEOUT = ScProperties
.getPropertyAsInt("ZvmCenterSC.SimpleOperationTimeout", "1");//minutes
	static int ADD_LGS_TIMEOUT = ScProperties
.getPropertyAsInt("ZvmCenterSC.GuestAdditionTimeout", "30");//minutes
	static int CLONE_LGS_TIMEOUT = ScProperties
.getPropertyAsInt("ZvmCenterSC.GuestCloningTimeout", "30");//minutes
	static int REMOVE_CONTAINER_TIMEOUT = ScProperties
.getPropertyAsInt("ZvmCenterSC.ContainerRemovalTimeout", "2"); //minutes
	static int VALIDATE_VMRM_TIMEOUT = ScProperties
.getPropertyAsInt("ZvmCenterSC.VMRMValidationTimeout", "5"); //minutes
	static int VALIDATE_OTHERS_TIMEOUT = ScProperties
.getPropertyAsInt("ZvmCenterSC.OtherValidationTimeout", "10"); //minutes
	static int GET_TEMPLATES_TIMEOUT = ScProperties
			.getPropertyAsInt("ZvmCenterSC.GetTemplatesTimeout", "10"); //minutes
	static int GET_DISKS_TIMEOUT = ScProperties
			.getPropertyAsInt("ZvmCenterSC.GetDisksTimeout", "10"); //minutes
	static int NETWORK_OPERATION_TIMEOUT = ScProperties
			.getPropertyAsInt("ZvmCenterSC.NetworkGetSetTimeout", "10"); //minutes

	/**
	 * Label used only in syncSendCommand's log lines; the data constructor replaces the
	 * placeholder with getName(). Because the field is transient, serialization skips it, so a
	 * deserialized copy holds null here rather than the placeholder.
	 */
	private transient String debugName = " debugName not initialized! ";

	/**
	 * Made public so callers outside the package can copy the proxy; the copy is whatever the
	 * superclass's clone produces, which implementing Cloneable permits.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * This constructor only logs; the data comes from a later initData call, and debugName keeps
	 * its placeholder.
	 */
	public SCRemoteObject () throws NFObjectAPIException {
		PrintLog.debug("SCRemoteObject.restricted constructor invoked");
     }

/**
 * Initializes the object data from the given initializer.
 */
	public void initData(NFObjectAPIInitializer initializer) throws NFObjectAPIException {
		// Wraps the initializer in a new SCRemoteObjectData and installs it through the overriding
		// setObjectData, so this install is logged the same way as the refreshes done after each
		// command.
		PrintLog.debug("SCRemoteObject.initData invoked"
            + ": initializer's class is " + SCUtils.className(initializer));
		setObjectData(new SCRemoteObjectData(initializer));
    }

	/**
	 * The data goes to the superclass first, so getMOID and getName below already read it;
	 * debugName is taken from the name here.
	 */
	public SCRemoteObject (SCRemoteObjectData remoteObjectData) throws NFObjectAPIException {
		super(remoteObjectData);
		PrintLog.debug(" =8=8=8=8=8 SCRemoteObject with MOID=" + getMOID()
                       + "remoteObjectData=" + remoteObjectData);
		debugName = getName();
	}

	/**
	 * A failure in the inherited initialization is logged and swallowed, so callers of this method
	 * never receive NFObjectAPIException even though the signature declares it.
	 */
	public void initialize(NFObjectAPIInterface objectAPI) throws NFObjectAPIException {
		PrintLog.debug(" SCRemoteObject.initialize ... for ###<" + getSrvcpxName() + ">###");
		try {
			super.initialize(objectAPI);
		} catch(NFObjectAPIException ex) {
			PrintLog.debug("SCRemoteObject.initialize caught exception " + ex.getMessage());
		}
	}

	/**
	 * The locale goes out as the second input parameter of every command built in this class,
	 * right after the console-call counter.
	 */
	private Locale getConsoleLocale() {
		return SCRemoteObjects.getConsoleLocale();
	}

/**
 * @param dataModel  cannot be null; we're using this as the session ID.
 */
	public void clearStatusesRO(SCConfig configFrame, SCDataModel dataModel, ProgressDescriptor progressDes){

		// Asks the server to reset the complex's consistency statuses. This command carries no
		// properties, only the common counter, locale, MOID, progress descriptor and session name,
		// and it waits SIMPLE_OPERATION_TIMEOUT, one minute by default.
		PrintLog.debug("SCRemoteObject.clearStatusesRO invoked");
 		try {
			// Every command here starts with the PrintLog console-call counter value tagged with
			// the command name, then the locale, then the MOID (removeContainerRO puts a flag
			// before it); the session name from dataModel comes last except in cloneLGSRO.
			Command cmd = new Command(NFSRVCPX_CLEAR_STATUSES_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_CLEAR_STATUSES_CMD")));
			cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
			syncSendCommand(dataModel, cmd, SIMPLE_OPERATION_TIMEOUT,
SCResource.getString("SCRemoteObject.Internal_error_while",
"Internal error occured while resetting consistency statuses"));

			// Zero is the only success code; the string form of the code feeds only the error log.
			long rc = cmd.ReturnCode();
            String returnCode = Command.ReturnCodeToString(rc);

			// On success output parameter 0 is the updated data object; installing it replaces the
			// whole cached state, properties and tiers alike, so later reads see the reset
			// statuses.
			if (rc == 0L) {
                try {
					PrintLog.signalAnswerReceived();
                    NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
// The debug line casts to SCRemoteObjectData, so a returned object of another NFRemoteObjectData
// type throws here and lands in the catch below before anything is installed.
PrintLog.debug(">>><<< clearStatusesRO" + " newObjectData.properties is " + ( (SCRemoteObjectData)newObjectData).getProps());
        			this.setObjectData(newObjectData);
				} catch (Exception ex) {
					PrintLog.error("Remote Object", ex);
                	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject.Error_while_clearing",
"An error occured while clearing statuses"), ex);
				}
            } else {
				// On failure output parameter 0 should hold a message; if it is missing or is not
				// a String, the lookup or cast throws and the text is derived from the return code
				// instead.
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.clearStatusesRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				configFrame.operationFailureRC(
SCResource.getString("SCRemoteObject.Error_while_clearing",
"An error occured while clearing statuses"),
failureString);
			}
		} catch (Exception ex) {
			// Anything thrown while building or sending the command is reported through
			// operationFailureEX; this method never throws to its caller.
			PrintLog.error(" clearStatusesRO caught ", ex);
            	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject.Error_while_clearing",
"An error occured while clearing statuses"),
ex);
		}
	}

	/**
	 * Sends the proposed properties for one tier to be checked, together with
	 * SCRemoteObjects.getVersionToRunIn, and adopts the returned data on success. The cached
	 * properties are left alone until the answer arrives.
	 */
	public void validateVmrmRO(SCConfig configFrame, SCDataModel dataModel, SCProperties newProps, int theTier, ProgressDescriptor progressDes){
		PrintLog.debug("SCRemoteObject.validateVmrmRO invoked for tier " + theTier + " with newProps=" + newProps);

 		try {
			Command cmd = new Command(NFSRVCPX_VALIDATE_VMRM_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_VALIDATE_VMRM_CMD")));
			cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(newProps);
			cmd.AddObjectAsInputParm(new Integer(theTier));
			cmd.AddObjectAsInputParm(SCRemoteObjects.getVersionToRunIn());
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
			// VALIDATE_VMRM_TIMEOUT defaults to 5 minutes, which syncSendCommand passes to the
			// link as 300000 ms.
			syncSendCommand(dataModel, cmd, VALIDATE_VMRM_TIMEOUT,
SCResource.getString("SCRemoteObject.internal_error_unable_validate",
"An error occured while validating the VMRM server complex properties"));

			long rc = cmd.ReturnCode();
            String returnCode = Command.ReturnCodeToString(rc);

			if (rc == 0L) {
                try {
					PrintLog.signalAnswerReceived();
                    NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
PrintLog.debug(">>><<< validateVmrmRO" + " newObjectData.properties is " + ( (SCRemoteObjectData)newObjectData).getProps());
        			this.setObjectData(newObjectData);
				} catch (Exception ex) {
					PrintLog.error("Remote Object", ex);
                	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject.internal_error_unable_validate",
"An error occured while validating the VMRM server complex properties"), ex);
				}
            } else {
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.validateVmrmRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				configFrame.operationFailureRC(
SCResource.getString("SCRemoteObject.internal_error_unable_validate",
"An error occured while validating the VMRM server complex properties"),
failureString);
			}
		} catch (Exception ex) {
			PrintLog.error(" validateVmrmRO caught ", ex);
            	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject.internal_error_unable_validate",
"An error occured while validating the VMRM server complex properties"),
ex);
		}
	}

	/**
	 * Same exchange as validateVmrmRO but with no tier parameter and the longer
	 * VALIDATE_OTHERS_TIMEOUT, 10 minutes by default. Neither validate method calls checkMOChanged
	 * before sending the MOID, unlike the edit and membership commands.
	 */
	public void validateOthersRO(SCConfig configFrame, SCDataModel dataModel, SCProperties newProps, ProgressDescriptor progressDes){
		PrintLog.debug("validateOthersRO invoked with newProps=" + newProps);
 		try {
			Command cmd = new Command(NFSRVCPX_VALIDATE_OTHERS_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_VALIDATE_OTHERS_CMD")));
			cmd.AddObjectAsInputParm(getConsoleLocale());

			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(newProps);
			cmd.AddObjectAsInputParm(SCRemoteObjects.getVersionToRunIn());
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
			syncSendCommand(dataModel, cmd, VALIDATE_OTHERS_TIMEOUT,
SCResource.getString("SCRemoteObject.validate_the_server",
"An error occured while validating server complex properties"));

			long rc = cmd.ReturnCode();
            String returnCode = Command.ReturnCodeToString(rc);

			if (rc == 0L) {
                try {
					PrintLog.signalAnswerReceived();
                    NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
PrintLog.debug(">>><<< validateOthersRO" + " newObjectData.properties is " + ( (SCRemoteObjectData)newObjectData).getProps());
        			this.setObjectData(newObjectData);
				} catch (Exception ex) {
					PrintLog.error("Remote Object", ex);
                	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject.validate_the_server",
"An error occured while validating server complex properties"), ex);
				}
            } else {
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.validateOthersRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				configFrame.operationFailureRC(
SCResource.getString("SCRemoteObject.validate_the_server",
"An error occured while validating server complex properties"),
failureString);
			}
		} catch (Exception ex) {
			PrintLog.error(" validateOthersRO caught ", ex);
            	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject.validate_the_server",
"An error occured while validating server complex properties"),
ex);
		}
	}

	/**
	 * Applies a new set of properties; checkMOChanged runs first so the inherited staleness
	 * handling happens before the MOID is sent. affectedLgss only scales the wait and is not sent.
	 */
	public void editSrvcpxPropertiesRO(SCConfig scConfig, SCDataModel dataModel, SCProperties props, ProgressDescriptor progressDes, int affectedLgss) {
		try {
			checkMOChanged();
			Command cmd = new Command(NFSRVCPX_EDIT_SRVCPX_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_EDIT_SRVCPX_CMD")));
			cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(props);
			cmd.AddObjectAsInputParm(SCRemoteObjects.getVersionToRunIn());
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
PrintLog.debug("editSrvcpxPropertiesRO" + " with props=" + props.toString());
       		// With the default 30-minute guest timeout and affectedLgss of 3 the wait is 4 * 30 =
       		// 120 minutes, or 7200000 ms; an affectedLgss of 0 still allows one full period.
       		syncSendCommand(dataModel, cmd,
(affectedLgss+1)*ADD_LGS_TIMEOUT, // one guest-addition timeout per affected guest, plus one
SCResource.getString("SCRemoteObject._while_editing_properties",
"An error occured while editing server complex properties"));
			long rc = cmd.ReturnCode();
            String returnCode = Command.ReturnCodeToString(rc);

			if (rc == 0L) {
                try {
					PrintLog.signalAnswerReceived();
                    NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
PrintLog.debug(">>><<< editSrvcpxPropertiesRO" + " newObjectData.properties is " + ( (SCRemoteObjectData)newObjectData).getProps());
        			this.setObjectData(newObjectData);
				} catch (Exception ex) {
					PrintLog.error(" editSrvcpxPropertiesRO exception caught with RC == 0 ", ex);
                	scConfig.operationFailureEX(
SCResource.getString("SCRemoteObject._while_editing_properties",
"An error occured while editing server complex properties"), ex);
				}
			} else {
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.editSrvcpxPropertiesRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				scConfig.operationFailureRC(
SCResource.getString("SCRemoteObject._while_editing_properties",
"An error occured while editing server complex properties"),
failureString);
			}

		} catch (Exception ex) {
			// A failure thrown by checkMOChanged also lands here and is shown to the user as an
			// edit failure.
			PrintLog.error(" editSrvcpxPropertiesRO caught ", ex);
            	scConfig.operationFailureEX(
SCResource.getString("SCRemoteObject._while_editing_properties",
"An error occured while editing server complex properties"), ex);
		}
	}

	/**
	 * Compares against the moid field of the cached data directly; an exception from the staleness
	 * check propagates to the caller here rather than being logged.
	 */
	public boolean hasSameMoid(long moid) throws NFObjectAPIException {
		checkMOChanged();
		return remoteObjectData.moid == moid;
	}

	/**
	 * Callers get the properties held by the cached data, read after the staleness check, which
	 * may throw.
	 */
	public SCProperties getSrvcpxProps() throws NFObjectAPIException {
		checkMOChanged();
		return ((SCRemoteObjectData)remoteObjectData).getProps();
	}

	/**
	 * Changes only the cached properties: nothing is sent and no staleness check runs, so the next
	 * setObjectData with server data replaces the data object that holds this value.
	 */
	public void setSrvcpxProps(SCProperties newProps) {
		((SCRemoteObjectData)remoteObjectData).setProps(newProps);
	}

	/**
	 * Reads the zVM MOID from the cached properties without a staleness check; addElementRO and
	 * removeElementRO pass it to SCRemoteObjects.updateSrvcpxsAndFreeSet.
	 */
	public long getZvmMoid() {
		SCProperties props = ( (SCRemoteObjectData) remoteObjectData).getProps();
		return props.getZvmMoid();
	}

	public String getSrvcpxName() {
		return ((SCRemoteObjectData)remoteObjectData).getSrvcpxName();
	}

	/**
	 * Both overloads resolve a guest by its MOID, so a LinuxGuestSystem and its bare MOID yield
	 * the same tier; the lookup itself belongs to SCRemoteObjectData.
	 */
	public int whichTier(LinuxGuestSystem lgs) throws NFObjectAPIException {
		checkMOChanged();
		return ((SCRemoteObjectData)remoteObjectData).whichTier(lgs.getMoid());
	}

	public int whichTier(long lgsMoid) throws NFObjectAPIException {
		checkMOChanged();
		return ((SCRemoteObjectData)remoteObjectData).whichTier(lgsMoid);
	}

/**
*   @return -1 if this is not a cloning lgs of this server complex;
* else return the tier of the cloning lgs.
*/
	public int hasCloning(String cloningLgsName) {
		// Scans tiers in index order and returns the first index whose tier reports the name as
		// its cloning guest; with tiers 0 to 2 and a match only in tier 1 the result is 1. No
		// staleness check runs here.
		TierData tierDatas [] = ( (SCRemoteObjectData) remoteObjectData).getTierDataArray();
		TierData nextTierData;
		for (int j=0; j < tierDatas.length; j++) {
			nextTierData = tierDatas[j];
			if (nextTierData.isCloningLgs(cloningLgsName)) {
				PrintLog.debug("SCRemoteObject.hasCloning returns true for " + cloningLgsName);
				return j;
			}
		}
		PrintLog.debug("SCRemoteObject.hasCloning returns false for " + cloningLgsName);
		return -1;
	}

	/**
	* Actually searches through the tiers to see which LinuxGuestSystem it is.
	* Returns null if not there.
	*/
	public LinuxGuestSystem getLgs(String lgsName) {
		// Tiers are searched in index order and the first tier whose getMemberFromName finds the
		// name wins, so if two tiers held the same name only the lower-index member is returned.
		LinuxGuestSystem theLgs;
		TierData tierDatas [] = ( (SCRemoteObjectData) remoteObjectData).getTierDataArray();
		TierData nextTierData;
		for (int j=0; j < tierDatas.length; j++) {
			nextTierData = tierDatas[j];
			theLgs = nextTierData.getMemberFromName(lgsName);
			if (theLgs != null) {
PrintLog.debug("SCRemoteObjectData.getLgs(" + lgsName + " returns " + theLgs);
				return theLgs;
			}
		}
PrintLog.debug("SCRemoteObject.getLgs returns null!");
			return null;
	}

	/**
	* Actually searches through the tiers to see which LinuxGuestSystem it is.
	* Returns null if not there.
	*/
	public LinuxGuestSystem getLgs(long lgsMoid) {
		// Same search keyed by MOID through getMember; like the name variant it reads the cached
		// tiers without a staleness check.
		LinuxGuestSystem theLgs;
		TierData tierDatas [] = ( (SCRemoteObjectData) remoteObjectData).getTierDataArray();
		TierData nextTierData;
		for (int j=0; j < tierDatas.length; j++) {
			nextTierData = tierDatas[j];
			theLgs = nextTierData.getMember(lgsMoid);
			if (theLgs != null) {
PrintLog.debug("SCRemoteObjectData.getLgs(" + lgsMoid + " returns " + theLgs);
				return theLgs;
			}
		}
PrintLog.debug("SCRemoteObject.getLgs returns null!");
		return null;
	}

	/**
	 * Keeps the longest per-tier result and skips tiers that return null. The comparison is
	 * strictly greater, so on equal lengths the lower tier's string stays. With no tiers, or only
	 * null results, the answer is the empty string, never null.
	 */
	public String getLongestIncludedString() {
		TierData tierDatas [] = ( (SCRemoteObjectData) remoteObjectData).getTierDataArray();
		String longests; //longest in the current tier
		String longest = "";
		TierData nextTierData;
		for (int j=0; j < tierDatas.length; j++) {
			nextTierData = tierDatas[j];
			longests = nextTierData.getLongestIncludedString();
			if (longests != null) {
				if (longests.length() > longest.length()) {
					longest = longests;
PrintLog.debug("SCRemoteObject.getLongestIncludedString longest is now " + longest);
				}
			}
		}
		return longest;
	}

	/**
	 * Returns the cached tier array after the staleness check; cloneLGSRO indexes it with the
	 * caller's tier for its log line.
	 */
	public TierData[] getTierDataArray() throws NFObjectAPIException {
		checkMOChanged();
		return ( (SCRemoteObjectData) remoteObjectData).getTierDataArray();
	}

    /**
     * A failing staleness check is only logged, so the answer then comes from whatever data is
     * cached; populated means a total population above zero.
     */
    public boolean isPopulated(){
		try {
			checkMOChanged();
		} catch(NFObjectAPIException ex) {
			PrintLog.error(ex);
		}
		SCProperties props = ( (SCRemoteObjectData) remoteObjectData).getProps();
		return ((props.totalSCPopulation() > 0));
	}

	/**
	 * An empty complex answers false without looking at tiers; otherwise the scan returns true at
	 * the first tier that reports at least one status, and false when none does.
	 */
	public boolean atLeastOneStatusExists(){
		try {
			checkMOChanged();
		} catch(NFObjectAPIException ex) {
			PrintLog.error(ex);
		}
		SCProperties props = ( (SCRemoteObjectData) remoteObjectData).getProps();
		if (props.totalSCPopulation() > 0) {
			TierData[] tierDatas = ( (SCRemoteObjectData) remoteObjectData).getTierDataArray();
			for (int j = 0; j < tierDatas.length; j ++) {
				TierData nextTierData = tierDatas[j];
				if (nextTierData.hasOneStatusAtLeast()) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

    /**
     * Zero population short-circuits to false, so goals defined on an empty complex never count;
     * otherwise the properties decide.
     */
    public boolean hasAnyValidableGoal(){
		try {
			checkMOChanged();
		} catch(NFObjectAPIException ex) {
			PrintLog.error(ex);
		}
		SCProperties props = ( (SCRemoteObjectData) remoteObjectData).getProps();
		if  (props.totalSCPopulation() > 0) {
			return props.hasAnyValidableGoal();
		} else {
			return false;
		}
	}

	/**
	 * initData and the success branch of every method in this class that sends a command pass
	 * through this override, so its log lines trace each replacement of the cached data before the
	 * superclass installs it.
	 */
	public void setObjectData(NFRemoteObjectData remObjectData) {
		PrintLog.debug("SCRemoteObject.setObjectData");

		PrintLog.debug(" >>><<< SCRemoteObject.setObjectData " + remObjectData);
		super.setObjectData(remObjectData);
	}

	/**
	 * Adds the given guest to the given tier, waiting up to ADD_LGS_TIMEOUT, 30 minutes by
	 * default.
	 */
	public void addElementRO(SCConfig configFrame, SCDataModel dataModel, LinuxGuestSystem addedLvg, int tier, ProgressDescriptor progressDes){
    PrintLog.debug("SrvcpxRemoteObject: addElement(" + addedLvg + ", " + tier);
	try {
			checkMOChanged();
			Command cmd = new Command(NFSRVCPX_ADD_ELEMENT_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_ADD_ELEMENT_CMD ")));
			cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(addedLvg);
			cmd.AddObjectAsInputParm(new Integer(tier));
			cmd.AddObjectAsInputParm(SCRemoteObjects.getVersionToRunIn());
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
       		syncSendCommand(dataModel, cmd, ADD_LGS_TIMEOUT,
SCResource.getString("SCRemoteObject._while_adding_a",
"An error occured while adding a guest"));
			long rc = cmd.ReturnCode();
            String returnCode = Command.ReturnCodeToString(rc);

	        if (rc == 0L) {
				PrintLog.debug("SrvcpxRemoteObject: Success");
				try {
					// updateSrvcpxsAndFreeSet runs with getZvmMoid() read from the data cached
					// before this command, because the new data is installed only afterwards. If
					// this call throws, the returned data is never installed and the catch reports
					// a failure, so keep it inside this try.
					SCRemoteObjects.updateSrvcpxsAndFreeSet(configFrame, dataModel, getZvmMoid());
					PrintLog.signalAnswerReceived();
					NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
    				setObjectData(newObjectData);
				} catch (Exception ex) {
					PrintLog.error("Remote Object", ex);
                	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_adding_a",
"An error occured while adding a guest"), ex);
				}
			} else {
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.addElementRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				configFrame.operationFailureRC(
SCResource.getString("SCRemoteObject._while_adding_a",
"An error occured while adding a guest"),
failureString);
			}
		} catch (Exception ex) {
			PrintLog.error("SCRemoteObject.addElement()", ex);
			configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_adding_a",
"An error occured while adding a guest"), ex);
		}
	}

	public String getDebugName() {
		return debugName;
	}

   /**
     * Synchronously sends the command cmd with a timeout of t min.
     * @return true if some problem occured while sending the command;
     * false otherwise.
	 */
	boolean syncSendCommand(SCDataModel dataModel, Command cmd, int t, String sRCFail){
		PrintLog.debug("SCRemoteObject.syncSendCommand about to"
                       + " synchronously send command with command code " +
cmd.CommandCode() + " ...");
		// For example t = 30 gives 30 * 60 * 1000 = 1800000 ms. The int product stays in range up
		// to about 35791 minutes, and t = 0 passes a zero timeout to the link.
		int timeTimeOut = t * 60 * 1000; //from minutes to milliseconds
		// The timeout applies only to this send and is then set to 120000 ms, two minutes,
		// whatever the link held before, so every command here leaves the link at that fixed
		// value.
		nfs.Link().setTimeOut(timeTimeOut);
		boolean noImmediateProblemOccured = nfs.Link().sendCommand(cmd);
		nfs.Link().setTimeOut(120*1000);

		// A false result from sendCommand becomes true here, matching the inverted meaning
		// documented above.
		if (! noImmediateProblemOccured) {
PrintLog.debug("SCRemoteObject.syncSendCommand " + getDebugName() +
" some problem occured while trying to send command with code " +
cmd.CommandCode());
			return true;
		} else {
PrintLog.debug("SCRemoteObject.syncSendCommand " + getDebugName());
			return false;
		}
	}

	/**
	 * Removes the container identified by lgszVMuid within zvmMoid from the given tier.
	 * destroyFromZvm travels as the third parameter, before this object's MOID, which differs from
	 * the order the other commands use.
	 */
	public void removeContainerRO(SCConfig configFrame, SCDataModel dataModel, long zvmMoid, String lgszVMuid, int tier, ProgressDescriptor progressDes, boolean destroyFromZvm){
	PrintLog.debug("SrvcpxRemoteObject: removeContainerRO(" + lgszVMuid);
	try {
			checkMOChanged();
			Command cmd = new Command(NFSRVCPX_REMOVE_CONTAINER_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_REMOVE_CONTAINER_CMD ")));
			cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Boolean(destroyFromZvm));
			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(new Long(zvmMoid));
			cmd.AddObjectAsInputParm(lgszVMuid);
			cmd.AddObjectAsInputParm(new Integer(tier));
			cmd.AddObjectAsInputParm(SCRemoteObjects.getVersionToRunIn());
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
       		// REMOVE_CONTAINER_TIMEOUT defaults to two minutes. Unlike removeElementRO, success
       		// here does not refresh the complexes and free set through SCRemoteObjects; only the
       		// returned data is installed.
       		syncSendCommand(dataModel, cmd, REMOVE_CONTAINER_TIMEOUT,
SCResource.getString("SCRemoteObject._while_removing_container",
"An error occured while removing a virtual server"));
			long rc = cmd.ReturnCode();
            String returnCode = Command.ReturnCodeToString(rc);

	        if (rc == 0L) {
				PrintLog.debug("SrvcpxRemoteObject: Success");
				try {
					PrintLog.signalAnswerReceived();
					NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
    				setObjectData(newObjectData);
				} catch (Exception ex) {
					PrintLog.error("Remote Object", ex);
                	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_removing_container",
"An error occured while removing a virtual server"), ex);
				}
			} else {
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.removeContainerRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				configFrame.operationFailureRC(
SCResource.getString("SCRemoteObject._while_removing_container",
"An error occured while removing a virtual server"),
failureString);
			}
		} catch (Exception ex) {
			PrintLog.error("SCRemoteObject.removeContainerRO()", ex);
			configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_removing_container",
"An error occured while removing a virtual server"), ex);
		}
	}

	public void cloneLGSRO (
		SCConfig configFrame,
		SCDataModel dataModel,
		long zvmMoid,
		NameDescriptionAndInstanceNameSet sysNdi,
		NameDescriptionAndInstanceNameSet containerNdi,
		ZVMDiskPoolInformation selectedDiskPool,
		int tier,
		NetworkInterfaceDef[] validNetworkDefs,
		String confGateway,
		ProgressDescriptor progressDes,
		int nclones) {
	// Sends a cloning request for nclones guests in the given tier, built from the name sets, disk
	// pool, network definitions and gateway. nclones is the last parameter, placed after the
	// session name.
	PrintLog.debug("SrvcpxRemoteObject: cloneLGSRO(" + sysNdi + ", " + containerNdi);
	try {
			checkMOChanged();
			Command cmd = new Command(NFSRVCPX_CLONE_LGS_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_CLONE_LGS_CMD ")));
			cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(new Long(zvmMoid));
			cmd.AddObjectAsInputParm(sysNdi);
			cmd.AddObjectAsInputParm(containerNdi);
			cmd.AddObjectAsInputParm(selectedDiskPool);
			cmd.AddObjectAsInputParm(new Integer(tier));
			cmd.AddObjectAsInputParm(SCRemoteObjects.getVersionToRunIn());
			cmd.AddObjectAsInputParm(validNetworkDefs); //pass the valid network device data
			cmd.AddObjectAsInputParm(confGateway);
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
			cmd.AddObjectAsInputParm(new Integer(nclones));
       		// The wait scales with the count: nclones of 3 at the 30-minute default gives 90
       		// minutes, 5400000 ms on the link, and nclones of 0 gives a zero timeout.
       		syncSendCommand(dataModel, cmd, CLONE_LGS_TIMEOUT * nclones,
SCResource.getString("SCRemoteObject._while_cloning_a",
"An error occured while cloning a new guest"));

			long rc = cmd.ReturnCode();
	        String returnCode = Command.ReturnCodeToString(rc);

	        if (rc == 0L) {
				PrintLog.debug("SrvcpxRemoteObject: Success");
				try {
					PrintLog.signalAnswerReceived();
					NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
    				setObjectData(newObjectData);
// The log line indexes the refreshed tier array, so tier must be a valid index. If it throws, the
// new data is already installed but the catch still reports a failure.
PrintLog.debug("SCRemoteObject.cloneLGSRO after operation we have tierData[" + tier +"]= " + getTierDataArray()[tier]);
				} catch (Exception ex) {
					PrintLog.error("Remote Object", ex);
                	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_cloning_a",
"Error in the cloning process"), ex);
				}
			} else {
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.cloneLGSRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				configFrame.operationFailureRC(
SCResource.getString("SCRemoteObject._while_cloning_a",
"Error in the cloning process"),
failureString);
			}
		} catch (Exception ex) {
			PrintLog.error("SCRemoteObject.addElement()", ex);
			configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_cloning_a",
"Error in the cloning process"), ex);
		}
	}

/**
 * Takes the given guest out of the complex; no tier parameter is sent. It reuses ADD_LGS_TIMEOUT
 * and, like addElementRO, refreshes the complexes and free set before installing the answer, so a
 * failure there also skips the install.
 */
public void removeElementRO(SCConfig configFrame, SCDataModel dataModel, LinuxGuestSystem removedLgs, ProgressDescriptor progressDes){
	try {
			checkMOChanged();
			Command cmd = new Command(NFSRVCPX_REMOVE_ELEMENT_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_REMOVE_ELEMENT_CMD ")));
			cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Long(getMOID()));
			cmd.AddObjectAsInputParm(removedLgs);
			cmd.AddObjectAsInputParm(SCRemoteObjects.getVersionToRunIn());
			cmd.AddObjectAsInputParm(progressDes);
			cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
       		syncSendCommand(dataModel, cmd, ADD_LGS_TIMEOUT,
SCResource.getString("SCRemoteObject._while_removing_a",
"An error occured while removing a guest"));
			long rc = cmd.ReturnCode();
            String returnCode = Command.ReturnCodeToString(rc);

			if (rc == 0L) {
				try {
					SCRemoteObjects.updateSrvcpxsAndFreeSet(configFrame, dataModel, getZvmMoid());
					PrintLog.signalAnswerReceived();
					NFRemoteObjectData newObjectData = (NFRemoteObjectData) cmd.GetObjectFromOutputParm(0);
    				setObjectData(newObjectData);
				} catch (Exception ex) {
					PrintLog.error("Remote Object", ex);
                	configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_removing_a",
"An error occured while removing a guest"), ex);
				}
			} else {
				String failureString;
				try {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
				} catch (Exception ex) {
	            	failureString = SCRemoteObjects.getFailureStringFromRC(rc);
				}
				PrintLog.error("SCRemoteObject.removeElementRO -> Internal"
                               + " error rc is " + returnCode + " failure String =" + failureString);
				configFrame.operationFailureRC(
SCResource.getString( "SCRemoteObject._while_removing_a",
"An error occured while removing a guest"),
failureString);
			}
		} catch (Exception ex) {
			PrintLog.error("SCRemoteObject.removeMember()", ex);
			configFrame.operationFailureEX(
SCResource.getString("SCRemoteObject._while_removing_a",
"An error occured while removing a guest"), ex);
		}
	}

	public String toString() {
		return " *** SCRemoteObject with MOID=" + getMOID() + " remoteObjectData is " + remoteObjectData;
	}

	/**
	 * Invoked when the Remote Object's corresponding MO on the mgmt server changes.
	 */
	public synchronized void moChanged(long moid, int reason) {
		// Called with a moid: the object registered for that moid is looked up, and a failed
		// lookup or anything other than an SCRemoteObject is ignored. Reason 6 is the only code
		// given its own text, and that text is used only in the log.
		String s = null;
		NFRemoteObject ro;
		try {
			ro = NFRemoteObjects.getRemoteObject(moid);
		} catch (NFObjectAPIException ex) {
			PrintLog.error(ex);
			return;
		}
		if (! (ro instanceof SCRemoteObject)) {
			PrintLog.debug("SCRemoteObjet.moChanged invoked for moid " + moid + " reason=" + reason + " but this is not s SC object!");
			return;
		} else {

			switch (reason) {
				case 6:
					s = "Server Complex attributes were changed at server!";
					break;
				default: s = "Unknown reason ID " + reason;
				}

			String name = null;
			try {
				name = getName();
			} catch (Exception ex) {}

			PrintLog.debug("SCRemoteObjet.moChanged called"
                           + " for SC: " + name + " reason is: " + s);
			// The flag set is this instance's, the one receiving the callback; ro serves only to
			// filter by type.
			moChanged = true;
		 }
	 }

  /**
    * Call this method to invalidate the remote object. The remote
    * object will be refreshed on first access following an
    * invalidation.
    *
    */
    public void invalidateCachedObject() {
		// Only the flag is set, without synchronization and without contacting the server; a
		// failure to read the name for the log does not stop the invalidation.
		try {
			PrintLog.debug("SCRemoteObjet.invalidateCachedObject invoked for " + getName());
		} catch(Exception ex) {
			PrintLog.error(ex);
		}
         moChanged = true;
     }

    /**
     *
     * A call back method that is called when the underlying MO of this object changes state.
     */
    public synchronized void moStateChange(long moid, int oldState, int newState) {
		// Logs and defers to the superclass. This method, moChanged and moDestroyed are
		// synchronized on this instance, so none of them runs at the same time as another on one
		// object.
		PrintLog.debug("SCRemoteObject.moStateChange(" + moid + " ," + oldState + " ," + newState + ")");
		super.moStateChange(moid, oldState, newState);
	}

    /**
     * A call back that is called when the underlying MO of the object is destroyed.
     *
     */
    public synchronized void moDestroyed(long moid) {
		// Adds only a log line; all handling of the destroyed object is the inherited one.
		PrintLog.debug("SCRemoteObject.moDestroyed(" + moid + ")");
		super.moDestroyed(moid);
	}
}
