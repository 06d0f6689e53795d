/*
 * Runs shell commands and handles temporary files on a remote host through one SSH session, taken
 * from the managed object at construction or on reset. execute joins the command line with spaces
 * and, when environment entries are given, prefixes an export of them. It then waits on the
 * command through StreamBufferer with the stored timeout. Temporary files are written locally,
 * then uploaded over SFTP to a path that the remote mktemp printed; the same session can later
 * chmod or remove them. After close the session is null, so reset must run before this executor is
 * used again.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice;

import com.ibm.net.ssh.SecureFTP;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.ibm.net.ssh.Status;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.IOutputParser;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.StreamBufferer;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.File;
import java.io.IOException;

/**
 * Implements the running of commands over an SSH connection.
 */
public class SSHExecutor implements CommandProcessor.ICommandExecutor {
	protected TieredManagedObject tmo;

	protected SecureSession ssh;

	protected long timeout;

	public SSHExecutor(TieredManagedObject tmo, long timeout)
			throws SCException {
		this.tmo = tmo;
		this.timeout = timeout;
		ssh = tmo.getSecureSession();
		if (ssh == null) {
			// Construction fails at once rather than leaving an executor without a session.
			throw new SCException(SCResource.getFString(
					"SSHExecutor.failed_acquiring_session", //$NON-NLS-1$
					"Unable to acquire an SSH session to {0}", tmo.getName())); //$NON-NLS-1$
		}
	}

	public ScriptRes execute(String[] commandLine, IOutputParser parser,String[] envp)
			throws InterruptedException, IOException {

		String CMD = SCUtils.arrToString(commandLine, " ");
		String cmd = CMD;

		if (envp != null && envp.length > 0) {
			// wrapEnv rewrites the caller's array in place, so {"A=x y","B=1"} becomes the command
			// export A="x y" B=1; followed by the original command.
			wrapEnv(envp);
			String ENV = SCUtils.arrToString(envp, " ");
			ENV = ENV.trim();
			// Entries that are all blanks join to an empty string after trim, and then no export
			// prefix is added.
			if (ENV.length() > 0) {
				cmd = "export " + ENV + "; " + CMD; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		log("about to execute >" + cmd + "<");
		SecureProcess process = ssh.executeCommand(cmd);
		ScriptRes res = StreamBufferer.runProcess(process, timeout);
		// The parser is skipped on any nonzero rc, including the -1 a timeout returns, so the
		// results stay unset.
		if (parser != null && res.getRc() == 0) {
			res.setResults(parser.parse(res));
		}
		return res;
	}

	/**
	 * Find values with spaces in them and wrap these up in double quotes
	 * 
	 * @param envp -
	 *            the environment entries to be wrapped.
	 */
	private void wrapEnv(String[] envp) {
		if (envp == null || envp.length == 0)
			return;
		for (int i = 0; i < envp.length; i++) {
			int eqIndex = envp[i].indexOf('=');
			// Entries without '=', starting with '=', or ending with '=' are left as they are. For
			// the rest, key and value are trimmed, so "P = a b" becomes P="a b".
			if (eqIndex > 0 && eqIndex != (envp[i].length() - 1)) {
				String key = envp[i].substring(0, eqIndex).trim();
				String value = envp[i].substring(eqIndex + 1).trim();
				if (value.indexOf(' ') >= 0) {
					// A value that already starts with a double quote is logged and kept
					// unchanged.
					if (value.charAt(0) != '"') {
						log("detected spaced value pair: >" + key + "<:>"
								+ value + "<");
						value = '"' + value + '"';
						log("spaced value pair after wrapping: >" + key + "<:>"
								+ value + "<");
						envp[i] = key + "=" + value;
					} else {
						log("spaced value pair looks like already wrapped: >"
								+ key + "<:>" + value + "<");
					}
				}
			}
		}
	}

	public void removeFile(File scr) {
		SecureFTP sftp = ssh.openSFTP();
		Status status = sftp.removeFile(getLinuxPath(scr));
		log(scr + " removal yielded rc=" + status.getErrorCode() +
				" (" + status.getErrorMessage() + ")");
		try {
			sftp.close();
		} catch (IOException e) {
			warn("Failed closing sftp", e);
		}
	}
	
	public String getLinuxPath(File file) {
		// we cannot trust File's path to return delimiters according
		// to platform ('\' if the host running this is a Windows NT).
		// on SSH Destinations, we use '\' on tmp_dir path to adjust
		// this to '/' when dealing with the Linux platform remote file
		// system:
		return file.getPath().replace('\\', '/');
	}

	public File createTempFile(String contents, int mask) throws IOException {
		try {
			File scr = createTempFile(contents);
			String path = getLinuxPath(scr);
			ScriptRes res = StreamBufferer.runProcess(ssh
							.executeCommand("/bin/chmod " + mask + " " + path), timeout);
			log("CHMODing " + path + " yields " + res);
			return scr;
		} catch (Exception e) {
			error("failed creating temp file", e);
		}
		return null;
	}

	public void log(String msg) {
		PrintLog.debug(msg);
	}

	public void warn(String msg, Throwable t) {
		PrintLog.error(msg, t);
	}

	public void error(String msg, Throwable t) {
		PrintLog.error("failed creating temp file", t);
	}

	public File createTempFile(String contents) throws IOException {
		try {
			File file = CommandProcessor.LOCAL_RUNNER.createTempFile(contents);
			log("created local file " + file.getCanonicalPath());
			ScriptRes res =
				StreamBufferer.runProcess(ssh.executeCommand("mktemp"), timeout);
			log("remote temp creation yields " + res);
			// The remote path is whatever mktemp printed on stdout, trimmed.
			File scr = new File(res.getStdout().trim());
			SecureFTP sftp = ssh.openSFTP();
			String path = getLinuxPath(scr);
			log("remote File path is " + path);
			sftp.putFile(file, path, true);
			// The local copy is no longer needed once uploaded; if it cannot be deleted now, it is
			// deleted when the JVM exits.
			if(!file.delete()){
				file.deleteOnExit();
			}
			sftp.close();
			return scr;
		} catch (InterruptedException e) {
			throw new IOException(e.getMessage());
		}
	}

	public void close() {
		if (ssh != null) {
			ssh.disconnect();
			// Nulling the session makes a second close a no-op.
			ssh = null;
		}
	}
	public void reset(TieredManagedObject object, long timeout) throws SCException {
		// The old session is dropped first; if the new one cannot be acquired, the executor is
		// left with no session but with the new object and timeout.
		close();
		tmo = object;
		this.timeout = timeout;
		ssh = tmo.getSecureSession();
		if (ssh == null) {
			throw new SCException(SCResource.getFString(
					"SSHExecutor.failed_acquiring_session", //$NON-NLS-1$
					"Unable to acquire an SSH session to {0}", object.getName())); //$NON-NLS-1$
		}
	}
}
