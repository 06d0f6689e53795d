/*
 * Builds the Command objects that ask the virtual server deployment service to list, read, save,
 * delete or otherwise act on z/VM systems, virtual servers, guest operating systems, templates,
 * property profiles and disk pools. Every factory method follows one recipe. It creates a new
 * Command with one of the integer codes declared below and sets the same destination address
 * string. It adds input parameters that always begin with the default Locale, the version string
 * and the boxed moID, followed by the method's own arguments. Last, it applies a timeout that
 * getTimeout reads from a per-command property key. The only state the methods share is the static
 * VSDProperties instance, and a serialization failure while adding parameters makes a method
 * return null instead of a command.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ContainerTemplateInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.GuestOSInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.InstallImageInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkPortSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.NetworkSettingData;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ObjectReference;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMDiskPoolInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMInformation;
import com.ibm.zseries.zvm.sysmgt.common.vsdservice.dataxchange.ZVMPropertiesProfileInformation;
import com.tivoli.twg.libs.Command;

import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * All members are static and hold no per-call state; each factory call builds and returns a fresh
 * Command, so callers own the result and changing one command does not affect commands built by
 * other calls.
 */
public class VSDCommands {
    /**
     * Fallback passed to SetTimeOut when a property is missing, null or unparsable; 6 * 60 * 1000
     * evaluates to 360000.
     */
    private final static int DEFAULT_TIMEOUT = 6 * 60 * 1000;

    /**
     * Looked up once when the class initializes; getTimeout checks it for null, and in that case
     * every command gets DEFAULT_TIMEOUT.
     */
    private static VSDProperties vsdProperties = VSDProperties.getInstance();

    /**
     * Command codes for operations started from a z/VM system. Across all groups the second
     * hexadecimal digit from the right groups codes by object kind (1 system, 2 virtual server, 3
     * guest OS, 4 virtual server template, 5 operating system template, 6 property profile, 7 disk
     * pool), and where a group has them, a last digit of 2, 3 or 4 marks get info, save or delete.
     */
    public static final int VSD_CMD_ZVM_SYSTEM_GET_LIST = 0x1011;
    public static final int VSD_CMD_ZVM_SYSTEM_GET_INFO  = 0x1012;
    public static final int VSD_CMD_ZVM_SYSTEM_SAVE = 0x1013;
    
    /**
     * List and create codes continue from 0x1014 up to 0x101A with no gaps, so a new system-level
     * code would take the next free value rather than reuse one of these.
     */
    public static final int VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER = 0x1014;
    public static final int VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATE = 0x1015;
    public static final int VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE = 0x1016;
    public static final int VSD_CMD_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER = 0x1017;
    public static final int VSD_CMD_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE = 0x1018;
    public static final int VSD_CMD_ZVM_SYSTEM_GET_FIRST_ZVM_PROPERTY_PROFILE = 0x1019;
    public static final int VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS = 0x101A;
    
    /**
     * Virtual server codes; 0x102D belongs to the overload of getZvmVirtualServer_DeactivateCmd
     * that takes an extra int, while the three-argument overload uses 0x1027.
     */
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_GET_INFO = 0x1022;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_SAVE = 0x1023;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_DELETE = 0x1024;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_GET_STATUS = 0x1025;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_ACTIVATE = 0x1026;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE = 0x1027;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS = 0x1028;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS = 0x1029;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS = 0x102A;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS = 0x102B;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS = 0x102C;
    public static final int VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT = 0x102D;
    
    /**
     * Guest OS codes; the builders that use them read timeout keys under the
     * ZvmCenterVSD.OperatingSystem prefix, not a GuestOS prefix, so property files must use that
     * spelling.
     */
    public static final int VSD_CMD_ZVM_GUEST_OS_GET_INFO = 0x1032;
    public static final int VSD_CMD_ZVM_GUEST_OS_SAVE = 0x1033;
    public static final int VSD_CMD_ZVM_GUEST_OS_DELETE = 0x1034;
    public static final int VSD_CMD_ZVM_GUEST_OS_GET_STATUS = 0x1035;
    public static final int VSD_CMD_ZVM_GUEST_OS_REREGISTER = 0x1036;
    public static final int VSD_CMD_ZVM_GUEST_OS_GET_LIST_OF_DISKS = 0x1037;
    public static final int VSD_CMD_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE = 0x1038;
    public static final int VSD_CMD_ZVM_GUEST_OS_DEREGISTER = 0x1039;

    /**
     * Virtual server template codes; listing templates is done through the system-level code
     * 0x1015 rather than a code in this group.
     */
    public static final int VSD_CMD_VIRTUAL_SERVER_TEMPLATE_GET_INFO = 0x1042;
    public static final int VSD_CMD_VIRTUAL_SERVER_TEMPLATE_SAVE = 0x1043;
    public static final int VSD_CMD_VIRTUAL_SERVER_TEMPLATE_DELETE = 0x1044;

