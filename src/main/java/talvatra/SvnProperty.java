/*
 * A property name with its value as bytes and a flag for binary content, built from SVNKit
 * property values and data. Text values are stored as UTF-8 bytes and read back with getText,
 * which gives null for binary or absent values. fromPropertyValue decides between text and binary,
 * and fromStatus turns each property of a PropertyChanges into one SvnProperty.
 */
package talvatra;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

import com.miratra.svn.status.PropertyChanges;

public class SvnProperty {
    private String name;
    private byte[] bytes;
    private boolean binary;

    /**
     * Leaves name and bytes null and binary false until setName and setContent fill them.
     */
    protected SvnProperty() {
    }

    private SvnProperty(String s, byte[] value, boolean flag) {
        name = s;
        if (value != null) {
            // Copies the array, so later changes to the caller's array do not reach this property.
            bytes = new byte[value.length];
            System.arraycopy(value, 0, bytes, 0, value.length);
        }
        binary = flag;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public final void setName(String s) {
        name = s;
    }

    public final boolean isBinary() {
        return binary;
    }

    public final String getText() {
        if (bytes == null) {
            return null;
        }
        if (!binary) {
            return bytesToString(bytes);
        } else {
            return null;
        }
    }

    public static byte[] stringToBytes(String s) {
        byte value[] = null;
        if (s == null) {
            return null;
        }

        try {
            value = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            value = s.getBytes();
        }
        return value;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final void setContent(byte[] value, boolean flag) {
        binary = flag;
        // Stores the caller's array itself, unlike the private constructor, which copies it.
        bytes = value;
    }

    public static String bytesToString(byte value[]) {
        String s = null;
        if (value == null) {
            return null;
        }
        try {
            s = new String(value, "UTF-8");
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            s = new String(value);
        }
        return s;
    }

    public static boolean isSvnProperty(SvnProperty sevearproperty) {
        return isSvnName(sevearproperty.getName());
    }

    public static boolean isSvnName(String s) {
        // Prefix test: for example, "svn:eol-style" gives true and "svn-x" gives false. A null
        // name throws NullPointerException.
        return s.startsWith("svn:");
    }

    public static SvnProperty fromPropertyValue(String s,
            SVNPropertyValue svnpropertyvalue) {
        if (svnpropertyvalue == null) {
            // A null value gives a property with null bytes, so getText and getBytes return null.
            return create(s, null, false);
        }
        if (!svnpropertyvalue.isBinary()) {
            return create(s, stringToBytes(svnpropertyvalue.getString()), false);
        }
        byte value[] = svnpropertyvalue.getBytes();
        // Binary values are only kept as binary if their content is detected as such.
        try {
            // An IOException from the detection is ignored, and the value is then handled as text.
            String mimeType = SVNFileUtil.detectMimeType(new ByteArrayInputStream(
                    value));
            if (mimeType == "application/octet-stream") {
                return create(s, value, true);
            }
        } catch (IOException ioexception) {
        }
        try {
            // Bytes not kept as binary are decoded as UTF-8 and re-encoded, and the property is
            // stored as text.
            String text = new String(value, "UTF-8");
            return create(s, stringToBytes(text), false);
        } catch (Exception exception) {
            // Only if that decode throws is the SVNKit string form used, and in that case the
            // property is marked binary.
            String fallback = svnpropertyvalue.getString();
            return create(s, stringToBytes(fallback), true);
        }
    }

    public static SvnProperty fromPropertyData(SVNPropertyData svnpropertydata) {
        return fromPropertyValue(svnpropertydata.getName(),
                svnpropertydata.getValue());
    }

    @NotNull
    public static List fromStatus(@NotNull PropertyChanges status) {
        List<SvnProperty> list = new ArrayList<SvnProperty>();
        // One property per entry, in the order getProperties returns them; an empty set gives an
        // empty list.
        for (Iterator iterator = status.getProperties().iterator(); iterator.hasNext();) {
            SVNPropertyData svnpropertydata = (SVNPropertyData) iterator.next();
            list.add(fromPropertyData(svnpropertydata));
        }

        return list;
    }

    public static SvnProperty create(String s, byte value[], boolean flag) {
        return new SvnProperty(s, value, flag);
    }
}
