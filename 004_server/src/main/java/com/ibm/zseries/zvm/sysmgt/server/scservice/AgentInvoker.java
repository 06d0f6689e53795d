/*
 * Runs management commands against Linux guest managed objects from the server side and keeps each
 * guest's VM ID attribute in the persistent store. Native managed objects are reached by sending a
 * Command through the shared ServiceNode agentSN to the guest's IPC path. Tiered objects, when TMO
 * support is on, are served over SSH by one shared SSHExecutor and a CommandProcessor, and the
 * personalization RPM and the getVMID script are copied to the guest and installed when needed.
 * Public operations pass through invokeSimpleCommand or invokeComplexCommand into invokeCommand,
 * which checks the reply, and then audit records the outcome. VM IDs that are not stored yet are
 * fetched in the background by a post-discovery queue, which retries on send failures through a
 * timer queue.
 */
package com.ibm.zseries.zvm.sysmgt.server.scservice;

import com.ibm.net.ssh.SecureFTP;
import com.ibm.net.ssh.SecureSession;
import com.ibm.net.ssh.Status;
import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIService;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ScProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.CommandProcessor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.SSHExecutor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.StreamBufferer;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ISCACommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterface;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCAgentCmdResult;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SrvcpxExtensionFileReader;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObjectFactory;
import com.tivoli.twg.engine.AddressEntryFormatException;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.NativeManagedObjectAddObject;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGNativeAddressEntryShadow;
import com.tivoli.twg.engine.TWGNativeManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGServerServiceNode;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.DataValue;
import com.tivoli.twg.libs.QueueBatch;
import com.tivoli.twg.libs.QueueElement;
import com.tivoli.twg.libs.QueueTimer;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.libs.TWGStringArray;
import com.tivoli.twg.log.TWGAuditLog;
import com.tivoli.twg.log.TWGAuditManager;
import com.tivoli.twg.log.TWGAuditRecord;
import com.tivoli.twg.netipc.IpAddrUtil;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.util.HashSet;

/**
 * Class AgentInvoker - the server side class handling the commands
 * for the Agent
 */

public class AgentInvoker implements SCConstants {

	// the constant String used as a key for the 'attributes' of the persistent
	// object
	// these attributes should not be availble to the user
	public static final String LGSID = "_LGSID_";

	// under some security constraints, the whole SC discovery has been
	// disabled and this functionality completely bypassed
	// we will consider all NMOs we find as our managed resources (LGSs)
	static boolean discoveryBypassed = false;

	// the name by which we'll present our BYPASSed zVM resource
	static String zvmBypassName = null;

	// The ServiceNode on the server used for communicating with the Agent.
	private static ServiceNode agentSN;

	// is TMO discovery and management enabled?
	private static boolean TMO_ENABLED = false;

	// location of the persistent scripts on the server side:
	// - personalize RPM
	// - getVMID
	private static String PERS_RPM_PATH = null;
	/**
	 * Both paths are looked up once in the static initializer, in a folder under the product data
	 * directory, and are not refreshed later. installPersonalizationRPM refuses to install when
	 * PERS_RPM_PATH is null or unreadable.
	 */
	private static String QVMID_PATH = null;
	
	// how many times and how often (in seconds) the post-discovery of
	// lgss is retried until the lgs is discovered correctly.
	private static int DISCOVERY_NRETRIES = 8;
	/**
	 * With the defaults, a guest whose sends keep failing is tried again 8 times, 30 seconds
	 * apart, so post-discovery gives up about four minutes after the first attempt.
	 */
	private static int DISCOVERY_PERIOD = 30;
	
	public static final String LGS_IN_DISC = "_LGS_IN_DISC_";

	
	// reading the values and local scripts paths
	static {
		// Any exception here is only logged. A failure part-way leaves later settings at their
		// defaults and agentSN null, and invokeCommand and waitForAgentNetwork then fail with the
		// "ServiceNode not initialized" error.
		try {
			TMO_ENABLED = ScProperties.getPropertyAsBool(
					"ZvmCenterSC.TMO_SUPPORTED", true);

			// Property values override the field defaults, and the default strings passed here
			// match the initial field values, so a missing property changes nothing.
			DISCOVERY_NRETRIES = ScProperties.getPropertyAsInt(
					"ZvmCenterSC.DiscoveryRetriesNumber", "8");
			DISCOVERY_PERIOD = ScProperties.getPropertyAsInt(
					"ZvmCenterSC.DiscovertyPeriod", "30");

			String rpm_dir = TWGEnvironment.getProdDataDirectory()
					+ File.separatorChar + "zVMCenter";
			PrintLog.debug("AgentInvoker INIT: searching for rpm in folder '"
					+ rpm_dir + "'");
			PERS_RPM_PATH = SCUtils.findFirstMatch(rpm_dir,
					"zVMPersonalization.*rpm");
			QVMID_PATH = SCUtils.findFirstMatch(rpm_dir, "getVMID");
			PrintLog.debug("AgentInvoker INIT: tmo is enabled: " + TMO_ENABLED
					+ ", the RPM to install: '" + PERS_RPM_PATH + "'"
					+ ", the getVMID to run: '" + QVMID_PATH + "'");

			discoveryBypassed = SrvcpxExtensionFileReader
					.bypassFunctionality("DISCOVERY");
			zvmBypassName = SrvcpxExtensionFileReader.getZvmName();
			// In bypass mode no ServiceNode is created, so every command sent through
			// invokeCommand fails at its first check, while getVMID falls back to a made-up ID
			// when its lookup throws.
			if (!discoveryBypassed)
				//we actually need an SN only when we're talking to zLinuxes
				agentSN = new ServiceNode("SCServerOutSN");
		} catch (Exception ex) {
			PrintLog.error("Can't create SN", ex);
		}
	}
	
	//the executor serves TMOs; the rest drives the post-discovery processing
	static SSHExecutor executor = null;
	/**
	 * invokeCommand holds this lock for the whole SSH path, so re-pointing the single shared
	 * executor at a new target cannot interleave with another command that is still using it.
	 */
	private static final Object executorLock = new Object(); //guards the shared executor during a command
	/**
	 * The batch queue and the timer are created lazily by the synchronized getters at the end of
	 * the class and are never replaced afterwards.
	 */
	private static QueueBatch postProcessor = null;
	private static QueueTimer postProcessorTimer = null;
	/**
	 * Holds managed-object IDs boxed as Long. setInDiscovery adds and removes them, and
	 * isInDiscovery reads them.
	 */
	private static HashSet inDiscoveryMOs = new HashSet(); //MOs currently undergoing discovery
	
	/**
	 * Check if the TWGManagedObject is SC zLinux. This means that:
	 *  1. MO.OpSysArchType and MO.OpSys indicate an zVM Center controlled zLinux
	 *  2. MO is SC zLinux TMO or NMO (based on the TMO support property) 
	 *  @param mo the NMO/TMO object
	 */
	public static boolean isMOSCzLinux(TWGManagedObject mo) {
		// Delegates with checkForID true, so an object whose LGSID attribute has not been stored
		// yet is reported as not an SC zLinux.
		boolean res = isMOSCzLinux(mo, true);
		PrintLog.debug("'" + mo.getName() + (res ? "'":"' NOT") + " found to be an SC zLinux object");
		return res;
	}

