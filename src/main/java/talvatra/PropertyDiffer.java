/*
 * Compares two sets of versioned properties for an item known by an old and a new path, after
 * dropping entry and working-copy properties. create checks the edition gate first, and the
 * constructor filters both sides once. hasNoConflicts and scheduleCheck both work from those
 * filtered sets. diffProperties matches the two sides by name into one PropertyEntry per name,
 * which hasNoConflicts scans for a differing value. scheduleCheck posts a DiffTaskRunnable holding
 * this instance to run later.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNProperty;

public final class PropertyDiffer {
    /**
     * Null when the source collection reported no property set; empty when no collection was
     * given.
     */
    final Set leftEntries;
    final Set rightEntries;
    final String oldPath;
    final String newPath;
    final PropertyEditContext context;
    final Credentials listener;
    final ParentWindow resolver;

    /**
     * Returns null when the context's edition check fails, so callers must check the result
     * before use.
     */
    public static PropertyDiffer create(PropertyCollection left, PropertyCollection right, String oldPath, String newPath, PropertyEditContext context, Credentials listener, ParentWindow resolver) {
        if (!context.getEditionCheck().check()) {
            return null;
        }
        return new PropertyDiffer(left, right, oldPath, newPath, context, listener, resolver);
    }

    private PropertyDiffer(PropertyCollection left, PropertyCollection right, String oldPath, String newPath, PropertyEditContext context, Credentials listener, ParentWindow resolver) {
        if (resolver == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }
        this.oldPath = oldPath;
        this.newPath = newPath;
        this.context = context;
        this.listener = listener;
        this.resolver = resolver;
        this.leftEntries = filterProperties(left);
        this.rightEntries = filterProperties(right);
    }

    public boolean hasNoConflicts() {
        // A side whose property set is unknown counts as having no conflict.
        if (this.leftEntries == null || this.rightEntries == null) {
            return true;
        }
        List diffs = diffProperties(this.leftEntries, this.rightEntries);
        for (PropertyEntry entry : (List<PropertyEntry>) diffs) {
            // Example: left {a=1, b=2} and right {a=1} give entries a (1,1) and b (2,null); b
            // differs, so the result is false.
            if (!CompareUtil.equalsNullSafe(entry.getLeftValue(), entry.getRightValue())) {
                return false;
            }
        }
        return true;
    }

    public void scheduleCheck() {
        if (this.leftEntries == null || this.rightEntries == null) {
            return;
        }
        // Same guard as hasNoConflicts: nothing is posted when either side is unknown.
        Initializer.invokeLater(new DiffTaskRunnable(this));
    }

    /**
     * Builds a map from name to property. A null set gives an empty map, and of two properties
     * with the same name the one iterated last wins.
     */
    private static Map indexByName(Set set) {
        Map result = new HashMap();
        if (set == null) {
            if (result != null) {
                return result;
            }
        } else {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                PropertyData entry = (PropertyData) it.next();
                result.put(entry.getName(), entry);
            }
            if (result != null) {
                return result;
            }
        }
        throw new IllegalStateException("@NotNull method must not return null");
    }

    /**
     * Walks the union of names from both sides, so a property present on one side only gets null
     * as its other value. The list order follows HashSet iteration and is not sorted.
     */
    static List diffProperties(Set leftEntries, Set rightEntries) {
        List result = new ArrayList();
        Map map1 = indexByName(leftEntries);
        Map map2 = indexByName(rightEntries);
        Set allNames = new HashSet();
        allNames.addAll(map1.keySet());
        allNames.addAll(map2.keySet());
        Iterator it = allNames.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            PropertyData leftEntry = (PropertyData) map1.get(name);
            PropertyData rightEntry = (PropertyData) map2.get(name);
            PropertyEntry item = new PropertyEntry();
            // The right value is marked inherited when the property is inherited on either side.
            boolean inherited = (rightEntry != null && rightEntry.isInherited()) || (leftEntry != null && leftEntry.isInherited());
            item.setName(name);
            item.setLeftValue(leftEntry != null ? leftEntry.getValue() : null);
            item.setRightValue(rightEntry != null ? rightEntry.getValue() : null, inherited);
            result.add(item);
        }
        if (result != null) {
            return result;
        }
        throw new IllegalStateException("@NotNull method must not return null");
    }

    private static Set filterProperties(PropertyCollection source) {
        if (source == null) {
            // A missing collection is treated as having no properties, unlike a collection whose
            // property set is null.
            return Collections.emptySet();
        }
        Set properties = source.getProperties();
        if (properties == null) {
            return null;
        }
        Set result = new HashSet(properties.size());
        Iterator it = properties.iterator();
        while (it.hasNext()) {
            PropertyData entry = (PropertyData) it.next();
            String name = entry.getName();
            // Keeps only properties that SVNKit classes as neither entry nor working-copy
            // properties, so only the remaining ones take part in the diff.
            if (!SVNProperty.isEntryProperty(name) && !SVNProperty.isWorkingCopyProperty(name)) {
                result.add(entry);
            }
        }
        return result;
    }
}
