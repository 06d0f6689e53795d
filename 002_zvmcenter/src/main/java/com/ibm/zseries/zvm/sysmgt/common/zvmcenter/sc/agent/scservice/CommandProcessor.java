/*
 * Runs agent commands as calls to a Linux script and returns the outcome to the caller inside the
 * command object. processCommand checks the command's first input parameter, then picks a query, a
 * batch configuration or a user script run based on the command code. Every script call goes
 * through exec, then execute, then the ICommandExecutor given at construction. LineParser
 * subclasses turn tab-separated stdout rows into Minidisk or NetworkInterface objects. BatchRunner
 * subclasses run an init step, one script call per item and a done step, and gather each step's
 * SCAgentCmdResult into one array. LOCAL_RUNNER runs the command lines as local processes.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.IOutputParser;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.LineParser;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.StreamBufferer;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.TokenOutputParser;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ISCACommands;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.NetworkInterface;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.PrintLog;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCAgentCmdResult;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.tivoli.twg.libs.Command;
import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.log.TWGRas;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.NotSerializableException;

/**
 * The service node implementation for scripts transporting
 */
public class CommandProcessor implements ICommandProcessor, ISCACommands {

	private static final TokenOutputParser DEFAULT_PARSER = new TokenOutputParser("\t", "\n");
	
	/** script for linux */
	public static final String SCRIPT_NAME = "/etc/init.d/personalize";

	/** location of local scripts given by a relative name */
	public static final String LOCAL_SCRIPTS_PATH = TWGEnvironment.getDataDirectory() + File.separator;

	/** querying disks commandline*/
	private static final String[] CMD_QUERY_DISKS   = new String[]{SCRIPT_NAME, "func", "queryAllDisks"};
	/** querying networks commandline*/
	private static final String[] CMD_QUERY_NETWORKS   = new String[]{SCRIPT_NAME, "func", "queryNetworks"};
	/** querying default gateway commandline*/
	private static final String[] CMD_QUERY_GATEWAY = new String[]{SCRIPT_NAME, "func", "queryDefaultGateway"};
	/** initializing nic-s configuration commandline*/
	private static final String[] CMD_INIT_NICS = new String[]{SCRIPT_NAME, "multfunc", "reset_hwcfg", "getOldNICS"};
	/**finalizing network configuration commandline*/
	private static final String[] CMD_DONE_NICS    = new String[]{SCRIPT_NAME, "func", "updateOldNICS"};
	/** network configuration commandline*/
	private static final String[] CMD_NIC_CONFIG = new String[]{SCRIPT_NAME, "func", "new_nic_setup"};
	/** querying guest ids commandline */
	private static final String[] CMD_QUERY_IDS = new String[]{SCRIPT_NAME, "func" , "queryGuestID"};

	/** executor running the command lines */
	private ICommandExecutor executor = LOCAL_RUNNER;

	/**
	 * Regular constructor
	 * @param executor the executor running the command lines
	 */
	public CommandProcessor(ICommandExecutor executor) {
		// Every script run and temp-file operation goes through this executor, so swapping it (as
		// main does) traces the command lines without starting processes.
		this.executor = executor;
	}

	/**
	 * Uses LOCAL_RUNNER, so scripts run as child processes of this JVM.
	 */
	public CommandProcessor() {
		this(LOCAL_RUNNER);
	}

