/*
 * Reads test-override settings from the srvcpx.ext properties file and hands them to callers as
 * values that can replace normal behaviour. These cover bypass switches, stub template, disk, LAN
 * and OSA card lists, script output, exception triggers and logging policy. Every public method
 * goes through one of the two getString overloads. Each overload reloads the whole file on every
 * call and first sleeps for the seconds held under Artificial_wait, unless the key asked for is
 * that wait key itself. Missing files, keys and bad numbers are mostly absorbed: string getters
 * return null, list getters return empty arrays and numeric getters fall back to a fixed default.
 * The only mutable shared state is the cloned-name counter.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.tivoli.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is a helper class that allows you to artificially bypass certain
 * functionality in ZVMCENTER.
 *
 */

public class SrvcpxExtensionFileReader {
	/**
	 * Resolved once at class load from the TWG extensions directory. The file is reread on each
	 * lookup, so edits take effect on the next call.
	 */
	private static final String SRVCPX_EXTENSION_FILE = TWGEnvironment
			.getExtensionsDirectory()
			+ File.separator + "srvcpx.ext";

	final static public String SERVER_RAS_POLICY = "SERVER_RAS_POLICY";
	final static public String CONSOLE_RAS_POLICY = "CONSOLE_RAS_POLICY";
	/**
	 * Private key read only by standardOutput; console and server sides share it.
	 */
	final static private String USE_STDOUT_POLICY = "STDOUT_POLICY";
	final static public String RAS_PREFIX = "RAS_PREFIX";
	
	/**
	 * Policy values matched exactly and case-sensitively. BOTH and PRINTLOG_ONLY enable
	 * printLogOutput, and STDOUT_ON enables standardOutput.
	 */
	private static final String BOTH = "BOTH";
	private static final String PRINTLOG_ONLY = "PRINTLOG_ONLY";
	private static final String STDOUT_ON = "STDOUT_ON";
	private static final String STDOUT_OFF = "STDOUT_OFF";
	final static public String ARTIFICIAL_WAIT = "Artificial_wait";
	final static public String SYSTEM_TEMPLATES_NAMES = "System_Templates_Names";
	final static public String SYSTEM_TEMPLATES_DESCRIPTIONS = "System_Templates_Descriptions";		
	final static public String OSACARDS_NAMES = "osacards_names";	
	final static public String G_LANS_NAMES = "g_lans_names";
	final static public String CONTAINER_TEMPLATES_NAMES = "Container_Templates_Names";
	final static public String CONTAINER_TEMPLATES_DESCRIPTIONS = "Container_Templates_Descriptions";		
	final static public String DISK_POOL_NAMES = "Disk_Pool_Names";		
	final static public String DISCOVERY = "DISCOVERY";	
	final static public String ZVMNAME = "ZVMNAME";
	final static public String ON_LINE_BYPASS = "ON_LINE_BYPASS";
	final static public String SERVER_VERSION = "SERVER_VERSION";
	final static public String VERSION_TO_RUN_IN = "VERSION_TO_RUN_IN";
	final static public String NEXT_CLONED_NAME = "NEXT_CLONED_NAME";	
	final static public String VMRM = "VMRM";
	final static public String MINIDISK = "MINIDISK";	
	final static public String SCRIPT = "SCRIPT";
	final static public String CLONING = "CLONING";	
	final static public String NETWORK = "NETWORK";		

	final static public String SCRIPT_STDERR = "SCRIPT_STDERR";	
	final static public String SCRIPT_STDOUT = "SCRIPT_STDOUT";	
	final static public String SCRIPT_RC = "SCRIPT_RC";
	final static public String SCRIPT_RESULTS = "SCRIPT_RESULTS";
	final static public String SLEEP_TIME_SECONDS = "SLEEP_TIME_SECONDS";
	final static public String PAINT_SLEEP_TIME_SECONDS = "PAINT_SLEEP_TIME_SECONDS";
	
	final static public String MINIDISK_VALIDATE = "MINIDISK_VALIDATE";	
	final static public String NETWORK_VALIDATE = "NETWORK_VALIDATE";	


	final static public String MINIDISK_VALIDATE_EXCEPTION = "MINIDISK_VALIDATE_EXCEPT";	
	final static public String NETWORK_VALIDATE_EXCEPTION = "NETWORK_VALIDATE_EXCEPT";	
	
