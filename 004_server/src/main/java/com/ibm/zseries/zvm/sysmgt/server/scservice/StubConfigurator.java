package com.ibm.zseries.zvm.sysmgt.server.scservice;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterfaceDef;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ProgressDescriptor;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SrvcpxExtensionFileReader;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.VmrmDataRec;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.tivoli.twg.libs.TWGEnvironment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * Wraps the Configurator calls used for logical server provisioning. For each functional area
 * (MINIDISK, NETWORK, CLONING, SCRIPT, VMRM and the LAN and OSA name queries),
 * SrvcpxExtensionFileReader decides whether the real Configurator runs. When bypassed, the stub
 * waits the configured seconds and reports progress. It then appends a record of the request to a
 * file in the temp data directory and either returns configured data or throws a configured
 * exception.
 */
public class StubConfigurator {

	/**
	 * Resolved once, when the class is loaded; every record file lives directly in this directory.
	 */
	private final static String FILE_PATH_PREFIX = TWGEnvironment.getTempDataDirectory() + File.separator;
	
	private final static String MINIDISK_FILE_PATH = FILE_PATH_PREFIX + "minidisk.config";
	private final static String NETWORK_FILE_PATH = FILE_PATH_PREFIX + "network.config";
	private final static String CLONING_FILE_PATH = FILE_PATH_PREFIX+ "cloning.config";
	public final static  String SCRIPTS_FILE_PATH = FILE_PATH_PREFIX+ "script.config";
	
	static Random generator = new Random();
	
	/**
	 * Creates the record files up front so the bypass paths can read them with readWholeFile
	 * before the first append. createNewFile leaves an existing file untouched, so records from
	 * earlier runs are kept. All five calls share one try, so an exception on one file skips
	 * creation of every file after it.
	 */
	static 
	{
		File minidiskFile = new File(MINIDISK_FILE_PATH);
		File scriptsFile = new File(SCRIPTS_FILE_PATH);
		File networkFile = new File(NETWORK_FILE_PATH);
		File cloningFile = new File(CLONING_FILE_PATH);
		File vmrmFile = new File(VMRMConfig.VMRM_FILE_PATH);
		try {
			minidiskFile.createNewFile();
			scriptsFile.createNewFile();
			networkFile.createNewFile();
			cloningFile.createNewFile();
			vmrmFile.createNewFile();
		} catch (IOException e) {
			PrintLog.error(e);
		} catch (SecurityException e) {
			PrintLog.error(e);
		}
	}

	/**
	 * FileWriter is opened without append, so the file is replaced on every call. Callers
	 * therefore read the old content first and pass it back with the new record added. If write
	 * throws, the exception propagates and the writer is not closed.
	 */
	static void unitTestUpdateConfig(StringBuffer upd_buf,String fileName) throws Exception{
		BufferedWriter bw = new BufferedWriter (new FileWriter (fileName));
		bw.write(upd_buf.toString());
		bw.close();
	}

	/**
	 * Update the goals of VMRM on the host specified by the zVMMoid.
	 * If a unit test exception is configured, it is thrown instead.
	 * 
	 * @param ccd
	 *            Common Command Data of the current operation
	 * @param zVMMoid
	 *            The MOID of the zVM manager representing host specified.
	 * @param goals
	 *            The array of goals to update.
	 * @param useCache
	 *            passed on to the Configurator
	 */
	public static void updateVMRMGoals(CommonCommandData ccd,long zVMMoid, VmrmDataRec[] goals,boolean useCache) throws MAPException 
	{
		PrintLog.debug("StubConfigurator.updateVMRMGoals invoked on zVMMoid " + zVMMoid + " with following goals: ");
		// A null goals array fails here with NullPointerException, before the configured exception
		// is checked.
		for (int i=0;i<goals.length;i++){
			PrintLog.debug(" goals[" + i +"]=" + goals[i]);
		}
		// check whether the testing exception alternative was requested
		String exception = SrvcpxExtensionFileReader.getExecuteVmrmException();
		// Whitespace-only text counts as "no exception". This check does not depend on any bypass
		// flag, and the goals are always passed to the real Configurator afterwards.
		if (exception!=null && exception.trim().length()>0){
			throw new MAPException(exception);
		}
		Configurator.updateVMRMGoals(ccd,zVMMoid, goals, useCache);		
	}

