/*
 * Collects, as constants of one interface, the string names this server uses with CIM: class
 * names, association class names, the role name for each end of those associations, extrinsic
 * method names with their input and output parameter names, and property names grouped under the
 * class that carries them. Interface fields are implicitly public, static and final, so any class
 * can read them by qualified name or by implementing the interface, and none of them changes at
 * run time. Renaming a constant leaves its value, and so the name actually used, unchanged, while
 * editing a value changes the name itself. A last group holds three pieces for assembling an XML
 * message DTD: a start, a resource path and an end.
 */
package com.ibm.zseries.zvm.sysmgt.server.vsdservice.cimhandling;

/*******************************************************************************
 * This interface lists all the names of base IF elements.
 * 
 *  
 ******************************************************************************/
public interface BasicCbCAndCIMNames {

    /***************************************************************************************************************************************************************
     * 
     * This section lists out the names from the instances:class, properties of
     * the instance, local association, method parameters, etc.)
     * 
     **************************************************************************************************************************************************************/

    final static String CBC_PROVISIONING_SERVICE_NAME = "EPP4Z";

    /**
     * Class name of the z/VM operating system instance; its ProfileVersion property is named again
     * further down, both singly and as the one-element list below.
     */
    final static String CLASSNAME_ZVM_OPERATING_SYSTEM = "IBM_ZvmOperatingSystem";
    
    final static String CLASSNAME_ZVM_CBC_PROVISIONING_SERVICE = "IBM_ZvmCbcProvisioningService";
    
    /**
     * Generic CIM_Service class name, kept beside CIM_HostedService, which in the CIM schema is
     * the dependency association linking a service to the system that hosts it.
     */
    final static String CLASSNAME_CIM_SERVICE = "CIM_Service";

    final static String ASSOCIATION_CIM_HOSTED_SERVICE = "CIM_HostedService";
        
    /**
     * A one-element array rather than a plain string, so it can be handed wherever an array of
     * property names is taken; its single entry equals ZVM_OPERATING_SYSTEM_PROFILE_VERSION.
     */
    final static String[] PROPERTY_LIST_ZVM_PROFILE_VERSION = 
        {"ProfileVersion"};
    
    /**
     * Role constants come in pairs, one for each end of an association, and the value is the
     * reference name of that end; swapping the two values of a pair points a traversal at the
     * opposite end. Here the provisioning service is the Dependent end and the computer system the
     * Antecedent end.
     */
    final static String ROLE_ZVM_PROVISIONING_SERVICE_ON_ZVM_ASSOCIATED_PROVISIONING_SERVICE =
        "Dependent";
    
    final static String ROLE_ZVM_COMPUTER_SYSTEM_ON_ZVM_ASSOCIATED_PROVISIONING_SERVICE =
        "Antecedent";

    /**
     * Class name of the hosting z/VM computer system, which appears as the Antecedent or
     * GroupComponent end of most system-level associations below.
     */
    final static String CLASSNAME_ZVM_COMPUTER_SYSTEM = 
        "IBM_ZvmComputerSystem";
    
    /**
     * RunningVMOS follows the dependency pattern: the operating system is the Dependent end and
     * the computer system the Antecedent end, as the next two constants set.
     */
    final static String ASSOCIATION_ZVM_RUNNING_VMOS =
        "IBM_ZvmRunningVMOS";
    
    final static String ROLE_ZVM_OPERATING_SYSTEM_ON_ZVM_ASSOCIATED_RUNNING_VMOS =
        "Dependent";
    
    final static String ROLE_ZVM_COMPUTER_SYSTEM_ON_ZVM_ASSOCIATED_RUNNING_VMOS =
        "Antecedent";

    
    final static String CLASSNAME_ZVM_DISK_POOL = 
        "IBM_ZvmDiskPool";
    
    /**
     * This association uses CIM component roles instead of dependency roles: the computer system
     * is the GroupComponent, the whole, and the disk pool the PartComponent.
     */
    final static String ASSOCIATION_ZVM_LOGICAL_DISK_POOL_OF_CS =
        "IBM_ZvmLogicalDiskPoolOfCS";

    final static String ROLE_ZVM_COMPUTER_SYSTEM_ON_ZVM_LOGICAL_DISK_POOL_OF_CS =
        "GroupComponent";
    
    final static String ROLE_ZVM_DISK_POOL_ON_ZVM_LOGICAL_DISK_POOL_OF_CS =
        "PartComponent";
    
    final static String CLASSNAME_ZVM_PROPERTIES_PROFILE = 
        "IBM_ZvmPropertiesProfile";
    
    /**
     * ManagedElement and SettingData are the reference names of CIM element-to-setting
     * associations. The computer system takes the ManagedElement end and the properties profile
     * the SettingData end.
     */
    final static String ASSOCIATION_ZVM_PROPERTIES_PROFILE_OF_CS =
        "IBM_ZvmPropertiesProfileOfCS";
        
    final static String ROLE_ZVM_COMPUTER_SYSTEM_ON_ZVM_PROPERTIES_PROFILE_OF_CS =
        "ManagedElement";
        
    final static String ROLE_ZVM_PROPERTIES_PROFILE_ON_ZVM_PROPERTIES_PROFILE_OF_CS =
        "SettingData";
            
