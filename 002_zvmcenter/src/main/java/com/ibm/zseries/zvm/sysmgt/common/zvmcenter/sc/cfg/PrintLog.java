/*
 * Static logger that puts a call number and a line number before each line, so console and server
 * logs can be merged in call order. The static initializer reads the settings once: whether this
 * is the console side, whether to echo to standard output and whether to write a log file, which
 * is opened only on the first write. Every debug, entry, exit and error variant ends in
 * writeToFile, which also forwards each text to TWGRas. Before each remote call the console raises
 * its counter by two and sends the old value; the server then sets its own counter to that value
 * plus one.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.log.TWGRas;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * This class is responsible for writing runtime information into log file.
 * Depending on information's level some or all lines are actually printed.
 * The value of 'authorizedPrintLevel' variable indicates maximum level of 
 * information which is printed into the log file.
 */
public class PrintLog
{

    // Constants
    public static final int ENGINE = 0;
    /**
     * Component codes: ENGINE adds an <ENGINE> tag and STACK_TRACE a <STACK TRACE> tag in error;
     * any other value adds no tag.
     */
    public static final int STACK_TRACE = 1;

    public static final int NON_PERIODIC_ONLY = 0;
    public static final int ALL  = 1;

    /**
     * incrementCounter resets refreshCounter to 0 when the value it reads equals this.
     */
    private static final int REFRESH_COUNT = 10; // Period of the refresh counter

    public static final int PERIODIC = 1;
    public static final int NON_PERIODIC = 0;

    // Static variables

	private static boolean printLogOutput;
	private static boolean standardOutput = false;
	/**
	 * Put before every TWGRas message; it stays empty on the console side.
	 */
	private static String twgrasPrefix = "";
    private static int refreshCounter = 0;
    /**
     * Set at class load and reset by initTime; printTime measures whole seconds from it.
     */
    private static long startTime = System.currentTimeMillis();
    private static boolean consoleSide;
	
    private static final String BASIC_SERVER_PROMPT  = "SRV>";
    private static final String BASIC_CONSOLE_PROMPT = "CCC>";
	
	private static long consoleCallsCounter = 2L; // 2 - is artificial number to assure that any server data precede any data from console 
    /**
     * Becomes the received console value plus one, so console call 4 is server call 5.
     */
    private static long serverCallsCounter = 1L;

    /**
     * Prints counters with exactly four integer digits and no fraction, as set up in initNF.
     */
    private static NumberFormat numberFormat;
    
	// Number of lines written on the Console side since the last call
	private static long consoleLineCounter = 0L;

	// Number of lines written on the Server side since the last call
	private static long serverLineCounter = 0L;
	
	/**
	 * Stays null until the first write with file output enabled; if the file cannot be created it
	 * stays null and each later write tries again.
	 */
	private static PrintWriter writer;
	
	// Highest level that is printed
	static int authorizedPrintLevel = 0;

	static {
		// Runs once at class load, so the flags and number format are ready before any logging
		// call.
		PrintLog.init();
	}
	
	/**
	 * Called on the server side when a remote call arrives. The server
	 * counter is derived from the incoming console counter.
	 */	
	public static synchronized void incrementRemoteCallsCounter(long consoleCounter, String callDescription) {
		// Only logs an error when called on the console side; the counter is still updated.
		if ( consoleSide )
			PrintLog.error(" BUG!!! Should not be called from Console side!");
		// Console counters are even, so server counters end up odd
		serverCallsCounter   = consoleCounter + 1;
		// The line numbers for this call start again at 0.
		serverLineCounter = 0;
		PrintLog.debug(" @#@#@#@#@#@ new PROMPT at SERVER=" + serverCallsCounter + " " + callDescription + " Command received");
	}
	
/**
	This call must be done immediately before calling to the Server side	
*/
	public static synchronized long incrementConsoleCallsCounter(String callDescription) {
		// The message is logged under the old counter, which then rises by 2, and the old value is
		// returned for the server. Example: at 2 it logs as call 2, becomes 4 and returns 2.
		PrintLog.debug(" @#@#@#@#@#@ new PROMPT at CONSOLE=" + consoleCallsCounter + " just before invoking command: " + callDescription );
		PrintLog.printStackTrace();
		consoleCallsCounter+=2;
		consoleLineCounter = 0;
        // Returns the "prompt" for this Console command
		return consoleCallsCounter-2;
	}

