/*
 * Stand-in for the z/VM management access point (MAP): its extrinsic methods. Each method changes
 * the repository's instances as its name and arguments say (virtual servers, guest operating
 * systems, install images, properties profile, VMRM configuration, minidisks, network ports) and
 * fails with CIM_ERR_FAILED and a sentence in a message list when z/VM would refuse the request.
 *
 * Names the repository must hold (see the sample data file): one IBM_ZvmOperatingSystem and one
 * IBM_ZvmComputerSystem (the z/VM system), the provisioning service, the administration service
 * (string[] OSAAdapters, GuestLANs, VMRMConfiguration), the properties profile (DefaultDiskPoolID)
 * and disk pools (space in bytes: a disk takes NumberOfBlocks x BlockSize). Virtual servers are named
 * "<z/VM name>.<user id>", their devices "<user id>.<device number>".
 *
 * With the system property standin.zvm.dir, z/VM's side of the guests (see standin.guest): the
 * minidisk and network-port methods leave what they did in <dir>/<user id>/devices, where that user
 * id's guest stand-in reads it; applying an OS template installs its Linux in
 * <dir>/<user id>/<host name>, a guest stand-in (login standin.zvm.linux.user and .password) that
 * comes up when the virtual server is activated, at its port's (loopback) IP address.
 */
package standin.map;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMSimpleDateTime;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.cim.UnsignedInt32;

import standin.guest.GuestStandIn;

class MapMethods {
    private static final String VS = "IBM_ZvmVirtualComputerSystem";
    private static final String DISK = "IBM_ZvmLogicalDisk";
    private static final String PORT = "IBM_ZvmNetworkPort";
    private static final String GUEST_OS = "IBM_ZvmGuestOperatingSystem";
    private static final String IMAGE = "IBM_ZvmCbcInstallImage";
    private static final int ACTIVE = 2;
    private static final int STOPPED = 10;

    private final MapRepository repo;

    /** The ports of the guest stand-ins booted (see boot), by user id */
    private final Map<String, Integer> booted = new HashMap<String, Integer>();

    MapMethods(MapRepository repo) {
        this.repo = repo;
    }

    /** Runs a method on the object at path; output arguments go to out. */
    CIMValue invoke(CIMObjectPath path, String method, Vector inArgs, Vector out) throws CIMException {
        synchronized (repo) {
            CIMInstance target = repo.require(path);
            Map<String, Object> in = new HashMap<String, Object>();
            for (Object o : inArgs) {
                CIMArgument a = (CIMArgument) o;
                in.put(a.getName().toLowerCase(), a.getValue() == null ? null : a.getValue().getValue());
            }
            String cls = target.getClassName();
            if (repo.isA(cls, "IBM_ZvmCbcProvisioningService")) {
                if (method.equals("CreateComputerSystem")) {
                    out.add(refArg("CreatedComputerSystem", createComputerSystem(path, in)));
                } else if (method.equals("DeleteComputerSystem")) {
                    deleteComputerSystem(ref(in, "ComputerSystem", VS));
                } else if (method.equals("ActivateComputerSystemR1")) {
                    activate(ref(in, "ComputerSystem", VS));
                } else if (method.equals("DeactivateComputerSystemR1")) {
                    deactivate(ref(in, "ComputerSystem", VS));
                } else if (method.equals("RegisterGuestOperatingSystemR1")) {
                    out.add(refArg("RegisteredGuestOS", registerGuestOS(in)));
                } else if (method.equals("DeregisterGuestOperatingSystemR1")) {
                    repo.removeWithAssociations(ref(in, "GuestOS", GUEST_OS));
                } else if (method.equals("CaptureInstallImage")) {
                    out.add(refArg("CreatedInstallImage", capture(path, in)));
                } else if (method.equals("ApplyInstallImageR1")) {
                    out.add(refArg("CreatedGuestOS", apply(in)));
                } else if (method.equals("DeleteInstallImage")) {
                    deleteImage(ref(in, "InstallImage", IMAGE));
                } else {
                    throw notSupported(path, method);
                }
            } else if (repo.isA(cls, "IBM_ZvmPropertiesProfile") && method.equals("SetAdminCredentials")) {
                String id = string(in, "AdminId");
                if (id == null || id.length() == 0 || id.length() > 8 || id.indexOf(' ') >= 0) {
                    throw failed(1, "The administrator user ID must be 1 to 8 characters without blanks.");
                }
                MapRepository.set(target, "AdminId", id.toUpperCase());
                MapRepository.set(target, "AdminPw", string(in, "AdminPw"));
                if (in.containsKey("vsmserveserver")) MapRepository.set(target, "VsmserveServer", string(in, "VsmserveServer"));
            } else if (repo.isA(cls, "IBM_ZvmAdministrationService")) {
                administration(target, method, in, out);
            } else {
                throw notSupported(path, method);
            }
            return new CIMValue(new UnsignedInt32(0), new CIMDataType(CIMDataType.UINT32));
        }
    }

    // ------------------------------------------------------------------ virtual servers

    /** Without a user ID given, the template's user name, or when taken that name numbered (LINUX001, ...). */
    private String freeUserid(String name) throws CIMException {
        if (name == null || findServer(name.toUpperCase()) == null) return name;
        String prefix = name.toUpperCase().substring(0, Math.min(5, name.length()));
        for (int i = 1; i < 1000; i++) {
            String userid = prefix + String.format("%03d", i);
            if (findServer(userid) == null) return userid;
        }
        return name;
    }