	/**
	 * Validate a single goal of VMRM data for the given host.
	 * <p>
	 * When the VMRM functionality is bypassed, a configured unit test
	 * validation exception is thrown first.
	 * 
	 * @param ccd
	 *            Common Command Data of the current operation
	 * @param zVMMoid
	 *            The MOID of the host
	 * @param singleGoal
	 *            The data object wrapping all goal relevant user defined
	 *            information
	 * @return the validation result of the Configurator
	 */
	public static String validateVMRMGoal(CommonCommandData ccd,long zVMMoid,VmrmDataRec singleGoal) throws MAPException 
	{
		// unit test validation exception requested
		if (SrvcpxExtensionFileReader.bypassFunctionality("VMRM")){
		    String ex = SrvcpxExtensionFileReader.getValidateVmrmException();
		    // Unlike the other stubs, any non-null configured text throws, even if it is blank.
		    // With the bypass on and no exception configured, the real validation in Configurator
		    // still runs.
		    if (ex!=null) {
		        throw new MAPException(ex);
		    }
		}
		return Configurator.validateVMRMGoal(ccd,zVMMoid,singleGoal);
	}

	/**
	 * Attach the minidisks for use by the logical server, based on the information in
	 * the input argument miniDisks.
	 * 
	 * @throws SCException
	 */
	public static void attachMinidisks(CommonCommandData ccd,long zVMMoid, long LGSMoid, Minidisk[] miniDisks)
			throws MAPException, SCException 
	{
		PrintLog.debug("StubConfigurator.attachMinidisks: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " miniDisks:" + SCUtils.printObjArray(miniDisks));
		
		// check whether the whole functionality 
		// be omitted with success message back
		if (SrvcpxExtensionFileReader.bypassFunctionality("MINIDISK")){

			// sleep for a while (as requested) to support progress bar 
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
	        	String msg ="UnitTest-skipping disk attachment (UT only string) \n  the stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        // The delay is given in seconds and converted to milliseconds, e.g. 5 seconds
		        // gives 5000 ms. Any exception from reading the value, notifying progress or
		        // sleeping is ignored, and the stub continues with its record and result.
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }

		    PrintLog.debug("attachMinidisk bypass");		    
   		    try {
   			    // Read-then-rewrite acts as an append. A failure here is only logged, so the
   			    // attach still reports success unless an exception is configured below.
   			    String c = Configurator.readWholeFile(MINIDISK_FILE_PATH);
				unitTestUpdateConfig(new StringBuffer(c + new String("ATTACH for zVMMoid=" +  zVMMoid + " LGSMoid=" + LGSMoid + " miniDisks=" + SCUtils.printObjArray(miniDisks) + "\n")),MINIDISK_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);				
			}
			
		    
		    // check whether an exception was expected
		    String ex = SrvcpxExtensionFileReader.getExecuteMinidiskException();
		    if (ex!=null && ex.trim().length()>0){
		        // The prefix test is case sensitive. A configured text "MAP disk busy" raises
		        // MAPException; "disk busy" or "map ..." raises SCException.
		        if (ex.startsWith("MAP")){
		            PrintLog.debug("StubConfigurator.attachMinidisks throws MAPException for " + LGSMoid + " -> " + ex);
			        throw new MAPException(ex);
		        }
		        else {
		            PrintLog.debug("StubConfigurator.attachMinidisks throws SCException for " + LGSMoid + " -> " + ex);
		            // The configured text is carried as the message of the wrapped
		            // RuntimeException, so handlers find it on the cause.
		            throw new SCException(new RuntimeException(ex));
		        }
		    }
		}
		else {
			Configurator.attachMinidisks(ccd, zVMMoid, LGSMoid, miniDisks);
		}
		
	}

