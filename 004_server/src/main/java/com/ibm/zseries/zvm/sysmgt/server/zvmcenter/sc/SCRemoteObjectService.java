/*
 * Serves the server complex commands that a console sends. initCmdHandlers binds each numeric
 * command code to a CommandReceivedListener inner class. Each listener unpacks its input
 * parameters by position and acts on server complex managed objects, z/VM network connections,
 * templates or disk pools, then writes its results as output parameters. Every handler except
 * closeServiceNode reads a call counter at input 0 and a Locale at input 1, and registers
 * per-thread progress data that it clears after its try block. After a change, updateOtherViews
 * asks RefreshCallBack to refresh other consoles' views of the same z/VM system.
 * zvmIdsToBeRefreshed carries a one-shot refresh flag from getVersions to the next getSrvcpxs.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc;

import com.ibm.sysmgt.nfcm.libs.NFServicePostponed;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectData;
import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIServer;
import com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIServiceHandlerExt;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NameDescriptionAndInstanceNameSet;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.UnconvertableVersionException;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.exceptions.VersionNotSupported;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCRemoteObjectData;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.ScProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.BaseZvmNetworkConnection;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.FormatException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.MiniDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressMessage;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCProperties;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SrvcpxExtensionFileReader;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRecGroup;
import com.ibm.zseries.zvm.sysmgt.server.scservice.AgentInvoker;
import com.ibm.zseries.zvm.sysmgt.server.scservice.MAPException;
import com.ibm.zseries.zvm.sysmgt.server.scservice.StubConfigurator;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmCbCInstallImage;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmContainerTemplate;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystem;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.ZvmSystemSettings;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.TWGActiveConsole;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGNativeManagedObjectFactory;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGServerServiceNode;
import com.tivoli.twg.engine.TWGUser;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.CommandReceivedListener;
import com.tivoli.twg.libs.IntKeyTable;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.StringSortSet;
import com.tivoli.twg.tier.Tier0ManagedObjectFactory;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The server-side handler of the server complex commands sent by the console.
 */
public class SCRemoteObjectService implements SCRemoteObjectServiceConst, NFObjectAPIServiceHandlerExt, SCConstants
{
    private boolean      allowAssociations        = true;
    private boolean      existingAssociationFound = false;
    
    // The service node received at init time.
    private ServiceNode  svcnode                  = null;

    private  IntKeyTable compIdCache              = new IntKeyTable();
    
    private IntKeyTable  cmdTable                 = new IntKeyTable();

    private int          cmdTableIdx              = 0;   

    /**
     * Holds z/VM system moids, as Long keys, whose next getSrvcpxs call must ask for a fresh guest
     * list. getVersions adds a key, and getSrvcpxs reads it and removes it, so each flag is
     * consumed once. Only the presence of a key matters, never the value stored with it.
     */
    private Hashtable zvmIdsToBeRefreshed = new Hashtable();

    private static Object serializeCalls;

    public SCRemoteObjectService()
    {
        PrintLog.debug(" SCRemoteObjectService()");
    }

    /**
     * Reports a failed command in three ways: a failure notification through ProgressDescriptor
     * that names the command code via SCUtils.cmdCodeToString, the exception message added as the
     * next output parameter for the console to read, and an error log entry. The message may be
     * null when the throwable carries none. If adding the output parameter throws
     * NotSerializableException, the log call after it is skipped.
     */
    private void commandServiceFailed(Command cmd, Throwable t)
    {
        String s = t.getMessage();
        try
        {
            ProgressDescriptor.notifyFailure(
                    SCResource.getString("SCRemoteObjectService._Command_caught_an",
                                         "The command caught an exception "),
                    SCResource.getFString("SCRemoteObjectService._command_is_",
                                          "The command is [{0}]",
                                          SCUtils.cmdCodeToString((int) cmd.CommandCode())),
                    t);
            cmd.AddObjectAsOutputParm(s);
            PrintLog.error(t);
        }
        catch (NotSerializableException nsE)
        {

        }
    }    
    /**
     * Keeps the postponable service node and binds each numeric command code to one listener
     * instance. Since one instance serves every command with its code, any field a listener keeps
     * is overwritten by each call. Only the cloning listener is wrapped in ThreadedHandler, so it
     * runs off the dispatching thread, and DiscoveryAction runs after its reply has been sent.
     */
    public void 	initCmdHandlers(NFServicePostponed svc)
    {
        PrintLog.debug("SCRemoteObjectService.initCmdHandlers()");        
        svcnode = svc;
        svc.RegisterCommandListener(406L,                   new getVersions());
        svc.RegisterCommandListener(400L,                  new createSrvcpx());
        svc.RegisterCommandListener(401L,                new deleteSrvcpxOS());
        svc.RegisterCommandListener(402L,                    new getSrvcpxs());                      
        svc.RegisterCommandListener(404L,        new editSrvcpxPropertiesOS());
        svc.RegisterCommandListener(415L,        new clearStatusesOS());
        svc.RegisterCommandListener(405L,                 new validateSrvcpxVmrmOS());
        svc.RegisterCommandListener(413L,               new validateSrvcpxOthersOS());
        svc.RegisterCommandListener(414L,                    new removeContainerOS());
        svc.RegisterCommandListener(407L,                    new ThreadedHandler(new cloneLGSOS(),DiscoveryAction));
        svc.RegisterCommandListener(408L,                    new addLGSToSrvcpxOS());
        svc.RegisterCommandListener(409L,                    new removeLGSFromSrvcpx());
        svc.RegisterCommandListener(410L,                   new getTemplates());        
        svc.RegisterCommandListener(416L,                   new getDiskPools());        
        svc.RegisterCommandListener(411L, new getSCNetworkProperties());
        svc.RegisterCommandListener(412L, new setSCNetworkProperties());
        svc.RegisterCommandListener(417L, new closeServiceNode());        
    }

    /**
     * Narrows getMOFromMoid's result with a cast. A moid that resolves to another managed object
     * type throws ClassCastException, while a null lookup result passes through as null.
     */
    static SCManagedObject getSCMOFromMoid(long /*TWGManagedObjectID*/ srvcpxMoid)
    {
        return (SCManagedObject) getMOFromMoid(srvcpxMoid);
    }

    static TWGManagedObject getMOFromMoid(long /*TWGManagedObjectID*/ moid)
    {
        // The console sends a TWGManagedObjectID as a long. It is turned into the persistent
        // integer ID that getManagedObjectByID looks objects up by.
        int pid = TWGPersistentObject.toPersistID(moid);
        return TWGManagedObject.getManagedObjectByID(pid);
    }

    private static String getServerVersion()
    {
        // When the extension file bypasses SERVER_VERSION, the version configured there replaces
        // the one ZvmSystem reports.
        if (SrvcpxExtensionFileReader.bypassFunctionality("SERVER_VERSION"))
        {
            PrintLog.debug("SCRemoteObjectService.getServerVersion BYPASS !");
            return SrvcpxExtensionFileReader.getServerVersion();
        }
        else
        {
            return ZvmSystem.getCurrentVersion();
        }
    }

    /**
     * Derives the version from ccd alone through ZvmSystem.getVersionToRunIn, unless the extension
     * file bypasses VERSION_TO_RUN_IN. VersionNotSupported and UnconvertableVersionException are
     * logged and leave the result null. Any null result becomes "1.0", so the non-bypass path
     * never returns null.
     */
    private String getVersionToRunIn(String consoleVersion, Locale consoleLocale, long /*TWGManagedObjectID*/ zvmMoid, CommonCommandData ccd)
    {
        if (SrvcpxExtensionFileReader.bypassFunctionality("VERSION_TO_RUN_IN"))
        {
            PrintLog.debug("SCRemoteObjectService.getVersionToRunIn BYPASS !");
            return SrvcpxExtensionFileReader.getVersionToRunIn();
        }
        String versionToRunIn = null;
        try
        {
            versionToRunIn = ZvmSystem.getVersionToRunIn(ccd);
        }
        catch (VersionNotSupported e)
        {
            PrintLog.error(e);
        }
        catch (UnconvertableVersionException e)
        {
            PrintLog.error(e);
        }
        if (versionToRunIn == null)
        {
            PrintLog.debug("SCRemoteObjectService.getVersionToRunIn versionToRunIn is null taking hard coded string ");
            versionToRunIn = "1.0";
        }
        return versionToRunIn;
    }
    
    /**
     * Throws a RuntimeException carrying the message the extension file configures, when this
     * command's code equals the code that file names. Handlers call it inside their try blocks, so
     * an injected failure travels through their catch path, commandServiceFailed and the failure
     * return code like a real one.
     */
    private void exceptionUnitTestGenerator(Command cmd)
    {
        if ( SrvcpxExtensionFileReader.getCommandCodeThatShouldThrowAUnitTestException() == cmd.CommandCode())
        {
            throw new RuntimeException(SrvcpxExtensionFileReader.getExecuteVmrmException());
        }
    } 
    
    /**
     * Builds command data without a z/VM managed object; the three-argument overload then puts a
     * new empty TWGManagedObject in that slot.
     */
    public static CommonCommandData getCCD(Command cmd, String version)
    {
       return getCCD(cmd, version, null);
    }
    
    
    /**
     * Collects the caller's identity for z/VM calls made on the command's behalf. Host and user
     * names come from the active console attached to cmd, and stay null when there is none. The
     * locale is read from input 1, which every handler here places there. A failed locale read is
     * logged and leaves the locale null rather than failing the command. zvmMO, when given,
     * replaces the empty TWGManagedObject placeholder.
     */
    public static CommonCommandData getCCD(Command cmd, String version, ZvmManagedObject zvmMO)
    {
        String hostName = null;
        String userName = null;
        Locale consoleLocale = null;
        TWGActiveConsole activeConsole = TWGActiveConsole.getConsole(cmd);

        if (activeConsole != null)
        {
            hostName = activeConsole.getHostName();
            
            TWGUser twgUser = activeConsole.getUser();
            
            if (twgUser != null)
                userName = twgUser.getName();       
            
        }
        
            
        try
        {
            consoleLocale = (Locale)cmd.GetObjectFromInputParm(1);
        }
        catch (ObjectStreamException e)
        {
            PrintLog.error(e);
        }
        catch (ClassNotFoundException e)
        {
            PrintLog.error(e);
        }
        PrintLog.debug("getCCD : hostName=" + hostName 
                + " userName=" + userName 
                + " consoleLocale=" + consoleLocale);
        
        if (zvmMO != null)
           return new CommonCommandData(zvmMO, version, consoleLocale, hostName, userName,
                                     "ServerComplex", true);
        else
           return new CommonCommandData(new TWGManagedObject(), version, consoleLocale, hostName, userName,
           "ServerComplex", true);
       
    }