	public static boolean isMOSCzLinux(TWGManagedObject mo, boolean checkForID) {
		// All three conditions must hold. The OS attributes must look like Linux, or discovery
		// must be bypassed. The VM ID must be stored, unless checkForID is false. The object must
		// be either a tiered object with TMO support on, or a native object whose client services
		// include the agent service. Arrays.binarySearch gives a defined answer only on a sorted
		// services array.
		return isMOzLinux(mo) && (!checkForID || isZvmIDSet(mo)) &&
			(((mo instanceof TieredManagedObject) && (TMO_ENABLED)) 
					|| 
					((mo instanceof TWGNativeManagedObject) && 
							(java.util.Arrays.binarySearch(mo.GetClientServices(), 
									"NativeMO.SCAgentToServerSN") >= 0)));
	}
	//check for LGS is_in/not_in discovery phase
	private static boolean isZvmIDSet(TWGManagedObject mo) {
		try {
			// Any non-null value under LGSID counts as set. A store failure is logged and treated
			// as not set instead of being passed on.
			boolean res = getAttribute(mo, LGSID) != null;
			PrintLog.debug(res ? "ZID '" + mo.getName() + "': id already set" : "ZID '" + mo.getName() + "': id not set yet");
			return res;
		} catch (SCException e) {
			PrintLog.error("failed getting attribute", e);
			return false;
		}
	}
	
	//can this be a zLinux on zVM controlled CPC
	private static boolean isMOzLinux(TWGManagedObject mo) {

		// if discovery is bypassed all the managed resources are considered
		// zLinuxes
		if (discoveryBypassed) {
			PrintLog.debug("Discovery bypassed in discoverLgss -> all TWGNativeManagedObject are considered as zLinuxes!");
			// In bypass mode every non-null object passes, and its OS attributes are never read.
			return mo != null;
		}

		if (mo == null)
			return false;
		
		//check the OS info of the MO
		Object arc = mo.getAttributeValue("MO.OpSysArchType", java.util.Locale.ENGLISH);
		Object os = mo.getAttributeValue("MO.OpSys", java.util.Locale.ENGLISH);
		if (arc == null)
			arc = mo.getAttributeValue("MO.ArchType", java.util.Locale.ENGLISH);
		if ((arc == null) || (os == null)) return false;

		PrintLog.debug("isMOSCzLinux for "+mo.getName()+": [os: "+os+", arc: "+arc+"]");
		// Both tests are exact string matches. The architecture text must be exactly "5", and the
		// OS text must equal "linux" ignoring case, so "Linux" passes but "Linux 2.6" does not.
		return ("5".compareTo(arc.toString()) == 0) && ("linux".compareToIgnoreCase(os.toString()) == 0); 

	}

	/**
	* Obtains VM ID of the Linux guest.
	* @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the
	* command is carried out
	* @return a string array, the first one is vmid string
	* @exception SCException is thrown when an communication error happens.
	*/
	public static String[] getVMID(TWGManagedObject lgsNMO) throws SCException {
		// Throwing variant: a missing VM ID raises an SCException after post-discovery has been
		// scheduled.
		return getVMID(lgsNMO, true);
	}

	/**
	* Obtains VM ID of the Linux guest. If it is not known yet, the post-discovery
	* of the guest is started.
	* @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the
	* command is carried out
	* @param exc whether to throw an exception if the VM ID is not known yet
	* @return a string array, the first one is vmid string, or null if not known yet
	* @exception SCException is thrown when an communication error happens.
	*/
	public static String[] getVMID(TWGManagedObject lgsNMO, boolean exc) throws SCException {
		
		// The lookup never waits on the agent. A missing ID schedules startPostDiscoveryThread
		// with the full retry count and then throws or returns null, depending on exc, so callers
		// must ask again later to get the ID.
		try {
			//sanity check
			if (!AgentInvoker.isMOzLinux(lgsNMO))
				throw new SCException("Wrong params lgsNMO passed is " + lgsNMO.getName());

			PrintLog.debug("AgentInvoker.getVMID invoked for "+lgsNMO.getName());
			//return the ids
			TWGStringArray id = (TWGStringArray)getAttribute(lgsNMO, LGSID);
			// Each call made while the ID is missing enqueues another post-discovery task. A task
			// returns early once the attribute has appeared, so extra tasks only cost a store
			// lookup.
			if (id == null) {
				PrintLog.debug("VMID attributes for "+lgsNMO.getName()+" not found, invoking the Agent...");
				startPostDiscoveryThread(lgsNMO, DISCOVERY_NRETRIES);
				if (exc) {
					PrintLog.debug("VMID attributes for "+lgsNMO.getName()+" not found, NOT querying, raising exception");
					throw new SCException("LGS not ready for use passed '" + lgsNMO.getName() + "'");	
				}
				else
					return null;
			}
			else {
				PrintLog.debug("Following VMID attributes for "+ lgsNMO.getName() + " were retrieved from MO: "+id);
				return id.getValue();
			}
		}
		catch (SCException ex) {
			//in the discoveryBypassed mode, return the fake Id
			if (discoveryBypassed) {
				// In bypass mode any SCException, including the "not ready" one thrown above, is
				// replaced by a three-element ID built from the object name and the configured
				// bypass name. It is stored with notification, so later calls find it directly.
				String[] ids = new String[]{lgsNMO.getName(), zvmBypassName, "XXX_LPAR_STAM"};
				PrintLog.debug("AgentInvoker.getVMID discoveryBypassed invoke setAttribute("+SCUtils.printObjArray(ids)+")");
				TWGStringArray id = new TWGStringArray(ids);
				setAttribute(lgsNMO, LGSID, id, true);
				return ids;
			}
			// Outside bypass mode the SCException passes through unchanged. Any other exception is
			// logged and wrapped in an SCException below.
			throw ex;
		}
		catch (Exception ex) {
			PrintLog.error("getVMID failed", ex);
			throw new SCException(ex);
		}
	}
	
	
	/**
	 * The work runs on the shared QueueBatch, not on a new thread per call. Each task checks the
	 * store, marks the object as in discovery, and queries the IDs with a 15 second timeout. It
	 * stores them only if no other task did so meanwhile, then notifies the factory and the
	 * object. Only send-failed and send-timeout codes reschedule, so with nretries 8 a guest gets
	 * at most nine attempts, counting down from 8 to 0.
	 */
	private static void startPostDiscoveryThread(final TWGManagedObject lgsNMO, final int nretries) {
		//a) add a queue to the pool which: 
		//a.1) will try to retrieve the information from the MO
		//a.1.1) in the catch block in case we can register this MO once the comm thread has finished
		getPostProcessor().enqueue(new QueueElement() {
		
			public void process(int qType) {
				try {
					if (getAttribute(lgsNMO, LGSID) != null) {
						PrintLog.debug("VMID attributes already set in " + lgsNMO + ", skipping");
						return; //if the attributes are set, we can skip this
					}
					// The mark stays set across timer-delayed retries. It is cleared on success,
					// or when the retries run out.
					setInDiscovery(lgsNMO, true);
					// analyseRC is true here, so any failed agent result throws, and a failed
					// reply never reaches the store.
					String[] ids = (String[])AgentInvoker.invokeSimpleCommand(null, 
																			 lgsNMO, 
																			 ISCACommands.QUERY_IDS, 
																			 null, 
																			 15000, 
																			 SCResource.getString("AgentInvoker.retrieving_VMID_of", 
																					 			  "Retrieving virtual machine ID failed: {0}"),
																			 true);
					TWGStringArray id = new TWGStringArray(ids);
					// Checked again because another queued task for the same object may have
					// stored an ID while this one waited on the agent. Only the first writer
					// stores the ID and notifies the factory with the second and first elements.
					if (getAttribute(lgsNMO, LGSID) == null) {
						// Stored without notification. The forced ObjectChangedNotify below fires
						// only after the in-discovery mark has been cleared.
						AgentInvoker.setAttribute(lgsNMO, LGSID, id, false);
						PrintLog.debug("Following VMID attributes for "+lgsNMO.getName()+" were retrieved and set: "+id);
						SCManagedObjectFactory.onLGSDiscovered(lgsNMO, ids[1], ids[0]);
						PrintLog.debug("Factory notified of " + lgsNMO.getName() + " creation");
					}
					setInDiscovery(lgsNMO, false);
					lgsNMO.ObjectChangedNotify(6); //notify of the changed attributes by force
				}
				catch (SCException ex) {
					PrintLog.error("AgentInvoker.DISCOVERY.SCException: failed post processing '" + lgsNMO + "'", ex);
					// Only the two send-level failures are treated as passing problems. Any other
					// failure, such as an agent-side error result, drops the object with no retry.
					if (ex.equalsCMD_RC(Command.CMDRET_SEND_FAILED) || ex.equalsCMD_RC(Command.CMDRET_SEND_TIMEOUT)) {
						if (nretries > 0) {
							PrintLog.debug("AgentInvoker.DISCOVERY.SCException: still " + nretries + " tries to go with '" + lgsNMO + "'");
							// The timer waits DISCOVERY_PERIOD * 1000 ms (30000 ms with the
							// default) and then re-enqueues on the batch queue with one retry
							// fewer, so the batch worker is not blocked during the wait.
							getPostProcessorTimer().enqueue(new QueueElement() {
								public void process(int qType) {
									PrintLog.debug("AgentInvoker.DISCOVERY.SCException.Timer: woke up, enquing '" + lgsNMO + "' for processing");
									startPostDiscoveryThread(lgsNMO, nretries - 1);
								}
							}, DISCOVERY_PERIOD * 1000); //wait discovery_period seconds before trying again
						}
						else {
							//nretries number has been reached
							PrintLog.debug("AgentInvoker.DISCOVERY.SCException: nretries number exceeded, giving up on '" + lgsNMO + "'");
							// Errors while clearing the mark are swallowed, so giving up always
							// ends quietly.
							try {setInDiscovery(lgsNMO, false);} catch (Throwable t) {}
						}
					}
					else {
						PrintLog.debug("AgentInvoker.DISCOVERY.SCException: got unknown RC: '" + ex.getCMDRC() + 
								"' (ignore if null), skipping this object");
					}
				}
				catch (Throwable t) {
					PrintLog.error("AgentInvoker.DISCOVERY: failed post processing '" + lgsNMO + "'", t);
				}
				PrintLog.debug("AgentInvoker.DISCOVERY: post processing '" + lgsNMO + "' thread finished, returning");
			}
		});
		
	}
	