	/**
	 * Return codes set here: 2 when the first input parameter does not match, 1 when no result was
	 * produced, 0 when a result is attached, 3 when an exception escaped. Input parameter 0 is the
	 * checked value; the meaning of parameters 1 to 3 depends on the command code.
	 */
	public void processCommand(Command cmd)
	{
		TWGRas.entryExit(2147483648L, "SCAgentServiceNode DYNAMIC PROCesSING COMMAND " + cmd.CommandCode());
		
		try
		{			
			// QUERY_IDS is exempt from the check. Every other code needs at least one input
			// parameter equal to "A"; a non-String value throws ClassCastException, which lands in
			// the catch below and gives return code 3.
			if (cmd.CommandCode() != QUERY_IDS &&
				( cmd.NumInputParms() < 1 || "A".compareTo((String)cmd.GetObjectFromInputParm(0)) != 0 ) )
			{
				// The reply carries code 2 and the expected value, and the method returns before
				// any script runs.
				cmd.AddObjectAsOutputParm(new SCAgentCmdResult(2, "A"));
				cmd.SetReturnCode(2);
				
				log("local SCAgentServiceNode CVer: " + "A");
				
				return;
			}
			
			SCAgentCmdResult result = null;
			SCAgentCmdResult[] results = null;
			
			int commandCode = (int)cmd.CommandCode();
			switch (commandCode)
			{
			case QUERY_NETWORK:
				
				// Returns the trimmed stdout as the gateway value; a null ScriptRes gives null.
				// LOCAL_RUNNER calls a parser only when the return code is 0.
				IOutputParser gatewayResultsParser = new IOutputParser() {
					public Object parse(ScriptRes results) {
						return results == null ? null : results.getStdout().trim();
					}
				};
			
				// The result order is fixed: index 0 holds the NIC list and index 1 the gateway.
				// exec catches its own exceptions, so a failed NIC query still lets the gateway
				// query run.
				results = new SCAgentCmdResult[] {
						
						exec("CommandProcessor.NICs_query", CMD_QUERY_NETWORKS, new NetworkParser(), null, true),
						
						exec("CommandProcessor.default_gateway_query", CMD_QUERY_GATEWAY, gatewayResultsParser, null, true)
				};
				
				log("Network query done");
																				
				break;
			case QUERY_DISKS:
				
				result = exec("CommandProcessor.minidisk_query", CMD_QUERY_DISKS, new DiskParser(), null, true);
								
				log("Disk query done");

				break;
			
			case CONFIG_NETWORK:
			case MOUNT_DISKS:
			case UMOUNT_DISKS:
				
				// MOUNT_DISKS maps to attach and UMOUNT_DISKS to detach; any other code reaching
				// here is CONFIG_NETWORK, which reads the gateway from input parameter 2. The cast
				// to BatchRunner gives the nested conditional one common type.
				BatchRunner runner = commandCode == MOUNT_DISKS
												?	(BatchRunner) new DiskConfigurator(true)
												:	commandCode == UMOUNT_DISKS
														?   new DiskConfigurator(false)
														:   new NetworkConfigurator((String)cmd.GetObjectFromInputParm(2));
				
				// Input parameter 1 must be an Object[] whose elements are Minidisk or
				// NetworkInterface objects, matching the runner; the elements are cast item by
				// item in makeArgs and makeEnv.
				results = runner.run((Object[]) cmd.GetObjectFromInputParm(1));
				
				break;
			
			case QUERY_IDS:
				
				// ONE_LINE_PARSER keeps only the token array of the first output row.
				result = exec("CommandProcessor.querying_user_id", CMD_QUERY_IDS, ONE_LINE_PARSER, null, true);

				break;
			
			// Input parameter 1 is the Boolean onAgent flag, 2 is the script name or script body,
			// and 3 is the argument array (null is accepted).
			case EXEC_SCRIPT:
				
				//excecute user commands
				result = execScript((Boolean) cmd.GetObjectFromInputParm(1), 
										(String) cmd.GetObjectFromInputParm(2), 
										(String[]) cmd.GetObjectFromInputParm(3));
				
				break;
			
			default : //bad command number
				// Both result variables stay null, so the command gets return code 1 and no output
				// parameter.
				warn("SCAgentServiceNode recieved an unknown command code.");
				break;
			}
			
			// Each branch sets at most one of the two variables: an array for network queries and
			// batches, a single result otherwise.
			Object toReturn = results == null ? (Object) result : (Object) results;

			// A return code of 0 means only that a result exists. A failed script is reported
			// inside the SCAgentCmdResult, so callers must inspect that object.
			cmd.SetReturnCode(toReturn == null ? 1 : 0);

			if (toReturn != null) {
				cmd.AddObjectAsOutputParm(toReturn);
			}
			
			log("Command completed, returning...");
		}
		catch (Exception e)
		{
			error("Failed processing command '" + cmd, e);

			// The exception itself is attached as the result when it can be serialized; otherwise
			// only the return code reports the failure.
			cmd.SetReturnCode(3);

			try {
				cmd.AddObjectAsOutputParm(new SCAgentCmdResult(e));

			} catch (NotSerializableException e1) {
				error("Not serializable exception: ", e1);
			}
		}
	}

