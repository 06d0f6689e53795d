/* Stand-in for the host console's named group of user preferences (e.g. a panel's divider
   position): values read with a default, kept in the data folder by save(). */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.tivoli.twg.libs.TWGEnvironment;
import com.tivoli.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class PreferenceGroup {

    private final String name;
    private HashMap<String, Serializable> values = new HashMap<String, Serializable>();

    /** Loads the group saved under this name, if any. */
    @SuppressWarnings("unchecked")
    public PreferenceGroup(String name) {
        this.name = name;
        File f = file();
        if (f.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                values = (HashMap<String, Serializable>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                TWGRas.error(0L, "PreferenceGroup: cannot read " + f, e);
            }
        }
    }

    /** The value of key, or defaultValue when it has none. */
    public synchronized Object get(String key, Object defaultValue) {
        Object v = values.get(key);
        return v == null ? defaultValue : v;
    }

    /** Sets a value (a serializable one); null removes it. */
    public synchronized void set(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else if (value instanceof Serializable) {
            values.put(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("preference " + key + " is not serializable");
        }
    }

    /** Writes the group to the data folder. */
    public synchronized void save() {
        File f = file();
        f.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(values);
        } catch (IOException e) {
            TWGRas.error(0L, "PreferenceGroup: cannot write " + f, e);
        }
    }

    private File file() {
        return new File(new File(TWGEnvironment.getDataDirectory(), "preferences"),
                        name.replaceAll("[^A-Za-z0-9._-]", "_") + ".ser");
    }
}