	/**
	 * Restarts the Linux network on the network card.
	 * @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the command is carried out
	 * @return the result of the script execution
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static ScriptRes restartNetwork(CommonCommandData ccd, TWGManagedObject lgsNMO)
	throws SCException {
		// The audit flag is forced on, and executeScript sets it again, so a caller's setting
		// cannot turn auditing off for these operations.
		ccd.setWriteAuditLog(true);
		// Runs on the guest with a 10 second command timeout. executeScript passes analyseRC
		// false, so a failing restart comes back inside ScriptRes instead of being thrown.
		return executeScript(ccd, lgsNMO, 
							 true, 
							 "/etc/init.d/network", 
							 new String[] {"restart"}, 
							 10000);
	}
	
	/**
	 * Shuts down the Linux guest. Used also for restart purposes
	 * @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the command is carried out
	 * @param restart a boolean flag: true == perform restart, otherwise perform shutdown
	 * @return the result of the script execution
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static ScriptRes shutdownAgent(CommonCommandData ccd, TWGManagedObject lgsNMO, boolean restart)
	throws SCException {
		ccd.setWriteAuditLog(true);
		// The flag picks "-r" for restart or "-h" for halt, and both are followed by "now". The
		// command allows 20 seconds.
		ScriptRes results =  executeScript(ccd, lgsNMO, 
											 			   true, 
											 			   "/sbin/shutdown", 
											 			   new String[] {restart ? "-r" : "-h", "now"}, 
											 			   20000);
		//give the other side some time before continuing
		try {
			// An interrupt only ends the wait early, and the script result is returned either way.
			// In the worst case the call takes about 35 seconds.
			Thread.sleep(15000);
		} catch (InterruptedException e) {PrintLog.error(e);}
		return results;
	}
	
	/**
	 * Configures the Linux side network.
	 * @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the command is carried out
	 * @param nics a vector of chosen NetworkInterfaces
	 * @param defaultGateway the default gateway to configure
	 * @return a vector of SCAgentCmdResult objects
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static SCAgentCmdResult[] configNetwork(CommonCommandData ccd, TWGManagedObject lgsNMO,  
					NetworkInterface[] nics, String defaultGateway)
	throws SCException {
		ccd.setWriteAuditLog(true);
		// The NIC array and the gateway string are sent together as the command's parameters. The
		// object name is appended after the stage text, so the {0} placeholder is later filled by
		// checkForErrors with the list of failures, not by the name.
		return invokeComplexCommand(ccd, lgsNMO, 
				 				    ISCACommands.CONFIG_NETWORK, 
				 				    new Object[]{nics, defaultGateway}, 
				 				    SCResource.getString("AgentInvoker.configuring_linux_side", 
				 				    					 "Configuring the Linux side network failed: {0}") 
				 				    							+ lgsNMO.getName());
	}
	
	/**
	 * Unmounts the mounted minidisks in a special order.
	 * @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the command is carried out
	 * @param mds a vector of chosen Minidisks
	 * @return a vector of SCAgentCmdResult objects
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static SCAgentCmdResult[] unmountDisks(CommonCommandData ccd, TWGManagedObject lgsNMO, Minidisk[] mds)
	throws SCException {
		ccd.setWriteAuditLog(true);
		// The Minidisk array is wrapped in an Object[] of length one, so it travels as a single
		// input parameter instead of one per disk.
		return invokeComplexCommand(ccd, lgsNMO, 
									ISCACommands.UMOUNT_DISKS,  
									new Object[]{mds}, 
									SCResource.getString("AgentInvoker.unmounting_minidisk(s", 
											 			 "Unmounting minidisk(s) failed: {0}"));
	}
	
	/**
	 * Mounts the selected minidisks.
	 * @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the command is carried out
	 * @param mds a vector of chosen Minidisks
	 * @return a vector of SCAgentCmdResult objects
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static SCAgentCmdResult[] mountDisks(CommonCommandData ccd, TWGManagedObject lgsNMO, Minidisk[] mds)
	throws SCException {
		ccd.setWriteAuditLog(true);
		// Same path as unmountDisks with a different command code. All per-disk results are
		// collected first, and a single failed one then makes the whole call throw.
		return invokeComplexCommand(ccd, lgsNMO, 
									ISCACommands.MOUNT_DISKS,  
									new Object[]{mds}, 
									SCResource.getString("AgentInvoker.mounting_minidisk(s", 
														 "Mounting minidisk(s) failed: {0}"));
	}
	
	/**
	 * Queries the list of minidisk on the Linux
	 * @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the command is carried out
	 * @return the obtained list of minidisks
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static Minidisk[] queryDisks(TWGManagedObject lgsNMO)
	throws SCException {
		// Uses a 60 second timeout and analyseRC true. No audit is written because ccd is null.
		return (Minidisk[])invokeSimpleCommand(null, lgsNMO, 
				 							   ISCACommands.QUERY_DISKS, 
				 							   null, 
				 							   60000, 
				 							   SCResource.getString("AgentInvoker.retrieving_list_of", 
				 									   				"Retrieving list of minidisks failed: {0}"),
				 							   true);
	}
	
	/**
	 * Queries the list of network conections from the guest side
	 * @param lgsNMO is the LinuxGuestServer NativeManagedObject for which the command is carried out
	 * @return an array with the result objects of the first two command results
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static Object[] queryNetwork(TWGManagedObject lgsNMO)
	throws SCException {
		// Any failure among all the results throws before this point. Only the first two result
		// objects are returned, so the reply must hold at least two results.
		SCAgentCmdResult[] results = invokeComplexCommand(null, lgsNMO, 
												ISCACommands.QUERY_NETWORK,  
												null, 
												SCResource.getString("AgentInvoker.retrieving_network_connections", 
																	  "Retrieving network connections failed: {0}"));
		return new Object[] {results[0].getResultObject(), results[1].getResultObject()};
	}

	/**
	 * Every failed result adds one tab-indented line from analyseResult, with rise false and stage
	 * "{0}", so the line is the bare error message. The collected lines then fill the {0} of the
	 * caller's stage. For example, with two failures out of three results, the message lists
	 * exactly those two.
	 */
	private static void checkForErrors(SCAgentCmdResult[] results, String stage) 
	throws SCException {
		StringBuffer sb = new StringBuffer("\n");
		boolean failed = false;
		for (int i = 0; i < results.length; i++) {
			if (results[i].failed())
				sb.append(new StringBuffer().append("\t").
						append(analyseResult(results[i], false, "{0}")).
						append("\n").toString());
			// failed is accumulated over the whole array, so every failure is collected before
			// anything is thrown.
			failed |= results[i].failed();
		}
		if (failed)
			throw new SCException(SCMessageResource.formatMessage(stage, sb.toString()));
	}
	/**
	 * The method which is actually used to run an script on the Agent side or guest side
	 * @param lgsNMO is the LInux Guest NativeManagedObject that is used
	 * @param onAgent flag indicating if script should be run on the Linux guest
	 * @param script the path to the scripts which shoul be run
	 * @param inParms the input parameters
	 * @param timeout the command timeout
	 * @return the object with the script execution results
	 * @throws SCException whereever needed
	 */
	public static ScriptRes executeScript(CommonCommandData ccd, TWGManagedObject lgsNMO, 
								 		boolean onAgent, String script, String[] inParms, int timeout)
	throws SCException {

		PrintLog.debug("AgentInvoker.InvokeScript: lgsNMO.name "+(lgsNMO!=null ? lgsNMO.getName() : "Artificial cloned object!")+" onAgent= "+onAgent+" Script= "+script);
		ccd.setWriteAuditLog(true);

		// When the SCRIPT functionality is bypassed nothing is sent. The call is appended to the
		// stub scripts file, and a ScriptRes is built from the return code and outputs set in the
		// extension file.
		if (SrvcpxExtensionFileReader.bypassFunctionality("SCRIPT")) {
			PrintLog.debug("executeScript bypass");
			String sourceName = (onAgent ? script : "Server located script");
			ProgressDescriptor.notifyProgress("Unit-test bypass of "+sourceName+"\\ for the Linux guest "+lgsNMO.getName()+"\\ UT only string");
            try{
            	// The whole file is read and rewritten with one new line appended. A failure to
            	// read or to write aborts the call with an SCException.
            	String tmp = Configurator.readWholeFile(StubConfigurator.SCRIPTS_FILE_PATH);
            	String toAdd = new String("INVOKE SCRIPT for LGSMoid "+(lgsNMO!=null ? lgsNMO.getName() : "Artificial cloned object!")+" on Agent is "+onAgent+" script is "+script+"\n");
            	StubConfigurator.unitTestUpdateConfig(new StringBuffer(new StringBuffer().append(tmp).append(toAdd).toString()), StubConfigurator.SCRIPTS_FILE_PATH);
            }
            catch(Exception ex)
            {
            	PrintLog.error(ex);
            	throw new SCException(ex);
            }
            String stderr = SrvcpxExtensionFileReader.getScriptStderr();
			String stdout = SrvcpxExtensionFileReader.getScriptStdout();
			// Null outputs stay null, and only non-null ones are trimmed.
			stderr = (stderr!=null?stderr.trim():stderr);
			stdout = (stdout!=null?stdout.trim():stdout);
			int retCode = SrvcpxExtensionFileReader.getScriptRC();
			String results = SrvcpxExtensionFileReader.getScriptResults();
			results = (results!=null?results.trim():results);
			return new ScriptRes(retCode,stdout,stderr, results);

		}

		// With analyseRC false, a failed agent result reaches the caller inside ScriptRes instead
		// of being thrown. Only a null reply, or an exception carried as the result object,
		// throws.
		ScriptRes results = (ScriptRes)invokeSimpleCommand(ccd, lgsNMO, 
		 		ISCACommands.EXEC_SCRIPT,  
		 		new Object[]{new Boolean(onAgent), script, inParms}, 
		 		timeout, 
		 		SCResource.getString("AgentInvoker.executing_a_script", 
		 							  "Executing a script on the Linux failed: {0}"),
		 		false);

		return results;
	}
	/**
	 * Always uses a 60 second timeout, and the reply is cast to an SCAgentCmdResult array. A
	 * success is audited after checkForErrors passes. An SCException is audited with its message
	 * and then rethrown.
	 */
	private static SCAgentCmdResult[] invokeComplexCommand(CommonCommandData ccd, TWGManagedObject lgsNMO,  
					int command, Object[] objects, String stage) 
	throws SCException {
		SCAgentCmdResult[] results = null;
		try {
			results = (SCAgentCmdResult[])invokeCommand(lgsNMO, command, objects, 60000, stage);
			checkForErrors(results, stage);
			audit(ccd, lgsNMO, command, objects, null);
		} catch(SCException e) {
			audit(ccd, lgsNMO, command, objects, e.getMessage());
			throw e;
		}
		return results;
	}
	
