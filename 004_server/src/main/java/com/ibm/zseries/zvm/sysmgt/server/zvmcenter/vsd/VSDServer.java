/*
 * Runs the server side of the virtual server deployment task: serverActivate builds a
 * VSDServerServiceNode and records in keepGoing whether its Create call succeeded. run then names
 * the current thread and calls ProcessCommands over and over while keepGoing is true.
 * serverDeactivate deregisters and closes the node, clears keepGoing and wakes any monitor
 * waiters. subtaskActivate only checks that an activation names the one known subtask ID and
 * targets exactly one client, and sets each client's task status to match. The node is shared
 * state, so run does nothing useful unless serverActivate has already succeeded.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterCommandReturnCodes;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDConstants;
import com.tivoli.twg.engine.TWGLocalManagedObject;
import com.tivoli.twg.engine.TWGLocalTaskClients;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.engine.TWGTaskServer;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

public class VSDServer 
		implements TWGTaskServer,VSDConstants, ZvmCenterCommandReturnCodes, ZvmCenterConstants {
	
	/**
	 * Created in serverActivate and used by run and serverDeactivate; it stays null if the
	 * constructor throws.
	 */
	private VSDServerServiceNode vsdServerServiceNode;
	/**
	 * Loop flag for run: true only after a successful Create, cleared by serverDeactivate or by a
	 * closed-node exception in run. Before activation it is false, so a run call then returns at
	 * once.
	 */
	private boolean keepGoing;
	
	private String THREAD_LABEL = "VSDServerThread";
	
	public VSDServer() {
		TWGRas.entryExit(2147483648L, "VSDServer()");
	}
    
	public boolean serverActivate(TWGTask task) {
	    
		TWGRas.entry(2147483648L, "VSDServer.serverActivate()");
		
	    boolean rc = true;
        try {
            // The false flag is passed to the node's constructor; the ProcessCommands loop in run
            // is what drives the node here.
            vsdServerServiceNode = new VSDServerServiceNode(false);
            keepGoing = vsdServerServiceNode.Create();
            
            // When Create reports failure, keepGoing is already false, so a later run skips its
            // loop entirely.
            if (!keepGoing) {
                TWGRas.error(2147483648L, 
                "VSDServer.serverActivate(): Local service node create failed.");
                rc = false;
            }
        }
        
        catch (BadServiceNodeImplException e) {
            TWGRas.error(2147483648L,
            "VSDServer.serverActivate(): Caught BadServiceNodeImplException "+e);
            rc = false;
        }
        catch (ServiceNodeClosedException e) {
            TWGRas.error(2147483648L,
            "VSDServer.serverActivate(): Caught ServiceNodeClosedException "+e);
            rc = false;
        }
        catch (ServiceNodeException e) {
            TWGRas.error(2147483648L,
            "VSDServer.serverActivate(): Caught ServiceNodeException "+e);
            rc = false;
        }
        
        
		TWGRas.exit(2147483648L, "VSDServer.serverActivate()");
		
		return rc;
   }
    
   public void serverDeactivate() {

	  TWGRas.entry(2147483648L, "VSDServer.serverDeactivate()");
	  
	  try {
	      // Guards against deactivation when serverActivate never got as far as constructing the
	      // node.
	      if (vsdServerServiceNode!=null) {
	          // If either call throws, keepGoing = false and notifyAll are skipped and the catch
	          // below only logs, so the flag keeps its earlier value.
	          vsdServerServiceNode.DeregisterDefaultCommandListener();
	          vsdServerServiceNode.Close();
	          keepGoing = false;
	          // notifyAll must be called while holding this object's monitor, or it throws
	          // IllegalMonitorStateException.
	          synchronized(this) {
	              notifyAll();
	          }
	      }
      }
      catch (ServiceNodeException e) {
         TWGRas.error(2147483648L,
         "VSDServer.serverDeactivate(): Caught ServiceNodeException "+e);
      }
      
	  TWGRas.exit(2147483648L, "VSDServer.serverDeactivate()");
  }
 
  public int subtaskActivate(TWGTaskActivation act) {
  
	  TWGRas.entry(2147483648L, "VSDServer.subtaskActivate()");
	  
	  int rc = 0;
      String subtaskID = act.getSubtask().getID();
      
      
      // Any other subtask ID returns 1 without touching any client's task status.
      if (subtaskID.equals("ZvmCenter|ZvmCenterVirtualServerDeploymentTask")) {
          
          TWGRas.debug(2147483648L, 
          "VSDServer.subtaskActivate(): ZVM_CENTER_VSD_TASK_ID");
          
          TWGLocalTaskClients clients = act.getClients();
          
          Object[] allClients = clients.getAllClients();

	      act.getMoid();
	      
	      //verifies that there is only one client - one z/VM system per activation
	      
	      if (allClients.length!=1) {
	          TWGRas.error(2147483648L, 
	          "VSDServer.subtaskActivate(): Activation must be targeted for exactly one client");
	          rc = 1;

              for (int i = 0; i < allClients.length; i++)
              {
                  long moid = act.getMoid().GetValue(i);
                  act.setClientTaskStatus(moid, 3);
              }
	      }
	      else {
	          // Exactly one client is present here, and it is cast to TWGLocalManagedObject so its
	          // ID and managed-object name can be read.
	          TWGLocalManagedObject lmo = (TWGLocalManagedObject)allClients[0];
	          act.setClientTaskStatus(lmo.getID(),2);
                  TWGRas.debug(2147483648L, 
                          "VSDServer.subtaskActivate(): For Client: " + lmo.getMO().getName());
	      }
	  }
      else {
          TWGRas.error(2147483648L, 
          "VSDServer.subtaskActivate(): Unrecognized subtask ID." );
          rc = 1;
      }
      
	  TWGRas.exit(2147483648L, "VSDServer.subtaskActivate()");
	  
	  return rc;
  }
  
  public void subtaskDeactivate(TWGTaskActivation act) {
	
	  TWGRas.entryExit(2147483648L, "VSDServer.subtaskDeactivate()");
      
  }

  public void run() {
	  
	  TWGRas.entry(2147483648L, "VSDServer.run()");

	  // set the thread name
      Thread ThisThread = Thread.currentThread();
	  
      // A SecurityException while renaming the thread is logged and ignored, so command processing
      // still starts.
      try {
	      if (ThisThread != null) {
	          ThisThread.setName(THREAD_LABEL);
	      }
      }
      catch (SecurityException exception) {
          TWGRas.error(2147483648L, 
          "VSDServer.run(): Unable to set name to thread. Continuing...");
      }
        
      // ServiceNodeException and InterruptedException only log and the loop goes on; the loop ends
      // only when keepGoing turns false.
      while(keepGoing) {
            
          try {
              vsdServerServiceNode.ProcessCommands();
          }
                
          catch (ServiceNodeClosedException exception) { 
              // This catch comes before the general ServiceNodeException catch, so a closed node
              // stops the loop instead of being retried.
              keepGoing = false;
              TWGRas.error(2147483648L, 
              "VSDServer.run(): ServiceNodeClosedException: \n" + exception);                  
          }
          
          catch (ServiceNodeException exception) {
              // allow thread to continue
              TWGRas.error(2147483648L, 
              "VSDServer.run(): ServiceNodeException: \n" + exception);
          }
            
          catch (InterruptedException exception) {
              // allow thread to continue
              TWGRas.error(2147483648L, 
              "VSDServer.run(): InterruptedException: \n" + exception);
          }
      
      }
      
      TWGRas.exit(2147483648L, "VSDServer.run()");
  }
}