	public static void signalAnswerReceived() {
		PrintLog.debug(" @#@#@#@#@#@ ANSWER RECEIVED FROM SERVER ..." );
	}

    /**
     * @return a string with the next prompt. Note the line var is increased
     *         every time it is called.
     */
    public static String prompt()
    {
        // The line counter is post-incremented, so every call uses up one line number. The result
        // is the call number, a space, the line number and the side tag.
        if ( consoleSide )
        	return numberFormat.format(new Long(consoleCallsCounter))+ " " + numberFormat.format(new Long(consoleLineCounter++)) + BASIC_CONSOLE_PROMPT; 
        else // remote side
        	return numberFormat.format(new Long(serverCallsCounter)) + " " + numberFormat.format(new Long(serverLineCounter++))   + BASIC_SERVER_PROMPT;
    }

    public static void initTime()
    {
        startTime = System.currentTimeMillis();
        PrintLog.debug("TIME-SEC: 0 Initiated");
    }

    public static void printTime(String s)
    {
        // Integer division truncates to whole seconds; nothing is logged once 150 seconds have
        // passed.
        long t = (System.currentTimeMillis() - startTime) / 1000;
        // Execute this only if it is below 2,5 mins
        if ( t < 150L )
        	PrintLog.debug(s + " TIME-SEC: " + t);
    }

    /**
     * Writes only the text, prefixed with _PS_, through debug at level 0.
     */
    public static void printStackTrace(String s)
    {
		try {
			throw new Throwable("Stack trace " + s);
		} 
		catch (Throwable t) {
			PrintLog.debug("_PS_: " + s);
		}
    }

    public static void printStackTrace()
    {
    	printStackTrace("");
    }

    
    
    /**
     * Every call advances the refresh counter through printPermited, even when nothing is printed;
     * only levels up to authorizedPrintLevel, 0 by default, are written.
     */
    public static synchronized void debug(String s, int level)
    {
        if (printPermited(level))
        {
            writeToFile(s,false);
        }
    }
    
    public static synchronized void debug(String s) {
		debug(s,0);
    }

    /**
     * Passes the text on to the one-argument debug, so it gets a DEBUG: prefix and is checked
     * again at level 0.
     */
    public static synchronized void debug(int component, String s, int level) {
        if (printPermited(level))
        {
            switch (component)
            {
                case ENGINE:
                {
                    s = "<ENGINE> " + s;
                    break;
                }
            }
            PrintLog.debug("DEBUG: " + s); 
        }
    }

    public static synchronized void debug(int component, String s) {
		debug(component,s,0);
	}

	/**
	 * entry, exit and entryExit skip the level check and always write.
	 */
	public static void entry(int component, String s) {
        switch (component)
        {
            case ENGINE:
            {
                s = "<ENGINE> " + s;
                break;
            }
        }
        writeToFile("ENTRY: " + s, false);
	}

	public static void exit(int component, String s) {
        switch (component)
        {
            case ENGINE:
            {
                s = "<ENGINE> " + s;
                break;
            }
        }
        writeToFile("EXIT: " + s, false);
	}

	
	public static void entryExit(int component, String s) {
        switch (component)
        {
            case ENGINE:
            {
                s = "<ENGINE> " + s;
                break;
            }
        }
        writeToFile("ENTRY-EXIT: " + s, false);
	}

	/**
	 * Wraps the message in a RuntimeException so the common error path has a stack trace to write.
	 */
	public static synchronized void error(String s) {
		error(ENGINE,"",new RuntimeException(s));
	}
	
