package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *   Script record GUI panel configuration table to display script parameters  
 */
public class ScriptGuiRec implements Serializable
	{
	  
	static final long serialVersionUID = 9876554L;  
  
	// the field values from the GUI
	private String scriptPath;
	private Boolean onGuest;
	private String guiOneStringParam;
	
	
	/**
	 * An empty script path marks an undefined script.
	 */
	private static String NO_GOAL_INT_VALUE = "";
	
	private static int QUOTATION_CHAR = '\"';	
	private static int BACK_SLASH_CHAR = '\\';


	/**
	 * @param scriptPath
	 * @param onGuest2
	 * @param oneliner
	 */
	public ScriptGuiRec(String scriptPath, Boolean onGuest2, String oneliner) {
		this.scriptPath = scriptPath;
		onGuest = onGuest2;
		// Params are trimmed once here, and null becomes "", so later trim and equals calls never
		// see a null string.
		if (oneliner != null) guiOneStringParam = oneliner.trim();
		else guiOneStringParam = "";
	}
	
	/**
	 * Breaks string on quoted substrings (protected with " and no \")
	 * and returns the vector of quoted and blank separated substrings
	 */

	private static Vector getQuotedStrings(String inputParam) {

		// Example: 12 34"5 6 7"890 gives {"12", "34", "5 6 7", "890"}. Text right next to a quote
		// still becomes its own token.
		Vector result = new Vector();		
			
		if (inputParam == null) return result;		
					
		int firstQuote = indexOfFirstQuoteChar(inputParam);
		
		if ((firstQuote == -1) ||
			(firstQuote == inputParam.length())){
			/* no quotes in here*/
			result.addAll(getBlankSeparated(inputParam));
			return result;
		}				
		
		/* The \" handling is recursive*/
		int secondQuote = indexOfFirstQuoteChar(inputParam.substring(firstQuote+1));
		
		// With an unmatched quote the whole input is split on blanks and the quote stays inside a
		// token, so 1234"5678 gives one token.
		if (secondQuote == -1) {
			/* no quotes in here*/
			result.addAll(getBlankSeparated(inputParam));
			return result;
		}				

		if (firstQuote>0) {
			result.addAll(
					getBlankSeparated(inputParam.substring(0,firstQuote)));
		}

		// secondQuote is counted from firstQuote+1, so the closing quote sits at
		// firstQuote+1+secondQuote.
		result.addElement(inputParam.substring(firstQuote+1, firstQuote+secondQuote+1));
		
		if (secondQuote == inputParam.length()) return result;
		
		// Parsing resumes one character past the closing quote and handles any further quoted
		// parts the same way.
		Vector theRest = getQuotedStrings(inputParam.substring(firstQuote+secondQuote+2));

		result.addAll(theRest);
		
		return result; 
		
	}

	/**
	 * Breaks a blank separated string to a list of strings
	 * Example:
	 *    getBlankSeparated(" 123 456    678  a b")
	 *         = {"123","456","678","a","b"} 
	 * 
	 * @param inputParam
	 * @return a vector of the string splits
	 */
	
	static Vector getBlankSeparated(String inputParam) {
		Vector result = new Vector();

		if (inputParam == null) return result;
		
		// Only the space character separates tokens, and runs of spaces produce no empty tokens.
		StringTokenizer st = new StringTokenizer(inputParam, " ");
		while (st.hasMoreElements()) {
			result.add(st.nextElement());
		}
		
		return result;
		
	}

	
	/**
	 * Searches indexOf quote char not preceded but backslash char "\"
	 * 
	 * @param inputParam - string to search for
	 * @return returns  -1 if no unbackslashed quote found 
	 * 			or the position of the first unbackslashed quote 
	 */
	private static int indexOfFirstQuoteChar(String inputParam) {
		
		if (inputParam == null) return -1;
		
		int firstQuoteChar = inputParam.indexOf(QUOTATION_CHAR);
		
		if (firstQuoteChar == -1) return firstQuoteChar; // no quotes in here
		
		/* deal if backslashed */
		
		if ((firstQuoteChar > 0) &&
			(inputParam.charAt(firstQuoteChar -1) == BACK_SLASH_CHAR)) {
			/* \" is present at first quote */
			if (inputParam.length() > firstQuoteChar) { // if not last character
				// The search continues after the escaped quote, and the result is shifted back to
				// an index in the full string. For ab\"c" the escaped quote is at 3, the substring
				// finds one at 1, and 3+1+1 gives 5.
				int nextQuoteChar = indexOfFirstQuoteChar(inputParam.substring(firstQuoteChar+1));
				if (nextQuoteChar == -1) return -1; // nothing found
				return firstQuoteChar + 1 + nextQuoteChar;
			}
			else return -1; // nothing found
		}
			
		
		// The backslash is never removed; it only stops that quote from opening or closing a
		// quoted part.
		return firstQuoteChar;
		
	}


	/**
	 * Creates a new empty ScriptGuiRec, with all fields undefined
	 * 
	 * @return an undefined ScriptGuiRec with non-null fields
	 */
	public static ScriptGuiRec getInvalidGuiRec() {		
			return new ScriptGuiRec(
					"", 
					Boolean.FALSE,
					""
			);
	
	}
	
	

	/**
	 * The user-intented string representation of a ScriptGuiRec
	 */
	public String toString() {
		return "[scriptPath=" + scriptPath + 
					" onGuest=" + onGuest +
					" params=" + guiOneStringParam +
		        "]";
	}
	
	/**
	 * A script is defined if its path is non-null and non-empty
	 * @return true if defined, false otherwise
	 */
	public boolean recordIsDefined() {	
		if ((scriptPath == null) || 
			(scriptPath.equals(ScriptGuiRec.NO_GOAL_INT_VALUE)))
			return false;
			
		return true;
	}		

	/**
	 * @return true if the current and the other object 
	 *  are both valid records having the same values for all 
	 *  parameters, or are both undefined; otherwise it returns false
	 */
	public boolean equals(Object other) {
		
		if (other == null) {
			return (!this.recordIsDefined());
		}		
		
		if (!(other instanceof ScriptGuiRec)) {
			PrintLog.error(
					"ScriptGuiRec.equals  Invalid compared object class: "+
					other.getClass().getName());
			return false;
		}
		
		ScriptGuiRec other2 = (ScriptGuiRec) other;
		
		// Two undefined records are equal even when onGuest or params differ.
		if (!this.recordIsDefined() && !other2.recordIsDefined()) return true;
		if (!this.recordIsDefined() || !other2.recordIsDefined()) {
			PrintLog.debug("ScriptGuiRec.equals returns false since only one of the two objects is defined!");
			return false;
		}
		

		// Leading and trailing blanks in the path and params are ignored; onGuest is compared by
		// value.
		if ( scriptPath.trim().equals(other2.getScriptPath().trim()) &&
			 onGuest.equals(other2.onGuest) &&
			 guiOneStringParam.trim().equals(other2.guiOneStringParam.trim())
				) {
			PrintLog.debug("ScriptGuiRec.equals returns true\n ");
			return true;
		}
		else {
			PrintLog.debug("ScriptGuiRec.equals returns false since\n "+
							this+ "\n is difference from\n"+other2+"\n --DDD--\n");
			if (!scriptPath.trim().equals(other2.getScriptPath().trim())) {
				PrintLog.debug("\n"+"scriptPaths are different!");
			}
			if (!onGuest.equals(other2.onGuest)) {
				PrintLog.debug("\n"+"onGuest are different!");
			}
			if (!guiOneStringParam.trim().equals(other2.guiOneStringParam.trim())) {
				PrintLog.debug("\n"+"guiOneStringParam are different!");
			}
			return false;
		}
	}
	/**
	 * @return the scriptPath
	 */
	public String getScriptPath() {
		return scriptPath;
	}
	/**
	 * @return the onGuest
	 */
	public boolean getOnGuest() {
		return onGuest;
	}
	/**
	 * @return the parameters split on quotes and blanks
	 */
	public String[] getParams() {
		// The split is recomputed from the stored string on every call.
		return (String[]) getQuotedStrings(guiOneStringParam).toArray(new String[]{});
	}
	
	/*
	 * @return the one string paramter
	*/
	public String getOneStringParam() {
		return guiOneStringParam;
	}

	/**
	 * Logs the quote index and split result for sample inputs, including an escaped quote and an
	 * unmatched one.
	 */
	public static void main(String[] args) {
		
		String[] myargs = 
			new String[]{
					"1 2 3 4 g ",
					"1 2 3 4 g\"",
					"1234\"5678",
					"1234\"567\"890",
					"1234\"567\"8901234\"567\"890",
					"12 34\"5 6 7\"890 12 34\"5 67\"8 90",
					"1234\\\"56\"78"

			};
		
		
		for (int i=0; i<myargs.length; i++) {
			PrintLog.debug(" indexOfFirstQuoteChar("+myargs[i]+") is "+
					indexOfFirstQuoteChar(myargs[i]));
		}
		
		for (int i=0; i<myargs.length; i++) {
			PrintLog.debug(" getQuotedStrings("+myargs[i]+") is "+
					getQuotedStrings(myargs[i]));
		}		

	}


}
