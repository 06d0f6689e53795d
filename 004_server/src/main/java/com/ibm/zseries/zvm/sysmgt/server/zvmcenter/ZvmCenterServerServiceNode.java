package com.ibm.zseries.zvm.sysmgt.server.zvmcenter;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.ZvmCenterConstants;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.vsd.VSDIPCCommandErrorMessageWriter;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObjectFactory;

import java.util.Locale;

/**
 * This is the z/VM ServiceNode used by ZvmCenter. It is responsible for
 * receiving commands via CommandReceived() and dispatching them to the appropriate
 * command handlers from either {@link ZvmCenter} or
 * {@link ZvmManagedObjectFactory}.
 */
public class ZvmCenterServerServiceNode extends com.tivoli.twg.libs.ServiceNode {

	/**
	 * Logger for this class
	 */
	private static final Log log = LogFactory.getLog();

	/**
	 * Instantiate the ZvmCenterServerServiceNode.
	 * 
	 * @param make_thrd
	 *            If true, a new thread is allocated by the ServiceNode base
	 *            class for the ServiceNode's processing.
	 * @exception BadServiceNodeImplException
	 *                Thrown if this instance fails to meet the ServiceNode base
	 *                class requirements.
	 * @exception ServiceNodeClosedException
	 * @exception ServiceNodeException
	 * 
	 */
	public ZvmCenterServerServiceNode(boolean make_thrd)
			throws com.tivoli.twg.libs.BadServiceNodeImplException,
			com.tivoli.twg.libs.ServiceNodeClosedException,
			com.tivoli.twg.libs.ServiceNodeException {

		// The base class must be built with its node name before the node can register itself as a
		// service base.
		super("ZvmCenterServiceNode", make_thrd);

		// Register this node as a service base
		RegisterAsServiceBase();
	}

	// //////////////////////////////////////////////////////////
	// Processing received commands
	// //////////////////////////////////////////////////////////

	/**
	 * Dispatch each ZvmCenterCommand to the appropriate ZvmCenter or
	 * ZvmManagedObjectFactory handler
	 * 
	 * @param cmd
	 *            The command to process.
	 * @return Always true: we are still alive.
	 */
	public boolean CommandReceived(com.tivoli.twg.libs.Command cmd) {
		try {
			// CommandCode is narrowed to int. Only codes 1, 2, 3, 512 (ZvmCenter) and 256
			// (ZvmManagedObjectFactory) have handlers.
			switch ((int) cmd.CommandCode()) {

			// ZvmCenter
			case ZvmCenterConstants.CMD_GET_CURRENT_SERVER_VERSION:
				log.debug("[ZvmCenterServerServiceNode.CommandReceived()]: CMD_GET_CURRENT_SERVER_VERSION");
				ZvmCenter.getCurrentServerVersion(cmd);
				break;
			case ZvmCenterConstants.CMD_GET_VERSION_TO_RUN_IN:
				log.debug("[ZvmCenterServerServiceNode.CommandReceived()]: CMD_GET_VERSION_TO_RUN_IN");
				ZvmCenter.getVersionToRunIn(cmd);
				break;
			case ZvmCenterConstants.CMD_GET_DEBUG_INFORMATION:
				log.debug("[ZvmCenterServerServiceNode.CommandReceived()]: CMD_GET_DEBUG_INFORMATION");
				ZvmCenter.getDebugInfo(cmd);
				break;
			case ZvmCenterConstants.CMD_GET_ZVM_CENTER_LICENSE:
				log
						.debug("[ZvmCenterServerServiceNode.CommandReceived()]: CMD_GET_ZVM_CENTER_LICENSE");
				ZvmCenter.getZvmCenterTaskLicenseInfo(cmd);
				break;

			// ZvmManagedObjectFactory
			case ZvmCenterConstants.CMD_CREATE_ZVM_MO:
				log.debug("[ZvmCenterServerServiceNode.CommandReceived()]: CMD_CREATE_ZVM_MO");
				ZvmManagedObjectFactory.addZvmManagedObject(cmd);
				break;

			// An unknown code is not an exception. It is answered with return code 1 on the
			// command itself.
			default:
				log
						.debug("[ZvmCenterServerServiceNode.CommandReceived()]: Unexpected command code received:  "
								+ cmd.CommandCode());
				// Only RuntimeException is caught. The failure is logged and written into the
				// command as error DNZZVZ801E, so the sender still gets a reply and this node
				// keeps serving.
				cmd.SetReturnCode(1);
				break;
			}
		} catch (RuntimeException re) {
			log.error(
					"[ZvmCenterServerServiceNode.CommandReceived()]: ", re);
			VSDIPCCommandErrorMessageWriter.addServiceLayerRuntimeErrorMessage(
					cmd, re, Locale.getDefault(), "RuntimeException",
					"ZvmCenterServerServiceNode.CommandReceived",
					"DNZZVZ801E");
		}
		// True is returned on every path, including unknown codes and handler failures, so the
		// node is never shut down from here.
		return true; // still alive
	}
}