	/**
	 * With rise false the error message is returned instead of thrown, and a successful result
	 * returns the localized SUCCESS text in both modes. A null result, result code 3 (whose result
	 * object is cast to Exception for its message) and any other failed result each build an
	 * SCException. Only the last case also passes 5L to the constructor.
	 */
	public static String analyseResult(SCAgentCmdResult res, boolean rise, String stage) 
	throws SCException {
		SCException e = null;
		if (res == null)
			e = new SCException(SCMessageResource.formatMessage(stage, 
						SCResource.getString("AgentInvoker.agent_invocation_failed", 
											 "agent invocation failed")));
		else if (res.getResultCode() == 3)
			e = new SCException(SCMessageResource.formatMessage(stage, 
						((Exception)res.getResultObject()).getMessage()));
		else if (res.failed())
			e = new SCException(SCMessageResource.formatMessage(stage,
								res.getErrorMessage()),
								5L); 
		else if (e == null)
			return SCResource.getString("AgentInvoker.success", "SUCCESS");
		// Reached only when e has been built above, because the success branch has already
		// returned.
		if (!rise)
			return e.getMessage();
		else if (rise)
			throw e;
		return "";
	} 
	
	
	/**
	 * A null reply always goes through analyseResult, which throws. With analyseRC false, a failed
	 * but non-null reply is audited as a success and its result object is returned. An exception
	 * carried as the result object is rethrown as is if it is an SCException, or wrapped with the
	 * stage text otherwise. Because the success audit is written first, such a call makes two
	 * audit calls: success, then failure.
	 */
	private static Object invokeSimpleCommand(CommonCommandData ccd, TWGManagedObject target,  
				long command, Object[] params, int timeout, String stage, boolean analyseRC) 
	throws SCException {
		try {
			SCAgentCmdResult res = (SCAgentCmdResult)invokeCommand(target, command, params, timeout, stage);
			if ((res == null) || (analyseRC))
				analyseResult(res, true, stage);
			audit(ccd, target, command, params, null);
			
			Object result = res.getResultObject();
			if (result instanceof SCException)
				throw(SCException)result;
			else if ( result instanceof Exception){
				Exception e = (Exception)result;
				throw new SCException(SCMessageResource.formatMessage(stage, e.getMessage()));
			} else {
				return result;
			}
		} catch(SCException e) {
			PrintLog.error("Invoking simple command failed (" + stage + ")", e);
			audit(ccd, target, command, params, e.getMessage());
			throw(e);
		}
	}
	