	/**
	 * this is a very special case of a command executor. it always runs a specific script with
	 * a given contents - so when we get a script run request, there is no reason to create
	 * a specific method - we use this (private) method
	 * 
	 * @param onAgent whether the script resides on the agent (linux) side ?
	 * @param script the script name (if onAgent) or the script contents (if !onAgent)
	 * @param args the arguments to pass to the script
	 * @return the script's results, incapsulated by an SCAgentCmdResult object
	 */
	private SCAgentCmdResult execScript(Boolean onAgent, String script, String[] args)
	{
		// Stays null for scripts that already exist on the agent, so cleanup below only touches
		// temp files created here.
		File scr = null;

		try {
			
			// An empty array keeps the arraycopy and the argument logging below working.
			if (args == null) { //just for sanity
				args = new String[0];
			}
						
			log("will exec script on agent: '" + onAgent + "' with script = '" + 
						script + "' and params = " + java.util.Arrays.asList(args));
						
			SCAgentCmdResult results = null;

			if (!onAgent) {
				//create & fill a temp file; if failed - report error to caller and quit
				try {
					// When the script is not on the agent, the script parameter holds its body.
					// The body is written to a temp file, and the mask 500 is passed to the
					// executor. A creation failure becomes an error result instead of an
					// exception.
					scr = executor.createTempFile(script, 500);
				} catch (Exception e) {
					return new SCAgentCmdResult(
							new Exception(SCResource.getFString(
									"CommandProcessor.failed_creating_executable", //$NON-NLS-1$
									"Creating the executable script failed: {0}", //$NON-NLS-1$
									e.getMessage())));
				}
				
				// From here on, script holds the path the executor will run; LOCAL_RUNNER returns
				// it unchanged.
				script = executor.getLinuxPath(scr);
				
			} else {
				//relative path: convert to full path
				script = script.trim();
				// A name that starts with neither a quote nor a slash is treated as relative and
				// resolved against the data directory; for example, "run.sh" becomes
				// LOCAL_SCRIPTS_PATH + "run.sh".
				if (!script.startsWith("\"") && !script.startsWith("/")) { //$NON-NLS-1$
					script = LOCAL_SCRIPTS_PATH + script;
				}
			}
			
			//prepare the call command

			String[] fullargs = new String[args.length + 1];
			
			// The script comes first, followed by its arguments; for example, "/x/s.sh" with
			// {"a","b"} gives {"/x/s.sh","a","b"}.
			fullargs[0] = script;
			
			System.arraycopy(args, 0, fullargs, 1, args.length);

			//execute the script
			results = exec("CommandProcessor.executing_user_command", fullargs, null, null, false);

			// exec never lets an Exception escape, so this removal runs whenever the script was
			// started.
			if (scr != null) {
				executor.removeFile(scr);
			}

			log("exec completed with results = " + results);

			return results;

		} catch (Exception e) {
			error("failed executing user command", e);
			// Failures come back as a result object, not an exception, so processCommand still
			// sets return code 0 for them.
			return new SCAgentCmdResult(e);
		}
	}

		
	/**
	 * Delegates directly; the executor decides how the command runs and whether to apply the
	 * parser.
	 */
	public  ScriptRes execute(String[] commandLine, IOutputParser parser, String[] envp) throws InterruptedException, IOException 
	{
		return executor.execute(commandLine, parser, envp);
	}
	
	/**
	 * Universal methods for excuting a linux command (svcfg or shelll script)
	 * and getting the results
	 * @param stage a string describing that stage of execution: used for error logging
	 * @param commandLine the arguments to call exec() with
	 * @param parser the transforms the result to an object (if rc == 0)
	 * @param envp environment variables for the script
	 * @param analiseCommandMissing - if true, examines the error (after running) - if it is of the
	 * 			"command not found" form, will return a unique code ("Script not installed")
	 * @return an SCAgentCmdResult contains the script's stdout, stderr, rc and parser output (if available)
	 * or a special SCAgentCmdResult (if exception occured)
	 */

