/*
 * Applies one property change to each entry in turn through SVNKit's operation factory, reporting
 * progress per entry and checking for cancellation before each one. It then tells the conflict
 * listener which entry changed and to what depth. When the directory itself is excluded and the
 * depth is not EMPTY, a status run first lists the directory's versioned children, and the
 * property is set on each child instead.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Sets (or, with a null value, deletes) one property on entries to a depth. Without the
 * directory itself the property goes to the versioned children of each directory only.
 */
final class SetPropertyCommand implements CompareSpec {
    private final Collection entries;
    private final String name;
    private final String value;
    private final DepthSetting depth;
    private final boolean includeDirectory;
    private final boolean force;

    SetPropertyCommand(@NotNull Collection entries, @NotNull String name, String value, @NotNull DepthSetting depth,
                       boolean includeDirectory, boolean force) {
        this.entries = entries;
        this.name = name;
        this.value = value;
        this.depth = depth;
        this.includeDirectory = includeDirectory;
        this.force = force;
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(null);
        // Relies on the text of the DepthSetting naming an SVNDepth; the == comparisons below hold
        // because SVNDepth keeps one constant per depth.
        SVNDepth svnDepth = SVNDepth.fromString(depth.toString());
        for (Iterator it = new ProgressIterator(entries, monitor, "Setting " + name + " on {0}"); it.hasNext();) {
            ProgressHelper.checkCancelled(cancelMonitor);
            EntryPath entry = (EntryPath) it.next();
            // EMPTY always targets the entry itself, since that depth reaches no children. Example
            // with includeDirectory false: FILES sets each file child at EMPTY, IMMEDIATES sets
            // each direct child at EMPTY, and INFINITY sets each direct child at INFINITY,
            // covering the subtree but not the directory itself.
            if (includeDirectory || svnDepth == SVNDepth.EMPTY) {
                setProperty(factory, entry.getFile(), svnDepth);
            } else {
                // Below the directory: the children get the property, files and directories
                // alike at INFINITY, only files at FILES, each child itself at IMMEDIATES.
                SVNDepth childDepth = svnDepth == SVNDepth.INFINITY ? SVNDepth.INFINITY : SVNDepth.EMPTY;
                for (Iterator children = listChildren(factory, entry.getFile(), svnDepth).iterator(); children.hasNext();) {
                    setProperty(factory, (File) children.next(), childDepth);
                }
            }
            // svn:ignore changes the status of the unversioned items below the directory too.
            conflictListener.onEvent(entry, "svn:ignore".equals(name) ? DepthSetting.INFINITY : depth);
        }
    }

    private void setProperty(SvnOperationFactory factory, File file, SVNDepth svnDepth) throws SVNException {
        SvnSetProperty setProperty = factory.createSetProperty();
        setProperty.setSingleTarget(SvnTarget.fromFile(file));
        setProperty.setPropertyName(name);
        // A null value passes a null property value, which deletes the property; force is handed
        // to SVNKit unchanged.
        setProperty.setPropertyValue(value != null ? SVNPropertyValue.create(value) : null);
        setProperty.setDepth(svnDepth);
        setProperty.setForce(force);
        setProperty.run();
    }

    private static List listChildren(SvnOperationFactory factory, final File directory, SVNDepth svnDepth) throws SVNException {
        final List children = new ArrayList();
        SvnGetStatus status = factory.createGetStatus();
        status.setSingleTarget(SvnTarget.fromFile(directory));
        // FILES lists only file children; every other depth lists the direct children, files and
        // directories alike.
        status.setDepth(svnDepth == SVNDepth.FILES ? SVNDepth.FILES : SVNDepth.IMMEDIATES);
        // Reports all items, not only modified ones, so unchanged children are listed too.
        status.setReportAll(true);
        status.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
            public void receive(SvnTarget target, SvnStatus item) {
                File file = item.getPath();
                // Skips the directory's own entry, unversioned items, items scheduled for deletion
                // and items whose node kind is NONE, leaving only the versioned children to
                // receive the property.
                if (file == null || file.equals(directory) || !item.isVersioned()
                        || item.getNodeStatus() == SVNStatusType.STATUS_DELETED
                        || item.getKind() == SVNNodeKind.NONE) {
                    return;
                }
                children.add(file);
            }
        });
        status.run();
        return children;
    }
}