	//the basic method
	
	/**
	 * This method is called whenever communication with Agent is needed
	 * @param target is the managed object of the Agent with which we communicate
	 * @param command is the command code
	 * @param params is the parameters vector
	 * @param timeout is the timeout
	 * @return the unserialized object
	 * @exception SCException is thrown when an communication error happens.
	 */
	private static Object invokeCommand(TWGManagedObject target, 
			long command, Object[] params, int timeout, String stage) 
	throws SCException {
		//test if we have the ServiceNode
		if (agentSN == null)
			throw new SCException(SCMessageResource.formatMessage(stage, 
				SCResource.getString("AgentInvoker.Server_side_ServiceNode", 
									 "Server side ServiceNode not initialized")));
		// checkForID is false, so the VM ID query itself can run before the LGSID attribute
		// exists.
		if (!isMOSCzLinux(target, false)) {
			//tst over services if at all nmo
			String moInfo = target.getName();
			if (target instanceof TWGNativeManagedObject) {
				TWGNativeManagedObject nmo = (TWGNativeManagedObject)target;
				moInfo += ", installed services: [" + SCUtils.arrToString(nmo.GetClientServices(), "\n") + "]";
			}
			throw new SCException("unsupported managed object: " + moInfo);
		}
		// Only a target whose getState() returns exactly 5 is accepted. Any other state throws
		// with code -4L before anything is sent.
		if (target.getState() != 5) {
			PrintLog.debug("FWUtil.invokeStaticMethod() : Cant invoke command since lgsNMO is not online");
			throw new SCException(
				SCMessageResource.formatMessage(stage, 
					SCResource.getString("AgentInvoker.LGS_OFFLINE_while", 
										 "The Linux guest is not in on-line state")), 
										 -4L);
		}
		// The timeout is the caller's value in milliseconds, for example 15000 for the
		// post-discovery VM ID query.
		Command cmd = new Command(command);
		cmd.SetTimeOut(timeout);
		// A fixed string is always the first input parameter, so the caller's params sit at input
		// positions 1 onward. cloneCommand copies it along with them.
		try {
			//add authentication token
			//this is the security token 
			cmd.AddObjectAsInputParm(new String("A"));
		} catch (NotSerializableException e) {};
		if (params != null) {
			for (int i=0; i<params.length; i++) {
				//add parameters
				try {
					// Each parameter is added as one serialized object, so an array such as
					// Minidisk[] travels as one parameter. The first parameter that cannot be
					// serialized aborts the call with code 7L.
					cmd.AddObjectAsInputParm(params[i]);
				} catch(NotSerializableException e) {
					PrintLog.error("Not serializable param "+ i + ": " + params[i], e);
					throw new SCException(SCMessageResource.formatMessage(stage, "not serializable parameter."),
										  7L);
				}
			}
		}

		//run the command
		if (target instanceof TWGNativeManagedObject) {
			// The destination is the IPC path decoded from the object's address entry record,
			// followed by "::" and the agent's service node name. A null or empty path fails with
			// -5L.
			String agentIPC = nmo2ipc((TWGNativeManagedObject)target); 
			if ((agentIPC == null) || (agentIPC.length() == 0))
				throw new SCException("Failed locating IPC path for "+ target.getName() + " while " + stage, 
						-5L);
			cmd.SetDestinationAddress(agentIPC + "::" + "SCAgentToServerSN");
			boolean sendOK = false;
			try {
				// The reply is read from cmd after SendCommand returns. An exception or a false
				// return becomes an SCException carrying -5L.
				sendOK = agentSN.SendCommand(cmd);
			} catch (Exception e) {
				PrintLog.error(e);
				PrintLog.debug("Send command failed.\n");
				throw new SCException(SCResource.getFString("AgentInvoker.Failed_sending_command",
						  									"Sending the command failed: {0}", e.getMessage()),
						  							-5L);
			}
			if (!sendOK)
				throw new SCException(SCMessageResource.formatMessage(stage,
											SCResource.getString("AgentInvoker.Send_command_returned_false", 
																 "The 'SendCommand' method returned 'false'")), 
									  -5L);
		}
		else if ((target instanceof TieredManagedObject) && (TMO_ENABLED)) {
			//run the ssh command
			synchronized (executorLock) {
			TieredManagedObject tmo = (TieredManagedObject)target;

			//create or re-init the executor object
			try {
				// The single executor is created on first use. After that it is re-pointed at the
				// current target and timeout before every command.
				if (executor == null)
					executor = new SSHExecutor(tmo, timeout);
				else
					executor.reset(tmo, timeout); //target changes as well as value
			} catch (Exception e) {
				PrintLog.error("Failed setting up SSHExecutor", e);
				throw new SCException(SCMessageResource.formatMessage(stage, e.getMessage()));
			}
			
			//test if not LGSID command
			if (command == ISCACommands.QUERY_IDS) {
				//SPECIAL QUERY - not through the Cmd processor
				try {
					// The VM ID query skips the command processor. The getVMID script is always
					// copied (overwrite true) to a temporary path and run. The shell line removes
					// the script on success; on failure it runs the script again and exits 1. This
					// branch returns before the return-code handling below, so a failure comes
					// back wrapped in an SCAgentCmdResult instead of being thrown.
					ScriptRes res = installService(tmo, 
							QVMID_PATH, 
							"/tmp/__queryVMID__", 
							"chmod +x /tmp/__queryVMID__; " +
							  "if /tmp/__queryVMID__; then " +
							  	  "rm -f /tmp/__queryVMID__; " +
							  	  "exit 0; " +
							  "else " +
								  "/tmp/__queryVMID__; " +
							  	  "exit 1; " +
							  "fi",
							  true);
					if (res.getRc() == 0)
						res.setResults(CommandProcessor.ONE_LINE_PARSER.parse(res));
					return new SCAgentCmdResult(res,
							true, SCResource.getString("CommandProcessor.querying_user_id",
									 "Querying the user id failed: {0}"));					
				} catch (Exception e) {
					return new SCAgentCmdResult(e);
				}
			}
			
			// CommandProcessor runs the command over SSH and stores the outcome in cmd. The result
			// extraction below then reads it just like a reply from a native agent.
			CommandProcessor cp = new CommandProcessor(executor);
			cp.processCommand(cmd);
			
			//deploy the missing personalize script, if needed, and re-issue the
			//command in a try/catch to provide a possible fall-back path
			if (isScriptMissing(cmd)) {
				// The personalization RPM is checked and installed only when the reply signals a
				// missing script, as decided by isScriptMissing. The command is then rebuilt and
				// run once more, and the second outcome is used whatever it is.
				try {
					PrintLog.debug("RPM is missing, will try to auto-correct");
					PrintLog.debug("Installing the missing package. Local copy of the package resides in " + PERS_RPM_PATH);
					ScriptRes res = installPersonalizationRPM(tmo);
					PrintLog.debug("RPM installation output: >" + res + "<. Re-trying to execute the command");
					
					//we have to create ANOTHER Command to re-invoke the command
					cmd = cloneCommand(cmd);
					
					cp.processCommand(cmd);
					// executor.close is called only on this retry path and in its failure handler,
					// not after a first attempt that succeeds.
					executor.close();
				} catch (Throwable t) {
					PrintLog.error("PERS: installing/re-querying failed", t);
					executor.close();
					throw new SCException(SCResource.getFString("AgentInvoker.Installing_persistency_script_failed",
							"Installing persistency script failed: {0}", t.getMessage()));
				}
			} else
				PrintLog.debug("PERS: script seems to be present");
			}
		}
		//retrieve the results
		try {
			// This extraction is shared by both transports. Return code 2 reports an invalid agent
			// version, using the first output object in the message. Any other non-zero code
			// throws with -5L and the raw code attached.
			long rc = cmd.ReturnCode();
			if (rc == 2L) 
				throw new SCException(
						SCResource.getFString("AgentInvoker.Agent_has_invalid", 
											  "Agent has an invalid version: {0}", 
											  cmd.GetObjectFromOutputParm(0)));
			else if (rc != 0L)
				throw new SCException(SCMessageResource.formatMessage(stage, 
						SCResource.getFString("AgentInvoker.Failed_sending_command",
											  "Sending command failed: {0}", 
											  Command.ReturnCodeToString(rc))),
									  -5L, rc);
			Object result = cmd.GetObjectFromOutputParm(0);			
			return result;
		} catch (SCException sce) {
			// Rethrown unchanged, so the specific message built above is not wrapped by the
			// generic handler below.
			throw sce; //just display the thrown SCException
		} catch (Exception e) {
			PrintLog.error("Exception in invokeCommand", e);
			throw new SCException(SCMessageResource.formatMessage(stage,
										SCResource.getFString("AgentInvoker.Error_extracting_results", 
															  "Extracting results faied: {0}", 
															  e.getMessage())),
								  -5L);
		}		
	}
	
