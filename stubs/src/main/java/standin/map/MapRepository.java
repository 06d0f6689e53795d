/*
 * Stand-in for the z/VM management access point (MAP): its CIM repository. Holds the classes
 * (with inheritance, typed properties, keys and references), the instances and the users read
 * from a plain text data file, and answers the intrinsic CIM operations on them.
 *
 * Data file, one statement a line ('#' starts a comment):
 *   user <name> <password>                  a user the MAP accepts
 *   class <Name> [: <SuperClass>]           a class; the lines below it declare its properties:
 *     [key] <type> <Property>               type: string, boolean, uint8..uint64, sint8..sint64,
 *                                           real32, real64, datetime, char16, each with [] for an
 *                                           array
 *     [key] ref <Class> <Property>          a reference (classes with references are associations)
 *   instance <Class> [@label]               an instance; the lines below it give its values:
 *     <Property> = <value>                  arrays: elements separated by '|'; datetime: CIM text
 *                                           (yyyymmddhhmmss.mmmmmm+ooo); reference: @label of
 *                                           another instance; "..." keeps blanks
 */
package standin.map;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.sblim.wbem.cim.CIMClass;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMSimpleDateTime;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.cim.UnsignedInt16;
import org.sblim.wbem.cim.UnsignedInt32;
import org.sblim.wbem.cim.UnsignedInt64;
import org.sblim.wbem.cim.UnsignedInt8;

public class MapRepository {
    /** The only namespace the MAP serves. */
    public static final String NAMESPACE = "root/cimv2";

    /** A declared class: its superclass and its own properties. */
    static final class ClassDef {
        final String name;
        final String superName;
        final Map<String, CIMProperty> props = new LinkedHashMap<String, CIMProperty>();

        ClassDef(String name, String superName) {
            this.name = name;
            this.superName = superName;
        }
    }

    private final Map<String, ClassDef> classes = new LinkedHashMap<String, ClassDef>();
    private final List<CIMInstance> instances = new ArrayList<CIMInstance>();
    private final Map<String, String> users = new LinkedHashMap<String, String>();
    private final String host;
    private int counter;

    public MapRepository(String host) {
        this.host = host;
    }

    // ------------------------------------------------------------------ loading

    /** Reads a data file (see the comment at the top). */
    public synchronized void load(Reader source) throws IOException {
        BufferedReader in = new BufferedReader(source);
        ClassDef currentClass = null;
        CIMInstance currentInstance = null;
        Map<String, CIMInstance> labels = new HashMap<String, CIMInstance>();
        Map<CIMProperty, String> pendingRefs = new LinkedHashMap<CIMProperty, String>();
        String line;
        int lineNo = 0;
        while ((line = in.readLine()) != null) {
            lineNo++;
            int hash = line.indexOf('#');
            String text = (hash >= 0 && line.lastIndexOf('"', hash) < 0 ? line.substring(0, hash) : line).trim();
            if (text.length() == 0) continue;
            String[] words = text.split("\\s+");
            try {
                if (words[0].equals("user")) {
                    users.put(words[1], words.length > 2 ? words[2] : "");
                    currentClass = null;
                    currentInstance = null;
                } else if (words[0].equals("class")) {
                    currentClass = new ClassDef(words[1], words.length > 3 && words[2].equals(":") ? words[3] : null);
                    if (currentClass.superName != null && classDef(currentClass.superName) == null) {
                        throw new IOException("unknown superclass " + currentClass.superName);
                    }
                    classes.put(currentClass.name.toLowerCase(), currentClass);
                    currentInstance = null;
                } else if (words[0].equals("instance")) {
                    ClassDef def = classDef(words[1]);
                    if (def == null) throw new IOException("unknown class " + words[1]);
                    currentInstance = newInstance(def.name);
                    if (words.length > 1 && words[words.length - 1].startsWith("@")) {
                        labels.put(words[words.length - 1], currentInstance);
                    }
                    instances.add(currentInstance);
                    currentClass = null;
                } else if (currentInstance != null && text.indexOf('=') > 0) {
                    String name = text.substring(0, text.indexOf('=')).trim();
                    String value = text.substring(text.indexOf('=') + 1).trim();
                    CIMProperty p = currentInstance.getProperty(name);
                    if (p == null) throw new IOException("class " + currentInstance.getClassName() + " has no property " + name);
                    if (p.getType().isReferenceType()) {
                        pendingRefs.put(p, value);
                    } else {
                        p.setValue(parseValue(p.getType(), value));
                    }
                } else if (currentClass != null) {
                    int i = 0;
                    boolean key = words[0].equals("key");
                    if (key) i++;
                    CIMDataType type;
                    if (words[i].equals("ref")) {
                        type = new CIMDataType(words[i + 1]);
                        i += 2;
                    } else {
                        type = new CIMDataType(CIMDataType.typeOf(words[i]));
                        i++;
                    }
                    currentClass.props.put(words[i].toLowerCase(), new CIMProperty(words[i], type, null, key));
                } else {
                    throw new IOException("statement outside a class or instance");
                }
            } catch (RuntimeException e) {
                throw new IOException("line " + lineNo + ": " + text + ": " + e, e);
            } catch (IOException e) {
                throw new IOException("line " + lineNo + ": " + text + ": " + e.getMessage(), e);
            }
        }
        for (Map.Entry<CIMProperty, String> ref : pendingRefs.entrySet()) {
            CIMInstance target = labels.get(ref.getValue());
            if (target == null) throw new IOException("unknown reference " + ref.getValue());
            ref.getKey().setValue(new CIMValue(pathOf(target), ref.getKey().getType()));
        }
    }