    /**
     * Operating system template codes; listing the templates themselves goes through the
     * system-level code 0x1016, while 0x1055 here lists the network ports of one template.
     */
    public static final int VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_INFO = 0x1052;
    public static final int VSD_CMD_OPERATING_SYSTEM_TEMPLATE_SAVE = 0x1053;
    public static final int VSD_CMD_OPERATING_SYSTEM_TEMPLATE_DELETE = 0x1054;
    public static final int VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS = 0x1055;
    
    /**
     * Property profile codes; 0x1064 breaks the 2/3/4 pattern of the other groups, since its last
     * digit 4 is used to set the user ID and password, not to delete. Fetching a profile goes
     * through the system-level code 0x1019.
     */
    public static final int VSD_CMD_PROPERTY_PROFILE_SAVE = 0x1063;
    public static final int VSD_CMD_PROPERTY_PROFILE_SET_USERID_PW = 0x1064;
    
    /**
     * Disk pool codes; the pools of a system are listed through the system-level code 0x101A.
     */
    public static final int VSD_CMD_DISK_POOL_GET_INFO = 0x1072;
    public static final int VSD_CMD_DISK_POOL_SAVE = 0x1073;
    
    /**
     * Resolves the timeout for one command from its property key and falls back to DEFAULT_TIMEOUT
     * on every failure path. For example, a value of "120000" yields 120000, while "2min" makes
     * the Integer constructor throw NumberFormatException, which the catch turns into 360000. The
     * parsed value is not range-checked, so zero or a negative number reaches SetTimeOut as it is.
     */
    private static int getTimeout(String propertyKey) {
        int timeout = DEFAULT_TIMEOUT;
        try {
            if (vsdProperties != null) {
                // The fallback is given as the string form of DEFAULT_TIMEOUT, so when getProperty
                // returns that default the parse below sees "360000" and goes through the same
                // path as a configured value.
                String propValue = vsdProperties.getProperty(propertyKey, Integer
                        .toString(DEFAULT_TIMEOUT));
                // Guards against a null property value; without it the Integer constructor would
                // throw NumberFormatException and the catch would still produce the default, so
                // the result is the same either way.
                if (propValue != null) {
                    timeout = new Integer(propValue).intValue();
                }
            }
        } catch (Exception e) {
            // The catch covers any Exception, not only parse errors, so a failure inside
            // getProperty also ends in the default instead of propagating out of the builder.
            timeout = DEFAULT_TIMEOUT;
        }
        return timeout;
    }
    
    
    /**
     * Creates the command to get the list of z/VM Systems
     * @param version
     * @param moID
     * @return
     */
    public static synchronized Command getZvmSystem_GetListCmd(String version, long moID) {
        // Apart from this code and the timeout key, the command is identical to those from
        // getZvmSystem_GetInfoCmd, getZvmSystem_GetListOfZvmVirtualServerCmd and the other
        // system-level builders that take only version and moID, so the code is what tells them
        // apart.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_GET_LIST);
        
        // Every builder in this class uses this same destination string; editing it in one method
        // sends that command to a different address than all the others.
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        // All parameter additions share one try because each can throw the checked
        // NotSerializableException; on failure the method returns before SetTimeOut, so callers
        // must test for null before sending.
        try {
            // The JVM default locale always goes first, ahead of version and moID; the order of
            // these calls fixes the position of each parameter in the command, and reordering them
            // changes what sits at each position.
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            // The primitive moID is boxed into a Long so that it is added as an object parameter
            // like the rest.
            cmd.AddObjectAsInputParm(new Long(moID));
        } catch (NotSerializableException e) {
            // Returning null drops the partly filled command; nothing is logged here, unlike the
            // register, reregister and create-guest-OS builders, which print the stack trace
            // first.
            return null;
        }
        // getTimeout runs on every build, so the key is looked up per command rather than cached
        // in this class; an unset key gives 360000.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.GetListCommandTimeout"));
        
        // The command is fully built at this point; sending it and handling the reply are left to
        // the caller.
        return cmd;
    }
    
    
    /**
     * Creates the command to get the info of a z/VM System
     * @param version
     * @param moID
     * @return
     */
    public static synchronized Command getZvmSystem_GetInfoCmd(String version, long moID) {
        // Same three parameters as getZvmSystem_GetListCmd, in the same order; only the code
        // 0x1012 and the timeout key differ.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_GET_INFO);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
        } catch (NotSerializableException e) {
            return null;
        }
        // Each system-level builder reads its own key under ZvmCenterVSD.ZvmSystem, so get-info
        // calls can be given a different limit from list or save calls.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.GetInfoCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to save a z/VM System
     * @param version
     * @param moID
     * @param zVMSystemInfo
     * @return
     */
    public static synchronized Command getZvmSystem_SaveCmd(String version, long moID, ZVMInformation zVMSystemInfo) {
        // The save variant is the first builder here that adds a data object beyond the common
        // three parameters.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_SAVE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            // zVMSystemInfo takes the fourth position; nothing in this method checks it for null
            // before adding it.
            cmd.AddObjectAsInputParm(zVMSystemInfo);
        } catch (NotSerializableException e) {
            // A NotSerializableException from any of the four additions, including the one for
            // zVMSystemInfo, ends the build with null.
            return null;
        }
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.SaveCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to get the list of Virtual Server associated to the z/VM System
     * @param version
     * @param moID
     * @return
     */
    public static synchronized Command getZvmSystem_GetListOfZvmVirtualServerCmd(String version, long moID) {
        // Takes no object reference: the system is addressed by version and moID alone, unlike the
        // per-server builders further down, which add an ObjectReference as a fourth parameter.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
        } catch (NotSerializableException e) {
            return null;
        }
        // Key ZvmCenterVSD.ZvmSystem.GetListOfZvmVirtualServerCommandTimeout; if it is missing or
        // not an integer, 360000 is used.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.GetListOfZvmVirtualServerCommandTimeout"));
        