	final static public String VMRM_VALIDATE_EXCEPTION = "VMRM_VALIDATE_EXCEPT";	

	final static public String MINIDISK_EXECUTE_EXCEPTION = "MINIDISK_EXECUTE_EXCEPT";	
	final static public String SCRIPT_EXECUTE_EXCEPTION = "SCRIPT_EXECUTE_EXCEPT";	

	final static public String NETWORK_EXECUTE_EXCEPTION = "NETWORK_EXECUTE_EXCEPT";	
	final static public String VMRM_EXECUTE_EXCEPTION = "VMRM_EXECUTE_EXCEPT";	

	final static public String THROW_EXCEPTION_FOR_COMMAND_CODE = "THROW_EX_FOR_COMMAND_CODE";	

	final static public String NATIVE_OBJECTS = "Native_Objects";
	
	static private final String DEBUG_LEVEL = "debug_level";
	/**
	 * Level returned by getAuthorizedPrintLevel when debug_level is absent or not an integer.
	 */
	static private final int DEFAULT_DEBUG_LEVEL = 0 ;

	/**
	 * Suffix counter for getNextClonedName. It is static, so it keeps counting across all callers
	 * and is never reset.
	 */
	private static int clonedIndex = 0;

	/**
	 * Only the key's presence matters. A line such as MINIDISK= with an empty value still returns
	 * true, while an absent key or unreadable file returns false.
	 */
	public static boolean bypassFunctionality(String functionality) {
		String byPassed = null;
		try{
			byPassed = getString(functionality);
		}catch(Exception e){};
		PrintLog.debug(" *************** BYPASS for " + functionality + " returns "+ (byPassed==null?"FALSE":"TRUE") );
		return byPassed!=null;
	}
	
	public static long getCommandCodeThatShouldThrowAUnitTestException(){
		try{
			String cmd = getString(SRVCPX_EXTENSION_FILE, THROW_EXCEPTION_FOR_COMMAND_CODE);
			// Missing, blank and non-numeric values all map to 0. The value is not trimmed before
			// parsing, so digits followed by trailing spaces also end up as 0 through the catch.
			if(cmd==null||cmd.trim().length()<=0) return 0;
			return Long.parseLong(cmd);
		}catch(Exception e){
			return 0;
		}
	}		
	
	public static GLan[] getGLans() {
		String cmd = "";

		try {
			PrintLog.debug("getGLansNames invoked");
			// Value is a list of LAN descriptions separated by '@'; for example a@b@c builds three
			// GLan objects, one per token.
			cmd = getString(G_LANS_NAMES);
			if (cmd == null) cmd = "";
			PrintLog.debug(" G_LANS_NAMES reads from file: "+cmd);
	
		} catch (Exception e) {
		};
		
		StringTokenizer st = new StringTokenizer(cmd,"@");
		
    int gLansNumber = st.countTokens();
  	
  	Vector networkResults = new Vector();
  	// A constructor failure stops the loop, but the LANs built before the bad token are still
  	// returned. A bad second entry out of three yields a one-element array.
  	try{
			for(int index=0;index<gLansNumber;index++){
	   		GLan newGLan = new GLan(st.nextToken());
	   		networkResults.addElement(newGLan);
			}
  	}catch(Exception e){
  		PrintLog.error(e);
  		PrintLog.error("Bad Stub format for "+cmd);
  		PrintLog.debug("Current GLans read are "+SCUtils.printVector(networkResults));
  	}		
		
		return (GLan[])networkResults.toArray(new GLan[0]);
	}


