/* Stand-in for the host console's colour scheme: a Color with the named console colours, taken
   from the current look and feel where it has them. */
package com.tivoli.twg.console;

import java.awt.Color;

import javax.swing.UIManager;

public class TWGConsoleColor extends Color {

    public TWGConsoleColor(Color c) {
        super(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }

    public TWGConsoleColor(int r, int g, int b) {
        super(r, g, b);
    }

    private static TWGConsoleColor fromUI(String key, Color fallback) {
        Color c = UIManager.getColor(key);
        return new TWGConsoleColor(c == null ? fallback : c);
    }

    /** Background of selected text and selected rows. */
    public static TWGConsoleColor getTextHighlightColor() {
        return fromUI("textHighlight", new Color(184, 207, 229));
    }

    /** Foreground of selected text and selected rows. */
    public static TWGConsoleColor getTextHighlightTextColor() {
        return fromUI("textHighlightText", Color.black);
    }

    /** Background of panels, menus and button bars. */
    public static TWGConsoleColor getMenuColor() {
        return fromUI("Panel.background", new Color(238, 238, 238));
    }

    public static TWGConsoleColor getTextColor() {
        return fromUI("textText", Color.black);
    }

    public static TWGConsoleColor getTableColor() {
        return fromUI("Table.background", Color.white);
    }

    public static TWGConsoleColor getTableTextColor() {
        return fromUI("Table.foreground", Color.black);
    }

    public static TWGConsoleColor getOrangeColor() {
        return new TWGConsoleColor(255, 153, 0);
    }

    public static TWGConsoleColor getBlueColor() {
        return new TWGConsoleColor(0, 51, 153);
    }
}