	/**
	 * Detach the minidisks from the logical server, as from miniDisks input description.
	 * 
	 * @throws SCException
	 */
	public static void detachMinidisks(CommonCommandData ccd,long zVMMoid, long LGSMoid, Minidisk[] miniDisks)
			throws MAPException, SCException 
	{
		PrintLog.debug("StubConfigurator.detachMinidisks: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " miniDisks:" + SCUtils.printObjArray(miniDisks));
        // check whether the whole functionality 
		// be omitted with success message back
		if (SrvcpxExtensionFileReader.bypassFunctionality("MINIDISK")){
			// sleep for a while (as requested) to support progress bar 
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
	        	String msg ="UnitTest-skipping minidisk detachment (UT only string) \n  the stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }

			PrintLog.debug("detachMinidisk bypass");		    
   		    try {
			    String c = Configurator.readWholeFile(MINIDISK_FILE_PATH);
				unitTestUpdateConfig(new StringBuffer(c + new String("DETACH for zVMMoid=" +  zVMMoid + " LGSMoid=" + LGSMoid + " miniDisks=" + SCUtils.printObjArray(miniDisks) + "\n")),MINIDISK_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);				
			}
			
		    // check whether an exception was expected
		    String ex = SrvcpxExtensionFileReader.getExecuteMinidiskException();
		    if (ex!=null && ex.trim().length()>0){
		        if (ex.startsWith("MAP")){
		            PrintLog.debug("StubConfigurator.detachMinidisks throws MAPException for " + LGSMoid + " -> " + ex);
		            throw new MAPException(ex);
		        }
		        else {
		            PrintLog.debug("StubConfigurator.detachMinidisks throws SCException for " + LGSMoid + " -> " + ex);
		            throw new SCException(new RuntimeException(ex));
		        }
		    }
		}
		else {		
			Configurator.detachMinidisks(ccd, zVMMoid, LGSMoid, miniDisks);
		}
	}

	/**
	 * Validate the minidisks planned to be attached to the logical server, as from given
	 * miniDisks set. In unit test mode the configured validation result is returned.
	 * 
	 * @throws SCException
	 */
	public static String validateMinidisks(long zVMMoid, long LGSMoid,Minidisk[] miniDisks) throws SCException 
	{
		PrintLog.debug("StubConfigurator.validateMinidisks: Input: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " miniDisks:");
		PrintLog.debug(SCUtils.printObjArray(miniDisks));
        // check whether the whole functionality 
		// be omitted with success message back
		if (SrvcpxExtensionFileReader.bypassFunctionality("MINIDISK")){
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
	        	String msg ="UnitTest-skipping minidisk validation of lgs " + LGSMoid + " (UT only string) \n " + " the stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }

		    PrintLog.debug("validateMinidisks bypass");		    
   		    try {
			    String c = Configurator.readWholeFile(MINIDISK_FILE_PATH);
				unitTestUpdateConfig(new StringBuffer(c + new String("VALIDATE for zVMMoid=" +  zVMMoid + " LGSMoid=" + LGSMoid + " miniDisks=" + SCUtils.printObjArray(miniDisks) + "\n")),MINIDISK_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);				
			}
			
		    // check whether an exception was expected
		    String ex = SrvcpxExtensionFileReader.getValidateMinidiskException();
		    if (ex!=null && ex.trim().length()>0){
		        throw new SCException(new RuntimeException(ex));
		    }
		    
			// Returned after the exception check, so a configured exception takes precedence over
			// the configured result.
			return SrvcpxExtensionFileReader.getValidateMinidisk();
		}
		return Configurator.validateMinidisks(zVMMoid, LGSMoid, miniDisks);
	}

	/**
	 * Query the available LAN names on the host. 
	 * @param ccd Common Command Data of the current operation
	 * @param zVMMoid The ID of the zVM host to perform query on.
	 * @return G type LANs array.
	 */
	public static GLan[] queryLANs(CommonCommandData ccd,long zVMMoid) throws MAPException 
	{
		PrintLog.debug("StubConfigurator.queryLANs entry");
		boolean glansBypass = SrvcpxExtensionFileReader.bypassFunctionality("g_lans_names");
		PrintLog.debug(" queryLANs invoked with glansBypass= " + glansBypass + "\n");
		if (glansBypass){
			try {
				// Any failure of the reader surfaces as MAPException carrying only the original
				// message; the stack is logged first.
				return SrvcpxExtensionFileReader.getGLans();
		    }catch (Exception e) {
                PrintLog.error(e);
            	throw new MAPException(e.getMessage());
            }
		}
		return Configurator.queryLANs(ccd, zVMMoid);
	}

	/**
	 * Query the available OSA Card names on the host. 
	 * @param ccd Common Command Data of the current operation
	 * @param zVMMoid The ID of the zVM host to perform query on.
	 * @return the OSA cards of the host
	 */
	public static OSACard[] queryOSAs(CommonCommandData ccd,long zVMMoid)
			throws MAPException 
	{
		PrintLog.debug("StubConfigurator.queryOSAs entry");
		boolean osaBypass = SrvcpxExtensionFileReader.bypassFunctionality("osacards_names");
		PrintLog.debug(" getNetworks invoked with osaBypass= " + osaBypass + "\n");
		if (osaBypass){
			try {
				// Reader failures become MAPException with only the message, and are not logged
				// here.
				return SrvcpxExtensionFileReader.getOsaCards();
		    }catch (Exception e) {
            	throw new MAPException(e.getMessage());
            }
		}
		return Configurator.queryOSAs(ccd, zVMMoid);
	}

	/**
	 * Configure network parameters for the given logical server.
	 * @param ccd Common Command Data of the current operation
	 * @param zVMMoid The ID of the zVM host
	 * @param LGSMoid The ID of the logical server
	 * @param netInterfaceDefs The prior configured parameters
	 *        for all interfaces to be configured.
	 * @param gwPrefix The gateway
	 * @throws MAPException
	 * @throws SCException
	 */
	public static void configNetwork(CommonCommandData ccd,long zVMMoid, long LGSMoid,NetworkInterfaceDef[] netInterfaceDefs, String gwPrefix) throws MAPException, SCException 
	{
		PrintLog.debug("StubConfigurator.configNetwork: Input: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " gateway " + gwPrefix + " netInterfaceDefs:");
		PrintLog.debug(SCUtils.printObjArray(netInterfaceDefs," @ "));
		// check whether the whole functionality is bypassed
		if (SrvcpxExtensionFileReader.bypassFunctionality("NETWORK")){
			// sleep for a while (as requested) to support progress bar 
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
	        	String msg ="UnitTest-skipping network configuration of lgs " + LGSMoid + " (UT only string) \n " + " the stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }

		    PrintLog.debug("configNetwork bypass");		    
   		    try {
			    String c = Configurator.readWholeFile(NETWORK_FILE_PATH);
				unitTestUpdateConfig(new StringBuffer(c + new String("CONFIG NETWORK for zVMMoid=" +  zVMMoid + " LGSMoid=" + LGSMoid + " network ifs=" + SCUtils.printObjArray(netInterfaceDefs) + " gateway=" + gwPrefix  + "\n")),NETWORK_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);				
			}
			
		    // check whether an exception was expected
		    String ex = SrvcpxExtensionFileReader.getExecuteNetworkException();
		    if (ex!=null && ex.trim().length()>0){
		        if (ex.startsWith("MAP")){
		            PrintLog.debug("StubConfigurator.configNetwork throws MAPException for " + LGSMoid + " -> " + ex);
		            throw new MAPException(ex);
		        }
		        else {
		            PrintLog.debug("StubConfigurator.configNetwork throws SCException for " + LGSMoid + " -> " + ex);
		            throw new SCException(new RuntimeException(ex));
		        }
		    }
		}
		else {
			Configurator.configNetwork(ccd, zVMMoid, LGSMoid, netInterfaceDefs, gwPrefix);
		}
	}

	/**
	 * Validate the provided network parameters. In unit test mode the configured
	 * validation result is returned.
	 * 
	 * @param zVMMoid The ID of the zVM host
	 * @param LGSMoid The ID of the logical server
	 * @param netInterfaceDefs The network devices' info exchange data objects
	 *        to be used for all the pre defined network devices.
	 * @param gateway The gateway
	 * @param skipLinuxNetwork whether the Linux interfaces are skipped
	 * @return the validation result
	 * @throws SCException
	 */
	public static String validateNetwork(long zVMMoid, long LGSMoid,NetworkInterfaceDef[] netInterfaceDefs,  String gateway, boolean skipLinuxNetwork) throws SCException 
	{
		PrintLog.debug("StubConfigurator.configNetwork: Input: zVMMoid " + zVMMoid + " LGSMoid " + LGSMoid + " gateway " + gateway + " netInterfaceDefs:");
		PrintLog.debug(SCUtils.printObjArray(netInterfaceDefs, " @ "));
		if (SrvcpxExtensionFileReader.bypassFunctionality("NETWORK")){
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
	        	String msg ="UnitTest-skipping network validation for lgs " + LGSMoid + " (UT only string) \n " + " the stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }

		    PrintLog.debug("validateNetwork bypass");		    
   		    try {
			    String c = Configurator.readWholeFile(NETWORK_FILE_PATH);
				// The skipLinuxNetwork flag appears only in this record; the configured validation
				// result does not depend on it.
				unitTestUpdateConfig(new StringBuffer(c + new String("VALIDATE NETWORK for zVMMoid=" +  zVMMoid + " LGSMoid=" + LGSMoid + " network ifs=" + SCUtils.printObjArray(netInterfaceDefs) + " gateway=" + gateway  + " skipLinuxInterfaces=" + skipLinuxNetwork + "\n")),NETWORK_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);				
			}
			
		    // check whether an exception was expected
		    String ex = SrvcpxExtensionFileReader.getValidateNetworkException();
		    if (ex!=null && ex.trim().length()>0){
		        throw new SCException(new RuntimeException(ex));
		    }
		    
			return SrvcpxExtensionFileReader.getValidateNetwork();
		}
		return Configurator.validateNetwork(zVMMoid, LGSMoid, netInterfaceDefs, gateway, skipLinuxNetwork);
	}

	/**
	 * Clone the new image out of selected container template.
	 * <p>
	 * Upon success, the method returns the name of the cloned machine.
	 * 
	 * @param ccd Common Command Data of the current operation
	 * @param zVMMoid the ID of the host
	 * @param containerTemplate the container template to clone from
	 * @param installImage the image to install
	 * @param diskPoolId the selected disk
	 * @param netInterfaceDefs the network interfaces of the clone
	 * @param gatewayPref the gateway
	 */
	public static String cloneImage(CommonCommandData ccd,long zVMMoid, ObjectReference containerTemplate,ObjectReference installImage, String diskPoolId,NetworkInterfaceDef[] netInterfaceDefs, String gatewayPref)throws MAPException, SCException 
	{
		PrintLog.debug("StubConfigurator.cloneImage: Input: zVMMoid " + zVMMoid + " containerTemplate " + containerTemplate + " installImage " + installImage + " gateway " + gatewayPref + " netInterfaceDefs:");
		PrintLog.debug(SCUtils.printObjArray(netInterfaceDefs," @ "));                                    
		// check whether the whole functionality is bypassed
		if (SrvcpxExtensionFileReader.bypassFunctionality("CLONING")){
		    // This text is returned if reading the sleep time or the next cloned name fails,
		    // because both reads share one try block.
		    String name = "NOT READ FROM UT CONFIG FILE"; 
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
		        // The name is fetched before the sleep, so the progress message and the record
		        // already show it.
		        name = SrvcpxExtensionFileReader.getNextClonedName();
	        	String msg ="UnitTest-Bypassed cloned operation \nthe cloned name will be " + name + "\n containerTemplate= " + containerTemplate + "\n installImage= " + installImage + "\n selectedDisk= " +diskPoolId + "\nthe stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }
   		    try {
			    String c = Configurator.readWholeFile(CLONING_FILE_PATH);
				unitTestUpdateConfig(new StringBuffer(c + new String("CLONING INITIATED for zVMMoid=" +  zVMMoid +" containerTemplate=" + containerTemplate + " installImage = " + installImage + " selectedDisk = " + diskPoolId + " network ifs=" + SCUtils.printObjArray(netInterfaceDefs) + " gateway=" + gatewayPref  + " Cloned machine= " + name +"\n")),CLONING_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);				
			}
		    // The cloning bypass never throws a configured exception; it always returns a name.
		    return name;
		}
		return Configurator.cloneImage(ccd, zVMMoid, containerTemplate, installImage, diskPoolId, netInterfaceDefs, gatewayPref);
	}

	/**
	 * Remove the container of the given user.
	 * 
	 * @param ccd Common Command Data of the current operation
	 * @param zVMMoid the ID of the host
	 * @param userid the user ID of the container to erase
	 * @throws SCException - if anything goes wrong. 
	 */
	public static void deleteContainer(CommonCommandData ccd,long zVMMoid, String userid) throws SCException
    {
        PrintLog.debug("StubConfigurator.deleteContainer: Input: zVMMoid " + zVMMoid + " userid=" + userid );
        // check whether the whole functionality is bypassed
		if (SrvcpxExtensionFileReader.bypassFunctionality("CLONING")){
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
	        	String msg ="UnitTest-Bypassed delete Container operation \n userid = " + userid  + " zVMMoid = " + zVMMoid  + "\nthe stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }

		    try {
			    String c = Configurator.readWholeFile(CLONING_FILE_PATH);
				// The leading newline puts a blank line before each delete record in the cloning
				// file.
				unitTestUpdateConfig(new StringBuffer(c + new String("\nDELETE CONTAINER "+" zVMMoid=" +  zVMMoid  + " userid= " + userid + "\n")),CLONING_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);				
			}
        }
        else {
            Configurator.deleteContainer(ccd, zVMMoid, userid);
        }
	}

    //----- Script Execution Method implementation ----
    /**
     * Execute specified script on the given logical server. In unit test mode
     * the result is assembled from the unit test configuration.
     * 
     * @param ccd Common Command Data of the current operation
     * @param LGSMoid  ID of system (logical server) to invoke exec on
     * @param onAgent whether the script runs on the agent
     * @param script the script to execute
     * @param params the script parameters
     * @throws SCException upon any error
     */
    public static ScriptRes executeScript(CommonCommandData ccd, long LGSMoid, boolean onAgent, String script, String params[])throws SCException 
    {	
        PrintLog.debug("StubConfigurator.executeScript " + " LGSMoid " + LGSMoid + " onAgent= " + onAgent + " Script= " + script + " params= " + params);
        // check whether the whole functionality is bypassed
		if (SrvcpxExtensionFileReader.bypassFunctionality("SCRIPT")){
		    // sleep for a while (as requested) to support progress bar 
		    try {
		        int seconds = SrvcpxExtensionFileReader.getSleeepSeconds();
	        	String msg ="UnitTest-skipping script execution on guest " + LGSMoid + " (UT only string) \n " + " the stub operation will last " + seconds + " seconds...";
				PrintLog.debug(msg);
		        ProgressDescriptor.notifyProgress(msg);
		        Thread.sleep(1000 * seconds);
		    }
		    catch (Exception e) {
		        // ignore, unit test only stuff
		    }		    
   		    // Unlike the other stubs, a failure to read or write the record file here is rethrown
   		    // as SCException. A missing script record file therefore fails the whole call.
   		    try {
			    String c = Configurator.readWholeFile(SCRIPTS_FILE_PATH);
				unitTestUpdateConfig(new StringBuffer(c + new String("INVOKE SCRIPT for LGSMoid=" +  LGSMoid  + " onAgent= " + onAgent + " script= " + script + "\n")),SCRIPTS_FILE_PATH);
			} catch (Exception e) {
				PrintLog.error(e);
				throw new SCException(e);
			}
			// obtain unit test properties and assemble stub response
		    String stderr = SrvcpxExtensionFileReader.getScriptStderr();
	        // Stderr and stdout are trimmed; a null value stays null in the ScriptRes.
	        if (stderr!=null) stderr = stderr.trim();
		    String stdout = SrvcpxExtensionFileReader.getScriptStdout();
	        if (stdout!=null) stdout = stdout.trim();
		    String results = SrvcpxExtensionFileReader.getScriptResults();
	        // The random suffix ranges over 0 to 999, so each call usually returns a different
	        // result string. For example, "done" becomes "done417". Two calls can still get the
	        // same suffix.
	        if (results!=null) results= results.trim() + generator.nextInt(1000); // generate unique result string for each call
		    int rc = SrvcpxExtensionFileReader.getScriptRC();

		    // check whether an exception was expected
		    String ex = SrvcpxExtensionFileReader.getExecuteScriptException();
		    if (ex!=null && ex.trim().length()>0){
		        throw new SCException(new RuntimeException(ex));
		    }
		    
			// Return code, output, error text and result string all come from the unit test
			// configuration, not from the script.
			return new ScriptRes(rc, stdout, stderr, results);
		}	
		PrintLog.debug(" Invoking Configurator.executeScript("+ LGSMoid + " ," + onAgent + " ," + script + " ," + SCUtils.printObjArray(params) + ")");
		return Configurator.executeScript(ccd, LGSMoid, onAgent, script, params);
	}
	
	// manual test of updateVMRMGoals
    public static void main(String args[]){
    	Vector usersG = new Vector();
        usersG.addElement("LNX001");
        usersG.addElement("LNX002");
        usersG.addElement("LNX003");
        Vector users1 = new Vector();
        users1.addElement("LNX004");
        users1.addElement("LNX005");
        users1.addElement("LNX006");

        VmrmDataRec goal1=new VmrmDataRec("SCTestName",0,usersG,"17","27","5");
        VmrmDataRec goal2=new VmrmDataRec("SCTestName",1,users1,"12","32","");
        VmrmDataRec[] goals = {goal1,goal2};
        // The command context is null and the host moid is 1. Any failure, including a configured
        // VMRM exception, is printed to standard error.
        CommonCommandData ccd = null;
        try{
        	updateVMRMGoals(ccd,1L,goals,false);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
}
