/*
 * Console-side gateway for Server Complex operations that are not tied to one SCRemoteObject. Each
 * operation builds a Command whose first input is a numbered call counter and sends it over the
 * Service Node link. It then reads the return code and either unpacks the output parameters or
 * turns the failure text into an error dialog or an SCConfig failure call. getAndCheckVersions
 * should run first, because it stores versionToRunIn, which later commands pass to the server.
 * updateSrvcpxsAndFreeSet fills a per-data-model cache of Server Complex remote objects and Free
 * Set guests, and the lookup methods below search that cache instead of sending commands.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjects;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.dataxchange.ErrorInformation;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.resources.SCMessageResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.LeftPanel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCConfig;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.SCDataModel;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.vsd.panels.VSDDialogErrorMessage;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * SCRemoteObjects invokes SVCNODE far service tasks that are not performed
 * on a specific SCRemoteObject. For instance, whenever the Server Complexes
 * are retrieved from the far side, the complete set of Server Complexes
 * is received and cached.
 */

public class SCRemoteObjects implements SCRemoteObjectConst
{
    /**
     * roCache holds, per data model, the Server Complex remote objects
     * and the Free Set guests received by updateSrvcpxsAndFreeSet.
     */
    private static SCROHashtable roCache = new SCROHashtable ();
    /**
     * Filled lazily by getConsoleLocale from the JVM default and kept from then on, so every
     * command in a session sends the same locale even if the default changes later.
     */
    private static Locale consoleLocale = null;
    /**
     * Overwritten with the caller's argument each time getAndCheckVersions runs, and compared
     * there with serverVersion.
     */
    private static String consoleVersion; /*TODO: possibly remove this information*/
    /**
     * Version string taken from output 0 of the version command; it is stored even when it differs
     * from consoleVersion.
     */
    private static String serverVersion; 
    /**
     * Null until getAndCheckVersions gets an answer with rc 0; it is sent as an input by the disk
     * pool, template, create and delete commands.
     */
    private static String versionToRunIn; /**< Minimum versions of Service Node and Console*/

    /**
     * Returns null while getAndCheckVersions has not yet received a successful answer, and
     * commands that include this value then send null.
     */
    static String getVersionToRunIn() {
        return versionToRunIn;
    }

    static Locale getConsoleLocale ()
    {
        // Only the first call reads the default locale; later calls return the cached value.
        if (consoleLocale == null)
        {
            consoleLocale = Locale.getDefault ();
        }
        PrintLog.debug ("SCRemoteObjects.getConsoleLocale returns "+consoleLocale);
        return consoleLocale;
    } // getConsoleLocale
    
    /**
     * Used whenever output 0 of a failed command cannot be read as a String. The long is cast to
     * int before the switch, so only its low 32 bits choose the case. For example, rc -65534
     * yields the "IPC timed out" text, while rc 12 matches no case and gives "IPC Failure rc=12".
     */
    static String getFailureStringFromRC (long rc)
    {
        String result = null;
        switch ((int)rc)
        {
            case -65536 :
                result = SCResource.getString("SCRemoteObjects.CMDRET_SEND_FAILED", "Command sending failed");
                break;
            case -65535 :
                result = SCResource.getString("SCRemoteObjects.CMDRET_SECURE_FAIL", "CMDRET_SECURE_FAIL");
                break;
            case -65534 :
                result = SCResource.getString("SCRemoteObjects.CMDRET_SEND_TIMEOUT", "IPC timed out");
                break;
            case -65533 :
                result = SCResource.getString("SCRemoteObjects.CMDRET_SERVICEFAILED", "Requested service failed");
                break;
            case -65532 :
                result = SCResource.getString("SCRemoteObjects.CMDRET_ENCRYPT_FAIL", "Encryption failure");
                break;
            default : 
             // The full long value, not the truncated int, is inserted into the default message.
             result = SCResource.getFString("SCRemoteObjects.DEFAULT_RC_NAME", "IPC Failure rc={0}", ""+rc);
             break;
        } // switch
        return result;
    }
    
    /**
     * closeServiceNodeAtServerSide closes a previously established Service Node
     * session at the server side.
     */
    public static void closeServiceNodeAtServerSide(long zvmMoid, String theServiceNodeName)
    {
        long rc = 4294901763L;
        // Failures are only logged: no dialog is shown and nothing is thrown, so callers cannot
        // tell from this method whether the session was closed.
        PrintLog.debug("SCRemoteObjects.closeServiceNodeAtServerSide("+zvmMoid+", "+theServiceNodeName+")");
        Command cmd;
        try
        {
            cmd = new Command(NFSRVCPX_CLOSE_SN_CMD);
            cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_CLOSE_SN_CMD ")));
            cmd.AddObjectAsInputParm(new Long(zvmMoid));
            cmd.AddObjectAsInputParm(theServiceNodeName);
            NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
            rc = cmd.ReturnCode();
            // The answer is signalled on both the normal path and the exception path, so every
            // call counted by incrementConsoleCallsCounter gets a matching signal.
            PrintLog.signalAnswerReceived();
            if (rc != 0) 
            {
                PrintLog.error("closeServiceNodeAtServerSide failed! rc= "+rc);
            }
            else
            {
                PrintLog.debug("closeServiceNodeAtServerSide returns OK");
            }   
        } 
        catch (Exception e) 
        {
            PrintLog.signalAnswerReceived();
            PrintLog.error(e);
        }
    } // closeServiceNodeAtServerSide


