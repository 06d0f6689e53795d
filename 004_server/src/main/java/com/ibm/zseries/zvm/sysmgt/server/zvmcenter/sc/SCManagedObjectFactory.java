/*
 * Keeps server-side bookkeeping for server complexes: a set of complex persist IDs, and a table
 * that maps each complex's persist ID to the persist IDs of its Linux guest members. Both are
 * filled lazily from all managed objects the first time any lookup calls checkInitInternals. A
 * nested lifecycle listener handles destroyed complexes, zVM objects and guests by pruning these
 * tables and the complexes' tier data, and by releasing guest resources. Creation of a complex is
 * forwarded to the active console. Static helpers create complexes whose names are unique per zVM,
 * answer membership queries and hand newly discovered guests to complexes that are waiting for
 * clones. initializeSubscriber must run before any lifecycle events are handled, and
 * terminateSubscriber undoes it.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BasicDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.scservice.MAPException;
import com.ibm.zseries.zvm.sysmgt.server.scservice.StubConfigurator;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.ManagedObjectFactoryActivateException;
import com.tivoli.twg.engine.TWGActiveConsole;
import com.tivoli.twg.engine.TWGImageSet;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.engine.TWGManagedObjectLifeCycleListener;
import com.tivoli.twg.engine.TWGManagedObjectStateListener;
import com.tivoli.twg.engine.TWGNativeManagedObject;
import com.tivoli.twg.engine.TWGObjectDestroyException;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGRelationshipSet;
import com.tivoli.twg.engine.TWGServerCommandHandler;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.IntKeyTable;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.tier.TieredManagedObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Engine factory for complex managed objects; each constructor call records its instance as the
 * one GetFactory returns, while all complex bookkeeping lives in static fields shared by every
 * caller.
 */
