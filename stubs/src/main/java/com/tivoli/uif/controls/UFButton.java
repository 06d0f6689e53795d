/* Stand-in for the host console's push button: a plain JButton. */
package com.tivoli.uif.controls;

import javax.swing.JButton;

public class UFButton extends JButton {

    public UFButton() {
        super();
    }

    public UFButton(String text) {
        super(text);
    }
}
