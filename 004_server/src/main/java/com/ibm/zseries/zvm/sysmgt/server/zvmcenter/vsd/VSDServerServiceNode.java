/*
 * Receives framework commands for the virtual server deployment service and hands each one off to
 * its own worker thread. CommandReceived marks the reply as postponed, starts a new thread running
 * CommandWorkerRunnable and returns at once, so the receiving side is never blocked by a handler.
 * The worker switches on the command code and passes the same Command object to a single static
 * handler in the VSDZvmSystem, VSDVirtualServerTemplate, VSDZvmVirtualServer, VSDOperatingSystem,
 * VSDOperatingSystemTemplate, VSDZvmPropertyProfile or VSDZvmDiskPool classes. It then sends the
 * postponed reply through the node. Each command gets a fresh thread; there is no pool, queue or
 * limit.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmcenter.vsd;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDCommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDIPCCommandErrorMessageWriter;
import com.tivoli.twg.libs.BadServiceNodeImplException;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeClosedException;
import com.tivoli.twg.libs.ServiceNodeException;
import com.tivoli.twg.log.TWGRas;

import java.util.Locale;

/**
 * This class provides a command receiving, processing and sending back the reply.
 */
public class VSDServerServiceNode extends ServiceNode {
	
    /**
     * Static so the static nested worker class can log without holding an outer instance.
     */
    private static Log log = LogFactory.getLog();
    
	/**
	 * Same as the boolean constructor called with false.
	 */
	public VSDServerServiceNode()
            throws BadServiceNodeImplException, ServiceNodeClosedException,
            ServiceNodeException {
		
        super("VirtualServerDeploymentServiceNode", false);
		RegisterAsServiceBase();
	}

	/**
	 * make_thrd goes straight to the ServiceNode superclass. Both constructors call
	 * RegisterAsServiceBase right after super, so every instance is registered as soon as it is
	 * built.
	 */
	public VSDServerServiceNode(boolean make_thrd)
			throws BadServiceNodeImplException, ServiceNodeClosedException,
			ServiceNodeException {
		
       super("VirtualServerDeploymentServiceNode", make_thrd);
		RegisterAsServiceBase();
	}

	/**
	 * Every command is accepted here, whatever its code; unknown codes are only rejected later,
	 * inside the worker.
	 */
	public boolean CommandReceived(Command cmd) {
		
        log.entry("VSDServerServiceNode.CommandReceived()");
        // Here we delegated command processing to another thread!
        log.debug("[VSDServerServiceNode]: Create worker thread ...");
        // The reply must be marked postponed before the worker starts. The worker may finish and
        // call SendPostponedReply before this method returns.
        cmd.PostponeReply();
        new Thread(new CommandWorkerRunnable(this, cmd)).start();
        log.debug("[VSDServerServiceNode]: Return to command processing ...");
        log.exit("VSDServerServiceNode.CommandReceived()");
        // Always true: the real result travels in the postponed reply that the worker sends.
        return true;
	}
	
    /**
     * Static nested class holding only the node and the command, so each worker is independent of
     * the others. Workers share nothing except the static log and the node used to send replies.
     */
    private static class CommandWorkerRunnable implements Runnable {
        /**
         * Kept as the base ServiceNode type because only SendPostponedReply is needed from it.
         */
        private final ServiceNode serviceNode;
        private final Command cmd;
        
        public CommandWorkerRunnable(ServiceNode serviceNode, Command command) {
            this.serviceNode = serviceNode;
            this.cmd = command;
        }
        
