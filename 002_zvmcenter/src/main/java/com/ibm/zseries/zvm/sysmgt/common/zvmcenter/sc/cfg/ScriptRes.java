/*
 * Carries the outcome of one script run: the exit code, the trimmed standard output and error
 * text, and a result object of any type that can be replaced later through setResults. toString
 * turns these into a localized, multi-line summary, and isCommandMissing reads the exit code
 * alone.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.Serializable;

/**
 *   Record to pass back the results of a script execution   
 */
public class ScriptRes implements Serializable {
	
	static final long serialVersionUID = 9876555L;
	
	private int rc; 
	private String stdout = null;
	private String stderr = null;
	private Object results;
	/**
	 * @param rc
	 * @param stdout
	 * @param stderr
	 * @param results
	 */
	public ScriptRes(int rc, String stdout, String stderr, Object results) {
		PrintLog.debug("ScriptRes constructor("+rc+ " ,"+stdout+ " ,"+stderr+ " ,"+results+")");
		this.rc = rc;
		// Trimming here means output made only of whitespace, such as "  \n", is stored as an
		// empty string, so toString reports it as absent, just as it does for null.
		if (stdout != null) this.stdout = stdout.trim();
		if (stderr != null) this.stderr = stderr.trim();
		this.results = results;
	}
	
	public int getRc() {
		return rc;
	}

	public String getStderr() {
		return stderr;
	}

	public String getStdout() {
		return stdout;
	}

	public Object getResults() {
		return results;
	}

	public void setResults(Object results) {
		this.results = results;
	}
	
	
	public String toString() {
		StringBuffer res = new StringBuffer();
		
		res.append(SCResource.getString("ScriptRes.executing_the_script", 
		"Executing the script resulted in:\nrc: ") + " " + rc);
		
		// Null and empty are handled alike, so the summary always has one line for stdout.
		if (stdout == null || stdout.length() <= 0) {
			res.append("\n"+SCResource.getString("ScriptRes._no_standard1", 
			"no standard output "));
		}
		else {
			PrintLog.debug("ScriptRes.toString stdout is > 0 " +stdout);
			res.append(
					"\n"+SCResource.getString("ScriptRes.stdout_", 
					"stdout: ")+ stdout);
		}
		
		if (stderr == null || stderr.length() <= 0) {
			res.append("\n"+SCResource.getString("ScriptRes._no_standard2", 
			"no standard error output "));
		}
		else {
			PrintLog.debug("ScriptRes.toString stderr is > 0 " +stderr);

			res.append(
					"\n"+SCResource.getString("ScriptRes.stderr_",
					"stderr: ")+ stderr);
		}
	
		return res.toString();
	}	
	
	/**
	 * An exit code of 0 or 1 gives false here; only an exact 127 gives true.
	 */
	public boolean isCommandMissing() {
		// 127 is the shell's "command not found" exit code
		return (rc == 127);
	}
	

}