    private CIMObjectPath createComputerSystem(CIMObjectPath service, Map<String, Object> in) throws CIMException {
        CIMObjectPath profile = ref(in, "ResourceSpec", "IBM_ZvmVirtualCSTemplateProfile");
        CIMInstance setting = first(repo.associated(profile, "IBM_ZvmVirtualCSSettingOfTemplateProfile",
                "IBM_ZvmVirtualCSTemplateSetting", "GroupComponent", "PartComponent"));
        CIMInstance memory = first(repo.associated(profile, "IBM_ZvmMemorySettingOfTemplateProfile",
                "IBM_ZvmMemoryTemplateSetting", "GroupComponent", "PartComponent"));
        if (setting == null || memory == null) {
            throw failed(3, "The virtual server template " + profile + " has no computer system or memory setting.");
        }
        String userid = string(in, "Userid");
        if (userid == null) userid = freeUserid(MapRepository.string(setting, "UserName"));
        checkUserid(userid);
        userid = userid.toUpperCase();
        if (findServer(userid) != null) throw failed(2, "A virtual server with user ID " + userid + " already exists.");
        String password = string(in, "Password");
        if (password == null) password = MapRepository.string(setting, "Password");

        CIMInstance vs = repo.newInstance(VS);
        MapRepository.set(vs, "CreationClassName", VS);
        MapRepository.set(vs, "Name", systemName() + "." + userid);
        MapRepository.set(vs, "ElementName", in.get("elementname") != null ? string(in, "ElementName") : userid);
        MapRepository.set(vs, "Description", string(in, "Description"));
        MapRepository.set(vs, "UserId", userid);
        MapRepository.set(vs, "Password", password);
        MapRepository.set(vs, "UserClass", MapRepository.string(setting, "PrivilegeClass"));
        MapRepository.set(vs, "OperationalStatus", Collections.singletonList(Integer.valueOf(STOPPED)));
        MapRepository.set(vs, "StatusDescriptions", Collections.singletonList("Stopped"));
        // share and limit as the template sets them, else z/VM's default (relative share 100, no limit)
        String[][] share = { { "ShareType", "RELATIVE" }, { "Share", "100" }, { "LimitType", "NONE" }, { "Limit", "0" },
                { "EnforceLimit", "NO" } };
        for (String[] p : share) {
            Object v = MapRepository.value(setting, p[0]);
            MapRepository.set(vs, p[0], v != null ? v : p[1]);
        }
        CIMObjectPath vsPath = repo.add(vs);
        repo.associate("IBM_ZvmHostedCSDependency", "Antecedent", computerSystem(), "Dependent", vsPath);

        Object n = MapRepository.value(setting, "NumberOfProcessors");
        int processors = n == null ? 1 : ((Number) n).intValue();
        for (int i = 0; i < processors; i++) {
            CIMInstance cpu = device("IBM_ZvmProcessor", vsPath, userid, "CPU" + i);
            MapRepository.set(cpu, "ProcessorNumber", "0" + i);
            MapRepository.set(cpu, "Role", "CP");
            MapRepository.set(cpu, "Dedicated", Boolean.FALSE);
            MapRepository.set(cpu, "BaseVirtual", Boolean.valueOf(i == 0));
            repo.associate("IBM_ZvmProcessorOfCS", "GroupComponent", vsPath, "PartComponent", repo.add(cpu));
        }
        CIMInstance mem = device("IBM_ZvmMemory", vsPath, userid, "MEMORY");
        MapRepository.set(mem, "MemorySize", MapRepository.value(memory, "Size"));
        MapRepository.set(mem, "MaxMemorySize", MapRepository.value(memory, "MaxSize"));
        // block size 1: NumberOfBlocks is the memory size in bytes, addresses from 0 to size - 1
        Object size = MapRepository.value(memory, "Size");
        if (size != null) {
            BigInteger bytes = new BigInteger(size.toString());
            MapRepository.set(mem, "BlockSize", "1");
            MapRepository.set(mem, "NumberOfBlocks", bytes.toString());
            MapRepository.set(mem, "StartingAddress", "0");
            MapRepository.set(mem, "EndingAddress", bytes.subtract(BigInteger.ONE).max(BigInteger.ZERO).toString());
        }
        repo.associate("IBM_ZvmMemoryOfCS", "GroupComponent", vsPath, "PartComponent", repo.add(mem));
        // the template's minidisks ("VDEV 0201 TYPE 3390 RANGE 3338 BLOCKSIZE 512 BLOCKS 2000000 MODE MR
        // [POOL P]": RANGE cylinders from cylinder 1 of a new volume of the pool given or the profile's
        // default pool) and network ports
        try {
            for (Object o : list(MapRepository.value(setting, "Disks"))) {
                Map<String, String> md = keyValues(String.valueOf(o));
                if (md.get("VDEV") == null || md.get("BLOCKS") == null || md.get("RANGE") == null) {
                    throw failed(1, "Incomplete minidisk in the template: " + o);
                }
                String mode = md.containsKey("MODE") ? md.get("MODE").toUpperCase() : "MR";
                CIMInstance disk = device(DISK, vsPath, userid, md.get("VDEV"));
                MapRepository.set(disk, "DeviceType", md.get("TYPE"));
                MapRepository.set(disk, "AccessMode", mode);
                MapRepository.set(disk, "Access", mode.startsWith("R") ? "1" : "3");
                MapRepository.set(disk, "BlockSize", md.containsKey("BLOCKSIZE") ? md.get("BLOCKSIZE") : "512");
                MapRepository.set(disk, "NumberOfBlocks", md.get("BLOCKS"));
                MapRepository.set(disk, "VolumeId", newVolumeId());
                MapRepository.set(disk, "StartLoc", "1");
                MapRepository.set(disk, "Range", md.get("RANGE"));
                MapRepository.set(disk, "OwnerUserid", userid);
                MapRepository.set(disk, "OwnerDeviceNumber", md.get("VDEV"));
                MapRepository.set(disk, "Availability", "3");
                MapRepository.set(disk, "SequentialAccess", Boolean.FALSE);
                MapRepository.set(disk, "IsBasedOnUnderlyingRedundancy", Boolean.FALSE);
                takeSpace(disk, poolId(md.get("POOL")));
                repo.associate("IBM_ZvmLogicalDiskOfCS", "GroupComponent", vsPath, "PartComponent", repo.add(disk));
            }
            for (Object o : list(MapRepository.value(setting, "NetworkPorts"))) {
                Map<String, String> spec = keyValues(String.valueOf(o));
                if (spec.get("VDEV") == null) throw failed(1, "Network port " + o + " of the template has no device number.");
                CIMInstance port = device(PORT, vsPath, userid, spec.get("VDEV"));
                describePort(port, spec);
                repo.associate("IBM_ZvmNetworkPortOfCS", "GroupComponent", vsPath, "PartComponent", repo.add(port));
            }
        } catch (CIMException e) {
            deleteComputerSystem(vsPath); // gives the space already taken back to the pools
            throw e;
        }
        return vsPath;
    }

    private void deleteComputerSystem(CIMObjectPath vs) throws CIMException {
        repo.require(vs);
        if (isActive(repo.find(vs))) {
            throw failed(4, "The virtual server " + userOf(vs) + " is active; deactivate it before deleting it.");
        }
        for (CIMInstance os : repo.associated(vs, "IBM_ZvmInstalledOS", GUEST_OS, "GroupComponent", "PartComponent")) {
            repo.removeWithAssociations(repo.pathOf(os));
        }
        String[][] parts = { { "IBM_ZvmProcessorOfCS", "IBM_ZvmProcessor" }, { "IBM_ZvmMemoryOfCS", "IBM_ZvmMemory" },
                { "IBM_ZvmNetworkPortOfCS", PORT }, { "IBM_ZvmLogicalDiskOfCS", DISK } };
        for (String[] part : parts) {
            for (CIMInstance dev : repo.associated(vs, part[0], part[1], "GroupComponent", "PartComponent")) {
                releaseSpace(dev);
                repo.removeWithAssociations(repo.pathOf(dev));
            }
        }
        repo.removeWithAssociations(vs);
    }