	/**
	 * Builds a fresh Command with the same code, input parameters (including the leading fixed
	 * string), timeout and destination. The copy carries none of the first run's output or return
	 * code.
	 */
	private static Command cloneCommand(Command cmd) throws NotSerializableException, ObjectStreamException, ClassNotFoundException {
		// get number of input parms
		Command tmpCmd = new Command(cmd.CommandCode());
		int nparams = cmd.NumInputParms();
		for (int i = 0; i < nparams; i++) {
			tmpCmd.AddObjectAsInputParm(cmd.GetObjectFromInputParm(i));
		}
		tmpCmd.SetTimeOut(cmd.TimeOut());
		tmpCmd.SetDestinationAddress(cmd.DestinationAddress());
		return tmpCmd;
	}
	
	/**
	 * True only when the command succeeded at transport level and the output is either a single
	 * result with code 5 or an array holding at least one such result. Any other output type, or
	 * any exception while reading, counts as not missing.
	 */
	private static boolean isScriptMissing(Command cmd) {
		try {
			if (cmd.ReturnCode() == 0L) {
				Object result = cmd.GetObjectFromOutputParm(0);
				if (result instanceof SCAgentCmdResult) {
					SCAgentCmdResult cmdResult = (SCAgentCmdResult)result;
					PrintLog.debug("found resulting object: " + result);
					return cmdResult.getResultCode() == 5;
				} else if (result instanceof SCAgentCmdResult[]) {
					SCAgentCmdResult[] arr = (SCAgentCmdResult[])result;
					for (int i = 0; i < arr.length; i++) {
						PrintLog.debug("found resulting object: " + arr[i]);
						if (arr[i].getResultCode() == 5)
							return true;
					}
					return false;
				}
			}
		} catch (Throwable t) {
			return false;
		}
		return false;
	}
	
	/**
	 * Installs the "personalize" script to the /etc/init.d and runs with install hook options.
	 * We do not need the output of this functionality. 
	 * @param tmo TieredManagedObject object which is used for connecting to the Linux machine
	 * @exception throws SCException when something goes wrong 
	 */
	public static void installPersonalize(TieredManagedObject tmo)
	throws SCException {
		// The local copy is Configurator.LOCAL_SCRIPTS_PATH followed by the file name
		// "personalize". Because overwrite is false, an existing remote script is left in place
		// and its install hook is not run again.
		installService(tmo, Configurator.LOCAL_SCRIPTS_PATH + new File("/etc/init.d/personalize").getName(), 
				"/etc/init.d/personalize", 
				"/bin/chmod 555 " + "/etc/init.d/personalize" + "; " +
				  "/etc/init.d/personalize" + " func install_hook", 
				
				false);
	}

	/**
	 * Returns null when the expected version is already present, and otherwise the ScriptRes of
	 * the RPM upgrade. The probe's exit code drives the switch: 0 means the version matches, 1
	 * means it differs, 2 means a package owns the script but it is not executable, and 3 means
	 * the script is absent or has been moved aside with a trailing "~".
	 */
	public static ScriptRes installPersonalizationRPM(TieredManagedObject tmo)
	throws SCException {		
		//check first to see whether to install or not to install
		String scr = "/etc/init.d/personalize";
		String ver = "A";
		
		// If getCVersion itself fails, the probe exits 1 just like a version mismatch, so an
		// upgrade is attempted.
		String cmdLine = 
			//if is exists
			  "if [ -x " + scr + " ]; then " +
			  	//value of the CVersion we're currently running
			  	"_c_ver_=$(" + scr + " func getCVersion) || exit 1; " +
			  	//if the same as expected, return "OK"
			  	"[ \"$_c_ver_\" = " + ver + " ] && exit 0; " +
			  	"exit 1; " + 
			  //installed by RPM but not executable
			  "elif rpm -qf " + scr + "; then " +
			  	"exit 2; " + 
			  //otherwise move a non-executable script aside
			  "else " +
			  	"[ -f " + scr + " ] && mv " + scr + " " + scr + "~; " +
				"exit 3; " +  
			  "fi";
		
		// The probe runs in its own SSH session with a 30 second limit. A null ScriptRes makes
		// execOnTMO throw.
		ScriptRes sr = execOnTMO(tmo, cmdLine, 30000L); //wait for 30 seconds most
		switch (sr.getRc()) {
			case 0: return null; //proper CVersion is installed, nothing to do
			case 1: PrintLog.debug("CVersion missmatch, will try to upgrade the rpm..."); break; //ok, install the RPM
			case 2: throw new SCException("'personalize' script not functional");
			case 3: break;
			default: throw new SCException("Unknown return code from personalization rpm presence check");
		}
		
		//rc 1 or 3: the script is outdated or missing -> installing is required
		if (PERS_RPM_PATH != null && new File(PERS_RPM_PATH).canRead()) {
			final String dest = "/tmp/_PERSONALIZE_.rpm";
			PrintLog.debug("Installing 'personalize' rpm '" + PERS_RPM_PATH + "' onto " + tmo.getName());
			ScriptRes res = installService(tmo, 
						PERS_RPM_PATH, 
						dest, 
						"if rpm -Uv " + dest + "; then " + 
							"rm -f " + dest + "; " + 
							"exit 0; " + 
						"else " + 
							"rm -f " + dest + "; " + 
							"exit 1; " + 
						"fi",
						true);
			return res; 
		} else {
			throw new SCException("Personalization RPM '" + PERS_RPM_PATH + "' cannot be read");
		}
	}
	
	/**
	 * Executes a command line on the Linux side over a SecureSession of the TMO.
	 * @param tmo TieredManagedObject object which is used for connecting to the Linux machine
	 * @param cmdLine the command line to execute
	 * @param timeout the execution timeout
	 * @return the execution results
	 * @exception throws SCException when something goes wrong 
	 */
	public static ScriptRes execOnTMO(TieredManagedObject tmo, String cmdLine, long timeout) throws SCException {
		// Each call opens a session from the tiered object and disconnects it on both success and
		// failure. Exceptions other than SCException are rewrapped, keeping only their message.
		SecureSession ssh = null;
		try {
			ssh = tmo.getSecureSession();
			PrintLog.debug("TMO_RPM: will execute '" + cmdLine + "' on TMO " + tmo.getName());
			ScriptRes res = StreamBufferer.runProcess(ssh.executeCommand(cmdLine), timeout);
			PrintLog.debug("TMO_RPM: execution of '" + cmdLine + "' on TMO " + tmo.getName() + " resulted in " + res);
			ssh.disconnect();
			if (res == null)
				throw new SCException("Executing command '" + cmdLine + "' on " + tmo.getName() + " did not return results");
			return res;
		} catch (Exception e) {
			if (ssh != null)
				ssh.disconnect();
			throw (e instanceof SCException) ? (SCException)e : new SCException(e.getMessage());
		}
	}
	
