/*
 * Finds the immediate children of a working-copy directory that exist at HEAD in the repository
 * but are not present locally. It first takes a local status listing without contacting the
 * server, then lists the directory's repository URL at HEAD. A listed child is kept if it has no
 * status entry, or if its status marks it as not in the working copy. The kept items go to
 * UpdateMoreRunnable through Initializer.invokeLater, which shows the selection dialog or a
 * message.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnList;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class RemoteListTask extends SvnOperation {
    final Context session;
    final EntryPath repository;
    final UpdateContext updateModel;

    public RemoteListTask(EntryPath repository, UpdateContext updateModel, Context session) {
        // All three arguments are checked for null before super runs, and super receives the
        // session's repository and parent window.
        if(repository == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if(updateModel == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if(session == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        super(session.getRepository(), session.getParentWindow());
        this.session = session;
        this.repository = repository;
        this.updateModel = updateModel;
    }

    @Override
    protected void runOperation(Repository repo, ProgressMonitor revision, CancelMonitor cancellationChecker) throws SVNException {
        Map oldEntries = listStatus(this.repository, repo);
        // The monitor and cancel checker reach only the factory used for the remote listing; the
        // status run uses a factory created with null.
        SvnOperationFactory factory = repo.createOperationFactory(new EventHandlerAdapter(revision, cancellationChecker));
        Map newEntries = listRemote(this.repository, repo, factory);
        List newItems = new ArrayList();
        // Each listed child is looked up in the status map by its local File.
        for (File file : (Set<File>) newEntries.keySet()) {
            SvnStatus oldEntry = (SvnStatus)oldEntries.get(file);
            // A child with no status entry, or whose status is missing or unversioned, counts as
            // new; a normal or modified child is skipped.
            boolean inOldEntry = oldEntry != null && isPresent(oldEntry.getNodeStatus());
            if(!inOldEntry) {
                // The item uses only the file name under the directory; any kind other than DIR is
                // treated as a file.
                PathNode data = PathNode.create(EntryPath.child(this.repository, file.getName()), Assert.notNull(newEntries.get(file)) == SVNNodeKind.DIR);
                newItems.add(new PathNodeItem(data));
            }
        }
        // This runs even when nothing is new, in which case UpdateMoreRunnable shows an
        // all-present message.
        Initializer.invokeLater(new UpdateMoreRunnable(this, newItems));
    }

    private static Map listStatus(EntryPath localPath, Repository repo) throws SVNException {
        final Map entries = new HashMap();
        SvnGetStatus status = repo.createOperationFactory(null).createGetStatus();
        status.setSingleTarget(SvnTarget.fromFile(localPath.getFile()));
        // IMMEDIATES with report-all covers the directory and each direct child, unmodified ones
        // included, using local data only.
        status.setDepth(SVNDepth.IMMEDIATES);
        status.setReportAll(true);
        status.setRemote(false);
        status.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
            public void receive(SvnTarget target, SvnStatus entry) {
                entries.put(entry.getPath(), entry);
            }
        });
        status.run();
        return entries;
    }

    /**
     * Whether a child with this local status is in the working copy.
     */
    private static boolean isPresent(SVNStatusType status) {
        // Deleted, conflicted and similar statuses count as present.
        return status != SVNStatusType.STATUS_NONE && status != SVNStatusType.STATUS_UNVERSIONED
            && status != SVNStatusType.STATUS_MISSING && status != SVNStatusType.STATUS_IGNORED;
    }

    /**
     * Resolves the directory's repository URL and lists it one level deep at HEAD;
     * ListEntryReceiver fills the map and leaves out the directory itself.
     */
    private static Map listRemote(EntryPath repository, AdminContext adminContext, SvnOperationFactory factory) throws SVNException {
        HashMap files = new HashMap();
        SvnList op = factory.createList();
        op.setDepth(SVNDepth.IMMEDIATES);
        op.setRevision(SVNRevision.HEAD);
        SvnTarget url = SvnTarget.fromURL(RepositoryUrls.resolve(repository.getFile(), true, adminContext).toSvnUrl(), SVNRevision.HEAD);
        op.addTarget(url);
        op.setReceiver(new ListEntryReceiver(files, repository));
        op.run();
        return files;
    }
}