    private void activate(CIMObjectPath vsPath) throws CIMException {
        CIMInstance vs = repo.require(vsPath);
        MapRepository.set(vs, "OperationalStatus", Collections.singletonList(Integer.valueOf(ACTIVE)));
        MapRepository.set(vs, "StatusDescriptions", Collections.singletonList("Running"));
        for (CIMInstance os : repo.associated(vsPath, "IBM_ZvmDefaultBootOS", GUEST_OS, "Antecedent", "Dependent")) {
            MapRepository.set(os, "OperationalStatus", Collections.singletonList(Integer.valueOf(ACTIVE)));
            MapRepository.set(os, "LastBootUpTime", new CIMValue(new CIMSimpleDateTime(Calendar.getInstance()),
                    new CIMDataType(CIMDataType.DATETIME)));
            repo.associate("IBM_ZvmRunningOS", "Antecedent", repo.pathOf(os), "Dependent", vsPath);
            boot(userOf(vsPath), os, true);
        }
    }

    private void deactivate(CIMObjectPath vsPath) throws CIMException {
        CIMInstance vs = repo.require(vsPath);
        MapRepository.set(vs, "OperationalStatus", Collections.singletonList(Integer.valueOf(STOPPED)));
        MapRepository.set(vs, "StatusDescriptions", Collections.singletonList("Stopped"));
        for (CIMInstance running : repo.referencing(vsPath, "IBM_ZvmRunningOS", "Dependent")) {
            CIMInstance os = repo.find((CIMObjectPath) MapRepository.value(running, "Antecedent"));
            if (os != null) MapRepository.set(os, "OperationalStatus", Collections.singletonList(Integer.valueOf(STOPPED)));
            if (os != null) boot(userOf(vsPath), os, false);
            repo.deleteInstance(repo.pathOf(running));
        }
    }

    // ------------------------------------------------------------------ guest operating systems

    private CIMObjectPath registerGuestOS(Map<String, Object> in) throws CIMException {
        CIMObjectPath vsPath = ref(in, "ComputerSystem", VS);
        CIMInstance vs = repo.find(vsPath);
        CIMObjectPath existing = (CIMObjectPath) in.get("existingguestos");
        List<CIMInstance> installed = repo.associated(vsPath, "IBM_ZvmInstalledOS", GUEST_OS, "GroupComponent", "PartComponent");
        if (existing != null) {
            repo.require(existing);
            if (!installed.contains(repo.find(existing))) {
                throw failed(3, "The guest operating system " + existing + " is not installed on " + userOf(vsPath) + ".");
            }
        } else if (!installed.isEmpty()) {
            throw failed(2, "The virtual server " + userOf(vsPath) + " already has a registered guest operating system.");
        }
        List<CIMObjectPath> disks = refs(in, "Disks");
        if (disks.isEmpty()) throw failed(1, "A guest operating system needs at least one disk.");
        List<CIMObjectPath> ownDisks = paths(repo.associated(vsPath, "IBM_ZvmLogicalDiskOfCS", DISK, "GroupComponent", "PartComponent"));
        for (CIMObjectPath d : disks) {
            if (!ownDisks.contains(d)) throw failed(3, "The disk " + d + " does not belong to " + userOf(vsPath) + ".");
        }
        CIMObjectPath boot = (CIMObjectPath) in.get("bootdevice");
        if (boot == null || !disks.contains(boot)) throw failed(1, "The boot disk must be one of the guest's disks.");
        List<CIMObjectPath> ports = refs(in, "NetworkPorts");
        List<CIMObjectPath> ownPorts = paths(repo.associated(vsPath, "IBM_ZvmNetworkPortOfCS", PORT, "GroupComponent", "PartComponent"));
        for (CIMObjectPath p : ports) {
            if (!ownPorts.contains(p)) throw failed(3, "The network port " + p + " does not belong to " + userOf(vsPath) + ".");
        }
        List<String> portSettings = strings(in, "NetworkPortsSettingData");
        for (int i = 0; i < ports.size(); i++) {
            applyPortSettings(repo.find(ports.get(i)), i < portSettings.size() ? portSettings.get(i) : null);
        }

        CIMInstance os;
        if (existing != null) {
            os = repo.find(existing);
            for (String assoc : new String[] { "IBM_ZvmEssentialDiskOfOS", "IBM_ZvmBootDiskOfOS", "IBM_ZvmEssentialNetworkPortOfOS" }) {
                for (CIMInstance a : repo.referencing(existing, assoc, "Antecedent")) repo.deleteInstance(repo.pathOf(a));
            }
        } else {
            os = repo.newInstance(GUEST_OS);
            MapRepository.set(os, "CSCreationClassName", VS);
            MapRepository.set(os, "CSName", MapRepository.string(vs, "Name"));
            MapRepository.set(os, "CreationClassName", GUEST_OS);
            MapRepository.set(os, "Name", userOf(vsPath) + ".OS");
            MapRepository.set(os, "InstallDate", now());
        }
        fillGuestOS(os, vs, in);
        if (in.get("ostype") != null) MapRepository.set(os, "OSType", in.get("ostype"));
        CIMObjectPath osPath = existing != null ? existing : repo.add(os);
        linkGuestOS(osPath, vsPath, disks, boot, ports);
        return osPath;
    }

    /** Properties of a guest OS from the method's input and its virtual server. */
    private void fillGuestOS(CIMInstance os, CIMInstance vs, Map<String, Object> in) throws CIMException {
        String name = string(in, "ElementName");
        MapRepository.set(os, "ElementName", name != null && name.length() > 0 ? name : MapRepository.string(vs, "UserId"));
        MapRepository.set(os, "Description", string(in, "Description"));
        MapRepository.set(os, "NetworkSettingData", string(in, "NetworkSettingData"));
        MapRepository.set(os, "Distributed", Boolean.FALSE);
        MapRepository.set(os, "OperationalStatus", Collections.singletonList(Integer.valueOf(isActive(vs) ? ACTIVE : STOPPED)));
        CIMInstance mem = first(repo.associated(repo.pathOf(vs), "IBM_ZvmMemoryOfCS", "IBM_ZvmMemory", "GroupComponent", "PartComponent"));
        if (mem != null) MapRepository.set(os, "TotalVisibleMemorySize", MapRepository.value(mem, "MemorySize"));
    }

    private void linkGuestOS(CIMObjectPath os, CIMObjectPath vs, List<CIMObjectPath> disks, CIMObjectPath boot,
            List<CIMObjectPath> ports) throws CIMException {
        repo.associate("IBM_ZvmInstalledOS", "GroupComponent", vs, "PartComponent", os);
        repo.associate("IBM_ZvmDefaultBootOS", "Antecedent", vs, "Dependent", os);
        if (isActive(repo.find(vs))) repo.associate("IBM_ZvmRunningOS", "Antecedent", os, "Dependent", vs);
        for (CIMObjectPath d : disks) repo.associate("IBM_ZvmEssentialDiskOfOS", "Antecedent", os, "Dependent", d);
        repo.associate("IBM_ZvmBootDiskOfOS", "Antecedent", os, "Dependent", boot);
        for (CIMObjectPath p : ports) repo.associate("IBM_ZvmEssentialNetworkPortOfOS", "Antecedent", os, "Dependent", p);
    }

    // ------------------------------------------------------------------ install images

