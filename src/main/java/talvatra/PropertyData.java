package talvatra;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.miratra.svn.status.PropertySet;

/**
 * A property of an entry: its name, its text value and whether Subversion treats the value as
 * binary.
 */
public final class PropertyData {
    private final String name;
    private final String value;
    private final boolean binary;

    public PropertyData(String name, String value) {
        this(name, value, false);
    }

    private PropertyData(String name, String value, boolean binary) {
        this.name = name;
        this.value = value;
        this.binary = binary;
    }

    /**
     * @param value null for a property that is to be deleted
     */
    public static PropertyData create(String name, String value, boolean binary) {
        return new PropertyData(name, value, binary);
    }

    /**
     * The properties of the set, in its name order.
     */
    public static List<PropertyData> listOf(PropertySet properties) {
        List<PropertyData> list = new ArrayList<PropertyData>();
        for (Iterator it = properties.getNames().iterator(); it.hasNext();) {
            String propertyName = (String) it.next();
            list.add(new PropertyData(propertyName, properties.get(propertyName)));
        }
        return list;
    }

    /**
     * The text of a property value as Subversion stores it (UTF-8); null stays null.
     */
    public static String decode(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /**
     * The stored form of a property text; null stays null.
     */
    public static byte[] encode(String value) {
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * False: a PropertyData holds a property set on the item itself, not one inherited from a
     * parent directory.
     */
    public boolean isInherited() {
        return false;
    }

    public boolean isBinary() {
        return binary;
    }

    public String toString() {
        return name + "=" + value;
    }
}
