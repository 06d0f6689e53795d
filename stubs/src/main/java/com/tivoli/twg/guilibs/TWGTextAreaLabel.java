/* Stand-in for the host console's multi-line label: a read-only, word-wrapping JTextArea that
   looks like a label. */
package com.tivoli.twg.guilibs;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class TWGTextAreaLabel extends JTextArea {

    public TWGTextAreaLabel() {
        this("");
    }

    public TWGTextAreaLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        applyLabelLook();
    }

    public void updateUI() {
        super.updateUI();
        applyLabelLook();
    }

    private void applyLabelLook() {
        if (UIManager.getFont("Label.font") != null) {
            setFont(UIManager.getFont("Label.font"));
        }
        if (UIManager.getColor("Label.foreground") != null) {
            setForeground(UIManager.getColor("Label.foreground"));
        }
    }
}
