/*
 * Stand-in for the host engine's image set: a saved list of image resource names (e.g. the 32 and
 * 16 pixel icons of a managed-object class per state). FindImageSet returns the set with the same
 * names, creating and saving it the first time.
 */
package com.tivoli.twg.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public class TWGImageSet extends TWGPersistentObject {

    private static final String DICTIONARY_KEY = TWGImageSet.class.getName();

    private String[] images = new String[0];

    public TWGImageSet() {
        super();
    }

    public static synchronized TWGImageSet FindImageSet(String[] images) throws TWGPersistentObjectSaveException {
        for (TWGImageSet set : allObjects(TWGImageSet.class)) {
            if (Arrays.equals(set.images, images)) {
                return set;
            }
        }
        TWGImageSet set = new TWGImageSet();
        set.images = images.clone();
        set.save();
        return set;
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(images);
        } catch (IOException e) {
            throw new TWGPersistentObjectSaveException("saving image set failed", e);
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
            images = (String[]) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new TWGPersistentObjectRestoreException("restoring image set failed", e);
        }
    }
}