	public static synchronized void error(Throwable t) {
		error(ENGINE,"",t);
	}

	public static synchronized void error(String s, Throwable t) {
		error(ENGINE,s,t);
	}

	/**
	 * Writes the message, then the stack trace marked as trace text, which keeps it out of the
	 * console echo but still sends it to the file and TWGRas.
	 */
	public static synchronized void error(int component, String s, Throwable t) {
		switch (component)
		{
			case ENGINE:
			{
				s = "ERROR: <ENGINE> " + s;
				break;
			}
            case STACK_TRACE:
            {
                s = "<STACK TRACE> " + s;
                break;
            }
		}
		writeToFile(s,false);
		// also write failure stack trace
		writeToFile("Stack trace:\n",true);
		writeToFile(SCUtils.printStackTraceUtil(t),true);

		// With standard output on, Throwable.printStackTrace also prints the trace to standard
		// error.
		if ( standardOutput ) {	
			t.printStackTrace();
		}
	}

	/**
	 * Unlike the Throwable variants, writes only a heading with no trace text, and both lines are
	 * echoed to the console.
	 */
	public static void error(int component, String s) {
		switch (component)
		{
			case ENGINE:
			{
				s = "<ENGINE> " + s;
				break;
			}
		}
		writeToFile("ERROR: " + s, false);
		writeToFile("Stack trace:\n", false);
	}
	
	private static void init()
	{
		writer = null; // open the file when it is needed
		consoleSide = SCUtils.isConsoleSide(); // when true the communication is on the Console side
		
        initNF();
		
		// The server also takes a prefix from SrvcpxExtensionFileReader for its TWGRas messages.
		if ( SrvcpxExtensionFileReader.standardOutput(consoleSide)) {
			standardOutput = true;
			if ( !consoleSide ) // only needed on the server side
				twgrasPrefix = SrvcpxExtensionFileReader.twgrasPrefix() + " ";		
		} else
			standardOutput = false;
		
		if ( SrvcpxExtensionFileReader.printLogOutput(consoleSide)) 
			printLogOutput = true;
		else
			printLogOutput= false;
	}

    /**
     * With both fraction limits at 0 and integer digits fixed at 4, counters print without
     * decimals and padded with leading zeros; longer values lose their leading digits.
     */
    static void initNF()
    {
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumIntegerDigits(4);
        numberFormat.setMaximumIntegerDigits(4);
    }
    
    private static boolean printPermited(int level)
    {
        incrementCounter();
        return (level <= authorizedPrintLevel);  
    }

    private static synchronized void incrementCounter()
    {
        // Cycles through 0 to 10: when the value read is 10 it becomes 0.
        if (refreshCounter++ == REFRESH_COUNT)
            refreshCounter = 0;
        
    }

	/**
	 * The file needs printLogOutput. Its name comes from the current date with spaces turned into
	 * dashes and colons into underscores, with different names for the console and server sides.
	 */
	private static void writeToFile(String s, boolean stackTrace){

		if (printLogOutput)	{
			if ( writer == null ) {
				try {
					String fileName;
					Calendar ourCalendar = Calendar.getInstance();
					String currentDate = ourCalendar.getTime().toString().replace(" ".charAt(0),"-".charAt(0));
					currentDate = currentDate.replace(":".charAt(0),"_".charAt(0));
                    String phrase ;
					if ( consoleSide ) 	{
                        fileName = TWGEnvironment.getLogDirectory() + File.separator + "PrintLogConsole_" + currentDate + ".txt";
                        phrase   = " This Server Complex run CONSOLE side begins at " + currentDate + "\n\n";
					} 
					else  { // remote side
                        fileName = TWGEnvironment.getLogDirectory() + File.separator + "PrintLogSERVER_" + currentDate + ".txt";
                        phrase   = " This Server Complex run SERVER side begins at " + currentDate + "\n\n" ;
					}
					writer = new PrintWriter(new FileOutputStream(fileName));
					writer.println(prompt() + phrase);
					if ( standardOutput ) {
						if ( consoleSide )
							System.out.println(phrase);
						else
							TWGRas.debug(2147483648L, twgrasPrefix + phrase);
					}
				} catch (FileNotFoundException ioe) {
					ioe.printStackTrace();
				}
			}
			if ( writer != null ) {
				// prompt() runs before addPrompt, so the first line gets one line number and any
				// further lines of a multi-line message share the next one. Flushing after each
				// line keeps the file up to date.
				writer.println(prompt() + addPrompt(s));
				writer.flush();
			}
		}
		// The console echo happens only on the console side, and never for stack-trace text.
		if ( standardOutput && !stackTrace ) {
			if ( consoleSide )
				System.out.println(s); // only write to console if this is terminal version
		}
		TWGRas.debug(2147483648L, twgrasPrefix + s);
	}