    /**
     * Method name followed by its three input parameter names. PARAM1 to PARAM3 hold AdminId,
     * AdminPw and VsmserveServer, the same strings the properties-profile property constants use
     * further down, so a parameter and its property share one spelling.
     */
    final static String METHOD_SET_ADMIN_CREDETIALS_IN_PROPERTIES_PROFILE = 
        "SetAdminCredentials";
    
    final static String METHOD_SET_ADMIN_CREDETIALS_IN_PROPERTIES_PROFILE_PARAM1 = 
        "AdminId";
    
    final static String METHOD_SET_ADMIN_CREDETIALS_IN_PROPERTIES_PROFILE_PARAM2 = 
        "AdminPw";
    
    final static String METHOD_SET_ADMIN_CREDETIALS_IN_PROPERTIES_PROFILE_PARAM3 = 
        "VsmserveServer";
    
    /**
     * Class names of the virtual computer system and of the four kinds of part attached to it:
     * processor, memory, network port and logical disk.
     */
    final static String CLASSNAME_ZVM_VIRTUAL_COMPUTER_SYSTEM = 
        "IBM_ZvmVirtualComputerSystem";

    final static String CLASSNAME_ZVM_PROCESSOR = 
        "IBM_ZvmProcessor";

    final static String CLASSNAME_ZVM_MEMORY = 
        "IBM_ZvmMemory";

    final static String CLASSNAME_ZVM_NETWORKPORT = 
        "IBM_ZvmNetworkPort";

    final static String CLASSNAME_ZVM_LOGICALDISK = 
        "IBM_ZvmLogicalDisk";
    
    /**
     * HostedCSDependency links the virtual system to its host: the virtual system is the Dependent
     * end and the computer system the Antecedent end.
     */
    final static String ASSOCIATION_ZVM_HOSTED_CS_DEPENDENCY = 
        "IBM_ZvmHostedCSDependency";
    
    /**
     * The four OfCS associations that follow all use component roles, with the virtual computer
     * system as GroupComponent and the processor, memory, network port or logical disk as
     * PartComponent.
     */
    final static String ASSOCIATION_ZVM_PROCESSOR_OF_CS = 
        "IBM_ZvmProcessorOfCS";
    
    final static String ASSOCIATION_ZVM_MEMORY_OF_CS = 
        "IBM_ZvmMemoryOfCS";
    
    final static String ASSOCIATION_ZVM_NETWORKPORT_OF_CS = 
        "IBM_ZvmNetworkPortOfCS";
    
    final static String ASSOCIATION_ZVM_LOGICALDISK_OF_CS = 
        "IBM_ZvmLogicalDiskOfCS";
    
    /**
     * RunningOS, DefaultBootOS and InstalledOS each join a guest OS to a virtual system, but their
     * roles differ: the guest OS is Antecedent in RunningOS, Dependent in DefaultBootOS and
     * PartComponent in InstalledOS, so one role constant cannot be reused across them.
     */
    final static String ASSOCIATION_ZVM_RUNNING_OS = 
        "IBM_ZvmRunningOS";
    
    final static String ASSOCIATION_ZVM_DEFAULT_BOOT_OS = 
        "IBM_ZvmDefaultBootOS";
    
    final static String ASSOCIATION_ZVM_INSTALLED_OS = 
        "IBM_ZvmInstalledOS";
    
    /**
     * LinkOnLogicalDisk joins two logical disks: the link disk is the Dependent end and the MDISK
     * disk the Antecedent end.
     */
    final static String ASSOCIATION_ZVM_LINK_ON_LOGICALDISK = 
        "IBM_ZvmLinkOnLogicalDisk";
    
    /**
     * A one-element array, like the profile version list above; its entry equals
     * ZVM_VIRTUAL_COMPUTER_SYSTEM_OPERATIONAL_STATUS.
     */
    final static String[] PROPERTY_ZVM_VIRTUAL_COMPUTER_SYSTEM_STATUS = 
        {"OperationalStatus"};
    
    /**
     * DeleteComputerSystem takes a single input named ComputerSystem. Activate and deactivate
     * below use the same parameter string, so the three PARAM1 constants are equal by value.
     */
    final static String METHOD_DELETE_ZVM_VIRTUAL_COMPUTER_SYSTEM =
        "DeleteComputerSystem";
    
    final static String METHOD_DELETE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM1 =
        "ComputerSystem";
    
    /**
     * CreateComputerSystem has five inputs, PARAM1 to PARAM5 holding ElementName, Description,
     * ResourceSpec, Userid and Password, and one output, CreatedComputerSystem. The number in each
     * constant name is part of the name only; the values carry no order.
     */
    final static String METHOD_CREATE_ZVM_VIRTUAL_COMPUTER_SYSTEM =
        "CreateComputerSystem";
    
    final static String METHOD_CREATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM1 =
        "ElementName";
    
    final static String METHOD_CREATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM2 =
        "Description";
    
    final static String METHOD_CREATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM3 =
        "ResourceSpec";
    
    /**
     * Spelled Userid, which differs in case from the UserId property name below; the two are
     * distinct strings, so one cannot stand in for the other.
     */
    final static String METHOD_CREATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM4 =
        "Userid";
    
    final static String METHOD_CREATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM5 =
        "Password";
    
