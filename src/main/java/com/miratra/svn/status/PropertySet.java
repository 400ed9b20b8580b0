package com.miratra.svn.status;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;

/**
 * The versioned properties of one item, by name.
 */
public final class PropertySet {
    private final Map values = new TreeMap();

    public static PropertySet of(SVNProperties properties) {
        PropertySet result = new PropertySet();
        if (properties != null) {
            for (Object name : properties.nameSet()) {
                SVNPropertyValue value = properties.getSVNPropertyValue((String) name);
                result.values.put(name, SVNPropertyValue.getPropertyAsString(value));
            }
        }
        return result;
    }

    /**
     * The value of the property, or null when the item does not have it.
     */
    public String get(String name) {
        return (String) values.get(name);
    }

    public Set getNames() {
        return Collections.unmodifiableSet(values.keySet());
    }
}