	public SCAgentCmdResult exec(String stage, String[] commandLine, IOutputParser parser, String[] envp, boolean analiseCommandMissing) 
	{
		// The result always wraps a value and is never null. With analiseCommandMissing set, a
		// result flagged as a missing command becomes code 5; otherwise the ScriptRes is wrapped
		// with the stage label. Exceptions are logged under the stage and wrapped as well.
		try {
			ScriptRes result = execute(commandLine, parser, envp);

			return analiseCommandMissing && result.isCommandMissing()? 
										new SCAgentCmdResult(5, result) : 
										new SCAgentCmdResult(result, analiseCommandMissing, stage);

		} catch (Exception e) {
			error("failed " + stage, e);
			return new SCAgentCmdResult(e);
		}
	}

	/**
	 * parses the output and returns only its first line
	 */
	public final static IOutputParser ONE_LINE_PARSER = new TokenOutputParser("\t", "\n") {
		// The base parser returns rows of tokens; only row 0 is kept, so any later output lines
		// are dropped.
		public Object parse(ScriptRes results)
		{						
			return ((String[][]) super.parse(results))[0];
		}
	};

	private static boolean tryLog4J = true;
		
	/**
	 * When true, log, warn and error write to the console instead of PrintLog and TWGRas; it is
	 * false here and nothing shown changes it.
	 */
	private static boolean testing = false;
	
	public static void log(String msg)
	{
		if (testing) {
			System.out.println(msg);
			return;
		}

		// PrintLog failures, including Throwables, are swallowed so logging never interrupts
		// command processing; TWGRas still receives the message.
		try {
			PrintLog.debug(msg);
		} catch (Throwable ignore) {
		}

		TWGRas.entryExit(2147483648L, msg);
	}

	public static void warn(String msg)
	{
		if (testing) {
			System.out.println(msg);
			return;
		}

		// Warnings go only to the TWGRas trace, not to PrintLog.
		TWGRas.entryExit(2147483648L, msg);
	}

	/** network parser returns an object (NIC) for each output line */
	public static class NetworkParser extends LineParser
	{
		/**
		 * An empty typed array handed to LineParser; it holds no elements, so one shared instance
		 * serves every parser.
		 */
		final static NetworkInterface[] forType = new NetworkInterface[0];
	
		/** constructor */
		public NetworkParser()
		{
			super("\t", "\n", forType);
		}
		
		/**
		 * used to convert an array of strings (the string tokens of a single line)
		 * to a model entity
		 * @param output the line to be parsed
		 * @return the model object 
		 */
		protected Object convert(String[] output) 
		{
			// Column 1 selects the type, compared without regard to case; any value other than OSA
			// or LAN becomes VSWITCH. Columns 0, 2, 3, 4 and 5 fill the same constructor slots in
			// every case. Column 6 goes to the third slot for LAN and to the sixth slot otherwise.
			// Column 7 is used by LAN and VSWITCH, and column 8 only by LAN. OSA rows therefore
			// need 7 tokens, VSWITCH rows 8 and LAN rows 9.
			Object result = output[1].compareToIgnoreCase("OSA") == 0? new NetworkInterface(output[0], "OSA", null, null, null, output[6], output[2], output[4], output[5], output[3]): 
					((output[1].compareToIgnoreCase("LAN") == 0)? new NetworkInterface(output[0], "LAN", output[6], output[7], output[8],	null, output[2], output[4], output[5], output[3]): 
							new NetworkInterface(output[0], "VSWITCH", null, output[7], null, output[6], output[2], output[4], output[5], output[3]));
			log("Parsing " + java.util.Arrays.asList(output) + " resulted in " + result);
			
			return result;
		}
	}

	/** disk parser returns an object (DISK) for each output line */
	public static class DiskParser extends LineParser {
		/** disk type for use with base class */
		final static Minidisk[] forType = new Minidisk[0];

		/** constructor */
		public DiskParser() {
			super("\t", "\n", forType);
		}