    final static String METHOD_CREATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_OUTPARAM1 =
        "CreatedComputerSystem";
    
    /**
     * Activate takes only the system, while deactivate adds a second input named Timeout.
     */
    final static String METHOD_ACTIVATE_ZVM_VIRTUAL_COMPUTER_SYSTEM =
        "ActivateComputerSystemR1";
    
    final static String METHOD_ACTIVATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM1 =
        "ComputerSystem";
    
    final static String METHOD_DEACTIVATE_ZVM_VIRTUAL_COMPUTER_SYSTEM =
        "DeactivateComputerSystemR1";
    
    final static String METHOD_DEACTIVATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM1 =
        "ComputerSystem";
    
    final static String METHOD_DEACTIVATE_ZVM_VIRTUAL_COMPUTER_SYSTEM_PARAM2 =
        "Timeout";
    
    /**
     * Pair for HostedCSDependency: the virtual system is Dependent and the host computer system
     * Antecedent.
     */
    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_ZVM_HOSTED_CS_DEPENDENCY =
        "Dependent";

    final static String ROLE_ZVM_COMPUTER_SYSTEM_ON_ZVM_HOSTED_CS_DEPENDENCY =
        "Antecedent";
    
    /**
     * Pairs for the four OfCS associations: in each, the part is PartComponent and the virtual
     * computer system GroupComponent.
     */
    final static String ROLE_ZVM_PROCESSOR_ON_ZVM_PROCESSOR_OF_CS =
        "PartComponent";

    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_ZVM_PROCESSOR_OF_CS =
        "GroupComponent";
    
    final static String ROLE_ZVM_MEMORY_ON_MEMORY_OF_CS =
        "PartComponent";

    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_MEMORY_OF_CS =
        "GroupComponent";
    
    final static String ROLE_ZVM_NETWORKPORT_ON_ZVM_NETWORKPORT_OF_CS =
        "PartComponent";

    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_ZVM_NETWORKPORT_OF_CS =
        "GroupComponent";
    
    final static String ROLE_ZVM_LOGICAL_DISK_ON_ZVM_LOGICALDISK_OF_CS =
        "PartComponent";

    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_ZVM_LOGICALDISK_OF_CS =
        "GroupComponent";
    
    /**
     * For RunningOS the guest OS is the Antecedent end and the virtual system the Dependent end.
     */
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_RUNNING_OS =
        "Antecedent";
    
    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_ZVM_RUNNING_OS =
        "Dependent";

    /**
     * DefaultBootOS reverses the RunningOS roles: here the guest OS is Dependent and the virtual
     * system Antecedent.
     */
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_DEFAULT_BOOT_OS =
    "Dependent";
    
    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_ZVM_DEFAULT_BOOT_OS =
        "Antecedent";
    
    /**
     * InstalledOS uses component roles, with the virtual system as the whole and the guest OS as
     * the part.
     */
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_INSTALLED_OS =
        "PartComponent";
    
    final static String ROLE_ZVM_VIRTUAL_COMPUTER_SYSTEM_ON_ZVM_INSTALLED_OS =
        "GroupComponent";
    
    /**
     * For LinkOnLogicalDisk the link logical disk is Dependent and the MDISK logical disk
     * Antecedent.
     */
    final static String ROLE_ZVM_LINK_LOGICALDISK_ON_ZVM_LINK_ON_LOGICALDISK =
        "Dependent";
    
    final static String ROLE_ZVM_MDISK_LOGICALDISK_ON_ZVM_LINK_ON_LOGICALDISK =
        "Antecedent";
    
    /**
     * Template classes: a virtual system template profile, plus virtual system and memory template
     * settings that hang from it.
     */
    final static String CLASSNAME_ZVM_VIRTUAL_CS_TEMPLATE_PROFILE =
        "IBM_ZvmVirtualCSTemplateProfile";
    
    final static String CLASSNAME_ZVM_VIRTUAL_CS_TEMPLATE_SETTING =
        "IBM_ZvmVirtualCSTemplateSetting";
    
    final static String CLASSNAME_ZVM_MEMORY_TEMPLATE_SETTING =
        "IBM_ZvmMemoryTemplateSetting";
    
    /**
     * Links a provisioning service to a template profile; the roles below make the service the
     * Antecedent and the profile the Dependent.
     */
    final static String ASSOCIATION_ZVM_PROFILE_OF_PROVISIONING_SERVICE =
        "IBM_ZvmProfileOfProvisioningService";
    
    /**
     * The two settings associations attach the virtual system setting and the memory setting to a
     * template profile.
     */
    final static String ASSOCIATION_ZVM_VIRTUAL_CS_SETTING_OF_TEMPLATE_PROFILE=
        "IBM_ZvmVirtualCSSettingOfTemplateProfile";
    
    final static String ASSOCIATION_ZVM_MEMORY_SETTING_OF_TEMPLATE_PROFILE=
        "IBM_ZvmMemorySettingOfTemplateProfile";
    

    final static String 
        ROLE_ZVM_PROVISIONING_SERVICE_ON_ZVM_PROFILE_OF_PROVISIONING_SERVICE =
            "Antecedent";

    final static String 
        ROLE_ZVM_VIRTUAL_CS_TEMPLATE_PROFILE_ON_ZVM_PROFILE_OF_PROVISIONING_SERVICE=
            "Dependent";

