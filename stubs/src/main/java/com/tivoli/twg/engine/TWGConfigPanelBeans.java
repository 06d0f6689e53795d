/*
 * Stand-in for the host engine's saved description of configuration panels an extension adds to
 * the host's settings (e.g. the discovery settings): an id, a menu weight, a resource bundle, the
 * bundle keys of the tab names and the panel (bean) classes the host console instantiates.
 */
package com.tivoli.twg.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

public class TWGConfigPanelBeans extends TWGPersistentObject {

    private static final String DICTIONARY_KEY = TWGConfigPanelBeans.class.getName();

    private String id;

    private int weight;

    private String bundle;

    private String[] tabIds = new String[0];

    private String[] beanClasses = new String[0];

    private boolean discoveryPanelPreferred;

    public TWGConfigPanelBeans() {
        super();
    }

    public TWGConfigPanelBeans(String id, int weight, String bundle, String[] tabIds, String[] beanClasses,
            boolean discoveryPanelPreferred) {
        this.id = id;
        this.weight = weight;
        this.bundle = bundle;
        this.tabIds = tabIds.clone();
        this.beanClasses = beanClasses.clone();
        this.discoveryPanelPreferred = discoveryPanelPreferred;
    }

    /** The saved beans with this id, or null. */
    public static TWGConfigPanelBeans getConfigPanelBeans(String id) {
        for (TWGConfigPanelBeans beans : allObjects(TWGConfigPanelBeans.class)) {
            if (beans.id.equals(id)) {
                return beans;
            }
        }
        return null;
    }

    /** All saved beans. */
    public static List<TWGConfigPanelBeans> getAllConfigPanelBeans() {
        return allObjects(TWGConfigPanelBeans.class);
    }

    public void setDiscoveryPanelPreferred(boolean preferred) {
        discoveryPanelPreferred = preferred;
    }

    public String getResourceBundleName() {
        return bundle;
    }

    public String[] getTabIds() {
        return tabIds.clone();
    }

    public String[] getBeanClasses() {
        return beanClasses.clone();
    }

    public String toString() {
        return "TWGConfigPanelBeans[id=" + id + ", weight=" + weight + ", bundle=" + bundle + ", tabs="
                + Arrays.toString(tabIds) + ", beans=" + Arrays.toString(beanClasses) + ", discoveryPanelPreferred="
                + discoveryPanelPreferred + "]";
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(id);
            out.writeInt(weight);
            out.writeObject(bundle);
            out.writeObject(tabIds);
            out.writeObject(beanClasses);
            out.writeBoolean(discoveryPanelPreferred);
        } catch (IOException e) {
            throw new TWGPersistentObjectSaveException("saving config panel beans failed", e);
        }
        dictionary.put(DICTIONARY_KEY, bytes.toByteArray());
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);
        byte[] block = dictionary.get(DICTIONARY_KEY);
        if (resolveObjectReferences || block == null) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(block))) {
            id = (String) in.readObject();
            weight = in.readInt();
            bundle = (String) in.readObject();
            tabIds = (String[]) in.readObject();
            beanClasses = (String[]) in.readObject();
            discoveryPanelPreferred = in.readBoolean();
        } catch (IOException | ClassNotFoundException e) {
            throw new TWGPersistentObjectRestoreException("restoring config panel beans failed", e);
        }
    }
}