    private CIMObjectPath capture(CIMObjectPath service, Map<String, Object> in) throws CIMException {
        CIMObjectPath osPath = ref(in, "GuestOS", GUEST_OS);
        CIMInstance os = repo.find(osPath);
        String name = string(in, "ElementName");
        if (name == null || name.trim().length() == 0) throw failed(1, "The install image needs a name.");
        for (CIMInstance image : repo.instancesOf(IMAGE)) {
            if (name.equals(MapRepository.string(image, "ElementName"))) {
                throw failed(2, "An install image named " + name + " already exists.");
            }
        }
        CIMInstance vs = first(repo.associated(osPath, "IBM_ZvmInstalledOS", VS, "PartComponent", "GroupComponent"));
        if (vs != null && isActive(vs)) {
            throw failed(4, "The virtual server " + MapRepository.string(vs, "UserId")
                    + " is active; deactivate it before capturing its guest operating system.");
        }
        String pool = poolId(string(in, "DiskPoolID"));
        List<CIMObjectPath> shared = refs(in, "SharedDisk");

        CIMInstance image = repo.newInstance(IMAGE);
        String id = repo.newId("IMAGE");
        // the console reads the image's user id from the tail of its name after the last '.'
        MapRepository.set(image, "Name", in.get("userid") == null ? id : id + "." + string(in, "Userid"));
        MapRepository.set(image, "ElementName", name);
        MapRepository.set(image, "Description", string(in, "Description"));
        MapRepository.set(image, "InstallDate", now());
        MapRepository.set(image, "LastModifiedDate", now());
        MapRepository.set(image, "OperationalStatus", Collections.singletonList(Integer.valueOf(ACTIVE)));
        MapRepository.set(image, "PrimaryOwnerName", string(in, "Userid"));
        MapRepository.set(image, "OSType", MapRepository.value(os, "OSType"));
        MapRepository.set(image, "DiskPoolID", pool);
        CIMInstance bootDisk = first(repo.associated(osPath, "IBM_ZvmBootDiskOfOS", DISK, "Antecedent", "Dependent"));
        if (bootDisk != null) MapRepository.set(image, "BootDevice", MapRepository.string(bootDisk, "DeviceNumber"));
        CIMObjectPath imagePath = repo.add(image);

        for (CIMInstance disk : repo.associated(osPath, "IBM_ZvmEssentialDiskOfOS", DISK, "Antecedent", "Dependent")) {
            CIMObjectPath diskPath = repo.pathOf(disk);
            if (shared.contains(diskPath)) {
                repo.associate("IBM_ZvmSharedImageDisk", "GroupComponent", imagePath, "PartComponent", diskPath);
            } else {
                CIMInstance copy = copyDevice(disk, imagePath, id, MapRepository.string(disk, "DeviceNumber"));
                takeSpace(copy, pool);
                repo.associate("IBM_ZvmExclusiveImageDisk", "GroupComponent", imagePath, "PartComponent", repo.add(copy));
            }
        }
        for (CIMInstance port : repo.associated(osPath, "IBM_ZvmEssentialNetworkPortOfOS", PORT, "Antecedent", "Dependent")) {
            CIMInstance copy = copyDevice(port, imagePath, id, MapRepository.string(port, "DeviceNumber"));
            repo.associate("IBM_ZvmEssentialNetworkPort", "GroupComponent", imagePath, "PartComponent", repo.add(copy));
        }
        repo.associate("IBM_ZvmInstallImageCreatedFromOS", "Antecedent", osPath, "Dependent", imagePath);
        repo.associate("IBM_ZvmHostedCbcInstallImageDependency", "Antecedent", service, "Dependent", imagePath);
        return imagePath;
    }

    private CIMObjectPath apply(Map<String, Object> in) throws CIMException {
        CIMObjectPath imagePath = ref(in, "InstallImage", IMAGE);
        CIMInstance image = repo.find(imagePath);
        CIMObjectPath vsPath = ref(in, "TargetCS", VS);
        CIMInstance vs = repo.find(vsPath);
        String userid = MapRepository.string(vs, "UserId");
        if (!repo.associated(vsPath, "IBM_ZvmInstalledOS", GUEST_OS, "GroupComponent", "PartComponent").isEmpty()) {
            throw failed(2, "The virtual server " + userid + " already has a guest operating system.");
        }
        String pool = poolId(in.get("diskpoolid") != null ? string(in, "DiskPoolID") : MapRepository.string(image, "DiskPoolID"));
        // Image disks go onto the server's disk at the same device number (which must be large
        // enough), or onto a new disk from the pool; shared disks are linked.
        List<CIMObjectPath> disks = new ArrayList<CIMObjectPath>();
        CIMObjectPath boot = null;
        for (CIMInstance disk : repo.associated(imagePath, "IBM_ZvmExclusiveImageDisk", DISK, "GroupComponent", "PartComponent")) {
            String vdev = MapRepository.string(disk, "DeviceNumber");
            CIMInstance target = diskAt(vsPath, vdev);
            CIMObjectPath targetPath;
            if (target != null) {
                if (blocks(target).compareTo(blocks(disk)) < 0) {
                    throw failed(5, "The disk " + vdev + " of " + userid + " has " + blocks(target) + " blocks; the image needs "
                            + blocks(disk) + ".");
                }
                targetPath = repo.pathOf(target);
            } else {
                checkFreeDevice(vsPath, userid, vdev);
                CIMInstance copy = copyDevice(disk, vsPath, userid, vdev);
                takeSpace(copy, pool);
                targetPath = repo.add(copy);
                repo.associate("IBM_ZvmLogicalDiskOfCS", "GroupComponent", vsPath, "PartComponent", targetPath);
            }
            disks.add(targetPath);
            if (vdev != null && vdev.equals(MapRepository.string(image, "BootDevice"))) boot = targetPath;
        }
        for (CIMInstance shared : repo.associated(imagePath, "IBM_ZvmSharedImageDisk", DISK, "GroupComponent", "PartComponent")) {
            String vdev = MapRepository.string(shared, "DeviceNumber");
            checkFreeDevice(vsPath, userid, vdev);
            String owner = MapRepository.string(shared, "OwnerUserid");
            CIMObjectPath link = linkDisk(vsPath, userid, vdev, owner, vdev, "RR", repo.pathOf(shared));
            disks.add(link);
            if (vdev != null && vdev.equals(MapRepository.string(image, "BootDevice"))) boot = link;
        }
        if (disks.isEmpty()) throw failed(3, "The install image " + MapRepository.string(image, "ElementName") + " has no disks.");
        if (boot == null) boot = disks.get(0);

        // An image port is served by the server's port at its device number, or by a new port;
        // NewNetworkPorts describe new ports to define.
        List<CIMObjectPath> imagePorts = refs(in, "ImageNetworkPorts");
        List<String> newPorts = strings(in, "NewNetworkPorts");
        List<String> settings = strings(in, "NetworkPortsSettingData");
        List<CIMObjectPath> ports = new ArrayList<CIMObjectPath>();
        for (int i = 0; i < Math.max(imagePorts.size(), newPorts.size()); i++) {
            CIMInstance template = i < imagePorts.size() ? repo.require(imagePorts.get(i)) : null;
            Map<String, String> spec = keyValues(i < newPorts.size() ? newPorts.get(i) : "");
            String vdev = spec.get("VDEV") != null ? spec.get("VDEV")
                    : template != null ? MapRepository.string(template, "DeviceNumber") : null;
            if (vdev == null) throw failed(1, "Network port " + (i + 1) + " has no device number.");
            CIMInstance port = i < newPorts.size() ? null : portAt(vsPath, vdev);
            if (port == null) {
                checkFreeDevice(vsPath, userid, vdev);
                port = template != null ? copyDevice(template, vsPath, userid, vdev) : device(PORT, vsPath, userid, vdev);
                describePort(port, spec);
                repo.associate("IBM_ZvmNetworkPortOfCS", "GroupComponent", vsPath, "PartComponent", repo.add(port));
            }
            applyPortSettings(port, i < settings.size() ? settings.get(i) : null);
            ports.add(repo.pathOf(port));
        }

        CIMInstance os = repo.newInstance(GUEST_OS);
        MapRepository.set(os, "CSCreationClassName", VS);
        MapRepository.set(os, "CSName", MapRepository.string(vs, "Name"));
        MapRepository.set(os, "CreationClassName", GUEST_OS);
        MapRepository.set(os, "Name", userid + ".OS");
        MapRepository.set(os, "InstallDate", now());
        MapRepository.set(os, "OSType", MapRepository.value(image, "OSType"));
        fillGuestOS(os, vs, in);
        CIMObjectPath osPath = repo.add(os);
        linkGuestOS(osPath, vsPath, disks, boot, ports);
        repo.associate("IBM_ZvmOSCreatedFromInstallImage", "Antecedent", imagePath, "Dependent", osPath);
        install(userid, string(in, "NetworkSettingData"), ports, settings);
        return osPath;
    }

