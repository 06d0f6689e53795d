package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SrvcpxExtensionFileReader;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectFactory;
import com.tivoli.twg.engine.TWGNativeManagedObject;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.libs.IntValueSet;
import com.tivoli.twg.tier.TieredManagedObject;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * Operations to handle Server Complex: creation, moves of Guests
 * from-to Server Complexes of Guests landed in the Free Set...
 */
public class SCServerUtil implements SCRemoteObjectServiceConst
{
	/** Organized per zVM Id Hashtable  
	 * (moid -> a Vector of all associated LGSs) 
	 */
	private static Hashtable all_LGSs = new Hashtable();

	
	/**
	 * Create the server complex through the SCManagedObjectFactory
	 * and return its managed object.
	 * 
	 * @param propertiesPropID: previously created SCProps object
	 * 
	 * @return the newly created SC MO, or null if the creation failed
	 */
	public static SCManagedObject createNewSrvcpx(SCProperties propertiesPropID)
			throws Exception  {
		PrintLog.debug("SCServerUtil.createNewSrvcpx() with propeties "
				+propertiesPropID.toString());
		
		String [] tierNamesP =(String []) propertiesPropID.getValue("TierNamesPropID");		
		int tiersNumber=tierNamesP.length;
			
		// A moid of 0 means creation failed; callers must handle the null result.
		long srvcpx_moid = SCManagedObjectFactory.createSrvcpx(propertiesPropID);
		if (srvcpx_moid==0) {
			PrintLog.debug("SCServerUtil.createNewSrvcpx() return null");
			return null;
		}
		
		PrintLog.debug("SCServerUtil.createNewSrvcpx() AFTER invoking createSrvcpx srvcpx_moid= "+srvcpx_moid);		
		// Managed objects are looked up by persist ID, not by moid.
		int persistID = TWGPersistentObject.toPersistID(srvcpx_moid); 	
		//Get the Managed Object 
		TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(persistID);
		PrintLog.debug("SCServerUtil.createNewSrvcpx() managedObject= "+mo);
		return (SCManagedObject) mo;				
	}//createNewSrvcpx
	
	
	/** 
	 * We use sequentially removeElementMO then addElementMO pattern.
	 * 
	 * @param freeSetEntered if true, the handling of a 'free set entered' operation is invoked
	 * @param cloningInitiated if true, the invocation of a Clone is needed 
	 * 
	 * @return null or msg that comprises the *combined* messages supplied by leaving and entering Servers
	 */
	public static String handleLgsMove(CommonCommandData ccd, SCManagedObject enteredSCMO , int enteredTier,
			LinuxGuestSystem addedLgs, boolean freeSetEntered, boolean cloningInitiated)
			throws InvalidObjectIDException, TWGPersistentObjectSaveException {
		
		PrintLog.debug(" \n handleLgsMove enteredSCMO is "+enteredSCMO+
				" enteredTier="+enteredTier+" addedLgs="+addedLgs+" freeSetEntered= "+freeSetEntered+
				" cloningInitiated="+cloningInitiated+"\n");
		
		// Cloning returns before any removal from a previous complex and before the change
		// notification, and returns null rather than an empty string.
		if (cloningInitiated) {
			PrintLog.debug("handleLgsMove -> Cloning Element>>" +
					" Srvcpx: "+enteredSCMO.getName()+"  Server VMid= "+addedLgs.getzVMuid()
					+" + EnteredTier : "+enteredTier);
			enteredSCMO.addCloningElementMO((enteredTier), addedLgs);
			return null;
		}
					
			
		int addedLGS_persistID = TWGPersistentObject.toPersistID(addedLgs.getMoid()); 
		
		SCManagedObject exitedSCMO =null;	
		TWGManagedObject addLGSmo = SCManagedObject.getManagedObjectByID(addedLGS_persistID);
		String exitingStatuses = null; 
		String status = null;
		StringBuffer StSb = new StringBuffer();		
		
		if (!freeSetEntered) {
			PrintLog.debug("handleLgsMove start with enteredSCMO.props="+enteredSCMO.getProperties());
		}
	
		
		//Nothing to do if the guest is already within the entered tier
		if (!freeSetEntered && enteredSCMO.isMember(addedLGS_persistID, enteredTier)) {
			PrintLog.error(" bug ALLREADY WITHIN TIER, return without doing anything!");
			return null;
		} 		
		
		//Find if this new guest is coming from an existing complex or from the Free set?			
		int persistID = SCManagedObjectFactory.getSrvcpxIsMemberOf(addedLGS_persistID);			
		if (persistID!=0) { //yes, member of a Srvcpx => remove it from that one
	
			TWGManagedObject srvcpx = TWGManagedObject.getManagedObjectByID(persistID); 
			exitedSCMO = (SCManagedObject) srvcpx;
			
			// Goals are read before removal and passed in, so removeElementMO gets the state from
			// before the change.
			VmrmDataRec[] oldSRVCPX_VmrmsGoals = exitedSCMO.getCurrentVmrmGoals();
			
			String calledFromStr = "While modifying VMRM goals for the server complex "+srvcpx+
				" for handling exit of the Linux guest "+addedLgs.getName();
			// If removal fails, return only the failure text: the guest is not added to the
			// entered complex and no change is notified.
			try {
				exitingStatuses = exitedSCMO.removeElementMO(ccd, addLGSmo, oldSRVCPX_VmrmsGoals, calledFromStr,
						false,false);
			} catch (SCException scex ) {
				PrintLog.error(scex);
				exitingStatuses = 
						SCResource.getFString("SCServerUtil.exception_caught_while", //SCServerUtil.exception_caught_while=An exception was caught while removing {0} from server complex {1}
								"An exception was caught while removing {0} from server complex {1}",
								addLGSmo.getName(), exitedSCMO.getName())+
					" "+scex.getMessage();
				status = exitingStatuses;
				return status;
			}
			PrintLog.debug(" >>> handleLgsMove gets exitingStatuses "+exitingStatuses);				
		}
		else { //otherwise purely informative			
			PrintLog.debug(" addedLgs "+addedLgs+" was either cloned or comes from the Free Set");
		}
			
		
		// Progress is reported only for non-empty removal messages.
		if (exitingStatuses!=null && exitingStatuses.length()>0) {
			ProgressDescriptor.notifyProgress(
					SCResource.getFString("SCServerUtil._removal_generated", //SCServerUtil._removal_generated=Removal of {0} generated the following message(s)
							"Removal of {0} generated the following message(s)", 
							addedLgs.getName()),	exitingStatuses);
		}
						
		// When freeSetEntered is true only the removal above runs, so the guest ends in the free
		// set and the result is an empty string.
		if (!freeSetEntered) {
			PrintLog.debug("Add Element>> Srvcpx: "+enteredSCMO.getName()+" "+
					" Server : "+addLGSmo.getName()+" + EnteredTier : "+enteredTier);
						
			enteredSCMO.checkUsers();
	
			// Goals are read before the add, as for the removal above.
			VmrmDataRec[] oldTargetVmrmsGoals = enteredSCMO.getCurrentVmrmGoals();
						
			String calledFromStr = " While modifying VMRM goals for the server complex "+enteredSCMO+
				"for handling the addition of the Linux guest "+addedLgs.getName();
			status = enteredSCMO.addElementMO(ccd, addLGSmo, enteredTier, oldTargetVmrmsGoals, calledFromStr);
	
			// Entering messages always come before exiting messages in the combined result.
			if (status!=null) {
				StSb.append(SCResource.getString
						("SCServerUtil._the_entering", //SCServerUtil._the_entering=\n The entering Linux system failed some configuration as detailed in the following:\n
						"\n The entering Linux system failed some configuration as detailed in the following:\n")+
					status);
			}
			if (exitingStatuses!=null) {
				StSb.append(SCResource.getString
						("SCServerUtil._the_exiting", //SCServerUtil._the_exiting=\n The exiting guest had some configuration failures:\n
						"\n The exiting guest had some configuration failures:\n")+
					exitingStatuses);
			}
			
			PrintLog.debug("SRVCPX.service.addElement, Checks done.");
			
		}//Add element Phase, if not freeSetEntered

		if (!freeSetEntered) {
			PrintLog.debug("handleLgsMove ends with enteredSCMO.props="+enteredSCMO.getProperties());

		}
		
		if (addLGSmo!=null) {  
			//Notify the change so that views of the guest get refreshed
			addLGSmo.ObjectChangedNotify(-1);
		}		
		
		// Returns an empty string when nothing was reported; the earlier exits return null, so
		// callers must handle both.
		return StSb.toString();
	}//handleLgsMove
	
	
	/**
	 * Called on 'Disconnect' operation after removal of the corresponding Guests.
	 * 
	 * @param zvmMoid Server for which the input Guests have been selected
	 * @param lgsMoid Guest to remove (if had been known, i.e. if in 'all LGSs')
	 */
	static synchronized void removeLgs(long zvmMoid, long lgsMoid) {
		PrintLog.debug("SCServerUtil.removeLgs zvmMoid = "+zvmMoid+" lgsMoid="+lgsMoid);
				
		Vector allLgs = (Vector)all_LGSs.get(new Long(zvmMoid)); 
		
		// With no cached Vector nothing can match, so nothing is removed.
		if (allLgs==null) {
			PrintLog.error("SCServerUtil.removeLgs No lgs vector associated to zvmMoid "+
					zvmMoid+" while removing "+lgsMoid);
			allLgs = new Vector();
		}//allLgs==null
		//then remove from 'known Guests'
		Enumeration e = allLgs.elements(); 
		while (e.hasMoreElements()) {
			LinuxGuestSystem nextLgs = (LinuxGuestSystem)e.nextElement();
			long nextMoid = nextLgs.getMoid();
			if (nextMoid==lgsMoid){
				PrintLog.debug("SCServerUtil.removeLgs LGS being removed for "+lgsMoid);
				// Only the first entry with this moid is removed; the break also stops the
				// enumeration once the Vector has changed.
				allLgs.removeElement(nextLgs);
				break;
			}
		}
		
	}//removeLgs
	

