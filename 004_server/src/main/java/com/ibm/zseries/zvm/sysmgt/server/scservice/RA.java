/*
 * Implements a command-line bundle in which each public method taking a locale, an argument array
 * and a writer is one command that prints progress to the writer and returns an integer status.
 * Most commands first look up a target managed object by name among all of the engine's managed
 * objects. They then pass the work to AgentInvoker, ConnectionsUtils or SCServerUtil. The rexect,
 * rexec, q and inst commands catch their own exceptions, print the stack trace to the writer and
 * return 4. The later commands use Assert, which writes a message and throws MyException (mapped
 * to -1), while any other Throwable is logged and mapped to -2.
 */
package com.ibm.zseries.zvm.sysmgt.server.scservice;

import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker.StreamBufferer;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Flatteners;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Formatter;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.GLan;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.LinuxGuestSystem;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.Minidisk;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.OSACard;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.SCUtils;
import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;
import com.ibm.zseries.zvm.sysmgt.server.vsdservice.CommonCommandData;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.ConnectionsUtils;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.RefreshCallBack;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCAssociation;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCDiscoveryListener;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObject;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCManagedObjectFactory;
import com.ibm.zseries.zvm.sysmgt.server.zvmcenter.sc.SCServerUtil;
import com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.ZvmManagedObject;
import com.tivoli.twg.engine.InvalidObjectIDException;
import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGManagedObject;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;
import com.tivoli.twg.engine.cli.ICliBundle;
import com.tivoli.twg.libs.PropertiesFile;
import com.tivoli.twg.tier.TieredManagedObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The class keeps no fields, so no state carries over from one command to the next; 0 is the
 * success status of every command.
 */
public class RA implements ICliBundle {


    /**
     * @see com.tivoli.twg.engine.cli.ICliBundle#help(java.util.Locale, java.lang.String[], java.io.Writer)
     */
    public int help(Locale loc, String[] args, Writer out) throws Exception {
        // Arguments are ignored and the text has no trailing newline; other commands call this on
        // a bad argument count and then return their own status.
        out.write("this is the RA cli help...");
        return 0;
    }

    /**
     * Runs a command (or the contents of a file given as @file) over a secure session on the target system.
     */
    public int rexect(Locale loc, String[] args, Writer out) throws Exception {
        try {
            // Echoing every argument first means the output shows what was parsed even when the
            // command fails later.
            for (int i = 0; i < args.length; i++)
                out.write("arg " + i + ": " + args[i] + "\n");
            // "-q" anywhere in the arguments stops after the echo with status 0, before any system
            // is contacted.
            if (SCUtils.indexOf("-q", args) >= 0)
                return 0;

            TWGManagedObject[] arr = TWGManagedObject.getAllManagedObjects();
            TieredManagedObject tmo = null;
            // Only tiered managed objects qualify, matched by exact case-insensitive comparison
            // with args[0]; the first match in engine order wins.
            for (int i = 0; i < arr.length; i++)
                if (arr[i] instanceof TieredManagedObject && arr[i].getName().compareToIgnoreCase(args[0]) == 0) {
                    tmo = (TieredManagedObject) arr[i];
                    break;
                }
            if (tmo == null) {
                out.write("target system " + args[0] + " not found\n");
                return 1;
            } else
                out.write("target system found (" + tmo.ObjectID() + ")\n");

            // rexect talks to the object's secure session directly rather than going through
            // AgentInvoker.
            SecureSession ssh = tmo.getSecureSession();
            String scr = args[1];
            // An argument such as "@/tmp/x.sh" is replaced by the full contents of /tmp/x.sh, so a
            // multi-line script can be sent as one command.
            if (scr.startsWith("@"))
                scr = Configurator.readWholeFile(scr.substring(1));
            out.write("session acquired, executing '" + scr + "'...");
            SecureProcess proc = ssh.executeCommand(scr);
            // The process output is collected by StreamBufferer with a 15000 ms limit, and the
            // session is disconnected only after the result is printed.
            ScriptRes res = StreamBufferer.runProcess(proc, 15000);
            out.write("done. res = " + res + "\n");
            ssh.disconnect();
            out.write("done cleaning up, returning.\n");
            return 0;
        } catch (Exception e) {
            out.write("exception occured: " + e.getMessage());
            // Wrapping the caller's writer sends the stack trace to the command output instead of
            // the standard error stream.
            PrintWriter pw = new PrintWriter(out);
            e.printStackTrace(pw);
            return 4;
        }
    }


