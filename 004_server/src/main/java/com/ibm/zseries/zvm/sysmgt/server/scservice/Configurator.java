/*
 * Applies and checks configuration for z/VM guests: VMRM workload goals, minidisk attachments,
 * guest network interfaces, and whole virtual servers built from an install image. Requests to
 * z/VM go through MAPInvoker and requests to the Linux guest go through AgentInvoker. Each step is
 * opened, completed or failed on ProgressDescriptor, so the user sees both the outcome and its
 * details. The update methods first query the current state, compare it with the requested state
 * and change only what differs; the validate methods run the same comparisons and return a text
 * report, or null when nothing differs. The one shared state is the static VMRM configuration
 * cache, which validateVMRMGoal fills and updateVMRMGoals reads or drops, so validating before
 * updating saves one z/VM query. IP addresses are taken from the occupied-IP pools of the z/VM
 * network connections, and every failure path hands back the addresses taken so far.
 */
package com.ibm.zseries.zvm.sysmgt.server.scservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NewNetworkPorts;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.ParameterException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Flatteners;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.FormatException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Formatter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterface;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PMTableData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SrvcpxExtensionFileReader;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmCbCInstallImage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainer;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.ConnectionsUtils;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.libs.TWGEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Configurator implements the configuration of VMRM, minidisks and network through MAPInvoker (z/VM) and
 * AgentInvoker (Linux). Each step is reported through ProgressDescriptor: the current configuration is queried
 * and the changes are applied to z/VM and/or Linux.
 */
public class Configurator {
	/**
	 * The base hexadecimal address for zVM network interfaces.
	 */
	static final int BASE_VDEV_FOR_ZVM_NETWORK_INTERFACES = 0x1F00; // 7936
	/**
	 * Directory that executeScript resolves relative script names against. It is computed once, at
	 * class load, as the data directory followed by the platform file separator.
	 */
	public final static String LOCAL_SCRIPTS_PATH = new StringBuffer().append(TWGEnvironment.getDataDirectory())
			.append(File.separator).toString();
	/**
	 * Prefix of every VMRM statement name this code owns. A goal named WEB becomes D4ZWEB, and
	 * statements without the prefix are left untouched by updates and ignored by validation.
	 */
	private static final String SC_VMRM_PREFIX = "D4Z";

	/**
	 * Shared by all callers and keyed by the z/VM moid as a Long. validateVMRMGoal stores the text
	 * it queried, and updateVMRMGoals reads it when useCache is set and then removes it, so each
	 * cached copy serves at most one update.
	 */
	private static Hashtable vmrmConfigCache = new Hashtable(); // Cached values (Long -> String) of zVM Moids and the
	// VMRM configs

	private static final String DELIM = "================================================================================";

	/**
	 * Updates the z/VM VMRM configuration.
	 * 
	 * @param long
	 *              : zVMSys moid.
	 * @param VmrmDataRec[]
	 *              goals the combined goals to be configured. getIntCpu(), getIntDasd() and getIntImportance() values
	 *              are put into the VMRM statements.
	 * @see VMRMConfig#queryConfig().
	 * @see VMRMConfig#updateConfig(StringBuffer).
	 */
	public static void updateVMRMGoals(CommonCommandData ccd, long zVMMoid, VmrmDataRec[] goals, boolean useCache)
			throws MAPException {
		// Only logs the request; each goal is printed through its own toString.
		PrintLog.debug("updateVMRMGoals invoked on zVMMoid " + zVMMoid + " with following goals: ");
		for (int i = 0; i < goals.length; i++) {
			PrintLog.debug(" goals[" + i + "]=" + goals[i]);
		}

		Object msgKey = null;
		VMRMConfig vmrmConfig = null;
		// When the extension file bypasses VMRM, the configuration is read and written through
		// VMRMConfig instead of MAPInvoker, and no progress step is opened for the query.
		if (SrvcpxExtensionFileReader.bypassFunctionality("VMRM")) {
			vmrmConfig = new VMRMConfig();
		}

		// Query the VMRM configuration from zVM
		String vmrmConfigText = (String) vmrmConfigCache.get(new Long(zVMMoid));
		// A cached text is used only when useCache is set. Otherwise, or on a cache miss, the
		// configuration is queried again, so a false useCache never sees text stored by an earlier
		// validation.
		if ((vmrmConfigText == null) || !useCache) { // We need to actually query it, either because there isn't one in the cache or
			// the cache is not to be used
			if (vmrmConfig != null) { // Test
				try {
					vmrmConfigText = vmrmConfig.queryConfig();
				} catch (FileNotFoundException e) {
					PrintLog.error(e);
					throw new MAPException(e.toString());
				}
			} else {
				try {
					msgKey = ProgressDescriptor.start(SCResource.getString("Configurator.Retrieving_current_VMRM",
							"Retrieving the current VMRM configuration "));

					// On failure the open progress step is failed and the MAPException propagates;
					// the z/VM configuration is unchanged because nothing has been written yet.
					vmrmConfigText = MAPInvoker.getVMRMConfiguration(ccd, zVMMoid);
					ProgressDescriptor.complete(msgKey, makeDetails(SCResource.getString(
							"Configurator.Current_VMRM_Configuration", "The current VMRM configuration:"), vmrmConfigText));
				} catch (MAPException e) {
					ProgressDescriptor.fail(msgKey, e);
					throw e;
				}
			}
		}
		// The entry is dropped whether or not it was used, because the text is about to be
		// replaced and a later validation must query the new state.
		vmrmConfigCache.remove(new Long(zVMMoid)); // the configuration is going to change

		// Keep the current statements, except those of the goals being set (prefix SC_VMRM_PREFIX +
		// goal.getGoalName()).
		StringBuffer buf = new StringBuffer(vmrmConfigText.length());
		// CR and LF are both delimiters and empty tokens are skipped, so CRLF endings and blank
		// lines disappear from the rewritten configuration.
		StringTokenizer stLines = new StringTokenizer(vmrmConfigText, "\n\r");

		while (stLines.hasMoreTokens()) {
			String line = stLines.nextToken();
			PrintLog.debug("OB01 got line >" + line + "<");
			// Lines are trimmed before being kept, so kept lines lose any leading indentation in
			// the new text.
			line = line.trim();
			PrintLog.debug("OB01 trimed line >" + line + "<");
			boolean skip = false;
			StringTokenizer st = new StringTokenizer(line);

			if (st.hasMoreTokens()) {
				String key = st.nextToken();

				// Only WORKLOAD, GOAL and MANAGE statements that carry a name can be removed;
				// comments and other statements fall through and are kept.
				if (("WORKLOAD".equalsIgnoreCase(key) || "GOAL".equalsIgnoreCase(key) || "MANAGE".equalsIgnoreCase(key))
						&& st.hasMoreTokens()) {
					String name = st.nextToken();

					for (int i = 0; i < goals.length; i++) {
						// Every goal in the array is compared, valid or not. Statements of an
						// invalid goal are therefore removed here and not re-added below, which is
						// how a goal gets deleted. Names compare case-insensitively, so d4zweb
						// matches D4ZWEB.
						String v_name = SC_VMRM_PREFIX + goals[i].getGoalName();

						if (v_name.equalsIgnoreCase(name)) {
							skip = true; // We are changing (or even deleting) this goal, so don't conserve it
						}
					}
				}
			}

			// Kept lines stay in their original order, and the new statements are appended after
			// all of them.
			if (!skip) {
				buf.append(line + "\n");
			}
		}

		// Add new VMRM goals, at the end.
		for (int i = 0; i < goals.length; i++) {
			// Invalid goals were already stripped above and are simply not written back.
			if (goals[i].isVmValidGoal()) {
				String name = SC_VMRM_PREFIX + goals[i].getGoalName();
				// For goal WEB with users U1 and U2 this produces WORKLOAD D4ZWEB USER U1 U2. A
				// space is written only between user IDs, so no trailing blank comes before the
				// newline.
				buf.append("WORKLOAD " + name + " USER ");

				for (int j = 0; j < goals[i].getUsersIDs().length; j++) {
					buf.append(goals[i].getUsersIDs()[j]);   // username
					if (j != (goals[i].getUsersIDs().length-1))
						buf.append(" ");
				}
				buf.append("\n");

				// The CPU and DASD clauses are each written only when active, e.g. GOAL D4ZWEB
				// VELOCITY CPU 50 DASD 30, or just GOAL D4ZWEB VELOCITY when neither is active.
				buf.append("GOAL " + name + " VELOCITY");

				if (goals[i].cpuGoalIsActive()) {
					buf.append(" CPU " + goals[i].getIntCpu());
				}
				if (goals[i].dasdGoalIsActive()) {
					buf.append(" DASD " + goals[i].getIntDasd());
				}

				buf.append("\n");
				// The MANAGE statement ties the workload to the goal of the same name, e.g. MANAGE
				// D4ZWEB GOAL D4ZWEB IMPORTANCE 5, which is the exact shape validateVMRMGoal
				// checks for.
				buf.append("MANAGE " + name + " GOAL " + name + " IMPORTANCE " + goals[i].getIntImportance() + "\n");
			}
		}

		// Set the configuration into zVM.
		if (vmrmConfig != null) {
			// Any failure of the bypass path is wrapped in a MAPException, so callers see one
			// exception type for both paths.
			try {
				ProgressDescriptor.notifyProgress("UnitTest VMRM: Applying configuration (UT only string)");
				vmrmConfig.updateConfig(buf);
			} catch (Exception e) {
				PrintLog.error(e);
				throw new MAPException(e.toString());
			}
		} else {
			try {
				// The whole rebuilt text replaces the configuration in a single call, not
				// statement by statement.
				MAPInvoker.setVMRMConfiguration(ccd, zVMMoid, buf.toString());
			} catch (MAPException e) {
				// The write has no open progress step of its own, so a failure is reported as a
				// standalone notification before being rethrown.
				notifyException(SCResource.getString("Configurator.Applying_VMRM_configuration",
						"Applying VMRM configuration"), e);
				throw e;
			}
		}
	}

