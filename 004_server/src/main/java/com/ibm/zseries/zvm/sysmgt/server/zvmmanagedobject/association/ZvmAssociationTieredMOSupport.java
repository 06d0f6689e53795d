/*
 * Copies a local script to a remote host over SFTP using a managed object's secure session, runs
 * it there with perl, and keeps the two lines it prints as csName and vsType. The constructor that
 * takes a TieredManagedObject runs this collection at once. The no-argument constructor leaves
 * both values null until collectVSInfoFromTMO is called. isValid reports whether both values were
 * set, and the getters return them as they are, possibly null.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

import com.ibm.net.ssh.Handle;
import com.ibm.net.ssh.SecureFTP;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

final class ZvmAssociationTieredMOSupport {

    static final String    OS_TYPE_LINUX               = "LINUX";

    static final byte      ARCH_TYPE_S390              = 0x05;

    /**
     * Path of the local script in the product's bin directory; it is read byte by byte and
     * uploaded on each collection.
     */
    private static final String    ZVMVSINFO_SCRIPT            = TWGEnvironment.getBinDirectory() + File.separator + "zvmvsinfo";

    private static final Log       log                         = LogFactory.getLog();

    /**
     * Stays null until the script exits with status zero and prints exactly two lines.
     */
    private String         csName;

    private String         vsType;

    public ZvmAssociationTieredMOSupport(TieredManagedObject tmo) {
        collectVSInfoFromTMO(tmo.getSecureSession());
    }

    public ZvmAssociationTieredMOSupport() {
    }

    final void collectVSInfoFromTMO(SecureSession session) {
        log.entry("[ZvmAssociationTieredMOSupport.collectVSInfoFromTMO]");
        if (session == null) {
            log.error("[ZvmAssociationTieredMOSupport]: No SecureSession available ( session == null )");
            return;
        }

        // The remote name joins the current milliseconds and the thread name, so calls from
        // different threads or at different times use different files.
        String filename = "/tmp/zvmvsinfo-" + System.currentTimeMillis() + "-" + Thread.currentThread().getName();
        log.debug("[ZvmAssociationTieredMOSupport]: Script file name is: " + filename);

        // Copy script to remote machine
        SecureFTP sftp = session.openSFTP();
        if (sftp != null) {
            Handle handle = sftp.openFile(filename, 18);
            // Only a zero error code leads to the upload; otherwise nothing runs, but the SFTP
            // channel and session are still closed below.
            if (handle.getErrorCode() == 0) {
                long offset = 0;
                BufferedInputStream is = null;
                try {
                    is = new BufferedInputStream(new FileInputStream(ZVMVSINFO_SCRIPT));
                    int i;
                    while ((i = is.read()) != -1) {
                        // Each byte goes in its own write at a running offset, so a 3-byte script
                        // is written at offsets 0, 1 and 2.
                        sftp.writeFile(handle, offset, new byte[] { (byte) i }, 0, 1);
                        offset++;
                    }
                    sftp.closeHandle(handle);
                    
                    // execute command
                    SecureProcess proc = session.executeCommand("perl " + filename);
                    // Standard output is captured before waiting for the process, and the exit
                    // status is checked only after the wait.
                    String data = proc.getStandardOutput();
                    try {
                        proc.waitFor();
                    } catch (InterruptedException ignore) {
                    }

                    if (proc.getExitStatus() == 0) {
                        log.debug("[ZvmAssociationTieredMOSupport]: Script process returned:  data: " + data);
                        // Splitting on both CR and LF handles CRLF output and skips empty lines,
                        // so "A\r\nB\n" yields tokens A and B, which become csName and vsType.
                        StringTokenizer stok = new StringTokenizer(data, "\n\r");
                        if (stok.countTokens() == 2) {
                            csName = stok.nextToken();
                            vsType = stok.nextToken();
                        } else {
                            log.error("[ZvmAssociationTieredMOSupport]: Unexpected number of result info");
                        }
                    } else {
                        log.error("[ZvmAssociationTieredMOSupport]: Script process terminated with exit code: " + proc.getExitStatus() + " stdout=[" + data + "]");
                    }
                    // The uploaded script is deleted whatever the exit status, once the output has
                    // been handled.
                    sftp.removeFile(filename);

                } catch (IOException ioe) {
                    log.error("[ZvmAssociationTieredMOSupport] IO error", ioe);
                } finally {
                    try {
                        if (is != null) {
                            is.close(); // release stream
                        }
                    } catch (IOException ioe2) {
                    }
                }
            }
            try {
                sftp.close();
            } catch (IOException ior) {
            }
            // The session is disconnected only when an SFTP channel was opened.
            session.disconnect();
        }
        log.exit("[ZvmAssociationTieredMOSupport.collectVSInfoFromTMO]");
    }

    final boolean isValid() {
        // Both fields are set together in a single successful parse, so this is true only after
        // such a parse.
        return (csName != null && vsType != null);
    }

    final String getCSName() {
        return csName;
    }

    final String getVSType() {
        return vsType;
    }
}