    /**
     *
     * Runs a script through the agent invoker on a zLinux target system.
     *
     * @throws Exception
     */
    public int rexec(Locale loc, String[] args, Writer out) throws Exception {
        try {
            for (int i = 0; i < args.length; i++)
                out.write("arg " + i + ": " + args[i] + "\n");
            if (SCUtils.indexOf("-q", args) >= 0)
                return 0;

            TWGManagedObject[] arr = TWGManagedObject.getAllManagedObjects();
            TWGManagedObject tmo = null;
            // Candidates are the objects that AgentInvoker.isMOSCzLinux accepts, matched by exact
            // case-insensitive name.
            for (int i = 0; i < arr.length; i++)
                if (AgentInvoker.isMOSCzLinux(arr[i]) && arr[i].getName().compareToIgnoreCase(args[0]) == 0) {
                    tmo = arr[i];
                    break;
                }
            if (tmo == null) {
                out.write("target system " + args[0] + " not found\n");
                return 1;
            } else
                out.write("target system found (" + tmo.ObjectID() + ")\n");

            // Every argument after the target and script names becomes a script argument; for
            // example {"lnx1","s.sh","a","b"} gives argv {"a","b"}.
            String[] argv = new String[args.length - 2];
            System.arraycopy(args, 2, argv, 0, args.length - 2);
            out.write("executing '" + args[1] + "' with args [" + SCUtils.arrToString(argv, ", ") + "] ...");
            // The flush comes before the blocking call, so the "executing" line is visible while
            // the script runs.
            out.flush();
            // Fixed locale, host and user values fill the command context, and the 60000 ms limit
            // is passed to executeScript.
            ScriptRes res = AgentInvoker.executeScript(new CommonCommandData(tmo, "", Locale.ENGLISH, "localhost", "admin"), tmo, true, args[1], argv,
                    60000);
            out.write("done. res = " + res + "\n");
            return 0;
        } catch (Exception e) {
            out.write("exception occured: " + e.getMessage());
            PrintWriter pw = new PrintWriter(out);
            e.printStackTrace(pw);
            return 4;
        }
    }

    /**
     * Queries ids, disks or network of a target system.
     */
    public int q(Locale loc, String[] args, Writer out) throws Exception {
        // A target and a query word are both required; with fewer arguments, help is printed and 1
        // is returned.
        if (args.length < 2) {
            help(loc, args, out);
            return 1;
        }
        try {
            // findMO matches more loosely than rexec, also accepting regular-expression, prefix
            // and suffix matches.
            TWGManagedObject mo = findMO(args[0]);
            if (mo == null) {
                out.write("target system " + args[0] + " not found\n");
                return 1;
            }
            // Query words are matched by prefix, so "id" and "ids" both select the VM id query.
            if (args[1].startsWith("id")) {
                // The flag passed is true unless "--force" appears anywhere in the arguments.
                String[] vmid = AgentInvoker.getVMID(mo, SCUtils.indexOf("--force", args) < 0);
                out.write(SCUtils.arrToString(vmid, ", ") + "\n");
                return 0;
            }
            // Both "disk..." and "mini..." list the minidisks, formatted with the minidisk
            // flattener.
            if (args[1].startsWith("disk") || args[1].startsWith("mini")) {
                Minidisk[] minidisks = AgentInvoker.queryDisks(mo);
                out.write(Formatter.formatFlatObjects(Flatteners.F_MINIDISK, minidisks) + "\n");
                return 0;
            }
            if (args[1].startsWith("net")) {
                // As the indexing shows, element 0 holds the array of connections and element 1
                // holds the default gateway.
                Object[] objects = AgentInvoker.queryNetwork(mo);
                out.write("default gateway: " + objects[1] + "\n\nconnections:\n" + Formatter.formatFlatObjects(Flatteners.F_NETWORK, (Object[]) objects[0]));
                return 0;
            }
            out.write("unknown query command: " + args[1]);
            return 1;
        } catch (Exception e) {
            out.write("exception occured: " + e.getMessage());
            PrintWriter pw = new PrintWriter(out);
            e.printStackTrace(pw);
            return 4;
        }
    }

    /**
     * Exactly one name argument is required: a wrong count gives -1, no match gives -2, and
     * otherwise the object's text dump from SCDiscoveryListener is written.
     */
    public int qmo(Locale loc, String[] args, Writer out) throws Exception {
        if (args.length != 1) {
            help(loc, args, out);
            return -1;
        }
        TWGManagedObject mo = findMO(args[0]);
        if (mo == null) {
            out.write("target system " + args[0] + " not found\n");
            return -2;
        }
        out.write(SCDiscoveryListener.mo2string(mo, true));
        out.flush();
        return 0;
    }


