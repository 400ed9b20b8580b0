/*
 * Sets one property on each given working-copy entry in turn, with progress and cancellation
 * checks, and reports each entry to the conflict listener once its property is set.
 */
package talvatra;

import java.util.Iterator;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Sets one property to one value on each of the given working-copy entries; a null value deletes
 * the property.
 */
final class PropertySetTask implements CompareSpec {
    private final Collection files;
    private final String name;
    private final String value;
    private final boolean force;

    PropertySetTask(@NotNull Collection files, @NotNull String name, String value, boolean force) {
        this.files = files;
        this.name = name;
        this.value = value;
        this.force = force;
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        // One operation factory, without an event handler, serves every entry.
        SvnOperationFactory factory = repository.createOperationFactory(null);
        for (Iterator it = new ProgressIterator(files, monitor, "Setting " + name + " on {0}"); it.hasNext();) {
            // Cancelling stops before the next entry; entries already handled keep the new value.
            ProgressHelper.checkCancelled(cancelMonitor);
            EntryPath entry = (EntryPath) it.next();
            SvnSetProperty setProperty = factory.createSetProperty();
            setProperty.setSingleTarget(SvnTarget.fromFile(entry.getFile()));
            setProperty.setPropertyName(name);
            setProperty.setPropertyValue(value != null ? SVNPropertyValue.create(value) : null);
            setProperty.setForce(force);
            // Depth EMPTY changes only the entry itself, never the children of a directory.
            setProperty.setDepth(SVNDepth.EMPTY);
            // An SVNException here ends the loop: earlier entries stay changed and the listener is
            // not told about this one.
            setProperty.run();
            conflictListener.onEvent(entry, DepthSetting.EMPTY);
        }
    }
}