        public void run() {
            // Captured so the log lines before and after handling name the same worker thread.
            Thread myself = Thread.currentThread();
            log.info("[" + VSDServerServiceNode.class.getSimpleName()
                    + "] Worker [" + myself
                    + "] is handling Command: code=" + cmd.CommandCode());
            // Both the dispatch and the normal reply send are inside this try. A RuntimeException
            // from a handler therefore skips the normal send and goes to the error path below.
            try {
				// send the command off to the appropriate method
				// for processing
				switch ((int) cmd.CommandCode()) {

					// System cmds
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_GET_LIST:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_GET_LIST");
						VSDZvmSystem.getList(cmd);
						break;
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_GET_INFO:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_GET_INFO");
						VSDZvmSystem.getInfo(cmd);
						break;
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_SAVE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_SAVE");
						VSDZvmSystem.save(cmd);
						break;
						
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_VIRTUAL_SERVER");
						VSDZvmSystem.getListOfZvmVirtualServer(cmd);
						break;
						
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_VIRTUAL_SERVER_TEMPLATE");
						VSDZvmSystem.getListOfVirtualServerTemplate(cmd);
						break;
					
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_OPERATING_SYSTEM_TEMPLATE");
						VSDZvmSystem.getListOfOperatingSystemTemplate(cmd);
						break;
					
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_CREATE_ZVM_VIRTUAL_SERVER");
						VSDZvmSystem.createZvmVirtualServer(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_CREATE_VIRTUAL_SERVER_TEMPLATE");
						VSDZvmSystem.createVirtualServerTemplate(cmd);
						break;
						
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_GET_FIRST_ZVM_PROPERTY_PROFILE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_PROPERTY_PROFILES");
						VSDZvmSystem.getFirstZvmPropertyProfiles(cmd);
						break;
						
					case VSDCommands.VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_SYSTEM_GET_LIST_OF_ZVM_DISK_POOLS");
						VSDZvmSystem.getListOfZvmDiskPools(cmd);
						break;

						// virtual server template methods
					case VSDCommands.VSD_CMD_VIRTUAL_SERVER_TEMPLATE_GET_INFO:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_VIRTUAL_SERVER_TEMPLATE_GET_INFO");
						VSDVirtualServerTemplate.getInfo(cmd);
						break;

					case VSDCommands.VSD_CMD_VIRTUAL_SERVER_TEMPLATE_SAVE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_VIRTUAL_SERVER_TEMPLATE_SAVE");
						VSDVirtualServerTemplate.save(cmd);
						break;

					case VSDCommands.VSD_CMD_VIRTUAL_SERVER_TEMPLATE_DELETE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_VIRTUAL_SERVER_TEMPLATE_DELETE");
						VSDVirtualServerTemplate.delete(cmd);
						break;

						// zVM virtual server cmds
					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_GET_INFO:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_GET_INFO");
						VSDZvmVirtualServer.getInfo(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_SAVE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_SAVE");
						VSDZvmVirtualServer.save(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_DELETE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_DELETE");
						VSDZvmVirtualServer.delete(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_GET_STATUS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_GET_STATUS");
						VSDZvmVirtualServer.getStatus(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_ACTIVATE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_ACTIVATE");
						VSDZvmVirtualServer.activate(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE");
						VSDZvmVirtualServer.deactivate(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_REGISTER_GUEST_OS");
						VSDZvmVirtualServer.registerGuestOS(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_DISKS");
						VSDZvmVirtualServer.getListOfDisks(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_NETWORK_PORTS");
						VSDZvmVirtualServer.getListOfNetworkPorts(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_GET_LIST_OF_GUEST_OS");
						VSDZvmVirtualServer.getListOfGuestOS(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_CREATE_GUEST_OS");
						VSDZvmVirtualServer.createGuestOS(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_VIRTUAL_SERVER_DEACTIVATE_ZVMTIMEOUT");
						VSDZvmVirtualServer.deactivateZvmTimeout(cmd);
						break;

						// guest operating system cmds
					case VSDCommands.VSD_CMD_ZVM_GUEST_OS_GET_INFO:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_GUEST_OS_GET_INFO");
						VSDOperatingSystem.getInfo(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_GUEST_OS_SAVE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_GUEST_OS_SAVE");
						VSDOperatingSystem.save(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_GUEST_OS_REREGISTER:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_GUEST_OS_REREGISTER");
						VSDOperatingSystem.reRegisterGuestOS(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_GUEST_OS_GET_LIST_OF_DISKS:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_GUEST_OS_GET_LIST_OF_DISKS");
						VSDOperatingSystem.getListOfDisks(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_GUEST_OS_CREATE_OPERATING_SYSTEM_TEMPLATE");
						VSDOperatingSystem.createOperatingSystemTemplate(cmd);
						break;

					case VSDCommands.VSD_CMD_ZVM_GUEST_OS_DEREGISTER:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_ZVM_GUEST_OS_DEREGISTER");
						VSDOperatingSystem.deRegisterGuestOS(cmd);
						break;

                        
                    // operating system template methods
                    case VSDCommands.VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_INFO:
                        TWGRas.debug(2147483648L,
                        "VSDServerServiceNode.CommandReceived(): VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_INFO");
                        VSDOperatingSystemTemplate.getInfo(cmd);
                        break;
                        
                    case VSDCommands.VSD_CMD_OPERATING_SYSTEM_TEMPLATE_SAVE:
                        TWGRas.debug(2147483648L,
                        "VSDServerServiceNode.CommandReceived(): ZVM_CENTER_CMD_OPERATING_SYSTEM_TEMPLATE_SAVE_INFO");
                        VSDOperatingSystemTemplate.save(cmd);
                        break;
                        
                    case VSDCommands.VSD_CMD_OPERATING_SYSTEM_TEMPLATE_DELETE:
                        TWGRas.debug(2147483648L,
                        "VSDServerServiceNode.CommandReceived(): VSD_CMD_OPERATING_SYSTEM_TEMPLATE_DELETE");
                        VSDOperatingSystemTemplate.delete(cmd);
                        break;
                        
                    case VSDCommands.VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS:
                        TWGRas.debug(2147483648L,
                        "VSDServerServiceNode.CommandReceived(): VSD_CMD_OPERATING_SYSTEM_TEMPLATE_GET_LIST_OF_NETWORK_PORTS");
                        VSDOperatingSystemTemplate.getListOfNetworkPorts(cmd);
                        break;

						// zVM property profile methods
					case VSDCommands.VSD_CMD_PROPERTY_PROFILE_SAVE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_PROPERTY_PROFILE_SAVE");
						VSDZvmPropertyProfile.save(cmd);
						break;

					case VSDCommands.VSD_CMD_PROPERTY_PROFILE_SET_USERID_PW:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_PROPERTY_PROFILE_SET_USERID_PW");
						VSDZvmPropertyProfile.setUserIdPw(cmd);
						break;
						
					case VSDCommands.VSD_CMD_DISK_POOL_GET_INFO:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_DISK_POOL_GET_INFO");
						VSDZvmDiskPool.getInfo(cmd);
						break;

					case VSDCommands.VSD_CMD_DISK_POOL_SAVE:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): VSD_CMD_DISK_POOL_SAVE");
						VSDZvmDiskPool.save(cmd);
						break;

					// An unknown code still reaches SendPostponedReply below, so the caller gets a
					// reply with return code 1 instead of waiting forever.
					default:
						TWGRas.debug(2147483648L,
								"VSDServerServiceNode.CommandReceived(): Unexpected command code received:  "
										+ cmd.CommandCode());
						cmd.SetReturnCode(1L);
						break;
				}

				// The single normal reply send. It runs after every case, including the default
				// one.
				serviceNode.SendPostponedReply(cmd);
                log.info("[" + VSDServerServiceNode.class.getSimpleName()
                        + "] Worker [" + myself
                        + "] send postponed Command:"
                        + " code=" + cmd.CommandCode() + " result=" + cmd.ReturnCode());
			} catch (RuntimeException e1) {
				// A runtime failure in a handler is logged with its stack trace before an error
				// message is attached to the command.
				TWGRas
						.error(2147483648L,
								"VSDServerServiceNode.CommandReceived():",
								e1);
				// Adds an error message to the command, carrying the exception, the default
				// locale, a source label and the message ID DNZZVZ901E. This way the reply sent
				// next explains the failure.
				VSDIPCCommandErrorMessageWriter.addServiceLayerRuntimeErrorMessage(cmd, e1, Locale.getDefault(), "RuntimeException", "VSDServerServiceNode.CommandReceived", "DNZZVZ901E");
				// The nested try keeps a failed send on this error path from escaping run. Such a
				// failure is logged, and the caller then gets no reply.
				try {
					serviceNode.SendPostponedReply(cmd);
				} catch (ServiceNodeException e2) {
					TWGRas.error(2147483648L, "CommandWorkerRunnable", e2);
				}
			} catch (ServiceNodeClosedException e) {
                // Reached when the node is closed during the normal send or during a handler that
                // throws it. The exception is only logged and no reply is sent.
                TWGRas.error(2147483648L, "CommandWorkerRunnable", e);
            } catch (ServiceNodeException e) {
                // Any other ServiceNodeException is also only logged; the command's reply is not
                // retried.
                TWGRas.error(2147483648L, "CommandWorkerRunnable", e);
            }
        }
    }

}