    /**
     * In both settings associations the template profile is the GroupComponent and the setting the
     * PartComponent.
     */
    final static String 
        ROLE_ZVM_VIRTUAL_CS_TEMPLATE_PROFILE_ON_ZVM_VIRTUAL_CS_SETTING_OF_TEMPLATE_PROFILE =
            "GroupComponent";

    final static String 
        ROLE_ZVM_VIRTUAL_CS_TEMPLATE_SETTING_ON_ZVM_VIRTUAL_CS_SETTING_OF_TEMPLATE_PROFILE =
            "PartComponent";
    
    final static String 
        ROLE_ZVM_VIRTUAL_CS_TEMPLATE_PROFILE_ON_ZVM_MEMORY_SETTING_OF_TEMPLATE_PROFILE =
            "GroupComponent";

    final static String 
        ROLE_ZVM_MEMORY_TEMPLATE_SETTING_ON_ZVM_MEMORY_SETTING_OF_TEMPLATE_PROFILE =
            "PartComponent";
    
    /**
     * Two install image class names, one with the Zvm Cbc prefix and one without; they are
     * separate strings and name separate classes.
     */
    final static String CLASSNAME_ZVM_CBC_INSTALLIMAGE =
        "IBM_ZvmCbcInstallImage";
    
    final static String CLASSNAME_INSTALLIMAGE =
        "IBM_InstallImage";
    
    /**
     * Associations around an install image: its shared disks, its host dependency, its essential
     * network ports and its exclusive disks.
     */
    final static String ASSOCIATION_ZVM_SHARED_IMAGE_DISK =
        "IBM_ZvmSharedImageDisk";
    
    final static String ASSOCIATION_ZVM_HOSTED_CBC_INSTALLIAMGE =
        "IBM_ZvmHostedCbcInstallImageDependency";
    
    final static String ASSOCIATION_ZVM_ESSENTIAL_NETWORK_PORT = 
        "IBM_ZvmEssentialNetworkPort";
    
    final static String ASSOCIATION_ZVM_EXCLUSIVE_IMAGE_DISK = 
        "IBM_ZvmExclusiveImageDisk";
    
    /**
     * CaptureInstallImage has six inputs, PARAM1 to PARAM6 holding ElementName, Description,
     * GuestOS, SharedDisk, Userid and DiskPoolID, and one output, CreatedInstallImage.
     */
    final static String METHOD_CAPTURE_INSTALL_IMAGE =
        "CaptureInstallImage";
    
    final static String METHOD_CAPTURE_INSTALL_IMAGE_PARAM1 =
        "ElementName";
    
    final static String METHOD_CAPTURE_INSTALL_IMAGE_PARAM2 =
        "Description";
    
    final static String METHOD_CAPTURE_INSTALL_IMAGE_PARAM3 =
        "GuestOS";
    
    final static String METHOD_CAPTURE_INSTALL_IMAGE_PARAM4 =
        "SharedDisk";
    
    final static String METHOD_CAPTURE_INSTALL_IMAGE_PARAM5 =
        "Userid";
    
    /**
     * DiskPoolID is also PARAM9 of ApplyInstallImageR1, while the properties profile uses the
     * longer DefaultDiskPoolID and the disk pool itself uses PoolID.
     */
    final static String METHOD_CAPTURE_INSTALL_IMAGE_PARAM6 =
        "DiskPoolID";

    final static String METHOD_CAPTURE_INSTALL_IMAGE_OUTPARAM1 =
        "CreatedInstallImage";
    
    /**
     * ApplyInstallImageR1 has nine inputs, PARAM1 to PARAM9, covering the image, the target
     * system, the name and description, network settings, old and new network ports, port settings
     * and the disk pool, and one output, CreatedGuestOS.
     */
    final static String METHOD_APPLY_INSTALL_IMAGE =
        "ApplyInstallImageR1";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM1 =
        "InstallImage";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM2 =
        "TargetCS";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM3 =
        "ElementName";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM4 =
        "Description";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM5 =
        "NetworkSettingData";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM6 =
        "ImageNetworkPorts";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM7 =
        "NewNetworkPorts";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM8 =
        "NetworkPortsSettingData";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_PARAM9 =
        "DiskPoolID";
    
    final static String METHOD_APPLY_INSTALL_IMAGE_OUTPARAM1 =
        "CreatedGuestOS";
    
    /**
     * DeleteInstallImage takes one input, InstallImage, the same string as PARAM1 of the apply
     * method.
     */
    final static String METHOD_DELETE_INSTALL_IMAGE =
        "DeleteInstallImage";
    
    final static String METHOD_DELETE_INSTALL_IMAGE_PARAM1 = 
        "InstallImage";
    
    /**
     * The install image is the GroupComponent of both the shared and the exclusive disk
     * associations, with the logical disk as the PartComponent in each.
     */
    final static String ROLE_ZVM_CBC_INSTALL_IMAGE_ON_ZVM_SHARED_IMAGE_DISK = 
        "GroupComponent";
    
    final static String ROLE_ZVM_LOGICAL_DISK_ON_ZVM_SHARED_IMAGE_DISK = 
        "PartComponent";
    