    /** Parses one value of the data file. */
    static CIMValue parseValue(CIMDataType type, String text) {
        String t = text.trim();
        if (type.isArrayType()) {
            Vector v = new Vector();
            if (t.length() > 0) {
                for (String element : t.split("\\|")) {
                    v.add(parseScalar(type.getElementType(), element.trim()));
                }
            }
            return new CIMValue(v, new CIMDataType(type.getType(), v.size()));
        }
        return new CIMValue(parseScalar(type.getType(), t), type);
    }

    private static Object parseScalar(int type, String t) {
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) t = t.substring(1, t.length() - 1);
        switch (type) {
            case CIMDataType.UINT8: return new UnsignedInt8(t);
            case CIMDataType.SINT8: return Byte.valueOf(t);
            case CIMDataType.UINT16: return new UnsignedInt16(t);
            case CIMDataType.SINT16: return Short.valueOf(t);
            case CIMDataType.UINT32: return new UnsignedInt32(t);
            case CIMDataType.SINT32: return Integer.valueOf(t);
            case CIMDataType.UINT64: return new UnsignedInt64(t);
            case CIMDataType.SINT64: return Long.valueOf(t);
            case CIMDataType.BOOLEAN: return Boolean.valueOf(t);
            case CIMDataType.REAL32: return Float.valueOf(t);
            case CIMDataType.REAL64: return Double.valueOf(t);
            case CIMDataType.DATETIME: return new CIMSimpleDateTime(t);
            case CIMDataType.CHAR16: return Character.valueOf(t.charAt(0));
            default: return t;
        }
    }

    // ------------------------------------------------------------------ classes

    ClassDef classDef(String name) {
        return name == null ? null : classes.get(name.toLowerCase());
    }

    /** True when class sub is the class sup or derives from it. */
    public synchronized boolean isA(String sub, String sup) {
        for (ClassDef c = classDef(sub); c != null; c = classDef(c.superName)) {
            if (c.name.equalsIgnoreCase(sup)) return true;
        }
        return false;
    }

    /** All properties of a class, inherited ones first. */
    private List<CIMProperty> allProps(String className) {
        List<ClassDef> chain = new ArrayList<ClassDef>();
        for (ClassDef c = classDef(className); c != null; c = classDef(c.superName)) chain.add(0, c);
        Map<String, CIMProperty> props = new LinkedHashMap<String, CIMProperty>();
        for (ClassDef c : chain) props.putAll(c.props);
        return new ArrayList<CIMProperty>(props.values());
    }

    /** A new instance of the class with every declared property, no values. */
    CIMInstance newInstance(String className) {
        CIMInstance inst = new CIMInstance(classDef(className).name);
        for (CIMProperty p : allProps(className)) {
            inst.addProperty(new CIMProperty(p.getName(), p.getType(), null, p.isKey()));
        }
        return inst;
    }

    /** The class with its inherited properties (the listed ones and the keys); CIM_ERR_NOT_FOUND when unknown. */
    public synchronized CIMClass getClass(CIMObjectPath path, String[] propertyList) throws CIMException {
        ClassDef def = classDef(path.getObjectName());
        if (def == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.getObjectName());
        // The class comes back with its properties only, and never with qualifiers or methods,
        // unlike a GetClass answer from a CIM server, which carries the class's qualifiers and
        // methods when they are asked for.
        CIMClass c = new CIMClass(def.name, def.superName);
        for (CIMProperty p : allProps(def.name)) {
            if (p.isKey() || listed(propertyList, p.getName())) {
                c.addProperty(new CIMProperty(p.getName(), p.getType(), null, p.isKey()));
            }
        }
        return c;
    }

    ClassDef requireClass(String name) throws CIMException {
        ClassDef def = classDef(name);
        if (def == null) throw new CIMException(CIMException.CIM_ERR_INVALID_CLASS, name);
        return def;
    }

    private static boolean listed(String[] propertyList, String name) {
        if (propertyList == null) return true;
        for (String n : propertyList) {
            if (n.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ users

    /** The password of a user the data file names, or null. */
    public synchronized String passwordOf(String user) {
        return user == null ? null : users.get(user);
    }

    // ------------------------------------------------------------------ instances

    /** The object path of an instance: its class and key values, in the MAP's namespace. */
    CIMObjectPath pathOf(CIMInstance inst) {
        CIMObjectPath op = new CIMObjectPath(inst.getClassName(), NAMESPACE);
        op.setHost(host);
        for (Object o : inst.getProperties()) {
            CIMProperty p = (CIMProperty) o;
            if (p.isKey()) op.addKey(p.getName(), p.getValue());
        }
        return op;
    }

    /** The stored instance with the path's class and keys, or null. */
    CIMInstance find(CIMObjectPath path) {
        if (path == null) return null;
        for (CIMInstance inst : instances) {
            if (pathOf(inst).equals(path)) return inst;
        }
        return null;
    }

    CIMInstance require(CIMObjectPath path) throws CIMException {
        if (path == null) throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "no object path");
        requireClass(path.getObjectName());
        CIMInstance inst = find(path);
        if (inst == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
        return inst;
    }

    /** The stored instances of a class and its subclasses. */
    List<CIMInstance> instancesOf(String className) {
        List<CIMInstance> result = new ArrayList<CIMInstance>();
        for (CIMInstance inst : instances) {
            if (isA(inst.getClassName(), className)) result.add(inst);
        }
        return result;
    }

    /** A copy of an instance to hand out, with only the listed properties (keys always). */
    CIMInstance copyOf(CIMInstance inst, String[] propertyList) {
        CIMInstance c = new CIMInstance(inst.getClassName());
        c.setObjectPath(pathOf(inst));
        for (Object o : inst.getProperties()) {
            CIMProperty p = (CIMProperty) o;
            // Key properties are kept even when a property list leaves them out, unlike the CIM
            // operations, where a non-null property list leaves out every property it does not
            // name, keys included; only the object path then still carries the keys.
            if (p.isKey() || listed(propertyList, p.getName())) c.addProperty((CIMProperty) p.clone());
        }
        return c;
    }

    public synchronized Vector enumerateInstanceNames(CIMObjectPath path) throws CIMException {
        // The path's namespace is never checked here, so an enumeration in any namespace lists the
        // instances held for root/cimv2, whereas a CIM server answers a namespace it does not
        // serve with CIM_ERR_INVALID_NAMESPACE.
        requireClass(path.getObjectName());
        Vector result = new Vector();
        for (CIMInstance inst : instancesOf(path.getObjectName())) result.add(pathOf(inst));
        return result;
    }

    public synchronized Vector enumerateInstances(CIMObjectPath path, boolean deep, String[] propertyList)
            throws CIMException {
        requireClass(path.getObjectName());
        Vector result = new Vector();
        for (CIMInstance inst : instancesOf(path.getObjectName())) {
            if (deep || inst.getClassName().equalsIgnoreCase(path.getObjectName())) {
                result.add(copyOf(inst, propertyList));
            }
        }
        return result;
    }

    public synchronized CIMInstance getInstance(CIMObjectPath path, String[] propertyList) throws CIMException {
        return copyOf(require(path), propertyList);
    }

    /** Sets the non-key properties the given instance carries; keys stay as they are. */
    public synchronized void setInstance(CIMObjectPath path, CIMInstance values) throws CIMException {
        CIMInstance inst = require(path);
        if (values == null) throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "no instance");
        for (Object o : values.getProperties()) {
            CIMProperty p = (CIMProperty) o;
            CIMProperty stored = inst.getProperty(p.getName());
            if (stored == null) {
                throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "class " + inst.getClassName()
                        + " has no property " + p.getName());
            }
            if (!stored.isKey()) stored.setValue(p.getValue());
        }
    }

    /**
     * Stores a new instance of the instance's class (or the path's). Key values come from the
     * instance, then from the path; a string key still missing gets a new unique value.
     */
    public synchronized CIMObjectPath createInstance(CIMObjectPath path, CIMInstance values) throws CIMException {
        String className = values != null && values.getClassName() != null ? values.getClassName()
                : path.getObjectName();
        requireClass(className);
        CIMInstance inst = newInstance(className);
        if (values != null) {
            for (Object o : values.getProperties()) {
                CIMProperty p = (CIMProperty) o;
                CIMProperty stored = inst.getProperty(p.getName());
                if (stored == null) {
                    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "class " + className
                            + " has no property " + p.getName());
                }
                if (p.getValue() != null && p.getValue().getValue() != null) stored.setValue(p.getValue());
            }
        }
        for (Object o : inst.getProperties()) {
            CIMProperty p = (CIMProperty) o;
            if (!p.isKey() || (p.getValue() != null && p.getValue().getValue() != null)) continue;
            CIMProperty fromPath = path == null ? null : path.getKey(p.getName());
            if (fromPath != null && fromPath.getValue() != null && fromPath.getValue().getValue() != null) {
                p.setValue(fromPath.getValue());
            } else if (p.getName().equalsIgnoreCase("CreationClassName")) {
                p.setValue(new CIMValue(inst.getClassName(), new CIMDataType(CIMDataType.STRING)));
            } else if (p.getType().getType() == CIMDataType.STRING) {
                p.setValue(new CIMValue(newId(inst.getClassName()), p.getType()));
            } else {
                throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "key " + p.getName() + " missing");
            }
        }
        if (find(pathOf(inst)) != null) {
            throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, pathOf(inst).toString());
        }
        instances.add(inst);
        return pathOf(inst);
    }

    /** A value not used before, e.g. "IBM_ZvmLogicalDisk-7". */
    synchronized String newId(String prefix) {
        return prefix + "-" + (++counter);
    }

    /** Removes one instance; associations that reference it stay (as in CIM). */
    public synchronized void deleteInstance(CIMObjectPath path) throws CIMException {
        instances.remove(require(path));
    }

    /** Stores an instance built by the MAP itself. */
    synchronized CIMObjectPath add(CIMInstance inst) throws CIMException {
        if (find(pathOf(inst)) != null) throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, pathOf(inst).toString());
        instances.add(inst);
        return pathOf(inst);
    }

    /** Removes an instance and every association instance that references it. */
    synchronized void removeWithAssociations(CIMObjectPath path) {
        CIMInstance inst = find(path);
        if (inst == null) return;
        instances.remove(inst);
        for (CIMInstance a : new ArrayList<CIMInstance>(instances)) {
            for (Object o : a.getProperties()) {
                CIMProperty p = (CIMProperty) o;
                if (p.getType() != null && p.getType().isReferenceType() && p.getValue() != null
                        && path.equals(p.getValue().getValue())) {
                    instances.remove(a);
                    break;
                }
            }
        }
    }

    // ------------------------------------------------------------------ associations

    /** Association instances (of assocClass, any when null) whose role property references path. */
    List<CIMInstance> referencing(CIMObjectPath path, String assocClass, String role) {
        List<CIMInstance> result = new ArrayList<CIMInstance>();
        for (CIMInstance a : instances) {
            if (assocClass != null && !isA(a.getClassName(), assocClass)) continue;
            for (Object o : a.getProperties()) {
                CIMProperty p = (CIMProperty) o;
                if (p.getType() == null || p.getType().getType() != CIMDataType.REFERENCE) continue;
                if (role != null && !p.getName().equalsIgnoreCase(role)) continue;
                if (p.getValue() != null && path.equals(p.getValue().getValue())) {
                    result.add(a);
                    break;
                }
            }
        }
        return result;
    }

    /** The instances at the other end of the associations from path. */
    List<CIMInstance> associated(CIMObjectPath path, String assocClass, String resultClass, String role,
            String resultRole) {
        List<CIMInstance> result = new ArrayList<CIMInstance>();
        for (CIMInstance a : referencing(path, assocClass, role)) {
            for (Object o : a.getProperties()) {
                CIMProperty p = (CIMProperty) o;
                if (p.getType() == null || p.getType().getType() != CIMDataType.REFERENCE || p.getValue() == null) continue;
                if (resultRole != null && !p.getName().equalsIgnoreCase(resultRole)) continue;
                if (role != null && p.getName().equalsIgnoreCase(role)) continue;
                if (path.equals(p.getValue().getValue())) continue;
                CIMInstance target = find((CIMObjectPath) p.getValue().getValue());
                if (target != null && (resultClass == null || isA(target.getClassName(), resultClass))
                        && !result.contains(target)) {
                    result.add(target);
                }
            }
        }
        return result;
    }

    public synchronized Vector associators(CIMObjectPath path, String assocClass, String resultClass, String role,
            String resultRole, String[] propertyList) throws CIMException {
        require(path);
        Vector result = new Vector();
        for (CIMInstance inst : associated(path, assocClass, resultClass, role, resultRole)) {
            result.add(copyOf(inst, propertyList));
        }
        return result;
    }

    public synchronized Vector associatorNames(CIMObjectPath path, String assocClass, String resultClass,
            String role, String resultRole) throws CIMException {
        require(path);
        Vector result = new Vector();
        for (CIMInstance inst : associated(path, assocClass, resultClass, role, resultRole)) result.add(pathOf(inst));
        return result;
    }

    public synchronized Vector referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
        require(path);
        Vector result = new Vector();
        for (CIMInstance a : referencing(path, resultClass, role)) result.add(pathOf(a));
        return result;
    }

    /** Stores a new association instance of the class between the two ends. */
    synchronized void associate(String assocClass, String role1, CIMObjectPath end1, String role2, CIMObjectPath end2)
            throws CIMException {
        CIMInstance a = newInstance(requireClass(assocClass).name);
        setRef(a, role1, end1);
        setRef(a, role2, end2);
        if (find(pathOf(a)) == null) instances.add(a);
    }

    private static void setRef(CIMInstance a, String role, CIMObjectPath end) throws CIMException {
        CIMProperty p = a.getProperty(role);
        if (p == null) throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, a.getClassName() + " has no role " + role);
        p.setValue(new CIMValue(end, p.getType()));
    }

    // ------------------------------------------------------------------ property helpers

    static Object value(CIMInstance inst, String name) {
        CIMProperty p = inst.getProperty(name);
        return p == null || p.getValue() == null ? null : p.getValue().getValue();
    }

    static String string(CIMInstance inst, String name) {
        Object v = value(inst, name);
        return v == null ? null : v.toString();
    }

    /** Sets a declared property from a plain Java value, converted to the declared type. */
    static void set(CIMInstance inst, String name, Object v) throws CIMException {
        CIMProperty p = inst.getProperty(name);
        if (p == null) throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, inst.getClassName() + " has no property " + name);
        if (v == null || v instanceof CIMValue) {
            p.setValue((CIMValue) v);
            return;
        }
        CIMDataType t = p.getType();
        if (t.isArrayType()) {
            Vector vec = new Vector();
            for (Object e : (List) v) vec.add(convert(t.getElementType(), e));
            p.setValue(new CIMValue(vec, new CIMDataType(t.getType(), vec.size())));
        } else {
            p.setValue(new CIMValue(convert(t.getType(), v), t));
        }
    }

    private static Object convert(int type, Object v) {
        if (v instanceof Number && !(v instanceof BigInteger)) {
            long n = ((Number) v).longValue();
            switch (type) {
                case CIMDataType.UINT8: return new UnsignedInt8((short) n);
                case CIMDataType.UINT16: return new UnsignedInt16((int) n);
                case CIMDataType.UINT32: return new UnsignedInt32(n);
                case CIMDataType.UINT64: return new UnsignedInt64(BigInteger.valueOf(n));
                default: break;
            }
        }
        if (v instanceof String && type != CIMDataType.STRING) return parseScalar(type, (String) v);
        return v;
    }
}
