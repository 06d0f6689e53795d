package com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.agent.scservice.invoker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.zseries.zvm.sysmgt.common.zvmcenter.sc.cfg.ScriptRes;

import org.junit.jupiter.api.Test;

/**
 * How command output is cut into lines and tokens for the agent parsers.
 */
class TokenOutputParserTest
{
    private final TokenOutputParser parser = new TokenOutputParser("\t", "\n");

    @Test
    void oneRowPerLineWithEmptyFieldsKeptInPlace()
    {
        String[][] rows = (String[][]) parser.parse(new ScriptRes(0, "a\tb\n\nc\t\td\n", "", null));

        assertEquals(2, rows.length);
        assertArrayEquals(new String[] {"a", "b"}, rows[0]);
        assertArrayEquals(new String[] {"c", "", "d"}, rows[1]);
    }

    @Test
    void noOutputGivesNoRows()
    {
        assertEquals(0, ((String[][]) parser.parse(new ScriptRes(0, null, "", null))).length);
        assertEquals(0, ((String[][]) parser.parse(new ScriptRes(0, "  \n", "", null))).length);
    }

    @Test
    void delimitersAreLiteralStrings()
    {
        TokenOutputParser p = new TokenOutputParser("|", ";;");

        String[][] rows = (String[][]) p.parse(new ScriptRes(0, "x|y.z;;1|2", "", null));

        assertArrayEquals(new String[] {"x", "y.z"}, rows[0]);
        assertArrayEquals(new String[] {"1", "2"}, rows[1]);
    }

    @Test
    void lineParserConvertsEveryRowIntoTheGivenType()
    {
        LineParser p = new LineParser(",", "\n", new Integer[0]) {
            protected Object convert(String[] tokens) {
                return Integer.valueOf(tokens.length);
            }
        };

        Object parsed = p.parse(new ScriptRes(0, "a,b,c\nd", "", null));

        assertArrayEquals(new Integer[] {3, 1}, (Integer[]) parsed);
    }
}
