/*
 * Keeps a persistent singleton holding two tables keyed by managed-object id: one maps the id to a
 * hosting context name, the other maps it to a virtual-server type string. Each construction
 * replaces the shared instance that getInstance returns, and initializeDefault creates and saves
 * one only when none exists yet. put and remove change both tables together and then flag the
 * object for saving. saveData writes both tables with Java object serialization into one byte
 * array stored under the class name, and restoreData reads them back in the same order. Lookups
 * return the empty string for ids that are not mapped.
 */
package com.ibm.zseries.zvm.sysmgt.server.zvmmanagedobject.association;

import com.ibm.zseries.zvm.sysmgt.common.common.log.Log;
import com.ibm.zseries.zvm.sysmgt.common.common.log.LogFactory;
import com.ibm.zseries.zvm.sysmgt.common.common.nls.ErrorNLSResource;
import com.tivoli.twg.engine.TWGPersistentObject;
import com.tivoli.twg.engine.TWGPersistentObjectDictionary;
import com.tivoli.twg.engine.TWGPersistentObjectRestoreException;
import com.tivoli.twg.engine.TWGPersistentObjectSaveException;
import com.tivoli.twg.libs.LongKeyTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ZvmAssociationData extends TWGPersistentObject {

    public static final String CLASS_NAME = ZvmAssociationData.class.getName();

    /**
     * Values compared against the stored VS type by isMAP, isZVMGuest and isNativeLPARSystem; a
     * type string matching none of them makes all three predicates false.
     */
    private static final String VSTYPE_MAP = "MAP";
    private static final String VSTYPE_GUEST = "GUEST";
    private static final String VSTYPE_LPAR = "LPAR";
    private static final String VSTYPE_UNSPEC = "UNSPEC";

    // Association of managed objects to their hosting context name.
    // Mapping from objectId (Long) to csName (String).
    private LongKeyTable data;

    // Mapping from objectId (Long) to the VS type (String).
    private LongKeyTable dataVSName;

    // Instance for singleton.
    private static ZvmAssociationData instance = null;

    private final static Log log = LogFactory.getLog();

    /**
     * The static instance is assigned here, so the most recently constructed object is the one
     * getInstance hands to callers such as the listener.
     */
    public ZvmAssociationData() {

        instance = this;

        this.data = new LongKeyTable();
        this.dataVSName = new LongKeyTable();

        log.entryExit("ZvmAssociationData.new()");
    }




    /**
     * Does nothing when an instance already exists; otherwise the new object becomes the instance
     * and is saved at once, and a save failure propagates to the caller.
     */
    public static void initializeDefault() throws TWGPersistentObjectSaveException {

        log.entry("ZvmAssociationData.initializeDefault()");

        if (instance == null) {
            log.debug("ZvmAssociationData.initializeDefault(): Create new instance");
            ZvmAssociationData aData = new ZvmAssociationData();
            aData.save();
        }

        log.exit("ZvmAssociationData.initializeDefault()");
    }

    /**
     * Places a new key/value-pair into the internal association map.
     * 
     * <p>Replaces the value if the specified object-id already
     * maps a value. Stores copies of the passed strings in the internal maps
     * and marks the object as changed.</p>
     *  
     * @param oid the object id
     * @param csname the context name
     * @param vstype the VS type
     */
    public void put(final long oid, final String csname, final String vstype) {

        log.debug(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                    "DNZZDC101I", 
                                                    new String[] {String.valueOf(oid), csname, vstype}));
        // A null csname throws before either table changes, while a null vstype throws only after
        // this line has already stored the context name.
        data.InsertObject(oid, String.copyValueOf(csname.toCharArray()));
        dataVSName.InsertObject(oid, String.copyValueOf(vstype.toCharArray()));

        setSaveRequired();
    }

    /**
     * @param oid the object id
     * @return the contextName or the empty String if not mapped
     */
    public String get (final long oid) {

        Object value = data.FindObject(oid);
        // Returning "" instead of null lets callers such as isMAP call equals on the result
        // without a null check.
        return (value != null) ? (String)value : "";
    }

    /**
     * @param oid the object id
     * @return the VS Type or the empty String if not mapped
     */
    private String getVSType(final long oid) {

        Object value = dataVSName.FindObject(oid);
        return (value != null) ? (String)value : "";
    }

    public boolean isMAP(long oid) {

        // An unmapped id yields "", so isMAP, isZVMGuest and isNativeLPARSystem all return false
        // for it.
        return this.getVSType(oid).equals(VSTYPE_MAP);
    }

    public boolean isZVMGuest(long oid) {

        return this.getVSType(oid).equals(VSTYPE_GUEST);
    }

    public boolean isNativeLPARSystem(long oid) {

        return this.getVSType(oid).equals(VSTYPE_LPAR);
    }


    /**
     * Removes an entry for the stated oid.
     * 
     * @param oid a long
     * @return the removed String or null if the association has not been found.
     */
    public String remove(final long oid) {

        log.debug(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                    "DNZZDC102I", 
                                                    new String[] {String.valueOf(oid)}));

        // Both tables are cleared and the save flag is set even when the id had no entry, in which
        // case the result is null.
        String value = (String)data.RemoveObject(oid);
        dataVSName.RemoveObject(oid);

        setSaveRequired();

        return value;
    }

    /**
     * Returns null until some ZvmAssociationData has been constructed; the listener's isValid
     * checks for this.
     */
    public static ZvmAssociationData getInstance() {

        return instance;
    }

    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {

        final String method = "ZvmAssociationData.restoreData(dictionary, resolveObjectReferences)";
        log.entry(method);

        super.restoreData(dictionary, resolveObjectReferences);

        // The tables are read only in the pass where references are not being resolved; the other
        // pass runs just the superclass restore.
        if (!resolveObjectReferences) {

            // The key and the read order (data, then dataVSName) must match saveData. A missing
            // entry gives a null array, and the ByteArrayInputStream constructor then throws
            // NullPointerException.
            byte[] storedClass = (byte[])dictionary.get(CLASS_NAME);
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(storedClass);
            ObjectInputStream objectIn = null;

            try {

                objectIn = new ObjectInputStream(bytesIn);
                data = (LongKeyTable)objectIn.readObject();
                dataVSName = (LongKeyTable)objectIn.readObject();
                log.debug(method + ": object restored");

            }
            catch (IOException e) {

                // The second insert, "1" here and "2" below, tells an I/O failure apart from a
                // missing class in the same DNZZDC103E message.
                log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                                                            "DNZZDC103E", 
                                                            new String[] {"1", e.getMessage()}));
                throw new TWGPersistentObjectRestoreException(method, e);
            } catch (ClassNotFoundException e) {

            	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource", 
                        "DNZZDC103E", 
                        new String[] {"2", e.getMessage()}));
				throw new TWGPersistentObjectRestoreException(method, e);
			}
        }

        log.exit(method);
    }

    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {

        log.entry("ZvmAssociationData.saveData(dictionary)");
        super.saveData(dictionary);

        // Both tables go into one stream, so restoreData must read exactly two objects in the same
        // order.
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = null;
        byte[] storedClass;

        try {

            objectOut = new ObjectOutputStream(bytesOut);
            objectOut.writeObject(data);
            objectOut.writeObject(dataVSName);

        } catch (IOException ioe) {

        	log.error(ErrorNLSResource.getMessage( "com.ibm.zseries.zvm.sysmgt.common.zvmmanagedobject.resources.ZvmCenterComponentErrorResource",
                                                        "DNZZDC104E", 
                                                        new String[] {ioe.getMessage()}));
            throw new TWGPersistentObjectSaveException("ZvmAssociationData.saveData(dictionary): Cannot save!", ioe);
        }

        storedClass = bytesOut.toByteArray();
        // Stored under CLASS_NAME, the key restoreData looks up.
        dictionary.put(CLASS_NAME, storedClass);
        log.debug("ZvmAssociationData.saveData(dictionary: object saved");
        log.exit("ZvmAssociationData.saveData(dictionary)");
    }
}