    /**
     * Find MO
     *
     * @param args name, pattern, prefix or suffix of the MO name
     * @return the first matching MO, or null
     */
    private TWGManagedObject findMO(String args) {
        // The first object in engine order whose name equals args ignoring case, fully matches
        // args as a regular expression once upper-cased, or starts or ends with upper-cased args
        // is returned. For example, "LNX.*" and "lnx" both select "lnx01". If nothing matches,
        // null is returned, and an invalid pattern makes String.matches throw
        // PatternSyntaxException.
        TWGManagedObject mo = null;
        TWGManagedObject[] arr = TWGManagedObject.getAllManagedObjects();

        for (int i = 0; i < arr.length; i++) {
            String moName = arr[i].getName().toUpperCase();
            String upperArgs = args.toUpperCase();
            if ((moName.compareToIgnoreCase(args) == 0) || (moName.matches(args)) || (moName.startsWith(upperArgs)) || (moName.endsWith(upperArgs))) {
                mo = arr[i];
                break;
            }
        }
        return mo;
    }

    /**
     *
     * $[-rpm]
     * @throws Exception
     */
    public int inst(Locale loc, String[] args, Writer out) throws Exception {
        if (args.length < 1) {
            help(loc, args, out);
            return 1;
        }

        // "-rpm" applies to every target wherever it appears, and the loop skips it as a name.
        boolean byRPM = SCUtils.indexOf("-rpm", args) >= 0;

        for (int i = 0; i < args.length; i++) {
            try {
                if ("-rpm".equalsIgnoreCase(args[i]))
                    continue;
                // Unlike findMO, this lookup uses an exact value of the "MO.name" attribute.
                List list = TWGManagedObject.FindByAttributeValue(null, "MO.name", args[i]);
                // Unknown names are reported and skipped without changing the final status.
                if (list == null || list.size() == 0) {
                    out.write("target system not found, skipping...\n");
                    continue;
                }
                // The first match is cast to TieredManagedObject; an object of another type throws
                // ClassCastException, which the catch below handles.
                TieredManagedObject mo = (TieredManagedObject) list.get(0);

                out.write("installing 'personalize' on " + args[i] + "...");
                out.flush();
                if (byRPM)
                    AgentInvoker.installPersonalizationRPM(mo);
                else
                    AgentInvoker.installPersonalize(mo);
                out.write("done.\n");
                out.flush();
            } catch (Exception e) {
                out.write("exception occured: " + e.getMessage());
                PrintWriter pw = new PrintWriter(out);
                e.printStackTrace(pw);
                // The first failure returns 4 at once, so targets listed after it are not
                // attempted.
                return 4;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------------------------------------------------------------------------
    /**
     *
     * 	defLan zVmMoName [osa|lan|vsw] "initialization string" ...
     */
    public int defLan(Locale loc, String[] args, Writer out) throws Exception {
        try {
            // Assert writes the message and throws MyException, which the first catch turns into
            // -1.
            Assert(args.length >= 3, "Wrong num of params", out);
            // header counts the two leading arguments, the MO name and the type word, that come
            // before the words of the init string.
            final int header = 2;

            String typeString = args[1];

            // If the matched object is not a ZvmManagedObject, the cast throws ClassCastException
            // and the command returns -2.
            ZvmManagedObject mo = (ZvmManagedObject) findMO(args[0]);

            Assert(mo != null, "zVM MO not found", out);
            log("found ZvmMO: " + mo, out);

            String[] pairs = new String[args.length - header];
            System.arraycopy(args, header, pairs, 0, pairs.length);
            // The remaining words are joined with single spaces; for example
            // {"zvm1","lan","a=1","b=2"} gives "a=1 b=2".
            String initString = SCUtils.arrToString(pairs, " ");
            log("net init string to use is: >" + initString + "<", out);

            Object netObj = mo.getZvmSystemSCNetworkProperties();
            Hashtable netProps = null;
            // When no Hashtable is stored, a new one is built with an empty Vector under each of
            // the three connection keys, so the lookup below finds a list for any valid type.
            if (netObj instanceof Hashtable)
                netProps = (Hashtable) netObj;
            else {
                netProps = new Hashtable();

                netProps.put(OSACard.getClassIdentifier(false), new Vector());
                netProps.put(GLan.getClassIdentifier(false), new Vector());
                netProps.put(GLan.getClassIdentifier(true), new Vector());
            }

            Object o = null;
            String key = null;

            // The type word is compared ignoring case: "osa" builds an OSACard, while "lan" and
            // "vsw" both build a GLan, stored under the GLan identifier for false or true
            // respectively.
            if (typeString.compareToIgnoreCase("osa") == 0) {
                key = OSACard.getClassIdentifier(false);
                o = new OSACard(initString);
            } else if (typeString.compareToIgnoreCase("lan") == 0) {
                key = GLan.getClassIdentifier(false);
                o = new GLan(initString);
            } else if (typeString.compareToIgnoreCase("vsw") == 0) {
                key = GLan.getClassIdentifier(true);
                o = new GLan(initString);
            }
            Assert(key != null, "Wrong connection type", out);

            log("Created connection type: " + key + " [" + o + "]", out);

            Vector cons = (Vector) netProps.get(key);
            // The new connection is added to the existing list for its type, and then the whole
            // table is written back by ConnectionsUtils.updateConnections.
            cons.add(o);

            ConnectionsUtils.updateConnections(mo, netProps);

            log("Connections updated successfully.", out);

            return 0;
        } catch (MyException t) {
            return -1;
        } catch (Throwable t) {
            log("Caught exception: " + SCUtils.printStackTraceUtil(t), out);
            return -2;
        }
    }

    /**
     * MyException is unchecked, so Assert needs no throws clause; Assert throws it without a
     * message because the text has already gone to the writer.
     */
    static class MyException extends RuntimeException {
        public MyException() {
            super();
        }

        public MyException(String message) {
            super(message);
        }

        public MyException(String message, Throwable cause) {
            super(message, cause);
        }

        public MyException(Throwable cause) {
            super(cause);
        }
    }

    private static void Assert(boolean cond, String desc, Writer out) {
        if (!cond) {
            try {
                out.write(desc);
                out.flush();
            } catch (IOException e) {
                // A failed write goes only to the standard error stream and does not stop the
                // exception below.
                e.printStackTrace();
            }
            throw new MyException();
        }
    }

    /**
     * Each message ends with a newline and is flushed at once; write errors are printed and
     * swallowed, so logging never ends a command.
     */
    private void log(String msg, Writer out) {
        try {
            out.write(msg);
            out.write('\n');
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     *  uLan zVmMoName
     */
    public int uLan(Locale loc, String[] args, Writer out) throws Exception {
        try {
            Assert(args.length == 1, "Wrong num of params", out);

            ZvmManagedObject mo = (ZvmManagedObject) findMO(args[0]);
            Assert(mo != null, "zVM MO not found", out);
            log("found ZvmMO: " + mo, out);

            log("Not yet implemented.", out);
            return 0;
        } catch (MyException t) {
            return -1;
        } catch (Throwable t) {
            log("Caught exception: " + SCUtils.printStackTraceUtil(t), out);
            return -2;
        }
    }


    /**
     *
     *	ctc lgsName	// without moid the first SC object is used, at tier 0.
     * 	ctc moid tier lgsName
     */
    public int ctc(Locale loc, String[] args, Writer out) throws Exception {
        if (args.length < 1) {
            help(loc, args, out);
            return -1;
        }

        try {
            // With one argument, that argument is the guest name, and the first SC object found is
            // used at tier 0; otherwise the arguments are a hex moid, a decimal tier and the guest
            // name.
            boolean lazy = args.length == 1;
            // For example, "ctc 1A 2 LNX01" gives moid 26, tier 2 and guest LNX01; parseInt limits
            // the moid to the int range before it is widened to long.
            long moid = lazy ? findAnSC() : Integer.parseInt(args[0], 16);
            Assert(moid != -1, "No server complex found", out);
            int targetTier = lazy ? 0 : Integer.parseInt(args[1]);
            String zvmID = args[lazy ? 0 : 2];

            // If the id resolves to an object that is not an SCManagedObject, the cast throws
            // ClassCastException and the command returns -2.
            SCManagedObject targetSCMO = (SCManagedObject) SCManagedObjectFactory.FindObject(moid);

            // A LinuxGuestSystem is built from the name, and handleLgsMove places it at the target
            // tier of the SC, with the two flags set to false and true.
            SCServerUtil.handleLgsMove(new CommonCommandData(targetSCMO,"", Locale.ENGLISH, "localhost", "admin"), targetSCMO, targetTier, new LinuxGuestSystem(zvmID), false, true);
            // The views of the zVM object tied to the SC are refreshed only after the move has
            // returned.
            RefreshCallBack.triggerViews(SCAssociation.getCpxZvmMOID(targetSCMO));

            return 0;
        } catch (MyException t) {
            return -1;
        } catch (Throwable t) {
            log("Caught exception: " + SCUtils.printStackTraceUtil(t), out);
            return -2;
        }
    }

    /**
     * Returns the ObjectID of the first SCManagedObject in the enumeration, or -1, which ctc
     * treats as "no server complex".
     */
    private long findAnSC() throws InvalidObjectIDException {
        for (Enumeration e = SCManagedObject.AllObjects(); e.hasMoreElements();) {
            Object o = e.nextElement();
            if (o instanceof SCManagedObject)
                return ((SCManagedObject) o).ObjectID();
        }
        return -1;
    }

    /**
     *
     *  qLan zVmMoName (lan|osa|vsw)
     */
    public int qLan(Locale loc, String[] args, Writer out) throws Exception {
        try {
            Assert(args.length >= 1, "Wrong num of params", out);
            final int header = 3;

            ZvmManagedObject mo = (ZvmManagedObject) findMO(args[0]);
            Assert(mo != null, "zVM MO not found", out);
            log("found ZvmMO: " + mo, out);

            Object netObj = mo.getZvmSystemSCNetworkProperties();
            // Properties that are missing or not a Hashtable count as empty, and getOrDefault
            // gives an empty Vector for absent keys, so a system with no stored connections just
            // lists nothing.
            Hashtable netProps = netObj instanceof Hashtable ? (Hashtable) netObj : new Hashtable();
            String key = null;

            // With only the MO name given, all three lists are printed: OSA cards first, then the
            // GLan lists for false and true.
            if (args.length == 1) {
                String[] keys =
                        new String[]{
                            OSACard.getClassIdentifier(false),
                            GLan.getClassIdentifier(false),
                            GLan.getClassIdentifier(true)
                        };
                for (int i = 0; i < keys.length; i++) {
                    key = keys[i];
                    // Each stored connection is printed on its own tab-indented line.
                    log("Connections of type '" + key + "' stored in mo:\n\t" + SCUtils.arrToString(((Vector) netProps.getOrDefault(key, new Vector())).toArray(), "\n\t"), out);
                }
                return 0;
            }

            // The type words are the same as in defLan and are compared ignoring case.
            if (args[1].compareToIgnoreCase("osa") == 0)
                key = OSACard.getClassIdentifier(false);
            else if (args[1].compareToIgnoreCase("lan") == 0)
                key = GLan.getClassIdentifier(false);
            else if (args[1].compareToIgnoreCase("vsw") == 0)
                key = GLan.getClassIdentifier(true);
            Assert(key != null, "Wrong connection type", out);

            log("Connections of type '" + key + "' stored in mo:\n\t" + SCUtils.arrToString(((Vector) netProps.getOrDefault(key, new Vector())).toArray(), "\n\t"), out);
            return 0;
        } catch (MyException t) {
            return -1;
        } catch (Throwable t) {
            log("Caught exception: " + SCUtils.printStackTraceUtil(t), out);
            return -2;
        }
    }


    /**
     *  task add taskID propertiesFile | task rem taskID
     */
    public int task(Locale loc, String[] args, Writer out) throws Exception {
        try {
            // "add" loads the task properties from the file named in args[2] and creates a task
            // only when taskID is not already registered, so repeating the add returns 0 without
            // doing anything.
            if ("add".equalsIgnoreCase(args[0])) {
                String taskID = args[1];
                Properties props = new PropertiesFile(args[2]).getProperties();

                if (!TWGTask.isTaskID(taskID)) {
                    try {
                        // The created task object is not stored here.
                        new TWGDefaultTask(props);
                    } catch (TWGTaskCreationException e) {
                        e.printStackTrace();
                        // A creation failure is rethrown as TWGExtensionInitException, which the
                        // outer catch turns into -2.
                        throw new TWGExtensionInitException("Error creating MY_TASK");
                    }
                }
            } else if ("rem".equalsIgnoreCase(args[0])) {
                String taskID = args[1];
                // If removeTask returns null, the message "Task not found" is written and the
                // command returns -1.
                Assert(TWGTask.removeTask(taskID) != null, "Task not found: " + taskID, out);
            }
            // Any subcommand word other than "add" or "rem" reaches this line and returns 0 with
            // no output.
            return 0;
        } catch (MyException t) {
            return -1;
        } catch (Throwable t) {
            // Missing arguments cause an ArrayIndexOutOfBoundsException, which ends up here and
            // gives -2.
            log("Caught exception: " + SCUtils.printStackTraceUtil(t), out);
            return -2;
        }
    }
}