        return cmd;
    }

    /**
     * Creates the command to get the list of Virtual Server Templates associated to the z/VM System
     * @param version
     * @param moID
     * @return
     */
    public static synchronized Command getZvmSystem_GetListOfVirtualServerTemplateCmd(String version, long moID) {
        // Structurally the same as the other system-level list builders; only code 0x1015
        // distinguishes a template listing.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
        } catch (NotSerializableException e) {
            return null;
        }
        // The key name follows the method name in full, GetListOfVirtualServerTemplate, unlike the
        // operating system template listing below, whose key abbreviates its name.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.GetListOfVirtualServerTemplateCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to get the list of OS Templates associated to the z/VM System
     * @param version
     * @param moID
     * @return
     */
    public static synchronized Command getZvmSystem_GetListOfOperatingSystemTemplateCmd(String version, long moID) {
        // Code 0x1016 with the common three parameters; no filter or reference is passed.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
        } catch (NotSerializableException e) {
            return null;
        }
        // The key abbreviates OSTemplate even though the code constant spells
        // OPERATING_SYSTEM_TEMPLATE; property files must use the key string exactly as written
        // here.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.GetListOfOSTemplateCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to create a z/VM Virtual Server from a Virtual Server Template
     * @param version
     * @param moID
     * @param virtualServerTemplateIN
     * @param containerName
     * @param containerDisplayName
     * @param containerDescription
     * @param containerPassword
     * @return
     */
    public static synchronized Command getZvmSystem_CreateZvmVirtualServerCmd(String version, long moID, ObjectReference virtualServerTemplateIN, String containerName, String containerDisplayName, String containerDescription, byte [] containerPassword) {
        // Builds the largest system-level command: after the common three come the template
        // reference and four container values, eight parameters in total.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            // The template reference sits fourth, directly after moID, and the container fields
            // follow in the order name, display name, description, password.
            cmd.AddObjectAsInputParm(virtualServerTemplateIN);
            cmd.AddObjectAsInputParm(containerName);
            cmd.AddObjectAsInputParm(containerDisplayName);
            cmd.AddObjectAsInputParm(containerDescription);
            // The password byte array is added as one object at the last position; the array
            // reference is handed to the command unchanged by this method.
            cmd.AddObjectAsInputParm(containerPassword);
        } catch (NotSerializableException e) {
            return null;
        }
        // The creation command gets its own key, CreateZvmVirtualServerCommandTimeout, separate
        // from the list and info keys, so it can be given a longer limit without affecting
        // queries.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.CreateZvmVirtualServerCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to create a Virtual Server Template from a Virtual Server
     * @param version
     * @param moID
     * @param virtualServerTemplateInfo
     * @return
     */
    public static synchronized Command getZvmSystem_CreateVirtualServerTemplateCmd(String version, long moID, ContainerTemplateInformation virtualServerTemplateInfo) {
        // Takes the same ContainerTemplateInformation type as getVirtualServerTemplate_SaveCmd,
        // but sends code 0x1018, so the code alone determines whether the data is treated as a
        // create request or a save.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerTemplateInfo);
        } catch (NotSerializableException e) {
            return null;
        }
        // A missing or unparsable key gives DEFAULT_TIMEOUT, like every other builder.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.CreateVirtualServerTemplateCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to return the first available Property Profile for the z/VM system
     * @param version
     * @param moID
     * @return
     */
    public static synchronized Command getZvmSystem_GetFirstZvmPropertyProfileCmd(String version, long moID) {
        // No profile reference is passed; the command relies only on version and moID, and the
        // code 0x1019 is the only builder in this class that fetches a property profile.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_GET_FIRST_ZVM_PROPERTY_PROFILE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
        } catch (NotSerializableException e) {
            return null;
        }
        // Timeout key for the profile lookup, resolved by getTimeout with the 360000 fallback.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.GetFirstZvmPropertyProfileCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the list of DiskPools associated to the z/VM System
     * @param version
     * @param moID
     * @return
     */
    public static synchronized Command getZvmSystem_GetListOfZvmDiskPoolsCmd(String version, long moID) {
        // Same three-parameter shape as the other system-level lists, with code 0x101A.
        Command cmd = new Command(VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
        } catch (NotSerializableException e) {
            return null;
        }
        // This is the last builder that reads a ZvmCenterVSD.ZvmSystem key; the following builders
        // use ZvmVirtualServer, OperatingSystem and other prefixes.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmSystem.GetListOfZvmDiskPoolsCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to get the info of a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_GetInfoCmd(String version, long moID, ObjectReference virtualServerIN) {
        // From here on, most builders add an ObjectReference at the fourth position, after the
        // common three, to name the object the command acts on.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_GET_INFO);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            // virtualServerIN is added without a null check; a failure to serialize it produces
            // null like any other parameter.
            cmd.AddObjectAsInputParm(virtualServerIN);
        } catch (NotSerializableException e) {
            return null;
        }
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.GetInfoCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to get the status of a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_GetStatusCmd(String version, long moID, ObjectReference virtualServerIN) {
        // Identical in shape to getZvmVirtualServer_GetInfoCmd; only code 0x1025 and the key
        // GetStatusCommandTimeout differ.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_GET_STATUS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
        } catch (NotSerializableException e) {
            return null;
        }
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.GetStatusCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to save a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerINfo
     * @return
     */
    public static synchronized Command getZvmVirtualServer_SaveCmd(String version, long moID, ContainerInformation virtualServerINfo) {
        // The save command carries a ContainerInformation object at the fourth position instead of
        // a reference, so the whole server description travels in the command.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_SAVE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerINfo);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key ZvmCenterVSD.ZvmVirtualServer.SaveCommandTimeout, read per call with the usual
        // fallback.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.SaveCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to delete a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_DeleteCmd(String version, long moID, ObjectReference virtualServerIN) {
        // Delete takes only the reference; no confirmation flag or other parameter is added.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_DELETE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // The delete key is separate from the save key, so each can be tuned on its own.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.DeleteCommandTimeout"));
        
        return cmd;
    }

   
    /**
     * Creates the command to activate a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_ActivateCmd(String version, long moID, ObjectReference virtualServerIN) {
        // Activate and the three-argument deactivate below have the same four parameters and
        // differ only in code and timeout key.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_ACTIVATE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // The activate timeout comes from ActivateCommandTimeout; an unparsable value gives
        // 360000.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.ActivateCommandTimeout"));
        
        return cmd;
    }

    /**
     * Creates the command to deactivate a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_DeactivateCmd(String version, long moID, ObjectReference virtualServerIN) {
        // Uses code 0x1027 and sends no z/VM timeout value; the overload below is the variant that
        // adds one.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key DeactivateCommandTimeout applies only to this three-argument overload.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.DeactivateCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to deactivate a z/VM Virtual Server setting a ZVM timeout property
     * @param version
     * @param moID
     * @param virtualServerIN
     * @param zvmTimeout
     * @return
     */
    public static synchronized Command getZvmVirtualServer_DeactivateCmd(String version, long moID, ObjectReference virtualServerIN, int zvmTimeout) {
        // This overload differs from the three-argument one in both code, 0x102D instead of
        // 0x1027, and an extra fifth parameter; zvmTimeout is sent as data inside the command and
        // is independent of the value given to SetTimeOut.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
            // zvmTimeout is boxed into an Integer and added last; its value is passed on
            // unchecked.
            cmd.AddObjectAsInputParm(new Integer(zvmTimeout));
        } catch (NotSerializableException e) {
            return null;
        }
        // The key DeactivateZvmtimeoutCommandTimeout is distinct from DeactivateCommandTimeout, so
        // the two overloads can be given different limits.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.DeactivateZvmtimeoutCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to register a Guest OS object to a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @param guestOSDescription
     * @param guestOSType
     * @param essentialDisks
     * @param bootDiskIN
     * @param networkSettingData
     * @param networkPorts
     * @param networkPortSettingData
     * @return
     */
    public static synchronized Command getZvmVirtualServer_RegisterGuestOSCmd(String version, long moID, ObjectReference virtualServerIN, String guestOSDescription, int guestOSType, ObjectReference [] essentialDisks, ObjectReference bootDiskIN, NetworkSettingData networkSettingData, ObjectReference [] networkPorts, NetworkPortSettingData [] networkPortSettingData) {
        // Registering sends eleven parameters: the common three, then server reference,
        // description, type, essential disks, boot disk, network settings, ports and port
        // settings, in that order.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
            cmd.AddObjectAsInputParm(guestOSDescription);
            // guestOSType is boxed into an Integer so that it is added as an object parameter.
            cmd.AddObjectAsInputParm(new Integer(guestOSType));
            // The essentialDisks array is added as one parameter, not element by element; the same
            // holds for networkPorts and networkPortSettingData.
            cmd.AddObjectAsInputParm(essentialDisks);
            cmd.AddObjectAsInputParm(bootDiskIN);
            cmd.AddObjectAsInputParm(networkSettingData);
            cmd.AddObjectAsInputParm(networkPorts);
            cmd.AddObjectAsInputParm(networkPortSettingData);
        } catch (NotSerializableException e) {
            // This builder prints the stack trace before returning null, so a serialization
            // failure here leaves a trace on standard error.
            e.printStackTrace();
            return null;
        }
        // The key is spelled RegisterOsCommandTimeout, not RegisterGuestOS, and must be configured
        // under that exact name.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.RegisterOsCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the list of DiskExtent objects associated to a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_ListDisksCmd(String version, long moID, ObjectReference virtualServerIN) {
        // Same four-parameter shape as the other per-server builders, with code 0x1029.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key GetListOfDisksCommandTimeout under the ZvmVirtualServer prefix; the guest OS disk
        // listing uses a key of the same suffix under OperatingSystem.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.GetListOfDisksCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the list of NetworkPort objects associated to a z/VM Virtual Server
     * @param version
     * @param moID
     * @param virtualServerIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_ListNetworkPortsCmd(String version, long moID, ObjectReference virtualServerIN) {
        // Code 0x102A with the server reference at the fourth position.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Network port listing has its own key, separate from the disk listing.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.GetListOfNetworkPortsCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the list of Operating System objects associated to a z/VM Virtual Server
     * @param version
     * @param moID
     * @param guestOSIN
     * @return
     */
    public static synchronized Command getZvmVirtualServer_GetListGuestOSCmd(String version, long moID, ObjectReference guestOSIN) {
        // The reference passed as guestOSIN is added at the fourth position, the same slot other
        // virtual-server builders use for virtualServerIN.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(guestOSIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key GetListOfOsCommandTimeout under the ZvmVirtualServer prefix.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.GetListOfOsCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to create a Guest OS object to a z/VM Virtual Server
     * @param version
     * @param moID
     * @param containerIN
     * @param operatingSystemTemplateIN
     * @param operatingSystemTemplateNetworkPorts
     * @param guestOSDescription
     * @param guestOSNetworkSettingsData
     * @param guestOSNetworkPortsSettingsData
     * @param diskPoolID
     * @return
     */
    public static synchronized Command getZvmVirtualServer_CreateGuestOSCmd(String version, long moID, ObjectReference containerIN, ObjectReference operatingSystemTemplateIN, ObjectReference[] operatingSystemTemplateNetworkPorts, String guestOSDescription, NetworkSettingData guestOSNetworkSettingsData, NetworkPortSettingData[] guestOSNetworkPortsSettingsData, String diskPoolID) {
        // Ten parameters are added in total; their order in the command differs from the order of
        // the method's arguments.
        Command cmd = new Command(VSD_CMD_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(containerIN);
            cmd.AddObjectAsInputParm(operatingSystemTemplateIN);
            // guestOSDescription and guestOSNetworkSettingsData are added before
            // operatingSystemTemplateNetworkPorts, even though the signature lists the ports
            // first; positions are fixed by these calls, not by the signature.
            cmd.AddObjectAsInputParm(guestOSDescription);
            cmd.AddObjectAsInputParm(guestOSNetworkSettingsData);
            // The template's port array and the per-port settings array are added next to each
            // other, so the two arrays sit at adjacent positions.
            cmd.AddObjectAsInputParm(operatingSystemTemplateNetworkPorts);
            cmd.AddObjectAsInputParm(guestOSNetworkPortsSettingsData);
            // diskPoolID is the last parameter and is added as a plain string.
            cmd.AddObjectAsInputParm(diskPoolID);
        } catch (NotSerializableException e) {
            // As in the register builders, the stack trace is printed before null is returned.
            e.printStackTrace();
            return null;
        }
        // Key CreateOsCommandTimeout; creation can be given a longer limit than the listing keys.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.ZvmVirtualServer.CreateOsCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to get the info of an Operating System object
     * @param version
     * @param moID
     * @param guestOSIN
     * @return
     */
    public static synchronized Command getZvmGuestOS_GetInfoCmd(String version, long moID, ObjectReference guestOSIN) {
        // First of the guest OS builders; each takes a guestOSIN reference at the fourth position.
        Command cmd = new Command(VSD_CMD_ZVM_GUEST_OS_GET_INFO);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(guestOSIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // The key uses the OperatingSystem prefix even though the method and code name say
        // GuestOS.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystem.GetInfoCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to save an Operating System object
     * @param version
     * @param moID
     * @param guestOSInfo
     * @return
     */
    public static synchronized Command getZvmGuestOS_SaveCmd(String version, long moID, GuestOSInformation guestOSInfo) {
        // Carries a GuestOSInformation object at the fourth position in place of a reference.
        Command cmd = new Command(VSD_CMD_ZVM_GUEST_OS_SAVE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(guestOSInfo);
        } catch (NotSerializableException e) {
            return null;
        }
        // Save key under ZvmCenterVSD.OperatingSystem, with the usual fallback.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystem.SaveCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to delete an Operating System object
     * @param version
     * @param moID
     * @param guestOSIN
     * @return
     */
    public static synchronized Command getZvmGuestOS_DeleteCmd(String version, long moID, ObjectReference guestOSIN) {
        // Delete sends only the reference, with code 0x1034.
        Command cmd = new Command(VSD_CMD_ZVM_GUEST_OS_DELETE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(guestOSIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // A missing key gives 360000 for this delete as for all others.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystem.DeleteCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to reregister and Operating System object 
     * @param version
     * @param moID
     * @param virtualServerIN
     * @param guestOSIN
     * @param guestOSDescription
     * @param guestOSType
     * @param essentialDisks
     * @param bootDiskIN
     * @param networkSettingData
     * @param networkPorts
     * @param networkPortSettingData
     * @return
     */
    public static synchronized Command getZvmGuestOS_ReRegisterCmd(String version, long moID, ObjectReference virtualServerIN, ObjectReference guestOSIN, String guestOSDescription, int guestOSType, ObjectReference [] essentialDisks, ObjectReference bootDiskIN, NetworkSettingData networkSettingData, ObjectReference [] networkPorts, NetworkPortSettingData [] networkPortSettingData) {
        // Same order as getZvmVirtualServer_RegisterGuestOSCmd, except that guestOSIN is inserted
        // right after virtualServerIN, giving twelve parameters.
        Command cmd = new Command(VSD_CMD_ZVM_GUEST_OS_REREGISTER);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerIN);
            // This extra reference shifts every later parameter one position further than in the
            // register command.
            cmd.AddObjectAsInputParm(guestOSIN);
            cmd.AddObjectAsInputParm(guestOSDescription);
            cmd.AddObjectAsInputParm(new Integer(guestOSType));
            cmd.AddObjectAsInputParm(essentialDisks);
            cmd.AddObjectAsInputParm(bootDiskIN);
            cmd.AddObjectAsInputParm(networkSettingData);
            cmd.AddObjectAsInputParm(networkPorts);
            cmd.AddObjectAsInputParm(networkPortSettingData);
        } catch (NotSerializableException e) {
            // Like register, this prints the stack trace before returning null.
            e.printStackTrace();
            return null;
        }
        // Key ReRegisterCommandTimeout, separate from the register key under the ZvmVirtualServer
        // prefix.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystem.ReRegisterCommandTimeout"));
        
        return cmd;
    }

    
    /**
     * Creates the command to deregister and Operating System object 
     * @param version
     * @param moID
     * @param guestOSIN
     * @return
     */
    public static synchronized Command getZvmGuestOS_DeRegisterCmd(String version, long moID, ObjectReference guestOSIN) {
        // Deregister needs only the guest OS reference, while reregister needs twelve parameters.
        Command cmd = new Command(VSD_CMD_ZVM_GUEST_OS_DEREGISTER);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(guestOSIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key DeRegisterCommandTimeout under the OperatingSystem prefix.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystem.DeRegisterCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the list of DiskExtent objects associated to an Operating System
     * @param version
     * @param moID
     * @param guestOSIN
     * @return
     */
    public static synchronized Command getZvmGuestOS_ListDisksCmd(String version, long moID, ObjectReference guestOSIN) {
        // Code 0x1037, with guestOSIN at the fourth position.
        Command cmd = new Command(VSD_CMD_ZVM_GUEST_OS_GET_LIST_OF_DISKS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(guestOSIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Uses the same key suffix as the virtual server disk listing but under the
        // OperatingSystem prefix, so the two are configured separately.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystem.GetListOfDisksCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to create a Operating System Template out of an Operating System object
     * @param version
     * @param moID
     * @param guestOSIN
     * @param zvmVirtualServerName
     * @param operatingSystemTemplateName
     * @param operatingSystemTemplateDescription
     * @param listOfSharedDisks
     * @param diskPoolID
     * @return
     */
    public static synchronized Command getZvmGuestOS_CreateOperatingSystemTemplateCmd(String version, long moID, ObjectReference guestOSIN, String zvmVirtualServerName, String operatingSystemTemplateName, String operatingSystemTemplateDescription, ArrayList listOfSharedDisks, String diskPoolID) {
        // Nine parameters: the common three, the guest OS reference, three strings naming the
        // server and template, the shared-disk list and the disk pool ID.
        Command cmd = new Command(VSD_CMD_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(guestOSIN);
            cmd.AddObjectAsInputParm(zvmVirtualServerName);
            cmd.AddObjectAsInputParm(operatingSystemTemplateName);
            cmd.AddObjectAsInputParm(operatingSystemTemplateDescription);
            // listOfSharedDisks is a raw ArrayList added as one object; its element types are not
            // checked here.
            cmd.AddObjectAsInputParm(listOfSharedDisks);
            // diskPoolID comes last, as in getZvmVirtualServer_CreateGuestOSCmd.
            cmd.AddObjectAsInputParm(diskPoolID);
        } catch (NotSerializableException e) {
            return null;
        }
        // The key abbreviates CreateOSTemplate; it must be spelled exactly so in property files.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystem.CreateOSTemplateCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the info of a Virtual Server Template
     * @param version
     * @param moID
     * @param virtualServerTemplateIN
     * @return
     */
    public static synchronized Command getVirtualServerTemplate_GetInfoCmd(String version, long moID, ObjectReference virtualServerTemplateIN) {
        // Code 0x1042, with the template reference at the fourth position.
        Command cmd = new Command(VSD_CMD_VIRTUAL_SERVER_TEMPLATE_GET_INFO);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerTemplateIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key under the VirtualServerTemplate prefix.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.VirtualServerTemplate.GetInfoCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to save a Virtual Server Template object
     * @param version
     * @param moID
     * @param virtualServerTemplateInfo
     * @return
     */
    public static synchronized Command getVirtualServerTemplate_SaveCmd(String version, long moID, ContainerTemplateInformation virtualServerTemplateInfo) {
        // Sends code 0x1043 with the same data type that
        // getZvmSystem_CreateVirtualServerTemplateCmd sends under 0x1018.
        Command cmd = new Command(VSD_CMD_VIRTUAL_SERVER_TEMPLATE_SAVE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerTemplateInfo);
        } catch (NotSerializableException e) {
            return null;
        }
        // Save key for templates, resolved per call.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.VirtualServerTemplate.SaveCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to delete a Virtual Server Template object
     * @param version
     * @param moID
     * @param virtualServerTemplateIN
     * @return
     */
    public static synchronized Command getVirtualServerTemplate_DeleteCmd(String version, long moID, ObjectReference virtualServerTemplateIN) {
        // Delete takes only the template reference.
        Command cmd = new Command(VSD_CMD_VIRTUAL_SERVER_TEMPLATE_DELETE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(virtualServerTemplateIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Falls back to 360000 like every other key.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.VirtualServerTemplate.DeleteCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the info of an Operating System Template object
     * @param version
     * @param moID
     * @param operatingSystemTemplateIN
     * @return
     */
    public static synchronized Command getOperatingSystemTemplate_GetInfoCmd(String version, long moID, ObjectReference operatingSystemTemplateIN) {
        // Code 0x1052, with the operating system template reference fourth.
        Command cmd = new Command(VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_INFO);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(operatingSystemTemplateIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key under the OperatingSystemTemplate prefix, distinct from the OperatingSystem prefix
        // used for guest OS commands.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystemTemplate.GetInfoCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to save and Operating System Template object
     * @param version
     * @param moID
     * @param operatingSystemTemplateInfo
     * @return
     */
    public static synchronized Command getOperatingSystemTemplate_SaveCmd(String version, long moID, InstallImageInformation operatingSystemTemplateInfo) {
        // The data object for an operating system template is an InstallImageInformation, added at
        // the fourth position.
        Command cmd = new Command(VSD_CMD_OPERATING_SYSTEM_TEMPLATE_SAVE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(operatingSystemTemplateInfo);
        } catch (NotSerializableException e) {
            return null;
        }
        // Save key for operating system templates.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystemTemplate.SaveCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to delete and Operating System Template object
     * @param version
     * @param moID
     * @param operatingSystemTemplateIN
     * @return
     */
    public static synchronized Command getOperatingSystemTemplate_DeleteCmd(String version, long moID, ObjectReference operatingSystemTemplateIN) {
        // Delete sends only the reference, with code 0x1054.
        Command cmd = new Command(VSD_CMD_OPERATING_SYSTEM_TEMPLATE_DELETE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(operatingSystemTemplateIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Separate delete key for operating system templates.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystemTemplate.DeleteCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to LIST NetworkPorts API call on an Operating System Template object
     * @param version
     * @param moID
     * @param operatingSystemTemplateIN
     * @return
     */
    public static synchronized Command getOperatingSystemTemplate_ListNetworkPortsCmd(String version, long moID, ObjectReference operatingSystemTemplateIN) {
        // Code 0x1055 lists ports of one template, unlike 0x102A, which lists ports of a virtual
        // server.
        Command cmd = new Command(VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(operatingSystemTemplateIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key GetListOfNetworkPortsCommandTimeout under the OperatingSystemTemplate prefix.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.OperatingSystemTemplate.GetListOfNetworkPortsCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to set UserId/Pw on a PropertyProfile object
     * @param version
     * @param moID
     * @param propertyProfileIN
     * @param userID
     * @param password
     * @param vsmserve
     * @return
     */
    public static synchronized Command getPropertyProfile_SetUserIdPwCmd(String version, long moID, ObjectReference propertyProfileIN, String userID, char [] password, String vsmserve) {
        // Code 0x1064 with seven parameters: the common three, the profile reference, userID,
        // password and vsmserve.
        Command cmd = new Command(VSD_CMD_PROPERTY_PROFILE_SET_USERID_PW);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(propertyProfileIN);
            cmd.AddObjectAsInputParm(userID);
            // The password char array is added as one object between userID and vsmserve; this
            // method does not clear or replace it.
            cmd.AddObjectAsInputParm(password);
            cmd.AddObjectAsInputParm(vsmserve);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key SetUserIdPwCommandTimeout under the PropertyProfile prefix.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.PropertyProfile.SetUserIdPwCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to save a PropertyProfile object
     * @param version
     * @param moID
     * @param propertyProfileInfo
     * @return
     */
    public static synchronized Command getPropertyProfile_SaveCmd(String version, long moID, ZVMPropertiesProfileInformation propertyProfileInfo) {
        // Carries a ZVMPropertiesProfileInformation at the fourth position with code 0x1063.
        Command cmd = new Command(VSD_CMD_PROPERTY_PROFILE_SAVE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(propertyProfileInfo);
        } catch (NotSerializableException e) {
            return null;
        }
        // Save key for property profiles, with the 360000 fallback.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.PropertyProfile.SaveCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to get the info of a DiskPool object
     * @param version
     * @param moID
     * @param diskPoolIN
     * @return
     */
    public static synchronized Command getDiskPool_GetInfoCmd(String version, long moID, ObjectReference diskPoolIN) {
        // Code 0x1072, with the disk pool reference at the fourth position.
        Command cmd = new Command(VSD_CMD_DISK_POOL_GET_INFO);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(diskPoolIN);
        } catch (NotSerializableException e) {
            return null;
        }
        // Key under the DiskPool prefix.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.DiskPool.GetInfoCommandTimeout"));
        
        return cmd;
    }
    
    
    /**
     * Creates the command to save a DiskPool object
     * @param version
     * @param moID
     * @param diskPoolInfo
     * @return
     */
    public static synchronized Command getDiskPool_SaveCmd(String version, long moID, ZVMDiskPoolInformation diskPoolInfo) {
        // Carries a ZVMDiskPoolInformation object with code 0x1073, following the same save
        // pattern as the other object kinds.
        Command cmd = new Command(VSD_CMD_DISK_POOL_SAVE);
        
        cmd.SetDestinationAddress("VirtualServerDeploymentServiceNode");
        
        try {
            cmd.AddObjectAsInputParm(Locale.getDefault());
            cmd.AddObjectAsInputParm(version);
            cmd.AddObjectAsInputParm(new Long(moID));
            cmd.AddObjectAsInputParm(diskPoolInfo);
        } catch (NotSerializableException e) {
            return null;
        }
        // Last key in the class; like the others, an unset or non-numeric value yields
        // DEFAULT_TIMEOUT.
        cmd.SetTimeOut(getTimeout("ZvmCenterVSD.DiskPool.SaveCommandTimeout"));
        
        return cmd;
    }
    
}
