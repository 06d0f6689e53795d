/* Stand-in for the host's properties-file reader: loads a .properties file by its path. */
package com.tivoli.twg.libs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesFile {

    private final Properties properties = new Properties();

    /** @throws IOException when the file cannot be read */
    public PropertiesFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        }
    }

    public Properties getProperties() {
        return properties;
    }
}
