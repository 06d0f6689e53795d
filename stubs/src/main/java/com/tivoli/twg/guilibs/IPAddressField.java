/* Stand-in for the host console's IPv4 address field: a container of four JTextFields, one per
   octet, separated by dots. An empty octet reads as 0. */
package com.tivoli.twg.guilibs;

import java.awt.FlowLayout;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class IPAddressField extends JPanel {

    private final JTextField[] octets = new JTextField[4];

    /**
     * @param allowWildcard true lets an octet hold "*" (a range of addresses)
     */
    public IPAddressField(boolean allowWildcard) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        for (int i = 0; i < octets.length; i++) {
            final int index = i;
            octets[i] = new JTextField(3);
            octets[i].setHorizontalAlignment(JTextField.CENTER);
            ((AbstractDocument) octets[i].getDocument()).setDocumentFilter(
                new OctetFilter(allowWildcard, index));
            if (i > 0) {
                add(new JLabel("."));
            }
            add(octets[i]);
        }
    }

    /** The address as "a.b.c.d"; an empty octet gives 0. */
    public String getText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < octets.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            String s = octets[i].getText().trim();
            sb.append(s.length() == 0 ? "0" : s);
        }
        return sb.toString();
    }

    /** Splits the text at its dots; missing parts leave their octets empty. */
    public void setText(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("\\.", -1);
        for (int i = 0; i < octets.length; i++) {
            octets[i].setText(i < parts.length ? parts[i].trim() : "");
        }
    }

    /** True for four dot-separated decimal octets of 0 to 255. */
    public boolean isValidIPAddressString(String text) {
        if (text == null) {
            return false;
        }
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0 || parts[i].length() > 3) {
                return false;
            }
            for (int j = 0; j < parts[i].length(); j++) {
                if (!Character.isDigit(parts[i].charAt(j))) {
                    return false;
                }
            }
            if (Integer.parseInt(parts[i]) > 255) {
                return false;
            }
        }
        return true;
    }

    /** Key events happen in the octet fields, so listeners are put on them. */
    public synchronized void addKeyListener(KeyListener l) {
        super.addKeyListener(l);
        for (int i = 0; octets[0] != null && i < octets.length; i++) {
            octets[i].addKeyListener(l);
        }
    }

    public synchronized void removeKeyListener(KeyListener l) {
        super.removeKeyListener(l);
        for (int i = 0; octets[0] != null && i < octets.length; i++) {
            octets[i].removeKeyListener(l);
        }
    }

    public void requestFocus() {
        octets[0].requestFocus();
    }

    public boolean requestFocusInWindow() {
        return octets[0].requestFocusInWindow();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < octets.length; i++) {
            octets[i].setEnabled(enabled);
        }
    }

    /** Lets at most three digits (or "*") into an octet; a typed dot moves to the next octet. */
    private class OctetFilter extends DocumentFilter {
        private final boolean allowWildcard;
        private final int index;

        OctetFilter(boolean allowWildcard, int index) {
            this.allowWildcard = allowWildcard;
            this.index = index;
        }

        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
            throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
            if (text == null) {
                super.replace(fb, offset, length, text, attrs);
                return;
            }
            if (text.equals(".")) {
                if (index + 1 < octets.length) {
                    octets[index + 1].requestFocusInWindow();
                }
                return;
            }
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            String result = old.substring(0, offset) + text + old.substring(offset + length);
            if (result.length() > 3) {
                return;
            }
            if (allowWildcard && result.equals("*")) {
                super.replace(fb, offset, length, text, attrs);
                return;
            }
            for (int i = 0; i < result.length(); i++) {
                if (!Character.isDigit(result.charAt(i))) {
                    return;
                }
            }
            super.replace(fb, offset, length, text, attrs);
        }
    }
}
