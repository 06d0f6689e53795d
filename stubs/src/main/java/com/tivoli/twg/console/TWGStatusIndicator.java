/* Stand-in for the host console's busy indicator in a status bar: an indeterminate progress bar
   that runs between startAnimation and stopAnimation. */
package com.tivoli.twg.console;

import java.awt.Dimension;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class TWGStatusIndicator extends JProgressBar {

    private volatile boolean animating;

    public TWGStatusIndicator() {
        setPreferredSize(new Dimension(60, 14));
        setVisible(false);
    }

    public void startAnimation() {
        animating = true;
        update();
    }

    public void stopAnimation() {
        animating = false;
        update();
    }

    private void update() {
        Runnable r = new Runnable() {
            public void run() {
                setIndeterminate(animating);
                setVisible(animating);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
