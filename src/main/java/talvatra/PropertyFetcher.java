package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Reads the properties of a working-copy item into the rows of a property table, or writes the
 * changed rows back; errors are shown over the parent window. The lookup is the table's row list
 * the rows are read into and written from.
 */
final class PropertyFetcher {
    private final boolean write;
    private final File path;
    private final SVNNodeKind nodeKind;
    private final ParentWindow parentWindow;

    PropertyFetcher(boolean write, File path, SVNNodeKind nodeKind, ItemList lookup, ParentWindow parentWindow) {
        this.write = write;
        this.path = path;
        this.nodeKind = nodeKind;
        this.parentWindow = parentWindow;
    }

    /**
     * Replaces the rows by the item's current (working) properties, sorted by name; returns the
     * first row, null when the item has none or they can't be read.
     */
    PropertyEntry load(ItemList items) {
        final Map<String, String> values = new TreeMap<String, String>();
        final Set<String> binaryNames = new HashSet<String>();
        IgnoreRules rules = IgnoreRules.create();
        try {
            SvnGetProperties getProperties = rules.getOperationFactory().createGetProperties();
            getProperties.setSingleTarget(SvnTarget.fromFile(path));
            getProperties.setRevision(SVNRevision.WORKING);
            getProperties.setDepth(SVNDepth.EMPTY);
            getProperties.setReceiver(new ISvnObjectReceiver<SVNProperties>() {
                public void receive(SvnTarget target, SVNProperties properties) {
                    for (Iterator it = properties.nameSet().iterator(); it.hasNext();) {
                        String name = (String) it.next();
                        SVNPropertyValue propertyValue = properties.getSVNPropertyValue(name);
                        if (propertyValue != null && propertyValue.isBinary()) {
                            binaryNames.add(name);
                        }
                        values.put(name, SVNPropertyValue.getPropertyAsString(propertyValue));
                    }
                }
            });
            getProperties.run();
        } catch (SVNException e) {
            SvnOperation.handleError(e, parentWindow);
            return null;
        } finally {
            rules.release();
        }
        items.clear();
        for (Map.Entry<String, String> value : values.entrySet()) {
            PropertyEntry entry = new PropertyEntry();
            entry.setName(value.getKey());
            entry.setValue(value.getValue(), binaryNames.contains(value.getKey()));
            entry.setOriginalValue(value.getValue());
            items.add(entry);
        }
        return items.isEmpty() ? null : (PropertyEntry) items.get(0);
    }

    /**
     * Writes every changed row of the table (new, changed and deleted properties) to the item;
     * false when this fetcher only reads or a write failed.
     */
    boolean save(PropertyEntry value, ItemList items) {
        if (!write) {
            return false;
        }
        IgnoreRules rules = IgnoreRules.create();
        try {
            for (Iterator it = items.iterator(); it.hasNext();) {
                PropertyEntry entry = (PropertyEntry) it.next();
                if (Severity.of(entry) == null) {
                    continue;
                }
                SvnSetProperty setProperty = rules.getOperationFactory().createSetProperty();
                setProperty.setSingleTarget(SvnTarget.fromFile(path));
                setProperty.setPropertyName(entry.getName());
                setProperty.setPropertyValue(entry.getValue() != null ? SVNPropertyValue.create(entry.getValue()) : null);
                setProperty.setDepth(SVNDepth.EMPTY);
                setProperty.run();
            }
            return true;
        } catch (SVNException e) {
            SvnOperation.handleError(e, parentWindow);
            return false;
        } finally {
            rules.release();
        }
    }
}
