/*
 * Integer command codes numbered consecutively from SCABase 1027, so CONFIG_NETWORK is 1028 and
 * QUERY_IDS is 1034; interface fields are implicitly public static final.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

public interface ISCACommands {
  final int SCABase = 1027;
  final int CONFIG_NETWORK = SCABase + 1;
  final int QUERY_NETWORK = SCABase + 2;
  final int QUERY_DISKS = SCABase + 3;
  final int MOUNT_DISKS = SCABase + 4;
  final int UMOUNT_DISKS = SCABase + 5;

  final int EXEC_SCRIPT = SCABase + 6;
  final int QUERY_IDS = SCABase + 7;
}
