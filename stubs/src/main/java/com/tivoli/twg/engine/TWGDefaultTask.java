/*
 * Stand-in for the host engine's task built from a task properties file (keys: see TWGTask). The
 * file is named by its class path resource path, e.g.
 * "com/ibm/.../ZvmCenterTask.properties"; a missing file gives MissingResourceException.
 */
package com.tivoli.twg.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

public class TWGDefaultTask extends TWGTask {

    public TWGDefaultTask(String resourcePath) throws TWGTaskCreationException {
        super(load(resourcePath));
    }

    public TWGDefaultTask(Properties props) throws TWGTaskCreationException {
        super(props);
    }

    private static Properties load(String resourcePath) throws TWGTaskCreationException {
        ClassLoader loader = TWGDefaultTask.class.getClassLoader();
        InputStream in = (loader == null) ? ClassLoader.getSystemResourceAsStream(resourcePath) : loader.getResourceAsStream(resourcePath);
        if (in == null) {
            throw new MissingResourceException("task properties not found: " + resourcePath, TWGDefaultTask.class.getName(), resourcePath);
        }
        Properties props = new Properties();
        try (InputStream stream = in) {
            props.load(stream);
        } catch (IOException e) {
            throw new TWGTaskCreationException("reading " + resourcePath + " failed: " + e.getMessage());
        }
        return props;
    }
}