		/*
		 * convert an array of strings (the string tokens of a single line) to a
		 * model entity
		 * 
		 * @param output the line to be parsed
		 * 
		 * @return the model object
		 */
		protected Object convert(String[] output) {
			// The access value is "false" only when column 5 is exactly "rw"; any other text gives
			// "true".
			String ro = "rw".equals(output[5])? Boolean.FALSE.toString() : Boolean.TRUE.toString();
														
			// When column 0 is "-", column 1 is ignored, the first constructor argument is null,
			// and a column 5 of "-" gives a null access value. For example,
			// {"-","x","1515","LX","800","-"} yields Minidisk(null,"1515","LX","800",null).
			return output[0].equals("-")? new Minidisk(null, output[2], output[3],						
															output[4],	
																output[5].equals("-")? null : ro):
										  new Minidisk(output[1], output[2], output[3], output[4], ro);
		}
	}

	/** ok result to return when dealing with batched operations init stage */
	protected final static SCAgentCmdResult OK_RESULT_INIT =
		new SCAgentCmdResult(0,
			SCResource.getString("CommandProcessor.Initialization_succeeded.", //$NON-NLS-1$
			"Initialization succeeded.")); //$NON-NLS-1$
	/** ok result to return when dealing with batched operations done stage */
	protected final static SCAgentCmdResult OK_RESULT_DONE =
		new SCAgentCmdResult(0,
			SCResource.getString("CommandProcessor.Finalization_succeeded.", //$NON-NLS-1$
			"Finalization succeeded.")); //$NON-NLS-1$

	/**
	 * runner for batched commands.
	 * 
	 * This class is abstract; derived classes must implement makeArgs and
	 * can override init, done and makeEnv.
	 * It implements an algorithm for running 'new NIC list' and 'mount
	 * all minidisk-s' commands, when there is a need in some initialization
	 * for the batch, then for all commands per se, than end the batch
	 * with some ending stage (e.g. restart the network with the new configuration).
	 */
	private abstract class BatchRunner {
		/** if command execution failed while initializing, will skip the rest of the commands */
		protected boolean failOnInit = true;
		/** if a single command failed, will skip the rest of the commands */
		protected boolean failOnItem = false;
		/** the result parser for single items (default - none) */
		protected IOutputParser parser = null;
		
		/** optional initialization stage */
		protected SCAgentCmdResult init(Object[] items) {
			// The default always succeeds, so run goes on to the items; the same static instance
			// is returned each time.
			return OK_RESULT_INIT;
		}
		
		/** optional ending stage*/
		protected SCAgentCmdResult done(Object[] items) {
			return OK_RESULT_DONE;
		}
		
		/** prepares the arguments to be passed to exec */
		public abstract String[] makeArgs(Object item);
		/** optionally prepares some env vars to be set */
		public String[] makeEnv(Object item) {
			return null;
		}
		
		/** the actual logic implementation as described above */
		public SCAgentCmdResult[] run(Object[] items) {
			// The returned layout is: slot 0 for init, slots 1 to n for the items, and slot n+1
			// for done. For example, 2 items give 4 slots. When init fails and failOnInit is set,
			// only the init result is returned and no item runs.
			SCAgentCmdResult initResults = init(items);
			
			if (failOnInit && initResults.failed()) {
				return new SCAgentCmdResult[] {initResults};
			}
			
			SCAgentCmdResult[] results = new SCAgentCmdResult[items.length + 2];
			
			for (int i = 0; i < items.length; ++i) {
				results[i + 1] = exec("CommandProcessor.processing_item_", 
																makeArgs(items[i]), parser, makeEnv(items[i]), true); //$NON-NLS-1$
				
				// A failed item records which input it belonged to. failOnItem is false in every
				// shown subclass, so the remaining items still run.
				if (results[i + 1].failed()) {
					results[i + 1].setOperand(items[i]);
					
					if (failOnItem) return results;
				}
			}
				
			// done runs after every item, even when some items failed.
			results[0] = initResults;
			results[results.length - 1] = done(items);
			
			return results;
		}
	}
	
	
	public static void error(String msg, Exception e)
	{
		if (testing) {
			System.err.println(msg);
			e.printStackTrace();
			return;
		}

		TWGRas.error(2147483648L, msg, e);
	}
	