	/**
	 * When the remote file exists and overwrite is false, both the copy and the install command
	 * are skipped and the method returns null. Otherwise the file is uploaded and the install
	 * command runs with a 25 second limit. A non-zero rc throws with stderr in the message, or
	 * stdout when stderr is empty. The SFTP channel and the session are closed on every path.
	 */
	public static ScriptRes installService(TieredManagedObject tmo, String localPath, String remotePath, 
							  String installCommand, boolean overwrite)
	throws SCException {
		//copy the file unless it exists and overwrite is not requested
		SecureSession ssh = tmo.getSecureSession();
		SecureFTP sftp = null;
		ScriptRes res = null;
		try {
			sftp = ssh.openSFTP();
			if (sftp.exists(remotePath) && (!overwrite))
				PrintLog.debug(remotePath + " already exists. Skipping installation.");
			else {
				File localFile = new File(localPath);
				PrintLog.debug("local service file is " + localFile.getPath());
				Status status = sftp.putFile(localFile, remotePath, true);
				PrintLog.debug("file copy resulted in " + status.getErrorCodeAsString());
				if (status.getErrorCode() != 0)
					throw new Exception(
							SCResource.getFString("AgentInvoker.copying_failed_with",
												"File copying failed with rc={0}", 
												"" + status.getErrorCode()));
				//install the service from a given installCommand
				try {
					//run with 25 sec. timeout
					res = StreamBufferer.runProcess(ssh.executeCommand(installCommand), 25000L);
					// Concatenating with "" turns a null stderr into the text "null". That text is
					// not empty, so it is reported as is instead of falling back to stdout.
					String stderr = "" + res.getStderr();
					stderr = stderr.trim();
					if (stderr.length() == 0)
						stderr = res.getStdout();
					if (res.getRc() != 0)
						throw new Exception(
							SCResource.getFString("AgentInvoker.installCommand_failed_with",
													"The install command failed with rc={0} and standard error ''{1}''", 
													"" + res.getRc(), stderr));
					PrintLog.debug("Install command >" + installCommand + "< resulted in " + res);
				} catch (InterruptedException e) {
					PrintLog.error("failed running installCommand " + installCommand, e);
					throw new Exception(SCResource.getFString("AgentInvoker.Install_command_failed", 
							"The install command failed: {0}", e.getMessage()));
				}
			}
			try {if (sftp != null)sftp.close();} catch (IOException ignore) {}
		} catch (Exception e) {
			try {if (sftp != null)sftp.close();} catch (IOException ignore) {}
			ssh.disconnect();
			throw new SCException(SCResource.getFString("AgentInvoker.Failed_installing_service", 
									  "Installing service failed: {0}", e.getMessage()));
		}
		ssh.disconnect();
		return res;
	}

	/**
	 * The next TMO command resets this instance instead of creating a new one. Passing null makes
	 * the next command create a fresh executor.
	 */
	public static void setExecutor(SSHExecutor executor) {
		AgentInvoker.executor = executor;
	}

	/**
	 * Decodes the object's raw address entry bytes and returns the IPC path stored in them. A
	 * malformed entry becomes an SCException.
	 */
	private static String nmo2ipc(TWGNativeManagedObject nmo) throws SCException 
	{
		PrintLog.debug("AgentInvoker: nmo2ipc: translating nmo = " + nmo);
		byte[] addrEntry = nmo.getAddressEntryRecord();
		
		TWGNativeAddressEntryShadow nativeAddrShadow =
				new TWGNativeAddressEntryShadow();
		try{
			nativeAddrShadow.initAddressEntry(addrEntry, 0, addrEntry.length);
			PrintLog.debug("AgentInvoker: nmo2ipc: translating nmo = " + nmo + " resulted in " + nativeAddrShadow.getIPCPath());
			return nativeAddrShadow.getIPCPath();
		}catch (AddressEntryFormatException e){
			PrintLog.error(e);
			throw new SCException(e);
		}
	}
	
	/**
	 * Attributes go through NFObjectAPIService, keyed by the persistent ID derived from the object
	 * ID. With notify true, ObjectChangedNotify(6) is fired afterwards. Any failure, including an
	 * invalid object ID, is wrapped in an SCException.
	 */
	public static void setAttribute(TWGManagedObject mo, String key, Object value, boolean notify) throws SCException {
		try {
			//there is only a shortcut ID for the MO and for speed we use another
			NFObjectAPIService.putAttribute(TWGPersistentObject.toPersistID(mo.ObjectID()), key, value);
			if (notify)
				mo.ObjectChangedNotify(6);
		} catch (Exception e) {throw new SCException(e);}
	} 
	
	public static void removeAttribute(TWGManagedObject mo, String key, boolean notify) throws SCException {
		try {
			//there is only a shortcut ID for the MO and for speed we use another
			NFObjectAPIService.removeAttribute(TWGPersistentObject.toPersistID(mo.ObjectID()), key);
			if (notify)
				mo.ObjectChangedNotify(6);
		} catch (Exception e) {throw new SCException(e);}
	}
	
	/**
	 * Callers in this class treat a null return as "not set". The key is cast to String, so a key
	 * of any other type fails and is rethrown as an SCException.
	 */
	public static Object getAttribute(TWGManagedObject mo, Object key) 
	throws SCException {
		try {
			//there is only a shortcut ID for the MO and for speed we use another
			return NFObjectAPIService.getAttribute(TWGPersistentObject.toPersistID(mo.ObjectID()), 
					(String)key);
		} catch (Exception e) {throw new SCException(e);}
	}
	
	/**
	 * This method is called when we want to be sure that the Linux network has come online. 
	 * @param ip the IP address we want to be sure if came online
	 * @param timeout the timeout in milliseconds
	 * @return true, if it came online, false otherwise
	 * @exception SCException is thrown when an communication error happens.
	 */
	public static boolean waitForAgentNetwork(String ip, int timeout) throws SCException {
		//test if we have the ServiceNode
		if (agentSN == null)
			throw new SCException(SCResource.getString("AgentInvoker.Server_side_ServiceNode", 
											 "Server side ServiceNode not initialized"));

		//send raw command, but not handle it via the invokeCommand method
		int period = 10000;
		// Polls every 10 seconds with a raw QUERY_IDS sent straight to the IP address, skipping
		// invokeCommand's checks, and any reply object counts as online. For example, a timeout of
		// 35000 allows four attempts before the remaining -5000 ends the loop. A timeout of zero
		// or less returns false without sending anything.
		while (timeout > 0) {
			long atStart = System.currentTimeMillis();
			try {
				Command cmd = new Command(ISCACommands.QUERY_IDS);
				cmd.SetTimeOut(period);
				cmd.SetDestinationAddress("TCPIP::" + ip + "::" + "SCAgentToServerSN");
				boolean sendOK = agentSN.SendCommand(cmd);
				if (sendOK) {
					cmd.GetObjectFromOutputParm(0); //who cares what it is
					return true;
				}
			} catch (Exception e) {
				//will be caught here if the other side isn't
				//ready to channel anything in later on
				PrintLog.debug("Ping to " + ip + " failed with exception " 
						   + SCUtils.printStackTraceUtil(e));
			}
			long elapsed = System.currentTimeMillis() - atStart;
			// An attempt that already used the whole period is charged its real elapsed time, and
			// the next attempt starts at once.
			if (elapsed < period) { //SHOULD always be; PROTECTION PURPOSE ONLY
				try { Thread.sleep(period - elapsed); } catch (InterruptedException ie) {}
				timeout -= period; //update timeout counter
			}
			else timeout -= elapsed;
		}
		return false;
	}
	
