/* Stand-in for the host console's icon loader: loads an image from the class path by its path
   ("/com/..."); a missing file gives an empty ImageIcon instead of an error. */
package com.ibm.sysmgt.logview;

import java.net.URL;

import javax.swing.ImageIcon;

public class loadIcon {

    private final ImageIcon image;

    public loadIcon(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        URL url = ClassLoader.getSystemResource(name);
        if (url == null) {
            url = loadIcon.class.getResource(path.startsWith("/") ? path : "/" + path);
        }
        image = url == null ? new ImageIcon() : new ImageIcon(url);
    }

    public ImageIcon getImage() {
        return image;
    }
}