	public static OSACard[] getOsaCards() {
		String cmd = "";

		try {
			PrintLog.debug("getOsaCardsNames invoked");			
			cmd = getString(OSACARDS_NAMES);
			if (cmd == null) cmd = "";
		} catch (Exception e) {
		};
		
		// Tokens are split on whitespace and must be integers. A non-numeric token makes parseInt
		// throw NumberFormatException, which is not caught here and reaches the caller.
		StringTokenizer st = new StringTokenizer(cmd);
		
    int[] intList = new int[st.countTokens()];

    for(int index=0;index<intList.length;index++){
    	intList[index] = Integer.parseInt(st.nextToken());
    }
    
    for(int index=0;index<intList.length;index++)
    	PrintLog.debug(" getOsaCards ... intList["+index+"]= "+intList[index]);
	
		int listSize = intList.length;
		
		PrintLog.debug(" getOsaCards listSize="+listSize);
  
    // each card is described by three consecutive numbers
    OSACard[] networkResults = null;
    // Numbers are taken in groups of three and any leftovers are dropped. Seven numbers give 7/3 =
    // 2 cards, from indexes 0-2 and 3-5, and the seventh is ignored. Fewer than three numbers
    // return null, not an empty array.
    if( listSize > 2 ) {
		networkResults = new OSACard[listSize/3];
  		for(int index=0;index<networkResults.length;index++){
   		try {
		Object newOSACard = new OSACard(
			intList[index*3+0],
			intList[index*3+1],
			intList[index*3+2]);

			networkResults[index] = (OSACard)newOSACard;
		} catch (FormatException e) {
			PrintLog.error(e);
		}
  		}
	} else {
		PrintLog.debug( "Bypass OSA Cards has size 0!!" );
	}
		
		return networkResults;
	}

	// to allow simulated long response times
	private static void artificialWait(){
		// Starts at 0, so a missing or non-numeric Artificial_wait value means no pause.
		int secondNumber = 0;
		try{
			// getString skips the wait for exactly this key, which keeps this lookup from
			// recursing back into artificialWait.
			String seconds = getString(SRVCPX_EXTENSION_FILE, ARTIFICIAL_WAIT);
			secondNumber = Integer.parseInt(seconds);
		}catch(Exception e){}
		
		try{
			// Seconds become milliseconds, so Artificial_wait=3 sleeps 3000 ms before each other
			// lookup. An interrupt is swallowed and ends the wait early.
			Thread.sleep(secondNumber*1000);
		}catch(Exception e){}		
	}

	public static String[] getSystemTemplateNames(){
		String cmd = "";

		try {
			PrintLog.debug("getSystemTemplateNames invoked");			
			cmd = getString(SRVCPX_EXTENSION_FILE, SYSTEM_TEMPLATES_NAMES);
			if (cmd == null) cmd = "";
		} catch (Exception e) {
		};
		
		// Whitespace split, one name per token; an unset key gives an empty array rather than
		// null.
		StringTokenizer st = new StringTokenizer(cmd);
		
    String[] list = new String[st.countTokens()];
    for(int index=0;index<list.length;index++){
    	list[index] = st.nextToken();
    }
		return list;
	}
	
