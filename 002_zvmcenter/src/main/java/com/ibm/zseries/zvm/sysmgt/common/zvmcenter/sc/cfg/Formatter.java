/*
 * Renders rows of values as a fixed-width text table. The output is a centered caption line, then
 * a run of '=' as long as that line, then one line per row. Each cell is padded, aligned or
 * truncated to its Field's width, and cells are joined by " | ". Rows come through
 * IValueExtractor, and ArrayValueExtractor serves a two-dimensional array. IObjectFlattener turns
 * domain objects into rows and supplies the Fields, for either text (formatFlatObjects) or raw
 * arrays plus captions (flatObjectsToArr).
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.SCResource;

import java.io.Serializable;

public class Formatter {

	/**
	 * getPad takes a suffix of this the length of the caption line to underline it.
	 */
	private static final String CAPTION_DELIM = "==========================================================================================================================================================================================================";
	/**
	 * Padding is cut from this string, so a value can be at most this many characters shorter than
	 * its field.
	 */
	private static final String SPACES = "                                                                                                   ";

	/**
	 * toArray feeds formatFlatObjects, toObjectArray feeds flatObjectsToArr, and getFields defines
	 * the columns; both arrays must follow getFields' order.
	 */
	public static interface IObjectFlattener {
		public String[] toArray(Object val);
		public Object[] toObjectArray(Object val);
		public Field[] getFields();
	}

	public static String format(IValueExtractor data, Field[] fields) {

		StringBuffer sb = new StringBuffer();

		// The caption line passes the Field objects themselves as values. Field.toString returns
		// the caption, and every caption is forced to center alignment.
		String title = formatLine(fields, fields, Field.A_CENTER);
		sb.append(title);
		sb.append('\n');
		sb.append(getPad(title, CAPTION_DELIM));
		sb.append('\n');

		for (int i = 0; i < data.getRowCount(); i++) {
			// formatLine indexes values by field position, so getColumnCount must be at least
			// fields.length.
			Object[] values = new Object[data.getColumnCount()];
			for (int j = 0; j < values.length; j++) {
				values[j] = data.getValue(i, j);
			}

			sb.append(formatLine(values, fields));
			sb.append('\n');
		}

		return sb.toString();
	}
	
	private static String formatLine(Object[] values, Field[] fields){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			// Each cell uses its own field's alignment; only the caption line overrides it.
			sb.append(formatField(values[i], fields[i]));
			
			if ( i < fields.length-1  ){
				sb.append(" | ");	
			}
		}
		
		return sb.toString();
	}

	private static String formatLine(Object[] values, Field[] fields, short customAlignment){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			
			sb.append(formatField(values[i], fields[i], customAlignment));
			
			if ( i < fields.length-1  ){
				sb.append(" | ");	
			}
		}
		
		return sb.toString();
	}

	private static Object formatField(Object object, Field field) {
		return formatField(object, field, field.alignment);
	}

	private static Object formatField(Object object, Field field,
			short customAlignment) {
		// A null cell prints "-" when the field is narrower than 3, where "N/A" would not fit, and
		// prints the localized N/A text otherwise.
		String value = object == null ? 
			(field.width < 3 ? "-" : SCResource.getString("Formatter.not_applicable", "N/A")) : object.toString();

		if (value.length() > field.width) {
			// A too-long value keeps width-1 characters plus "." so the width is kept. For
			// example, "GUEST002LONG" in width 10 becomes "GUEST002L.".
			return value.substring(0, field.width - 1) + ".";
		} else if (value.length() == field.width) {
			return value;
		}
		String spaces = SPACES.substring(0, field.width - value.length());
		int nspaces = spaces.length();

		switch (customAlignment) {
		case Field.A_RIGHT:
			return spaces + value;
		case Field.A_CENTER:
			// The odd extra space goes to the right. For example, "Type" in width 7 leaves 3
			// spaces, giving 1 left and 2 right.
			int leftSpaces = (nspaces / 2);
			return spaces.substring(0, leftSpaces) + value
					+ spaces.substring(0, nspaces - leftSpaces);
		// A_LEFT and any unrecognized alignment value both left-justify.
		default:
			return value + spaces;
		}
	}
	
	private static String getPad(String forStr, String pattern){
		// Returns the last forStr.length() characters of pattern, or all of pattern when forStr is
		// longer.
		return pattern.substring(Math.max(0, pattern.length() - forStr.length()));
	}

	public static interface IValueExtractor {
		public String getValue(int row, int column);

		public int getColumnCount();

		public int getRowCount();
	}

	public static abstract class AbstractValueExtractor implements
			IValueExtractor {
		/**
		 * The column and row counts are fixed at construction and not re-read from the data.
		 */
		int ncolumns;

		int nrows;

		public AbstractValueExtractor(int ncolumns, int nrows) {
			this.ncolumns = ncolumns;
			this.nrows = nrows;
		}

		public int getColumnCount() {
			return (ncolumns);
		}

		public int getRowCount() {
			return (nrows);
		}
	}

	public static class ArrayValueExtractor extends AbstractValueExtractor {
		Object[][] arr;

		public ArrayValueExtractor(Object[][] arr) {
			// The column count is taken from the first row. A null or empty array, or a null first
			// row, gives 0 columns, and a null array gives 0 rows. Every row must be at least as
			// long as the first.
			super(arr == null || arr.length == 0 || arr[0] == null ? 0
					: arr[0].length, arr == null ? 0 : arr.length);
			this.arr = arr;
		}

		public String getValue(int row, int column) {
			// An index beyond the counts yields the N/A text. A null cell stays null so that
			// formatField picks "-" or N/A by width. Other values are turned into strings by
			// concatenation.
			return row < nrows && column < ncolumns ? 
				(arr[row][column] == null ? null
						: "" + arr[row][column]) : SCResource.getString("Formatter.not_applicable", "N/A");
		}
	}

	public static class Field implements Serializable {
		public static final short A_LEFT = 0;

		public static final short A_RIGHT = 1;

		public static final short A_CENTER = 2;

		String caption;
		
		int width;

		short alignment;

		public Field(String caption, int width, short alignment) {
			// The caption is trimmed, so a null caption throws NullPointerException.
			this.caption = caption.trim();
			this.width = width;
			this.alignment = alignment;
		}

		public Field(String caption, int width) {
			this(caption, width, A_RIGHT);
		}

		public Field(String caption) {
			// The width is the untrimmed length. For example, " ID " gives caption "ID" and width
			// 4.
			this(caption, caption.length(), A_RIGHT);
		}

		public String toString() {
			return caption;
		}
	}
	
	// WYSIWYG
	public static String formatFlatObjects(IObjectFlattener flattener, Object[] values){
		// Each value is flattened with toArray. An empty values array prints only the caption line
		// and the underline.
		Object[][] arr = new Object[values.length][];
		for (int i = 0; i < values.length; i++) {
			arr[i] = flattener.toArray(values[i]);
		}
		return format(new ArrayValueExtractor(arr), flattener.getFields());
	}
	
	// more "functional" way
	// return Object[2] with tuple: Object[][] values, String[] columns
	public static Object[] flatObjectsToArr(IObjectFlattener flattener, Object[] values){
		// Rows here come from toObjectArray, so they keep any non-string types the flattener
		// returns.
		Object[][] arr = new Object[values.length][];
		for (int i = 0; i < values.length; i++) {
			arr[i] = flattener.toObjectArray(values[i]);
		}
		
		// Captions are the trimmed Field captions, in getFields order.
		String[] columns = new String[flattener.getFields().length];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = flattener.getFields()[i].caption;
		}
		
		return new Object[]{arr, columns};
	}

	/**
	 * Demo: Bob's null ID prints as the N/A text right aligned in the 7-wide column, and the names
	 * are left aligned.
	 */
	public static void main(String[] args) {
		Formatter.Field[] fields = new Formatter.Field[] {
				new Formatter.Field("ID", 7, Field.A_RIGHT),
				new Formatter.Field("Name", 10, Field.A_LEFT) };
		String[][] arr = new String[][] { { "12345", "Alice" },
				{ null, "Bob" } };

		System.out.println(format(new Formatter.ArrayValueExtractor(arr),
				fields));

	}


}