	/**
	 * Validates the z/VM VMRM configuration. It queries the configuration, extracts the properties for the goal and then
	 * compares them with the provided ones.
	 * 
	 * @param long
	 *              : zVMSys moid.
	 * @param VmrmDataRec
	 *              singleGoal the goal to be checked. isVmValidGoal(), getIntCpu(), getIntDasd() and getIntImportance()
	 *              are compared with the VMRM statements.
	 * @return the validation failures, or null if there are none
	 * @see VMRMConfig#queryConfig().
	 */
	public static String validateVMRMGoal(CommonCommandData ccd, long zVMMoid, VmrmDataRec singleGoal)
			throws MAPException {
		// Reports problems for this one goal only; other goals and foreign statements in the
		// configuration are never examined.
		PrintLog.debug("Configurator.validateVMRMGoal invoked on zVMMoid " + zVMMoid + " with following goal: ");
		PrintLog.debug(" singleGoal =" + singleGoal);

		Object msgKey = null;
		VMRMConfig vmrmConfig = null;
		// In bypass mode the method first sleeps for the configured number of seconds. An
		// exception from reading that setting or from the sleep is ignored, and validation
		// continues.
		if (SrvcpxExtensionFileReader.bypassFunctionality("VMRM")) {
			vmrmConfig = new VMRMConfig();
			try {
				int sleepTime = SrvcpxExtensionFileReader.getSleeepSeconds();
				Thread.sleep(1000 * sleepTime);
			} catch (Exception ee) {
				// do nothing
			}
		}

		// Query the VMRM configuration from zVM
		String vmrmConfigText = null;
		// Unlike updateVMRMGoals, this always queries z/VM or VMRMConfig and never reads the
		// cache; it only writes to it afterwards.
		if (vmrmConfig != null) {
			try {
				vmrmConfigText = vmrmConfig.queryConfig();
			} catch (FileNotFoundException e) {
				PrintLog.error(e);
				throw new MAPException(e.toString());
			}
		} else {
			try {
				msgKey = ProgressDescriptor.start(SCResource.getString("Configurator.Retrieving_current_VMRM",
						"Retrieving the current VMRM configuration "));

				vmrmConfigText = MAPInvoker.getVMRMConfiguration(ccd, zVMMoid);
				ProgressDescriptor.complete(msgKey, makeDetails(SCResource.getString(
						"Configurator.Current_VMRM_Configuration", "The current VMRM configuration:"), vmrmConfigText));
			} catch (MAPException e) {
				ProgressDescriptor.fail(msgKey, e);
				throw e;
			}
		}
		// Cache the getVMRMConfiguration() response, so that updateVMRMGoals can reuse it until it is removed from
		// the cache. Every new query for a zVMSys Moid overwrites the existing one, if any.
		vmrmConfigCache.put(new Long(zVMMoid), vmrmConfigText);

		// Collects each finding as its own line; the method's result is derived from it at the
		// end.
		StringBuffer msg = new StringBuffer();

		// Only the statements whose name is SC_VMRM_PREFIX + goal.getGoalName() are checked.
		String name = new StringBuffer().append(SC_VMRM_PREFIX).append(singleGoal.getGoalName()).toString();
		// Record which of the three statements were seen for the goal's name, so the missing ones
		// can be reported after the scan.
		boolean workload = false;
		boolean goal = false;
		boolean manage = false;

		StringTokenizer stLines = new StringTokenizer(vmrmConfigText, "\n\r");

		while (stLines.hasMoreTokens()) {
			String line = stLines.nextToken();
			// Comment markers are checked on the untrimmed line, so an indented comment is not
			// skipped here. It is still ignored unless its second token equals the goal name.
			if (line.startsWith("*") || line.startsWith(";") || line.startsWith("/*")) {
				continue; // skip comments
			}

			StringTokenizer st = new StringTokenizer(line);

			if (!st.hasMoreTokens()) {
				continue;
			}

			String key = st.nextToken();

			// A statement needs at least a keyword and a name token to be considered.
			if (!st.hasMoreTokens()) {
				continue;
			}

			String v_name = st.nextToken();

			// Only statements named with the prefix plus this goal's name are examined, compared
			// case-insensitively.
			if (!v_name.equalsIgnoreCase(name)) {
				continue;
			}

			// A goal that is not valid (i.e. removed) must not have any statements left.
			if (!singleGoal.isVmValidGoal()) {
				// For a removed goal, each remaining WORKLOAD, GOAL or MANAGE statement with its
				// name is reported as its own Unexpected line, and the scan continues.
				if ("WORKLOAD".equalsIgnoreCase(key) || "GOAL".equalsIgnoreCase(key)
						|| "MANAGE".equalsIgnoreCase(key)) {
					msg.append(SCResource.getString("Configurator.unexpected_", "Unexpected: ")).append(line)
							.append("\n");
				}
				continue;
			}

			// Now we are indeed validating a new goal for this zVM.
			if ("WORKLOAD".equalsIgnoreCase(key)) { // workload exists
				workload = true;

				// The tokens must be USER followed by at least one user ID. The nextToken call
				// inside the condition consumes USER, so the loop below collects only the IDs.
				if (st.hasMoreTokens() && "USER".equalsIgnoreCase(st.nextToken()) && st.hasMoreTokens()) {
					Vector v = new Vector(); // Collect a vector with the users in the zVM configuration response for
					// this goal
					while (st.hasMoreTokens()) {
						v.add(st.nextToken());
					}

					String[] v_users = new String[v.size()];
					v_users = (String[]) v.toArray(v_users);

					// Compare the zVM configuration response user list with the user list expected for the goal
					StringBuffer missingUsers = new StringBuffer();
					StringBuffer unexpectedUsers = new StringBuffer();

					// Each expected user absent from the statement is listed as missing, compared
					// case-insensitively. Example: expected U1 U2 and found U2 U3 gives missing U1
					// here and unexpected U3 in the next loop.
					for (int k = 0; k < singleGoal.getUsersIDs().length; k++) {
						boolean found = false;
						for (int l = 0; l < v_users.length; l++) {
							if (singleGoal.getUsersIDs()[k].equalsIgnoreCase(v_users[l])) {
								found = true;
								break;
							}
						}
						if (!found) {
							missingUsers.append(singleGoal.getUsersIDs()[k] + " "); // missing users
						}
					}

					// Reverse check: IDs in the statement that the goal does not list.
					for (int k = 0; k < v_users.length; k++) {
						boolean found = false;
						for (int l = 0; l < singleGoal.getUsersIDs().length; l++) {
							if (v_users[k].equalsIgnoreCase(singleGoal.getUsersIDs()[l])) {
								found = true;
								break;
							}
						}
						if (!found) {
							unexpectedUsers.append(v_users[k] + " "); // users in zVM configuration, but not in the goal...
						}
					}

					if (missingUsers.length() > 0) {
						msg.append(name)
								.append(SCResource.getString("Configurator.__missing_users_", " : missing USERS: "))
								.append(missingUsers).append("\n");
					}
					if (unexpectedUsers.length() > 0) {
						msg.append(name)
								.append(SCResource.getString("Configurator.__unexpected_users_",
										" : unexpected USERS: "))
								.append(unexpectedUsers).append("\n");
					}
				} else {
					// A malformed WORKLOAD statement ends the whole scan. Later statements are not
					// examined and may then be reported as not found.
					msg.append(SCResource.getString("Configurator.unexpected_", "Unexpected: ")).append(line)
							.append("\n");
					break;
				}

			} else if ("GOAL".equalsIgnoreCase(key)) { // goal exists
				goal = true;
				// Tokens after VELOCITY other than the CPU and DASD keywords and their values are
				// ignored.
				if (st.hasMoreTokens() && "VELOCITY".equalsIgnoreCase(st.nextToken())) {
					String v_cpu = SCResource.getString("Configurator.none", "none");
					String v_dasd = SCResource.getString("Configurator.none", "none");
					String cpu = null; // In singleGoal (the one to be validated)
					String dasd = null; // In singleGoal
					// A null cpu or dasd means the goal expects a number. An inactive clause
					// expects the localized none, which is also the default value when the
					// statement lacks that clause.
					if (!singleGoal.cpuGoalIsActive())
						cpu = SCResource.getString("Configurator.none", "none");
					if (!singleGoal.dasdGoalIsActive())
						dasd = SCResource.getString("Configurator.none", "none");

					// A CPU or DASD keyword is assumed to be followed by its value, which is
					// consumed as the next token.
					while (st.hasMoreTokens()) {
						String tok = st.nextToken();
						if ("CPU".equalsIgnoreCase(tok)) {
							v_cpu = st.nextToken();
						} else if ("DASD".equalsIgnoreCase(tok)) {
							v_dasd = st.nextToken();
						}
					}

					// A value passes if it equals the expected none string or parses to the goal's
					// integer. Example: expected CPU 50 active and DASD inactive, with statement
					// GOAL D4ZWEB VELOCITY CPU 50. Then v_cpu is 50, which intSEqual matches, and
					// v_dasd is none, which equals dasd, so nothing is reported.
					if (((v_cpu.equals(cpu) == false) && !intSEqual(v_cpu, singleGoal.getIntCpu()))
							|| ((v_dasd.equals(dasd) == false) && !intSEqual(v_dasd, singleGoal.getIntDasd()))) {
						msg.append(name)
								.append(SCResource.getString("Configurator.__expected_cpu_dasd",
										" : expected CPU DASD: "))
								.append(singleGoal.getIntCpu()).append(" ").append(singleGoal.getIntDasd())
								.append(SCResource.getString("Configurator._found_", " found: ")).append(v_cpu)
								.append(" ").append(v_dasd).append("\n");
					}

				} else {
					msg.append(SCResource.getString("Configurator.unexpected_", "Unexpected: ")).append(line)
							.append("\n");
					break;
				}

			} else if ("MANAGE".equalsIgnoreCase(key)) { // manage exists
				manage = true;
				// The statement must read MANAGE name GOAL name IMPORTANCE value, with the same
				// goal name both times. Each nextToken in the condition consumes one token in that
				// order.
				if (st.hasMoreTokens() && "GOAL".equalsIgnoreCase(st.nextToken()) && st.hasMoreTokens()
						&& name.equalsIgnoreCase(st.nextToken()) && st.hasMoreTokens()
						&& "IMPORTANCE".equalsIgnoreCase(st.nextToken()) && st.hasMoreTokens()) {
					String tok = st.nextToken();
					// The importance is compared numerically, so 05 matches 5, while a non-numeric
					// value is reported.
					if (!intSEqual(tok, singleGoal.getIntImportance())) {
						msg.append(name)
								.append(SCResource.getString("Configurator.__expected_importance_",
										" : expected IMPORTANCE: "))
								.append(singleGoal.getIntImportance())
								.append(SCResource.getString("Configurator._found_", " found: "))
								.append(tok).append("\n");
					}
				} else {
					msg.append(SCResource.getString("Configurator.unexpected_", "Unexpected: ")).append(line)
							.append("\n");
					break;
				}
			}
		}

		// Missing statements matter only for a valid goal; a removed goal is expected to have
		// none.
		if (singleGoal.isVmValidGoal()) { // we are validating a new goal, all items must exist
			if (workload == false) {
				msg.append(name)
						.append(SCResource.getString("Configurator.__workload_not_found",
								" : WORKLOAD not found\n"));
			}

			if (goal == false) {
				msg.append(
						name).append(SCResource.getString("Configurator.__goal_not_found", " : GOAL not found\n"));
			}

			if (manage == false) {
				msg.append(name).append(
						SCResource.getString("Configurator.__manage_not_found", " : MANAGE not found\n"));
			}
		}

		// Trimming drops the final newline. A result of at most one character counts as no
		// failures, and null is returned.
		String validationResult = msg.toString().trim();

		if (validationResult.length() > 1) {
			PrintLog.debug("Configurator.validateVMRMGoal single goal returns <<" + validationResult + ">>");
			return validationResult;
		} else {
			PrintLog.debug("Configurator.validateVMRMGoal single goal returns a NULL string");
			return null; // NULL means no failures
		}
	}