    private void deleteImage(CIMObjectPath imagePath) throws CIMException {
        repo.require(imagePath);
        for (String assoc : new String[] { "IBM_ZvmExclusiveImageDisk", "IBM_ZvmEssentialNetworkPort" }) {
            for (CIMInstance dev : repo.associated(imagePath, assoc, null, "GroupComponent", "PartComponent")) {
                releaseSpace(dev);
                repo.removeWithAssociations(repo.pathOf(dev));
            }
        }
        repo.removeWithAssociations(imagePath);
    }

    // ------------------------------------------------------------------ administration service

    private void administration(CIMInstance service, String method, Map<String, Object> in, Vector out) throws CIMException {
        if (method.equals("GetVMRMConfigurationR1")) {
            StringBuffer sb = new StringBuffer();
            for (Object line : list(MapRepository.value(service, "VMRMConfiguration"))) sb.append(line).append('\n');
            out.add(new CIMArgument("VMRMConfigurationData", new CIMValue(sb.toString(), new CIMDataType(CIMDataType.STRING))));
        } else if (method.equals("SetVMRMConfigurationR1")) {
            String data = string(in, "VMRMConfigurationData");
            if (data == null) throw failed(1, "No VMRM configuration data given.");
            List<String> lines = new ArrayList<String>();
            for (String line : data.split("[\r\n]+")) {
                if (line.trim().length() > 0) lines.add(line.trim());
            }
            MapRepository.set(service, "VMRMConfiguration", lines);
        } else if (method.equals("GetOSAAdaptersR1")) {
            out.add(stringsArg("OSAAdapters", list(MapRepository.value(service, "OSAAdapters"))));
        } else if (method.equals("GetGuestLANsR1")) {
            out.add(stringsArg("GuestLANs", list(MapRepository.value(service, "GuestLANs"))));
        } else if (method.equals("AttachMinidisksR1")) {
            CIMObjectPath vs = serverOf(string(in, "UserId"));
            String userid = userOf(vs);
            for (String data : strings(in, "MinidisksData")) {
                Map<String, String> md = keyValues(data);
                String vdev = md.get("VDEV");
                String owner = md.get("OWNER");
                String ownerVdev = md.get("OWNER_VDEV");
                if (vdev == null || owner == null || ownerVdev == null) throw failed(1, "Incomplete minidisk data: " + data);
                checkFreeDevice(vs, userid, vdev);
                CIMObjectPath ownerServer = serverOf(owner);
                CIMInstance ownerDisk = diskAt(ownerServer, ownerVdev);
                if (ownerDisk == null) throw failed(3, "User " + owner.toUpperCase() + " has no minidisk " + ownerVdev + ".");
                linkDisk(vs, userid, vdev, owner.toUpperCase(), ownerVdev, md.get("MODE"), repo.pathOf(ownerDisk));
            }
            leave(vs);
        } else if (method.equals("DetachMinidisksR1")) {
            CIMObjectPath vs = serverOf(string(in, "UserId"));
            for (String data : strings(in, "MinidisksData")) {
                String vdev = keyValues(data).get("VDEV");
                CIMInstance disk = diskAt(vs, vdev);
                if (disk == null) throw failed(3, "User " + userOf(vs) + " has no disk at device " + vdev + ".");
                repo.removeWithAssociations(repo.pathOf(disk));
            }
            leave(vs);
        } else if (method.equals("SetNetworkPortConfigurationR1")) {
            CIMObjectPath vs = serverOf(string(in, "UserId"));
            String userid = userOf(vs);
            List<String> ports = strings(in, "NetworkPorts");
            List<String> settings = strings(in, "NetworkPortsSettingData");
            // Ports at the given device numbers are kept (and changed) or defined; the others go.
            List<CIMObjectPath> configured = new ArrayList<CIMObjectPath>();
            for (int i = 0; i < ports.size(); i++) {
                Map<String, String> spec = keyValues(ports.get(i));
                if (spec.get("VDEV") == null) throw failed(1, "Network port " + ports.get(i) + " has no device number.");
                CIMInstance port = portAt(vs, spec.get("VDEV"));
                if (port == null) {
                    checkFreeDevice(vs, userid, spec.get("VDEV"));
                    port = device(PORT, vs, userid, spec.get("VDEV"));
                    repo.associate("IBM_ZvmNetworkPortOfCS", "GroupComponent", vs, "PartComponent", repo.add(port));
                }
                describePort(port, spec);
                applyPortSettings(port, i < settings.size() ? settings.get(i) : null);
                configured.add(repo.pathOf(port));
            }
            for (CIMInstance port : repo.associated(vs, "IBM_ZvmNetworkPortOfCS", PORT, "GroupComponent", "PartComponent")) {
                if (!configured.contains(repo.pathOf(port))) repo.removeWithAssociations(repo.pathOf(port));
            }
            // the guest OS on the server uses the configured ports
            for (CIMInstance os : repo.associated(vs, "IBM_ZvmInstalledOS", GUEST_OS, "GroupComponent", "PartComponent")) {
                for (CIMObjectPath port : configured) {
                    repo.associate("IBM_ZvmEssentialNetworkPortOfOS", "Antecedent", repo.pathOf(os), "Dependent", port);
                }
            }
            leave(vs);
        } else {
            throw notSupported(repo.pathOf(service), method);
        }
    }

