/*
 * Turns a script's standard output into a table of strings. parse takes the stdout of a ScriptRes
 * and cuts it into lines at the line delimiter given to the constructor. It drops empty lines and
 * cuts each remaining line at the token delimiter, using the literal splitter below. The two
 * delimiters are the only state and are fixed at construction.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the standard output of a command into lines and each line into tokens. The agent
 * scripts print one record per line with its fields in fixed positions, so a field may be empty
 * and still keeps its place.
 */
public class TokenOutputParser implements IOutputParser {
	/**
	 * The string between two tokens of a line.
	 */
	private String tokenDelimiter;

	/**
	 * The string between two lines of the output.
	 */
	private String lineDelimiter;

	/**
	 * Create a TokenOutputParser object
	 * @param tokenDelimiter -the delimiter string to define how to split up a line into tokens.
	 * @param lineDelimiter -the delimiter string to define how to split up the output into lines.
	 */
	public TokenOutputParser(String tokenDelimiter, String lineDelimiter) {
		this.tokenDelimiter = tokenDelimiter;
		this.lineDelimiter = lineDelimiter;
	}

	/**
	 * Parse the output strings from a ScriptRes
	 * @param results - the ScriptRes containing the std(out/err) results.
	 * @return the parsed data as a String[][]: one row per non-empty line of the standard output,
	 * in order, holding that line's tokens. Example: "a\tb\n\nc\t\td" gives {{"a", "b"}, {"c", "", "d"}}.
	 * No output (null or empty) gives an array of no rows.
	 */
	public Object parse(ScriptRes results) {
		String out = results == null ? null : results.getStdout();
		List rows = new ArrayList();
		if (out != null) {
			for (String line : split(out, lineDelimiter)) {
				// Blank separator lines carry no record.
				if (line.length() > 0) {
					rows.add(split(line, tokenDelimiter));
				}
			}
		}
		// The rows are String[], so callers can cast the result to String[][]; with no rows it is
		// a zero-length array, never null.
		return rows.toArray(new String[rows.size()][]);
	}

	/**
	 * Splits text at every occurrence of the delimiter (taken literally, not as a pattern). Empty
	 * pieces are kept, so "a\t\tb" gives "a", "" and "b".
	 */
	private static String[] split(String text, String delimiter) {
		List pieces = new ArrayList();
		int start = 0;
		int at;
		while ((at = text.indexOf(delimiter, start)) >= 0) {
			pieces.add(text.substring(start, at));
			// Searching resumes after the whole delimiter, so a multi-character delimiter is
			// consumed at once: "a::b" with "::" gives "a" then "b".
			start = at + delimiter.length();
		}
		// The remainder after the last delimiter is always added, so text without the delimiter
		// gives one piece, and a trailing delimiter gives a trailing empty piece: "a\t" gives "a"
		// and "".
		pieces.add(text.substring(start));
		return (String[]) pieces.toArray(new String[pieces.size()]);
	}
}