    /**
     * For the hosted install image dependency the image is Dependent and the provisioning service
     * Antecedent.
     */
    final static String ROLE_ZVM_CBC_INSTALL_IMAGE_ON_ZVM_HOSTED_CBC_INSTALLIMAGE_DEPENDENCY =
        "Dependent";
        
    final static String ROLE_ZVM_PROVISIONING_SERVICE_ON_ZVM_HOSTED_CBC_INSTALLIMAGE_DEPENDENCY =
        "Antecedent";
    
    /**
     * The essential network port association also makes the image the GroupComponent and the port
     * the PartComponent.
     */
    final static String ROLE_ZVM_CBC_INSTALL_IMAGE_ON_ZVM_ESSENTIAL_NETWORKPORT = 
        "GroupComponent";
    
    final static String ROLE_ZVM_NETWORKPORT_ON_ZVM_ESSENTIAL_NETWORKPORT = 
        "PartComponent";
    
    final static String ROLE_ZVM_CBC_INSTALL_IMAGE_ON_ZVM_EXCLUSIVE_IMAGE_DISK = 
        "GroupComponent";
    
    final static String ROLE_ZVM_LOGICAL_DISK_ON_ZVM_EXCLUSIVE_IMAGE_DISK = 
        "PartComponent";
    
    /**
     * Guest OS class name, the end that RunningOS, DefaultBootOS, InstalledOS and the three OS
     * associations below connect to.
     */
    final static String CLASSNAME_ZVM_GUEST_OPERATING_SYSTEM = 
        "IBM_ZvmGuestOperatingSystem";;
    
    /**
     * Essential disk, boot disk and essential network port associations of a guest OS.
     */
    final static String ASSOCIATION_ZVM_ESSENTIAL_DISK_OF_OS = 
        "IBM_ZvmEssentialDiskOfOS"; 
    
    final static String ASSOCIATION_ZVM_BOOT_DISK_OF_OS = 
        "IBM_ZvmBootDiskOfOS";
    
    final static String ASSOCIATION_ZVM_ESSENTIAL_NETWORK_PORT_OF_OS = 
        "IBM_ZvmEssentialNetworkPortOfOS";
    
    /**
     * These two associations link an install image and a guest OS in opposite directions, and
     * their role pairs below are mirror images.
     */
    final static String ASSOCIATION_ZVM_INSTALL_IMAGE_CREATED_FROM_OS = 
        "IBM_ZvmInstallImageCreatedFromOS";
        
    final static String ASSOCIATION_ZVM_OS_CREATED_FROM_INSTALL_IMAGE = 
        "IBM_ZvmOSCreatedFromInstallImage";
        
    /**
     * RegisterGuestOperatingSystemR1 has ten inputs, PARAM1 to PARAM10, running from
     * ComputerSystem and ExistingGuestOS through OS type, disks and boot device to three network
     * parameters, and one output, RegisteredGuestOS.
     */
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM = 
        "RegisterGuestOperatingSystemR1";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM1 = 
        "ComputerSystem";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM2 = 
        "ExistingGuestOS";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM3 = 
        "ElementName";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM4 = 
        "Description";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM5 = 
        "OSType";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM6 = 
        "Disks";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM7 = 
        "BootDevice";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM8 = 
        "NetworkSettingData";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM9 = 
        "NetworkPorts";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_PARAM10 = 
        "NetworkPortsSettingData";
    
    final static String METHOD_REGISTER_GUEST_OPERATING_SYSTEM_OUTPARAM1 = 
        "RegisteredGuestOS";
    
    /**
     * Deregister takes one input, GuestOS, the same string as PARAM3 of the capture method.
     */
    final static String METHOD_DEREGISTER_GUEST_OPERATING_SYSTEM = 
        "DeregisterGuestOperatingSystemR1";
    
    final static String METHOD_DEREGISTER_GUEST_OPERATING_SYSTEM_PARAM1 = 
        "GuestOS";
    
    /**
     * In the essential disk, boot disk and essential network port associations the guest OS is
     * always the Antecedent and the disk or port the Dependent.
     */
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_ESSENTIAL_DISK_OF_OS =
        "Antecedent";
    
    final static String ROLE_ZVM_LOGICAL_DISK_ON_ZVM_ESSENTIAL_DISK_OF_OS =
        "Dependent";
    
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_BOOT_DISK_OF_OS =
        "Antecedent";
    
    final static String ROLE_ZVM_LOGICAL_DISK_ON_ZVM_BOOT_DISK_OF_OS =
        "Dependent";
    
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_ESSENTIAL_NETWORK_PORT_OF_OS =
        "Antecedent";
    
    final static String ROLE_ZVM_NETWORKPORT_ON_ZVM_ESSENTIAL_NETWORK_PORT_OF_OS =
        "Dependent";
    
    /**
     * InstallImageCreatedFromOS makes the guest OS Antecedent and the image Dependent.
     */
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_INSTALL_IMAGE_CREATED_FROM_OS =
        "Antecedent";
            
    final static String ROLE_ZVM_CBC_INSTALL_IMAGE_ON_ZVM_INSTALL_IMAGE_CREATED_FROM_OS =
        "Dependent";
    
    /**
     * OSCreatedFromInstallImage swaps this, making the image Antecedent and the guest OS
     * Dependent.
     */
    final static String ROLE_ZVM_GUEST_OPERATING_SYSTEM_ON_ZVM_OS_CREATED_FROM_INSTALL_IMAGE =
        "Dependent";
    