    // ------------------------------------------------------------------ devices

    /** A new device of a virtual server or image: DeviceID "<owner>.<number>". */
    private CIMInstance device(String cls, CIMObjectPath system, String owner, String number) throws CIMException {
        CIMInstance dev = repo.newInstance(cls);
        MapRepository.set(dev, "CreationClassName", cls);
        MapRepository.set(dev, "DeviceID", owner + "." + number);
        MapRepository.set(dev, "SystemName", keyOf(system));
        MapRepository.set(dev, "Name", owner + "." + number);
        MapRepository.set(dev, "ElementName", number);
        if (dev.getProperty("DeviceNumber") != null) MapRepository.set(dev, "DeviceNumber", number);
        return dev;
    }

    /** A copy of a disk or port for another owner, with its own DeviceID. */
    private CIMInstance copyDevice(CIMInstance original, CIMObjectPath system, String owner, String number) throws CIMException {
        CIMInstance copy = repo.newInstance(original.getClassName());
        for (Object o : original.getProperties()) {
            CIMProperty p = (CIMProperty) o;
            copy.getProperty(p.getName()).setValue(p.getValue());
        }
        CIMInstance fresh = device(original.getClassName(), system, owner, number);
        for (String key : new String[] { "DeviceID", "SystemName", "Name", "DeviceNumber" }) {
            if (copy.getProperty(key) != null) copy.getProperty(key).setValue(fresh.getProperty(key).getValue());
        }
        if (copy.getProperty("OwnerUserid") != null) MapRepository.set(copy, "OwnerUserid", owner);
        if (copy.getProperty("OwnerDeviceNumber") != null) MapRepository.set(copy, "OwnerDeviceNumber", number);
        return copy;
    }

    /** A link to another user's minidisk on a virtual server. */
    private CIMObjectPath linkDisk(CIMObjectPath vs, String userid, String vdev, String owner, String ownerVdev,
            String mode, CIMObjectPath ownerDisk) throws CIMException {
        CIMInstance disk = repo.find(ownerDisk);
        CIMInstance link = device(DISK, vs, userid, vdev);
        MapRepository.set(link, "OwnerUserid", owner);
        MapRepository.set(link, "OwnerDeviceNumber", ownerVdev);
        MapRepository.set(link, "AccessMode", mode == null ? "RR" : mode);
        for (String p : new String[] { "BlockSize", "NumberOfBlocks", "DeviceType", "VolumeId", "StartLoc", "Range" }) {
            if (disk != null) MapRepository.set(link, p, disk.getProperty(p).getValue());
        }
        CIMObjectPath linkPath = repo.add(link);
        repo.associate("IBM_ZvmLogicalDiskOfCS", "GroupComponent", vs, "PartComponent", linkPath);
        repo.associate("IBM_ZvmLinkOnLogicalDisk", "Antecedent", ownerDisk, "Dependent", linkPath);
        return linkPath;
    }

    private CIMInstance diskAt(CIMObjectPath vs, String vdev) {
        for (CIMInstance d : repo.associated(vs, "IBM_ZvmLogicalDiskOfCS", DISK, "GroupComponent", "PartComponent")) {
            if (sameDevice(vdev, MapRepository.string(d, "DeviceNumber"))) return d;
        }
        return null;
    }

    private CIMInstance portAt(CIMObjectPath vs, String vdev) {
        for (CIMInstance p : repo.associated(vs, "IBM_ZvmNetworkPortOfCS", PORT, "GroupComponent", "PartComponent")) {
            if (sameDevice(vdev, MapRepository.string(p, "DeviceNumber"))) return p;
        }
        return null;
    }

    private void checkFreeDevice(CIMObjectPath vs, String userid, String vdev) throws CIMException {
        String[][] parts = { { "IBM_ZvmLogicalDiskOfCS", DISK }, { "IBM_ZvmNetworkPortOfCS", PORT } };
        for (String[] part : parts) {
            for (CIMInstance d : repo.associated(vs, part[0], part[1], "GroupComponent", "PartComponent")) {
                if (sameDevice(vdev, MapRepository.string(d, "DeviceNumber"))) {
                    throw failed(2, "Device " + vdev + " is already in use on " + userid + ".");
                }
            }
        }
    }

    /** A volume id not used by any disk: the highest of the form letters + digits, plus one ("LX0005" gives "LX0006"). */
    private String newVolumeId() {
        String prefix = "VOL";
        int max = 0;
        int digits = 3;
        for (CIMInstance d : repo.instancesOf(DISK)) {
            Matcher m = Pattern.compile("([A-Z]+)([0-9]+)").matcher(String.valueOf(MapRepository.string(d, "VolumeId")));
            if (m.matches() && Integer.parseInt(m.group(2)) >= max) {
                prefix = m.group(1);
                max = Integer.parseInt(m.group(2));
                digits = m.group(2).length();
            }
        }
        return prefix + String.format("%0" + digits + "d", max + 1);
    }

    /** Device numbers are hexadecimal: "200" and "0200" are the same device. */
    private static boolean sameDevice(String a, String b) {
        if (a == null || b == null) return false;
        try {
            return Integer.parseInt(a.trim(), 16) == Integer.parseInt(b.trim(), 16);
        } catch (NumberFormatException e) {
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }

    /** Sets a port's link from a NetworkPorts string (TYPE, LAN_TYPE, LAN_OWNER, LAN_NAME or NAME, IO_PROTOCOL, BASE_RDEV). */
    private static void describePort(CIMInstance port, Map<String, String> spec) throws CIMException {
        StringBuffer sb = new StringBuffer();
        for (String key : new String[] { "TYPE", "LAN_TYPE", "LAN_OWNER", "LAN_NAME", "NAME", "IO_PROTOCOL" }) {
            if (spec.get(key) != null) sb.append(sb.length() == 0 ? "" : " ").append(key).append(' ').append(spec.get(key));
        }
        if (sb.length() > 0) MapRepository.set(port, "Description", sb.toString());
        if (spec.get("BASE_RDEV") != null) MapRepository.set(port, "RealDeviceNumbers", Collections.singletonList(spec.get("BASE_RDEV")));
        if (spec.get("LAN_NAME") != null) MapRepository.set(port, "OtherLinkTechnology", spec.get("LAN_NAME"));
    }

    /** Sets a port's address from a setting string ("IN eth0 IP 10.1.1.5 NETM 255.255.255.0 MTU 1492"). */
    private static void applyPortSettings(CIMInstance port, String setting) throws CIMException {
        if (port == null || setting == null) return;
        Map<String, String> kv = keyValues(setting);
        if (kv.get("IN") != null) MapRepository.set(port, "NetworkInterfaceID", kv.get("IN"));
        if (kv.get("IP") != null) MapRepository.set(port, "NetworkAddresses", Collections.singletonList(kv.get("IP")));
    }

    // ------------------------------------------------------------------ the guests' side (standin.zvm.dir)

    /** A port's link as the guest sees it: real device (OSA) or LAN owner, LAN name, protocol; "-" unknown. */
    private static String[] link(CIMInstance port) {
        Map<String, String> d = keyValues(MapRepository.string(port, "Description"));
        List rdev = list(MapRepository.value(port, "RealDeviceNumbers"));
        String[] link = { rdev.isEmpty() ? d.get("LAN_OWNER") : String.valueOf(rdev.get(0)),
                d.containsKey("LAN_NAME") ? d.get("LAN_NAME") : d.get("NAME"), d.get("IO_PROTOCOL") };
        for (int i = 0; i < link.length; i++) if (link[i] == null) link[i] = "-";
        return link;
    }

    /** Leaves the disks and ports of the virtual server in <dir>/<user id>/devices. */
    private void leave(CIMObjectPath vs) throws CIMException {
        String dir = System.getProperty("standin.zvm.dir");
        if (dir == null) return;
        StringBuffer sb = new StringBuffer();
        for (CIMInstance d : repo.associated(vs, "IBM_ZvmLogicalDiskOfCS", DISK, "GroupComponent", "PartComponent")) {
            sb.append(String.join("\t", "disk", MapRepository.string(d, "DeviceNumber"), MapRepository.string(d, "OwnerUserid"),
                    MapRepository.string(d, "OwnerDeviceNumber"))).append('\n');
        }
        for (CIMInstance p : repo.associated(vs, "IBM_ZvmNetworkPortOfCS", PORT, "GroupComponent", "PartComponent")) {
            sb.append("nic\t").append(MapRepository.string(p, "DeviceNumber")).append('\t').append(String.join("\t", link(p))).append('\n');
        }
        File file = new File(new File(dir, userOf(vs)), "devices");
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw failed(6, "The devices of " + userOf(vs) + " could not be noted: " + e);
        }
    }