    /**
     * Computes one prompt and inserts it after every newline, starting each search just after the
     * last match. Example: "12\n34" becomes "12\n", the prompt, then "34".
     */
    private static String addPrompt(String input)
    {
        StringBuffer result = new StringBuffer(input);
        String pStr = prompt();
        int last =0;
        for(int cur = result.indexOf("\n",last); cur >=0 ; cur = result.indexOf("\n",last)) {
        	result.insert(cur+1,pStr);
        	last = cur+1;
        }
        return result.toString();
    }
	
	private static void closeFile(String s){
		if ( writer != null )
			writer.close();
	}
	
	/**
	 * Array clone copies only the references, so both arrays share one Vector and the added string
	 * shows in both. It then checks addPrompt and writes lines across three simulated remote
	 * calls.
	 */
	public static void main( String args[] )
	{
		Vector sourceVector = new Vector();
        sourceVector.add( "First String" );
        sourceVector.add( "Second String" );

        Object[] firstArray = new Object[2];
        firstArray[0] = "Only a String";
        firstArray[1] = sourceVector;
        Object[] secondArray = firstArray.clone();

        ( (Vector) (secondArray[1]) ).add( "Third String" );

        PrintLog.debug(" firstArray  = " + SCUtils.printVector((Vector) firstArray[1]));
        PrintLog.debug(" secondArray = " + SCUtils.printVector((Vector) secondArray[1]));
        
        String test = "12345\n6789";
        System.out.println(" test = " + test + " relaced test =" + addPrompt(test));
        test = "12345\n6789\nasdf";
        System.out.println(" test = " + test + " relaced test =" + addPrompt(test));
        PrintLog.writeToFile(" The test string is following ...", false);
        PrintLog.writeToFile(test, false);

        PrintLog.writeToFile(" String  1", false);
        PrintLog.writeToFile(" String  2", false);
        PrintLog.incrementRemoteCallsCounter(12, " first remote call");
        PrintLog.writeToFile(" String  3", false);
        PrintLog.writeToFile(" String  4", false);
        PrintLog.writeToFile(" String  5", false);
        PrintLog.writeToFile(" String  6", false);
        PrintLog.writeToFile(" String  7", false);
        PrintLog.writeToFile(" String  8", false);
        PrintLog.writeToFile(" String  9", false);
        PrintLog.incrementRemoteCallsCounter(13, " second remote call");
        PrintLog.writeToFile(" String  10", false);
        PrintLog.writeToFile(" String  11", false);
        PrintLog.writeToFile(" String  12", false);
        PrintLog.writeToFile(" String  13", false);
        PrintLog.writeToFile(" String  14", false);
        PrintLog.writeToFile(" String  15", false);
        PrintLog.incrementRemoteCallsCounter(14, " third remote call");
        PrintLog.writeToFile(" String  16", false);
        PrintLog.writeToFile(" String  17", false);
        PrintLog.writeToFile(" String  18", false);
        PrintLog.writeToFile(" String  19", false);
        PrintLog.writeToFile(" String  20", false);
	
	}


}