	/**
	 * Attaches the requested minidisks to z/VM and then to Linux at per-disk granularity.
	 * 
	 * @param long
	 *              : zVMMoid.
	 * @param long
	 *              : LGSMoid.
	 * @param Minidisk[]
	 *              miniDisks
	 */
	public static void attachMinidisks(CommonCommandData ccd, long zVMMoid, long LGSMoid, Minidisk[] miniDisks)
			throws MAPException, SCException {

		// Two progress levels are used: msgKey1 is the per-disk step that groups the messages, and
		// msgKey2 is the z/VM or Linux sub-step inside it.
		Object msgKey1 = null;
		Object msgKey2 = null;
		// Errors from every disk are collected, so one failing disk does not stop the others; a
		// single SCException listing them all is thrown at the end.
		String aggErrors = ""; // aggregated errors

		PrintLog.debug("Configurator.attachMinidisks: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " miniDisks:"
				+ SCUtils.printObjArray(miniDisks));

		// The LGS moid is converted to its persistent ID to look up the Linux guest's managed
		// object, which AgentInvoker uses.
		int LGSPid = TWGPersistentObject.toPersistID(LGSMoid);
		TWGManagedObject lgsMO = TWGManagedObject.getManagedObjectByID(LGSPid);

		boolean indicateOnSuccess = true;

		// Get actual minidisks to be compared (query Linux)
		Minidisk[] actualMiniDisks = queryActualDisks(lgsMO, indicateOnSuccess);
		PrintLog.debug("Configurator.attachMinidisks: Actual minidisks:");
		PrintLog.debug(SCUtils.printObjArray(actualMiniDisks));

		for (int i = 0; i < miniDisks.length; i++) {
			// Each requested disk gets its own step, opened here and closed by stepOut on every
			// path below.
			msgKey1 = ProgressDescriptor
					.stepIn(
							SCResource.getString("Configurator.Attaching_minidisk", "Attaching minidisk") + " : "
									+ miniDisks[i].getShortString(), miniDisks[i].toString());
			// vmSkip means the VDEV is already attached in z/VM with the same properties, so only
			// the Linux mount is done. skip means nothing needs doing at all.
			boolean error = false;
			boolean vmSkip = false; // do not attach to z/VM
			boolean skip = false;

			// The requested disk's mount point must be non-null, because equals is called on it
			// against every actual disk.
			String mountPoint = miniDisks[i].getMountPoint();

			for (int j = 0; j < actualMiniDisks.length; j++) {

				// VDEV occupied with the same attachment: skip z/VM, and skip everything if the MP is the same too.
				// Anything else fails.
				if (miniDisks[i].equalVDEV(actualMiniDisks[j])) { // vdev occupied: should be same attaching properties,
					// otherwise fails
					if (actualMiniDisks[j].getMountPoint() != null
							&& !mountPoint.equals(actualMiniDisks[j].getMountPoint())) {
						// The same VDEV is mounted somewhere else, so the disk is refused and its
						// step is closed with the message.
						String errmsg = SCResource.getFString("Configurator.OccErrMinidisk1",
								"Minidisk {0} was not attached due to occupied VDEV in {1}",
								new StringBuffer().append(" [").append(miniDisks[i]).append("] ").toString(),
								new StringBuffer().append(" [").append(actualMiniDisks[j]).append("] ").toString());
						ProgressDescriptor.stepOut(msgKey1, errmsg);
						error = true;
						aggErrors += errmsg + "\n";
						break;
					}

					// Same VDEV but different attachment properties: the disk is also refused,
					// even when the mount points match.
					if (!miniDisks[i].equalAttachment(actualMiniDisks[j])) {
						String errmsg = SCResource.getFString("Configurator.OccErrMinidisk1",
								"Minidisk {0} was not attached due to occupied VDEV in {1}",
								new StringBuffer().append(" [").append(miniDisks[i]).append("] ").toString(),
								new StringBuffer().append(" [").append(actualMiniDisks[j]).append("] ").toString());
						ProgressDescriptor.stepOut(msgKey1, errmsg);
						error = true;
						aggErrors += errmsg + "\n";
						break;
					}

					// The loop over actual disks keeps going after a VDEV match, so another actual
					// disk using the same mount point is still caught.
					vmSkip = true; // already attached to z/VM

					// An actual disk with no mount point leaves skip false, so the disk is mounted
					// in Linux without a new z/VM attach.
					if (mountPoint.equals(actualMiniDisks[j].getMountPoint())) {
						skip = true;
					}

					// keep looking for this mp in another disk
				}

				// vdev NOT occupied, mp occupied on other vdev: fails
				else if (mountPoint.equals(actualMiniDisks[j].getMountPoint())) {
					// A different VDEV already using this mount point blocks the attach.
					String errmsg = SCResource.getFString(
							"Configurator.OccErrMinidisk2",
							"Minidisk {0} was not attached due to occupied mount point in {1}",
							new StringBuffer().append(" [").append(miniDisks[i]).append("] ")
									.toString(), new StringBuffer().append(" [").append(actualMiniDisks[j])
									.append("] ").toString());
					ProgressDescriptor.stepOut(msgKey1, errmsg);
					error = true;
					aggErrors += errmsg + "\n";
					break; // No need to look for anything else for this miniDisks[i]
				}

			} // for actual

			// When an error was found, the step is already closed and the disk is not touched.
			if (!error) {
				// Attach Minidisk

				String[] minidiskData = new String[1];
				String userid = null;

				// Example: the requested and actual disk share VDEV, attachment and mount point,
				// so the disk is reported as already attached and neither z/VM nor Linux is
				// called.
				if (skip) {
					// Was already attached, skip
					ProgressDescriptor
							.setDetails(msgKey1, SCResource.getString("Configurator.MinidiskAttached",
									"Minidisk already attached"));
					ProgressDescriptor.stepOut(msgKey1);
					continue;
				}

				if (!vmSkip) { // if vdev occupied, should be the same attachment

					// z/VM Part

					userid = queryVMID(lgsMO)[0];

					// The disk is passed to z/VM as its MAP string in a one-element array.
					minidiskData[0] = miniDisks[i].getMAPString();

					PrintLog.debug("Configurator.attachMinidisk: LGSMoid " + LGSMoid + " VM: miniDiskData: "
							+ minidiskData[0]);

					try {
						msgKey2 = ProgressDescriptor.start(
								SCResource.getString("Configurator.Attaching_minidisks_VM",
										"Attaching minidisk - VM configuration"),
								SCResource.getString("Configurator.Userid", "Userid") + " " + userid + " : "
										+ minidiskData[0]);

						// On a z/VM failure both the sub-step and the disk step are failed, and
						// the loop moves to the next disk without trying the Linux mount.
						MAPInvoker.attachMinidisks(ccd, zVMMoid, userid, minidiskData);
						ProgressDescriptor.complete(msgKey2);
					} catch (MAPException e) {
						ProgressDescriptor.fail(msgKey2, e);
						ProgressDescriptor.stepOut(msgKey1, e);
						aggErrors += "[" + miniDisks[i]
								+ "] : "
								+ SCResource.getString("Configurator.Attaching_minidisks_VM",
										"Attaching minidisk - VM configuration") + " : " + e.getMessage() + "\n";
						continue;
					}
				}

				// Linux part
				PrintLog.debug("Configurator.attachMinidisk: LGSMoid " + LGSMoid + " ON Linux: miniDisk: "
						+ miniDisks[i]);
				try {
					msgKey2 = ProgressDescriptor.start(SCResource.getString(
							"Configurator.Attaching_minidisk_linux", "Attaching minidisk - Linux configuration"),
							miniDisks[i].toString());
					// Disks are mounted one at a time, so a failure affects only this disk.
					Minidisk[] oneMinidisk = { miniDisks[i] };
					AgentInvoker.mountDisks(ccd, lgsMO, oneMinidisk);
					ProgressDescriptor.complete(msgKey2);
				} catch (SCException e) {
					// The Linux error text is added first; the rollback below then appends either
					// a newline or its own failure.
					ProgressDescriptor.fail(msgKey2, e);
					aggErrors += "[" + miniDisks[i]
							+ "] : "
							+ SCResource.getString("Configurator.Attaching_minidisk_linux",
									"Attaching minidisk - Linux configuration") + " : " + e.getMessage();

					// Detach from VM
					if (!vmSkip) {
						// Only an attachment made in this call is rolled back from z/VM; one that
						// existed before is left in place.
						try {
							msgKey2 = ProgressDescriptor.start(SCResource.getString(
									"Configurator.Detaching_minidisk_VM",
									"Detaching the minidisk - VM configuration"),
									SCResource.getString("Configurator.Userid", "Userid") + userid + " : "
											+ minidiskData[0]);
							MAPInvoker.detachMinidisks(ccd, zVMMoid, userid, minidiskData);

							ProgressDescriptor.complete(msgKey2);
							aggErrors += "\n";
						} catch (MAPException e1) {
							ProgressDescriptor.fail(msgKey2, e1);
							aggErrors += " . "
									+ SCResource.getString("Configurator.Detaching_minidisk_VM",
											"Detaching the minidisk - VM configuration") + " : " + e1.getMessage()
									+ "\n";
						}
					}

					ProgressDescriptor.stepOut(msgKey1, e);
				}

				ProgressDescriptor.stepOut(msgKey1);
			}

		} // for need attach

		// Thrown only after every disk was tried, so successful attaches stay in place even when
		// others fail.
		if (!"".equals(aggErrors)) {

			throw new SCException(SCResource.getString("Configurator.Attach_errors",
					"Some minidisks could not be attached")
					+ " :\n" + aggErrors);
		}
	}

	/**
	 * Detaches the requested minidisks from Linux and then from z/VM.
	 * 
	 * @param long
	 *              : zVMMoid.
	 * @param long
	 *              : LGSMoid.
	 * @param Minidisk[]
	 *              miniDisks
	 */

