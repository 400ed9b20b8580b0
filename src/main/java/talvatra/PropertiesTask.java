package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Reads the properties of a working-copy entry in the background and hands them to a dialog step
 * that subclasses create; the step then runs on the event thread. The static helpers read
 * properties for other operations.
 */
abstract class PropertiesTask implements CompareSpec {
    private final EntryPath target;
    private final String propertyName;
    private final Context context;

    /**
     * @param propertyName the one property to read; null for all properties of the entry
     */
    protected PropertiesTask(@NotNull EntryPath target, String propertyName, @NotNull Context context) {
        this.target = target;
        this.propertyName = propertyName;
        this.context = context;
    }

    /**
     * The dialog step for the entry's properties (PropertyData); null for none.
     */
    protected abstract WindowTask createOperation(@NotNull EntryPath target, @NotNull List properties, Repository repository);

    public void execute(Repository repository, Target output, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        monitor.setStatus("Reading properties of " + target.getDisplayPath());
        List properties;
        if (propertyName != null) {
            PropertyData property = getProperty(target, propertyName, SVNRevision.WORKING, repository);
            properties = property != null ? Collections.singletonList(property) : Collections.emptyList();
        } else {
            properties = load(target, SVNRevision.WORKING, repository, output, monitor, cancelMonitor);
        }
        ProgressHelper.checkCancelled(cancelMonitor);
        final WindowTask task = createOperation(target, properties, repository);
        if (task == null) {
            return;
        }
        final ParentWindow parent = context.getParentWindow();
        Initializer.invokeLater(new Runnable() {
            public void run() {
                task.run(parent);
            }
        });
    }

    /**
     * The property of the entry in the given revision; null when it is not set.
     */
    @SneakyThrows(SVNException.class)
    static PropertyData getProperty(@NotNull EntryPath entry, @NotNull String name, SVNRevision revision, @NotNull Repository repository) {
        for (Iterator it = read(SvnTarget.fromFile(entry.getFile()), revision, repository, null).iterator(); it.hasNext(); ) {
            PropertyData property = (PropertyData) it.next();
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    /**
     * All properties (PropertyData) of the working-copy file in the given revision.
     */
    @SneakyThrows(SVNException.class)
    static List fetchProperties(@NotNull File file, SVNRevision revision, @NotNull Repository repository) {
        return read(SvnTarget.fromFile(file), revision, repository, null);
    }

    /**
     * All properties (PropertyData) of the repository entry in the given revision.
     */
    @SneakyThrows(SVNException.class)
    static List fetchProperties(@NotNull RepositoryUrl url, SVNRevision revision, @NotNull Repository repository) {
        return read(SvnTarget.fromURL(url.toSvnUrl(), revision), revision, repository, null);
    }

    /**
     * All properties (PropertyData) of the entry, reporting to the operation's output.
     */
    @SneakyThrows(SVNException.class)
    static List load(@NotNull EntryPath entry, SVNRevision revision, @NotNull Repository repository, @NotNull Target target,
                     @NotNull ProgressMonitor monitor, @NotNull CancelMonitor cancelMonitor) {
        return read(SvnTarget.fromFile(entry.getFile()), revision, repository, target.createContext(monitor, cancelMonitor));
    }

    private static List read(SvnTarget svnTarget, SVNRevision revision, Repository repository, ISVNEventHandler handler) throws SVNException {
        SvnGetProperties getProperties = repository.createOperationFactory(handler).createGetProperties();
        getProperties.setSingleTarget(svnTarget);
        getProperties.setRevision(revision);
        getProperties.setDepth(SVNDepth.EMPTY);
        SVNProperties properties = getProperties.run();
        List result = new ArrayList();
        if (properties == null) {
            return result;
        }
        for (Iterator it = properties.nameSet().iterator(); it.hasNext(); ) {
            String name = (String) it.next();
            SVNPropertyValue value = properties.getSVNPropertyValue(name);
            result.add(PropertyData.create(name, SVNPropertyValue.getPropertyAsString(value), value != null && value.isBinary()));
        }
        return result;
    }
}
