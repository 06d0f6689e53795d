package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.TierData;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGAssociation;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGManagedObjectSet;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.engine.TWGRelationship;
import com.tivoli.twg.engine.TWGRelationshipSet;
import com.tivoli.twg.libs.IntValueSet;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Association type to determine Service Computing association relationships.  
 * Service Computing objects, zVM monitored objects, and 
 * zLinux systems will be part of an association tree.
 *
 */
public class SCAssociation extends TWGAssociation 
{
    /**
     * Default Service Computing DWO ID for search.
     */
	public static final String DEFAULT_SCMEMBERS_ASSOC_ID =
		"default.scmembers";
    
    
	/**
	 * Name ID for Default Service Computing SCA.
	 */
	public static final String DEFAULT_SCMEMBERS_ASSOC_NAME_ID =
		"assoc.scmembers.name";
    
    
    /**
     * Relationship label for Default Service Computing SCA.
     */
    public static final String DEFAULT_SCMEMBERS_ASSOC_REL_LABEL_ID =
        "assoc.scmembers.rel_label";
    
    /**
     * Name ID of the free guests branch of each zVM.
     */
    public static final String DEFAULT_SCMEMBERS_ASSOC_FREE_GUESTS =
         "SCAssociation.Free_guests";
    
    
	/**
	 * ResourceBundle for the SCA.
	 */
	public static final String DEFAULT_SCMEMBERS_ASSOC_NLS_BUNDLE =
		"com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ZvmCenterScResources";
    
    
	/**
	 * Default constructor.
	 */
	public SCAssociation() 
    {
		super();
	}
    
    
	/**
	 * Must initialize a default SCA to hold hierarchy.
     * @throws TWGPersistentObjectSaveException
	 */
	public static void initializeDefault()
		throws TWGPersistentObjectSaveException 
    {
		// Initialize a new SCAssociation.
		if (TWGAssociation.findByIDString(DEFAULT_SCMEMBERS_ASSOC_ID) == null) {
			// Only creates the default association when none with this ID exists, so repeated
			// calls leave the stored one unchanged.
			SCAssociation scAssociation = new SCAssociation();
			scAssociation.setName(
				DEFAULT_SCMEMBERS_ASSOC_NAME_ID,
				DEFAULT_SCMEMBERS_ASSOC_NLS_BUNDLE);
			scAssociation.setIDString(DEFAULT_SCMEMBERS_ASSOC_ID);
			// Fixed weight just above Integer.MIN_VALUE; the +10 keeps it clear of the type's
			// minimum.
			scAssociation.setMenuWeight(Integer.MIN_VALUE + 10);
			scAssociation.save();
		}
	}
    
    
	/* 
	 * (non-Javadoc)
	 * @see com.tivoli.twg.engine.TWGAssociation#evaluateNewAndChangedObjects(com.tivoli.twg.engine.TWGRelationshipSet, com.tivoli.twg.libs.IntValueSet, com.tivoli.twg.libs.IntValueSet, com.tivoli.twg.engine.TWGManagedObjectSet)
	 */
	public void evaluateNewAndChangedObjects(
		TWGRelationshipSet relationshipSet,
		IntValueSet add_set,
		IntValueSet chg_set,
		TWGManagedObjectSet managedObjectSet) 
    {
      // Any Throwable from the phases below is caught at the end and only logged, so the tree may
      // be left partly built and the exit trace is not written.
      try{    
        PrintLog.entry(0, "evaluateNewAndChangedObjects(): " + "add_set: "
                + add_set + ", chg_set: " + chg_set); 
        // Objects to be dropped from the set still to be evaluated.
        IntValueSet toGo = new IntValueSet();
        
        // Changed zLinux guests lose their old links, so that they are
        // linked again below if they still belong to the tree; all the other
        // changed objects are not evaluated further.
        for (int i = 0; i < chg_set.Length(); i++) {
            int pid=chg_set.GetValue(i);
            TWGManagedObject managedObject =
                    TWGManagedObject.getManagedObjectByID(pid);
            if (managedObject!=null && 
                    AgentInvoker.isMOSCzLinux(managedObject)) {
                // Dropping every link of a changed guest means it appears in at most one branch
                // after this pass.
                relationshipSet.removeAllLinksToManagedObject(managedObject);
            } else {
                toGo.InsertValue(pid);
            }
        }
        
        // filters from all the added and changed objects, the (from
        // the changed list) removed relationships, and those that are not
        // instances of valid SCAssociated classes.                
        IntValueSet addpluschg_set = new IntValueSet(add_set);
        addpluschg_set.InsertSet(chg_set);
        // Result is add_set plus chg_set minus the changed objects that are not zLinux guests. An
        // ID in both add_set and chg_set is dropped too unless it is a zLinux guest.
        addpluschg_set.DifferenceSet(toGo);
        // toGo is reused by each phase, so it is cleared after every DifferenceSet.
        toGo.reset();
        
        // go thru addedpluschanged to filter servComp, zLinux
        for (int i = 0; i < addpluschg_set.Length(); i++) {
            int pid = addpluschg_set.GetValue(i);
            TWGManagedObject managedObject = TWGManagedObject
                    .getManagedObjectByID(pid);
            try {
    	        if (managedObject!=null) {
    	            if (!managedObject.isValid() || !isAssociated(managedObject)){
    	                toGo.InsertValue(pid);
    	                SCDiscoveryListener.log(true,"SCA: removing "
	                       +"relations to: ", managedObject, false);                        
    	                // Not found to be part of Service Computing at this point.
    	                // We want to remove all instances of relationships from
    	                // the RelationshipSet to
                        // apropriately construct our Service Computing relationship
                        // hierarchy.
    	                relationshipSet
                                .removeAllLinksToManagedObject(managedObject);
    	                
    	            } else {
    	                SCDiscoveryListener.log(true, "SCA: found an SCObject: ",
    	                        managedObject, false);
    	            }
    	        }
            } catch (Exception e) {
    	        SCDiscoveryListener.log(true,"ERROR: "+
    	                SCUtils.printStackTraceUtil(e), null, false);
            }
        }
        addpluschg_set.DifferenceSet(toGo); 
        toGo.reset();
        
        // root node root, for the various zVM axis
        TWGRelationship rootRelationship = relationshipSet.findRelationshipByID("root");
        // The root node is created once and reused on later passes under the fixed ID "root".
        if (rootRelationship==null){
        	// Root of relationship set doesn't yet exist.  	
        	// Create it.
        	try {
        		rootRelationship = new TWGRelationship(null, relationshipSet, "root");
        	} catch (InvalidObjectIDException e) {
        		PrintLog.error(e);
        		// Without a root no branch can hang anywhere, so the whole pass stops here.
        		return;
        	}
        	// Establish a bundle based name.
        	rootRelationship.setName("SCAssociation.All_zVM_Members",
                "com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ZvmCenterScResources");
        }
        
        // 1st phase: create the branches of the tree, one for each zVM 
        // server.
        for (int i = 0; i < addpluschg_set.Length(); i++) {
        	int pid = addpluschg_set.GetValue(i);
        	TWGManagedObject managedObject = TWGManagedObject
        	        .getManagedObjectByID(pid); 
        	if (managedObject instanceof ZvmManagedObject) {
        	    toGo.InsertValue(pid);

	            // Link root node to zVM Tree.
	            TWGRelationship zvmRel;
	            try {
	            	// Branch ID is the upper-cased last dot token of the zVM name, e.g. "site.vm1"
	            	// gives "VM1".
	            	String parentString = getZvmRelID((ZvmManagedObject)managedObject).toUpperCase();
	            	zvmRel =
		            	new TWGRelationship(rootRelationship, relationshipSet,
		            			parentString);
		            zvmRel.setIsAObject(managedObject);
		           
		            // Below will act as a Free Set downlink for the zVM system.
		            if (relationshipSet.findRelationshipByID(parentString + ".FreeSet")==null){
		            	TWGRelationship tmpRelRel = 
		            		new TWGRelationship(zvmRel, relationshipSet, parentString + ".FreeSet");
		            	zvmRel.AddDownLink(tmpRelRel);
		            	tmpRelRel.setName(DEFAULT_SCMEMBERS_ASSOC_FREE_GUESTS,
		            		      DEFAULT_SCMEMBERS_ASSOC_NLS_BUNDLE);	
		            }
	            } catch(InvalidObjectIDException e){
	                PrintLog.error(e);
	                // Returning here also skips phases 2 and 3 for every remaining object.
	                return;
	            }         
        	}
        }
        // zVM objects are settled, so phases 2 and 3 see only SCM objects and guests.
        addpluschg_set.DifferenceSet(toGo);
        toGo.reset();
        
        // 2nd phase: create the branches of the tree, one for each SCM
        // object, below the branch of its target zVM
        for (int i = 0; i < addpluschg_set.Length(); i++) {
        	int pid = addpluschg_set.GetValue(i);
        	TWGManagedObject managedObject = TWGManagedObject
                    .getManagedObjectByID(pid); 
        	if (managedObject instanceof SCManagedObject) {
        		toGo.InsertValue(pid);
        		SCManagedObject sc = (SCManagedObject)managedObject;
        		// getCpxZvmMOID gives -1 when the target property cannot be read.
        		long tempMoid=getCpxZvmMOID(sc);
        		// Managed objects are looked up by persist ID, not by moid.
        		int pidZvm = TWGPersistentObject.toPersistID(tempMoid);
        		TWGManagedObject worker = 
        			TWGManagedObject.getManagedObjectByID(pidZvm);
        		// An SCM without a resolvable target zVM is still in toGo, so phase 3 ignores it
        		// and it gets no branch.
        		if (worker!=null){
        			// Node ID is the pid in lowercase hex, e.g. pid 300 gives "12c"; phase 3
        			// rebuilds the same ID to find tier nodes.
        			String scRelID = Integer.toHexString(pid); // hex encoding
        			PrintLog.debug("Father is "+worker.getName()+
        					", child id is: "+scRelID);
        			try {
        				// worker must be a ZvmManagedObject. Any other type makes the cast throw
        				// outside this catch, and the outer handler ends the whole pass.
        				TWGRelationship zvmRel = relationshipSet.findRelationshipByID(
        						getZvmRelID((ZvmManagedObject)worker).toUpperCase());
        				if (zvmRel!=null) {
			        		// the node id is the hex encoded pid of the
			        		// serviceComputing MO.
			            	TWGRelationship scRel = 
			            		new TWGRelationship(zvmRel,
			            		        relationshipSet, scRelID);
	        				scRel.setIsAObject(managedObject);
	        				
	        				// insert new rel as a downlink to schub in zvm
	        				zvmRel.AddDownLink(scRel);
	        				
	        				// add VMs to proper tier:
	        				TierData [] tiers = sc.getTierDataElements();
	        				for (int l=0;l<tiers.length;l++){
	        				    // Tier node ID is the SCM node ID, a dot and the tier name, e.g.
	        				    // "12c.Web".
	        				    String tierRelID = scRelID+'.'+tiers[l].getTierName();
	        				    TWGRelationship tierRel = relationshipSet
	        				      .findRelationshipByID(tierRelID);
	        				    // An existing tier node is reused, so re-evaluating an SCM does
	        				    // not duplicate its tiers.
	        				    if (tierRel==null){
	        				        tierRel = 
	        				            new TWGRelationship(scRel, 
	        		                        relationshipSet, tierRelID);
	        				        tierRel.setName(tiers[l].getTierName());
	        				        scRel.AddDownLink(tierRel);
	        				    }
	        				    Iterator tierElements =
	        				        tiers[l].getUsersTier().iterator();
	        				    while (tierElements.hasNext()){
	        				        LinuxGuestSystem uname = 
                                         (LinuxGuestSystem)tierElements.next();
	        				        long moid = uname.getMoid();
	        				        
	        					    TWGPersistentObject po = TWGPersistentObject.FindObject(moid);
	        					    // Tier members with no persistent object are skipped without
	        					    // being linked.
	        					    if (po==null)
	        					        continue;
		        				    int persistID = po.PersistID();
		        				    // the guest is moved from any other branch
		        				    // to this tier
		        				    TWGManagedObject refMO = 
                			        TWGManagedObject.getManagedObjectByID(persistID);
		        				    // The guest is first unlinked from the free guests or any
		        				    // other branch, so it sits only under this tier.
		        				    relationshipSet.removeAllLinksToManagedObject(refMO);		       
		        					// Marking the guest here keeps phase 3 from attaching it a
		        					// second time.
		        					toGo.InsertValue(persistID);
	        				        tierRel.AddDownLink(moid);
	        					}       				            
	        				}        				
        				}
        			} catch (InvalidObjectIDException e) {
        				PrintLog.error(e);
        			}
        		}        		
        	}
        }
        // Only objects not yet placed remain, in practice zLinux guests that no SCM in this pass
        // claimed.
        addpluschg_set.DifferenceSet(toGo);
        toGo.reset();                
        
        // 3rd phase: populate the tree appending the filterable leaves
        for (int i = 0; i < addpluschg_set.Length(); i++) {
            int pid = addpluschg_set.GetValue(i);
            TWGManagedObject managedObject = TWGManagedObject
                    .getManagedObjectByID(pid);
    			    
    			// the listed objects are the free zLinuxs:
    			if (AgentInvoker.isMOSCzLinux(managedObject,false)) {
    			    toGo.InsertValue(pid);
    				SCDiscoveryListener.log(true, "found a free linux", managedObject, false);
    				
    					String [] ids = null;
						try {
							ids = AgentInvoker.getVMID(managedObject);
						} catch (SCException e){
						    PrintLog.error(e);
						    continue;
	                    }	
    					// getVMID must return at least two entries, and ids[1] names the guest's
    					// zVM branch; otherwise the guest is left unlinked.
    					if (ids == null || ids.length < 2 || ids[1]==null)
	                        continue;				    
    					
    					// location: IP.FreeSet or the tier of the SCM the
    					// guest is member of
    					TWGRelationship zvmRel =
    			        	      relationshipSet.findRelationshipByID(ids[1].toUpperCase());
    					if (zvmRel!=null){
                            // pid of the SCM the guest is member of, 0 if none
        					int scPID = SCManagedObjectFactory.getSrvcpxIsMemberOf(pid); 
        					// A member guest goes under its SCM's tier node; a guest with scPID 0
        					// goes to the zVM's free guests branch.
        					if (scPID != 0){ // is managed by a server, pid of SC
                                // add the guest to the tier of the proper scm:
        					    SCManagedObject sc = (SCManagedObject)TWGManagedObject.FindObject(scPID);
        					    // The tier index is used directly on the SCM's tier array, so it
        					    // must be in range for that SCM.
        					    int scTier = SCManagedObjectFactory.getTierIsMemberOf(pid, scPID);
	        				    TierData [] tiers = sc.getTierDataElements();
        					    String tierRelID = Integer.toHexString(scPID)
        	                       +'.'+tiers[scTier].getTierName(); 
	        				    TWGRelationship tierRel = relationshipSet
        				              .findRelationshipByID(tierRelID);
        				        // If phase 2 never built this tier node, the guest is not linked
        				        // anywhere.
        				        if (tierRel!=null)
					                tierRel.AddDownLink(pid);
        					} else {
        					    // this IP is free, the zLinux will be attached
        					    //inside the FreeSet tree: 
        					    String freeSetRelID = ids[1].toUpperCase()+".FreeSet";
	        				    TWGRelationship freeSetRel = relationshipSet
        				              .findRelationshipByID(freeSetRelID);       			              
        				        // Fallback for a zVM branch that has no free guests child, so the
        				        // guest still gets a place.
        				        if (freeSetRel==null){
        				            PrintLog.debug(
        				      "shouldn't happen: zVM without 'free guests' branch !!!");
        				            try {  
        		            			freeSetRel = new TWGRelationship
        		            			    (zvmRel, relationshipSet, freeSetRelID);       			            
        				                freeSetRel.
        				                  setName(DEFAULT_SCMEMBERS_ASSOC_FREE_GUESTS,
            	                          DEFAULT_SCMEMBERS_ASSOC_NLS_BUNDLE); 
        				                if (zvmRel!=null)
        				                    zvmRel.AddDownLink(freeSetRel);
        				            } catch (InvalidObjectIDException e1) {
        				                PrintLog.error(e1);
        				                continue;
        				            }
        				        }
        				        try{
        				            freeSetRel.AddDownLink(managedObject); // e.g. mx_zLinuxMS
        						} catch (InvalidObjectIDException e1) {
                                    PrintLog.error(e1);
        						}        					}
    					}
				}
            
        } // for the 3rd phase        
            
        PrintLog.exit(0, "evaluateNewAndChangedObjects() 1"); } 
        catch (Throwable t) { PrintLog.error(
            "evaluateNewAndChangedObjects ended badly",t); }
	}
    
    
	/**
	 * Indicate if a Managed Object passed is either a SCManagedObject,
	 * a ZvmManagedObject or a zLinux guest.
     * @param managedObject
     * @return boolean
	 */
	public static boolean isAssociated(TWGManagedObject managedObject) 
    {
		// This decides which objects survive the first filter; anything else loses all its links
		// in this association.
		return managedObject instanceof SCManagedObject 
    				|| managedObject instanceof ZvmManagedObject
    				|| AgentInvoker.isMOSCzLinux(managedObject, false);
    }
	
	
	
    /**
      * Extract the target zVM moid from the SCManagedObject.
      * @param cpx the SCManagedObject
      * @return id of zVM MO from the SCM, or -1 in case of problems
      */
    public static long getCpxZvmMOID(SCManagedObject cpx){
        try{
            // The property must hold a Long. A missing property or another type ends up in the
            // catch and gives -1.
            Long tempMoid = (Long)cpx.getProperty("SrvcpxTargetZvmMoid");
            return tempMoid.longValue();           
        }catch (Exception e) {
            PrintLog.error(e);
            return -1;
        } 
    }     
    
    
    /**
     * Extract the external relationship id of the serviceComputing tab
     * associated with the customized hierarchies in the SCA: the last
     * dot-separated token of the zVM MO name. 
     * @param mo the ZvmManagedObject
     * @return String
     */    
    public static String getZvmRelID(ZvmManagedObject mo){
    	// StringTokenizer skips empty tokens, so "a.b." gives "b". A name without dots is returned
    	// whole.
    	String name = mo.getName();
		String result = name; 
		StringTokenizer st = new StringTokenizer(name, ".");
		while(st.hasMoreTokens())
		  result = st.nextToken();
		return result;
    }
}
