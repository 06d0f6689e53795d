package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.tivoli.twg.engine.TWGServerServiceNode;
import com.tivoli.twg.libs.Command;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This SysCenter class contains methods for managing consoles SysCenter views (registration and triggering).
 */
public class RefreshCallBack implements SCConstants {

	/** All the registered SysCenter views*/
	static private Hashtable viewsLists = new Hashtable();
	/**
	 * Guards viewsLists and the Vectors it holds. Every read, add, remove and replace goes through
	 * this lock.
	 */
	static private Object syncLock = new Object();

	/**
     * Registers the console view serviceNodeName for the ZVM system zvmMoid.
     */
	public static void registerNewConsoleSCView( Long zvmMoid, String serviceNodeName ) {
		synchronized( syncLock ){
	        PrintLog.debug( "RefreshCallBack.registerNewConsoleSCView for zvmMoid="+zvmMoid+" serviceNodeName="+serviceNodeName );
			// Keys are Long moids. triggerViews looks them up with a new Long, which matches by
			// value.
			Vector views = (Vector) viewsLists.get( zvmMoid );
			if( views == null ){
			    views = new Vector();
			    viewsLists.put( zvmMoid , views );
			}  
			// The same name can be registered twice. removeElement in unregister drops only the
			// first copy.
			views.addElement( serviceNodeName );
		} // end synchronized
	}

	/**
     * Removes the console view serviceNodeName from the views of the ZVM system zvmMoid.
     */
    public static void unregisterConsoleSCView( Long zvmMoid, String serviceNodeName ) {
		synchronized( syncLock ){
			try {
		        PrintLog.debug( "RefreshCallBack.unregisterConsoleSCView for zvmMoid="+zvmMoid+" serviceNodeName="+serviceNodeName );
				Vector views = (Vector) viewsLists.get( zvmMoid );
				if( views == null ){
				    PrintLog.error( "RefreshCallBack.unregisterConsoleSCView viewsList found null for zvmMoid="+zvmMoid+" serviceNodeName="+serviceNodeName );
		            return;
				}
				// ok
				if( views.removeElement( serviceNodeName ) ){
					PrintLog.debug( "RefreshCallBack.unregisterConsoleSCView completes OK" );
				}else{
					PrintLog.error( "RefreshCallBack.unregisterConsoleSCView ServiceNode not found for zvmMoid="+zvmMoid+" serviceNodeName="+serviceNodeName );
				}
			} catch (Throwable anyThrowable) {
				PrintLog.error( anyThrowable );
			}
		} // end synchronized
	}

	
  
    /**
     * Will trigger all the views defined for zvmMOID.
     * 
     * @param zvmMoid the moid of the ZVM system.
     */
    public static void triggerViews(long zvmMoid) {
        triggerViews( zvmMoid,  null );
    }
  
    /**
     * Will trigger all the views defined forzvmMOID, this method may be called in a middle of the 
     * transaction therefore it will not send a REFRESH_ALL to the serviceNodeName originConsole.
     * 
     * @param zvmMoid the moid of the ZVM system.
     * @param originConsole the name of the serviceNodeName that needs to be skipped.
     */
    public static void triggerViews(long zvmMoid, String originConsole) {
        
        PrintLog.printStackTrace("RefreshCallBack.triggerViews for " + zvmMoid + " originConsole=" + originConsole);        

        //copy the registered views into an array

        String[] serviceNodes = null;
        Vector activeViews = null;

        synchronized (syncLock) {
            // Names are copied under the lock, and refresh commands are sent outside it, so a slow
            // console does not hold up registration.
            Vector views = (Vector) viewsLists.get(new Long(zvmMoid));
            // An unknown moid yields an empty array, so nothing is sent and an empty list is
            // stored for that moid.
            if (views == null) {
                views = new Vector();
            }
            serviceNodes = new String[views.size()];
            PrintLog.debug("RefreshCallBack.triggerViews ===== view number is " + views.size());
            for (int index = 0; index < serviceNodes.length; index++) {
                serviceNodes[index] = (String) views.elementAt(index);
                PrintLog.debug("RefreshCallBack.triggerViews view number " + index + " is " + serviceNodes[index]);
            }
            PrintLog.debug("RefreshCallBack.triggerViews ===== view  ");
        } //end synchronized

        //if we got here we have a copy in the serviceNodes array
        activeViews = new Vector(); //this vector will contain all the views that are still active

        //trigger all consoles
        for (int index = 0; index < serviceNodes.length; index++) {

            String nextSN = serviceNodes[index];
            if (!nextSN.equals(originConsole)) {

                if ( triggerRefresh(serviceNodes[index]) ) {
                    
                    // if the call succeeded , then the view is still active add the serviceNodeName to the list of active views
                    activeViews.addElement(serviceNodes[index]);
                } else {
                    // this view is no longer active
                    
                    PrintLog.debug("RefreshCallBack.triggerViews serviceNodeName removed: " + serviceNodes[index]);
                
                }
            } else {
                //skip this serviceNodeName ,but add it to the list of active views
                activeViews.addElement(serviceNodes[index]);
                PrintLog.debug("RefreshCallBack.triggerViews serviceNodeName skipped: " + originConsole);
            }
        }
        
        // Views whose refresh failed are removed from the stored list. Registrations and
        // unregistrations made meanwhile are kept.
        synchronized (syncLock) {
            Vector current = (Vector) viewsLists.get(new Long(zvmMoid));
            if (current == null) {
                //replace the list of active views
                viewsLists.put(new Long(zvmMoid), activeViews);
            } else {
                for (int index = 0; index < serviceNodes.length; index++) {
                    if (!activeViews.contains(serviceNodes[index])) {
                        current.removeElement(serviceNodes[index]);
                    }
                }
            }
        }
    }

    /**
     * Will send a REFRESH_ALL command to the serviceNodeName serviceNodeName.
     * 
     * @param serviceNodeName the serviceNodeName to refresh.
     * @return true if successfull, false otherwise.
     */
    private static boolean triggerRefresh(String serviceNodeName) {


		// The command code is 0. The requested action travels as the first input parameter
		// instead.
		Command cmd = new Command(0);

		try {

			PrintLog.debug("RefreshCallBack.triggerRefresh for " + serviceNodeName);

			// indicate the command type requested (REFRESH_ALL) through the input port definitions
			cmd.AddObjectAsInputParm(new Integer(101));

			// set the destination service node
			cmd.SetDestinationAddress(serviceNodeName);

			// send command through the server service node
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);

			PrintLog.debug("RefreshCallBack.triggerRefresh sent a REFRESH_ALL to " + serviceNodeName + " with return code " + cmd.ReturnCode());

			// return
			if (cmd.ReturnCode() != 0)
				return false;
			else
				return true;

		} catch (Throwable e) {
		    // Any Throwable while sending counts as an inactive view, which triggerViews then
		    // removes.
		    PrintLog.debug("RefreshCallBack.triggerRefresh failed sending cmd to "+serviceNodeName+" exception is " + e );			
			return false;
		}
    }	
}