	/** 
	 * Returns the cached Guests of the given zVM, repopulating the cache first
	 * when refresh is true.
	 * 
	 * zVM.name versus zVM.moid: since Remove is on a MOID,
	 * use MOID as a dictionary key.  
	 * 
	 * @return the 'free set' when freeSetOnly = true
	 */
   static synchronized Vector getLgss(long zvmMoid, boolean freeSetOnly, 
		   boolean refresh, boolean includeInDiscovery) {
	   PrintLog.debug("SCServerUtil.getLgss zvmMoid = "+zvmMoid+" freeSetOnly = "+freeSetOnly+
			   " refresh = "+refresh);

	   //here, wait a little bit in case a recent manual ADD Agent
	   //is still not totally taken into account...
	   try {
		   // Every call sleeps, even without refresh, and holds the class lock meanwhile, so
		   // removeLgs and extractLgss wait too; for example 5 seconds gives 5000 ms.
		   int sleepTime = SrvcpxExtensionFileReader.getPaintSleeepSeconds();
		   String info = " the get LGSS operation will last "+sleepTime+" seconds...";
		   ProgressDescriptor.notifyProgress(info);
		   Thread.sleep(1000*sleepTime);
	   } catch (Exception ee) {};
	   	
	   if (refresh) { extractLgss(zvmMoid, includeInDiscovery); }
	   
	//[take all LGSs] already on the zVM host specified in input 
	Vector allLgs = (Vector)all_LGSs.get(new Long(zvmMoid)); 
	// A missing entry gives a new empty Vector that is not cached.
	if (allLgs==null) {
		PrintLog.debug("SCServerUtil.getLgss No lgs vector associated to zvmMoid "+zvmMoid);
		allLgs = new Vector();  
	}
	
	// Free-set membership is checked live for each guest, not taken from the cache.
	if (freeSetOnly) {

		Vector freeSetLgss = new Vector();
		Enumeration e =allLgs.elements();
		while (e.hasMoreElements()) {
			LinuxGuestSystem nextLgs = (LinuxGuestSystem)e.nextElement();

			long nextMoid = nextLgs.getMoid();
			int nextPersistId = TWGPersistentObject.toPersistID(nextMoid); 
			int currSrvcpxPersistID = SCManagedObjectFactory.getSrvcpxIsMemberOf(nextPersistId);
			if (currSrvcpxPersistID==0) {
				freeSetLgss.addElement(nextLgs);
			}
		}	
		
		PrintLog.debug("SCServerUtil.getLgss returns freeSetLgss = "+SCUtils.printVector(freeSetLgss));
		
		return freeSetLgss;
	}
	else { 
		// This is the cached Vector itself, so changes made by the caller change the cache.
		return allLgs;
	}	
	}//getLgss

