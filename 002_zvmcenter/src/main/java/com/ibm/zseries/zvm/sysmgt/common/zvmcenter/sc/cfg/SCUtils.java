package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;
import com.ibm.zseries.zvm.sysmgt.console.zvmcenter.sc.GUIUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * This class provides static methods that can be used by any class in
 * sysmgt.zvmcenter project.
 */
public class SCUtils {
	private static final String CONSOLE_SPECIFIC_STRING = "sysmgt.console.zvmcenter";
	private static boolean consoleSide = false;
    private static boolean verbose = true;
    private static boolean offline = false;
    private static boolean OSAlreadyCOmputed = false;
    private static boolean isWindows = false;

	static {
		// Runs once, when the class is loaded, so consoleSide reflects the call stack of whatever
		// code first touches SCUtils, not of later callers.
		setSide();
	}

	public static String className(Object caller) {
		String className = caller.getClass().getName();
		return getShortClassName(className);
	}

	public static String printProperties(Properties prop) {
		return printProperties(prop, "", "", false, false);
	}

	public static String printHashtable(Hashtable prop) {
		return printHashtable(prop, "", "", false, false);
	}

	public static String printVector(Vector vect) {
		return printVector(vect, "");
	}

	public static String printVector(Vector vect, String title) {
		String printString = title;
		if (vect == null) {
			return printString + "NULL VECTOR";
		}
		if (vect.size() == 0) {
			return printString + "VECTOR with 0 element";
		} else {
			printString += " [";
			// The loop stops one short so that the last element can be closed with "]" instead of
			// ", ". Every element must be non-null, since getClass is called on it.
			for (int index = 0; index < vect.size() - 1; index++) {
				Object next = vect.elementAt(index);
				printString += (" class:" + getShortClassName(next.getClass()
						.getName()) + " " + vect.elementAt(index) + ", ");
			}
			Object next = vect.elementAt(vect.size() - 1);
			printString += (" class:" + getShortClassName(next.getClass()
					.getName()) + " " + next + "]");
			return printString;
		}// end else
	}// end method

	/**
	 * Returns the last dot-separated token: "java.util.Vector" gives "Vector", and a nested class
	 * keeps its "$" part. A name with no tokens, such as "" or "..", is logged and yields "".
	 */
	public static String getShortClassName(String longName) {
		StringTokenizer stok = new StringTokenizer(longName, ".");
		int elems = stok.countTokens();
		String shortName = null;
		if (elems == 0) {
			PrintLog.error("Unexpected class name! " + longName);
			return "";
		}
		while (stok.hasMoreTokens()) {
			shortName = stok.nextToken();
		}
		return shortName;
	}

	/**
	 * Console side is decided by searching every frame of a fresh stack trace for
	 * CONSOLE_SPECIFIC_STRING; one matching frame is enough.
	 */
	private static void setSide() {
		// the console side is detected by a console package in the current call stack
		String fromWhere = printStackTraceUtil(new Throwable());

		// Splitting on both \n and \r copes with either line ending, and StringTokenizer drops the
		// empty tokens between them.
		StringTokenizer tokenizer = new StringTokenizer(fromWhere, "\n\r");
		while (tokenizer.hasMoreTokens()) {
			String nextLine = tokenizer.nextToken();
			if (nextLine != null
					&& nextLine.indexOf(CONSOLE_SPECIFIC_STRING) >= 0) {
				consoleSide = true;
				return;
			}
		}// end while
		consoleSide = false;
		return;
	}

	public static boolean isConsoleSide() {
		return consoleSide;
	}// end methodblock