public class SCManagedObjectFactory extends
		com.tivoli.twg.engine.TWGManagedObjectFactory implements
		TWGServerCommandHandler {

	/** Constants for management objects and their associated resources */
	public static final String MO_CLASS = "com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObject";

	/**
	 * Passed with MONAME to setName, as the name key and the resource class that holds it.
	 */
	public static final String NLSCLASS = "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ZvmCenterScResources";

	private static final String MONAME = "SCManagedObject.group";

	/** Short zVM name to zvm MOID association established at "getComplexesOfZvm" */
	private static Hashtable zvmNameMoidAssociation = new Hashtable ();

	/** Default image file names for collections */
	private static final String[] IMAGE_SET = new String[] {
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_32ind.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_32on.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_32of.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_32one.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_32ofe.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_32unl.gif",

			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_16ind.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_16on.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_16of.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_16one.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_16ofe.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_16unl.gif" };

	/**
	 * Two images, the 16 and 32 pixel "on" variants, looked up in the constructor as the filter
	 * image set.
	 */
	private static final String[] FILTER_SET = new String[] {
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_16on.gif",
			"/com/ibm/zseries/zvm/sysmgt/console/zvmcenter/sc/images/server_complex_32on.gif" };

	/** Table of complex PID - set of member lgs PIDs */
	private static IntKeyTable all_srvcpx_members = new IntKeyTable();

	/** Set of all complexes */
	private static IntValueSet all_srvcpx = new IntValueSet();

	/**
	 * Stays null until a constructor reaches its assignment, so GetFactory returns null before any
	 * factory is built.
	 */
	private static SCManagedObjectFactory thisFactory = null;

	/** Flag to enforce that internals are initialized only once */
	private static boolean internalsInited = false;

	/**
	 * Constructor
	 * 
	 * @throws ClassNotFoundException
	 *             if the Class specified in MO_CLASS cannot be located.
	 */
	public SCManagedObjectFactory() throws ClassNotFoundException {
		// Delegates with MO_CLASS so the no-argument form builds the factory for SCManagedObject.
		this(MO_CLASS);
	}

	/**
	 * Constructor
	 * 
	 * @throws ClassNotFoundException
	 *             if the Class specified in managedObjectClassName cannot be
	 *             located.
	 */
	public SCManagedObjectFactory(String managedObjectClassName)
			throws ClassNotFoundException {
		// If the superclass cannot resolve the class name, the exception propagates before
		// thisFactory is assigned, so a failed construction leaves the previous singleton in
		// place.
		super(managedObjectClassName);

		// Assigned before the image lookup below, so GetFactory returns this instance even when
		// that lookup fails.
		SCManagedObjectFactory.thisFactory = this;
		this.setName(MONAME, NLSCLASS);
		// Ping settings are zeroed and discovery is switched off; in this file complexes appear
		// only through createSrvcpx and the scan in discoverSCMOs.
		this.setPingType(0);
		this.setPingInterval(0L);
		this.SetDiscoverySupported(false);

		// A lookup failure is only logged, which leaves the factory without images; the main set
		// is stored by persist ID, while the filter set is stored by object ID.
		try {
			TWGImageSet Temp = TWGImageSet.FindImageSet(IMAGE_SET);
			TWGImageSet Temp2 = TWGImageSet.FindImageSet(FILTER_SET);
			this.setImageSet(Temp.PersistID());
			this.setFilterImageSet(Temp2.ObjectID());
		} catch (InvalidObjectIDException e) {
			PrintLog.error(e);
		} catch (TWGPersistentObjectSaveException e) {
			PrintLog.error(e);
		}
	}

	/**
	 * Defers entirely to the superclass; the static complex tables are not cleared.
	 */
	public void Delete() {
		super.Delete();
	}

	/**
	 * @return Referenced to singleton factory
	 */
	public static SCManagedObjectFactory GetFactory() {
		return thisFactory;
	}

	/**
	 * Synchronized so that concurrent first callers run discovery only once. The flag is set
	 * before scanning, so a nested call on the same thread returns at once. Because discoverSCMOs
	 * catches its own errors, a scan that fails is not retried, and the tables keep whatever was
	 * inserted before the failure.
	 */
	private static synchronized void checkInitInternals() {
		if (!internalsInited) {
			internalsInited = true;
			discoverSCMOs();
		}
	}

	/**
	 * Walks every managed object ID; each SCManagedObject adds its persist ID to all_srvcpx and
	 * its tier members to all_srvcpx_members. A single catch wraps the whole loop, so one
	 * exception ends the scan for all objects not yet visited.
	 */
	private static void discoverSCMOs() {
		try {
			PrintLog.printStackTrace("SCManagedObjectFactory.discoverSCMOs() ");

			IntValueSet allMOs = TWGManagedObjectFactory
					.getAllManagedObjectSetAsIds();

			PrintLog.debug("SCManagedObjectFactory.discoverSCMOs() allMOs lenght is "
					+ allMOs.Length());
			for (int index = 0; index < allMOs.Length(); index++) {
				int pid = allMOs.GetValue(index);
				TWGManagedObject nextMO = TWGManagedObject
						.getManagedObjectByID(pid);
				if (nextMO instanceof SCManagedObject) {
					PrintLog.debug("SCManagedObjectFactory.discoverSCMOs... another SC found: "
							+ nextMO.getName());
					all_srvcpx.InsertValue(pid);

					buildMembership((SCManagedObject) nextMO, pid);
				} else {
					PrintLog.debug("SCManagedObjectFactory.discoverSCMOs... NOT a SC found: "
							+ nextMO.getName());
				}
			}
		} catch (Exception ex) {
			PrintLog.error(ex);
		}
	}

	/**
	 * Visits every tier of the complex and every guest in that tier, recording each guest under
	 * the complex's persist ID. Example: complex pid 7 with tiers {A} and {B, C} leaves 7 mapped
	 * to {pid(A), pid(B), pid(C)}.
	 */
	private static void buildMembership(SCManagedObject scmo, int srvcpxPid) {
		PrintLog.debug("SCManagedObjectFactory.buildMembership("
				+ scmo.getName() + ", " + srvcpxPid + ")");
		scmo.getProperties();
		TierData[] tierDatas = scmo.getTierDataElements();
		for ( int index = 0; index < tierDatas.length; index++) {
			Vector servers = tierDatas[index].getUsersTier();
			for (Enumeration enumeration = servers.elements(); enumeration
					.hasMoreElements();) {
				LinuxGuestSystem nextLgs = (LinuxGuestSystem) enumeration
						.nextElement();
				long nextMoid = nextLgs.getMoid();
				// Guests carry long object IDs, but the member table holds int persist IDs, so
				// each ID is converted before it is stored.
				int nextPid = TWGPersistentObject.toPersistID(nextMoid);
				addSrvcpxMemberPID(nextPid, srvcpxPid);
			} // for each Lgs
		} // for each tier
	}

	/**
	 * Creates the member set for a complex when its first member arrives. Example: with no entry
	 * for 7, adding 11 stores 7 → {11}, and adding 12 afterwards gives 7 → {11, 12}.
	 */
	static void addSrvcpxMemberPID(int memberPid, int srvcpxPid) {
		PrintLog.debug("SCManagedObjectFactory.addSrvcpxMemberMOID(" + srvcpxPid + "," + memberPid + ")");
		IntValueSet intValueSet = (IntValueSet) all_srvcpx_members.FindObject(srvcpxPid);
		if (intValueSet == null) {
			intValueSet = new IntValueSet();
			all_srvcpx_members.InsertObject(srvcpxPid, intValueSet);
		}
		intValueSet.InsertValue(memberPid);
	}

	/**
	 * @throws ManagedObjectFactoryActivateException
	 */
	public void Activate() throws ManagedObjectFactoryActivateException {
		super.Activate();
	}

	public void Deactivate() {
	}

	/**
	 * Serves to notice and react to creation or deletion of complexes, zVM or
	 * LGS instances. That is when a change occurs in library contents.
	 * "managedObjectCreated" and "managedObjectDestroyed" method are reacting
	 * each type of monitored object differently. 
	 */
	private static class ClientSubscriber implements
			TWGManagedObjectLifeCycleListener, TWGManagedObjectStateListener {
		public ClientSubscriber() {
		}

		/**
		 * Only SCManagedObject instances are handled: the persist ID is converted to an object ID
		 * and passed to the console. An invalid ID is logged, and the console is then not
		 * notified; the static complex set is not touched here.
		 */
		public void managedObjectCreated(TWGManagedObject managedObject) {
			if (managedObject instanceof SCManagedObject) {

				PrintLog.debug("SCManagedObjectFactory.managedObjectCreated("
						+ managedObject.getName() + ")");

				 long moid;
				try {
					int pid = managedObject.PersistID();
					 moid = TWGPersistentObject
							.fromPersistID(pid);
				} catch (InvalidObjectIDException e) {
					PrintLog.error(e);
					return;
				}

				PrintLog
						.debug("SCManagedObjectFactory.managedObjectCreated "
								+ " about to invoke TWGActiveConsole.managedObjectCreated("
								+ moid);
				TWGActiveConsole.managedObjectCreated(moid);
				return;
			}
		}

		/**
		 * Only complexes, zVM objects, native objects and tiered objects pass the filter, and the
		 * branches are tried in this order: complex, zVM, then guests recognized by
		 * AgentInvoker.isMOSCzLinux. Accepted objects that match none of these are ignored. An
		 * invalid persist ID ends handling before any change is made.
		 */
		public void managedObjectDestroyed(TWGManagedObject destroyedMO) {
			int destroyedPid;

			if (destroyedMO instanceof SCManagedObject
					|| destroyedMO instanceof ZvmManagedObject
					|| destroyedMO instanceof TWGNativeManagedObject
					|| destroyedMO instanceof TieredManagedObject) {
				PrintLog
						.printStackTrace("SCManagedObjectFactory.managedObjectDestroyed("
								+ destroyedMO.getName() + ")");
				
				try {
					destroyedPid = destroyedMO.PersistID();
				} catch (InvalidObjectIDException e) {
					PrintLog.error(e);
					return;
				}

				// Fetched once and shared by the complex deletion, complex destruction and VMRM
				// goal update below.
				CommonCommandData ccd = SCRemoteObjectService
						.getServerSideCCD();

				// The complex is removed from relationship sets and from all_srvcpx, the console
				// is told, and then deleteSrvcpxMO runs with true; this branch does not change the
				// member table.
				if (destroyedMO instanceof SCManagedObject) {
					TWGRelationshipSet.removeManagedObjectFromAllSets(destroyedMO);

					removeSrvcpxPID(destroyedPid);

					TWGActiveConsole.managedObjectDeleted(destroyedPid);

					PrintLog
							.debug("SCManagedObjectFactory.managedObjectDestroyed "
									+ " about to invoke destroyedMO.deleteSrvcpxMO()");

					((SCManagedObject) destroyedMO).deleteSrvcpxMO(
							ccd, true);

					PrintLog
							.debug("SCManagedObjectFactory.managedObjectDestroyed "
									+ " exiting after SCMO destroy invocation");
					return;
				}

				// Each complex whose target is this zVM is removed from relationship sets, from
				// all_srvcpx and from the console, and is then destroyed. getComplexesOfZvm also
				// stores this zVM's short name in zvmNameMoidAssociation as it runs.
				if (destroyedMO instanceof ZvmManagedObject) {
					PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed "
									+ " zVM being removed "
									+ destroyedMO.getName());
					
					SCManagedObject nextContainedSCMO = null;

					long destroyedMoid = TWGPersistentObject
							.fromPersistID(destroyedPid);

					IntValueSet cpx_set = getComplexesOfZvm(destroyedMoid);
					for (int i = 0; i < cpx_set.Length(); i++) {
						nextContainedSCMO = (SCManagedObject) TWGManagedObject
								.getManagedObjectByID(cpx_set.GetValue(i));
						
						int nextContainedSCPid;
						// An invalid persist ID returns from the whole handler, so any later
						// complexes of this zVM are left unprocessed.
						try {
							nextContainedSCPid = nextContainedSCMO.PersistID();
						} catch (InvalidObjectIDException e) {
							PrintLog.error(e);
							return;
						}
						
						PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed "
										+ " nextContainedSCMO to be removed: "
										+ nextContainedSCMO.getName());
						
						TWGRelationshipSet.removeManagedObjectFromAllSets(nextContainedSCMO);

						removeSrvcpxPID(nextContainedSCPid);

						TWGActiveConsole
								.managedObjectDeleted(nextContainedSCPid);

						PrintLog
								.debug("SCManagedObjectFactory.managedObjectDestroyed "
										+ " about to invoke nextContainedSCMO.deleteSrvcpxMO()");

						// A failed destroy is logged, and the loop moves on to the next complex.
						try {
							nextContainedSCMO.Destroy(ccd);
						} catch (TWGObjectDestroyException e1) {
							PrintLog
									.error("failed destroying SC of destroyed ZVM",
											e1);
						}

						PrintLog
								.debug("SCManagedObjectFactory.managedObjectDestroyed "
										+ " after nextContainedSCMO deleteSrvcpxMO invocation");
					}
					return;
				}

				// getSrvcpxIsMemberOf returns 0 when no tracked complex lists the guest; that case
				// is handled as a free-set guest further below.
				if (AgentInvoker.isMOSCzLinux(destroyedMO)) {
					String lgsName;
					int exitedSCPid = getSrvcpxIsMemberOf(destroyedPid);
					long destroyedMoid = TWGPersistentObject
							.fromPersistID(destroyedPid);
					long zvmMoid;
					// The name is read before anything is changed; if that read throws, only the
					// VMID is removed and every other cleanup step is skipped.
					try {
						lgsName = destroyedMO.getName();
					} catch (Exception e) {
						PrintLog.error(e);
						AgentInvoker.removeVMID(destroyedMO);
						return;
					}
					
					if (exitedSCPid != 0) {
						PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed exitedSCPid is "	+ exitedSCPid);
						
						SCManagedObject exitedSC = (SCManagedObject) TWGManagedObject.getManagedObjectByID(exitedSCPid);
						
						SCProperties props = exitedSC.getProperties();
						
						int containingTierIndex = props.getLGSTierIndex(destroyedMoid);
						
						// For a member guest, the zVM used by the shared cleanup comes from the
						// complex's SrvcpxTargetZvmMoid property.
						zvmMoid = ((Long) props.getValue("SrvcpxTargetZvmMoid")).longValue();
						
						PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed "
								+ "zvmMoid= " + zvmMoid						
								+ " containingTierIndex=" + containingTierIndex);
						
						// Se puede dar el caso que el lgs se salga de la SC con lo que containingTierIndex valdra -1
						if (containingTierIndex < 0) {
							// With a negative index, the member table and tier data stay
							// unchanged, but the shared cleanup after these branches still runs
							// with the complex's zVM MOID.
							PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed WARNING a race occured and lgs with pid " + destroyedPid + " is no longer found in SC " + exitedSC.getName());
						} 
						else {
							TierData exitedTier = ((TierData[]) props.getValue("TierDatasPropID"))[containingTierIndex];
							BasicDataRecGroup vmrmGroup = ((BasicDataRecGroup) props.getValue("vmrmArrayPropID"));
							PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed vmrmGroup is " + vmrmGroup);
							
							// In both branches the guest is first taken out of the member table
							// and its tier. Only a tier with a valid goal pushes goals, which are
							// read from vmrmGroup after that removal; a MAPException is logged,
							// and the cleanup below still runs.
							if (vmrmGroup.hasValidGoalAssociated(containingTierIndex)) {
								PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed "
										+ "there is a VMRM impact for "
										+ lgsName									
										+ " removal");
								try {
									SCManagedObjectFactory.removeSrvcpxMemberPID(destroyedPid, exitedSCPid);
									exitedTier.removeUserTier(destroyedMoid);
									StubConfigurator.updateVMRMGoals(ccd, zvmMoid, (VmrmDataRec[]) vmrmGroup.getCurrentGoals(), false);
								} catch (MAPException e) {
									PrintLog.error(e);
								}
							} else {
								SCManagedObjectFactory.removeSrvcpxMemberPID(destroyedPid, exitedSCPid);
								exitedTier.removeUserTier(destroyedMoid);

								PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed "
												+ "no VMRM impact for " + lgsName + " removal");
							}
						}
					} else {
						// A free-set guest's zVM is found by its short zVM name; without a
						// recorded mapping only the VMID is removed, and IP release, guest removal
						// and view refresh are all skipped.
						Long associateLong = zvmMoidAssociated(destroyedMO);

						PrintLog.debug("SCManagedObjectFactory.managedObjectDestroyed "
										+ " "
										+ lgsName
										+ " pertains to Free Set");

						if (associateLong == null) {
							AgentInvoker.removeVMID(destroyedMO);
							return;
						}

						zvmMoid = associateLong.longValue();
					}
					// Shared cleanup for member and free-set guests: release the IPs held under
					// the guest's name, drop the guest from the zVM's list, remove its VMID, then
					// refresh the zVM's views.
					ConnectionsUtils.returnOccupiedIPs(zvmMoid, lgsName);
					SCServerUtil.removeLgs(zvmMoid, destroyedMoid);
					AgentInvoker.removeVMID(destroyedMO);
					RefreshCallBack.triggerViews(zvmMoid);
				} // end of lgs removal case
			} // if this is a complex, zvm or lgs removal case
		} // end of "managedObjectDestroyed" method

		public void managedObjectChanged(TWGManagedObject modifiedMO, int reason) {
		}

		/**
		 * Returns null when the guest's zVM name cannot be found or no MOID was recorded for it;
		 * entries exist only for zVMs that have passed through getComplexesOfZvm since this class
		 * was loaded.
		 */
		private Long zvmMoidAssociated(TWGManagedObject lgsMO) {
			String shortZvmName = SCServerUtil.getZvmName(lgsMO);
			PrintLog.debug("SCManagedObjectFactory.zvmMoidAssociated "
					+ "lgs does not belong to any SC " + "zvmName is "
					+ shortZvmName);

			if (shortZvmName == null) {
				PrintLog.debug("SCManagedObjectFactory.zvmMoidAssociated "
								+ "fullZvmName is null!");
				SCUtils.printHashtable(zvmNameMoidAssociation);
				return null;
			}

			Long associateLong = (Long) zvmNameMoidAssociation
					.get(shortZvmName);

			if (associateLong == null) {
				PrintLog.debug("SCManagedObjectFactory.zvmMoidAssociated "
								+ "no associated zvm name!");
				SCUtils.printHashtable(zvmNameMoidAssociation);
				return null;
			}

			return associateLong;
		}

		public void managedObjectStateChange(TWGManagedObject managedObject,
				int oldstate, int newstate) {
			// Only logs a stack trace; state changes never alter the complex tables.
			PrintLog.printStackTrace("SCManagedObjectFactory.managedObjectStateChange("
					+ managedObject.getName()
					+ ", "
					+ oldstate
					+ ", "
					+ newstate + ")");
		}
	}

	// The ClientSubscriber instance registered as lifecycle listener
	private static ClientSubscriber listener = null;

	// The SCDiscoveryListener instance
	private static SCDiscoveryListener discoveryListener = null;

	/**
	 * Used to initialize internal listener structure
	 */
	public static void initializeSubscriber() {
		// Each call registers a new listener, and the field keeps only the newest, so a second
		// call without terminateSubscriber leaves the earlier listener registered with no
		// reference to it.
		PrintLog.debug("SCManagedObjectFactory.initializeSubscriber()...");
		listener = new ClientSubscriber();
		TWGManagedObject.RegisterLifeCycleListener(listener);

		// Kept in a field so that terminateSubscriber can call terminateListener on it.
		discoveryListener = new SCDiscoveryListener();

		PrintLog.debug("SCManagedObjectFactory.initializeSubscriber() completed");
	}

	/**
	 * Used to empty internal listener structure
	 */
	public static void terminateSubscriber () {
		// The null checks let this run when initializeSubscriber was never called or was already
		// undone. The static tables and internalsInited are left as they are, so a later
		// subscriber does not trigger a rescan.
		PrintLog.printStackTrace("SCManagedObjectFactory.terminateSubscriber()...");

		if (listener != null) {
			PrintLog.debug("SCManagedObjectFactory.terminateSubscriber() about to unregister...");
			TWGManagedObject.UnregisterLifeCycleListener(listener);
		}
		listener = null;
		
		if (discoveryListener != null) {
			PrintLog.debug("SCManagedObjectFactory.terminateSubscriber() about to unregister...");
			discoveryListener.terminateListener();
			discoveryListener = null;
		}

		PrintLog.debug("SCManagedObjectFactory.terminateSubscriber()...");
	}


	/**
	 * Adds only to the complex set; member entries are added separately through
	 * addSrvcpxMemberPID.
	 */
	static void addSrvcpxPID(int pid) {
		PrintLog.debug("SCManagedObjectFactory.addSrvcpxMOID(" + pid + ")");
		all_srvcpx.InsertValue(pid);
		PrintLog.debug(" addSrvcpxMOID has now all_srvcpx = " + all_srvcpx);
	}

	static void removeSrvcpxPID(int pid) {
		PrintLog.debug("SCManagedObjectFactory.removeSrvcpxMOID(" + pid + ")");
		all_srvcpx.RemoveValue(pid);
	}

	/**
	 * Empty sets are dropped, so a complex with no members has no key. Example: 7 → {11, 12};
	 * removing 12 leaves {11}, and removing 11 then deletes key 7. An unknown complex makes this a
	 * no-op.
	 */
	static void removeSrvcpxMemberPID(int memberPid, int srvcpxPid) {
		PrintLog.debug("SCManagedObjectFactory.removeSrvcpxMemberMOID(" + srvcpxPid + "," + memberPid + ")");
		IntValueSet intValueSet = (IntValueSet) all_srvcpx_members
				.FindObject(srvcpxPid);
		if (intValueSet != null) {
			PrintLog
					.debug("SCManagedObjectFactory.removeSrvcpxMemberMOID "
							+ "about to remove " + memberPid + " from intValueSet of "
							+ srvcpxPid + " which is " + intValueSet);
			intValueSet.RemoveValue(memberPid);
			PrintLog
					.debug("SCManagedObjectFactory.removeSrvcpxMemberMOID "
							+ "... new intValueSet is " + intValueSet);
			if (intValueSet.Length() == 0) {
				all_srvcpx_members.RemoveObject(srvcpxPid);
			}
		}

	}

	/**
	 * Asks the complex itself rather than the static table. Returns the first index from 0 to
	 * getTierNumber()-1 for which isMember is true, -1 when the pid resolves to no object, and -2
	 * when the guest is in no tier.
	 */
	public static int getTierIsMemberOf(int lgsPid, int srvcpxPid) {
		checkInitInternals();

		PrintLog.debug("SCManagedObjectFactory.getTierIsMemberOf(" + lgsPid + "," + srvcpxPid + ")");

		SCManagedObject theSrvcpx = (SCManagedObject) TWGManagedObject.getManagedObjectByID(srvcpxPid);

		if (theSrvcpx == null) {
			PrintLog.error(new RuntimeException("invalid managed object pid " + srvcpxPid));
			return -1;
		}

		int tierNumber = theSrvcpx.getTierNumber();

		for (int index = 0; index < tierNumber; index++) {
			if (theSrvcpx.isMember(lgsPid, index)) {
				PrintLog.debug("SCManagedObjectFactory.getTierIsMemberOf("
								+ lgsPid + ", " + srvcpxPid + ") returns " + index);
				return index;
			}
		}
		
		PrintLog.debug("SCManagedObjectFactory.getTierIsMemberOf(" + lgsPid + ", " + srvcpxPid + ") failed to find a tier!!! ");		
		return -2;
	}

	/**
	 * Scans the keys of the member table and returns the first complex whose set contains the
	 * guest, or 0 when none does; if the guest is listed under two complexes, the key that comes
	 * first from GetAllKeys wins.
	 */
	public static int getSrvcpxIsMemberOf(int lgsPid) {
		checkInitInternals();

		int srvcpxPid = 0;

		int[] srvcpxs = all_srvcpx_members.GetAllKeys();

		PrintLog.debug("SCManagedObjectFactory.getTierIsMemberOf("
						+ lgsPid + ") number of keys is " + srvcpxs.length);
		for (int i = 0; i < srvcpxs.length; i++) {
			IntValueSet membersOfSrvcpx = (IntValueSet) all_srvcpx_members
					.FindObject(srvcpxs[i]);
			PrintLog.debug("SCManagedObjectFactory.getTierIsMemberOf "
					+ "next key ..." + srvcpxs[i] + " has members: "
					+ membersOfSrvcpx);
			// Find is treated as having found the guest whenever it returns anything other than
			// -1.
			if (membersOfSrvcpx.Find(lgsPid) != -1) {
				srvcpxPid = srvcpxs[i];
				break;
			}
		}

		PrintLog.debug("SCManagedObjectFactory.getTierIsMemberOf "
				+ "returns " + srvcpxPid);
 
		return srvcpxPid;
	}

	public void ServerCommandReceived(String cmdname, Command cmd) {
	}

	/**
	 * A name match alone is not enough; the complex must also target the given zVM, so the same
	 * name may exist once on each zVM. Example: a complex "WEB" on zVM 100 is not returned for a
	 * lookup of "WEB" on zVM 200.
	 */
	private static SCManagedObject findServerComplexWithName(String lookedForName, long zvmMoid) {
		PrintLog.debug("SCManagedObjectFactory.findServerComplexWithName "
				+ "lookedForName= " + lookedForName + ", zvmMoid=" + zvmMoid);

		checkInitInternals();

		int[] srvcpxs = all_srvcpx.GetValues();

		for (int i = 0; i < srvcpxs.length; i++) {
			SCManagedObject srvcpx = (SCManagedObject) TWGManagedObject.getManagedObjectByID(srvcpxs[i]);

			if (srvcpx.getName().equals(lookedForName)) {
				SCProperties scprops = srvcpx.getProperties();
				long containingZvmMoid = scprops.getZvmMoid();
				if (containingZvmMoid == zvmMoid) {
					PrintLog.debug("SCManagedObjectFactory.findServerComplexWithName "
									+ "found name! " + lookedForName);
					return srvcpx;
				} else {
					PrintLog.debug("SCManagedObjectFactory.findServerComplexWithName "
									+ "found name "
									+ lookedForName
									+ " but differing "
									+ "zvms: "
									+ zvmMoid
									+ " and "
									+ containingZvmMoid);
				}
			}
		}

		PrintLog.debug("SCManagedObjectFactory.findServerComplexWithName "
				+ "(" + lookedForName + ") return null ");
		return null;
	}

	/**
	 * Returns 0 after posting a progress notice when the name is already used on this zVM;
	 * otherwise it builds the complex, saves it and returns its object ID. A save failure is
	 * logged and rethrown.
	 */
	public static long createSrvcpx(SCProperties properties)
			throws InvalidObjectIDException,
			TWGPersistentObjectSaveException {
		checkInitInternals();

		String srvcpxName = (String) properties.getValue("SrvcpxNamePropID");
		long zvmMoid = properties.getZvmMoid();

		PrintLog.debug("SCManagedObjectFactory.createSrvcpx() srvcpxName="
				+ srvcpxName);

		if (findServerComplexWithName(srvcpxName, zvmMoid) != null) {
			ProgressDescriptor
					.notifyProgress(SCResource.getFString(
							"SCManagedObjectFactory._already_exists,_the",
							"{0} already exists, the server complex creation is aborted",
							srvcpxName));
			PrintLog.debug("SCManagedObjectFactory.createSrvcpx() "
					+ "Name " + srvcpxName + " already exists!");
			return 0;
		}

		try {
			SCManagedObject managedObject = new SCManagedObject(srvcpxName,
					properties);

			managedObject.save();
			return managedObject.ObjectID();
		} catch (TWGPersistentObjectSaveException e) {
			PrintLog.error(e);
			throw e;
		}
	}

	/**
	 * Destroys the server complex with the given MOID
	 */
	public static void deleteSrvcpxOF(CommonCommandData ccd, long srvcpxMoid) {
		// Every exception is logged and swallowed, including the NullPointerException that getName
		// raises when no complex matches the MOID.
		try {
			PrintLog.printStackTrace("SCManagedObjectFactory.deleteSrvcpxOF for " + srvcpxMoid);
			SCManagedObject sc2Delete = SCRemoteObjectService.getSCMOFromMoid(srvcpxMoid);
			PrintLog.debug("SCManagedObjectFactory.deleteSrvcpxOF about to invoke Destroy for " + sc2Delete.getName());
			sc2Delete.Destroy(ccd);
		} catch (Exception e) {
			PrintLog.error("SCManagedObjectFactory.deleteSrvcpxOF(" + srvcpxMoid + " ) ", e);
		} // try/catch
	}


	/**
	 * Matches a newly discovered guest to a complex of its zVM that is waiting for that clone. An
	 * unknown zVM returns with no refresh, and an unmatched guest only refreshes the zVM's views.
	 */
	public static void onLGSDiscovered(TWGManagedObject lgsMO, String zvmName, String guestName) {
		PrintLog.debug("SCManagedObjectFactory.onLGSDiscovered(lgsMMO="
				+ lgsMO + ", zvmName: " + zvmName + ", guestName: " + guestName + ")");
		checkInitInternals();
		SCManagedObject waitingSC = null;
		// Starts negative, so if the zVM has no complexes, the check after the loop treats the
		// guest as not awaited.
		int waitingTier = -14;

		try {
			// Objects that are not guests, and any Throwable raised by the check itself, end
			// processing here.
			if (!AgentInvoker.isMOSCzLinux(lgsMO)) {
				PrintLog.error("SCManagedObjectFactory.onLGSDiscovered invoked on strange object ! name: " + lgsMO.getName());
				return;
			}
		} catch (Throwable t) {
			PrintLog.error("onLGSDiscovered invoked on strange object !", t);
			return;
		}

		ZvmManagedObject theZvm = findZvm(zvmName);

		if (theZvm == null) {
			PrintLog.debug("SCManagedObjectFactory.onLGSDiscovered(lgsMMO="
							+ lgsMO + ", zvmName: " + zvmName + ", guestName: " + guestName + 
							" its associated zVM was not found this is probably non just cloned guest we just return)");
			return;
		} else {
			PrintLog.debug(" SCManagedObjectFactory.onLGSDiscovered"
					+ " theZvm = " + theZvm);
		}

		int zvmPid;
		try {
			zvmPid = theZvm.PersistID();
		} catch (InvalidObjectIDException e) {
			PrintLog.error(e);
			return;
		}

		long zvmMoid = TWGManagedObject.fromPersistID(zvmPid);

		IntValueSet cpx_set = getComplexesOfZvm(zvmMoid);

		// Stops at the first complex whose findInCloning is non-negative, leaving waitingSC and
		// waitingTier on that match; if none match, waitingTier holds the last complex's result.
		for (int i = 0; i < cpx_set.Length(); i++) {
			waitingSC = (SCManagedObject) TWGManagedObject
					.getManagedObjectByID(cpx_set.GetValue(i));
			waitingTier = waitingSC.findInCloning(guestName);
			PrintLog.debug("SCManagedObjectFactory.onLGSDiscovered "
					+ "findInCloning for "
					+ waitingSC.getName()
					+ " yields "
					+ waitingTier);

			if (waitingTier >= 0)
				break;
		}

		// re-read the lgs list of the zVM
		SCServerUtil.getLgss(zvmMoid, false, true, true);

		// An awaited clone is handed to newCloneDiscovered instead of going through the view
		// refresh here; save and ID failures from it are only logged.
		if (waitingTier < 0) {
			PrintLog
					.debug("SCManagedObjectFactory.onLGSDiscovered "
							+ "about to trigger views associate to zmmId "
							+ zvmMoid + " after discovery of " + guestName);

			RefreshCallBack.triggerViews(zvmMoid);
			return;
		}

		try {
			waitingSC.newCloneDiscovered(lgsMO, waitingTier, guestName);
		} catch (InvalidObjectIDException e2) {
			PrintLog.error(e2);
		} catch (TWGPersistentObjectSaveException e2) {
			PrintLog.error(e2);
		}
	}

	/**
	 * @return ZVM library representative on zVM name
	 */
	private static ZvmManagedObject findZvm(String zvmName) {
		// Linear scan over all managed objects that returns the first zVM object matching the
		// given name in either its full or its short form.
		IntValueSet allMOs = TWGManagedObjectFactory
				.getAllManagedObjectSetAsIds();

		PrintLog.debug("SCManagedObjectFactory.findZvm zvmName "
				+ zvmName);

		for (int index = 0; index < allMOs.Length(); index++) {
			int pid = allMOs.GetValue(index);
			TWGManagedObject nextMO = TWGManagedObject
					.getManagedObjectByID(pid);
			if (nextMO instanceof ZvmManagedObject) {
				String fullName = nextMO.getName();
				// The short form is the text after the last dot: "SITE.ZVM1" gives "ZVM1". For a
				// name with no dot, lastIndexOf returns -1, so the substring starts at 0 and is
				// the whole name.
				String shortName = fullName.substring(fullName
						.lastIndexOf(".") + 1);
				if (fullName.equals(zvmName) || shortName.equals(zvmName)) {
					PrintLog.debug("SCManagedObjectFactory.findZvm "
							+ "found the zvm! " + zvmName);
					return (ZvmManagedObject) nextMO;
				}
			}
		}

		PrintLog.debug("SCManagedObjectFactory.findZvm "
				+ "DID NOT FIND the zvm! " + zvmName);
		return null;
	}

	/**
	 * Builds a new set on every call, holding the complexes whose associated zVM MOID equals
	 * zvmMOID. A failure for one complex is logged and that complex is skipped.
	 */
	public static IntValueSet getComplexesOfZvm(long zvmMOID) {

		IntValueSet result = new IntValueSet();

		PrintLog.debug("SCManagedObjectFactory.getComplexesOfZvm " + "zvmMOID " + zvmMOID);

		TWGManagedObject zvmMO = SCRemoteObjectService.getMOFromMoid(zvmMOID);
		String zvmLongName = zvmMO.getName();
		String shortZvmName = SCUtils.getShortZvmName(zvmLongName);
		// Recorded before the scan, so the short name stays mapped even if the scan fails;
		// zvmMoidAssociated reads this mapping when a free-set guest is destroyed.
		zvmNameMoidAssociation.put(shortZvmName, new Long(zvmMOID));

		checkInitInternals();

		try {
			IntValueSet all = getAllSrvcpxs();

			PrintLog.debug("SCManagedObjectFactory.getComplexesOfZvm"
					+ " getAllsrvcpxs returned: " + all);

			for (int i = 0; i < all.Length(); i++) {
				try {
					int id = all.GetValue(i);

					SCManagedObject sc = (SCManagedObject) TWGManagedObject.getManagedObjectByID(id);

					if (zvmMOID == SCAssociation.getCpxZvmMOID(sc)) {

						PrintLog.debug("SCManagedObjectFactory.getComplexesOfZvm"
										+ " found " + sc.getName() + " for zvmMOID " + zvmMOID);
						result.InsertValue(id);
					}
				} catch (Exception e) {
					PrintLog.error(e);
				}
			}
		} catch (Exception e) {
			PrintLog.error(e);
		}

		return result;
	}

	/**
	 * Returns the shared field itself, so callers see later inserts and removals made through
	 * addSrvcpxPID and removeSrvcpxPID.
	 */
	private static IntValueSet getAllSrvcpxs() {
		PrintLog.debug("SCManagedObjectFactory.getAllSrvcpxs() invoked ");
		checkInitInternals();
		return all_srvcpx;
	}

}