   /**
    * Builds command data for calls that carry no console command. The server's default locale and
    * its own version are used, and localized "Server" and "Server initiated" labels fill the host
    * and user slots.
    */
   public static CommonCommandData getServerSideCCD()
   {
       return new CommonCommandData(
        new TWGManagedObject(),
        getServerVersion(), 
        Locale.getDefault(),
        SCResource.getString("SCRemoteObjectService.server","Server"),
        SCResource.getString("SCRemoteObjectService.server_initiated", "Server initiated"), "ServerComplex", true);
   }

    
    /**
     * Opens a console session on a z/VM system. Inputs: 0 call counter, 1 locale, 2 console
     * version, 3 z/VM moid, 4 the console's service node name, which is registered as a view.
     * Outputs, in order: the server version, then the version to run in. The moid is also flagged
     * in zvmIdsToBeRefreshed, so the next getSrvcpxs for that system asks for a fresh guest list.
     */
    private class getVersions implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
        	try
        	{           	    	    
        		// The console's own call counter is recorded with the command name; the other
        		// handlers do the same with their input 0.
        		long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
            	PrintLog.incrementRemoteCallsCounter(consoleCounter,"getVersions");
        		PrintLog.debug("getVersion.CommandReceived()");
        		
                
                Locale consoleLocale;
                // The locale is registered for this thread's progress messages and kept for the
                // debug line below.
                ProgressDescriptor.addConsoleLocale( consoleLocale=(Locale) cmd.GetObjectFromInputParm(1));
                String consoleVersion=(String)cmd.GetObjectFromInputParm(2);                
                long /*TWGManagedObjectID*/ zvmMoid=((Long)cmd.GetObjectFromInputParm(3)).longValue();
                // Pairs with closeServiceNode, which unregisters the same moid and service node
                // name.
                RefreshCallBack.registerNewConsoleSCView(new Long(zvmMoid),(String)cmd.GetObjectFromInputParm(4));
                
                // A moid that does not resolve to a ZvmManagedObject fails this cast, so the
                // failure path runs before either version is output.
                ZvmManagedObject zvmMO = (ZvmManagedObject) getMOFromMoid(zvmMoid);
                CommonCommandData ccd = getCCD(cmd, consoleVersion, zvmMO);
                
                // Begin Verification tool
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool				
                
                PrintLog.debug("getVersion.commandReceived consoleVersion="+consoleVersion+"zvmMoid= "+zvmMoid+" consoleLocale = "+consoleLocale);
                // Outputs are positional: the server's own version first, then the version chosen
                // from the command data.
                cmd.AddObjectAsOutputParm(getServerVersion());
                cmd.AddObjectAsOutputParm(getVersionToRunIn(consoleVersion, consoleLocale, zvmMoid, ccd));
                zvmIdsToBeRefreshed.put(new Long(zvmMoid), "AnyObjectIsGoodEnough");
                PrintLog.debug("getVersion.commandReceived after getVersionToRunIn");
            }
        catch (Exception e2)
        {
            PrintLog.error("getVersion()",e2); 
            commandServiceFailed(cmd, e2);
            // The return code is set after commandServiceFailed, so the console receives both the
            // exception message as an output parameter and the failure code.
            cmd.SetReturnCode(4294901763L);      
        }
            // Sits outside the try block, so the thread associations made at the start are removed
            // after both success and failure.
            ProgressDescriptor.removeThreadAssociations();
        	return true;
        }
    }
    
    /**
     * Ends a console's view of a z/VM system. Inputs: 0 call counter, 1 z/VM moid, 2 the console's
     * service node name. Nothing is output on success. Unlike the other handlers, it calls neither
     * addConsoleLocale nor removeThreadAssociations.
     */
    private class closeServiceNode implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
        	try
        	{           	    	    
        		long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"closeServiceNode");

                long /*TWGManagedObjectID*/ zvmMoid=((Long)cmd.GetObjectFromInputParm(1)).longValue();
                PrintLog.debug("closeServiceNode.commandReceived zvmMoid= "+zvmMoid);
                RefreshCallBack.unregisterConsoleSCView(new Long(zvmMoid),(String)cmd.GetObjectFromInputParm(2));

                // Begin Verification tool
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool				
                
                PrintLog.debug("closeServiceNode.commandReceived completed");
            }
            catch (Exception e2)
            {
                PrintLog.error("closeServiceNode()",e2); 
                commandServiceFailed(cmd,e2);
                cmd.SetReturnCode(4294901763L);      
            }                       
            return true;
        }
    }


    
    /**
     * Creates a server complex from console-supplied properties. Inputs: 0 counter, 1 locale, 2
     * SCProperties, 3 console version, 4 ProgressDescriptor, 5 console service node name. The
     * output is the new complex as a remote object.
     */
    private class createSrvcpx implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"createSrvcpx");
                
                PrintLog.debug("createSrvcpx.CommandReceived()");
                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                SCProperties props=(SCProperties)cmd.GetObjectFromInputParm(2);
                
                String version = (String)cmd.GetObjectFromInputParm(3);
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(4));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(5);
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                
                // SCServerUtil does the creation from the properties alone; the handler only wraps
                // the result and triggers view refreshes.
                SCManagedObject srvcpxMO=SCServerUtil.createNewSrvcpx(props);
                
                PrintLog.debug(" createSrvcpx.commandReceived before NFObjectAPIServer.getRemoteObject...");
                cmd.AddObjectAsOutputParm(NFObjectAPIServer.getRemoteObject(srvcpxMO));
                // Other views are refreshed only when a managed object was created, using the z/VM
                // moid carried in the submitted properties.
                if (srvcpxMO!=null)
                {
                    updateOtherViews(consoleServiceNode, props.getZvmMoid());
                }
                PrintLog.debug(" createSrvcpx.commandReceived after  NFObjectAPIServer.getRemoteObject");
            }
            catch (Exception e2)
            {
                PrintLog.error("createSrvcpx()",e2);
                commandServiceFailed(cmd,e2);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();  
            return true;
        }
    }

    /**
     * Deletes a server complex. Inputs: 0 counter, 1 locale, 2 complex moid, 3 version, 4
     * ProgressDescriptor, 5 console service node name. The work is wrapped in one progress step
     * whose closing text holds the statuses returned for the guests leaving the complex. The same
     * text is the command's single output.
     */
    private class deleteSrvcpxOS implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            PrintLog.debug("deleteSrvcpxOS.CommandReceived()");
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"deleteSrvcpxOS");
                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                long /* TWGManagedObjectID */ srvcpxMoid = ((Long) cmd.GetObjectFromInputParm(2)).longValue();
                String version = (String)cmd.GetObjectFromInputParm(3);
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(4));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(5);

                // A moid that finds no complex makes the next line throw NullPointerException,
                // which the catch below reports.
                SCManagedObject sc2Delete = SCRemoteObjectService.getSCMOFromMoid(srvcpxMoid);
                
                // The z/VM moid is read before deletion because it is still needed to refresh
                // other views once the managed object has been deleted.
                long /*TWGManagedObjectID*/ zvmMoid = sc2Delete.getProperties().getZvmMoid();
                
                CommonCommandData ccd = getCCD(cmd, version);

                Object key = ProgressDescriptor.stepIn( SCResource.getFString("SCRemoteObjectService.Deleting_server_complex","Deleting the server complex ''{0}''",sc2Delete.getName()));
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // The managed object's own cleanup runs first and the factory removal second. An
                // exception in the cleanup therefore skips stepOut, the factory removal and the
                // output.
                String leavingLgsesStatuses = sc2Delete.deleteSrvcpxMO(ccd);
                ProgressDescriptor.stepOut(key, leavingLgsesStatuses);
                SCManagedObjectFactory.deleteSrvcpxOF(ccd, srvcpxMoid);
                cmd.AddObjectAsOutputParm(leavingLgsesStatuses);
                updateOtherViews(consoleServiceNode, zvmMoid);
                
            }
            catch (Exception e2)
            {
                PrintLog.error("deleteSrvcpxOS()",e2); 
                commandServiceFailed(cmd,e2);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();  
            return true;
        }
    }
    
    /**
     * Lists the server complexes of one z/VM system. Inputs: 0 counter, 1 locale, 2 z/VM moid.
     * Outputs, in order: the complexes as remote objects sorted by upper-cased name, then the
     * Linux guest data from SCServerUtil.getLgss.
     */
    private class getSrvcpxs implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            PrintLog.debug("getSrvcpxs.CommandReceived()");
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                long /*TWGManagedObjectID*/ zvmMoid = ((Long) cmd.GetObjectFromInputParm(2)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"getSrvcpxs");

                // Begin Verification tool
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool				
               
                // Sort the server complexes of the z/VM system by their upper-cased names.
                
                StringSortSet sortedMembers = new StringSortSet();                
                // The factory yields persistent IDs, which the loop resolves to managed objects
                // one by one.
                int[] allSrvcpxs=SCManagedObjectFactory.getComplexesOfZvm(zvmMoid).GetValues();
                
                for (int i = 0; i < allSrvcpxs.length; i++)
                {
                    int pid = allSrvcpxs[i];
                    TWGManagedObject managedObject = TWGManagedObject.getManagedObjectByID(pid);
                    // Upper-casing makes the order ignore case; for example "web" and "Db" sort as
                    // "DB" before "WEB".
                    String name = managedObject.getName().toUpperCase();
                    PrintLog.debug("getSrvcpxs adding "+name);
                    sortedMembers.InsertValue(name, managedObject);
                }
                
                // Now, actually populate the NFRemoteObject[]
                int len = sortedMembers.Length();
                NFRemoteObject [] remoteObjects = new NFRemoteObject[len];               
                for (int i = 0; i < len; i++)
                {
                    TWGManagedObject managedObject = (TWGManagedObject) sortedMembers.GetObject(i);
                    PrintLog.debug("getSrvcpxs handling "+managedObject.getName());                    
                    // The array follows the sort set's order, so index 0 holds the alphabetically
                    // first complex.
                    remoteObjects[i] = NFObjectAPIServer.getRemoteObject(managedObject);
                }
                sortedMembers.reset();
                
                cmd.AddObjectAsOutputParm(remoteObjects);               
                PrintLog.debug(" ==> getSrvcpxs.CommandReceived() Number of remote objects found: " + remoteObjects.length);
                
                // A pending flag left by getVersions becomes refreshNow for this call only.
                // Removing the key means a second getSrvcpxs for the same system, with no new
                // getVersions in between, passes false.
                boolean refreshNow = (zvmIdsToBeRefreshed.get(new Long(zvmMoid)) != null);
                zvmIdsToBeRefreshed.remove(new Long(zvmMoid));
                
                // The first boolean argument is fixed at true and the third at false; only
                // refreshNow varies from call to call.
                cmd.AddObjectAsOutputParm(SCServerUtil.getLgss(zvmMoid,true, refreshNow, false));
            }
            catch (Exception e)
            {
                PrintLog.error("getSrvcpxs()",e); 
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }
            ProgressDescriptor.removeThreadAssociations();                      
            PrintLog.debug(" ==> getSrvcpxs.CommandReceived() Completed");
            return true;
           
        }
    }
 
    /**
     * Replaces a complex's properties and applies the goal changes. Inputs: 0 counter, 1 locale, 2
     * complex moid, 3 new SCProperties, 4 version, 5 ProgressDescriptor, 6 console service node
     * name. Outputs: the complex's remote object data, then one text joining the failure and
     * script messages, which is empty when there are none.
     */
    private class editSrvcpxPropertiesOS implements CommandReceivedListener
    {
        SCManagedObject srvcpxManagedObject;
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"editSrvcpxPropertiesOS");
                
                PrintLog.debug(" ==== editSrvcpxPropertiesOS.CommandReceived()=== ");
                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                long /*TWGManagedObjectID*/ srvcpxMoid=((Long)cmd.GetObjectFromInputParm(2)).longValue();
                SCProperties newProps=(SCProperties)cmd.GetObjectFromInputParm(3);
                String version = (String)cmd.GetObjectFromInputParm(4);
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(5));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(6);
                
                // Assigned to the listener's field rather than a local, so each command overwrites
                // it on the single registered instance.
                srvcpxManagedObject=getSCMOFromMoid(srvcpxMoid);
                
                // Keep the current VMRM, minidisk and network goals before the new properties are set
                
                VmrmDataRec[] oldVmrmGoals         = srvcpxManagedObject.getCurrentVmrmGoals();
                // The current goals are captured before setProperties replaces the properties.
                // They are then passed, together with the new properties, to each update call as
                // the state being changed from.
                MiniDataRec[] oldMiniGoals         = srvcpxManagedObject.getCurrentMiniGoals();
                NetworkDataRec[] oldNetworkGoals   = srvcpxManagedObject.getCurrentNetworkGoals();

                String vmrmStatus    =  null;
                String miniStatus    =  null;
                String networkStatus =  null;
                String scriptStatus  =  null;
                
                // Each goal kind is read from the new properties under its own key; the same keys
                // are reused later to label the status entries.
                VmrmDataRecGroup newVmrmGroup = (VmrmDataRecGroup)    newProps.getValue("vmrmArrayPropID");
                MiniDataRecGroup newMiniGroup = (MiniDataRecGroup)    newProps.getValue("miniArrayPropID");
                NetworkDataRecGroup newNetworkGroup = (NetworkDataRecGroup)    newProps.getValue("networkArrayPropID");
                ScriptDataRecGroup newScriptGroup = (ScriptDataRecGroup) newProps.getValue("scriptsArrayPropID");

                // Determine whether any goal has to be enforced.
                boolean vmrmEnforced = newVmrmGroup.enforcedRequired();
                boolean miniEnforced = newMiniGroup.enforcedRequired();
                boolean networkEnforced = newNetworkGroup.enforcedRequired();
                boolean scriptEnforced = newScriptGroup.enforcedRequired();
                // The enforce flags choose which parts run. With no flag set, the VMRM, minidisk
                // and network goals are all applied and scripts are not. With any flag set, only
                // the flagged parts run. For example, with only miniEnforced true, enforceCase is
                // true, so VMRM and network are skipped, minidisks are applied and scripts are
                // skipped.
                boolean enforceCase = vmrmEnforced || miniEnforced || networkEnforced || scriptEnforced;

                PrintLog.debug("\n ===enforceCase="+enforceCase+
                        " vmrmEnforced= "+vmrmEnforced+
                        " miniEnforced="+miniEnforced+
                        " networkEnforced="+networkEnforced+
                        " scriptEnforced="+scriptEnforced);
                   
                
                // The new properties are installed before any goal is applied. A failure in a
                // later step therefore leaves them set in memory without the save made below.
                srvcpxManagedObject.setProperties(newProps);    
                PrintLog.debug(" >><<editSrvcpxPropertiesOS for SC_1: " + srvcpxManagedObject.getName() +
                        " props after setProperties(newProps)="+srvcpxManagedObject.getProperties());
                
                //--------------------------------------------------------------------------------
                // Apply the new configuration against the old goals
                //--------------------------------------------------------------------------------
                
                String vmrmReasonString = "while modifying VMRM goals for the server complex "      + srvcpxManagedObject.getName();
                // Each reason text names the complex and travels with one kind of goal change;
                // scripts get their own text built from the goal number.
                String miniReasonString = "while modifying minidisk goals for the server complex "  + srvcpxManagedObject.getName();
                String networkReasonString = "while modifying network goals for the server complex " + srvcpxManagedObject.getName();
                
                SCProperties currentSCMOProps = srvcpxManagedObject.getProperties();
                
                // For VMRM, the last argument is true exactly when VMRM is not being enforced, so
                // the same call serves both a plain edit and an enforcement.
                CommonCommandData ccd = getCCD(cmd, version);
                
                // Begin Verification tool
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool				
                
                if (!enforceCase || vmrmEnforced)
                    vmrmStatus = SCManagedObject.updateVMRMGoalsMO(ccd,
                                                                oldVmrmGoals,
                                                                currentSCMOProps,
                                                                vmrmReasonString,
                                                                true,
                                                                !vmrmEnforced);
                PrintLog.debug("editSrvcpxPropertiesOS.commandReceived just after VMRM handling");
                if (!enforceCase || miniEnforced)
                    miniStatus = SCManagedObject.applyNewMinidisksConfiguration(ccd,
                                                                            oldMiniGoals,
                                                                            currentSCMOProps,
                                                                            miniReasonString);
                PrintLog.debug("editSrvcpxPropertiesOS.commandReceived just after minidisks handling");
                
                if (!enforceCase || networkEnforced)
                    networkStatus = SCManagedObject.applyNewNetworkConfiguration(ccd,
                                                                              oldNetworkGoals,
                                                                              currentSCMOProps,
                                                                              networkReasonString);
                PrintLog.debug("editSrvcpxPropertiesOS.commandReceived just after networking handling");
                
                // not forgetting about scripts, either.
                if (scriptEnforced)
                {
                    // Reads the script group again under the same key and takes from it the number
                    // of the goal whose scripts are enforced.
                    ScriptDataRecGroup newScriptGroup1 = (ScriptDataRecGroup)newProps.getValue("scriptsArrayPropID");
                    int enforcedGoal = newScriptGroup1.getGoalToEnforce();
                    PrintLog.debug("SCRemoteObjectService.editSrvcpxPropertiesOS scriptEnforced=true enforcedGoal="+enforcedGoal);
                    scriptStatus = SCManagedObject.enforceScriptConfiguration(ccd, enforcedGoal,currentSCMOProps, "Scripts enforced for goal "+enforcedGoal);
                }
                PrintLog.debug("editSrvcpxPropertiesOS.commandReceived just after scripts handling");
                
                // globalStatus maps each part's property key to its status text, and validStatus
                // joins the same texts under localized headings. A part that was skipped or
                // returned null adds to neither.
                Properties globalStatus = new Properties();
                
                StringBuffer validStatus = new StringBuffer();
                
                // Sections are appended in the order minidisk, VMRM, network, scripts, each behind
                // a dashed separator. For example, with only a network failure the text is one
                // separator, the networking heading and the network status.
                if( miniStatus != null )
                {
                    globalStatus.setProperty("miniArrayPropID", miniStatus);
                    validStatus.append("\n-----------------------------------------------");
                    validStatus.append(SCResource.getString("SCRemoteObjectService.there_were_minidisks","\n There were minidisk failures as detailed in the following: \n"));
                    validStatus.append(miniStatus);
                }
                if( vmrmStatus != null )
                {
                    globalStatus.setProperty("vmrmArrayPropID", vmrmStatus);
                    validStatus.append("\n-----------------------------------------------");
                    validStatus.append(SCResource.getString("SCRemoteObjectService.there_were_vmrm","\nThere were VMRM failures as detailed in the following: \n"));
                    validStatus.append(vmrmStatus);
                }
                if( networkStatus != null )
                {                    
                    globalStatus.setProperty("networkArrayPropID", networkStatus);
                    validStatus.append("\n-----------------------------------------------");
                    validStatus.append(SCResource.getString("SCRemoteObjectService.there_were_networking","\nThere were networking failures as detailed in the following: \n"));
                    validStatus.append(networkStatus);
                }               
                if( scriptStatus != null )
                {                    
                    globalStatus.setProperty("scriptsArrayPropID", scriptStatus);
                    validStatus.append("\n-----------------------------------------------");
                    validStatus.append(SCResource.getString("SCRemoteObjectService.script_invoked_yielded","\nThe script invoked yielded the following messages: \n"));
                    validStatus.append(scriptStatus);
                }
                // The status map is stored on newProps, the object passed to setProperties. The
                // complex is then marked for saving and saved before the outputs are built.
                newProps.setLatestGlobalStatus(globalStatus);
                srvcpxManagedObject.setSaveRequired();
                srvcpxManagedObject.save();
               
	     	    PrintLog.debug("editSrvcpxPropertiesOS returns object with props: "+srvcpxManagedObject.getProperties()); 
	     	    cmd.AddObjectAsOutputParm(NFObjectAPIServer.getRemoteObjectData(srvcpxManagedObject));
	     	    cmd.AddObjectAsOutputParm(validStatus.toString());
	         	
                // Refreshes other views using the z/VM moid from the properties now installed.
                updateOtherViews(consoleServiceNode, srvcpxManagedObject.getProperties().getZvmMoid());
                PrintLog.debug("editSrvcpxPropertiesOS ending OK !");
            }
            catch (Exception e)
            {
                PrintLog.error("editSrvcpxPropertiesOS()",e);            
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            } 
            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
         }
    }
    
    /**
     * Clears the status information of one complex. Inputs: 0 counter, 1 locale, 2 complex moid, 3
     * ProgressDescriptor, 4 console service node name. The single output is the remote object
     * data, built after clearStatusesMO but before the save.
     */
    private class clearStatusesOS implements CommandReceivedListener
    {
        SCManagedObject srvcpxManagedObject;
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"clearStatusesOS");
                
                PrintLog.debug(" ==== clearStatusesOS.CommandReceived()=== ");                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                long /*TWGManagedObjectID*/ srvcpxMoid=((Long)cmd.GetObjectFromInputParm(2)).longValue();
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(3));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(4);
                
                srvcpxManagedObject=getSCMOFromMoid(srvcpxMoid);
                PrintLog.debug(" >><<clearStatusesOS for server cx " +
                        srvcpxManagedObject.getName() 
                        );
                
                // Begin Verification tool
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool				
                                
                srvcpxManagedObject.clearStatusesMO();
                
                cmd.AddObjectAsOutputParm(NFObjectAPIServer.getRemoteObjectData(srvcpxManagedObject));
                              	    
                srvcpxManagedObject.setSaveRequired();
                srvcpxManagedObject.save();
               
                updateOtherViews(consoleServiceNode, srvcpxManagedObject.getProperties().getZvmMoid());
                PrintLog.debug("clearStatusesOS ending OK !");
            }
            catch (Exception e)
            {
                PrintLog.error("clearStatusesOS()",e);            
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            } 
            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
         }
    }
        
    /**
     * Validates VMRM data for one tier of a complex. Inputs: 0 counter, 1 locale, 2 complex moid,
     * 3 proposed SCProperties, 4 tier number, 5 version, 6 ProgressDescriptor, 7 console service
     * node name. The managed object does the validation with command data built from this command.
     * The handler then returns the object's remote data, saves it and refreshes other views.
     */
    private class validateSrvcpxVmrmOS implements CommandReceivedListener
    {
     SCManagedObject srvcpxManagedObject;
     public boolean CommandReceived(ServiceNode sn, Command cmd)
     {
         try
         {
             long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
             PrintLog.incrementRemoteCallsCounter(consoleCounter,"validateSrvcpxVmrmOS");
             
             PrintLog.debug(" ==== validateSrvcpxVmrmOS.CommandReceived()=== ");                
             ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
             long /*TWGManagedObjectID*/ srvcpxMoid=((Long)cmd.GetObjectFromInputParm(2)).longValue();
             SCProperties newProps=(SCProperties)cmd.GetObjectFromInputParm(3);
             int theTier = ((Integer)cmd.GetObjectFromInputParm(4)).intValue();
             String version = (String)cmd.GetObjectFromInputParm(5);
             ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(6));
             String consoleServiceNode=(String)cmd.GetObjectFromInputParm(7);
             
             srvcpxManagedObject = getSCMOFromMoid(srvcpxMoid);
             PrintLog.debug(" >><<validateSrvcpxVmrmOS for server cx " +
                     srvcpxManagedObject.getName() +
                     " for tier "+theTier+
                     " with newProps= "+newProps
                     );
             
             // Begin Verification tool
             SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
             // End Verification tool				
                 
             srvcpxManagedObject.validateSrvcpxVmrmMO(getCCD(cmd, version), newProps, theTier);
             
             cmd.AddObjectAsOutputParm(NFObjectAPIServer.getRemoteObjectData(srvcpxManagedObject));
                                 	    
             srvcpxManagedObject.setSaveRequired();
             srvcpxManagedObject.save();
            
             updateOtherViews(consoleServiceNode, srvcpxManagedObject.getProperties().getZvmMoid());
             PrintLog.debug("validateSrvcpxVmrmOS ending OK !");
         }
         catch (Exception e)
         {
             PrintLog.error("validateSrvcpxVmrmOS()",e);            
             commandServiceFailed(cmd,e);
             cmd.SetReturnCode(4294901763L);      
         } 
         
         ProgressDescriptor.removeThreadAssociations();                    
         return true;
      }
  }
  
  /**
   * Follows the flow of validateSrvcpxVmrmOS without a tier. Inputs: 0 counter, 1 locale, 2
   * complex moid, 3 proposed SCProperties, 4 version, 5 ProgressDescriptor, 6 console service node
   * name. The managed object receives the version string instead of command data, so no getCCD
   * call is made.
   */
  private class validateSrvcpxOthersOS implements CommandReceivedListener
  {
   SCManagedObject srvcpxManagedObject;
   public boolean CommandReceived(ServiceNode sn, Command cmd)
   {
       try
       {
           long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
           PrintLog.incrementRemoteCallsCounter(consoleCounter,"validateSrvcpxOthersOS");
           
           PrintLog.debug(" ==== validateSrvcpxOthersOS.CommandReceived()=== ");                
           ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
           long /*TWGManagedObjectID*/ srvcpxMoid=((Long)cmd.GetObjectFromInputParm(2)).longValue();
           SCProperties newProps=(SCProperties)cmd.GetObjectFromInputParm(3);
           String version = (String)cmd.GetObjectFromInputParm(4);
           ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(5));
           String consoleServiceNode=(String)cmd.GetObjectFromInputParm(6);
           
           srvcpxManagedObject=getSCMOFromMoid(srvcpxMoid);
           PrintLog.debug(" validateSrvcpxOthersOS for SC " +
                   srvcpxManagedObject.getName() 
                   + " newProps= "+newProps );
           
           // Begin Verification tool
           SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
           // End Verification tool				
                   
           srvcpxManagedObject.validateSrvcpxOthersMO(newProps, version);
           
           cmd.AddObjectAsOutputParm(NFObjectAPIServer.getRemoteObjectData(srvcpxManagedObject));

           srvcpxManagedObject.setSaveRequired();
           srvcpxManagedObject.save();
           
           updateOtherViews(consoleServiceNode, srvcpxManagedObject.getProperties().getZvmMoid());
       }
       catch (Exception e)
       {
           PrintLog.error("validateSrvcpxOthersOS()",e);            
           commandServiceFailed(cmd,e);
           cmd.SetReturnCode(4294901763L);      
       } 
       
       ProgressDescriptor.removeThreadAssociations();                    
       return true;
    }
}

  
    /**
     * Removes a guest from a tier's cloning elements in a complex, and can also destroy it on
     * z/VM. Inputs: 0 counter, 1 locale, 2 destroy flag, 3 complex moid, 4 z/VM moid, 5 guest z/VM
     * user ID, 6 tier, 7 version, 8 ProgressDescriptor, 9 console service node name. Output: the
     * complex's remote object data.
     */
    private class removeContainerOS implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"removeContainerOS");
                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                boolean destroyFromZvm = ((Boolean)cmd.GetObjectFromInputParm(2)).booleanValue();
                long /*TWGManagedObjectID*/ srvcpxMoid=((Long)cmd.GetObjectFromInputParm(3)).longValue();
                SCManagedObject targetSCMO = getSCMOFromMoid(srvcpxMoid);
                long /*TWGManagedObjectID*/ zvmMoid=((Long)cmd.GetObjectFromInputParm(4)).longValue();
                String lgszVMuid=(String)cmd.GetObjectFromInputParm(5);
                int tier = ((Integer)cmd.GetObjectFromInputParm(6)).intValue();
                String version = (String)cmd.GetObjectFromInputParm(7);
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(8));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(9);
                                
                PrintLog.debug("removeContainerOS.CommandReceived() zvmMoid="+zvmMoid);
                
                // Begin Verification tool
                SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool				
                
                if (destroyFromZvm)
                    StubConfigurator.deleteContainer(getCCD(cmd, version), zvmMoid, lgszVMuid);
                // When the z/VM deletion is requested it runs first. If it throws, the complex
                // keeps the element and nothing is saved.
                targetSCMO.removeCloningElementMO( tier, lgszVMuid);
                targetSCMO.getProperties();               
                NFRemoteObjectData rData = NFObjectAPIServer.getRemoteObjectData(targetSCMO);
                SCRemoteObjectData rSrvcpxData = (SCRemoteObjectData) rData;
                cmd.AddObjectAsOutputParm(rSrvcpxData);
                targetSCMO.setSaveRequired();
                targetSCMO.save();

                updateOtherViews(consoleServiceNode, zvmMoid);
            }
            catch (Exception e)
            {
                PrintLog.error("removeContainer() - Exception while performing request", e);
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }        	
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        }
    }
    
    
    /**
     * Clones one or more Linux guests from the given templates and moves each clone
     * into the target tier of the server complex.
     */
    private class cloneLGSOS implements CommandReceivedListener
    {
        /**
         * Inputs: 0 counter, 1 locale, 2 complex moid, 3 z/VM moid, 4 system template, 5 container
         * template, 6 disk pool or null, 7 target tier, 8 version, 9 network interface
         * definitions, 10 gateway, 11 ProgressDescriptor, 12 console service node name, 13 clone
         * count. Runs on ThreadedHandler's worker thread. Output 0 is normally the complex's
         * remote data. When IP addresses run short, a message comes first and that data second.
         */
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"cloneLGSOS");
                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                long /*TWGManagedObjectID*/ srvcpxMoid=((Long)cmd.GetObjectFromInputParm(2)).longValue();
                SCManagedObject targetSCMO = getSCMOFromMoid(srvcpxMoid);
                long /*TWGManagedObjectID*/ zvmMoid=((Long)cmd.GetObjectFromInputParm(3)).longValue();
                NameDescriptionAndInstanceNameSet systemTemplate = (NameDescriptionAndInstanceNameSet)cmd.GetObjectFromInputParm(4);
                NameDescriptionAndInstanceNameSet containerTemplate = (NameDescriptionAndInstanceNameSet)cmd.GetObjectFromInputParm(5);
                ZVMDiskPoolInformation selectedDiskPool = (ZVMDiskPoolInformation)cmd.GetObjectFromInputParm(6);
                int targetTier = ((Integer)cmd.GetObjectFromInputParm(7)).intValue();
                String version = (String)cmd.GetObjectFromInputParm(8);
                NetworkInterfaceDef[] netInterfaceDefs = (NetworkInterfaceDef[])cmd.GetObjectFromInputParm(9);
                String gateway = (String)cmd.GetObjectFromInputParm(10);
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(11));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(12);
                int nclones = ((Integer)cmd.GetObjectFromInputParm(13)).intValue();
                
                PrintLog.debug("cloneLGSOS.CommandReceived() zvmMoid="+zvmMoid+ " targetTier="+targetTier
                                + " netInterfaceDefs=" + SCUtils.printObjArray(netInterfaceDefs)
                                + " gateway="+gateway);

                // Command data is built before the null check. The early return leaves only the
                // failure code and no output, and removes the thread associations itself because
                // the call at the end is skipped.
                CommonCommandData ccd = getCCD(cmd, version);
                
                if (targetSCMO==null)
                {
                    PrintLog.error("SCRemoteObjectService,cloneLGSOS: null managed object");
                    cmd.SetReturnCode(4294901763L); 
                    ProgressDescriptor.removeThreadAssociations();
                    return true;
                }
                
                Object key=null;
                
                LinuxGuestSystem clonedLgs = null;                
                // The IP check covers all clones at once, so a shortfall stops the command before
                // any clone is made.
                Object [] data = findFullConnection(netInterfaceDefs, zvmMoid, nclones);
                if (data!=null)
                {
                    // The message ends with the available and required counts from indexes 2 and 3
                    // of the shortfall array, as in " (3 < 4)". The failure code is set, but
                    // control still continues to the output and save below.
                    cmd.AddObjectAsOutputParm(new StringBuffer(SCResource.getFString( "SCRemoteObjectService.not_enough_free_ips", "There are not enough available IP addresses in {0}",
                        ((NetworkInterfaceDef)data[0]).getDisplayName() )).append(" (").append(data[2]).append(" < ").append(data[3]).append(")").toString());
                     cmd.SetReturnCode(4294901763L); 
                }
                else
                {
                    // Besides the clone count, the loop stops between clones once the progress
                    // descriptor reports cancellation; clones already made stay in place.
                    for (int i=0;i<nclones&&!ProgressDescriptor.isCancelled();i++)
                    {
                        // Per-clone progress steps and view refreshes happen only for two or more
                        // clones; with one clone the whole command is a single progress unit. The
                        // refreshes pass no console service node name.
                        if (nclones>1)
                        {
                            key=ProgressDescriptor.stepIn(SCResource.getFString(
                                                             "SCRemoteObjectService.creating_clone_",
                                                             "creating the clone {0} out of {1}",
                                                             new StringBuffer().append("").append(i+1).toString(),
                                                             new StringBuffer().append("").append(nclones).toString()));
                            PrintLog.debug("SCRemoteObjectService.cloneLGSOS prior to updateOtherViews for cloning index "+i);
                            updateOtherViews(null, zvmMoid);
                        }
                        try
                        {
                            // Begin Verification tool
                            SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                            // End Verification tool				
                            String poolID = null;
                            // With no pool selected, a null pool ID is passed to cloneImage.
                            if (selectedDiskPool!=null)
                                poolID = selectedDiskPool.getPoolID();
                            // cloneImage returns the new guest's z/VM user ID, which is wrapped in
                            // a LinuxGuestSystem and moved into the target tier. A discovery pass
                            // starts after each move, in addition to DiscoveryAction's passes
                            // after the reply.
                            String clonedZvmUid = StubConfigurator.cloneImage(ccd, zvmMoid, containerTemplate.getInstanceName(), systemTemplate.getInstanceName(), poolID, netInterfaceDefs, gateway);
                            clonedLgs = new LinuxGuestSystem(clonedZvmUid);
                            SCServerUtil.handleLgsMove(ccd,targetSCMO,targetTier,clonedLgs,false,true);
                            TWGNativeManagedObjectFactory.GetFactory().StartDiscoveryPass();
                            if (nclones>1)
                                ProgressDescriptor.stepOut(key);
                        }
                        catch (Exception eInner)
                        {
                            // The step is closed with the exception before rethrowing, so the
                            // outer catch reports the failure and later clones are not attempted.
                            if (nclones>1)
                                ProgressDescriptor.stepOut(key,eInner);
                            throw eInner; //rethrow
                        }
                    }
                }

                // Reached both on success and after an IP shortfall, so both paths return the
                // complex's data and save it.
                targetSCMO.getProperties();
                NFRemoteObjectData rData = NFObjectAPIServer.getRemoteObjectData(targetSCMO);
                SCRemoteObjectData rSrvcpxData = (SCRemoteObjectData) rData;
                cmd.AddObjectAsOutputParm(rSrvcpxData);
                targetSCMO.setSaveRequired();
                targetSCMO.save();
                
                // Like the in-loop refreshes, this passes a null console service node name rather
                // than the one read from input 12.
                updateOtherViews(null, zvmMoid);
            }
            catch (Exception e)
            {
                PrintLog.error("cloneLGSOS() - Exception while performing request", e);
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        }
    }

    /**
     * Checks that every connection used by the interfaces has enough free IP addresses
     * for the requested number of clones.
     * @return null if all connections have enough addresses, otherwise
     *         {interface definition, connection, available IPs, required IPs}
     */
    public static Object[] findFullConnection(NetworkInterfaceDef[] netInterfaceDefs, long /*TWGManagedObjectID*/ zvmMoid, int nclones)
    {
        // Requirements are summed per connection in allReqs, keyed by the connection object, so
        // interfaces sharing one connection need nclones addresses each. For example, two
        // interfaces on the same connection with nclones 3 need 3 and then 6; with 5 free
        // addresses the second check fails and returns the second definition, the connection, 5
        // and 6. The first shortfall returns at once, leaving later interfaces unchecked, and an
        // empty array returns null.
        Hashtable allReqs = new Hashtable();
        for (int i=0;i<netInterfaceDefs.length;i++)
        {
            NetworkInterfaceDef def = netInterfaceDefs[i];
            BaseZvmNetworkConnection conn = ConnectionsUtils.getConnection(zvmMoid, netInterfaceDefs[i].getIfType(),
                                                                           netInterfaceDefs[i].getNetworkIdentifier());
            // connections shared by several interfaces accumulate their requirements
            Integer req = (Integer)allReqs.get(conn);
            int intReq = (req==null) ? nclones : nclones+req.intValue();
            Integer objReq = new Integer(intReq);
            allReqs.put(conn, objReq);
            int availableIPs = conn.getOccupiedIPs().getNAvailableIPs();
            if (availableIPs<intReq)
            {
                return new Object[]{def, conn, new Integer(availableIPs), objReq};
            }
        }
        allReqs.clear();
        allReqs = null;
        return null;
    }

    /**
     * Moves an existing Linux guest into a tier of a complex. Inputs: 0 counter, 1 locale, 2
     * target complex moid, 3 LinuxGuestSystem, 4 tier, 5 version, 6 ProgressDescriptor, 7 console
     * service node name. Output: the complex's remote data. An unknown complex gets only the
     * failure code and no output.
     */
    private class addLGSToSrvcpxOS implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"addLGSToSrvcpxOS");
                
                PrintLog.debug("addLGSToSrvcpxOS.CommandReceived()");
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                long /*TWGManagedObjectID*/ targetSCMoid = ((Long)cmd.GetObjectFromInputParm(2)).longValue();
                LinuxGuestSystem addedLgs = (LinuxGuestSystem)cmd.GetObjectFromInputParm(3);
                int tier=((Integer)cmd.GetObjectFromInputParm(4)).intValue();
                String version = (String)cmd.GetObjectFromInputParm(5);
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(6));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(7);
                
                CommonCommandData ccd = getCCD(cmd, version);
                SCManagedObject targetSCMO = getSCMOFromMoid(targetSCMoid);                                
                if (targetSCMO!=null)
                {
                    // checkUsers runs before the move, so an exception from it leaves the guest
                    // where it was. The move passes false for both flags, while cloning passes
                    // true as the last flag.
                    targetSCMO.checkUsers();
                // Begin Verification tool
                    SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool
                    SCServerUtil.handleLgsMove(ccd,targetSCMO,tier,addedLgs,false,false);
                    NFRemoteObjectData rData = NFObjectAPIServer.getRemoteObjectData(targetSCMO);
                    SCRemoteObjectData rSrvcpxData = (SCRemoteObjectData) rData;
                    cmd.AddObjectAsOutputParm(rSrvcpxData);
                    targetSCMO.setSaveRequired();
                    targetSCMO.save();
                    updateOtherViews(consoleServiceNode, targetSCMO.getProperties().getZvmMoid());

                }
                else
                   {
                    PrintLog.error("SCRemoteObjectService.addSrvcpxMember: invalid managed object");
                    cmd.SetReturnCode(4294901763L); 
                   }
            }
            catch (Exception e)
            {
                PrintLog.error("addLGSToSrvcpxOS() - Exception while performing request", e);
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        }
    }


    // removeLGSFromSrvcpx is simply a functional symmetric of addLGSToSrvcpxOS
    
    private class removeLGSFromSrvcpx implements CommandReceivedListener      
    {
        /**
         * Inputs: 0 counter, 1 locale, 2 source complex moid, 3 LinuxGuestSystem, 4 version, 5
         * ProgressDescriptor, 6 console service node name. The move is requested with a null
         * target complex, tier -1 and true as the first flag. The source complex's data is then
         * returned and saved.
         */
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            try
            {
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"removeLGSFromSrvcpx");
                
                PrintLog.debug("removeLGSFromSrvcpx.CommandReceived()");
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                long /*TWGManagedObjectID*/ sourceSCMoid = ((Long)cmd.GetObjectFromInputParm(2)).longValue();
                SCManagedObject sourceSCMO = getSCMOFromMoid(sourceSCMoid);
                LinuxGuestSystem removedLgs = (LinuxGuestSystem)cmd.GetObjectFromInputParm(3);
                String version = (String)cmd.GetObjectFromInputParm(4);
                ProgressDescriptor.addDescriptor((ProgressDescriptor) cmd.GetObjectFromInputParm(5));
                String consoleServiceNode=(String)cmd.GetObjectFromInputParm(6);
                
                CommonCommandData ccd = getCCD(cmd, version);
                
                if (sourceSCMO!=null)
                {
                // Begin Verification tool
                     SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                // End Verification tool					
                     SCServerUtil.handleLgsMove(ccd,null,-1,removedLgs,true,false);
                     NFRemoteObjectData rData = NFObjectAPIServer.getRemoteObjectData(sourceSCMO);
                     SCRemoteObjectData rSrvcpxData = (SCRemoteObjectData) rData;
                     cmd.AddObjectAsOutputParm(rSrvcpxData);
                     sourceSCMO.setSaveRequired();
                     sourceSCMO.save();
                     updateOtherViews(consoleServiceNode, sourceSCMO.getProperties().getZvmMoid());
                    
                 }
            }
            catch (Exception e)
            {
                PrintLog.error("removeLGSFromSrvcpx()",e); 
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        }
    }
    
    /**
     * Stores a console's edited network connections for a z/VM system. Inputs: 0 counter, 1
     * locale, 2 z/VM moid, 3 a Hashtable of Vectors keyed by OSACard.getClassIdentifier(false),
     * GLan.getClassIdentifier(false) and GLan.getClassIdentifier(true), logged as OSA cards, guest
     * LANs and virtual switches. ConnectionsUtils.updateConnections writes them, and nothing is
     * output on success.
     */
    private class setSCNetworkProperties implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            PrintLog.debug(" ==== setSCNetworkProperties.CommandReceived()=== ");
            try
            {               
            	        long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
                        ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                        long /*TWGManagedObjectID*/ zvmMoid = ((Long)cmd.GetObjectFromInputParm(2)).longValue();
                        Hashtable networkProps=(Hashtable)cmd.GetObjectFromInputParm(3);
                        PrintLog.incrementRemoteCallsCounter(consoleCounter,"setSCNetworkProperties ");
                        
                        ZvmManagedObject zVMSystemMO=(ZvmManagedObject)getMOFromMoid(zvmMoid);
                        
                        PrintLog.debug(" setSCNetworkProperties invoked with OSA= "+ 
                                SCUtils.printVector(
                                        (Vector)
                                        networkProps.get(OSACard.getClassIdentifier(false))
                                       )
                                );
                        PrintLog.debug(" setSCNetworkProperties invoked with GLans= "+ 
                        		SCUtils.printVector(
                        				(Vector)
                        				networkProps.get(GLan.getClassIdentifier(false))
                        		)
                        );
                        PrintLog.debug(" setSCNetworkProperties invoked with VSWITCHES= "+ 
                        		SCUtils.printVector(
                        				(Vector)
                        				networkProps.get(GLan.getClassIdentifier(true))
                        		)
                        );
                        
                        // Begin Verification tool
                        SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                        // End Verification tool					
                        ConnectionsUtils.updateConnections(zVMSystemMO, networkProps);
            }
            catch (Exception e)
            {
                PrintLog.error("setSCNetworkProperties()",e); 
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        } 
    }

    
    /**
     * Returns the network connections of a z/VM system as a Hashtable keyed like
     * setSCNetworkProperties' input. Inputs: 0 counter, 1 locale, 2 z/VM moid, 3 interfaceOnly, 4
     * forceDiscovery, 5 scanForIPs. Discovery runs only when forceDiscovery is true and
     * interfaceOnly is false. Otherwise the stored connections are returned, cut down to interface
     * definitions when interfaceOnly is true, or replaced by three empty vectors when nothing is
     * stored as a Hashtable.
     */
    private class getSCNetworkProperties implements CommandReceivedListener
    {        
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            PrintLog.debug(" ==== getSCNetworkProperties.CommandReceived()=== ");
            try
            {               
                    long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                    ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                    long /*TWGManagedObjectID*/ zvmMoid = ((Long)cmd.GetObjectFromInputParm(2)).longValue();
                    boolean interfaceOnly = ((Boolean)cmd.GetObjectFromInputParm(3)).booleanValue();
                    boolean forceDiscovery = ((Boolean)cmd.GetObjectFromInputParm(4)).booleanValue();
                    boolean scanForIPs = ((Boolean)cmd.GetObjectFromInputParm(5)).booleanValue();
                    
                    ZvmManagedObject zVMSystemMO=(ZvmManagedObject)getMOFromMoid(zvmMoid);
                    // The version is fixed at "1.0" for this command instead of being read from
                    // the console, and the z/VM managed object is attached to the command data
                    // afterwards.
                    CommonCommandData ccd = getCCD(cmd, "1.0");
                    ccd.setZvmSystemMO(zVMSystemMO);
                    Hashtable newNetworkProps=new Hashtable();
                    
                    PrintLog.incrementRemoteCallsCounter(consoleCounter,"getSCNetworkProperties forceDiscovery="+forceDiscovery);
                    
                    PrintLog.debug(" getSCNetworkProperties invoked with forceDiscovery= "+forceDiscovery);
                    // The stored value is tested with instanceof below, so anything that is not a
                    // Hashtable, including null, counts as nothing stored.
                    Object readConnections=zVMSystemMO.getZvmSystemSCNetworkProperties();

                    //if interface only, read static, otherwise read dynamic
                    if (!interfaceOnly&&forceDiscovery)
                    {
                        // OSAs and LANs are queried separately. extractVswitches then splits the
                        // LAN result with false and true into the two lists stored under GLan's
                        // false and true keys.
                        BaseZvmNetworkConnection [] discoveredOsas= getZvmNetworkConnections(ccd, true, zvmMoid);                        
                        BaseZvmNetworkConnection [] allDiscoveredLans=getZvmNetworkConnections(ccd, false, zvmMoid);
                        
                        GLan [] lans = GLan.extractVswitches( allDiscoveredLans, false);
                        GLan [] lans1 = GLan.extractVswitches( allDiscoveredLans, true);                    
                        
                        if(readConnections instanceof Hashtable)
                        {
                            Hashtable currentNetworkProps = (Hashtable)readConnections;                            
                            Vector currentOsas = (Vector) currentNetworkProps.get(OSACard.getClassIdentifier(false));
                            Vector currentGlans = (Vector) currentNetworkProps.get(GLan.getClassIdentifier(false));
                            Vector currentVSwitches = (Vector) currentNetworkProps.get(GLan.getClassIdentifier(true));
                            
                            // For each connection discovered again, merging keeps the stored
                            // object so its stored details survive. Stored connections that were
                            // not discovered are dropped, and new ones are added.
                            Vector newOsas = mergeConnections(currentOsas, discoveredOsas);
                            Vector newGlans = mergeConnections(currentGlans, lans);
                            Vector newVswitches = mergeConnections(currentVSwitches, lans1);
                            
                            newNetworkProps.put(OSACard.getClassIdentifier(false), newOsas);
                            newNetworkProps.put(GLan.getClassIdentifier(false), newGlans);
                            newNetworkProps.put(GLan.getClassIdentifier(true), newVswitches);
                        }
                        else
                        {
                            newNetworkProps.put(OSACard.getClassIdentifier(false), new Vector(Arrays.asList(discoveredOsas)));
                            newNetworkProps.put(GLan.getClassIdentifier(false), new Vector(Arrays.asList(lans)));
                            newNetworkProps.put(GLan.getClassIdentifier(true), new Vector(Arrays.asList(lans1)));
                        }
                        
                        // Begin Verification tool
                        SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                        // End Verification tool           
                        if (!scanForIPs)
                          ConnectionsUtils.updateConnections(zVMSystemMO, newNetworkProps);
                    }
                    else
                    {
                        // When interfaceOnly is false, the stored table object itself is returned
                        // and possibly written back, not a copy of it.
                        if (readConnections instanceof Hashtable)
                            if (interfaceOnly)
                                newNetworkProps = filterAndDowngrateToInterfaces((Hashtable)readConnections);
                            else
                                newNetworkProps = (Hashtable)readConnections;
                        else
                        {
                            newNetworkProps = new Hashtable();
                            newNetworkProps.put(OSACard.getClassIdentifier(false), new Vector());
                            newNetworkProps.put(GLan.getClassIdentifier(false), new Vector());
                            newNetworkProps.put(GLan.getClassIdentifier(true), new Vector());
                        }
                    }
                    // When scanForIPs is set, the update after discovery is skipped and this
                    // single updateConnections call runs after fillInOccupiedIPs instead. With
                    // interfaceOnly true, no IPs are scanned and nothing is written, whatever the
                    // other two flags say.
                    if (scanForIPs&&!interfaceOnly)
                    {
                        fillInOccupiedIPs(zvmMoid);
                        ConnectionsUtils.updateConnections(zVMSystemMO, newNetworkProps);
                    }
                    cmd.AddObjectAsOutputParm(newNetworkProps);
            }
            catch (Exception e)
            {
                PrintLog.error("getSCNetworkProperties()", e); 
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        }
    }
    
    /**
     * Marks IP addresses as occupied on the connections of the given z/VM system, namely each one
     * that AgentInvoker reports for any managed object the server knows. Each is labelled with the
     * object's name and a localized "unknown" interface name. Every object gets its own try block
     * catching Throwable, so a failing object is logged and the scan goes on. No IDs means nothing
     * happens.
     */
    public static void fillInOccupiedIPs(long zvmMoid)
    {
        int [] ids = TWGManagedObject.getAllManagedObjectIDs();
        if (ids==null || ids.length==0)
            return;
        for (int i=0;i<ids.length;i++)
        {
            try
            {
                TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(ids[i]);
                String [] ips = AgentInvoker.getIPs(mo);
                if (ips!=null)
                {
                    String ifName = SCResource.getString("SCRemoteObjectService.unknown","unknown");
                    for (int j=0;j<ips.length;j++)
                    {
                      ConnectionsUtils.occupyIP(zvmMoid,ips[j],mo.getName(),ifName);
                    }
                }
            }
            catch (Throwable e)
            {
                PrintLog.error("WARNING: failed filling-in an IP for moid "+ids[i], e);
            }
        }
    }
        
    /**
     * Returns a ZVMDiskPoolInformation array for the console's disk pool choice. Inputs: 0
     * counter, 1 locale, then, only when the Disk_Pool_Names bypass is off, 2 z/VM moid and 3
     * console version. With the bypass on, the handler sleeps and builds pools from the extension
     * file's names; otherwise it copies ZvmSystemSettings' list. An empty list gives an empty
     * array rather than null.
     */
    private class getDiskPools implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            PrintLog.debug(" ==== getDiskPool.CommandReceived()=== ");
            try
            {               
                long consoleCounter = ((Long) cmd.GetObjectFromInputParm(0)).longValue();                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                                                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"getDiskPool");

                boolean diskPoolBypass = SrvcpxExtensionFileReader.bypassFunctionality("Disk_Pool_Names");
                PrintLog.debug(" getDiskPool invoked diskPoolBypass= "+
                                diskPoolBypass+"\n");
                
                ZVMDiskPoolInformation [] diskPoolArray;
                
                if( diskPoolBypass )
                {
                   try 
                   {
                      // The configured delay is in seconds, so a value of 5 sleeps 5000 ms. Any
                      // failure, interruption included, is ignored and the handler goes on.
                      int sleepTime = SrvcpxExtensionFileReader.getSleeepSeconds();
                      Thread.sleep(1000 * sleepTime);
                   } 
                   catch(Exception notHandled) {}
                   String [] diskPoolNames = SrvcpxExtensionFileReader.getDiskNames();
                   PrintLog.debug(" disks names read="+SCUtils.printObjArray(diskPoolNames));
                   int listSize=diskPoolNames.length;
                     
                   // Begin Verification tool
                   SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                   // End Verification tool               
                                         
                   diskPoolArray = new ZVMDiskPoolInformation[listSize];
                   if(listSize >0)
                   {     
                      // Each built pool takes its name from the same index and that index in its
                      // descriptions, so index 0 gives "Stubx description0", with fixed sizes of
                      // 100, 30 and 200.
                      for(int index = 0; index < listSize; index++)
                      {
                        // stub disk pools built from the names read
                        diskPoolArray[index] = new ZVMDiskPoolInformation(
                                                                         "Stubx description"+index,
                                                                         new ObjectReference(),
                                                                         false,
                                                                         "Stuby description"+index,
                                                                         "Stubz description"+index,
                                                                         new BigInteger("100"),
                                                                         diskPoolNames[index],
                                                                         new BigInteger("30"),
                                                                         new BigInteger("200")
                                                                        );
                      }
                   }
                   else
                   {
                      PrintLog.debug("Bypass diskArray has size 0!!");
                   }
                }
                else
                {
                   // These inputs are read only here, so a bypassed request may omit them.
                   long /*TWGManagedObjectID*/ zvmMoid = ((Long)cmd.GetObjectFromInputParm(2)).longValue();
                   String consoleVersion = (String)cmd.GetObjectFromInputParm(3);
                   PrintLog.debug("Invoking ZvmContainerDisk.getNames() zvmMoid is " + zvmMoid + ", consoleVersion is " + consoleVersion + ")");
                   ZvmManagedObject zVMSystemMO=(ZvmManagedObject)getMOFromMoid(zvmMoid);                
                   CommonCommandData ccd = getCCD(cmd, consoleVersion);
                   ccd.setZvmSystemMO(zVMSystemMO); 
                    
                   // Begin Verification tool
                      SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                   // End Verification tool              
                   ArrayList diskList = ZvmSystemSettings.getInformationOfAllZvmDiskPools(ccd);

                   int listSize=diskList.size();
                     
                   diskPoolArray = new ZVMDiskPoolInformation[listSize];
                   if(listSize >0)
                   {      
                      for(int index = 0; index < listSize; index++)
                      {
                         diskPoolArray[index] = (ZVMDiskPoolInformation)diskList.get(index);
                      }
                   }
                   else
                   {
                      PrintLog.debug("diskList has size 0!!");
                   }
                }
                   
                cmd.AddObjectAsOutputParm(diskPoolArray);            
            }
            catch (Exception e)
            {
                PrintLog.error("getDiskPool()",e); 
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        }
    }
    
    /**
     * Returns the names of either system templates from ZvmCbCInstallImage or container templates
     * from ZvmContainerTemplate, chosen by the boolean at input 2. Inputs: 0 counter, 1 locale, 2
     * system-or-container flag, and on the non-bypass path only, 3 z/VM moid and 4 console
     * version.
     */
    private class getTemplates implements CommandReceivedListener
    {
        public boolean CommandReceived(ServiceNode sn, Command cmd)
        {
            PrintLog.debug(" ==== getTemplates.CommandReceived()=== ");
            try
            {               
                long    consoleCounter                  = ((Long)    cmd.GetObjectFromInputParm(0)).longValue();                
                ProgressDescriptor.addConsoleLocale((Locale) cmd.GetObjectFromInputParm(1));
                boolean systemTemplatedRequested        = ((Boolean) cmd.GetObjectFromInputParm(2)).booleanValue();                
                PrintLog.incrementRemoteCallsCounter(consoleCounter,"getTemplates");
                                                
                // Only the bypass matching the requested kind is consulted, so at most one of the
                // two flags is true. For example, a system request with only
                // Container_Templates_Names bypassed takes the non-bypass path.
                boolean SystemBypass    = systemTemplatedRequested  && SrvcpxExtensionFileReader.bypassFunctionality("System_Templates_Names");
                boolean ContainerBypass = !systemTemplatedRequested && SrvcpxExtensionFileReader.bypassFunctionality("Container_Templates_Names");
                
                PrintLog.debug(" getTemplated invoked with "+
                                " systemTemplatedRequested="+systemTemplatedRequested+
                                " SystemBypass= "+SystemBypass+
                                " ContainerBypass= "+ContainerBypass+                               
                                "\n");
                
                NameDescriptionAndInstanceNameSet [] templatesArray;

                if( !SystemBypass && !ContainerBypass )
                {
                   long /*TWGManagedObjectID*/ zvmMoid = ((Long) cmd.GetObjectFromInputParm(3)).longValue();
                   String consoleVersion = (String)cmd.GetObjectFromInputParm(4);
                   PrintLog.debug("Invoking " + 
                                   ( systemTemplatedRequested ? "CbCInstallImage.getNames()" : "ZvmContainerTemplate.getNames()" ) +
                                   " zvmMoid is " + zvmMoid + 
                                   ", consoleVersion is " + consoleVersion + ")"
                                   );
                   ZvmManagedObject zVMSystemMO=(ZvmManagedObject)getMOFromMoid(zvmMoid);                
                   CommonCommandData ccd = getCCD(cmd, consoleVersion);
                   ccd.setZvmSystemMO(zVMSystemMO); 
                    
                   // Begin Verification tool
                      SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                   // End Verification tool              
                   ArrayList templateList = 
                       ( systemTemplatedRequested ? ZvmCbCInstallImage.getNames( ccd ) : ZvmContainerTemplate.getNames( ccd ) );
                   // An empty template list yields an empty array, never null, so the console
                   // always receives an array on success.
                   int listSize=templateList.size();
                     
                   
                   templatesArray = new NameDescriptionAndInstanceNameSet[listSize];
                   if(listSize >0)
                   {      
                      for(int index = 0; index < listSize; index++)
                      {
                         templatesArray[index] = (NameDescriptionAndInstanceNameSet)templateList.get(index);
                      }
                   }
                   else
                   {
                      PrintLog.debug("templateList has size 0!!");
                   }
                }
                else
                {               
                    try 
                    {
                      int sleepTime = SrvcpxExtensionFileReader.getSleeepSeconds();
                      Thread.sleep(1000 * sleepTime);
                    } 
                    catch(Exception notHandled) {}
        
                    String [] templateNames;
                    String [] templateDescriptions;
                    if( SystemBypass )
                    {
                        templateNames = SrvcpxExtensionFileReader.getSystemTemplateNames();
                        templateDescriptions = SrvcpxExtensionFileReader.getSystemTemplateDescriptions();
                    }
                    else
                    {
                        templateNames = SrvcpxExtensionFileReader.getContainerTemplateNames();
                        templateDescriptions = SrvcpxExtensionFileReader.getContainerTemplateDescriptions();                        
                    }
                    PrintLog.debug(" templates names read="+SCUtils.printObjArray(templateNames));
                    PrintLog.debug(" templates descriptions read="+SCUtils.printObjArray(templateDescriptions));
                    
                    int listSize=templateNames.length;
                      
                    // Begin Verification tool
                    SCRemoteObjectService.this.exceptionUnitTestGenerator(cmd);
                    // End Verification tool               
                                         
                    templatesArray = new NameDescriptionAndInstanceNameSet[listSize];
                    if(listSize > 0)
                    {     
                       for(int index = 0; index < listSize; index++)
                       {
                          String description;  
                          // A descriptions array that is shorter than the names, or absent, raises
                          // an exception that is caught here, and the default text is used
                          // instead. For example, with three names and two descriptions the third
                          // template gets the default.
                          try
                          {
                              description = templateDescriptions[index];
                          }
                          catch (Exception e)
                          {
                              description = "automatically added description!";
                          }
                          templatesArray[index] = new NameDescriptionAndInstanceNameSet(templateNames[index], null, description);
                       }
                    }
                    else
                    {
                       PrintLog.debug("Bypass installImageList has size 0!!");
                    }
                }   
                cmd.AddObjectAsOutputParm(templatesArray);            
            }
            catch (Exception e)
            {
                PrintLog.error("getTemplates()",e); 
                commandServiceFailed(cmd,e);
                cmd.SetReturnCode(4294901763L);      
            }            
            ProgressDescriptor.removeThreadAssociations();                      
            return true;
        }
    }  
    
    /** private helper method that performs helper
     *  preprocessing for the "getSCNetworkProperties" subfeature
     */
    private Hashtable filterAndDowngrateToInterfaces(Hashtable inputConnections )
    {
        // Builds a new table with the same keys, in which each Vector of connections becomes a
        // Vector of their NetworkInterfaceDef objects. Connections that are not inited are left
        // out, and so are those whose getNetworkInterfaceDef throws FormatException, which is
        // logged. A key whose connections are all dropped maps to an empty Vector.
        Hashtable outputConnections = new Hashtable();        
        Enumeration connectionTypeKeys = inputConnections.keys();
        PrintLog.debug("filterAndDowngrateToInterfaces invoked");
        while (connectionTypeKeys.hasMoreElements())
        {
            Object connectionType = connectionTypeKeys.nextElement();
            
            Vector nextInputVector = (Vector)inputConnections.get(connectionType);
            Vector nextOutputVector = new Vector();
            Enumeration vectElems = nextInputVector.elements();
            while (vectElems.hasMoreElements())
            {
                BaseZvmNetworkConnection nextElem = (BaseZvmNetworkConnection)vectElems.nextElement();
                if (nextElem.isInited())
                {
                    PrintLog.debug("filterAndDowngrateToInterfaces next connection "+nextElem+" Is inited");
                    try
                    {
                        NetworkInterfaceDef nextInt = nextElem.getNetworkInterfaceDef();
                        nextOutputVector.addElement(nextInt);
                    }
                    catch (FormatException e)
                    {
                        PrintLog.error(
                             " BaseZvmNetworkConnection instance "+nextElem+" has bad format "+e);                   
                    }
                }
                else
                   PrintLog.debug("filterAndDowngrateToInterfaces next connection "+nextElem+" Is NOT inited");
            }
            outputConnections.put(connectionType,nextOutputVector);
        }        
        return outputConnections;
    }
    
    /**
     * Returns a Vector in the order of discovered, with one entry per discovered connection: the
     * stored connection with the same getUniqueIdentifier when one exists, else the discovered
     * one. Stored connections that were not discovered are not carried over. For example, stored A
     * and B with discovered B and C give stored B, then discovered C. Null currents makes every
     * entry new, and null discovered yields an empty Vector.
     */
    private static Vector mergeConnections(Vector currents, BaseZvmNetworkConnection [] discovered )
    {
        Vector updated = new Vector();
        
        Hashtable currentsTable = new Hashtable();
        if (discovered==null)
            discovered = new BaseZvmNetworkConnection[0];
        
        PrintLog.debug("mergeConnections invoked. \n currents ="+SCUtils.printVector(currents)
                +" discovered = "+SCUtils.printObjArray(discovered));

        if (currents!=null)
        {
            for (Enumeration enumeration = currents.elements(); enumeration.hasMoreElements();)
            {
                BaseZvmNetworkConnection nextCurrent = (BaseZvmNetworkConnection)enumeration.nextElement();               
                // Indexing stored connections by unique identifier lets each discovered connection
                // find its stored counterpart in a single lookup.
                currentsTable.put(nextCurrent.getUniqueIdentifier(),nextCurrent);
            }
        }
        
        for (int index = 0; index < discovered.length; index++)
        {            
            BaseZvmNetworkConnection nextDiscovered = discovered[index];
            BaseZvmNetworkConnection old = (BaseZvmNetworkConnection) currentsTable.get(nextDiscovered.getUniqueIdentifier());
            if (old==null)
            {
                PrintLog.debug(" New Connection discovered: "+nextDiscovered);
                updated.addElement(nextDiscovered);
            }
            else
                updated.addElement(old);            
        }
        
        PrintLog.debug("mergeConnections returns "+SCUtils.printVector(updated));
        return updated;
    }
    
    /**
     * Queries either the OSA cards or the LANs of a z/VM system through StubConfigurator,
     * depending on osasRequested. The result is cast to a connection array, which succeeds only
     * when the returned array's runtime type is BaseZvmNetworkConnection[] or a subtype array; a
     * null result passes through as null.
     */
    private static BaseZvmNetworkConnection[] getZvmNetworkConnections(CommonCommandData ccd,
                                                                 boolean  osasRequested,
                                                                 long /*TWGManagedObjectID*/ zvmMoid) throws MAPException
    {
        PrintLog.debug("SCRemoteObjectService.getZvmNetworkConnections invoking "+
                 (osasRequested?"querryOSAS()":"queryLANs(()")+
                 " zvmMoid is " + zvmMoid + ")");
        Object [] os;
        if (osasRequested)
        {
            os = StubConfigurator.queryOSAs(ccd, zvmMoid);
        }
        else
        {
            os = StubConfigurator.queryLANs(ccd, zvmMoid);
        }
        PrintLog.debug("SCRemoteObjectService.getZvmNetworkConnections returns "+SCUtils.printObjArray(os));
        return (BaseZvmNetworkConnection[])os;
    }
    
    
    /**
     * Delegates to RefreshCallBack.triggerViews with the z/VM moid and the caller's service node
     * name; the cloning handler passes null for the name.
     */
    private static void updateOtherViews(String consoleServiceNode,long /*TWGManagedObjectID*/ zvmMoid)
    {
        RefreshCallBack.triggerViews(zvmMoid, consoleServiceNode);
    }
    
    /**
     * Sends one progress message to the console named by descriptor and reads back whether that
     * console asks to stop. The message is logged first, as an error when it carries an exception.
     * Nothing more happens when there is no descriptor or it names no service node. Send failures
     * are only logged.
     */
    public static void notifyProgress(ProgressDescriptor descriptor, ProgressMessage msg)
    {
    	Throwable exception = msg.getException();
    	if (exception == null)
    	{
    		PrintLog.debug("notifying "+descriptor+" of "+msg);
    	}
    	else
    	{
    		PrintLog.error("notifying "+descriptor+" of "+msg, exception);
    	}
    	if (descriptor == null || descriptor.getServiceNodeName() == null) {
    		return;
    	}

    	Command cmd = new Command(0L);
    	try
    	{
    	    // A message without its own progress panel key takes the descriptor's key, so the
    	    // console can place it.
    	    if (msg.getProgressPanelKey() == null)
    	        msg.setProgressPanelKey(descriptor.getProgressPanelKey());
    		cmd.AddObjectAsInputParm(msg);
    		cmd.SetDestinationAddress(descriptor.getServiceNodeName());
    		TWGServerServiceNode.GetServiceNode().SendCommand(cmd);
    		try
    		{
    			Boolean doStop = (Boolean) cmd.GetObjectFromOutputParm(0);
    			// An output 0 of true marks the descriptor cancelled. An absent or non-Boolean
    			// answer throws, and the inner catch ignores it.
    			if (doStop.booleanValue())
    			{
    				descriptor.setCancel();
    			}
    		}
    		catch (Throwable ignore) {}
    	} catch (Throwable e) {
    		PrintLog.error("failed sending progress update", e);
    	}
    }

    /**
     * A callback with no arguments and no result; ThreadedHandler runs one after a command's
     * postponed reply has been sent.
     */
    public interface IAction{
    	public void doIt();
    }
    
	/**
	 * Runs a wrapped listener on a new thread so that the dispatching thread returns at once. The
	 * worker calls the listener, sends the postponed reply, and only then runs onCompleteAction,
	 * so the console gets its answer without waiting for the action. The one-argument constructor
	 * sets no action.
	 */
	private class ThreadedHandler implements CommandReceivedListener
    {
        private CommandReceivedListener listener;
        private IAction onCompleteAction;

        public ThreadedHandler(CommandReceivedListener listener)
        {
        	this(listener, null);
        }

        public ThreadedHandler(CommandReceivedListener listener, IAction onCompleteAction)
        {
        	this.listener = listener;
        	this.onCompleteAction = onCompleteAction;
        }
        
        public boolean CommandReceived(final ServiceNode sn, final Command cmd)
        {
        	try{
	        	// Postponing comes before the thread starts, so the reply is sent by the worker
	        	// through SendPostponedReply after the listener has written its outputs.
	        	cmd.PostponeReply();
	        	
	        	new Thread(new Runnable()
	            {
					public void run()
					{
						try
						{
							listener.CommandReceived(sn, cmd);
							sn.SendPostponedReply(cmd);
							if (onCompleteAction!=null)
								onCompleteAction.doIt();
						}
						catch (Throwable t)
						{
							// A throwable from the listener, the reply or the action is logged and
							// recorded on cmd through commandServiceFailed and the failure code.
							// When it came from the action, the reply has already been sent.
							PrintLog.error("ThreadedHandler.CommandReceived Failed processing command", t);
							commandServiceFailed(cmd,t);
							cmd.SetReturnCode(4294901763L);
						}
					}
	        	}).start();
        	}
        	catch (Throwable t)
        	{
        		PrintLog.error("ThreadedHandler.CommandReceived Failed starting a new command processing thread", t);
				commandServiceFailed(cmd,t);
				cmd.SetReturnCode(4294901763L);
        	}

        	// Clears associations on the dispatching thread only; cloneLGSOS, the listener wrapped
        	// here, clears its own at its end on the worker thread.
        	ProgressDescriptor.removeThreadAssociations();
        	return true;
        }
    }
	
    /**
     * Starts discovery passes on both the native and the Tier0 managed object factories after a
     * cloning reply. The retry count and the period in seconds come from ScProperties, defaulting
     * to 8 and 30, and each retry sleeps first. With the defaults, the passes start 30 seconds
     * apart and the last begins about 240 seconds after the reply. A failed sleep or pass is
     * logged and the next retry still runs.
     */
    public static final IAction DiscoveryAction = new IAction() {
    				
			public void doIt() {
				int DISCOVERY_NRETRIES = ScProperties.getPropertyAsInt("ZvmCenterSC.DiscoveryRetriesNumber", "8");
				int DISCOVERY_PERIOD = ScProperties.getPropertyAsInt("ZvmCenterSC.DiscovertyPeriod", "30");
				PrintLog.debug("SCRemoteObjectService doIt DISCOVERY_NRETRIES = "+DISCOVERY_NRETRIES+
						       " DISCOVERY_PERIOD="+DISCOVERY_PERIOD);
				for(int i=0; i<DISCOVERY_NRETRIES; i++)
				{
					try
					{
						Thread.sleep(DISCOVERY_PERIOD * 1000);
						TWGNativeManagedObjectFactory.GetFactory().StartDiscoveryPass();
						Tier0ManagedObjectFactory.getFactory().StartDiscoveryPass();
					}
					catch (Throwable t)
					{
						PrintLog.error("Discovery request failed: ", t);
					}
				}					
			}
		};
}