    final static String ROLE_ZVM_CBC_INSTALL_IMAGE_ON_ZVM_OS_CREATED_FROM_INSTALL_IMAGE =
        "Antecedent";
    
    /**
     * Two-element list whose entries equal MANAGED_ELEMENT_ELEMENT_NAME and
     * MANAGED_ELEMENT_DESCRIPTION, for reading both properties in one request.
     */
    final static String[] PROPERTY_LIST_ELEMENTNAME_DESCRIPTION = 
        {"ElementName", "Description"};

    /**
     * This section lists out names of ManagedElement base class.
     */
    final static String MANAGED_ELEMENT_DESCRIPTION =
        "Description";
    
    final static String MANAGED_ELEMENT_ELEMENT_NAME =
        "ElementName";
    
    /**
     * This section lists out names of ZVmVirtualComputerSystem instance.
     */
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_DEDICATED = 
        "Dedicated";

    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_ENFORCE_LIMIT = 
        "EnforceLimit";
    
    /**
     * Same string as LOGICAL_DEVICE_IDENTIFYING_DESCRIPTIONS; the two differ only in which class
     * section lists them.
     */
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_IDENTIFYING_DESCRIPTIONS =
        "IdentifyingDescriptions";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_LIMIT =
        "Limit";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_LIMIT_TYPE =
        "LimitType";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_SHARE =
        "Share";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_SHARE_TYPE =
        "ShareType";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_INSTALL_DATE =
        "InstallDate";
    
    /**
     * Equals the single entry of PROPERTY_ZVM_VIRTUAL_COMPUTER_SYSTEM_STATUS, which holds the same
     * name in array form.
     */
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_OPERATIONAL_STATUS =
        "OperationalStatus";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_NAME =
        "Name";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_STATUS_DESCRIPTIONS =
        "StatusDescriptions";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_USER_CLASS =
        "UserClass";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_PRIMARY_OWNER_NAME =
        "PrimaryOwnerName";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_PRIMARY_OWNER_CONTACT =
        "PrimaryOwnerContact";
    
    /**
     * Same string as PARAM5 of the create method and the template setting password property.
     */
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_PASSWORD =
        "Password";
    
    /**
     * Spelled UserId, unlike the Userid method parameters and the OwnerUserid disk property; each
     * spelling must be used where it is declared.
     */
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_USER_ID =
        "UserId";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_ROLES =
        "Roles";
    
    final static String ZVM_VIRTUAL_COMPUTER_SYSTEM_OTHER_IDENTIFYING_INFO =
        "OtherIdentifyingInfo";
    
    /**
     *  This section lists out names of LogicalDevice base class.
     */    
    final static String LOGICAL_DEVICE_AVAILABILITY =
        "Availability";
    
    /**
     * DeviceID here, written with a capital ID, differs from the DeviceNumber properties of ports
     * and disks below.
     */
    final static String LOGICAL_DEVICE_DEVICE_ID =
        "DeviceID";
    
    final static String LOGICAL_DEVICE_IDENTIFYING_DESCRIPTIONS =
        "IdentifyingDescriptions";
    
    final static String LOGICAL_DEVICE_SYSTEM_NAME =
        "SystemName";
    
    final static String LOGICAL_DEVICE_OTHER_IDENTIFYING_INFO =
        "OtherIdentifyingInfo";
    
    /**
     * This section lists out names of ZvmMemory instance.
     */
    final static String ZVM_MEMORY_NAME = 
        "Name";
    
    final static String ZVM_MEMORY_ACCESS = 
        "Access";
    
    final static String ZVM_MEMORY_BLOCK_SIZE = 
        "BlockSize";
    
    final static String ZVM_MEMORY_DATA_ORGANIZATION = 
        "DataOrganization";
    
    final static String ZVM_MEMORY_ENDING_ADDRESS = 
        "EndingAddress";
    
    final static String ZVM_MEMORY_ERROR_METHODOLOGY = 
        "ErrorMethodology";
    
    /**
     * MaxMemorySize and MemorySize belong to the memory instance; the memory template setting uses
     * the shorter MaxSize and Size.
     */
    final static String ZVM_MEMORY_MAX_MEMORY_SIZE = 
        "MaxMemorySize";
    
    final static String ZVM_MEMORY_MEMORY_SIZE = 
        "MemorySize";
    
    final static String ZVM_MEMORY_NUMBER_OF_BLOCKS = 
        "NumberOfBlocks";
    
    final static String ZVM_MEMORY_STARTING_ADDRESS = 
        "StartingAddress";
    
    /**
     * This section lists out names of ZvmProcessor instance.
     */
    final static String ZVM_PROCESSOR_NAME = 
        "Name";

    final static String ZVM_PROCESSOR_ADDRESS_WIDTH =
        "AddressWidth";
    
    final static String ZVM_PROCESSOR_BASE_VIRTUAL =
        "BaseVirtual";
    
    final static String ZVM_PROCESSOR_CRYPTOGRAPHIC_FACILITY =
        "CryptographicFacility";
    
    final static String ZVM_PROCESSOR_DATA_WIDTH =
        "DataWidth";
    
    final static String ZVM_PROCESSOR_DEDICATED = 
        "Dedicated";
    