	public static void detachMinidisks(CommonCommandData ccd, long zVMMoid, long LGSMoid, Minidisk[] miniDisks)
			throws MAPException, SCException {

		// The unmount and the detach each run as one progress step that covers all selected disks.
		Object msgKey = null;

		PrintLog.debug("Configurator.detachMinidisks: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " miniDisks:"
				+ SCUtils.printObjArray(miniDisks));

		int LGSPid = TWGPersistentObject.toPersistID(LGSMoid);
		TWGManagedObject lgsMO = TWGManagedObject.getManagedObjectByID(LGSPid);

		boolean indicateOnSuccess = true;

		// Get actual disks
		Minidisk[] actualMiniDisks = queryActualDisks(lgsMO, indicateOnSuccess);
		PrintLog.debug("Configurator.detachMinidisks: Actual minidisks:");
		PrintLog.debug(SCUtils.printObjArray(actualMiniDisks));

		// Filter those to detach whose mount points are connected, errors for other MPs

		int filtNum = 0;
		// Disks start out skipped and are selected only when an actual disk has the same
		// attachment at the same mount point.
		boolean[] skip = new boolean[miniDisks.length];
		for (int i=0; i < miniDisks.length; i++) {
			skip[i] = true; // by default skip
		}

		// Mount-point conflicts are concatenated here and thrown after the selected disks have
		// been detached.
		String mpFiltered = "";
		for (int i = 0; i < miniDisks.length; i++) {

			String mountPoint = miniDisks[i].getMountPoint();

			// check whether actual disks have the given attachment
			boolean foundMatch = false;
			// If several actual disks match, a conflict wins over a match, because unmatchedMP is
			// tested first below.
			String unmatchedMP = null; // not null if the attachment was found but with a different mount point
			for (int j = 0; j < actualMiniDisks.length; j++) {

				// Disks with no matching attachment are silently skipped, since there is nothing
				// to detach.
				if (miniDisks[i].equalAttachment(actualMiniDisks[j])) { // same attachment

					// The same attachment mounted elsewhere keeps the disk attached and is
					// reported. An actual disk without a mount point neither conflicts nor
					// matches, so such a disk is not detached.
					if ((actualMiniDisks[j].getMountPoint()!=null) && !mountPoint.equals(actualMiniDisks[j]
							.getMountPoint())) {

						String errmsg = SCResource
								.getFString(
										"Configurator.OccErrMinidisk3",
										"Minidisk {0} was not detached due to existing mount point in {1}",
										new StringBuffer().append(" [").append(miniDisks[i]).append("] ")
												.toString(), new StringBuffer().append(" [").append(actualMiniDisks[j])
												.append("] ").toString());
						unmatchedMP = errmsg;
					} else if (mountPoint.equals(actualMiniDisks[j].getMountPoint())) {
						foundMatch = true;
					}

				}

			}

			// Example: requested /data on VDEV 201 with actual VDEV 201 mounted at /data selects
			// the disk. An actual mount at /opt instead yields the error text and leaves the disk
			// skipped.
			if (unmatchedMP != null) {
				mpFiltered += unmatchedMP;
			} else if (foundMatch) {
				skip[i] = false;
				filtNum++;
			}
		}

		// Now check whether there are any to be done
		if (filtNum > 0) {

			// The selected disks are copied in input order. minidiskData below is built from the
			// same skip flags, so both lists line up.
			Minidisk[] filtMiniDisks = new Minidisk[filtNum];
			int j = 0;
			for (int i = 0; i < miniDisks.length; i++) {
				if (!skip[i])
					filtMiniDisks[j++] = miniDisks[i];
			}

			PrintLog.debug("Configurator.detachMinidisks: LGSMoid " + LGSMoid + " Filtered: miniDisks:"
					+ SCUtils.printObjArray(filtMiniDisks));

			// Unmount
			try {
				String title = SCResource.getString("Configurator.Unmouting_following_disks",
						"Unmounting the following disks");

				msgKey = ProgressDescriptor.start(SCResource.getFString(
						"Configurator.Detaching_minidisks_linux", "Detaching minidisks: Linux configuration for {0}",
						lgsMO.getName()), makeDetails(title, filtMiniDisks, Flatteners.F_MINIDISK), new PMTableData(
						Flatteners.F_MINIDISK, filtMiniDisks, title));
				// Unmounting comes first, and a failure rethrows before any z/VM detach is
				// attempted, so no disk is detached while still mounted.
				AgentInvoker.unmountDisks(ccd, lgsMO, filtMiniDisks); // unmount
				ProgressDescriptor.complete(msgKey);
			} catch (SCException e) {
				ProgressDescriptor.fail(msgKey, e);
				throw e;
			}

			// Detach

			// z/VM part
			String userid = queryVMID(lgsMO)[0];

			// The z/VM detach is a single call for all selected disks under the guest's userid,
			// each disk passed as its MAP string.
			String[] minidiskData = new String[filtNum];

			j = 0;
			for (int i = 0; i < miniDisks.length; i++) {
				if (!skip[i])
					minidiskData[j++] = miniDisks[i].getMAPString();
			}

			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString(
						"Configurator.Detaching_minidisks_VM", "Detaching minidisks: VM configuration for {0}",
						lgsMO.getName()), makeDetails(SCResource.getString("Configurator.Following_statements_are2",
						"Removing the following minidisks"), minidiskData, null));
				MAPInvoker.detachMinidisks(ccd, zVMMoid, userid, minidiskData);
				ProgressDescriptor.complete(msgKey);
			} catch (MAPException e) {
				ProgressDescriptor.fail(msgKey, e);
				throw e;
			}

		}

		// Conflicts are reported only after the other disks were processed; the entries are joined
		// with no separator between them.
		if (!mpFiltered.equals("")) {
			throw new SCException(mpFiltered); // Report failed validations
		}

	}

	/**
	 * Validates the requested minidisks against the current Linux configuration.
	 * 
	 * @param long
	 *              : zVMMoid.
	 * @param long
	 *              : LGSMoid.
	 * @param Minidisk[]
	 *              miniDisks
	 * @see Minidisk#toString().
	 */
	public static String validateMinidisks(long zVMMoid, long LGSMoid, Minidisk[] miniDisks) throws SCException {

		PrintLog.debug("Configurator.validateMinidisks: Input: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid
				+ " miniDisks:");
		PrintLog.debug(SCUtils.printObjArray(miniDisks));

		Object msgKey = null;

		int LGSPid = TWGPersistentObject.toPersistID(LGSMoid);
		TWGManagedObject lgsMO = TWGManagedObject.getManagedObjectByID(LGSPid);

		boolean indicateOnSuccess = true;

		// Get actual disks
		Minidisk[] actualMiniDisks = queryActualDisks(lgsMO, indicateOnSuccess);

		PrintLog.debug("Configurator.validateMinidisks: Actual minidisks:");
		PrintLog.debug(SCUtils.printObjArray(actualMiniDisks));

		// loop over expected minidisks, for each one: compare with all the reported ones
		StringBuffer msg = new StringBuffer();
		// Matching is by mount point only; the attachment is then compared for each actual disk
		// found there.
		for (int i = 0; i < miniDisks.length; i++) {
			String mountPoint = miniDisks[i].getMountPoint();

			boolean found = false;
			for (int j = 0; j < actualMiniDisks.length; j++) {
				// Every actual disk at this mount point is compared, so duplicates each produce
				// their own line when they differ.
				if (mountPoint.equals(actualMiniDisks[j].getMountPoint())) { // found same mountPoint
					found = true;

					// Compare complete attachment
					if (!miniDisks[i].equalAttachment(actualMiniDisks[j])) {
						msg
								.append(SCResource.getFString("Configurator._is_connected_to",
										"{0} is connected to {1} instead of {2}", mountPoint,
										new StringBuffer().append("[").append(actualMiniDisks[j]).append("]")
												.toString(), new StringBuffer().append("[").append(miniDisks[i])
												.append("]").toString())).append("\n");
					}
				}

			}

			// Example: requested /data with no actual disk at /data gives the line /data is not
			// connected.
			if (!found) { // minidisk not found at the given mountpoint
				msg.append(SCResource.getFString("Configurator._is_not_connected", "{0} is not connected",
						mountPoint)).append("\n");
			}
		}
		PrintLog.debug("Configurator.validateMinidisks msg:");
		PrintLog.debug("> " + msg.toString());

		// Null means every requested disk is connected as expected; actual disks that were not
		// requested are never reported.
		return msg.length() > 0 ? msg.toString() : null;

	}

	/**
	 * Queries the actual minidisk settings.
	 * 
	 * @param TWGManagedObject
	 *              lgsMO.
	 * @param boolean
	 *              indicateOnSuccess (for ProgressDescriptor)
	 * @return Minidisk[] of the currently attached disks
	 */
	private static Minidisk[] queryActualDisks(TWGManagedObject lgsMO, boolean indicateOnSuccess) throws SCException {
		Object msgKey = null;
		// All shown callers pass true, so this branch opens a progress step that shows the disks
		// both as a table and as formatted text.
		if (indicateOnSuccess) {
			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Retrieving_minidisks",
						"Retrieving the current minidisk configuration for {0}", lgsMO.getName()));

				// get current set
				Minidisk[] actualMiniDisks = AgentInvoker.queryDisks(lgsMO);
				// success indicator
				String tableTitle = SCResource.getString("Configurator.Currently_attached_disks",
						"Currently attached disks:");
				// The table data and the text details present the same array through the minidisk
				// flattener.
				ProgressDescriptor.setTableDetails(msgKey, new PMTableData(Flatteners.F_MINIDISK, actualMiniDisks,
						tableTitle));
				ProgressDescriptor
						.complete(msgKey, makeDetails(tableTitle, Formatter.formatFlatObjects(Flatteners.F_MINIDISK,
								actualMiniDisks)));

				return actualMiniDisks; // return disks actual set
			} catch (SCException e) {
				ProgressDescriptor.fail(msgKey, e);
				throw e;
			}
		}

		// Without progress reporting, only a failure is notified, as a standalone message.
		try {
			return AgentInvoker.queryDisks(lgsMO);
		} catch (SCException e) {
			ProgressDescriptor.notifyFailure(SCResource.getString("Configurator.Querying_Linux_for1",
					"Querying Linux for minidisk configuration")
					+ " " + lgsMO.getName(), e);
			throw e;
		}

	}

	/**
	 * Retrieves the defined guest LANs.
	 * 
	 * @param long
	 *              : zVMMoid.
	 * @return GLan[]
	 */
	public static GLan[] queryLANs(CommonCommandData ccd, long zVMMoid) throws MAPException {
		PrintLog.debug("Configurator.queryLANs entry");
		// Starts as an empty array, so the method never returns null, even when z/VM reports no
		// LANs or none of them parse.
		GLan[] gLans = new GLan[0];
		GLan[] tmpgLans = null;

		int numOk = 0; // properly parsed
		String[] lans = null;

		try {
			lans = MAPInvoker.getGuestLans(ccd, zVMMoid);
		} catch (MAPException e) {
			notifyException(SCResource.getString("Configurator.Querying_guest_LANs", "Querying guest LANs"), e);
			throw e;
		}

		// Each returned line is parsed into a GLan; lines that fail to parse are logged and
		// dropped.
		if (lans != null && lans.length > 0) {
			tmpgLans = new GLan[lans.length];
			for (int i = 0; i < lans.length; i++) { // parse each of the
				// returned lines in the z/VM
				// response
				try {
					// numOk advances only after a successful parse, so good entries stay packed at
					// the front.
					GLan gLan = new GLan(lans[i]);
					tmpgLans[numOk++] = gLan;
				} catch (FormatException e) {
					PrintLog.debug("queryLANs " + e);
				}
			}
		}

		// Example: three lines with the middle one malformed fill the temporary array as a, c,
		// null. numOk is 2, and the result holds a and c.
		if (numOk > 0) {
			gLans = new GLan[numOk];
			PrintLog.debug("Configurator.queryLANs got:");
			for (int i = 0; i < numOk; i++) {
				gLans[i] = tmpgLans[i];
				PrintLog.debug(gLans[i].getMAPString());
			}
		}

		return gLans;
	}

	/**
	 * Retrieves the defined OSA adapters.
	 * 
	 * @param long
	 *              : zVMMoid.
	 * @return OSACard[]
	 */

	public static OSACard[] queryOSAs(CommonCommandData ccd, long zVMMoid) throws MAPException {
		PrintLog.debug("Configurator.queryOSAs entry");
		// Same parse-and-compact scheme as queryLANs: an empty array instead of null, with
		// unparseable lines dropped.
		OSACard[] osaCards = new OSACard[0];
		OSACard[] tmpOsaCards = null;

		int numOk = 0; // properly parsed
		String[] osas = null;

		try {
			osas = MAPInvoker.GetOSAAdapters(ccd, zVMMoid);
		} catch (MAPException e) {
			notifyException(SCResource.getString("Configurator.Querying_OSA_adapters", "Querying OSA adapters"), e);
			throw e;
		}

		if (osas != null && osas.length > 0) {
			tmpOsaCards = new OSACard[osas.length];

			for (int i = 0; i < osas.length; i++) { // parse each of the
				// returned lines in the z/VM
				// response
				try {
					// An OSACard is built from each response line; a FormatException leaves numOk
					// unchanged.
					OSACard osaCard = new OSACard(osas[i]);
					tmpOsaCards[numOk++] = osaCard;
				} catch (FormatException e) {
					PrintLog.debug("queryOSAs " + e);
				}
			}
		}

		if (numOk > 0) {
			osaCards = new OSACard[numOk];
			PrintLog.debug("Configurator.queryOSAs got:");
			for (int i = 0; i < numOk; i++) {
				osaCards[i] = tmpOsaCards[i];
				PrintLog.debug(osaCards[i].getMAPString());
			}
		}

		return osaCards;
	}

	/**
	 * Configures the network interfaces of the Linux guest in z/VM and/or in Linux, and reactivates the guest when z/VM
	 * was changed.
	 * 
	 * @param long
	 *              : zVMMoid.
	 * @param long
	 *              : LGSMoid.
	 * @param NetworkInterfaceDef[]
	 *              netInterfaceDefs
	 * @param String
	 *              gateway
	 */

	public static void configNetwork(CommonCommandData ccd, long zVMMoid, long LGSMoid,
			NetworkInterfaceDef[] netInterfaceDefs, String gateway) throws MAPException, SCException {

		PrintLog.debug("Configurator.configNetwork: Input: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " gateway "
				+ gateway + " netInterfaceDefs:");
		PrintLog.debug(SCUtils.printObjArray(netInterfaceDefs, " @ "));

		// An empty definition list returns before anything is queried. This also guarantees that
		// networkInterfaces[0] exists where it is used below.
		if (netInterfaceDefs.length == 0) {
			return;
		}

		// These two flags decide which parts run after the comparison; nothing is changed while
		// the definitions are still being checked.
		boolean configLinux = false; // whether Linux must be configured
		boolean configZvm = false; // whether z/VM must be configured

		NetworkInterface[] networkInterfaces = new NetworkInterface[netInterfaceDefs.length];
		Object msgKey = null; // To handle the progressDescriptor message

		// Index-aligned with netInterfaceDefs: networkPorts holds the z/VM connection strings and
		// networkPortsData the Linux interface strings, and both are passed to z/VM together.
		String[] networkPorts = new String[netInterfaceDefs.length]; // for z/VM
		String[] networkPortsData = new String[netInterfaceDefs.length]; // for LINUX

		int LGSPid = TWGPersistentObject.toPersistID(LGSMoid); // Getting the LINUX management object
		TWGManagedObject lgsMO = TWGManagedObject.getManagedObjectByID(LGSPid);

		// Getting the z/VM management object
		int zVMPid = TWGPersistentObject.toPersistID(zVMMoid);
		TWGManagedObject zVMMO = TWGManagedObject.getManagedObjectByID(zVMPid);
		// The z/VM managed object is stored in the command data before any container operation
		// that uses it.
		ccd.setZvmSystemMO(zVMMO);

		boolean indicateOnSuccess = true;
		// res[0] holds the actual NetworkInterface array and res[1] the actual default gateway.
		Object[] res = queryActualNetworks(lgsMO, indicateOnSuccess);
		NetworkInterface[] actNetInterfaces = (NetworkInterface[]) res[0];
		String actGateway = (String) res[1];

		// A null gateway leaves the gateway as it is; otherwise any case-insensitive difference
		// forces Linux configuration.
		if (gateway != null && !gateway.equalsIgnoreCase(actGateway)) {
			PrintLog.debug("Diffrent gateway - actual: >" + actGateway + "< prop: >" + gateway + "<");
			configLinux = true;
		}

		// Each row pairs a connection with an IP allocated in this call, so returnIps can hand
		// them back if a later step fails.
		Object[][] ipsTaken = new Object[netInterfaceDefs.length][2];
		int numIpsTaken = 0;
		// Old IPs of changed or removed interfaces are only queued here; they are returned to the
		// pool after all configuration has succeeded.
		String[] ipsRemoved = new String[actNetInterfaces.length];
		int numIpsRemoved = 0;

		for (int i = 0; i < netInterfaceDefs.length; i++) { // loop over all the interface definitions

			PrintLog.debug("configNetwork Processing interface " + netInterfaceDefs[i]);

			String name = netInterfaceDefs[i].getIfName(); // Its name

			// Connection related information for this interface
			BaseZvmNetworkConnection conn = ConnectionsUtils.getConnection(zVMMoid, netInterfaceDefs[i].getIfType(),
					netInterfaceDefs[i].getNetworkIdentifier());

			// A definition without an initialized connection aborts the call after returning the
			// IPs already allocated.
			if (conn == null || !conn.isInited()) {
				PrintLog.error("connection was found invalid: " + conn);
				returnIps(ipsTaken, numIpsTaken);
				throw new SCException(SCResource.getString("Configurator.missing_properties_for",
						"Missing properties for the expected interface: ")
						+ name + " " + netInterfaceDefs[i].getDisplayName());
			}

			// The z/VM port string comes from the connection; a VDEV clause is appended later only
			// if z/VM is reconfigured.
			networkPorts[i] = conn.getMAPString();

			networkInterfaces[i] = new NetworkInterface(); // For the Linux configuration and validations
			networkInterfaces[i].setIfName(name); // Same name
			networkInterfaces[i].setIfType(netInterfaceDefs[i].getIfType());

			// Netmask and MTU always come from the connection, never from the current Linux
			// interface.
			networkInterfaces[i].setMask(conn.getNetMask()); // netmask: taken from the connection of the Def.
			networkInterfaces[i].setMtu(new Integer(conn.getMtu()).toString()); // MTU: taken from the connection of the Def.

			// 1. See if the interface exists in the list of actual Linux interfaces.
			// 2. If it exists, see if Linux and/or zVM must be reconfigured, reusing the
			// Vdev and the IP where possible.
			// 3. If it does not exist, allocate a new IP and configure both zVM and Linux.

			boolean found = false;
			for (int j = 0; j < actNetInterfaces.length; j++) { // for each actual network interface

				// Definitions match actual interfaces by exact, case-sensitive name.
				if (name.equals(actNetInterfaces[j].getIfName())) {
					PrintLog.debug("configNetwork Found actual for interfaceDef: " + name);
					found = true;

					// If the z/VM side still fits the connection, the existing VDEV is kept for
					// the Linux configuration.
					if (actNetInterfaces[j].validateZvm(conn) == false) {
						PrintLog.debug("configNetwork need zVM configuration for interfaceDef: " + name);
						configZvm = true;
					} else { // the vdev can be reused
						networkInterfaces[i].setVdev(actNetInterfaces[j].getVdev());
					}

					if (actNetInterfaces[j].validateLinux(conn) == false) {
						PrintLog.debug("configNetwork need Linux configuration for interfaceDef: " + name);
						configLinux = true;
					}

					// When the current IP does not fit the connection, a new one is allocated for
					// this guest and interface, and the old one is queued for release.
					if (actNetInterfaces[j].validateIp(conn) == false) {
						PrintLog.debug("configNetwork returning current IP " + actNetInterfaces[j].getIp()
								+ " for interface: " + name);
						ipsRemoved[numIpsRemoved++] = actNetInterfaces[j].getIp();
						// A null from allocateIP means the pool is exhausted; all IPs allocated so
						// far are returned before the call fails.
						String freeIp = conn.getOccupiedIPs().allocateIP(lgsMO.getName(), networkInterfaces[i].getIfName());
						if (freeIp == null) {
							returnIps(ipsTaken, numIpsTaken);
							throw new SCException(SCResource.getString("Configurator.no_free_ip",
									"No free IP address for the interface:")
									+ " " + name + " " + netInterfaceDefs[i].getDisplayName());
						}
						ipsTaken[numIpsTaken][0] = conn; // For later returning
						ipsTaken[numIpsTaken++][1] = freeIp;

						PrintLog.debug("configNetwork Setting new IP " + freeIp + " for interfaceDef: " + name);
						networkInterfaces[i].setIp(freeIp);

					} else { // Also the IP can be reused
						PrintLog.debug("configNetwork Reusing IP of " + actNetInterfaces[j]);
						networkInterfaces[i].setIp(actNetInterfaces[j].getIp());
					}

					// Only the first actual interface with this name is considered.
					break;
				} // It is the interface
			} // actual interfaces

			// A new interface needs both a z/VM port and a Linux configuration, and it always gets
			// a freshly allocated IP.
			if (!found) { // Not a currently existing interface: allocate a new IP, configure zVM and Linux
				PrintLog.debug("configNetwork Actual not found for interfaceDef: " + name);

				String freeIp = conn.getOccupiedIPs().allocateIP(lgsMO.getName(), networkInterfaces[i].getIfName());
				if (freeIp == null) {
					returnIps(ipsTaken, numIpsTaken);
					throw new SCException(SCResource.getString("Configurator.no_free_ip",
							"No free IP address for the interface: ")
							+ name + " " + netInterfaceDefs[i].getDisplayName());
				}
				ipsTaken[numIpsTaken][0] = conn; // For later returning
				ipsTaken[numIpsTaken++][1] = freeIp;

				PrintLog.debug("configNetwork Setting new IP " + freeIp + " for interfaceDef: " + name);
				networkInterfaces[i].setIp(freeIp);
				configZvm = true;
				configLinux = true;
			}

			// The Linux-side string is captured once the IP has been decided for this interface.
			networkPortsData[i] = networkInterfaces[i].getMAPString();

		} // for each network interface definition

		// See if there are interfaces to be eliminated
		for (int i = 0; i < actNetInterfaces.length; i++) { // Loop over all actual interfaces in LINUX
			// Actual interfaces without a definition are removed. This needs both z/VM and Linux
			// changes, and their IPs are queued for release.
			String name = actNetInterfaces[i].getIfName();
			boolean found = false;
			for (int j = 0; j < netInterfaceDefs.length; j++) {
				if (name.equals(netInterfaceDefs[j].getIfName())) { // found
					found = true;
					break;
				}
			}

			if (!found) {
				PrintLog.debug("configNetwork found interface to be removed: " + name);
				PrintLog.debug("configNetwork returning current IP " + actNetInterfaces[i].getIp()
						+ " for interface: " + name);
				ipsRemoved[numIpsRemoved++] = actNetInterfaces[i].getIp();

				configZvm = true;
				configLinux = true;
			}
		}

		String userid = null;
		String vmid = null;

		// Any SCException or MAPException in the configuration phase returns the newly allocated
		// IPs; the queued old IPs stay taken in that case.
		try {

			if (configZvm) {
				PrintLog.debug("Config zVM now...");

				// When z/VM is reconfigured, every interface gets a new VDEV, including those
				// whose VDEV was reused above.
				int baseVdev = BASE_VDEV_FOR_ZVM_NETWORK_INTERFACES;

				for (int i = 0; i < netInterfaceDefs.length; i++) {
					// Devices are spaced four apart from the base: index 0 gets 1F00, index 1 gets
					// 1F04 and index 2 gets 1F08, written in upper case into the port string.
					String vdev = Integer.toHexString(baseVdev + 4 * i);
					networkPorts[i] += (" VDEV " + vdev.toUpperCase());
					networkInterfaces[i].setVdev(vdev);
				}

				// queryVMID returns the userid at index 0 and the VM ID at index 1. The VM ID is
				// needed later to find the container for reactivation.
				String[] fullVMID = queryVMID(lgsMO);
				userid = fullVMID[0];
				vmid = fullVMID[1];

				try {
					msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Applying_network_VM",
							"Applying network VM configuration for {0}", lgsMO.getName()));

					// All ports and interface settings are sent to z/VM for the guest's userid in
					// one call.
					MAPInvoker.SetNetworkPortConfiguration(ccd, zVMMoid, userid, networkPorts, networkPortsData);

					ProgressDescriptor.complete(msgKey);
				} catch (MAPException e) {
					ProgressDescriptor.fail(msgKey, e);
					throw e;
				}
			}

			if (configLinux) {
				PrintLog.debug("Should Config Linux");

				// Divide procedure depending on if zVM was configured
				if (configZvm) { // zVM was reconfigured, so configure Linux and shut it down
					// With z/VM changed, Linux is configured first and then shut down; the guest
					// is logged off and on again after this block.
					PrintLog.debug("Config Linux network now...");

					String interfacesForDetails = "";
					int i = 0;
					try {
						// Builds one name-and-IP line per interface for the progress details.
						for (; i < networkInterfaces.length; i++) {
							interfacesForDetails += networkInterfaces[i].getIfName() + " "
									+ networkInterfaces[i].getIp() + "\n";
						}

						msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Applying_network_Linux",
								"Applying network Linux configuration for {0}", lgsMO.getName()), SCResource.getString(
								"Configurator.Applying_gateway", "Applying the default gateway")
								+ " "
								+ gateway
								+ "\n"
								+ SCResource.getString("Configurator.Applying_Interfaces",
										"Applying the following network interfaces:") + "\n" + interfacesForDetails);

						AgentInvoker.configNetwork(ccd, lgsMO, networkInterfaces, gateway);

						ProgressDescriptor.complete(msgKey);
					} catch (SCException e) {
						ProgressDescriptor.fail(msgKey, e);
						throw e;
					}

					PrintLog.debug("Shutdown Linux " + lgsMO.getName() + " now...");

					try {
						msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Shutdown_Linux_",
								"Shutting down Linux {0}", lgsMO.getName()));
						// The shutdown comes before the logoff below, so the guest stops before
						// its virtual machine is deactivated.
						AgentInvoker.shutdownAgent(ccd, lgsMO, false);
						ProgressDescriptor.complete(msgKey);
					} catch (SCException e) {
						ProgressDescriptor.fail(msgKey, e);
						throw e;
					}

				} else {

					// zVM was not reconfigured, so configure Linux and restart its networking

					PrintLog.debug("Config Linux network now...");

					// With only Linux changed, the new settings are applied and networking is
					// restarted in place, with no reactivation.
					try {
						msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Applying_network_Linux",
								"Applying network Linux configuration for {0}", lgsMO.getName()));

						AgentInvoker.configNetwork(ccd, lgsMO, networkInterfaces, gateway);

						ProgressDescriptor.complete(msgKey);
					} catch (SCException e) {
						ProgressDescriptor.fail(msgKey, e);
						throw e;
					}

					PrintLog.debug("Restarting Linux network now...");
					try {
						msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Restarting_networking_on",
								"Restarting networking on Linux {0}", lgsMO.getName()));

						// Any exception from the restart is swallowed, and the step is still
						// completed.
						AgentInvoker.restartNetwork(ccd, lgsMO);
					} catch (Exception e) {
						// failures of the network restart are ignored
					}
					ProgressDescriptor.complete(msgKey);

					// The first definition's interface IP is the one passed to
					// AgentInvoker.modifyIP for the guest.
					AgentInvoker.modifyIP(lgsMO, (networkInterfaces[0]).getIp());
				}
			}
		} catch (SCException e) {
			returnIps(ipsTaken, numIpsTaken);
			throw e;
		} catch (MAPException e) {
			returnIps(ipsTaken, numIpsTaken);
			throw e;
		}

		// Now return the IPs of the removed or changed interfaces.

		for (int i = 0; i < numIpsRemoved; i++) {
			// Reached only after the configuration succeeded; the old IPs go back to the
			// connection pools of this z/VM.
			PrintLog.debug("Returning original IP " + ipsRemoved[i]);
			ConnectionsUtils.returnOccupiedIP(zVMMoid, ipsRemoved[i]);
		}

		// Reactivation happens only when z/VM was reconfigured, which is also the only branch that
		// set vmid and userid.
		if (configZvm) {
			PrintLog.debug("Should Config zVM");

			// Reactivate the guest virtual machine now that its network configuration has changed.

			ObjectReference container = null;
			try {
				// A failure to resolve the container throws after the configuration was applied
				// and the IPs were settled.
				container = MAPInvoker.getContainer(vmid, userid);
			} catch (Exception e) {
				PrintLog.debug("ZvmContainer.find Exception: " + e);

				throw new SCException(SCResource.getString("Configurator.guest_could_not1",
						"The guest could not be re-activated: couldn't resolve userid:")
						+ " "
						+ e.getMessage());
			}

			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Logging_off_VM",
						"Logging off the VM virtual server {0}", userid));

				// A failed logoff is only reported; the logon is still attempted.
				ZvmContainer.deactivate(ccd, container);
				ProgressDescriptor.complete(msgKey);
				PrintLog.debug("Called ZvmContainer.deactivate " + container);
			} catch (Exception e) {
				PrintLog.debug("ZvmContainer.deactivate Exception: " + e);
				ProgressDescriptor.fail(msgKey, e);
			}

			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Logging_on_VM",
						"Logging on the VM virtual server {0}", userid));

				// A failed logon is fatal and is thrown. On success, the first interface's IP is
				// passed to modifyIP as in the Linux-only path.
				ZvmContainer.activate(ccd, container);
				ProgressDescriptor.complete(msgKey);
				PrintLog.debug("Called ZvmContainer.activate " + container);

				AgentInvoker.modifyIP(lgsMO, (networkInterfaces[0]).getIp());
			} catch (Exception e) {

				PrintLog.debug("ZvmContainer.activate Exception: " + e);
				SCException sce = new SCException(SCResource.getFString("Configurator.guest_could_not2",
						"The guest could not be re-activated: couldn't activate {0} :", userid)
						+ " " + e.getMessage());
				ProgressDescriptor.fail(msgKey, sce);
				throw sce;
			}

		}
	}

	/**
	 * Validates the requested network settings.
	 * 
	 * @param long
	 *              : zVMMoid.
	 * @param long
	 *              : LGSMoid.
	 * @param NetworkInterfaceDef[]
	 *              netInterfaceDefs
	 * @param String
	 *              gateway
	 * @param boolean
	 *              skipLinuxInterfaces
	 * @see BaseZvmNetworkConnection#getValidationString().
	 * @see Configurator#queryActualNetworks(TWGManagedObject, boolean).
	 */

	public static String validateNetwork(long zVMMoid, long LGSMoid, NetworkInterfaceDef[] netInterfaceDefs,
			String gateway, boolean skipLinuxInterfaces) throws SCException {

		// Findings are appended as text; an empty result at the end becomes null.
		String validationResult = "";

		Object msgKey = null;

		int LGSPid = TWGPersistentObject.toPersistID(LGSMoid);
		TWGManagedObject lgsMO = TWGManagedObject.getManagedObjectByID(LGSPid);

		boolean indicateOnSuccess = true;
		// Queries the same actual state that configNetwork compares against.
		Object[] res = queryActualNetworks(lgsMO, indicateOnSuccess);

		NetworkInterface[] actNetInterfaces = (NetworkInterface[]) res[0];
		String actGateway = (String) res[1];

		// A null gateway skips the gateway check.
		if (gateway != null && !gateway.equalsIgnoreCase(actGateway)) {
			validationResult = SCResource.getString("Configurator.expected_default_gateway",
					"Expected default gateway: ")
					+ gateway
					+ SCResource.getString("Configurator._found_", " found: ")
					+ actGateway
					+ "\n";
		}

		for (int i = 0; i < netInterfaceDefs.length; i++) { // loop over all the network interface definitions

			String name = netInterfaceDefs[i].getIfName(); // Its name

			BaseZvmNetworkConnection conn = ConnectionsUtils.getConnection(zVMMoid, netInterfaceDefs[i].getIfType(),
					netInterfaceDefs[i].getNetworkIdentifier()); // get the expected interface network information

			// Unlike in configNetwork, only a null connection is reported here; an uninitialized
			// one is validated anyway. This message is appended without a trailing newline.
			if (conn == null) { // no definition for that interface was found
				validationResult = validationResult
						+ SCResource.getString("Configurator.missing_properties_for",
								"Missing properties for the expected interface: ") + name + " "
						+ netInterfaceDefs[i].getDisplayName();
				continue;
			}

			boolean found = false;
			for (int j = 0; j < actNetInterfaces.length; j++) { // for each actual network interface

				// Every actual interface with the same name is checked, so a duplicate name can
				// yield several entries.
				if (name.equals(actNetInterfaces[j].getIfName())) {
					found = true;

					if (!skipLinuxInterfaces) {
						PrintLog.debug("Validating conn: " + conn + " against actual: " + actNetInterfaces[j]);
					}

					// First zVM, then Linux, unless Linux validations are skipped.
					if (!actNetInterfaces[j].validateZvm(conn)
							|| (!skipLinuxInterfaces && !actNetInterfaces[j].validateLinux(conn))) {

						// Each entry shows the expected connection data and the actual interface,
						// followed by a blank line.
						validationResult = validationResult
								+ SCResource.getString("Configurator.expected_interface_", "Expected interface: ")
								+ name
								+ " "
								+ netInterfaceDefs[i].getDisplayName()
								+ " "
								+ conn.getValidationString()
								+ "\n"
								+ SCResource.getString("Configurator._found_", " found: ")
								+ actNetInterfaces[j] + "\n\n";
					}
				}
			}

			if (!found) { // couldn't find the expected interface among the currently configured ones
				validationResult = validationResult
						+ SCResource.getString("Configurator.not_found_expected",
								"The expected interface was not found: ") + name + " "
						+ netInterfaceDefs[i].getDisplayName() + "\n";
			}

		}

		// Reverse check: actual interfaces with no definition of the same name are listed as
		// unexpected.
		for (int i = 0; i < actNetInterfaces.length; i++) { // every actual interface must be an expected one

			String name = actNetInterfaces[i].getIfName();
			boolean found = false;
			for (int j = 0; j < netInterfaceDefs.length; j++) {
				if (name.equals(netInterfaceDefs[j].getIfName())) {
					found = true;
				}
			}

			if (!found) {
				validationResult = validationResult
						+ SCResource.getString("Configurator.unexpected_interface_", "Unexpected interface: ")
						+ actNetInterfaces[i] + "\n";
			}
		}

		if (validationResult.length() > 0) {
			return validationResult;
		}
		return null;

	}

	/**
	 * Queries the current network configuration using AgentInvoker.queryNetwork
	 * 
	 * @param lgsMO
	 *              the Linux managed object.
	 * @param indicateOnSuccess
	 *              (for ProgressDescriptor)
	 * @return the actual interfaces and the actual gateway
	 */
	private static Object[] queryActualNetworks(TWGManagedObject lgsMO, boolean indicateOnSuccess) throws SCException {

		Object msgKey = null;

		// All shown callers pass true, so the step shows the interfaces in res[0] both as a table
		// and as formatted text.
		if (indicateOnSuccess) {
			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString(
						"Configurator.Network_Querying_current",
						"Network: Querying current configuration for {0}", lgsMO.getName()));

				Object[] res = AgentInvoker.queryNetwork(lgsMO);

				String tableTitle = SCResource.getString("Configurator.Currently_configured_connections",
						"Currently configured interfaces:");
				ProgressDescriptor.setTableDetails(msgKey, new PMTableData(Flatteners.F_NETWORK,
						(Object[]) res[0], tableTitle));

				ProgressDescriptor.complete(msgKey, makeDetails(tableTitle, Formatter.formatFlatObjects(
						Flatteners.F_NETWORK, (Object[]) res[0])));

				return res; // return current set
			} catch (SCException e) {
				ProgressDescriptor.fail(msgKey, e);
				throw e;
			}

		} // end of if

		try {

			// The quiet path returns the agent result unchanged and only notifies a failure.
			return AgentInvoker.queryNetwork(lgsMO);
		} catch (SCException e) {
			notifyException(SCResource.getString("Configurator.Querying_Linux_for2",
					"Querying Linux for network configuration"), e);
			throw e;
		}
	}

	/**
	 * Creates a new virtual server and applies an install image on it.
	 * 
	 * @param CommonCommandData
	 *            ccd
	 * @param long zVMMoid
	 * @param ObjectReference
	 *              containerTemplate the template for the container to be created.
	 * @param ObjectReference
	 *              installImage the install image to be applied.
	 * @param String
	 *              The id of the disk pool in zVM.
	 * @param NetworkInterfaceDef[]
	 *              Describing all the LGS network interfaces to be created.
	 * @param String
	 *              gateway
	 * @return the userid of the created virtual server
	 */
	public static String cloneImage(CommonCommandData ccd, long zVMMoid, ObjectReference containerTemplate,
			ObjectReference installImage, String diskPoolId, NetworkInterfaceDef[] netInterfaceDefs, String gateway)
			throws MAPException, SCException {

		PrintLog.debug("Configurator.cloneImage: Input: zVMMoid " + zVMMoid + " containerTemplate "
				+ containerTemplate + " installImage " + installImage + " diskPoolId " + diskPoolId + " gateway "
				+ gateway + " netInterfaceDefs:");
		PrintLog.debug(SCUtils.printObjArray(netInterfaceDefs, " @ "));

		// userid stays null until the created container is resolved.
		Object msgKey = null; // To handle the progressDescriptor message
		String userid = null;
		ObjectReference container = null;

		// The command data needs the z/VM managed object for the container calls, and the object
		// is saved at the end.
		int zVMPid = TWGPersistentObject.toPersistID(zVMMoid);
		TWGManagedObject zVMMO = TWGManagedObject.getManagedObjectByID(zVMPid); // Getting the z/VM management object
		ccd.setZvmSystemMO(zVMMO);

		// First make sure we have free ips for all the required interfaces
		for (int i = 0; i < netInterfaceDefs.length; i++) {

			// Before anything is created, each definition must have an initialized connection with
			// at least one free IP; a failure here leaves nothing to undo.
			BaseZvmNetworkConnection conn = ConnectionsUtils.getConnection(zVMMoid, netInterfaceDefs[i].getIfType(),
					netInterfaceDefs[i].getNetworkIdentifier()); // get the expected interface network information

			if ((conn != null) && conn.isInited()) {

				// The check is per definition, so two definitions on one connection with a single
				// free IP both pass here. The second allocation then fails below and takes the
				// cleanup path.
				if (conn.getOccupiedIPs().getNAvailableIPs() < 1) {
					String msg = SCResource.getString("Configurator.no_free_ip",
							"No free IP address for the interface: ")
							+ netInterfaceDefs[i].getIfName()
							+ " "
							+ netInterfaceDefs[i].getDisplayName();
					ProgressDescriptor.notifyFailure(msg);
					throw new SCException(msg);
				}

			} else {
				String msg = SCResource.getString("Configurator.missing_properties_for",
						"Missing properties for the expected interface: ")
						+ netInterfaceDefs[i].getIfName()
						+ " "
						+ netInterfaceDefs[i].getDisplayName();
				ProgressDescriptor.notifyFailure(msg);
				throw new SCException(msg);
			}
		}

		// We have free Ips. Now Create a new container for the virtual server
		try {
			msgKey = ProgressDescriptor.start(SCResource.getString("Configurator.Creating_a_container",
					"Creating a virtual server"));

			// Any exception from the creation becomes an SCException; no container exists yet, so
			// no delete is needed.
			container = ZvmContainer.fastCreate(ccd, containerTemplate, null, null);
		} catch (Exception e) {

			PrintLog.debug("ZvmContainer.create Exception: " + e);
			ProgressDescriptor.fail(msgKey, e);

			throw new SCException(SCResource.getString("Configurator.Container_could_not",
					"The virtual server could not be created : ")
					+ e.getMessage());
		}
		PrintLog.debug("From ZvmContainer.create got container: " + container + " userid: " + userid);
		// From here on, every failure deletes the container again. A delete failure is appended to
		// the message rather than replacing the original error.
		userid = MAPInvoker.getUserId(container);
		// A container without a resolvable userid cannot be configured, so it is deleted at once.
		if (userid == null) {
			PrintLog.debug("null userid, Deleting the container...");

			SCException e = new SCException(SCResource.getString("Configurator.A_userid_problem",
					"A userid problem in the created virtual server. "));
			ProgressDescriptor.fail(msgKey, e);
			String cdMsg = "";

			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Deleting_the_container",
						"Deleting the virtual server {0}", container.getKeysNameValue()),
						SCResource.getFString("Configurator.Deleting_the_container",
								"Deleting the virtual server {0}", container));
				ZvmContainer.delete(ccd, container);
				ProgressDescriptor.complete(msgKey);
			} catch (Exception ed) {
				PrintLog.debug("ZvmContainer.delete Exception: " + ed);
				ProgressDescriptor.fail(msgKey, ed);
				cdMsg = SCResource.getFString("Configurator._the_created_container",
						"The created virtual server {0} could not be deleted:", container)
						+ " "
						+ ed.getMessage();
			}

			throw new SCException(e.getMessage() + ". " + cdMsg);
		}

		// "-" just for indentation
		ProgressDescriptor.complete(msgKey, "- " + SCResource.getFString("Configurator._created.", "{0} created",
				userid));

		// Create network settings
		NetworkSettingData networkSettingData;
		try {
			// NetworkSettingData is built from the userid and gateway; a ParameterException here
			// also deletes the container.
			networkSettingData = new NetworkSettingData(userid, gateway);
		} catch (ParameterException e) {

			PrintLog.debug("Deleting the container...");
			String cdMsg = "";

			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Deleting_the_container",
						"Deleting the virtual server {0}", userid));
				ZvmContainer.delete(ccd, container);
				ProgressDescriptor.complete(msgKey);
			} catch (Exception ed) {
				PrintLog.debug("ZvmContainer.delete Exception: " + ed);
				ProgressDescriptor.fail(msgKey, ed);
				cdMsg = SCResource.getFString("Configurator._the_created_container",
						"The created virtual server {0} could not be deleted:", container)
						+ " "
						+ ed.getMessage();
			}

			throw new SCException(e.getMessage() + " " + cdMsg);
		}

		// For each network interface: assigned properties -> newNetworkPorts
		NewNetworkPorts[] newNetworkPorts = new NewNetworkPorts[netInterfaceDefs.length];
		// Index-aligned with netInterfaceDefs: newNetworkPorts holds the z/VM device definitions
		// and networkPortSettingData the Linux interface settings.
		NetworkPortSettingData[] networkPortSettingData = new NetworkPortSettingData[netInterfaceDefs.length];
		Object[][] ipsTaken = new Object[netInterfaceDefs.length][2];
		int numIpsTaken = 0;

		int baseVdev = BASE_VDEV_FOR_ZVM_NETWORK_INTERFACES;

		for (int i = 0; i < netInterfaceDefs.length; i++) { // updating network ports configurations

			BaseZvmNetworkConnection conn = ConnectionsUtils.getConnection(zVMMoid, netInterfaceDefs[i].getIfType(),
					netInterfaceDefs[i].getNetworkIdentifier()); // get the expected interface network information

			if ((conn != null) && conn.isInited()) {

				newNetworkPorts[i] = new NewNetworkPorts();
				// Same numbering as configNetwork: interface 0 gets VDEV 1F00 and interface 1 gets
				// 1F04, each followed by the connection's MAP string.
				String vdev = Integer.toHexString(baseVdev + 4 * i);
				// vdev starts at 1F00
				newNetworkPorts[i].setAdditionals("VDEV " + vdev.toUpperCase() + " " + conn.getMAPString());

				String ifName = netInterfaceDefs[i].getIfName();

				// The same IP is used later to set into the interface
				String freeIp = conn.getOccupiedIPs().allocateIP(userid, ifName);
				// The IP is allocated under the new userid and interface name. If the pool is
				// exhausted, the IPs taken so far are returned and the container is deleted.
				if (freeIp == null) {

					PrintLog.debug("Deleting the container...");
					String cdMsg = "";

					try {
						returnIps(ipsTaken, numIpsTaken); // Release the IPs taken
						msgKey = ProgressDescriptor.start(SCResource.getFString(
								"Configurator.Deleting_the_container", "Deleting the virtual server {0}", userid
								));
						ZvmContainer.delete(ccd, container);
						ProgressDescriptor.complete(msgKey);
					} catch (Exception ed) {
						PrintLog.debug("ZvmContainer.delete Exception: " + ed);
						ProgressDescriptor.fail(msgKey, ed);
						cdMsg = SCResource.getFString("Configurator._the_created_container",
								"The created virtual server {0} could not be deleted:", container)
								+ " "
								+ ed.getMessage();
					}

					throw new SCException(SCResource.getString("Configurator.no_free_ip",
							"No free IP address for the interface: ")
							+ ifName
							+ " "
							+ netInterfaceDefs[i].getDisplayName() + ". " + cdMsg);
				}
				// Each allocation is recorded at once, so any failure below returns it together
				// with the earlier ones.
				ipsTaken[numIpsTaken][0] = conn; // For later returning
				ipsTaken[numIpsTaken++][1] = freeIp;

				try {
					// A ParameterException from the port settings is cleaned up the same way as IP
					// exhaustion.
					networkPortSettingData[i] = new NetworkPortSettingData(ifName, freeIp,
							conn.getNetMask(), new Integer(conn.getMtu()).toString());
				} catch (ParameterException e) {

					PrintLog.debug("Deleting the container...");
					String cdMsg = "";

					try {
						returnIps(ipsTaken, numIpsTaken);
						msgKey = ProgressDescriptor.start(SCResource.getFString(
								"Configurator.Deleting_the_container", "Deleting the virtual server {0}", userid
								));
						ZvmContainer.delete(ccd, container);
						ProgressDescriptor.complete(msgKey);
					} catch (Exception ed) {
						PrintLog.debug("ZvmContainer.delete Exception: " + ed);
						ProgressDescriptor.fail(msgKey, ed);
						cdMsg = SCResource.getFString("Configurator._the_created_container",
								"The created virtual server {0} could not be deleted:", container)
								+ " "
								+ ed.getMessage();
					}

					throw new SCException(e.getMessage() + ". " + cdMsg);
				}
			} else {

				// The connection was checked before the container was created, but it is looked up
				// again here and may now be missing or uninitialized.
				returnIps(ipsTaken, numIpsTaken);

				PrintLog.debug("Deleting the container...");
				String cdMsg = "";
				try {
					msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Deleting_the_container",
							"Deleting the virtual server {0}", userid
							));
					ZvmContainer.delete(ccd, container);
					ProgressDescriptor.complete(msgKey);
				} catch (Exception ed) {
					PrintLog.debug("ZvmContainer.delete Exception: " + ed);
					ProgressDescriptor.fail(msgKey, ed);
					cdMsg = SCResource.getFString("Configurator._the_created_container",
							"The created virtual server {0} could not be deleted:", container)
							+ " "
							+ ed.getMessage();
				}

				throw new SCException(SCResource.getString("Configurator.missing_properties_for",
						"Missing properties for the expected interface: ")
						+ netInterfaceDefs[i].getIfName()
						+ " "
						+ netInterfaceDefs[i].getDisplayName() + ". " + cdMsg);

			}
		}

		// Now apply the Image on the container
		try {
			PrintLog.debug("Calling CbCInstallImage.apply with:");
			PrintLog.debug("networkSettingData: " + networkSettingData);
			PrintLog.debug("NewNetworkPorts: " + SCUtils.printObjArray(newNetworkPorts, " @ "));
			PrintLog.debug("networkPortSettingData: " + SCUtils.printObjArray(networkPortSettingData, " @ "));

			String interfacesForDetails = "";
			// Builds one name-and-IP line per interface for the progress details.
			for (int i = 0; i < networkPortSettingData.length; i++) {
				interfacesForDetails += networkPortSettingData[i].getNetworkInterfaceID() + " "
						+ networkPortSettingData[i].getIpAddress() + "\n";
			}

			msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Applying_the_Operating",
					"Applying the operating system template on the virtual server {0}", userid), SCResource
					.getString("Configurator.Applying_gateway", "Applying the default gateway:")
					+ " "
					+ gateway
					+ "\n"
					+ SCResource.getString("Configurator.Applying_Interfaces",
					"Applying the following network interfaces:") + "\n" + interfacesForDetails);

			// The image, network settings, ports and disk pool are applied in one call; any
			// exception returns all IPs and deletes the container.
			ZvmCbCInstallImage.fastApply(ccd, container, installImage, networkSettingData, SCResource.getString(
					"Configurator.No_description", "No description"), newNetworkPorts, networkPortSettingData,
					diskPoolId);

			PrintLog.debug("After CbCInstallImage.apply");
			ProgressDescriptor.complete(msgKey);
		} catch (Exception e) {

			PrintLog.debug("CbCInstallImage.apply Exception: " + e);

			returnIps(ipsTaken, numIpsTaken);

			PrintLog.debug("Deleting the container...");
			ProgressDescriptor.fail(msgKey, e);
			String cdMsg = "";
			try {
				msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Deleting_the_container",
						"Deleting the virtual server {0}", userid));
				ZvmContainer.delete(ccd, container);
				ProgressDescriptor.complete(msgKey);
			} catch (Exception ed) {
				PrintLog.debug("ZvmContainer.delete Exception: " + ed);
				ProgressDescriptor.fail(msgKey, ed);
				cdMsg = SCResource.getFString("Configurator._the_created_container",
						"The created virtual server {0} could not be deleted:", container)
						+ " "
						+ ed.getMessage();
			}

			throw new SCException(SCResource.getString("Configurator.image_could_not",
					"The image could not be applied : ")
					+ e.getMessage() + ". " + cdMsg);
		}

		// An activation failure is thrown, but the configured container and its IPs are kept.
		try {
			msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Activating_the_the",
					"Activating the virtual server {0}", userid));

			ZvmContainer.activate(ccd, container);
			PrintLog.debug("Called ZvmContainer.activate " + container);
			ProgressDescriptor.complete(msgKey);
		} catch (Exception e) {

			PrintLog.debug("ZvmContainer.activate Exception: " + e);

			ProgressDescriptor.fail(msgKey, e);

			throw new SCException(SCResource.getFString("Configurator.guest_could_not2",
					"The guest could not be re-activated: couldn't activate {0} :", userid)
					+ " "
					+ e.getMessage());
		}

		// Marks the z/VM managed object as changed and saves it; a save failure is only logged,
		// and the userid is still returned.
		zVMMO.setSaveRequired();
		try {
			zVMMO.save();
		} catch (TWGPersistentObjectSaveException e) {
			PrintLog.error("Failed saving ZVM object", e);
		}

		return userid;
	}

	/**
	 * Return (in case of failure) the IPs taken for some interfaces during network configuration
	 * 
	 * @param Object[][]
	 *              ipsTaken of the taken IPs (an array of network connection and IP address).
	 * @param int
	 *              numIpsTaken of the actual number of IPs taken
	 */

	public static void returnIps(Object[][] ipsTaken, int numIpsTaken) {
		// Only the first numIpsTaken rows are read; the rest of the array may be unfilled.
		for (int i = 0; i < numIpsTaken; i++) {
			try {
				// Column 1 is the IP string, and column 0 is the connection whose pool it came
				// from.
				String takenIp = (String) ipsTaken[i][1]; // The IP
				BaseZvmNetworkConnection conn = (BaseZvmNetworkConnection) ipsTaken[i][0]; // Its connection

				PrintLog.debug("Configurator.returnIps returning IP " + takenIp);
				conn.getOccupiedIPs().freeIP(takenIp);

			} catch (Exception e) {
				// A failure on one entry is logged, and the remaining IPs are still freed.
				PrintLog.debug("Configurator.returnIps Exception " + e);
			}
		}
	}

	/**
	 * Deletes a virtual server: its IPs are returned, the guest is logged off and the container is
	 * deleted. The userid must name a guest on the given z/VM system.
	 */
	public static void deleteContainer(CommonCommandData ccd, long zVMMoid, String userid) throws SCException {

		Object msgKey = null;

		// IPs are returned before the delete, so they are released even if the deletion later
		// fails; a failure here is logged and ignored.
		try { // Release the IPs taken by any associated LGS
			ConnectionsUtils.returnOccupiedIPs(zVMMoid, userid);
		} catch (Exception e) {
			PrintLog.error("ZvmContainer.delete (return IPs) Exception: " + e);
		}

		int zVMPid = TWGPersistentObject.toPersistID(zVMMoid);
		TWGManagedObject zVMMO = TWGManagedObject.getManagedObjectByID(zVMPid); // Getting the z/VM management object
		ccd.setZvmSystemMO(zVMMO);
		// The container is located by the short z/VM name and the userid.
		String vmid = SCUtils.getShortZvmName(zVMMO.getName());

		ObjectReference container = MAPInvoker.getContainer(vmid, userid);
		PrintLog.debug("Configurator.deleteContainer " + container);

		// A failed logoff is reported but does not stop the deletion.
		try {
			msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Logging_off_VM",
					"Logging off the VM virtual server {0}", userid));

			ZvmContainer.deactivate(ccd, container);
			ProgressDescriptor.complete(msgKey);
			PrintLog.debug("Called ZvmContainer.deactivate " + container);
		} catch (Exception e) {
			PrintLog.debug("ZvmContainer.deactivate Exception: " + e);
			ProgressDescriptor.fail(msgKey, e);
		}

		// Only a delete failure is thrown to the caller.
		try {
			msgKey = ProgressDescriptor.start(SCResource.getFString("Configurator.Deleting_the_container",
					"Deleting the virtual server {0}", userid));
			ZvmContainer.delete(ccd, container);
			ProgressDescriptor.complete(msgKey);
		} catch (Exception e) {
			PrintLog.debug("ZvmContainer.delete Exception: " + e);
			ProgressDescriptor.fail(msgKey, e);

			String msg = SCResource.getFString("Configurator._the_created_container",
					"The created virtual server {0} could not be deleted:", container);

			SCException sce = new SCException(msg + " : " + e.getMessage());
			ProgressDescriptor.fail(msgKey, sce);

			throw sce;
		}
	}

	/**
	 * Reads a text file line by line and joins the lines with newline characters. CRLF endings
	 * become LF, and the result ends with a newline whenever the file is not empty.
	 */
	static String readWholeFile(String filePath) throws IOException {
		File f = new File(filePath);
		BufferedReader br = new BufferedReader(new FileReader(f));
		// The file size serves only as the initial buffer capacity.
		StringBuffer buf = new StringBuffer((int) f.length());

		String line;
		while ((line = br.readLine()) != null) {
			buf.append(line + "\n");
		}

		br.close();

		return buf.toString();
	}

	/**
	 * Runs a script on the Linux guest and returns its results. With onAgent false, script is a
	 * file name on this server whose content is read and sent; with onAgent true, the string goes
	 * to the agent as given.
	 */
	public static ScriptRes executeScript(CommonCommandData ccd, long LGSMoid, boolean onAgent, String script, String[] params) throws SCException {
		PrintLog.debug("Configurator.executeScript LGSMoid " + LGSMoid + " onAgent= " + onAgent + " Script= " + script + " params= " + params);

		int LGSPid = TWGPersistentObject.toPersistID(LGSMoid); // Getting the LINUX management object
		TWGManagedObject lgsMO = TWGManagedObject.getManagedObjectByID(LGSPid);

		if (!onAgent) {
			try {
				String actScript = script.trim();
				// Names starting with a slash or a quote are used as given; others are resolved in
				// LOCAL_SCRIPTS_PATH, so run.sh becomes that directory plus run.sh.
				if (!actScript.startsWith("\"") && !actScript.startsWith("/")) {
					actScript = LOCAL_SCRIPTS_PATH + actScript; // this leaves unchanged absolute paths
				}
				String scriptFromFile = readWholeFile(actScript); // ID server files
				script = scriptFromFile;
			} catch (FileNotFoundException fnfex) {
				// Both read failures are reported with the code -2.
				throw new SCException(SCResource.getString("Configurator.script_file_was",
						"The script file was not found at the ID server"), -2L);
			} catch (IOException e) {
				throw new SCException(SCResource.getString("Configurator.ioexception_caught_while",
						"An IOException was caught while trying to read the script file!"), -2L);
			}
		}

		ScriptRes results = null;
		try {
			// The script text, the parameters and the value 60000 are passed to the agent; a
			// failure is notified and rethrown.
			results = AgentInvoker.executeScript(ccd, lgsMO, onAgent, script, params, 60000);
		} catch (SCException e) {
			notifyException(SCResource.getFString("Configurator.Executing_script_on",
					"Executing script on {0}", lgsMO.getName()), e);
			throw e;
		}
		return results;
	}

	/**
	 * True only when the text parses as a decimal int equal to n. For example, intSEqual("050",
	 * 50) is true, while intSEqual("none", 50) and intSEqual(null, 50) are false.
	 */
	public static boolean intSEqual(String ns, int n) {
		try {
			return n == Integer.parseInt(ns);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Reports a failure that has no open progress step of its own.
	 */
	public static void notifyException(String whileDoing, Throwable t) {
		ProgressDescriptor.notifyFailure(whileDoing, t);
	}

	/**
	 * Length of the equal-sign string used by the makeDetails overloads; it caps the underline.
	 */
	private final static int DELIMLEN = ("================================================================================")
			.length();

	/**
	 * Formats a title, an underline of equal signs as long as the title but at most DELIMLEN
	 * characters, a blank line, then the array. Example: a 10-character title takes
	 * substring(DELIMLEN - 10), which is 10 equal signs. Without a flattener, the elements are
	 * joined with newlines.
	 */
	private static String makeDetails(String msg, Object[] arr, Formatter.IObjectFlattener flattener) {
		return new StringBuffer().append(msg).append('\n').append(
				"================================================================================".substring(Math
						.max(0, DELIMLEN - msg.length()))).append("\n\n").append(
				flattener == null ? SCUtils.arrToString(arr, "\n") : Formatter.formatFlatObjects(flattener, arr))
				.toString();
	}

	/**
	 * Same title and underline as the array overload, followed by the given text as is.
	 */
	private static String makeDetails(String msg, String str) {
		return new StringBuffer().append(msg).append('\n').append(
				"================================================================================".substring(Math
						.max(0, DELIMLEN - msg.length()))).append("\n\n").append(str).toString();
	}

	/**
	 * Returns the guest's VM identity from the agent, with the userid at index 0 and the VM ID at
	 * index 1 as callers use them; a failure is notified and rethrown.
	 */
	private static String[] queryVMID(TWGManagedObject lgsMO) throws SCException {
		try {
			return AgentInvoker.getVMID(lgsMO);
		} catch (SCException e) {
			notifyException(SCResource.getFString("Configurator.Querying_VM_ID",
					"Querying VM ID of {0}", lgsMO.getName()), e);
			throw e;
		}
	}

}