    /**
     * The folder of the Linux on the user id's disks: <dir>/<user id>/<host name, else user id>;
     * null without dir or for names that are no plain folder names.
     */
    private static File linux(String userid, String networkSettingData) {
        String dir = System.getProperty("standin.zvm.dir");
        String host = keyValues(networkSettingData).get("H");
        return dir == null || !userid.matches("\\w+") ? null
                : new File(new File(dir, userid), host != null && host.matches("\\w[\\w.-]*") ? host : userid);
    }

    /**
     * Installs the OS template's Linux afresh for the guest stand-in that activation boots, when a
     * port has an IP address: its settings the user id, the z/VM system, the login, the address and
     * NICs of the ports ("IN eth0 IP 10.1.1.5 NETM 255.255.255.0 MTU 1492"), the gateway ("H host DEF gateway").
     */
    private void install(String userid, String network, List<CIMObjectPath> ports, List<String> settings) throws CIMException {
        File folder = linux(userid, network);
        Properties g = new Properties();
        for (int i = 0; i < ports.size() && i < settings.size(); i++) {
            Map<String, String> kv = keyValues(settings.get(i));
            CIMInstance port = repo.find(ports.get(i));
            Map<String, String> d = keyValues(MapRepository.string(port, "Description"));
            String type = !list(MapRepository.value(port, "RealDeviceNumbers")).isEmpty() ? "OSA"
                    : d.containsKey("LAN_TYPE") ? d.get("LAN_TYPE") : d.get("TYPE");
            if (kv.get("IP") == null) continue;
            if (g.isEmpty()) g.setProperty("host", kv.get("IP"));
            g.setProperty("nic." + i, kv.get("IN") + " " + type + " " + MapRepository.string(port, "DeviceNumber") + " " + kv.get("IP")
                    + " " + kv.get("NETM") + " " + kv.get("MTU") + " " + String.join(" ", link(port)));
        }
        if (folder == null || g.isEmpty()) return;
        g.setProperty("user", System.getProperty("standin.zvm.linux.user", "root"));
        g.setProperty("password", System.getProperty("standin.zvm.linux.password", ""));
        g.setProperty("zvm.userid", userid);
        g.setProperty("zvm.name", systemName());
        if (keyValues(network).get("DEF") != null) g.setProperty("gateway", keyValues(network).get("DEF"));
        try {
            if (folder.exists()) {
                try (Stream<Path> old = Files.walk(folder.toPath())) {
                    old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            }
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(folder, GuestStandIn.SETTINGS))) {
                g.store(out, "Linux of " + userid + ", installed from an OS template");
            }
        } catch (IOException e) {
            throw failed(6, "The operating system could not be installed on " + userid + ": " + e);
        }
    }

    /**
     * As z/VM starts or stops the Linux installed from an OS template: its guest stand-in comes up
     * (on the port it had before) or stops. A Linux that cannot come up leaves z/VM's work done.
     */
    private void boot(String userid, CIMInstance os, boolean up) {
        File folder = linux(userid, MapRepository.string(os, "NetworkSettingData"));
        if (folder == null || !new File(folder, GuestStandIn.SETTINGS).isFile()
                || repo.referencing(repo.pathOf(os), "IBM_ZvmOSCreatedFromInstallImage", "Dependent").isEmpty()) return;
        Integer port = booted.get(userid);
        try {
            if (port != null) GuestStandIn.stop(port);
            if (up) booted.put(userid, GuestStandIn.start(folder, port == null ? 0 : port, null));
        } catch (IOException | RuntimeException e) {
            System.err.println("MAP stand-in: the Linux of " + userid + " did not " + (up ? "come up: " : "stop: ") + e);
        }
    }

    // ------------------------------------------------------------------ disk pools

    /** The pool to use: the given one, else the properties profile's default. */
    private String poolId(String given) throws CIMException {
        if (given != null && given.length() > 0) {
            if (pool(given) == null) throw failed(3, "The disk pool " + given + " does not exist.");
            return given;
        }
        for (CIMInstance profile : repo.instancesOf("IBM_ZvmPropertiesProfile")) {
            String def = MapRepository.string(profile, "DefaultDiskPoolID");
            if (def != null) return def;
        }
        return null;
    }

    private CIMInstance pool(String poolId) {
        for (CIMInstance p : repo.instancesOf("IBM_ZvmDiskPool")) {
            if (poolId != null && poolId.equalsIgnoreCase(MapRepository.string(p, "PoolID"))) return p;
        }
        return null;
    }

    private void takeSpace(CIMInstance disk, String poolId) throws CIMException {
        CIMInstance pool = pool(poolId);
        if (pool == null || disk.getProperty("PoolID") == null) return;
        BigInteger need = bytes(disk);
        BigInteger left = new BigInteger(String.valueOf(MapRepository.value(pool, "RemainingManagedSpace")));
        if (left.compareTo(need) < 0) {
            throw failed(5, "The disk pool " + poolId + " has " + left + " bytes left; " + need + " are needed.");
        }
        MapRepository.set(pool, "RemainingManagedSpace", new CIMValue(new org.sblim.wbem.cim.UnsignedInt64(left.subtract(need)),
                new CIMDataType(CIMDataType.UINT64)));
        MapRepository.set(disk, "PoolID", MapRepository.string(pool, "PoolID"));
    }

    private void releaseSpace(CIMInstance disk) throws CIMException {
        if (disk.getProperty("PoolID") == null) return;
        CIMInstance pool = pool(MapRepository.string(disk, "PoolID"));
        if (pool == null) return;
        BigInteger left = new BigInteger(String.valueOf(MapRepository.value(pool, "RemainingManagedSpace")));
        MapRepository.set(pool, "RemainingManagedSpace", new CIMValue(new org.sblim.wbem.cim.UnsignedInt64(left.add(bytes(disk))),
                new CIMDataType(CIMDataType.UINT64)));
    }

    private static BigInteger blocks(CIMInstance disk) {
        Object n = MapRepository.value(disk, "NumberOfBlocks");
        return n == null ? BigInteger.ZERO : new BigInteger(n.toString());
    }

    /** A disk's size in bytes, the unit of the pools' spaces. */
    private static BigInteger bytes(CIMInstance disk) {
        Object size = MapRepository.value(disk, "BlockSize");
        return blocks(disk).multiply(size == null ? BigInteger.ONE : new BigInteger(size.toString()));
    }

    // ------------------------------------------------------------------ lookups and arguments

    private String systemName() throws CIMException {
        CIMInstance os = first(repo.instancesOf("IBM_ZvmOperatingSystem"));
        if (os == null) throw failed(3, "The MAP data holds no z/VM operating system.");
        return MapRepository.string(os, "Name");
    }

    private CIMObjectPath computerSystem() throws CIMException {
        CIMInstance cs = first(repo.instancesOf("IBM_ZvmComputerSystem"));
        if (cs == null) throw failed(3, "The MAP data holds no z/VM computer system.");
        return repo.pathOf(cs);
    }

    private CIMInstance findServer(String userid) throws CIMException {
        String name = systemName() + "." + userid;
        for (CIMInstance vs : repo.instancesOf(VS)) {
            if (name.equalsIgnoreCase(MapRepository.string(vs, "Name"))) return vs;
        }
        return null;
    }

    private CIMObjectPath serverOf(String userid) throws CIMException {
        CIMInstance vs = userid == null ? null : findServer(userid.toUpperCase());
        if (vs == null) throw failed(3, "No virtual server with user ID " + userid + " exists.");
        return repo.pathOf(vs);
    }

    private String userOf(CIMObjectPath vs) {
        CIMInstance inst = repo.find(vs);
        String id = inst == null ? null : MapRepository.string(inst, "UserId");
        if (id != null) return id;
        String name = keyOf(vs);
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String keyOf(CIMObjectPath path) {
        CIMProperty name = path.getKey("Name");
        if (name == null) name = path.getKey("InstanceID");
        return name == null || name.getValue() == null ? String.valueOf(path) : String.valueOf(name.getValue().getValue());
    }

    private static boolean isActive(CIMInstance inst) {
        return list(MapRepository.value(inst, "OperationalStatus")).toString().matches(".*\\b2\\b.*");
    }

    private static void checkUserid(String userid) throws CIMException {
        if (userid == null || userid.length() == 0 || userid.length() > 8 || userid.indexOf(' ') >= 0) {
            throw failed(1, "The user ID '" + userid + "' is not valid: 1 to 8 characters without blanks.");
        }
    }

    private CIMObjectPath ref(Map<String, Object> in, String name, String cls) throws CIMException {
        Object v = in.get(name.toLowerCase());
        if (!(v instanceof CIMObjectPath)) throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, name);
        CIMObjectPath path = (CIMObjectPath) v;
        repo.require(path);
        if (!repo.isA(path.getObjectName(), cls)) {
            throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, name + " is no " + cls);
        }
        return path;
    }

    private List<CIMObjectPath> refs(Map<String, Object> in, String name) throws CIMException {
        List<CIMObjectPath> result = new ArrayList<CIMObjectPath>();
        for (Object o : list(in.get(name.toLowerCase()))) {
            CIMObjectPath p = (CIMObjectPath) o;
            repo.require(p);
            result.add(p);
        }
        return result;
    }

    private static List<String> strings(Map<String, Object> in, String name) {
        List<String> result = new ArrayList<String>();
        for (Object o : list(in.get(name.toLowerCase()))) result.add(String.valueOf(o));
        return result;
    }

    /** A string argument; a char16 array (Vector of Character) gives its characters. */
    private static String string(Map<String, Object> in, String name) {
        Object v = in.get(name.toLowerCase());
        if (v instanceof List) {
            StringBuffer sb = new StringBuffer();
            for (Object c : (List) v) sb.append(c);
            return sb.toString();
        }
        return v == null ? null : v.toString();
    }

    private static List list(Object v) {
        if (v == null) return Collections.EMPTY_LIST;
        if (v instanceof List) return (List) v;
        return Arrays.asList(v);
    }

    private List<CIMObjectPath> paths(List<CIMInstance> instances) {
        List<CIMObjectPath> result = new ArrayList<CIMObjectPath>();
        for (CIMInstance i : instances) result.add(repo.pathOf(i));
        return result;
    }

    /** Key/value pairs of a line such as "VDEV 0201 OWNER LINUX01 OWNER_VDEV 0191 MODE RR". */
    private static Map<String, String> keyValues(String line) {
        Map<String, String> kv = new HashMap<String, String>();
        StringTokenizer st = new StringTokenizer(line == null ? "" : line);
        while (st.hasMoreTokens()) {
            String key = st.nextToken();
            if (st.hasMoreTokens()) kv.put(key.toUpperCase(), st.nextToken());
        }
        return kv;
    }

    private static CIMInstance first(List<CIMInstance> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static CIMValue now() {
        return new CIMValue(new CIMSimpleDateTime(Calendar.getInstance()), new CIMDataType(CIMDataType.DATETIME));
    }

    private static CIMArgument refArg(String name, CIMObjectPath path) {
        return new CIMArgument(name, new CIMValue(path, new CIMDataType(path.getObjectName())));
    }

    private static CIMArgument stringsArg(String name, List values) {
        Vector v = new Vector(values);
        return new CIMArgument(name, new CIMValue(v, new CIMDataType(CIMDataType.STRING_ARRAY, v.size())));
    }

    /**
     * A refusal: its sentence in the provider's message list (util/dtd/cbc-msg.dtd), with a message
     * id and reason code per kind: 1 input not valid or incomplete, 2 already exists or in use,
     * 3 does not exist, 4 the virtual server's state forbids it, 5 not enough space, 6 it could not be carried out.
     */
    private static CIMException failed(int kind, String sentence) {
        return new CIMException(CIMException.CIM_ERR_FAILED, "<MSGS><MSG MSGID=\"MAPSTD00" + kind + "E\" COMP=\"MAP\" RC=\"8\" RS=\""
                + kind + "\" ROOTCAUSE=\"true\">" + sentence.replace("&", "&amp;").replace("<", "&lt;") + "</MSG></MSGS>");
    }

    private static CIMException notSupported(CIMObjectPath path, String method) {
        return new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, method + " on " + path.getObjectName());
    }
}
