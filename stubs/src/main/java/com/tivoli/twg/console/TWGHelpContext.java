/* Stand-in for the host console's help context: components registered with a help topic show
   that topic (from the task's help map file) when F1 is pressed in them. */
package com.tivoli.twg.console;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class TWGHelpContext {

    private static final String HELP_ACTION = "TWGHelpContext.help";

    private final String mapFile;
    private final Map<JComponent, String> topics = new WeakHashMap<JComponent, String>();

    /** @param mainConsole the console the task runs in (may be null) */
    public TWGHelpContext(TWGMainGUI mainConsole, String mapFile) {
        this.mapFile = mapFile;
    }

    /** Registers (or replaces) the help topic of a component. */
    public synchronized void addHelp(final JComponent comp, String helpId) {
        if (comp == null) {
            return;
        }
        topics.put(comp, helpId);
        comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .put(KeyStroke.getKeyStroke("F1"), HELP_ACTION);
        comp.getActionMap().put(HELP_ACTION, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showHelp(comp);
            }
        });
    }

    public synchronized void removeHelp(JComponent comp) {
        if (comp == null) {
            return;
        }
        topics.remove(comp);
        comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .remove(KeyStroke.getKeyStroke("F1"));
        comp.getActionMap().remove(HELP_ACTION);
    }

    /** The topic registered for the component, or null. */
    public synchronized String getHelpId(JComponent comp) {
        return topics.get(comp);
    }

    private void showHelp(JComponent comp) {
        JOptionPane.showMessageDialog(comp, "Help topic: " + getHelpId(comp)
            + (mapFile == null ? "" : "\nHelp map: " + mapFile), "Help",
            JOptionPane.INFORMATION_MESSAGE);
    }
}