	/**
	 * @return the zVM system name of the Guest, null if not a zLinux...
	 */
	static String getZvmName(TWGManagedObject lgsMo) {
		if (AgentInvoker.isMOSCzLinux(lgsMo)) {
			String lgsNameS = lgsMo.getName();
			String [] vmIds;
			try {
				vmIds = AgentInvoker.getVMID(lgsMo);
			} catch (SCException e) {
				PrintLog.error(new StringBuffer().append(" TWGManagedObject ")
						.append(lgsNameS).append(" spawns exception ").toString(),e);
				return null; 
			}
			
			PrintLog.debug("vmIds for "+lgsNameS+" is "+
					SCUtils.printObjArray(vmIds));		
	
			// Element 1 of the VM ids holds the zVM system name, the same element extractLgss
			// matches on.
			if (vmIds==null || vmIds.length<2) return null;
			return vmIds[1];
		} else return null; 
	}//getZvmName
	
	
	/** 
	 * Extract for this zVM (zVMZshellMo)
	 * the vector of all LGSs currently known, and cache it.
	 * 
	 * This implementation works whether the managed objects are TWGNativeManagedObject
	 * or TieredManagedObject.
	 * 
	 * @param includeInDiscovery if false, Guests that are 'in discovery' are not added
	 */
	private static synchronized void extractLgss(long zVMZshellMo, boolean includeInDiscovery)   {
		   
		// The lookup and cast happen outside the try, so a failure here propagates and leaves the
		// cache unchanged.
		ZvmManagedObject zVMZshellMo1 = (ZvmManagedObject)
			SCRemoteObjectService.getMOFromMoid(zVMZshellMo);
		String currentZVMSystemName = zVMZshellMo1.getName();
		Vector lgs = new Vector();
		try {
			
			PrintLog.debug(" SCServerUtil.extractLgss() ");
			IntValueSet allMOs = TWGManagedObjectFactory.getAllManagedObjectSetAsIds();

			// Keeps the text after the last dot, e.g. "A.B" gives "B"; without a dot, lastIndexOf
			// gives -1 and the whole name is kept.
			String currentZVMSystemName_withoutLpar = currentZVMSystemName.substring(
					currentZVMSystemName.lastIndexOf(".")+1);
			
			String zvmipStr =null;
			InetAddress zvmIPAddr = zVMZshellMo1.getInetAddress();
			// With no address, zvmipStr stays null, the zVM-itself match never applies, and every
			// object goes to the zLinux checks.
			if (zvmIPAddr!=null) {
				zvmipStr = zvmIPAddr.getHostAddress();
			}
			PrintLog.debug("SCServerUtil.extractLgss() zVMIP = >"+zvmipStr+"<");
			
			for (int i=0; i<allMOs.Length(); i++) {
				int pid = allMOs.GetValue(i);
				TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
				String mo_nameS = mo.getName();  
				long moid = TWGPersistentObject.fromPersistID(pid);				

				if (mo instanceof TWGNativeManagedObject  || mo instanceof TieredManagedObject) {
				}
				else {
					PrintLog.debug(" not a TWGNativeManagedObject or TieredManagedObject:"+mo.getName()+
						" it's class is "+mo.getClass().getName());
					continue;
				}
				
				String [] agentIPs = AgentInvoker.getIPs(mo);
				// An object whose agent IPs include the zVM host address is taken as the zVM
				// system itself, with its name marked as confirmed.
				if (zvmipStr!=null && agentIPs!=null && SCUtils.indexOf(zvmipStr, agentIPs)!=-1) {
					//that's the zVM system itself...
		  			boolean systemNameIsConfirmed = true;
  					LinuxGuestSystem inMapLgs = new LinuxGuestSystem(moid, mo_nameS, mo_nameS, systemNameIsConfirmed);
					PrintLog.debug(" SCServerUtil.extractLgss adding the MAP lgs "+inMapLgs);
					lgs.add(inMapLgs);
				}
				
				else if (AgentInvoker.isMOSCzLinux(mo)) {					
					//avoid 'in Discovery' Guests unless asked for
					if (AgentInvoker.isInDiscovery(mo) && !includeInDiscovery) {
						PrintLog.debug("Omitting "+mo.getName()+" which is 'in discovery'");
						continue; 
					}

					String [] vmIds;
					try {
						vmIds = AgentInvoker.getVMID(mo); 
					} catch (SCException e) {
						PrintLog.error(new StringBuffer().append(" TWGManagedObject ")
								.append(mo_nameS).append(" spawns exception ").toString(),e);
						continue; 
					}

					PrintLog.debug("vmIds for "+mo_nameS+" is "+
							SCUtils.printObjArray(vmIds));

					// Element 1 of the VM ids is compared with the zVM name without its LPAR part;
					// element 0 is passed to the new entry.
					if (vmIds!=null && vmIds.length>1) {   
						String zvm_system_name = vmIds[1];
							if (currentZVMSystemName_withoutLpar.equals(zvm_system_name)) {
	  						boolean systemNameIsConfirmed = false;
	  						LinuxGuestSystem discoveredLgs = new LinuxGuestSystem(moid, mo_nameS, 
	  								vmIds[0], systemNameIsConfirmed);
							PrintLog.debug(" SCServerUtil.extractLgss adding "+discoveredLgs);
							lgs.add(discoveredLgs);
							}
							else {
								PrintLog.debug(" SCServerUtil.extractLgss zvmNames do not match for nextMoid "+moid+
										"\n targetZvmWithoutLpar= "+currentZVMSystemName_withoutLpar+
										"\n zvmSystemName= "+zvm_system_name+"\n");							
							}
						}
						else {
							PrintLog.error("SCServerUtil.extractLgss bad vmIds for nextMO "+
									mo.getName());
							if (vmIds==null) PrintLog.debug("SCServerUtil.extractLgss vmIds is null ");
							else	PrintLog.debug("SCServerUtil.extractLgss vmIds is "+
									SCUtils.printObjArray(vmIds));
						}
					}//zLinux
					else {
						PrintLog.debug(" SCServerUtil.extractLgss -> "+mo.getName()+
							" is not a zLinux, neither the MAP, skipping it");
					}

			}//for		
		} catch (Exception e) { PrintLog.error(e);}

		
		   for (int i=0; i<lgs.size(); i++) { 
			   PrintLog.debug(" SCServerUtil.extractLgss -> LGS["+i+"]="+  
					   lgs.elementAt(i));
		   }
		
		// Replaces the whole previous entry, so guests no longer found drop out of the cache.
		all_LGSs.put(new Long(zVMZshellMo), lgs); //cache it
	
	}//extractLgss
		
}//SCServerUtil