    /**
     * getAndCheckVersions will check if versions are compatible; if so, it initializes serverVersion 
     * and the versionToRunIn so that from now on all console-server calls can be handled appropriately.
     * 
     * @return true if the Console version is compatible with the Server version
     */
    /* TODO: have to positively improve this. In particular, it would have to return also versionToRunIn.
     * Even better, the communication between Service Node and Server on one hand, and between Console
     * and Server on the other, should be done only through generic Command-s, which would be handled 
     * differently on the two sides.
     */
    public static boolean getAndCheckVersions(String theConsoleVersion, long zvmMoid, String theServiceNodeName)
    {
        // Stored before sending so that the mismatch message further down can quote it.
        consoleVersion = theConsoleVersion;
        long rc = 4294901763L;
        Command cmd;
        // The text SCUtils gives for this command's code, used as the first insertion of message
        // DNZZSC005E.
        String commandString = SCUtils.cmdCodeToString(406);
        PrintLog.debug("SCRemoteObjects.getAndCheckVersions("+consoleVersion +" ,"+zvmMoid+")");
        try
        {
            cmd = new Command(NFSRVCPX_GET_VERSION_CMD);
            cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_GET_VERSION_CMD ")));
            cmd.AddObjectAsInputParm(getConsoleLocale());
            cmd.AddObjectAsInputParm(consoleVersion);
            cmd.AddObjectAsInputParm(new Long(zvmMoid));
            cmd.AddObjectAsInputParm(theServiceNodeName);
            NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
            rc = cmd.ReturnCode();
            PrintLog.signalAnswerReceived();
            if (rc != 0)
            {
                PrintLog.error("getAndCheckVersions failed! rc= "+rc);
                String failureString;
                // On failure, output 0 is read as the server's failure text. If it is missing or
                // not a String, the exception falls back to the text derived from rc.
                try
                {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
                }
                catch (Exception ex)
                {
                    failureString = getFailureStringFromRC(rc);
                } // try-catch
                /* TODO: check these error messages! */
                VSDOperationFailure("DNZZSC005E", new String[]{commandString, failureString}, null);
                return false;
            }
            
            // Both values are stored before the comparison, so they remain set even when the
            // versions differ and false is returned.
            serverVersion = (String) cmd.GetObjectFromOutputParm(0);
            versionToRunIn = (String) cmd.GetObjectFromOutputParm(1);
            // Exact, case-sensitive string equality; for example "1.2" and "1.2.0" count as
            // incompatible and raise DNZZSC009E.
            if (consoleVersion.equals(serverVersion)) 
            {
                return true;
            }
            PrintLog.debug("SCRemoteObjects.getAndCheckVersions returns false since consoleVersion "+consoleVersion+" differs from serverVersion "+serverVersion);
            VSDOperationFailure("DNZZSC009E", new String[]{consoleVersion, serverVersion}, null);
            return false;
        }
        catch (Exception e)
        {
            // Any exception, including a failed send, ends with a DNZZSC005E dialog quoting the
            // exception message, and false is returned.
            PrintLog.signalAnswerReceived();
            PrintLog.error(e);
            VSDOperationFailure("DNZZSC005E", new String[]{commandString, e.getMessage()}, null);
            return false;
        } // try-catch
    } // getAndCheckVersions

    
    /**
     * getSCNetworkProperties returns the network properties Hashtable
     * received from the server.
     */
    public static Hashtable getSCNetworkProperties (SCDataModel dataModel, boolean interfaceOnly, boolean scanForIPs, boolean discoveryRequested, long zvmMoid)
            throws SCException
    {
        long rc = 4294901763L;
        String commandString = SCUtils.cmdCodeToString(411);
        PrintLog.debug("SCRemoteObjects.getSCNetworkProperties()");
        Command cmd;        
        try
        {
            // Unlike the other commands, this one raises no link timeout, so it runs under
            // whatever timeout the link currently has.
            cmd = new Command(NFSRVCPX_GET_SCNETWORK_PROPS_CMD);
            cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_GET_SCNETWORK_PROPS_CMD ")));
            cmd.AddObjectAsInputParm(getConsoleLocale());
            cmd.AddObjectAsInputParm(new Long(zvmMoid));
            // The flags are sent in the order interfaceOnly, discoveryRequested, scanForIPs, which
            // differs from the order of the method's parameters.
            cmd.AddObjectAsInputParm(new Boolean(interfaceOnly));
            cmd.AddObjectAsInputParm(new Boolean(discoveryRequested));
            cmd.AddObjectAsInputParm(new Boolean(scanForIPs));
            NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
            // Here the answer is signalled before the return code is read. On success the result
            // is the Hashtable the server placed in output 0.
            PrintLog.signalAnswerReceived();
            rc =cmd.ReturnCode();
            if (rc == 0) 
            {
                return (Hashtable) cmd.GetObjectFromOutputParm(0);
            }
            // else
            PrintLog.error("getSCNetworkProperties failed! rc= "+rc);
            String failureString;
            try
            {
                failureString = (String) cmd.GetObjectFromOutputParm(0);
            }
            catch (Exception ex)
            {
                failureString = getFailureStringFromRC(rc);
            } // try-catch
            // On a nonzero rc the caller gets both a dialog and an SCException carrying the same
            // failure text.
            VSDOperationFailure("DNZZSC005E", new String[]{commandString, failureString}, dataModel);
            throw new SCException(failureString);
        } 
        catch (Exception e)
        {
            PrintLog.signalAnswerReceived();
            PrintLog.error(e);
            VSDOperationFailure("DNZZSC005E", new String[]{commandString, e.getMessage()}, dataModel);
            // Exceptions are reported with their message and then rethrown wrapped in SCException,
            // so callers handle a single exception type.
            throw new SCException(e);
        } // try-catch
    } // getSCNetworkProperties

