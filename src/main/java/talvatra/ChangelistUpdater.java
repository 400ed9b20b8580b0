/*
 * Moves changelist membership both ways between Subversion and the project's change sets.
 * applyChangelist picks the existing regular files that pass the filter, optionally only those
 * with local changes. It then sets or removes their changelist in one SvnSetChangelist run.
 * reconcileChangelists works the other way: it asks Subversion for every changelist below a
 * directory. Each listed file that no change set holds goes to the change set whose message equals
 * the changelist name, and a new change set is created when none matches.
 */
package talvatra;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNChangelistClient;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetChangelist;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Applies change sets to the Subversion changelists of working-copy files, and takes changelists
 * that Subversion records into the project's change sets.
 */
final class ChangelistUpdater implements ChangelistOperations {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.changesets");

    private final ChangeSetHolder holder;

    ChangelistUpdater(ChangeSetHolder holder) {
        this.holder = holder;
    }

    /**
     * Puts the files (entry paths) the filter accepts into the Subversion changelist of the name,
     * or out of their changelist for a null name. With committableOnly only files with local
     * changes are changed.
     *
     * @return the entry paths whose changelist was set
     */
    Set applyChangelist(String name, Collection files, boolean committableOnly, SvnOperationFactory factory,
                        Repository repository, FileFilter filter) throws SVNException {
        Set completed = new HashSet();
        List targets = new ArrayList();
        for (Iterator it = files.iterator(); it.hasNext();) {
            EntryPath entry = (EntryPath) it.next();
            File file = entry.getFile();
            // Skips directories and paths that no longer exist; a null filter accepts every file.
            if (!file.isFile() || filter != null && !filter.accept(file)) {
                continue;
            }
            // Each file costs one status query here, and the query runs only when committableOnly
            // is set.
            if (committableOnly && !isChanged(file, factory)) {
                continue;
            }
            targets.add(entry);
        }
        // With no targets, Subversion is not called and the returned set is empty.
        if (targets.isEmpty()) {
            return completed;
        }
        SvnSetChangelist setChangelist = factory.createSetChangelist();
        for (Iterator it = targets.iterator(); it.hasNext();) {
            setChangelist.addTarget(SvnTarget.fromFile(((EntryPath) it.next()).getFile()));
        }
        setChangelist.setChangelistName(name);
        setChangelist.setRemove(name == null);
        // Depth EMPTY limits the operation to the listed files themselves. With a null name,
        // setRemove takes them out of whatever changelist they are in.
        setChangelist.setDepth(SVNDepth.EMPTY);
        setChangelist.run();
        completed.addAll(targets);
        return completed;
    }

    private static boolean isChanged(File file, SvnOperationFactory factory) throws SVNException {
        SvnGetStatus getStatus = factory.createGetStatus();
        getStatus.setSingleTarget(SvnTarget.fromFile(file));
        getStatus.setDepth(SVNDepth.EMPTY);
        SvnStatus status = getStatus.run();
        // A file counts as changed when its status is neither normal nor none; a null status
        // counts as unchanged.
        return status != null && status.getNodeStatus() != SVNStatusType.STATUS_NORMAL
                && status.getNodeStatus() != SVNStatusType.STATUS_NONE;
    }

    public void reconcileChangelists(ModelPath root, ModelStore store, ChangeSetManager changeSets, Set clearedPaths,
                                     Set reportedPaths, SVNChangelistClient client, ChangelistContext context,
                                     ExternalsIndex externals, IgnoreRules rules) throws SVNException {
        LogEntry3 directory = (LogEntry3) store.findPart(root, false);
        // Does nothing when the root is not found in the store or has no URL.
        if (directory == null || directory.getUrl() == null) {
            return;
        }
        client.setOptions(rules.getOptions());
        // Fills the context with the changelist of every file below the directory. The context's
        // map is not cleared here, so any entries it already holds are walked too.
        client.doGetChangeListPaths(null, Collections.singleton(directory.getFile()), SVNDepth.INFINITY, context);
        EntryPath base = directory.getEntryPath();
        for (Iterator it = context.getChangelists().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            File file = (File) entry.getKey();
            ModelPath relative = FileNameFormatter.relativize(directory.getFile(), file);
            // Files outside the directory get no relative path and are skipped.
            if (relative == null) {
                continue;
            }
            EntryPath path = EntryPath.of(base, relative);
            // A file already in a change set keeps that change set; changelists only fill gaps.
            if (changeSets.findChangeSet(path) != null) {
                continue;
            }
            String name = (String) entry.getValue();
            ChangeSet changeSet = findByName(changeSets, name);
            if (changeSet == null) {
                changeSets.createChangeSet(name, Collections.singleton(path), true, false);
            } else {
                changeSets.assignFiles(Collections.singleton(path), changeSet, false);
            }
            LOG.debug("Took changelist " + name + " of " + file + " into the change sets.");
        }
    }

    private static ChangeSet findByName(ChangeSetManager changeSets, String name) {
        for (Iterator it = changeSets.getChangeSets().iterator(); it.hasNext();) {
            ChangeSet changeSet = (ChangeSet) it.next();
            // Change sets are matched by their message, and the first match wins.
            if (name.equals(changeSet.getMessage())) {
                return changeSet;
            }
        }
        return null;
    }
}
