/*
 * Reads typed values back from the direct child elements of one settings element: each child's tag
 * names its kind and its key attribute names the entry. Every public read first locates the entry
 * with find, a linear scan that returns the first child with that key, and falls back to the given
 * default when there is none. Single values are parsed from the element text; objects and list
 * items go through toValue, which hands object elements to Serializer with the shared registry.
 * Object entries whose type the registry ignores count as absent in readObject and are skipped
 * inside lists.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the entries of one stored settings object from the child elements of its element.
 */
final class XmlSettingsReader implements StateReader, SettingsReader {
    /**
     * The settings element whose direct children are the entries; nested elements are never
     * searched by key.
     */
    private final Element element;
    private final Registry registry;

    XmlSettingsReader(Element element, Registry registry) {
        this.element = element;
        this.registry = registry;
    }

    /**
     * An entry tagged as null comes back as null rather than the default, because toValue maps
     * that tag to null and null passes the Copyable check.
     */
    public Copyable readObject(String key, Copyable defaultValue) {
        Element entry = find(key);
        if (entry == null || isIgnoredObject(entry)) {
            return defaultValue;
        }
        Object value = toValue(entry);
        if (value != null && !(value instanceof Copyable)) {
            throw new ReadException("Entry '" + key + "' is no object");
        }
        return (Copyable) value;
    }

    public String readString(String key, String defaultValue) {
        Element entry = find(key);
        if (entry == null) {
            return defaultValue;
        }
        // Any single-value kind is returned as raw text, so an int entry read as a string gives
        // its digits, e.g. "42".
        String kind = entry.getTagName();
        if (Serializer.NULL.equals(kind)) {
            return null;
        }
        if (Serializer.OBJECT.equals(kind) || Serializer.LIST.equals(kind)) {
            throw new ReadException("Entry '" + key + "' holds no single value");
        }
        return entry.getTextContent();
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        String text = readString(key, null);
        // Boolean.parseBoolean never throws: only "true" in any letter case gives true, so "yes"
        // or "1" read as false.
        return text != null ? Boolean.parseBoolean(text.trim()) : defaultValue;
    }

    public int readInt(String key, int defaultValue) {
        String text = readString(key, null);
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trimming lets text such as " 42\n" parse as 42; a non-numeric entry raises
            // ReadException with the text instead of falling back to the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ReadException("Entry '" + key + "' is no number: " + text, e);
        }
    }

    public File readFile(String key, File defaultValue) {
        Element entry = find(key);
        if (entry == null) {
            return defaultValue;
        }
        // readString repeats the lookup; a null-tagged entry therefore yields a null File, not the
        // default, while an object or list entry throws.
        String text = readString(key, null);
        return text != null ? new File(text) : null;
    }

    public void readCollection(String key, Collection target) {
        Element entry = find(key);
        if (entry == null) {
            return;
        }
        if (!Serializer.LIST.equals(entry.getTagName())) {
            throw new ReadException("Entry '" + key + "' is no list");
        }
        // All items are read before the target changes, so a failing item leaves it as it was.
        List items = new ArrayList();
        // Non-element children such as whitespace text are skipped, and null-tagged items are
        // added as null elements of the collection.
        for (Node node = entry.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && !isIgnoredObject((Element) node)) {
                items.add(toValue((Element) node));
            }
        }
        target.clear();
        target.addAll(items);
    }

    /**
     * When two children share a key, only the first is ever found.
     */
    private Element find(String key) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && key.equals(((Element) node).getAttribute(Serializer.KEY))) {
                return (Element) node;
            }
        }
        return null;
    }

    private boolean isIgnoredObject(Element entry) {
        return Serializer.OBJECT.equals(entry.getTagName()) && registry.isIgnored(entry.getAttribute(Serializer.TYPE));
    }

    /**
     * A malformed number in an int or long item, e.g. "x1", is turned into a ReadException naming
     * the tag and text.
     */
    private Object toValue(Element entry) {
        String kind = entry.getTagName();
        String text = entry.getTextContent();
        try {
            switch (kind) {
                case Serializer.NULL:
                    return null;
                case Serializer.OBJECT:
                    return Serializer.readObjectElement(entry, registry);
                case Serializer.STRING:
                    return text;
                case Serializer.BOOLEAN:
                    return Boolean.valueOf(text.trim());
                case Serializer.INT:
                    return Integer.valueOf(text.trim());
                case Serializer.LONG:
                    return Long.valueOf(text.trim());
                case Serializer.FILE:
                    return new File(text);
                default:
                    throw new ReadException("Unexpected element <" + kind + ">");
            }
        } catch (NumberFormatException e) {
            throw new ReadException("Bad number in <" + kind + ">: " + text, e);
        }
    }
}