    /**
     * setSCNetworkProperties sends the new SCNetwork properties to the server.
     * // TODO: this should be eventually deprecated, and replaced with invocation of a script from the Service Node.
     */
    public static void setSCNetworkProperties (SCDataModel dataModel, long zvmMoid, Hashtable newProps) throws SCException
    {
        long rc = 4294901763L;
        String commandString = SCUtils.cmdCodeToString(412);
        PrintLog.debug("SCRemoteObjects.setSCNetworkProperties()");
        Command cmd;        
        try
        {
            cmd = new Command(NFSRVCPX_SET_SCNETWORK_PROPS_CMD);
            cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_SET_SCNETWORK_PROPS_CMD ")));
            cmd.AddObjectAsInputParm(getConsoleLocale());
			cmd.AddObjectAsInputParm(new Long(zvmMoid));
			cmd.AddObjectAsInputParm(newProps);
            // Network changes get NETWORK_OPERATION_TIMEOUT minutes. For example, 10 becomes
            // 10*60*1000 = 600000 ms. The link is set back to 120000 ms, two minutes, once
            // sendCommand returns.
            NFRemoteObjects.SvcNode().Link().setTimeOut(SCRemoteObject.NETWORK_OPERATION_TIMEOUT*60*1000);
            NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
            NFRemoteObjects.SvcNode().Link().setTimeOut(120000);
            rc = cmd.ReturnCode();
            PrintLog.signalAnswerReceived();
            // A nonzero rc is only logged and shown in a dialog, and the method returns normally.
            // Although SCException is declared, neither path here throws it.
            if (rc != 0) 
            {
                // Built only so the log records the message together with rc; it is not thrown.
                SCException e = new SCException("setNetworks failed!", rc);
                PrintLog.error(e);
                String failureString;
                try
                {
                    failureString = (String) cmd.GetObjectFromOutputParm(0);
                }
                catch (Exception ex)
                {
                    failureString = getFailureStringFromRC(rc);
                } // try-catch
                // TODO: maybe not. Must check if messages are safe enough.
                VSDOperationFailure("DNZZSC005E", new String[]{commandString, failureString}, dataModel);
            }
        } 
        catch (Exception e)
        {
            PrintLog.signalAnswerReceived();
            PrintLog.error(e);
            VSDOperationFailure("DNZZSC005E", new String[]{commandString, e.getMessage()}, dataModel);
        } // try-catch
    } // setSCNetworkProperties

    /**
     * Shows the error dialog for messageNumber; fillInsMOName fills the insertions in the message text.
     **/ 
    public static void VSDOperationFailure (String messageNumber, String[] fillInsMOName, SCDataModel dataModel) 
    	{
    		Object parentFrame;
	    	// With a data model, the dialog is owned by that model's parent frame. Without one, a
	    	// new JFrame carrying the Server Complex icon is created as owner; this method never
	    	// makes it visible.
	    	if (dataModel != null)
	    	{
	    	    parentFrame = dataModel.getParentFrame();
	    	}
	    	else
	    	{
	    	    parentFrame = new JFrame();
	    	    ((JFrame)parentFrame).setIconImage(LeftPanel.SERVER_COMPLEX_ICON.getImage());
	    	} // if dataModel != null
	        // The three texts come from keys built from messageNumber, such as
	        // "DNZZSC005E.message", ".header" and ".title". MessageFormat replaces each {n} in the
	        // message text with element n of fillInsMOName.
	        String messageDetails = SCMessageResource.getString(messageNumber+".message");
	        // The dialog uses the JVM default locale directly rather than going through
	        // getConsoleLocale.
	        ErrorInformation errorInfo = new ErrorInformation(Locale.getDefault(),
	            															messageNumber,
	            														    SCMessageResource.getString(messageNumber+".header"), 
	            														    SCMessageResource.getString(messageNumber+".title"),
	            														    MessageFormat.format(messageDetails, fillInsMOName));
	        VSDDialogErrorMessage dialog = new VSDDialogErrorMessage((JFrame) parentFrame, errorInfo);
	        dialog.show();            
    
    	} // VSDOperationFailure

