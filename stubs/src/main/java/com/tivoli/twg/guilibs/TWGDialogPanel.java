/* Stand-in for the host console's dialog panel: a plain JPanel that can take the background of
   another Swing component class (setClassToImitate, e.g. JScrollPane). */
package com.tivoli.twg.guilibs;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class TWGDialogPanel extends JPanel {

    private Class<?> classToImitate;

    public TWGDialogPanel() {
        this(new FlowLayout());
    }

    public TWGDialogPanel(LayoutManager layout) {
        super(layout);
    }

    /** The panel takes the background the look and feel gives components of that class. */
    public void setClassToImitate(Class<?> c) {
        classToImitate = c;
        imitate();
    }

    public void updateUI() {
        super.updateUI();
        imitate();
    }

    private void imitate() {
        if (classToImitate == null) {
            return;
        }
        String name = classToImitate.getSimpleName();
        if (name.startsWith("J")) {
            name = name.substring(1);
        }
        Color bg = UIManager.getColor(name + ".background");
        if (bg != null) {
            setBackground(bg);
        }
    }
}