    final static String ZVM_PROCESSOR_FAMILY =
        "Family";
    
    final static String ZVM_PROCESSOR_PROCESSOR_NUMBER =
        "ProcessorNumber";
    
    final static String ZVM_PROCESSOR_ROLE = 
        "Role";
    
    final static String ZVM_PROCESSOR_UPGRADE_METHOD = 
        "UpgradeMethod";
    
    /**
     * This section lists out names of ZvmNetworkPort instance.
     */
    final static String ZVM_NETWORK_PORT_NAME = 
        "Name";   
    
    final static String ZVM_NETWORK_PORT_FULL_DUPLEX =
        "FullDuplex";
    
    final static String ZVM_NETWORK_PORT_LINK_TECHNOLOGY =
        "LinkTechnology";
    
    final static String ZVM_NETWORK_PORT_NETWORK_ADDRESSES =
        "NetworkAddresses";
    
    final static String ZVM_NETWORK_PORT_NETWORK_INTERFACE_ID =
        "NetworkInterfaceID";
    
    final static String ZVM_NETWORK_PORT_OTHER_LINK_TECHNOLOGY =
        "OtherLinkTechnology";
    
    final static String ZVM_NETWORK_PORT_PORT_TYPE =
        "PortType";
    
    final static String ZVM_NETWORK_PORT_REAL_DEVICE_NUMBERS =
        "RealDeviceNumbers";
    
    /**
     * DeviceNumbers, plural, and DeviceNumber, singular, are both port properties and distinct
     * strings.
     */
    final static String ZVM_NETWORK_PORT_DEVICE_NUMBERS =
        "DeviceNumbers";

    final static String ZVM_NETWORK_PORT_DEVICE_NUMBER =
        "DeviceNumber";
    
    final static String ZVM_NETWORK_PORT_IO_PROTOCOL =
        "IOProtocol";
    
    /**
     * This section lists out names of ZvmLogicalDisk instance.
     */
    final static String ZVM_LOGICAL_DISK_NAME = 
        "Name";   
    
    final static String ZVM_LOGICAL_DISK_ACCESS = 
        "Access";
    
    final static String ZVM_LOGICAL_DISK_ACCESS_MODE = 
        "AccessMode";
    
    final static String ZVM_LOGICAL_DISK_BLOCK_SIZE = 
        "BlockSize";
    
    final static String ZVM_LOGICAL_DISK_DATA_ORGANIZATION = 
        "DataOrganization";
    
    final static String ZVM_LOGICAL_DISK_DEVICE_TYPE = 
        "DeviceType";
    
    final static String ZVM_LOGICAL_DISK_IS_BASED_ON_UNDERLYING_REDUNDANCY = 
        "IsBasedOnUnderlyingRedundancy";
    
    final static String ZVM_LOGICAL_DISK_NUMBER_OF_BLOCKS = 
        "NumberOfBlocks";
    
    /**
     * OwnerUserid uses the lower-case id spelling, matching the method parameters rather than the
     * virtual system property.
     */
    final static String ZVM_LOGICAL_DISK_OWNER_DEVICE_NUMBER = 
        "OwnerDeviceNumber";
    
    final static String ZVM_LOGICAL_DISK_OWNER_USERID = 
        "OwnerUserid";
    
    final static String ZVM_LOGICAL_DISK_RANGE= 
        "Range";
    
    final static String ZVM_LOGICAL_DISK_SEQUENTIAL_ACCESS = 
        "SequentialAccess";
    
    final static String ZVM_LOGICAL_DISK_START_LOC = 
        "StartLoc";
    
    /**
     * The same DeviceNumber string as the network port property.
     */
    final static String ZVM_LOGICAL_DISK_DEVICE_NUMBER = 
        "DeviceNumber";

    final static String ZVM_LOGICAL_DISK_VOLUME_ID = 
        "VolumeId";
    
    /**
     *  This section lists out names of ZVmCbcInstallImage instance.
     */    
    final static String ZVM_INSTALL_IMAGE_NAME =
        "Name";
    
    /**
     * Install image properties, of which InstallDate and OperationalStatus share their strings
     * with the virtual system and guest OS sections.
     */
    final static String ZVM_INSTALL_IMAGE_INSTALL_DATE =
        "InstallDate";
    
    final static String ZVM_INSTALL_IMAGE_LAST_MODIFIED_DATE =
        "LastModifiedDate";
    
    final static String ZVM_INSTALL_IMAGE_OPERATIONAL_STATUS =
        "OperationalStatus";
    
    final static String ZVM_INSTALL_IMAGE_PRIMARY_OWNER_CONTACT =
        "PrimaryOwnerContact";
    
    final static String ZVM_INSTALL_IMAGE_PRIMARY_OWNER_NAME =
        "PrimaryOwnerName";
    
    final static String ZVM_INSTALL_IMAGE_ROLES =
        "Roles";
    
    /**
     *  This section lists out names of OperatingSystem base class.
     */    
    final static String OPERATING_SYSTEM_CS_NAME =
        "CSName";
    
    final static String OPERATING_SYSTEM_NAME =
        "Name";
    
    final static String OPERATING_SYSTEM_LAST_BOOT_UP_TIME =
        "LastBootUpTime";
    
    final static String OPERATING_SYSTEM_OS_TYPE =
        "OSType";
    