    /**
	 * ZVM Service :: ImageSelectionForAddingDisks()
	 * Retrieves a list of Disk Pools
	 * @throws SCException
	 */
	public static ZVMDiskPoolInformation[] getDiskPoolsRO (SCDataModel dataModel, long zvmMoid) throws SCException 
 	{
		long rc = 4294901763L;
		String commandString = SCUtils.cmdCodeToString(416);
		PrintLog.debug("SCRemoteObjects.getDiskPoolsRO()");
		Command cmd;        
		try
        	{
			cmd = new Command(NFSRVCPX_GET_DISK_POOLS_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_GET_DISK_POOLS_CMD ")));
			cmd.AddObjectAsInputParm(getConsoleLocale());            
			cmd.AddObjectAsInputParm(new Long(zvmMoid));
			// Sends versionToRunIn from getAndCheckVersions, which is null if no version check has
			// succeeded yet.
			cmd.AddObjectAsInputParm(getVersionToRunIn());            
			// Disk retrieval gets GET_DISKS_TIMEOUT minutes converted to milliseconds; the link
			// goes back to 120000 ms after the answer.
			NFRemoteObjects.SvcNode().Link().setTimeOut(SCRemoteObject.GET_DISKS_TIMEOUT*60*1000);
			NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
			NFRemoteObjects.SvcNode().Link().setTimeOut(120000);
            		rc = cmd.ReturnCode();
			PrintLog.signalAnswerReceived();
            		if (rc != 0) 
            		{
            		    SCException e = new SCException("Get disks failed!", rc);
            		    PrintLog.error(e);
            		    String failureString;
			    try
			    {
				failureString = (String) cmd.GetObjectFromOutputParm(0);
			    }
			    catch (Exception ex)
			    {
				failureString = getFailureStringFromRC(rc);
			    } // try-catch
            		    VSDOperationFailure("DNZZSC005E", new String[]{commandString, failureString}, dataModel);             		    
            		   // Failures return an empty array instead of throwing. An empty result can
            		   // therefore mean either no disk pools or a failure that has already been
            		   // reported in a dialog.
            		   return new ZVMDiskPoolInformation[0];
            		}
            		// If output 0 is not a disk pool array, the ClassCastException is caught below
            		// and handled like any other failure.
            		return (ZVMDiskPoolInformation[]) cmd.GetObjectFromOutputParm(0);
       		}
	        catch (Exception e)
	        {
	            PrintLog.signalAnswerReceived();
	            PrintLog.error(e);
	            VSDOperationFailure("DNZZSC005E", new String[]{commandString, e.getMessage()}, dataModel);
			return new ZVMDiskPoolInformation[0];
	        } // try-catch    
	}// getDiskPoolsRO

	/**
	 * ZVM Service :: ImageSelectionForDeploying()
	 * Retrieves a list of system Templates from ZVM
	 * @throws SCException
	 */
	public static NameDescriptionAndInstanceNameSet[] getTemplatesRO (SCDataModel dataModel,boolean systemTemplatedRequested, long zvmMoid) throws SCException 
 	{
		long rc = 4294901763L;
		String commandString = SCUtils.cmdCodeToString(410);
		PrintLog.debug("SCRemoteObjects.getTemplateRO()");
		Command cmd;        
		try
        	{
			cmd = new Command(NFSRVCPX_GET_TEMPLATES_CMD);
			cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_GET_TEMPLATES_CMD ")));
			cmd.AddObjectAsInputParm(getConsoleLocale());            
			// The template flag precedes the moid in this command's inputs, and versionToRunIn
			// comes last, as in the disk pool command.
			cmd.AddObjectAsInputParm(new Boolean(systemTemplatedRequested));
			cmd.AddObjectAsInputParm(new Long(zvmMoid));
			cmd.AddObjectAsInputParm(getVersionToRunIn());            
			// Template retrieval gets its own GET_TEMPLATES_TIMEOUT, in minutes, before the link
			// is set back to two minutes.
			NFRemoteObjects.SvcNode().Link().setTimeOut(SCRemoteObject.GET_TEMPLATES_TIMEOUT*60*1000);
			NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
			NFRemoteObjects.SvcNode().Link().setTimeOut(120000);
            		rc = cmd.ReturnCode();
			PrintLog.signalAnswerReceived();
            		if (rc != 0) 
            		{
            		    SCException e = new SCException("Get System Templates failed!", rc);
            		    PrintLog.error(e);
            		    String failureString;
				    try
				    {
					failureString = (String) cmd.GetObjectFromOutputParm(0);
				    }
				    catch (Exception ex)
				    {
					failureString = getFailureStringFromRC(rc);
				    } // try-catch
            		    VSDOperationFailure("DNZZSC005E", new String[]{commandString, failureString}, dataModel);             		    
            		   // As with disk pools, an empty array is returned after the dialog, so
            		   // callers see no exception.
            		   return new NameDescriptionAndInstanceNameSet[0];
            		}
            		return (NameDescriptionAndInstanceNameSet[]) cmd.GetObjectFromOutputParm(0);
       		}
	        catch (Exception e)
	        {
	            PrintLog.signalAnswerReceived();
	            PrintLog.error(e);
	            VSDOperationFailure("DNZZSC005E", new String[]{commandString, e.getMessage()}, dataModel);
			return new NameDescriptionAndInstanceNameSet[0];
	        } // try-catch    
	}// getTemplatesRO

    /** 
     * createSrvcpx invokes the NFSRVCPX_CREATE_SRVCPX_CMD on the Server side, and handles
     * the return value and respective control. If succeeded, returns the created Server 
     * Complex's SCRemoteObject, null otherwise.
     */
    public static SCRemoteObject createSrvcpx (SCConfig configFrame, SCProperties properties, ProgressDescriptor descriptor, SCDataModel dataModel)
    {
        long rc = 4294901763L;
        SCRemoteObject srvcpxRemoteObject;
        PrintLog.debug("SCRemoteObjects.createSrvcpx("+properties);
        Command cmd;
        try {
            cmd = new Command(NFSRVCPX_CREATE_SRVCPX_CMD);
            cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_CREATE_SRVCPX_CMD ")));
            cmd.AddObjectAsInputParm(getConsoleLocale());
            cmd.AddObjectAsInputParm(properties);
            // Reads the field directly; the value is the same one getVersionToRunIn returns and is
            // null before a successful version check.
            cmd.AddObjectAsInputParm(versionToRunIn);
            cmd.AddObjectAsInputParm(descriptor);
            // dataModel must be non-null. A NullPointerException is not among the exceptions
            // caught below, so it would propagate to the caller.
            cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
            int timeout = SCRemoteObject.SIMPLE_OPERATION_TIMEOUT;
            PrintLog.debug("SCRemoteObjects.createSrvcpx timeout is "+timeout);
            // Creation waits SIMPLE_OPERATION_TIMEOUT minutes; the timeout is converted to
            // milliseconds and restored to 120000 ms after the answer.
            NFRemoteObjects.SvcNode().Link().setTimeOut(timeout*60*1000);
            NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
            NFRemoteObjects.SvcNode().Link().setTimeOut(120000);
            rc = cmd.ReturnCode();
            if (rc == 0)
            {
                PrintLog.signalAnswerReceived();
                // An rc of 0 with a null output 0 makes the method return null without refreshing
                // the cache.
                Object obj = cmd.GetObjectFromOutputParm(0);
                if (obj != null)
                {
                    PrintLog.debug("type "+obj.getClass().getName());
                    PrintLog.debug(" Object received after sending the NFSRVCPX_CREATE_SRVCPX_CMD is of class "+SCUtils.getShortClassName(obj.getClass().getName()));
                    srvcpxRemoteObject = (SCRemoteObject) cmd.GetObjectFromOutputParm(0);
                    // Refreshes the cache so that the new Server Complex is visible to the lookups
                    // here. updateSrvcpxsAndFreeSet catches its own exceptions, so a failed
                    // refresh is reported through configFrame and the new remote object is still
                    // returned.
                    updateSrvcpxsAndFreeSet (configFrame, dataModel, properties.getZvmMoid());
                } // if a remote object has been created  
                else
                {
                    srvcpxRemoteObject = null;
                    PrintLog.debug("SCRemoteObjects.createSrvcpx null object received from server ");
                } // if null object... useless?                    
            }
            else
            {
                // On a nonzero rc, configFrame reports the failure and null is returned; the
                // answer is not signalled on this path.
                String returnCode = Command.ReturnCodeToString(rc);
                PrintLog.error("SCRemoteObjects.createSrvcpx - RC from sendCommand is "+returnCode);
                srvcpxRemoteObject = null;
                String failureString;
			    try
			    {
				failureString = (String) cmd.GetObjectFromOutputParm(0);
			    }
			    catch (Exception ex)
			    {
				failureString = getFailureStringFromRC(rc);
			    } // try-catch
                configFrame.operationFailureRC(SCResource.getString("SCRemoteObject._while_creating_a", "An error occured while creating a server complex"), failureString); 
            } // if return code == 0                
        } // try // TODO: list exceptions one per one // TODO: for console/server both sides, include Event dispatch thread
        catch (NotSerializableException e)
        {
            PrintLog.error(e);
            srvcpxRemoteObject = null;
            configFrame.operationFailureEX(SCResource.getString("SCRemoteObject._while_creating_a", "An error occured while creating a server complex"), e);
        }
        catch (ObjectStreamException e)
        {
            PrintLog.error(e);
            srvcpxRemoteObject = null;
        }
        catch (NFObjectAPIException e)
        {
            PrintLog.error(e);
            srvcpxRemoteObject = null;
            configFrame.operationFailureEX(SCResource.getString("SCRemoteObject._while_creating_a", "An error occured while creating a server complex"), e);
        }
        catch (ClassNotFoundException e)
        {
            PrintLog.error(e);
            srvcpxRemoteObject = null;
            configFrame.operationFailureEX(SCResource.getString("SCRemoteObject._while_creating_a", "An error occured while creating a server complex"), e);
        }
        // TODO: checked exceptions?
        PrintLog.debug("SCRemoteObjects.createSrvcpx("+properties);
        return srvcpxRemoteObject;
    } // createSrvcpx
    
    /** 
     * deleteSrvcpx invokes the NFSRVCPX_DELETE_SRVCPX_CMD so as to perform the deletion of
     * the specified Server Complex on the Server side.
     */
    public static String deleteSrvcpx (SCConfig configFrame, SCDataModel dataModel, long srvcpxMoid, ProgressDescriptor descriptor)
    {
        Command cmd;
        PrintLog.debug("SCRemoteObjects.deleteSrvcpx("+srvcpxMoid+")");
        String scriptMessages = null;
        long rc;
        String commandString = SCUtils.cmdCodeToString(401);
        try {
            cmd = new Command(NFSRVCPX_DELETE_SRVCPX_CMD);
            cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_DELETE_SRVCPX_CMD ")));
            cmd.AddObjectAsInputParm(getConsoleLocale());
            cmd.AddObjectAsInputParm(new Long (srvcpxMoid));
            cmd.AddObjectAsInputParm(getVersionToRunIn());            
            cmd.AddObjectAsInputParm(descriptor);
            cmd.AddObjectAsInputParm(dataModel.getDataModelSNName());
            // The Server Complex must already be in the cache. If it is not, getTheSrvcpx returns
            // null, the next line throws NullPointerException, and the catch reports it without
            // sending the command.
            SCRemoteObject theSC = getTheSrvcpx(dataModel, srvcpxMoid);
            int lgsNumber = theSC.getSrvcpxProps().totalSCPopulation(); 
            // The timeout grows with the number of guests. For example, if
            // SIMPLE_OPERATION_TIMEOUT were 5, ADD_LGS_TIMEOUT 2 and the population 3, it would be
            // 5 + 2*3 = 11 minutes, or 660000 ms.
            int timeout = SCRemoteObject.SIMPLE_OPERATION_TIMEOUT + (SCRemoteObject.ADD_LGS_TIMEOUT*lgsNumber);
            PrintLog.debug("SCRemoteObjects.deleteSrvcpx timeout is "+timeout);
            NFRemoteObjects.SvcNode().Link().setTimeOut(timeout*60*1000);
            NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
            NFRemoteObjects.SvcNode().Link().setTimeOut(120000);
            rc = cmd.ReturnCode();
            if (rc == 0) 
            {
                // On success, output 0 holds the script messages returned to the caller. On every
                // failure path scriptMessages stays null.
                scriptMessages = (String) cmd.GetObjectFromOutputParm(0);
                PrintLog.signalAnswerReceived();
            }
            else
            {
                String returnCode = Command.ReturnCodeToString(rc);
                PrintLog.error("SCRemoteObjects.deleteSrvcpx - RC from sendCommand is "+returnCode);
                String failureString;
			    try
			    {
				failureString = (String) cmd.GetObjectFromOutputParm(0);
			    }
			    catch (Exception ex)
			    {
				failureString = getFailureStringFromRC(rc);
			    } // try-catch
                // Failures go to configFrame rather than to a dialog, so configFrame must be
                // non-null on this path.
                configFrame.operationFailureRC(commandString, failureString);
            }
        } 
        catch (Exception e)
        {
            PrintLog.signalAnswerReceived();
            PrintLog.error("SCRemoteObjects.deleteSrvcpx()", e);
            configFrame.operationFailureEX(commandString, e);
        } // try-catch
        return scriptMessages;
    } // deleteSrvcpx
        
    
    public static long getContainingSrvcpx (SCDataModel dataModel, long lgsMoid)
            throws NFObjectAPIException
    {
        PrintLog.debug("SCRemoteObjects.getContainingSrvcpx("+lgsMoid+")");
        NFRemoteObject[] srvcpxROs = roCache.srvcpxROs(dataModel);
		if (srvcpxROs != null)
		{
			for (int i=0; i<srvcpxROs.length; i++)
			{
	            SCRemoteObject next = (SCRemoteObject)srvcpxROs[i];
	            // A nonnegative whichTier result means the guest belongs to that Server Complex,
	            // and the first such match in cache order wins.
	            if (next.whichTier(lgsMoid) >= 0) 
	            {
	                long result = next.getMOID();
	                PrintLog.debug("SCRemoteObjects.getContainingSrvcpx("+lgsMoid+") returns "+result);
	                return result;
	            }   
			} // for
			PrintLog.debug("SCRemoteObjects.getContainingSrvcpx LGS with moid "+lgsMoid+" was not found, which means that it comes from the Free Set");
		} // if srvcpxROs != null
		else
		{
		    PrintLog.error("SCRemoteObjects.getContainingSrvcpx srvcpxROs is null");
		} // if srvcpxROs != null
        // 0 is returned both when no Server Complex holds the guest and when the cache is null. It
        // is also the moid that getTheSrvcpx(dataModel, long) treats as "no Server Complex".
        return 0;        
    } // getContainingSrvcpx
    
    public static SCRemoteObject getTheSrvcpx (SCDataModel dataModel, LinuxGuestSystem clonedGuest)
    {
        SCRemoteObject next;
        // A guest that is not cloning yields null at once, without searching the cache.
        if (! (clonedGuest.isCloning())) // this condition should never ever happen
        {
            PrintLog.error("SCRemoteObjects.getTheSrvcpx NOT AN INCLONING Guest!!! "+clonedGuest);
            return null;
        }
        // The guest's zVMuid is the key passed to hasCloning, and the first Server Complex with a
        // nonnegative result is returned.
        String cloningName = clonedGuest.getzVMuid();        
        NFRemoteObject[] srvcpxROs = roCache.srvcpxROs(dataModel);
		if (srvcpxROs != null)
		{		    
			for (int i=0; i<srvcpxROs.length; i++)
			{
	            next = (SCRemoteObject)srvcpxROs[i];
	            if (next.hasCloning(cloningName)>=0)  
	            {
	                return next;  
	            }   
	        } // for
			PrintLog.error("srvcpxROs with cloning guest "+cloningName+" was not found");
		} // if srvcpxROs != null
		else
		{
		    PrintLog.error("srvcpxROs is null");
		} // if srvcpxROs != null
        return null;        
    } // getTheSrvcpx
    
    public static SCRemoteObject getTheSrvcpx (SCDataModel dataModel, long scMoid)
    {
        SCRemoteObject next;
        NFRemoteObject[] srvcpxROs =  roCache.srvcpxROs(dataModel);
        // A moid of 0 returns null before searching, matching the 0 that getContainingSrvcpx
        // returns for Free Set guests.
        if (scMoid == 0) return null;
		if (srvcpxROs != null)
		{
			for (int i=0; i<srvcpxROs.length; i++)
			{
				next = (SCRemoteObject)srvcpxROs[i];
				// An exception from one Server Complex is logged and the search continues with the
				// next one.
				try {
				    if (next.hasSameMoid(scMoid))  
				    {
				        return next;  
				    }
				}
				catch (NFObjectAPIException e)
				{
				    PrintLog.error(e);
				}				    
			} // for
			PrintLog.error("srvcpxROs with moid "+scMoid+" was not found");
		} // if srvcpxROs != null
		else
		{
		    PrintLog.error("srvcpxROs is null");
		} // if srvcpxROs != null
        return null;
    } // getTheSrvcpx
  
    public static SCRemoteObject getTheSrvcpxFromName (SCDataModel dataModel, String scName)
    {
        SCRemoteObject next;
        NFRemoteObject[] srvcpxROs = roCache.srvcpxROs(dataModel);
		if (srvcpxROs != null)
		{
			for (int i=0; i<srvcpxROs.length; i++)
			{
			    next = (SCRemoteObject)srvcpxROs[i];
			    try
			    {
			        // Names must match exactly, and the first match in cache order is returned.
			        if (next.getName().equals(scName))
			        {
	        	    	return next;
			        }
			    }
			    catch (NFObjectAPIException e)
			    {
			        PrintLog.error(e);
			    }
			} // for
			PrintLog.error("srvcpxROs with name "+scName+" was not found");
		} // if srvcpxROs != null
		else
		{
		    PrintLog.error("srvcpxROs is null");
		} // if srvcpxROs != null
		return null;
    } // getTheSrvcpxFromName

    /* TODO The prototype is gonna change, and maybe also the mechanism */
    public static String getLongestIncludedString (SCDataModel dataModel)
    {
        String longest = "";
        SCRemoteObject next;
        String nextLongest;
        NFRemoteObject[] srvcpxROs = roCache.srvcpxROs(dataModel);
		if (srvcpxROs != null)
		{
			for (int i=0; i<srvcpxROs.length; i++)
			{
			    next = (SCRemoteObject)srvcpxROs[i];
			    nextLongest = next.getLongestIncludedString();
			    // Null strings are skipped, and the strict comparison keeps the earlier string on
			    // a tie. For example, lengths 4, 7, 7 give the first 7-character string, and "" is
			    // returned when nothing qualifies.
			    if (nextLongest != null && nextLongest.length() > longest.length())
			    {
			        longest = nextLongest;
			        PrintLog.debug("SCRemoteObjects.getLongestIncludedString longest is now "+longest);
			    } // if nextLongest > longest
			} // for
		} // if srvcpxROs != null
        return longest;
    } // getLongestIncludedString
   
    public static LinuxGuestSystem getLgs (SCDataModel dataModel, String lgsName, String scName)
    {
        // A null scName sends the lookup to the Free Set, which is searched by guest name.
        if (scName == null) // LGS in Free Set
        {
            LinuxGuestSystem theLgs = getFromFreeSet(dataModel, lgsName);
            PrintLog.debug("SCRemoteObjects.getLgs returns 2 "+theLgs);
            return theLgs;
        } // if LGS in Free Set
        // LGS is not in Free Set
        SCRemoteObject next;
        NFRemoteObject[] srvcpxROs = roCache.srvcpxROs(dataModel);
		if (srvcpxROs != null)
		{
			for (int i=0; i<srvcpxROs.length; i++)
			{
			    next = (SCRemoteObject)srvcpxROs[i];
			    try
			    {
			        // Only the first Server Complex with this name is consulted. Its getLgs
			        // result, possibly null, is returned without checking any other Server
			        // Complex.
			        if (next.getName().equals(scName))
			        {
				         return next.getLgs(lgsName);
			        }
			    }
			    catch (NFObjectAPIException e)
			    {
			        PrintLog.error(e);
			    }
			} // for
			PrintLog.error("srvcpxROs with name "+scName+" was not found");
		} // if srvcpxROs != null
		else
		{
		    PrintLog.error("srvcpxROs is null");
		} // if srvcpxROs != null
        return null;
    } // getLgs

     public static void updateSrvcpxsAndFreeSet (SCConfig configFrame, SCDataModel dataModel, long zvmMoid)
            throws NFObjectAPIException
    {
         // The short form always shows failures; pass noPopup as true to get logging only.
         updateSrvcpxsAndFreeSet(configFrame, dataModel, zvmMoid, false);
    } // updateSrvcpxsAndFreeSet
    
    public static void updateSrvcpxsAndFreeSet (SCConfig configFrame, SCDataModel dataModel, long zvmMoid, boolean noPopup)
            throws NFObjectAPIException
    {
        long rc;
        String commandString = SCUtils.cmdCodeToString(402);
    	// TODO: I think that the Free Server Pool should not be updated, or I must at least  
    	// remove everything from freeSetLgss which is not in FreeServerPool 
        Command cmd;
        try
        {
            PrintLog.debug(" =================  ================  updateSrvcpxs invoked ");
            cmd = new Command(NFSRVCPX_GET_SRVCPXS_CMD);
            cmd.AddObjectAsInputParm(new Long(PrintLog.incrementConsoleCallsCounter(" NFSRVCPX_GET_SRVCPXS_CMD ")));
            cmd.AddObjectAsInputParm(getConsoleLocale());
            cmd.AddObjectAsInputParm(new Long(zvmMoid));
            int timeout = SCRemoteObject.SIMPLE_OPERATION_TIMEOUT;
            NFRemoteObjects.SvcNode().Link().setTimeOut(timeout*60*1000);
            NFRemoteObjects.SvcNode().Link().sendCommand(cmd);
            NFRemoteObjects.SvcNode().Link().setTimeOut(120000);
            rc = cmd.ReturnCode();
            if (rc == 0)
            {
                PrintLog.signalAnswerReceived();
                // The old array is captured before the cache is replaced, so its listeners and
                // monitors can be released after the new data is installed.
                NFRemoteObject[] oldSrvcpxROs = roCache.srvcpxROs(dataModel);
				// Output 0 is the Server Complex array and output 1 the Free Set vector. The cache
				// changes only when rc is 0; on failure the previous contents stay.
				roCache.setSrvcpxROs(dataModel,(NFRemoteObject[]) cmd.GetObjectFromOutputParm(0));                
                roCache.setFreeSetLgss(dataModel,(Vector)cmd.GetObjectFromOutputParm(1));
                if (oldSrvcpxROs != null)
                {
                    for (int i=0; i<oldSrvcpxROs.length; i++)
                    {
                        // Each old object has its own try, so one failure does not stop the
                        // release of the rest; null slots are skipped.
                        try
                        {
                            if (oldSrvcpxROs[i] != null)
                            {
                                oldSrvcpxROs[i].removeMOListener(dataModel);
                                oldSrvcpxROs[i].stopObjDataMonitor();
                            } // if oldSrvcpxROs[i] != null
                        }
                        catch (Exception e)
                        {
                            PrintLog.error("SCRemoteObjects.updateSrvcpxs for a destroyed SC spawned an exception!", e);
                        }
                    } // for                        
                } // if oldSrvcpxROs != null
                NFRemoteObject[] srvcpxROs = roCache.srvcpxROs(dataModel); 
				if (srvcpxROs != null)
                {
					// Each new object is initialized with itself, then its monitor is started,
					// then the data model is added as listener. An exception in this loop goes to
					// the outer catch, and the objects after it are left unstarted.
					for (int i=0; i < srvcpxROs.length; i++)
					{
					    srvcpxROs[i].initialize(srvcpxROs[i]);
        	    	    srvcpxROs[i].startObjDataMonitor();
				        srvcpxROs[i].addMOListener(dataModel);
					}
                }
            }
            else
            {
                String returnCode = Command.ReturnCodeToString(rc);
                String failureString;
                try
			    {
				failureString = (String) cmd.GetObjectFromOutputParm(0);
			    }
			    catch (Exception ex)
			    {
				failureString = getFailureStringFromRC(rc);
			    } // try-catch
                PrintLog.error("SCRemoteObjects.updateSrvcpxsAndFreeSet - RC from sendCommand is "+returnCode+" failureString is "+failureString);
                // With noPopup set, failures are only logged with a stack trace and nothing is
                // shown to the user.
                if (noPopup) 
                {
                    PrintLog.printStackTrace(" Some problem while retrieving the Server Complexes. Most probably this is OK: "+failureString);
                } 
                else
                {
                    // Without a config frame, the error is shown in a DNZZSC005E dialog owned by
                    // the data model's frame.
                    if (configFrame == null)
                    {
                        VSDOperationFailure("DNZZSC005E", new String[]{commandString, failureString}, dataModel);
                    } else
                    {
                        configFrame.operationFailureRC(commandString, failureString);
                    } // if configFrame == null
                } // if noPopup
            }
        } 
        catch (Exception e)
        {
            // This catch takes every exception, so despite the throws clause the method never
            // throws NFObjectAPIException to its callers.
            PrintLog.signalAnswerReceived();
            PrintLog.error(e);
            if (noPopup) 
            {
                PrintLog.printStackTrace(" Exception while retrieving the Server Complexes. Most probably this is OK: "+e.getMessage());
            } else
            {
                if (configFrame == null)
                {
                    VSDOperationFailure("DNZZSC005E", new String[]{commandString, e.getMessage()}, dataModel);
                } else
                {
                    configFrame.operationFailureEX(commandString, e);
                } // if configFrame == null
            } // if noPopup
        } // try-catch
    } // updateSrvcpxsAndFreeSet
   
    public static Vector getSrvcpxNames (SCDataModel dataModel)
    {
        SCRemoteObject next;
        // Names are returned in cache order; the result is an empty Vector when the cache is null.
        Vector theSCNames = new Vector();
        NFRemoteObject[] srvcpxROs = roCache.srvcpxROs(dataModel);
		if (srvcpxROs != null)
		{
			for (int i=0; i<srvcpxROs.length; i++)
			{
			    next = (SCRemoteObject)srvcpxROs[i];
			    theSCNames.add(next.getSrvcpxName());
			} // for
		} // srvcpxROs != null
        return theSCNames;
    } // getSrvcpxNames
    
    /**
	 * getSrvcpxs returns the Server Complex remote objects cached
	 * by updateSrvcpxsAndFreeSet.
	 **/
    public static NFRemoteObject[] getSrvcpxs (SCDataModel dataModel)
    {
        // The result can be null, which the other lookups in this class treat as an empty cache,
        // so callers must allow for it.
        return roCache.srvcpxROs(dataModel);
    }
    
    public static Vector getFreeSet (SCDataModel dataModel)
    {
        PrintLog.debug("SCRemoteObject.getFreeSet()");
        Vector result = roCache.freeSetLgss(dataModel);
        // The empty Vector is new and is not stored, so adding to it leaves the cache unchanged.
        if (result == null)
        {
            PrintLog.debug("Free Set is null!!! Probably updateSrvcpxsAndFreeSet timed out");
            result = new Vector();
        }
        return result;
    } // getFreeSet
    
    public static void removeFromFreeSet (SCDataModel dataModel, long moid)
    {
        Vector freeSet = roCache.freeSetLgss(dataModel);
        if (freeSet == null)
        {
            PrintLog.error("Bug!!! Free Set is null!!!");
            return;
        }
        // Only the first guest with this moid is removed. The method returns straight after the
        // removal, so the Enumeration is never advanced over a changed Vector; any later
        // duplicates remain.
        Enumeration enumeration = freeSet.elements();
        LinuxGuestSystem nextLgs;
        while (enumeration.hasMoreElements()) 
	    {
        	nextLgs = (LinuxGuestSystem)enumeration.nextElement();
        	if (nextLgs.getMoid() == moid)
        	{
        	    freeSet.removeElement(nextLgs);
        	    return;
        	}
   	    } // while
        PrintLog.error("No LGS found with moid corresponding to "+moid);
        return;
    } // removeFromFreeSet
    
    /**
     * Despite its name, it returns the first matching guest, or null, rather than a boolean.
     */
    public static LinuxGuestSystem isInFreeSet (SCDataModel dataModel, long moid)
    {
        Vector freeSet = roCache.freeSetLgss(dataModel);
        if (freeSet == null)
        {
            PrintLog.error("Bug!!! Free Set is null!!!");
            return null;
        }
        Enumeration enumeration = freeSet.elements();
        LinuxGuestSystem nextLgs;
        while (enumeration.hasMoreElements()) 
	    {
        	nextLgs = (LinuxGuestSystem)enumeration.nextElement();
        	if (nextLgs.getMoid() == moid)
        	{
        	    PrintLog.debug("SCRemoteObjects.isInFreeSet("+moid+") returns true");
        	    return nextLgs;
        	}
	    } // while
        PrintLog.debug("SCRemoteObjects.isInFreeSet("+moid+") returns false");
        return null;
    } // isInFreeSet
    
    private static LinuxGuestSystem getFromFreeSet (SCDataModel dataModel, String lgsName)
    {
        Vector freeSet = roCache.freeSetLgss(dataModel);
        if (freeSet == null)
        {
            PrintLog.error("Bug!!! Free Set is null!!!");
            return null;
        }
        Enumeration enumeration = freeSet.elements();
        LinuxGuestSystem nextLgs;
        while (enumeration.hasMoreElements()) 
	    {
        	nextLgs = (LinuxGuestSystem)enumeration.nextElement();
        	// lgsName must be non-null or equals throws. Guests whose name is null never match.
        	if (lgsName.equals(nextLgs.getName()))
        	{
        	    PrintLog.debug("SCRemoteObjects.getFromFreeSet("+lgsName+") returns "+nextLgs);
        	    return nextLgs;
        	}
	    } // while
        PrintLog.debug("SCRemoteObjects.getFromFreeSet("+lgsName+") returns false");
        return null;
    } // getFromFreeSet
} // class SCRemoteObjects
