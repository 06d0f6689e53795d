/* Stand-in for the host's remote-object service's per-object attributes: named values kept for a
   managed object (by its persistent id), saved in the data folder so they outlive a restart. */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.tivoli.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class NFObjectAPIService {

    private static final String FILE_NAME = "NFObjectAPIAttributes.ser";

    /** pid -> (key -> value); loaded on first use and whenever the data folder changes. */
    private static HashMap<Integer, HashMap<String, Object>> attributes;

    private static File loadedFrom;

    private NFObjectAPIService() {
    }

    /** Sets an attribute of the object; the value must be serializable. */
    public static synchronized void putAttribute(int pid, String key, Object value)
        throws NFObjectAPIException {
        if (key == null) {
            throw new NFObjectAPIException("attribute key is null");
        }
        if (value != null && !(value instanceof Serializable)) {
            throw new NFObjectAPIException("attribute " + key + " is not serializable: "
                + value.getClass().getName());
        }
        HashMap<String, Object> map = load().get(pid);
        if (map == null) {
            map = new HashMap<String, Object>();
            attributes.put(pid, map);
        }
        map.put(key, value);
        store();
    }

    public static synchronized void removeAttribute(int pid, String key) throws NFObjectAPIException {
        HashMap<String, Object> map = load().get(pid);
        if (map != null && map.remove(key) != null) {
            if (map.isEmpty()) {
                attributes.remove(pid);
            }
            store();
        }
    }

    /** The attribute's value, or null. */
    public static synchronized Object getAttribute(int pid, String key) throws NFObjectAPIException {
        HashMap<String, Object> map = load().get(pid);
        return map == null ? null : map.get(key);
    }

    private static File file() {
        return new File(TWGEnvironment.getDataDirectory(), FILE_NAME);
    }

    @SuppressWarnings("unchecked")
    private static HashMap<Integer, HashMap<String, Object>> load() throws NFObjectAPIException {
        File f = file();
        if (attributes == null || !f.equals(loadedFrom)) {
            loadedFrom = f;
            if (f.isFile()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
                    attributes = (HashMap<Integer, HashMap<String, Object>>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new NFObjectAPIException("cannot read " + f, e);
                }
            } else {
                attributes = new HashMap<Integer, HashMap<String, Object>>();
            }
        }
        return attributes;
    }

    private static void store() throws NFObjectAPIException {
        File f = file();
        File tmp = new File(f.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(attributes);
        } catch (IOException e) {
            throw new NFObjectAPIException("cannot write " + f, e);
        }
        if (!tmp.renameTo(f)) {
            f.delete();
            if (!tmp.renameTo(f)) {
                throw new NFObjectAPIException("cannot write " + f);
            }
        }
    }
}