	//it actually modifies the IP just added
	public static boolean modifyIP(TWGManagedObject nmo, String newIP) {
		try {
			// For native objects, an add-object command with the new TCPIP address is sent through
			// the server's own ServiceNode. Tiered objects, and objects of any other type, get no
			// action and still return true.
			if (nmo instanceof TWGNativeManagedObject)
				TWGServerServiceNode.GetServiceNode().
					SendCommand(new NativeManagedObjectAddObject(nmo.getName(), "TCPIP", newIP, 0));
			else if (nmo instanceof TieredManagedObject) {
				TieredManagedObject tmo = (TieredManagedObject)nmo;
			}
		} catch (Exception e) {
			PrintLog.error("Sending 'addSystem' for MO failed", e);
			return false;
		}
		return true;
	}
	public static String[] getIPs(TWGManagedObject mo) {
		try {
			if (mo instanceof TWGNativeManagedObject) {
				TWGNativeManagedObject nmo = (TWGNativeManagedObject)mo;
				HashSet result = new HashSet(java.util.Arrays.asList(nmo.getIPAddressList().AccessValues()));
				// Drops null entries that come from the stored address list.
				result.remove(null);
				PrintLog.debug("AgentInvoker.getIPs: IP(s) stored in NMO: " + result);
				//get the ipc
				String ipc = nmo2ipc(nmo);
				if (ipc != null) {
					String ipFromIPC = ipc.substring(ipc.lastIndexOf(':') + 1);
					try {
						IpAddrUtil.getIpAddr(ipFromIPC);
						result.add(ipFromIPC);
					} catch (NumberFormatException nfe) {
						//its a hostname -> query for its IP
						result.add(InetAddress.getByName(ipFromIPC).getHostAddress());
					}
				}
				PrintLog.debug("AgentInvoker.getIPs: total IP(s) returning: " + result);
				return (String[])result.toArray(new String[0]);
			} else if (mo instanceof TieredManagedObject) {
				TieredManagedObject tmo = (TieredManagedObject)mo;
				HashSet result = new HashSet();
				result.add(tmo.getInetAddress().getHostAddress());
				//add all possible ips from the attributes of the mo, if anyhow found
				try {
					DataValue value = mo.getAttributeValue("MO.IPaddrs", java.util.Locale.ENGLISH);
					// Only a value whose data type is 1 is cast to TWGStringArray. Errors here are
					// logged, and the connection address alone is returned.
					if ((value != null) && (value.getDataValueType() == 1)) 
						result.addAll(java.util.Arrays.asList(((TWGStringArray)value).getValue()));
				}catch (Throwable t) {PrintLog.error("getting IPs from DataValue failed", t);}
				
				PrintLog.debug("AgentInvoker.getIPs: total IP(s) returning for TMO: " + result);
				return (String[])result.toArray(new String[0]);
			} else return null;
		} catch (Exception e) {
			PrintLog.debug("failed fetching ipc of " + mo);
			return null;
		}
	}
	
	/**
	 * Writes nothing when ccd is null, when its audit flag is off, or when auditingEnabled(128L)
	 * is false. Each input parameter is rendered in angle brackets, with array elements in braces.
	 * For example, a single Minidisk[] of two disks becomes "<{d1} {d2}>". The record type is 20
	 * on success and 21 when err is set.
	 */
	private static void audit(CommonCommandData ccd, TWGManagedObject lgsNMO,  
							  long command, Object[] inParms, String err) {
		if (ccd != null && ccd.isWriteAuditLog()) {
			TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
			if (auditLog.auditingEnabled(128L)) {
				String inParmsString = "";
				for (int i = 0; i < inParms.length; i++) {
					inParmsString += (i == 0 ? "" : " ") + "<";
					if (inParms[i] instanceof Object[]) {
						Object[] inParm = (Object[])inParms[i];
						for (int j = 0; j < inParm.length; j++) {
							inParmsString += ((j == 0) ? "" : " ") + "{" + inParm[j] + "}";
						}
					} else {
						inParmsString += inParms[i];
					}
					inParmsString += ">";
				}
				String[] auditParms = new String[] { getCommandName(command) + " : " + inParmsString, err};
			
				TWGAuditRecord rec = new TWGAuditRecord((err == null) ? 20 : 21,
													ccd.getDirectorUserID(), ccd.getCallerHostname(),
													new String[] {lgsNMO.getName()}, auditParms,
													ccd.getTaskName(), ccd.getTaskOperationName());
				auditLog.audit(rec);
			}
		}
	}
	
	/**
	 * Commands without a readable name here, such as QUERY_IDS, are shown as "Command " followed
	 * by their code.
	 */
	private static String getCommandName(long command) {
		if (command == ISCACommands.CONFIG_NETWORK) return "Config_Network";
		if (command == ISCACommands.MOUNT_DISKS) return "Mount_Disks";
		if (command == ISCACommands.UMOUNT_DISKS) return "Unmount_Disks";
		if (command == ISCACommands.EXEC_SCRIPT) return "Execute_Script";
		return "Command " + command;
	}
	
	/**
	 * Clearing LGSID without notification makes the next getVMID call schedule post-discovery
	 * again. Failures are logged and reported as false.
	 */
	public static boolean removeVMID(TWGManagedObject mo) {
		try {
			removeAttribute(mo, LGSID, false);
			PrintLog.debug("AgentInvoker: CLEARED vmid attributes of " + mo);
			return true;
		} catch (Throwable t) {
			PrintLog.error("AgentInvoker: exception while clearing vmid attributes of " + mo, t);
			return false;
		}
	}
	
	/**
	 * The set is changed inside the debug message expression itself, so the add or remove always
	 * runs as part of building that string. Adding a key that is already there, or removing one
	 * that is absent, only shows up as false in the text.
	 */
	public static void setInDiscovery(TWGManagedObject mo, boolean inDiscovery) throws SCException {
		try {
			Long key = new Long(mo.ObjectID());
			if (inDiscovery)
				PrintLog.debug("DISC: current objects in discovery: " + inDiscoveryMOs + ", adding '" + key + "', was new: " +
						                    inDiscoveryMOs.add(key));
			else
				PrintLog.debug("DISC: current objects in discovery: " + inDiscoveryMOs + ", removing '" + key + "', was removed: " +
                        			inDiscoveryMOs.remove(key));
		} catch (InvalidObjectIDException ioe) {
			throw new SCException("Failed accessing MOID: " + ioe.getMessage());
		}
	}
	
	public static boolean isInDiscovery(TWGManagedObject mo) throws SCException {
		try {
			return inDiscoveryMOs.contains(new Long(mo.ObjectID()));
		} catch (InvalidObjectIDException ioe) {
			throw new SCException("Failed accessing MOID: " + ioe.getMessage());
		}
	}
	
	/**
	 * Created lazily under the class lock, so concurrent first calls share one queue. The timer
	 * getter below works the same way.
	 */
	private synchronized static QueueBatch getPostProcessor() {
		if (postProcessor == null)
			postProcessor = new QueueBatch();
		return postProcessor;
	}
	
	private synchronized static QueueTimer getPostProcessorTimer() {
		if (postProcessorTimer == null)
			postProcessorTimer = new QueueTimer();
		return postProcessorTimer;
	}
}