	/**
	 * Passing an environment array to Runtime.exec replaces the inherited environment, so ROOT is
	 * the only variable the gateway setup script sees.
	 */
	private static final String[] defEnv = {"ROOT=/tmp/work"};

	/**
	 * Names interfaces by type in array order. QDIO LANs and OSA devices share the eth counter,
	 * other LANs use hsi, and everything else uses tr. For example, [OSA, LAN/QDIO, LAN/other,
	 * VSWITCH] gives eth0, eth1, hsi0 and tr0.
	 */
	public static void makeNICnames(NetworkInterface[] interfaces)
	{
		int[] types = new int[] {0, 0, 0};
		String[] typeNames = new String[] {"hsi", "eth", "tr"};
		
		for (int i = 0; i < interfaces.length; ++i) {
			int curType = -1;
			
			NetworkInterface nic = interfaces[i];
			
			if ("LAN".equals(nic.getIfType())) {
				if ("QDIO".equals(nic.getLanProtocol())) {
					curType = 1; // eth
				} else {
					curType = 0; // hsi
				}
			} else if ("OSA".equals(nic.getIfType())){
				curType = 1;
			} else {
				curType = 2;
			}

			log("nic " + nic + " identified as " + typeNames[curType]);
			
			// The post-increment uses the current count for this name, then advances it for the
			// next interface of the same prefix.
			nic.setIfName(typeNames[curType] + types[curType]++);
			
			log("new ifName for " + nic + " is " + nic.getIfName());

		}
	}
	
	/** disk configurator implementation for BatchRunner */
	private class DiskConfigurator extends BatchRunner {
		/**  whether to link or unlink */
		private boolean mount;
		
		/**  constructor - remembers w/l link or unliank */
		public DiskConfigurator(boolean mount) {
			// True selects attachDisk and false selects detachDisk when the arguments are built.
			this.mount = mount;
		}
		
		/** prepare the arguments */
		public String[] makeArgs(Object item) {
			Minidisk disk = (Minidisk) item;

			// Attach passes device, mount point and mount options; detach passes only device and
			// mount point.
			return mount? new String[]{SCRIPT_NAME, "func",
										"attachDisk", disk.getDev(), disk.getMountPoint(), disk.getMountOptions()} : 
										new String[]{SCRIPT_NAME, "func", "detachDisk", disk.getDev(), disk.getMountPoint()};
		}
	}
	
	/** network configurator implementation for BatchRunner */
	private class NetworkConfigurator extends BatchRunner {
		/** default gateway for all interfaces */
		private String defaultGateway;
		
		/** constructor, stores the default gateway */
		public NetworkConfigurator(String defaultGateway) {
			// Used twice: as DEF_GATEWAY in each interface's environment and by the
			// setDefaultGateway call in run.
			this.defaultGateway = defaultGateway;
		}
		
		/** prepare reset stage */
		protected SCAgentCmdResult done(Object[] items) {			
			// Builds space-separated lists with a trailing space, such as "eth0 eth1 ". The first
			// interface's name, vdev and IP are exported as the preferred values. This environment
			// carries no ROOT entry.
			NetworkInterface nic = null;
			StringBuffer ifNames = new StringBuffer();
			StringBuffer vdevs   = new StringBuffer();
			
			for (int i = 0; i < items.length; ++i) {
				nic = (NetworkInterface) items[i];
				
				ifNames.append(nic.getIfName()).append(' ');
								
				vdevs.append(nic.getVdev()).append(' ');
			}
			
			nic = (NetworkInterface) items[0];
			
			String[] env = new String[] {
			    "_PREF_IN_=" + nic.getIfName(),                    			 //$NON-NLS-1$
				"_PREF_PORT_=" + nic.getVdev(),	                             //$NON-NLS-1$
				"_PREF_IP_="  + nic.getIp(),                                 //$NON-NLS-1$
				"NEW_IFNAMES=" + ifNames.toString(),						 //$NON-NLS-1$
				"NEW_VDEVS=" + vdevs.toString()                              //$NON-NLS-1$
				};
								
			return exec(SCResource.getString("CommandProcessor.network_configuration_reset", "network configuration finilization"),  //$NON-NLS-1$ //$NON-NLS-2$
					CMD_DONE_NICS, null, env, true);
		}
		
