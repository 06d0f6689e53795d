/*
 * Checks the text tables Formatter builds: a centred header row, a row of "=" as wide as the
 * table, then one row per record. Columns are joined by " | ", and each cell is padded or cut to
 * its field width. Values come either from a plain two-dimensional String array or from objects
 * flattened by a Flatteners descriptor.
 */
package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Rules of the plain-text tables that Formatter builds.
 */
class FormatterTest {

    private static String[] lines(String table) {
        return table.split("\n");
    }

    @Test
    void headerIsCentredAndUnderlinedAndCellsFollowTheirFieldAlignment() {
        // Widths 7 and 10 plus the three-character separator give the twenty "=" of the underline.
        // "ID" centred in 7 gets two spaces before it, and the right-aligned "12345" fills five of
        // the seven.
        Formatter.Field[] fields = {
            new Formatter.Field("ID", 7, Formatter.Field.A_RIGHT),
            new Formatter.Field("Name", 10, Formatter.Field.A_LEFT) };
        String[] out = lines(Formatter.format(
            new Formatter.ArrayValueExtractor(new String[][] { { "12345", "Alice" } }), fields));
        assertEquals(3, out.length);
        assertEquals("  ID    |    Name   ", out[0]);
        assertEquals("====================", out[1]);
        assertEquals("  12345 | Alice     ", out[2]);
    }

    @Test
    void overlongValuesAreCutWithADotAndMissingValuesShowAsNotApplicable() {
        // A value longer than its width is cut to width minus one and ends in ".", so "ABCDEF" in
        // 4 becomes "ABC.". A null shows as "N/A" in the three-wide column but as "-" in the
        // two-wide one, while an empty string stays blank.
        Formatter.Field[] fields = {
            new Formatter.Field("Value", 4, Formatter.Field.A_LEFT),
            new Formatter.Field("X", 3, Formatter.Field.A_RIGHT),
            new Formatter.Field("Y", 2, Formatter.Field.A_RIGHT) };
        String[] out = lines(Formatter.format(
            new Formatter.ArrayValueExtractor(new String[][] { { "ABCDEF", null, null }, { "ABCD", "1", "" } }),
            fields));
        assertEquals("ABC. | N/A |  -", out[2]);
        assertEquals("ABCD |   1 |   ", out[3]);
    }

    @Test
    void flattenedMinidisksGiveOneRowEachWithADashForAMissingMountPoint() {
        // The read-only strings "TRUE" and "no" appear in the table as given, but the flat array
        // turns them into Boolean TRUE and FALSE. A null mount point prints as "-", and the four
        // lines are the header, the underline and two rows.
        Minidisk[] disks = { new Minidisk(null, "0201", "OWNER1", "0100", "TRUE"),
            new Minidisk("/srv", "0202", "OWNER1", "0101", "no") };
        String[] out = lines(Formatter.formatFlatObjects(Flatteners.F_MINIDISK, disks));
        assertEquals(4, out.length);
        assertEquals("-                    | 0201 |          OWNER1 |       0100 |       TRUE", out[2]);
        // The first element of the result holds the value rows, one Object[] per disk in column
        // order, so index 4 is the read-only column.
        Object[][] values = (Object[][]) Formatter.flatObjectsToArr(Flatteners.F_MINIDISK, disks)[0];
        assertEquals(Boolean.TRUE, values[0][4]);
        assertEquals(Boolean.FALSE, values[1][4]);
    }
}
