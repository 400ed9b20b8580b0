/*
 * Turns settings values into elements of the target element's document and appends them as keyed
 * children in the order the write methods are called. Each value becomes one element named by its
 * kind, with its text as content, while a Copyable is handed to Serializer with the registry to
 * build a nested object element. The reader looks entries up by first matching key, so writing one
 * key twice leaves the later entry unread.
 */
package talvatra;

import java.io.File;
import java.util.Collection;

import org.w3c.dom.Element;

/**
 * Writes the entries of one settings object as child elements of its element, each named by its
 * kind and carrying its key.
 */
final class XmlSettingsWriter implements StateWriter {
    /**
     * The owning settings element; every new element is created from its owner document so it can
     * be appended here.
     */
    private final Element element;
    private final Registry registry;

    XmlSettingsWriter(Element element, Registry registry) {
        this.element = element;
        this.registry = registry;
    }

    public void writeObject(String key, Copyable value) {
        append(key, createItem(value));
    }

    public void writeString(String key, String value) {
        append(key, createItem(value));
    }

    public void writeBoolean(String key, boolean value) {
        append(key, createItem(value));
    }

    public void writeInt(String key, int value) {
        append(key, createItem(value));
    }

    public void writeFile(String key, File value) {
        append(key, createItem(value));
    }

    /**
     * Items become unkeyed children of the list element in iteration order; only the list element
     * gets the key, which is what the reader's list scan expects.
     */
    public void writeList(String key, Collection items) {
        Element list = element.getOwnerDocument().createElement(Serializer.LIST);
        for (Object item : items) {
            list.appendChild(createItem(item));
        }
        append(key, list);
    }

    /**
     * The key is set here rather than in createItem, so list items built there carry no key
     * attribute.
     */
    private void append(String key, Element entry) {
        entry.setAttribute(Serializer.KEY, key);
        element.appendChild(entry);
    }

    /**
     * An element for a single value, named by its kind; a Copyable gets its type name and its own
     * entries.
     */
    private Element createItem(Object value) {
        // Null becomes an empty element of the null kind, which the reader turns back into null.
        if (value == null) {
            return element.getOwnerDocument().createElement(Serializer.NULL);
        }
        if (value instanceof Copyable) {
            // A Copyable is checked before the plain types, so its nested element holds its own
            // entries written through the same registry.
            return Serializer.createObjectElement(element.getOwnerDocument(), (Copyable) value, registry);
        }
        String kind;
        String text;
        if (value instanceof String) {
            kind = Serializer.STRING;
            text = (String) value;
        } else if (value instanceof Boolean) {
            kind = Serializer.BOOLEAN;
            text = value.toString();
        } else if (value instanceof Integer) {
            kind = Serializer.INT;
            text = value.toString();
        } else if (value instanceof Long) {
            kind = Serializer.LONG;
            text = value.toString();
        } else if (value instanceof File) {
            kind = Serializer.FILE;
            // The path is stored as given, relative or absolute, and the reader rebuilds it with
            // new File(text).
            text = ((File) value).getPath();
        } else {
            // Any other type, e.g. Double or Character, is refused here, at write time.
            throw new ReadException("Cannot store a value of " + value.getClass().getName());
        }
        Element item = element.getOwnerDocument().createElement(kind);
        item.setTextContent(text);
        return item;
    }
}
