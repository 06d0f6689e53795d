package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker;

import com.ibm.net.ssh.SecureProcess;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCException;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

/**
 * Thread that drains one stream completely into a string. Every line, the last one included, ends
 * with "\n".
 */
public class StreamBufferer extends Thread {
	public static final String LINE_DELIMITER = "\n";
	private InputStream in;

	private boolean done = false;

	private String result = null;

	//For most robust behavior should be a list of errors, not the last one to happen
	private Exception error = null;

	public StreamBufferer(InputStream in) {
		this.in = in;
	}

	/**
	 * State is reset so a rerun starts clean. Example: reading "a\r\nb" gives "a\nb\n", and an
	 * empty stream gives "".
	 */
	public void run() {
		error = null;
		result = null;
		done = false;
		try {
			StringWriter out = new StringWriter();
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String line = br.readLine();
			while (line != null) {
				out.write(line);
				out.write(LINE_DELIMITER);
				line = br.readLine();
			}
			out.close();
			result = out.getBuffer().toString();
			// done is set only on success. After an exception, done stays false and result stays
			// null.
			synchronized (this) {
				done = true;
				this.notifyAll();
			}
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
	}

	public synchronized boolean isDone() {
		return done;
	}

	public Exception getError() {
		return error;
	}

	public String getResult() {
		return result;
	}

	/**
	 * Method should be used to wait for a local process 
	 * for which it acts as an optional utility.  If need be, this
	 * method may be updated to support a timeout mechanism. <br/>
	 * Caller must make sure to destroy the process and close its streams,
	 * as if doing it himself.
	 */
	public static ScriptRes runProcess(Process process)
			throws InterruptedException {
		// Both streams are drained on their own threads while waitFor blocks, so a process that
		// fills one pipe cannot stall.
		StreamBufferer sbout = new StreamBufferer(process.getInputStream());
		StreamBufferer sberr = new StreamBufferer(process.getErrorStream());
		sbout.start();
		sberr.start();
		int rc = process.waitFor();
		sbout.join();
		sberr.join();
		return new ScriptRes(rc, sbout.getResult(), sberr.getResult(), null);
	}

	/**
	 * Run an SSH process while enforcing a rude default timeout mechanism.
	 * Remote linux process which may have started as a result of any command may be left
	 * dangling in a bad way, and the code depending on the expected tokens of output
	 * won't function. <br/>
	 * This behavior is seen when a command performed on an ssh session-enabled
	 * destination is waited for, but remains pending over the defined timeout. <br/>
	 * SSH process timeout leaves the remote process dangling, so subsequent work on 
	 * it is almost futile (and may well not be expected to ever recover).
	 */
	public static ScriptRes runProcess(
			final SecureProcess process, 
			long timeout) throws InterruptedException {
		
		// Single-element arrays let the anonymous waiter thread hand back its values. The return
		// code stays -1 if that wait is interrupted.
		final int[] forRc = new int[] {-1}; 
		final boolean[] isCompleted = new boolean[] {false};
		
		final StreamBufferer sbout = new StreamBufferer(process.getInputStream());
		final StreamBufferer sberr = new StreamBufferer(process.getErrorStream());
		sbout.start();
		sberr.start();
		new Thread(new Runnable(){
			public void run() {
				try {
					forRc[0] = process.waitFor();
					isCompleted[0] = true;
				} catch (InterruptedException e) {/* */}
				synchronized (isCompleted) {
					isCompleted.notifyAll();
				}
			}
		}).start();
		//Wait for completion of the rc thread
		//which implies no sbout/sberr results to be missed
		synchronized(isCompleted) {
			// Checking the flag before waiting keeps a notify that was already sent from being
			// missed.
			if(! isCompleted[0]) {
				// The timeout is in milliseconds, and 0 waits with no limit.
				isCompleted.wait(timeout);
				//Timed out?
				if(! isCompleted[0]) {
					//Try closing the process connection and freeing resources.
					//The process may still persist remotely, and we must make the client
					//aware that all his remote work was for naught:
					try {
						process.close();
					}catch(IOException ignore) {	}
					String msg = SCResource.getString(
							"SCRemoteObjects.CMDRET_SEND_TIMEOUT",
							"IPC timed out");
					// On timeout the result has rc -1, no stdout, the message as stderr, and an
					// attached exception.
					return new ScriptRes(- 1, null, msg, new SCException(msg));
				}
			}
		}
		// Joining the readers ensures all output is collected before the result is built.
		sbout.join();
		sberr.join();
		return new ScriptRes(forRc[0], sbout.getResult(), sberr.getResult(), null);
	}

	/**
	 * Read the contents of a file into a string.
	 */
	public static String readFileByURL(URL url) throws IOException {
		if (url == null) {
			return null;
		}
		InputStream in = url.openStream();
		if (in == null) {
			return null;
		}
		StreamBufferer sb = new StreamBufferer(in);
		// run() is called directly, so the stream is read on the caller's thread.
		sb.run();
		return sb.getResult();
	}

	// TEST METHOD
	public static void main(String [] args) throws InterruptedException {
		try {
			System.out.println(runProcess(Runtime.getRuntime().exec(args[0])));
		} catch (IOException e) {
			System.err.println("EXEC FAILED: " + e.getMessage());
		}
	}

}
