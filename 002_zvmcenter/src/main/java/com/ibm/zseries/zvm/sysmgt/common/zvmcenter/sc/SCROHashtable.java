/*
 * Keeps one ViewCache per SCDataModel key, holding three views: a growable list of remote objects
 * changed through the srvcpx methods, an array of LGS remote objects, and a free-set Vector.
 * Getters return an empty array or Vector when the key has no cache. Every setter, add and remove
 * creates and stores a ViewCache on first use, so callers need no separate set-up call. Within a
 * ViewCache only the srvcpx list is guarded by its own lock; the other two fields are plain
 * assignments.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCDataModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is a HashTable of ViewCache objects, each of which has the relevant information needed for 
 * a given SCDataModel.
 */

public class SCROHashtable extends Hashtable  
{
    /**
     * The result comes from getSCROs, which copies the list under its lock, so changing the
     * returned array leaves the cache untouched.
     */
    NFRemoteObject[] srvcpxROs( SCDataModel key ){
        NFRemoteObject[] theObjects = new NFRemoteObject[0];
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs != null ) theObjects = scIDs.getSCROs();
        return theObjects;
    }
    
    /**
     * The empty array appears only when the key is absent; a cache that exists but never had
     * setLgsNFROs called returns null.
     */
    NFRemoteObject[] lgsNFROs( SCDataModel key ) {
        NFRemoteObject[] theObjects = new NFRemoteObject[0];
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs != null ) theObjects = scIDs.getLgsROs();
        return theObjects;
    }

    /**
     * As with the LGS array, this gives null when a cache exists but its free set was never set.
     */
    Vector freeSetLgss( SCDataModel key ) {
        Vector theObjects = new Vector();
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs != null ) theObjects = scIDs.getFreeSetLgsROs();
        return theObjects;
    }
    
    /**
     * Holding the table's monitor across get and put keeps the lookup and the creation of a new
     * ViewCache together against other callers that lock the table.
     */
    synchronized void setSrvcpxROs( SCDataModel key , NFRemoteObject[] scros ) {
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs == null ) {
          PrintLog.debug("SCROHashtable.setSrvcpxROs cache was null for "+key.getTargetZvmMoid());
          scIDs = new ViewCache();
          this.put( key , scIDs );
        }
        scIDs.setSrvcpxROs(scros);
    }
    
    void addSrvcpxRO( SCDataModel key , NFRemoteObject scNew) {
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs == null ) {
          PrintLog.debug("SCROHashtable.setSrvcpxROs cache was null for "+key.getTargetZvmMoid());
          scIDs = new ViewCache();
          this.put( key , scIDs );
        }
        scIDs.addSrvcpxRO(scNew);
    }
    
    /**
     * A failure to read the name is only logged here; ViewCache does the removal, matching by
     * name.
     */
    void removeSrvcpxRO( SCDataModel key , NFRemoteObject scOld) {
        try {
            PrintLog.debug("SCROHashtable.removeSrvcpxRO for "+scOld.getName() );
        } catch (Throwable t) {
            PrintLog.error(t);
        }
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs == null ) {
            PrintLog.debug("SCROHashtable.setSrvcpxROs cache was null for "+key.getTargetZvmMoid());
            scIDs = new ViewCache();
            this.put( key , scIDs );
        }
        scIDs.removeSrvcpxRO(scOld);
    }
    
    void setLgsNFROs( SCDataModel key , NFRemoteObject[] lgsros ) {
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs == null ) {
            PrintLog.debug("SCROHashtable.setLgsNFROs cache was null for "+key.getTargetZvmMoid());
            scIDs = new ViewCache();
            this.put( key , scIDs );
        }
        scIDs.setLgsROs( lgsros );
    }
    
    
    /**
     * The Vector passed in is the one stored, and ViewCache removes the MAP entry from that same
     * Vector, so the caller's collection changes too.
     */
    void setFreeSetLgss( SCDataModel key , Vector freeSet) {
        ViewCache scIDs = (ViewCache)this.get(key);
        if ( scIDs == null ) {
            PrintLog.debug("SCROHashtable.setFreeSetLgss cache was null for "+key.getTargetZvmMoid());
            scIDs = new ViewCache();
            this.put( key , scIDs );
        }
        PrintLog.debug("SCROHashtable.setFreeSetLgss for SCDataModel "+key.getTargetZvmMoid()+" free set is now "+SCUtils.printVector(freeSet));
        scIDs.setFreeSetLgss(freeSet);
    }

    /**
     * Per-key holder for the three views; only the srvcpx list is read and written under
     * srvcpxLock.
     */
    class ViewCache {
        private Vector srvcpxROs = new Vector();
        private NFRemoteObject[] lgsNFROs = null;
        private Vector  freeSet = null;
        /*
         * An important sync block to prevent getting a ConcurentModificationException.
         * */
        private Object srvcpxLock = new Object();
        
        NFRemoteObject[] getLgsROs() {
            return lgsNFROs ;
        }
        
        void setLgsROs(NFRemoteObject[] lgsNFROs ) {
            this.lgsNFROs = lgsNFROs ;
        }
        
        Vector getFreeSetLgsROs() {
            return freeSet ;
        }
        
        /**
         * Every element must be a LinuxGuestSystem, or the cast throws. The scan stops at the
         * first element whose isMap is true, so only that one entry is removed: for example [a,
         * MAP, b] is stored as [a, b]. Elements after the MAP are not logged.
         */
        void setFreeSetLgss( Vector inputFreeSet ) {
            Enumeration enumi = inputFreeSet.elements();
            //find the MAP!
            LinuxGuestSystem theMap = null;
            while ( theMap==null && enumi.hasMoreElements()){
                LinuxGuestSystem nextLgs = (LinuxGuestSystem)enumi.nextElement();
                if ( nextLgs.isMap() ) {
                    PrintLog.debug("SCROHashtable.ViewCache setFreeSetLgss MAP identified! "+nextLgs);
                    theMap = nextLgs;
                } else {
                    PrintLog.debug("SCROHashtable.ViewCache setFreeSetLgss LGS added: "+nextLgs.getName());
                }
            }
            if ( theMap != null ) {
                inputFreeSet.removeElement(theMap);
            }
            freeSet = inputFreeSet ;
        }
        
        NFRemoteObject[] getSCROs(){
            NFRemoteObject[] objects = null;
            synchronized(srvcpxLock){
                // toArray runs under the lock, so readers get a consistent copy while other
                // threads add or remove.
                objects = (NFRemoteObject[])srvcpxROs.toArray(new NFRemoteObject[0]);
            }
            return objects;
        }
        
        void setSrvcpxROs( NFRemoteObject[] scros ){
            synchronized(srvcpxLock){
                // The list is replaced by a fresh Vector filled from the array; scros must not be
                // null, or the loop throws.
                srvcpxROs = new Vector ();
                for ( int i = 0 ; i < scros.length ; i++ ) {
                    srvcpxROs.addElement( scros[ i ] );
                }
            }
        }
        
        void addSrvcpxRO( NFRemoteObject scNew ){
            synchronized(srvcpxLock){
                try {
                    // A failure while reading the name for logging is ignored, so the element is
                    // still added.
                    PrintLog.debug("ViewCache.addSrvcpxROs for "+scNew.getName());
                } catch (Throwable t) {}
                srvcpxROs.addElement( scNew );
            }
        }
     
        void removeSrvcpxRO( NFRemoteObject scOld ) {
            String scRemovedName;
            try {
                // Without a readable name nothing can be matched, so the method logs the error and
                // returns without removing anything.
                scRemovedName = scOld.getName();
            } catch (Throwable t) {
                PrintLog.error(t);
                return ;
            }
            PrintLog.debug("ViewCache.removeSrvcpxROs for "+scRemovedName);
            synchronized(srvcpxLock){
                Enumeration enumi = srvcpxROs.elements();
                // Entries are matched by name, not identity, and entries whose name cannot be read
                // are skipped. Only the first match is removed, and returning right after
                // removeElement stops the enumeration over the changed Vector.
                while ( enumi.hasMoreElements() ){
                    NFRemoteObject next =(NFRemoteObject)enumi.nextElement();
                    String nextName = null;
                    try {
                        nextName = next.getName();
                    } catch (Throwable t) {
                        PrintLog.error(t);
                        continue ;
                    }
                    if ( nextName.equals( scRemovedName ) ) {
                        srvcpxROs.removeElement( next );
                        return ;
                    }
                }
            }
            // Reached only when no entry's name matched.
            PrintLog.error("SC Not found !!! "+scRemovedName);
        }
       
    } 
}
