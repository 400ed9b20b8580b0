package com.miratra.svn.status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

/**
 * The properties of an entry that differ from its base: their new values, or a null value for a
 * deleted property.
 */
public final class PropertyChanges {
    private final List properties;

    public PropertyChanges(List properties) {
        this.properties = Collections.unmodifiableList(new ArrayList(properties));
    }

    /**
     * The changes between the base and the actual properties; null when there are none.
     */
    public static PropertyChanges between(SVNProperties base, SVNProperties actual) {
        List changed = new ArrayList();
        if (actual != null) {
            for (Object name : actual.nameSet()) {
                SVNPropertyValue value = actual.getSVNPropertyValue((String) name);
                SVNPropertyValue old = base != null ? base.getSVNPropertyValue((String) name) : null;
                if (old == null || !old.equals(value)) {
                    changed.add(new SVNPropertyData((String) name, value, null));
                }
            }
        }
        if (base != null) {
            for (Object name : base.nameSet()) {
                if (actual == null || !actual.containsName((String) name)) {
                    changed.add(new SVNPropertyData((String) name, null, null));
                }
            }
        }
        return changed.isEmpty() ? null : new PropertyChanges(changed);
    }

    /**
     * The changed properties, as SVNPropertyData.
     */
    public List getProperties() {
        return properties;
    }
}