    final static String OPERATING_SYSTEM_OTHER_TYPE_DESCRIPTION =
        "OtherTypeDescription";
    
    final static String OPERATING_SYSTEM_TOTAL_VISIBLE_MEMORY_SIZE =
        "TotalVisibleMemorySize";
    
    /**
     * Same string as ZVM_VIRTUAL_CS_TEMPLATE_PROFILE_VERSION.
     */
    final static String OPERATING_SYSTEM_VERSION =
        "Version";
    
    final static String OPERATING_SYSTEM_LOCAL_DATE_TIME =
        "LocalDateTime";
    
    final static String OPERATING_SYSTEM_CURRENT_TIME_ZONE =
        "CurrentTimeZone";
    
    final static String OPERATING_SYSTEM_DISTRIBUTED =
        "Distributed";
    
    /**
     *  This section lists out names of ZvmOperatingSystem instance.
     */    
    final static String ZVM_OPERATING_SYSTEM_INSTALL_DATE =
        "InstallDate";
    
    final static String ZVM_OPERATING_SYSTEM_OPERATIONAL_STATUS =
        "OperationalStatus";
    
    /**
     * Equals the single entry of PROPERTY_LIST_ZVM_PROFILE_VERSION.
     */
    final static String ZVM_OPERATING_SYSTEM_PROFILE_VERSION =
        "ProfileVersion";
    
    /**
     *  This section lists out names of ZvmPropertiesProfile instance.
     */    
    final static String ZVM_PROPERTIES_PROFILE_ADMIN_ID =
        "AdminId";
    
    final static String ZVM_PROPERTIES_PROFILE_ADMIN_PW =
        "AdminPw";
    
    final static String ZVM_PROPERTIES_PROFILE_DEFAULT_DISK_POOL_ID =
        "DefaultDiskPoolID";
    
    final static String ZVM_PROPERTIES_PROFILE_PROTOTYPE_STEM =
        "PrototypeStem";
    
    final static String ZVM_PROPERTIES_PROFILE_VSMSERVE_SERVER =
        "VsmserveServer";
    
    /**
     *  This section lists out names of ZvmDiskPool instance.
     */    
    final static String ZVM_DISK_POOL_MAX_ALLOCATABLE_SPACE =
        "MaxAllocatableSpace";
    
    /**
     * PoolID here, while the capture and apply methods take DiskPoolID and the properties profile
     * holds DefaultDiskPoolID.
     */
    final static String ZVM_DISK_POOL_POOL_ID =
        "PoolID";
    
    final static String ZVM_DISK_POOL_REMAINING_MANAGED_SPACE =
        "RemainingManagedSpace";
    
    final static String ZVM_DISK_POOL_TOTAL_MANAGED_SPACE =
        "TotalManagedSpace";
    
    /**
     *  This section lists out names of ZvmGuestOperatingSystem instance.
     */    
    final static String ZVM_GUEST_OPERATING_SYSTEM_INSTALL_DATE =
        "InstallDate";
    
    final static String ZVM_GUEST_OPERATING_SYSTEM_OPERATIONAL_STATUS =
        "OperationalStatus";
    
    /**
     * This section lists out names of ZvmVirtualCSTemplateProfile instance.
     */
    final static String PROFILE_NAME_PREFIX = "ZvmCenterVST";
    
    /**
     * InstanceID is the template profile's key property name.
     */
    final static String PROFILE_INSTANCE_ID = "InstanceID";

    final static String ZVM_VIRTUAL_CS_TEMPLATE_PROFILE_VERSION = "Version";

    /**
     * UserName is the template setting spelling, distinct from the UserId property of the virtual
     * system.
     */
    final static String ZVM_VIRTUAL_CS_TEMPLATE_SETTING_USER_NAME = "UserName";

    final static String ZVM_VIRTUAL_CS_TEMPLATE_SETTING_PASSWORD = "Password";

    final static String ZVM_VIRTUAL_CS_TEMPLATE_SETTING_PROTOTYPE = "Prototype";

    final static String ZVM_VIRTUAL_CS_TEMPLATE_SETTING_PRIVILEGE_CLASS =
        "PrivilegeClass";

    final static String ZVM_VIRTUAL_CS_TEMPLATE_SETTING_NUMBER_OF_PROCESSORS =
        "NumberOfProcessors";
    
    /**
     * This section lists out names of ZvmMemoryTemplateSetting instance.
     */
    final static String ZVM_MEMORY_TEMPLATE_SETTING_SIZE =
        "Size";
    
    final static String ZVM_MEMORY_TEMPLATE_SETTING_MAX_SIZE =
        "MaxSize";
    
    /***************************************************************************************************************************************************************
     * 
     * This section lists out elements that are not part of a CIM instance
     * 
     **************************************************************************************************************************************************************/
    
    /**
     * The start of the XML part of the message's DTD.
     */
    public final static String DTD_START = "<!DOCTYPE MSGS [";
       
    /**
     * The location of the XML part of the message's DTD.
     */
    public final static String DTD_LOCATION = 
        "com/ibm/zseries/zvm/sysmgt/server/vsdservice/util/dtd/cbc-msg.dtd";
    
    /**
     * The end of the XML part of the message's DTD.
     */
    public final static String DTD_END = "]>";
    
}