	/**
	 * Any Throwable raised while printing the trace is swallowed, and a fixed message is returned
	 * instead.
	 */
	public static String printStackTraceUtil(Throwable th) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			th.printStackTrace(pw);
			pw.flush();
			return sw.toString();
		} catch (Throwable tt) {
			return "Stack trace not available!\n";
		}
	}// end method

	public static String getTime() {
		return getTime(false);
	}

	/**
	 * Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the fourth whitespace token is
	 * the HH:mm:ss time of day.
	 */
	public static String getTime(boolean shortFormat) {
		Calendar theCalendar = Calendar.getInstance();
		if (shortFormat == true) {
			String longFormat = theCalendar.getTime().toString();
			StringTokenizer st = new StringTokenizer(longFormat);
			st.nextToken();
			st.nextToken();
			st.nextToken();
			return st.nextToken();
		}

		return theCalendar.getTime().toString();
	}// end method

	public static String printProperties(Properties prop, String origin) {
		return printProperties(prop, origin, "Instance", true, false);
	}// end method

	/**
	 * When printStack is true, the stack trace replaces the origin line. The verbose parameter
	 * shadows the static field of the same name. Entries come in Hashtable enumeration order,
	 * which is unspecified.
	 */
	public static String printProperties(Properties prop, String origin,
			String instanceName, boolean printStack, boolean verbose) {
		StringBuffer result = new StringBuffer();
		if (verbose)
			result.append("\n ++++++++++++++++ printProperties +++++++++++++++ \n");
		if (printStack) {
			result.append(printStackTraceUtil(new Throwable()));
		} else {
			if (verbose) {
				result.append("Invoked from" + origin + "\n");
			}
		}
		boolean first = true;

		if (prop != null) {
			Enumeration e = prop.keys();
			while (e.hasMoreElements()) {
				Object nextKey = e.nextElement();
				Object nextObject = prop.get(nextKey);
				if (first) {
					first = false;
				} else
					result.append("\n ");

				result
						.append(instanceName + "[" + nextKey.toString()
								+ "]=");
				if (nextObject == null) {
					result.append("<NULL OBJECT>");
				}

				if (nextObject instanceof String[]) {
					result.append(printObjArray((String[]) nextObject));
				} else if (nextObject instanceof Vector) {
					result.append(printVector((Vector) nextObject));
				} else {
					result.append(nextObject.toString());
				}
			}// end while
		}// end if

		if (verbose)
			result
					.append("\n ------------- end of printProperties ---------------------------\n");
		return result.toString();
	}// end method

	/**
	 * print content of prop hash table
	 */
	public static String printHashtable(Hashtable prop, String origin,
			String instanceName, boolean printStack, boolean verbose) {
		StringBuffer result = new StringBuffer();
		if (verbose)
			result
					.append("\n ++++++++++++++++ printHashtable +++++++++++++++ \n");
		if (printStack) {
			result.append(printStackTraceUtil(new Throwable()));
		} else {
			if (verbose) {
				result.append("Invoked from" + origin + "\n");
			}
		}
		boolean first = true;

		if (prop != null) {
			Enumeration e = prop.keys();
			while (e.hasMoreElements()) {
				Object nextKey = e.nextElement();
				Object nextObject = prop.get(nextKey);
				if (first) {
					first = false;
				} else
					result.append("\n ");

				result
						.append(instanceName + "[" + nextKey.toString()
								+ "]=");
				if (nextObject == null) {
					result.append("<NULL OBJECT>");
				}

				if (nextObject instanceof String[]) {
					result.append(printObjArray((String[]) nextObject));
				} else if (nextObject instanceof Vector) {
					result.append(printVector((Vector) nextObject));
				} else {
					result.append(nextObject.toString());
				}
			}// end while
		}// end if

		if (verbose)
			result
					.append("\n ------------- end of printHashtable ---------------------------\n");
		return result.toString();
	}// end method

	/**
	 * Non null int array is printed with a space before each item
	 * 
	 * @param intArray
	 *            to be printed
	 * @return print Text
	 */
	public static String printIntArray(int[] intArray) {
		StringBuffer result = new StringBuffer();
		if (intArray == null) {
			result.append("NULL STRING ARRAY");
		} else {
			for (int index = 0; index < intArray.length; index++) {
				result.append(" " + intArray[index]);
			}// end for
		}// end else
		return result.toString();
	}// end method

	/**
	 * Non null boolean array is printed with a space before each item
	 * 
	 * @param boolArray
	 *            to be printed
	 * @return print Text
	 */
	public static String printBoolArray(boolean[] boolArray) {
		StringBuffer result = new StringBuffer();
		if (boolArray == null) {
			result.append("NULL STRING ARRAY");
		} else {
			for (int index = 0; index < boolArray.length; index++) {
				result.append(" " + boolArray[index]);
			}// end for
		}// end else
		return result.toString();
	}// end method

	public static String printObjArray(Object[] objArray) {
		return printObjArray(objArray, " ");
	}// end method

	/**
	 * @return true if both arrays are null, or if they have the same length
	 *         and every element of array1 is found in array2, regardless of
	 *         their order.
	 */
	public static boolean equalsLongArray(long[] array1, long[] array2) {
		if (array1 == null && array2 == null)
			return true;
		if ((array1 == null && array2 != null)
				|| (array1 != null && array2 == null)) {
			return false;
		}
		if (array1.length != array2.length)
			return false;
		for (int index1 = 0; index1 < array1.length; index1++) {
			long long1 = array1[index1];
			boolean latestWasFound = false;
			for (int index2 = 0; index2 < array2.length; index2++) {
				if (array2[index2] == long1) {
					latestWasFound = true;
					break;
				}
			}// end for
			if (latestWasFound == false) {
				PrintLog.debug(" equalsLongArray returns false since " + long1
						+ " was not found in array2");
				return false;
			}
		}// end for
		PrintLog.debug(" equalsLongArray returns true ");
		return true;
	}// end method

	/**
	 * The delimiter follows every element, including the last: {"a","b"} with " " gives "a b ".
	 * Vector elements are expanded through printVector.
	 */
	public static String printObjArray(Object[] objArray, String delimiter) {
		StringBuffer result = new StringBuffer();
		if (objArray == null) {
			result.append("NULL ARRAY");
		} else {
			if (objArray.length == 0) {
				result.append("ARRAY with ZERO ELEMENT");
			} else {
				for (int index = 0; index < objArray.length - 1; index++) {
					if (objArray[index] instanceof Vector) {
						result.append(printVector((Vector) objArray[index])
								+ delimiter);
					} else {
						result.append(objArray[index] + delimiter);
					}
				}// end for
				if (objArray[objArray.length - 1] instanceof Vector) {
					result.append(printVector((Vector) objArray[objArray.length - 1])
							+ delimiter);
				} else {
					result.append(objArray[objArray.length - 1] + delimiter);
				}
			}// end inner else
		}// end else
		return result.toString();
	}// end method

	/**
	 * call the deep clone method that assumes that all intermediate classes are
	 * Serializable
	 */
	public static Object deepClone(Object inputObject) {
		ObjectOutputStream oos = null;
		ObjectInputStream ois = null;
		try {
			// write the object
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(inputObject);
			oos.flush();

			// read the object back
			ByteArrayInputStream bin = new ByteArrayInputStream(bos
					.toByteArray());
			ois = new ObjectInputStream(bin);

			// Return the new object.
			return (ois.readObject());
		}// end try
		catch (NotSerializableException ex) {
			PrintLog.error(" deepClone found some non Serializable field for "
					+ inputObject, ex);
			return null;
		}// end catch
		catch (IOException ex) {
			PrintLog.error(
					" deepClone caught an IOException while processing "
							+ inputObject, ex);
			return null;
		}// end catch
		catch (ClassNotFoundException ex) {
			PrintLog
					.error(" deepClone caught an ClassNotFoundException while processing "
							+ inputObject, ex);
			return null;
		}// end catch
	}// end method

	/**
	 * Returns the text after the last dot. Input with no dot, or ending in a dot, comes back
	 * unchanged: "a.b.SYS1" gives "SYS1", and "SYS1." stays "SYS1.".
	 */
	public static String getShortZvmName(String longZvmName) {
		String shortZvmName;
		if (longZvmName != null) {
			int dotIndex = longZvmName.lastIndexOf(".");
			if (dotIndex >= 0 && (dotIndex != longZvmName.length() - 1)) {
				shortZvmName = longZvmName.substring(dotIndex + 1,
						longZvmName.length());
			} else {
				shortZvmName = longZvmName;
			}
		} else {
			shortZvmName = null;
		}
		return shortZvmName;
	}// end method

	public static void main(String[] args) throws Exception {
		System.out.println("Starting SCUtils test ...");
		System.out.println(" Running at console side? "
				+ (isConsoleSide() ? "true" : "false"));
	}// end main

	/**
	 * Codes 400 to 416 each map to their own resource key. Any other code takes the default
	 * branch.
	 */
	public static String cmdCodeToString(int cmdCode) {
		switch (cmdCode) {
		case 402:
			return SCResource
					.getString("SCUtils.NFSRVCPX_GET_SRVCPXS_CMD",
							"List Server Complexes");
		case 405:
			return SCResource
					.getString("SCUtils.NFSRVCPX_VALIDATE_VMRM_CMD", 
							"Validate VMRM properties");
		case 404:
			return SCResource
					.getString("SCUtils.NFSRVCPX_EDIT_SRVCPX_CMD",
							"Set Server Complex properties");

		case 413:
			return SCResource
					.getString("SCUtils.NFSRVCPX_VALIDATE_OTHERS_CMD",
							"Validate non VMRM properties");

		case 400:
			return SCResource
					.getString("SCUtils.NFSRVCPX_CREATE_SRVCPX_CMD",
							"Server Complex creation");

		case 401:
			return SCResource
					.getString("SCUtils.NFSRVCPX_DELETE_SRVCPX_CMD",
							"Server Complex deletion");

		case 408:
			return SCResource.getString("SCUtils.NFSRVCPX_ADD_ELEMENT_CMD",
					"Add a guest");

		case 407:
			return SCResource.getString("SCUtils.NFSRVCPX_CLONE_LGS_CMD",
					"Clone guest(s)");

		case 410:
			return SCResource.getString("SCUtils.NFSRVCPX_GET_TEMPLATES_CMD",
					"Get templates");

		case 406:
			return SCResource.getString("SCUtils.NFSRVCPX_GET_VERSION_CMD",
					"Get Version");

		case 416:
			return SCResource.getString("SCUtils.NFSRVCPX_GET_DISK_POOLS_CMD",
					"Get disk pools");

		case 411:
			return SCResource.getString(
					"SCUtils.NFSRVCPX_GET_SCNETWORK_PROPS_CMD",
					"Get networking properties");

		case 412:
			return SCResource.getString(
					"SCUtils.NFSRVCPX_SET_SCNETWORK_PROPS_CMD",
					"Set networking properties");

		case 414:
			return SCResource
					.getString("SCUtils.NFSRVCPX_REMOVE_CONTAINER_CMD",
							"Delete virtual server");

		case 409:
			return SCResource.getString(
					"SCUtils.NFSRVCPX_REMOVE_ELEMENT_CMD", "Detach a guest");

		case 415:
			return SCResource.getString(
					"SCUtils.NFSRVCPX_CLEAR_STATUSES_CMD",
					"Clear statuses");

		default:
			return SCResource
					.getString("SCUtils.NFSRVCPX_CLEAR_STATUSES_CMD", "Unknown command");
		}// end switch
	}// end method

	/**
	 * Return an int that is the index of the first occurrence of obj in arr
	 * based on equals, or -1 if not found.
	 */
	public static int indexOf(Object obj, Object[] arr) {
		// obj must be non-null because its equals is called. Null array elements are allowed.
		for (int i = 0; i < arr.length; i++) {
			if (obj.equals(arr[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Return a String containing an Upper case hex presentation of number,
	 * padded by 0-s to yield ndigits.
	 */
	public static String makeUCHex(int number, int ndigits) {
		// Padding only ever lengthens the text: makeUCHex(255, 4) gives "00FF", and
		// makeUCHex(4096, 2) gives "1000". A negative number yields its eight-digit
		// two's-complement form.
		String result = Integer.toHexString(number);
		while (result.length() < ndigits) {
			result = "0" + result;
		}
		return result.toUpperCase();
	}

	/**
	 * Used like Integer.compare - uses the "compareTo" operator of Integer.
	 */
	public static int intCompare(int a, int b) {
		return new Integer(a).compareTo(new Integer(b));
	}

	/**
	 * Concatenate Object-s to create a string, using delim between them.
	 * 
	 * @param arr -
	 *            the array to concatenate.
	 * @param delim -
	 *            what to insert between objects.
	 * @return the String described above, or "" if arr is empty.
	 */
	public static String arrToString(Object[] arr, String delim) {
		return arrToStringFrom(arr, delim, 0);
	}

	/**
	 * Concatenate an array of objects from @indFrom to end, using delim between
	 * them.
	 * 
	 * @param arr -
	 *            an array of objects.
	 * @param delim -
	 *            char sequence to use to separate elements.
	 * @param indFrom -
	 *            from which index to get elements.
	 * @return a String containing the described information.
	 */
	public static String arrToStringFrom(Object[] arr, String delim, int indFrom) {
		StringBuffer result = new StringBuffer();
		// An indFrom at or past arr.length yields "". The delimiter goes only between elements.
		for (int i = indFrom; i < arr.length; i++) {
			result.append(arr[i] + ((i != arr.length - 1) ? delim : ""));
		}
		return result.toString();
	}

	public static String colToString(Collection col, String delim) {
		return arrToString(col.toArray(), delim);
	}

	public static void debug(String msg) {
		if (verbose)
			System.out.println("DEBUG: " + msg);
	}

	public static void setVerbose(boolean verbose) {
		SCUtils.verbose = verbose;
	}

	/**
	 * Put up a prompt and expand & error check user response
	 */
	public static int choose(String prompt, String[] options) {
		String selection = null;
		try {
			do {
				System.out.print(prompt + ": [" + arrToString(options, "/")
						+ "] ");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(System.in));
				selection = (reader.readLine());
			} while (indexOf(selection, options) < 0);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return indexOf(selection, options);
	}

	public static void warn(String msg) {
		System.err.println("WARNING: " + msg);
	}

	public static void error(String msg, Throwable e) {
		System.err.println("ERROR: " + msg + ", EXCEPTION: " + e.getMessage());
		if (verbose)
			e.printStackTrace();
	}

	/**
	 * Waits on a private monitor that nothing ever notifies, so only the timeout, an interrupt or
	 * a spurious wakeup ends the wait. Under Object.wait, a delay of 0 waits with no timeout.
	 */
	public static void sleep(long delay) {
		Object monitor = new Object();
		try {
			synchronized (monitor) {
				monitor.wait(delay);
			}
		} catch (InterruptedException e) {
			SCUtils.error("can't sleep", e);
		}
	}

	/**
	 * Pauses for 300 ms only while offline is set.
	 */
	public static void sleepShow() {
		if (offline)
			SCUtils.sleep(300L);
	}

	public static boolean isVerbose() {
		return SCUtils.verbose;
	}

	public static void setOffline(boolean offline) {
		SCUtils.offline = offline;
	}

	public static String[] catArr(String[] arr1, String[] arr2) {
		debug("catting: [" + arrToString(arr1, ", ") + "] with ["
				+ arrToString(arr2, ", ") + ']');
		String[] result = new String[arr1.length + arr2.length];
		for (int i = 0; i < arr1.length; i++)
			result[i] = arr1[i];
		for (int i = 0; i < arr2.length; i++)
			result[i + arr1.length] = arr2[i];
		return result;
	}

	/**
	 * Copies the reader line by line to stream. The reader is not closed here; that stays with the
	 * caller.
	 */
	public static void show(Reader out, java.io.PrintStream stream) {
		if (out == null) {
			return;
		}
		BufferedReader br = new BufferedReader(out);
		try {
			String line = br.readLine();

			while (line != null) {
				stream.println(line);
				line = br.readLine();
			}// end while
		}// end try
		catch (Exception e) {
			SCUtils.error("failed reading from reader", e);
		}// end catch
	}// end method

	public static java.util.Vector toVector(Object[] arr) {
		java.util.Vector result = new java.util.Vector(arr.length);
		for (int i = 0; i < arr.length; i++)
			result.add(arr[i]);
		return result;
	}

	public static String intArrToString(int[] arr, String delim) {
		String result = "";
		for (int i = 0; i < arr.length; i++)
			result += arr[i] + (i != arr.length - 1 ? delim : "");
		return result;
	}

	/**
	 * Lists only the fields declared by obj's own class, not inherited ones. Fields that
	 * reflection cannot read are reported on stderr and skipped.
	 */
	public static String toString(Object obj) {
		StringBuffer result = new StringBuffer("");
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				Object value = fields[i].get(obj);
				result
						.append(fields[i].getName()
								+ ":\t"
								+ (value instanceof TableModel ? GUIUtils
										.tableModelToString((TableModel) value)
										: value) + '\n');
			} catch (Exception e) {
				System.err.println("can't access " + fields[i]);
				// ignore
			}
		}
		return result.toString();
	}

	/**
	 * Even indices are keys and odd indices are values. An odd trailing element is dropped:
	 * {k1,v1,k2} gives {k1=v1}. A repeated key keeps its last value.
	 */
	public static Map arrToMap(Object[] pairs) {
		Map result = new HashMap();
		for (int i = 0; i < pairs.length / 2; i++)
			result.put(pairs[2 * i], pairs[2 * i + 1]);
		return result;
	}

	/*
	 * take an array of keys and an array of values. Assume corresponding values
	 * for each key exist in array.
	 */
	public static Map arrToMap(Object[] keys, Object[] values) {
		Map result = new HashMap();
		for (int i = 0; i < keys.length; i++)
			result.put(keys[i], values[i]);
		return result;
	}

	public static Object[] mergeArrays(Object[] arr1, Object[] arr2) {
		LinkedList result = new LinkedList();
		result.addAll(Arrays.asList(arr1));
		result.addAll(Arrays.asList(arr2));
		// Passing arr2 gives the result arr2's runtime component type, so every element of arr1
		// must be storable in it. Because the merged size is at least arr2.length, arr2 itself is
		// filled and returned only when arr1 is empty.
		return result.toArray(arr2);
	}

	/*
	 * return the path of the first file directly in path whose name matches
	 * pattern. asterisks in pattern signify java.util.regex asterisks, NOT glob.
	 */
	public static String findFirstMatch(final String path, final String pattern) {
		File[] result = null;
		try {
			File root = new File(path);
			result = root.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.matches(pattern);
				}
			});
		} catch (Exception ignore) {
			/* fall through */
		}
		return ((result != null) && (result.length > 0)) ? result[0].getPath()
				: null;
	}
	
	/**
	 * The result is cached after the first call. computeIsWindows both stores and returns the
	 * value.
	 */
	public static boolean isWindows(){    	
		if (OSAlreadyCOmputed){
			return isWindows;
		}else{
			OSAlreadyCOmputed=true;
			return computeIsWindows();			
		}
	}
	
	private static boolean computeIsWindows(){
        final String pathSeparator= System.getProperty("path.separator");
        final String fileSeparator= System.getProperty("file.separator");
        PrintLog.debug("utils.computeIsWindows path separtor="+pathSeparator+" fileSeparator="+fileSeparator);
        // A ":" path separator is taken as non-Windows; any other separator is taken as Windows.
        if (pathSeparator.equals(":"))
            isWindows= false;
        else
        	isWindows= true;
        PrintLog.debug("utils.computeIsWindows returns "+isWindows);
        return isWindows;    		
	}

}// end class
