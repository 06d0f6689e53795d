package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskActivation;
import com.tivoli.twg.engine.TWGTaskServer;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

/**
 * This is the server piece of the z/VM Center.
 * 
 * This class implements the TWGTaskServer interface. The serverActivate()
 * method creates the local service node, and the serverDeactivate() method
 * deregisters and closes it again.
 *  
 * The subtaskActivate() and subtaskDeactivate() methods have null
 * implementations.
 * 
 * The run() method processes the commands of the service node until the
 * service node is closed or the task is deactivated.
 *
 * <P><B>Relationship to other classes</B></P>
 * 
 * ZvmCenterServer is the class that implements the TWGTaskServer.
 * 
 * @see com.tivoli.twg.engine.TWGTaskServer
 * @see com.ibm.zseries.zvm.sysmgt.server.zvmcenter.ZvmCenterExtension
 */

public class ZvmCenterServer implements TWGTaskServer 
{
	/**
	 * Set from the result of Create in serverActivate. It is cleared by serverDeactivate or by a
	 * closed service node, and run loops only while it is true.
	 */
	private boolean keepGoing;
	private ZvmCenterServerServiceNode zvmCenterServerServiceNode;
	private String THREAD_LABEL = "ZvmCenterServerThread";


	/**
	 * Implements construction and start-up for the handler.
	 * 
	 * @param task instance of TWGTask - not used
	 */
	public boolean serverActivate(TWGTask task)
	{
		TWGRas.entry(2147483648L,
				"ZvmCenterServer.serverActivate()");

        boolean rc = true;

		try 
        {
			// Create the local service node
			zvmCenterServerServiceNode = new ZvmCenterServerServiceNode(false);

			// keepGoing holds Create's result, so run loops only after a successful create. If
			// Create throws, keepGoing keeps its earlier value.
			keepGoing = zvmCenterServerServiceNode.Create();

            if(keepGoing == false)
			{
                TWGRas.error( 2147483648L, 
                      "ZvmCenterServer.serverActivate(): Local service node create failed.");
                      
                rc = false;
			}
		} 
        catch (BadServiceNodeImplException e) 
        {
            TWGRas.error( 2147483648L, 
                "ZvmCenterServer.serverActivate(): Caught BadServiceNodeImplException " + e);
                
            rc = false;
		} 
        catch (ServiceNodeClosedException e) 
        {
            TWGRas.error( 2147483648L, 
                "ZvmCenterServer.serverActivate(): Caught ServiceNodeClosedException " + e);
			
            rc = false;
		} 
        catch (ServiceNodeException e) 
        {
            TWGRas.error( 2147483648L, 
                "ZvmCenterServer.serverActivate(): Caught ServiceNodeException " + e);
			
            rc = false;
		}

		TWGRas.exit(2147483648L, "ZvmCenterServer.serverActivate()");

        return (rc);
	}


	/**
	 * Implements removal for the task.
	 */
	public void serverDeactivate()
	{
		TWGRas.entry(2147483648L, "ZvmCenterServer.serverDeactivate()");

		try
		{
			// Null if serverActivate never got as far as constructing the node. If
			// DeregisterDefaultCommandListener or Close throws, keepGoing stays true here.
			if (zvmCenterServerServiceNode != null) 
            {
				zvmCenterServerServiceNode.DeregisterDefaultCommandListener();
				zvmCenterServerServiceNode.Close();
				keepGoing = false;
			}
		}
		catch (ServiceNodeException e)
		{
            TWGRas.error( 2147483648L, 
                "ZvmCenterServer.serverDeactivate(): Caught ServiceNodeException " + e);
		}
        
		TWGRas.exit(2147483648L, "ZvmCenterServer.serverDeactivate()");
	}


	/**
	 * Implements subtask activation for the task.  A null implementation is
     * provided.
     * 
     * @param activation TWGTaskActivation instance (not used)
	 */
	public int subtaskActivate(TWGTaskActivation activation)
	{
        // Returns 0 for every activation.
        return (0);
	}


	/**
	 * Implements subtask deactivation for the task.
     * 
     * @param activation TWGTaskActivation instance (not used)
	 */
	public void subtaskDeactivate(TWGTaskActivation activation)
	{
	}

    
	/**
	 * Implements running of the server class inside a separate thread.
	 */
	public void run()
	{
		TWGRas.entry(2147483648L, "ZvmCenterServer.run()");
		
		Thread ThisThread = Thread.currentThread();
        
		try
		{
			// If setting the thread name throws a SecurityException, it is logged and processing
			// continues. The name only affects diagnostics.
			if (ThisThread != null) {
				ThisThread.setName(THREAD_LABEL);
			}
		}
		catch (SecurityException exception) 
        {
            TWGRas.error( 2147483648L, 
                "ZvmCenterServer.run(): Unable to set name to thread. Continuing...");
		}
		
		// Only a closed service node or serverDeactivate ends this loop. Other service node errors
		// and interrupts are logged, and ProcessCommands is called again at once.
		while( keepGoing )
        {
			try 
            {
				zvmCenterServerServiceNode.ProcessCommands();
			} 
            catch (ServiceNodeClosedException exception) 
            {
				keepGoing = false;
                
                TWGRas.error( 2147483648L, 
                    "ZvmCenterServer.run(): ServiceNodeClosedException: \n" + exception);
			}
            catch ( ServiceNodeException exception ) 
            {
                TWGRas.error( 2147483648L, 
                    "ZvmCenterServer.run(): ServiceNodeException: \n" + exception);
			}
            catch ( InterruptedException exception ) 
            {
                TWGRas.error( 2147483648L, 
                    "ZvmCenterServer.run(): InterruptedException: \n" + exception);
			}
		}
       
		TWGRas.exit(2147483648L, "ZvmCenterServer.run()");
	}
}	// end, public class ZvmCenterServer