		/** prepare the arguments */
		public String[] makeArgs(Object item) {
			// The command line is the same for every item; the per-interface data travels in the
			// environment from makeEnv.
			return CMD_NIC_CONFIG; // always the same command line
		}

		/** prepare the environment variables for a specific netowrk interface */
		public String[] makeEnv(Object item) {			
			NetworkInterface nic = (NetworkInterface) item;
			
			// Seven name/value pairs give 14 entries, so the result has 8 slots, the last holding
			// ROOT; for example, "IN" with eth0 becomes "_PREF_IN_=eth0". A null getter value is
			// concatenated as the text "null".
			String[] pairs = new String[] {"IN", nic.getIfName(), "PORT", nic.getVdev(), "IP", nic.getIp(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					"MTU", nic.getMtu(), "TYPE", nic.getIfType(), "NETM", nic.getMask(),  "DEF_GATEWAY", defaultGateway};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					
		    String[] result = new String[pairs.length / 2 + 1];
		    
		    for (int i = 0; i < result.length - 1; ++i) {
		        result[i] = "_PREF_" + pairs[2 * i] + "_=" + pairs[2 * i + 1]; //$NON-NLS-1$ //$NON-NLS-2$
		    }
		    
		    result[result.length - 1] = "ROOT=/tmp/work"; //$NON-NLS-1$
		    
		    log("env created: " + java.util.Arrays.asList(result)); //$NON-NLS-1$
		    
			return result;
		}

		/**
		 * The gateway is set only after init, the items and done have run, but its result is
		 * placed at index 0. The returned array therefore has n+3 slots, or 2 when init failed.
		 */
		public SCAgentCmdResult[] run(Object[] items) {
			SCAgentCmdResult[] tmp = super.run(items);
						
			SCAgentCmdResult[] res = new SCAgentCmdResult[tmp.length + 1];
			
			res[0] = exec(SCResource.getString("CommandProcessor.default_gateway_setup", "default gateway setup"), //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{SCRIPT_NAME, "func", "setDefaultGateway", defaultGateway}, null, defEnv, true); //$NON-NLS-1$ //$NON-NLS-2$
			
			System.arraycopy(tmp, 0, res, 1, tmp.length);
			return res;
		}
	}
	
	/** embedded - local execution of commandline */
	public static ICommandExecutor LOCAL_RUNNER = new ICommandExecutor() {
		/** run with a mix of buffering streams */
		public ScriptRes execute(String[] commandLine, IOutputParser parser, String[] envp) throws InterruptedException, IOException
		{
			// A null envp makes Runtime.exec inherit this JVM's environment; otherwise only the
			// given variables are set.
			log(" about to exec " + java.util.Arrays.asList(commandLine) + " with env " + 
					(envp == null? "" : java.util.Arrays.asList(envp).toString()));       //$NON-NLS-1$                     //$NON-NLS-2$
			
			ScriptRes results =
					StreamBufferer.runProcess(Runtime.getRuntime().exec(commandLine, envp));
						
			log(" BEFORE PARSING exec resulted in " + results);       //$NON-NLS-1$
			
			// The parser runs only on return code 0; otherwise the raw stdout, stderr and code are
			// all the caller gets.
			if (results.getRc() == 0 && parser != null) {
				results.setResults(parser.parse(results));
			}
			
			log(" exec of " + java.util.Arrays.asList(commandLine) + " with env " +    //$NON-NLS-1$                     //$NON-NLS-2$
					(envp == null? "" : java.util.Arrays.asList(envp).toString()) +       //$NON-NLS-1$
						" resulted in " + results);       				                  //$NON-NLS-1$

			return results;							
		}		

		/** delete local temp file */
		public void removeFile(File scr)
		{
			// When deletion fails, the file is scheduled for deletion at JVM exit instead.
			if (!scr.delete()) {
				scr.deleteOnExit();
			} else {
				log("temporary script file " + scr.getPath() + " deleted successfully"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		/** create a temp file */
		public File createTempFile(String contents) throws IOException
		{
			// Created in the default temp directory with fixed prefix and suffix; FileWriter uses
			// the platform default charset.
			File scr = File.createTempFile("_S_", "_C_"); //$NON-NLS-1$ //$NON-NLS-2$
			FileWriter fw = new FileWriter(scr);

			fw.write(contents);
			fw.close();

			return scr;
		}
		
		/** local temp file name to linux path (no change) */
		public String getLinuxPath(File file) {
			// The agent runs on this same system, so the local path is the path to execute.
			return file.getPath();			
		}
		
		// Passes the mask as decimal text to /bin/chmod. A nonzero exit removes the file and
		// fails; any failure is rethrown as an IOException carrying the mask and either chmod's
		// stderr or the exception's message.
		public File createTempFile(String contents, int mask) throws IOException {
			File scr = createTempFile(contents);
			
			ScriptRes tmp = null;
			
			try {
				tmp = execute(new String[] {"/bin/chmod", mask + "", scr.getPath()}, null, null);
				
				if (tmp.getRc() != 0) {
					warn("failed chmod'ing " + scr.getPath() + " to executable, bailing out");
					removeFile(scr);
					throw new Exception();
				}
								
				return scr;
				
			} catch (Exception e) {
				throw new IOException(SCResource.getFString("CommandProcessor.setting_file_attributes",
						"Setting attributes of file to ''{0}'' failed: {1}", mask + "",
						tmp == null ? e.getMessage() : tmp.getStderr()));
				
			}
		}
	};
	
	/**
	 * Builds a CONFIG_NETWORK command with the check value, one OSA interface and a gateway, then
	 * runs it against a stub executor that prints each command line and environment.
	 */
	public static void main(String[] args)
	{		
		Command cmd = new Command(CONFIG_NETWORK);
		
		NetworkInterface[] nics = new NetworkInterface[] {
				new NetworkInterface("eth0", "OSA", null, null, null, "A000", "1F00", "255.255.255.240", "1500", "203.0.113.123"),
		};
		
		Minidisk[] disks = new Minidisk[] {
			new Minidisk("/mnt/1/2/3", "1515", "LXEUI", "800", "true"),
			new Minidisk("/usr/local/bin", "1F25", "OBTST001", "1234", "false"),
		};
		
		try {
			cmd.AddObjectAsInputParm("A");
			cmd.AddObjectAsInputParm(nics);
			
			cmd.AddObjectAsInputParm("203.0.113.65");
			
		} catch (NotSerializableException ignore) {
			
		}
		
		// The stub reports success with fixed output for every call, so every batch step is
		// printed and none fails.
		CommandProcessor cp = new CommandProcessor(new ICommandExecutor() {

			public ScriptRes execute(String[] commandLine, IOutputParser parser, String[] envp) throws InterruptedException, IOException {
				if (envp != null) {
					System.out.println("ENV: " + SCUtils.arrToString(envp, " ") + ", CMD: " + SCUtils.arrToString(commandLine, " "));
				} else {					
					System.out.println("CMD: " + SCUtils.arrToString(commandLine, " "));
				}
				
				return new ScriptRes(0, "stdout", "stderr", null);
			}

			public void removeFile(File scr) {
				System.out.println("Should remove " + scr.getName());				
			}

			public File createTempFile(String contents, int mask) throws IOException {
				System.out.println("Should create a temp file...");
				return new File("/tmp/stam");
			}
			
			public File createTempFile(String contents) throws IOException {
				return createTempFile(contents, 500);
			}

			public String getLinuxPath(File file) {
				return file.getPath();
			}			
		});
		
		cp.processCommand(cmd);
	}

	/**
	 * Abstracts where scripts run. getLinuxPath maps a File returned by createTempFile to the path
	 * passed as the command in execute.
	 */
	public interface ICommandExecutor {
		
		public ScriptRes execute(String[] commandLine, IOutputParser parser, String[] envp) throws InterruptedException, IOException;

		public void removeFile(File scr);
		
		public File createTempFile(String contents) throws IOException;
		
		public File createTempFile(String contents, int mask) throws IOException;

		public String getLinuxPath(File file);
	}
}
