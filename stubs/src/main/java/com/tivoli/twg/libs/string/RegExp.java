/* Stand-in for the host's regular expression, on java.util.regex (the pattern syntax of Java). */
package com.tivoli.twg.libs.string;

import java.util.regex.Pattern;

public class RegExp {

    private final String expression;
    private Pattern pattern;

    /** @throws java.util.regex.PatternSyntaxException for a bad expression */
    public RegExp(String expression) {
        this.expression = expression;
        this.pattern = Pattern.compile(expression);
    }

    public void setIgnoreCase(boolean ignoreCase) {
        pattern = Pattern.compile(expression, ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
    }

    /** True when the expression matches somewhere in text (anchors in the expression apply). */
    public boolean match(String text) {
        return text != null && pattern.matcher(text).find();
    }
}
