/*
 * Stand-in for the host's regular expression, on java.util.regex. Expressions are POSIX-style as
 * the console writes them: character classes such as [:alnum:] and [:alpha:] inside brackets are
 * turned into their java.util.regex forms.
 */
package com.tivoli.twg.libs.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExp {

    private static final Pattern POSIX_CLASS =
        Pattern.compile("\\[:(alnum|alpha|digit|upper|lower|space|blank|punct|xdigit|cntrl|graph|print):\\]");

    private final String expression;
    private Pattern pattern;

    /** @throws java.util.regex.PatternSyntaxException for a bad expression */
    public RegExp(String expression) {
        this.expression = toJava(expression);
        this.pattern = Pattern.compile(this.expression);
    }

    public void setIgnoreCase(boolean ignoreCase) {
        pattern = Pattern.compile(expression, ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
    }

    /** True when the expression matches somewhere in text (anchors in the expression apply). */
    public boolean match(String text) {
        return text != null && pattern.matcher(text).find();
    }

    private static String toJava(String posix) {
        Matcher m = POSIX_CLASS.matcher(posix);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String javaName = name.equals("xdigit") ? "XDigit" : Character.toUpperCase(name.charAt(0)) + name.substring(1);
            m.appendReplacement(sb, Matcher.quoteReplacement("\\p{" + javaName + "}"));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