	public static String[] getSystemTemplateDescriptions(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, SYSTEM_TEMPLATES_DESCRIPTIONS);
			if (cmd == null) cmd = "";
		} catch (Exception e) {
		};
		
		// Same whitespace split as the names, so a description containing a space, such as Base
		// image, becomes two entries.
		StringTokenizer st = new StringTokenizer(cmd);
		
    String[] list = new String[st.countTokens()];
    for(int index=0;index<list.length;index++){
    	list[index] = st.nextToken();
    }
		return list;
	}		
	
	
	public static String getNextClonedName(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, NEXT_CLONED_NAME);
		} catch (Exception e) {
		};
		// Concatenation turns a missing key into the text null, giving null0, null1, and so on.
		// NEXT_CLONED_NAME=LNX gives LNX0, LNX1. The counter advances on every call.
		return cmd+(clonedIndex++);
	}	
	
	public static String getZvmName(){
		String cmd = "";

		try {
			PrintLog.debug("getZvmName invoked");			
			// getString returns null for an absent key and overwrites the empty default, so
			// callers get null rather than an empty string. The same holds for the single-value
			// getters below.
			cmd = getString(SRVCPX_EXTENSION_FILE, ZVMNAME);
		} catch (Exception e) {
		};
		return cmd;
	}	
	
	public static String getServerVersion(){
		String cmd = "";

		try {
			PrintLog.debug("getServerVersion invoked");			
			cmd = getString(SRVCPX_EXTENSION_FILE, SERVER_VERSION);
		} catch (Exception e) {
		};
		return cmd;
	}		

	public static String getVersionToRunIn(){
		String cmd = "";

		try {
			PrintLog.debug("getServerVersion invoked");			
			cmd = getString(SRVCPX_EXTENSION_FILE, VERSION_TO_RUN_IN);
		} catch (Exception e) {
		};
		return cmd;
	}		

	public static boolean printLogOutput(boolean consoleSide){
		try{
			// Chooses the console or server policy key by side. Only PRINTLOG_ONLY or BOTH return
			// true; a missing key, STDOUT_ON or any other text returns false.
			String cmd = getString(SRVCPX_EXTENSION_FILE, consoleSide?CONSOLE_RAS_POLICY:SERVER_RAS_POLICY);
			if( PRINTLOG_ONLY.equals(cmd) || BOTH.equals(cmd))
				return true;
			return false;					
		}catch(Exception e){
			return false;
		}
	}
	
	public static String twgrasPrefix(){
		String prefix = "";

		try {
			prefix = getString(SRVCPX_EXTENSION_FILE, RAS_PREFIX);
		} catch (Exception e) {};
		return prefix;
	}	

	
	public static boolean standardOutput(boolean consoleSide){
		try{
			// consoleSide is not consulted; only the exact value STDOUT_ON returns true.
			String cmd = getString(SRVCPX_EXTENSION_FILE, USE_STDOUT_POLICY);
			if( STDOUT_ON.equals(cmd ))
				return true;
			return false;					
		}catch(Exception e){
			return false;
		}
	}	
	
	public static boolean systemOutput(){
		try{
			String cmd = getString(SRVCPX_EXTENSION_FILE, CONSOLE_RAS_POLICY);
			// Opposite default to printLogOutput: a missing CONSOLE_RAS_POLICY reads as null,
			// which is not PRINTLOG_ONLY, so this returns true unless PRINTLOG_ONLY is set
			// explicitly.
			if( !PRINTLOG_ONLY.equals(cmd))
				return true;
			return false;					
		}catch(Exception e){
			return true;
		}
	}	
	
	
	public static String[] getDiskNames(){
		String cmd = "";

		try {
			PrintLog.debug("getDiskNames invoked");			
			cmd = getString(SRVCPX_EXTENSION_FILE, DISK_POOL_NAMES);
			if (cmd == null) cmd = "";
		} catch (Exception e) {
		};
		
		StringTokenizer st = new StringTokenizer(cmd);
		
    String[] list = new String[st.countTokens()];
    for(int index=0;index<list.length;index++){
    	list[index] = st.nextToken();
    }
		return list;
	}	
	
	public static String[] getContainerTemplateNames(){
		String cmd = "";

		try {
			PrintLog.debug("getContainerTemplateNames invoked");			
			cmd = getString(SRVCPX_EXTENSION_FILE, CONTAINER_TEMPLATES_NAMES);
			if (cmd == null) cmd = "";
		} catch (Exception e) {
		};
		
		StringTokenizer st = new StringTokenizer(cmd);
		
    String[] list = new String[st.countTokens()];
    for(int index=0;index<list.length;index++){
    	list[index] = st.nextToken();
    }
		return list;
	}
	
	public static String[] getContainerTemplateDescriptions(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, CONTAINER_TEMPLATES_DESCRIPTIONS);
			if (cmd == null) cmd = "";
		} catch (Exception e) {
		};
		
		StringTokenizer st = new StringTokenizer(cmd);
		
    String[] list = new String[st.countTokens()];
    for(int index=0;index<list.length;index++){
    	list[index] = st.nextToken();
    }
		return list;
	}			

	/**
	 * Returns the raw value unparsed, or null when the key is absent; the validate and execute
	 * getters below behave the same way.
	 */
	public static String getValidateNetworkException(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, NETWORK_VALIDATE_EXCEPTION);
		} catch (Exception e) {
		};
		return cmd;
	}	
	
	public static String getValidateMinidisk(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, MINIDISK_VALIDATE);
		} catch (Exception e) {
		};
		return cmd;
	}	

	public static String getValidateNetwork(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, NETWORK_VALIDATE);
		} catch (Exception e) {
		};
		return cmd;
	}	

	public static String getValidateMinidiskException(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, MINIDISK_VALIDATE_EXCEPTION);
		} catch (Exception e) {
		};
		return cmd;
	}	

	public static String getValidateVmrmException(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, VMRM_VALIDATE_EXCEPTION);
		} catch (Exception e) {
		};
		return cmd;
	}

	public static String getExecuteVmrmException(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, VMRM_EXECUTE_EXCEPTION);
		} catch (Exception e) {
		};
		return cmd;
	}			

	public static String getExecuteNetworkException(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, NETWORK_EXECUTE_EXCEPTION);
		} catch (Exception e) {
		};
		return cmd;
	}			

	public static String getExecuteScriptException(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, SCRIPT_EXECUTE_EXCEPTION);
		} catch (Exception e) {
		};
		return cmd;
	}		

	public static String getExecuteMinidiskException(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, MINIDISK_EXECUTE_EXCEPTION);
		} catch (Exception e) {
		};
		return cmd;
	}			

	public static String getScriptStderr(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, SCRIPT_STDERR);
		} catch (Exception e) {
		};
		return cmd;
	}			
	
	public static String getScriptStdout(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, SCRIPT_STDOUT);
		} catch (Exception e) {
		};
		return cmd;
	}			

	public static String getScriptResults(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, SCRIPT_RESULTS);
		} catch (Exception e) {
		};
		return cmd;
	}				

	public static int getScriptRC(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, SCRIPT_RC);
			// A missing key reaches parseInt as null and throws NumberFormatException. That case
			// and any non-numeric value are logged and yield -99.
			int rc = Integer.parseInt(cmd);
			return rc;
		} catch (Exception e) {
			PrintLog.error(e.toString());
		};
		return -99;
	}		
	
	public static int getSleeepSeconds(){
		String cmd = "";

		try {
			// Missing or non-integer values are logged and give 0.
			cmd = getString(SRVCPX_EXTENSION_FILE, SLEEP_TIME_SECONDS);
			int sleepTime = Integer.parseInt(cmd);
			return sleepTime;
		} catch (Exception e) {
			PrintLog.error(e);
		};
		return 0;
	}		
	
	public static int getPaintSleeepSeconds(){
		String cmd = "";

		try {
			cmd = getString(SRVCPX_EXTENSION_FILE, PAINT_SLEEP_TIME_SECONDS);
			int sleepTime = Integer.parseInt(cmd);
			return sleepTime;
		} catch (Exception e) {
			PrintLog.error(e);
		};
		return 0;
	}			
		
	public static int createAdditionalNativeObjects(){
		String number;
		int n = 0;
		try {
			number = getString(SRVCPX_EXTENSION_FILE, NATIVE_OBJECTS);
			// The null check skips parsing an absent key, leaving n at 0. A non-numeric value
			// throws, is swallowed, and also gives 0.
			if (number != null)
				n = Integer.parseInt(number);
		} catch (Exception e) {
		};
		return n;
	}

	// returns the current Debug Level
	public static int getAuthorizedPrintLevel(){
		int t = DEFAULT_DEBUG_LEVEL;
		try {
			//	The srvcpx.ext file is read. In this file there is the required debug level to work with
			String level = getString(SRVCPX_EXTENSION_FILE, DEBUG_LEVEL);
			// A present but non-integer value is logged as an error and the default 0 is kept.
			if (level != null)
				t = Integer.parseInt(level);
		} catch (Exception e) {
			PrintLog.error("Problen reading the debug level from reef.ext ",e);
		};
		return t;
	}

	
		// Returns the named file as an input stream. null if it could not be found.
	
	private static FileInputStream loadFile(String fileName) {
	  PrintLog.debug("SrvcpxExtensionFileReader.loadFile("+fileName+")");
	
	    // Both a null name and a file that cannot be opened return null. getString then searches
	    // an empty Properties and gets null for every key.
	    if (fileName != null) {
	      try {
		FileInputStream file = new FileInputStream(fileName);
		PrintLog.debug("SrvcpxExtensionFileReader.loadFile File opened",1);
		return file;
	      }
	      catch (Exception e) {
		PrintLog.error("SrvcpxExtensionFileReader.loadFile File loading failed", e);
		return null;
	      }
	    }
	    else {
	      PrintLog.debug("SrvcpxExtensionFileReader.loadFile("
	        +fileName+") -> The file was not found!");
	      return null;
	    }
	}

	// Opens the named file for writing.
	
	private static FileOutputStream openFileForWrite(String fileName) {
	    // getPath returns the name unchanged. The stream is opened without append, so existing
	    // contents are replaced.
	    String path = getPath(fileName);
	
	    if (path != null) {
	      try {
		FileOutputStream file = new FileOutputStream(path);
		PrintLog.debug("File opened");
		return file;
	      }
	      catch (Exception e) {
		PrintLog.error("File open failed", e);
		return null;
	      }
	    }
	    else {
	      PrintLog.debug("File not found: " + fileName);
	      return null;
	    }
	}

	/**
	 * Returns the path to use for the named file; this is the file name itself.
	 */
	private static String getPath(String fileName) {
		return fileName;
	}

	private static String replaceSubStrings(String str, String sub, String newSub) {
	    String before, after;
	    int index = 0;
	
	    // Each pass rescans from the start and replaces the first remaining match. For example
	    // ("a-b-c", "-", "+") becomes a+b-c, then a+b+c.
	    while ((index = str.indexOf(sub)) >= 0) {
	      before = str.substring(0, index);
	      after = str.substring(index + sub.length());
	      str = before + newSub + after;
	    }
	    return str;
	}

	private static String getString(String file, String s) {
		 java.util.Properties properties = null;

		 PrintLog.debug(" &&& SrvcpxExtensionFileReader.getString for "+s);

		 // Every lookup except the wait key first pays the configured delay. With
		 // Artificial_wait=2, each getString call takes at least 2 seconds.
		 if( !ARTIFICIAL_WAIT.equals(s)) artificialWait(); //this is to allow an artificial wait time for test purposes

		 try {
			 // Nothing is cached; the file is reopened and parsed on every call, so results track
			 // its current contents.
			 properties = new java.util.Properties();

			 FileInputStream fis = loadFile(file);
			 if (fis != null)
			 {
				 properties.load(fis);
				 fis.close();
			 }

			 if (null == properties){
				 PrintLog.debug(" &&& properties = null!!!");
				 return null;
			 }

			 // Properties.get returns null for a missing key. The cast holds because
			 // Properties.load stores only String values.
			 String val = (String) properties.get(s);

			 PrintLog.debug(" &&& Value = " + val);

			 return val;
	       }catch (Exception e) {}

	       PrintLog.debug(" &&& Value = null");
		 return null;
	}

  private static String getString(String s)
  {
	 java.util.Properties properties = null;

	 PrintLog.debug(" &&& SrvcpxExtensionFileReader.getString for "+s);

	 // Same steps as the two-argument overload, fixed to the srvcpx.ext path. bypassFunctionality,
	 // getGLans and getOsaCards use it.
	 if( !ARTIFICIAL_WAIT.equals(s)) artificialWait(); //this is to allow an artificial wait time for test purposes

	 try
	 {
		 properties = new java.util.Properties();

		 FileInputStream fis = loadFile(SRVCPX_EXTENSION_FILE);
		 if (fis != null)
		 {
			 properties.load(fis);
			 fis.close();
		  }

		 if (null == properties)
		 {
			 PrintLog.debug(" &&& properties = null!!!");
			 return null;
		 }

		 String val = (String) properties.get(s);

		 PrintLog.debug(" &&& Value = " + val);

		 return val;
	    }
	    catch (Exception e)
	    {
	    }

      PrintLog.debug(" &&& Value = null");
	  return null;
	}
	
	private static Properties getFileAsProperties(String file){
	 java.util.Properties properties = null;

	 try {
		 // Gives an empty Properties when the file cannot be opened, because load is then skipped.
		 // It returns null only when load or close throws.
		 properties = new java.util.Properties();

		 FileInputStream fis = loadFile(file);
		 if (fis != null)
		 {
			 properties.load(fis);
			 fis.close();
		 }
    }catch (Exception e) {
    	return null;
    }
    
    return properties;
	}

	private static void storeProperties(String file, String header, Properties properties ){
	 
	 try {
		// Any failure, including a null stream from openFileForWrite, is swallowed, so the caller
		// gets no sign that nothing was written.
		properties.store(openFileForWrite(file), header);
    }catch (Exception e) {}
    
	}

	public static void main(String[] args) {
		// Logs a single bypass check for the MINIDISK key; the new Properties object is discarded.
		new java.util.Properties();
		
		PrintLog.debug(" bypassFunctionality(MINIDISK) = "+bypassFunctionality(MINIDISK));
	}

	
}
