package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Rewrites one property of working-copy entries, each from its own current value: subclasses turn
 * the old value into the new one (null for none; a null result deletes the property).
 */
abstract class PropertyWriter implements CompareSpec {
    private final Collection paths;
    private final String propertyName;
    private final boolean recursively;

    PropertyWriter(@NotNull Collection paths, @NotNull String propertyName, boolean recursively) {
        this.paths = paths;
        this.propertyName = propertyName;
        this.recursively = recursively;
    }

    /**
     * The new value of the property for an entry whose value is the given one (null when unset).
     */
    protected abstract byte[] transform(byte[] value);

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(null);
        for (Iterator it = new ProgressIterator(paths, monitor, "Setting " + propertyName + " on {0}"); it.hasNext();) {
            ProgressHelper.checkCancelled(cancelMonitor);
            EntryPath entry = (EntryPath) it.next();
            Map<File, byte[]> values = readValues(factory, entry.getFile());
            for (Map.Entry<File, byte[]> value : values.entrySet()) {
                ProgressHelper.checkCancelled(cancelMonitor);
                byte[] newValue = transform(value.getValue());
                SvnSetProperty setProperty = factory.createSetProperty();
                setProperty.setSingleTarget(SvnTarget.fromFile(value.getKey()));
                setProperty.setPropertyName(propertyName);
                setProperty.setPropertyValue(newValue != null ? SVNPropertyValue.create(propertyName, newValue) : null);
                setProperty.setDepth(SVNDepth.EMPTY);
                setProperty.run();
            }
            conflictListener.onEvent(entry, recursively ? DepthSetting.INFINITY : DepthSetting.EMPTY);
        }
    }

    /**
     * Sets one property of the entry to the data's value; a null value deletes it.
     */
    static void write(@NotNull EntryPath entry, @NotNull PropertyData data, @NotNull SvnOperationFactory factory) throws SVNException {
        SvnSetProperty setProperty = factory.createSetProperty();
        setProperty.setSingleTarget(SvnTarget.fromFile(entry.getFile()));
        setProperty.setPropertyName(data.getName());
        setProperty.setPropertyValue(data.getValue() != null ? SVNPropertyValue.create(data.getValue()) : null);
        setProperty.setDepth(SVNDepth.EMPTY);
        setProperty.run();
    }

    /**
     * The current values of the property on the file and, when recursive, on everything below it.
     */
    private Map<File, byte[]> readValues(SvnOperationFactory factory, File file) throws SVNException {
        final Map<File, byte[]> values = new LinkedHashMap<File, byte[]>();
        values.put(file, null);
        SvnGetProperties getProperties = factory.createGetProperties();
        getProperties.setSingleTarget(SvnTarget.fromFile(file));
        getProperties.setRevision(SVNRevision.WORKING);
        getProperties.setDepth(recursively ? SVNDepth.INFINITY : SVNDepth.EMPTY);
        getProperties.setReceiver(new ISvnObjectReceiver<SVNProperties>() {
            public void receive(SvnTarget target, SVNProperties properties) {
                values.put(target.getFile(), SVNPropertyValue.getPropertyAsBytes(properties.getSVNPropertyValue(propertyName)));
            }
        });
        getProperties.run();
        return values;
    }
}
