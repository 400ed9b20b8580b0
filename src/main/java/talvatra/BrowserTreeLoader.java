package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Reads the entries of repository browser directories at the root's revision and stores them in
 * the nodes. Child directories that are already in the tree are kept with what was loaded below
 * them, so a reload keeps the expanded parts of the tree.
 */
final class BrowserTreeLoader {
    private final RepositoryRoot root;
    private final TreeSnapshot snapshot;

    BrowserTreeLoader(RepositoryRoot root, TreeSnapshot snapshot) {
        this.root = root;
        this.snapshot = snapshot;
    }

    /**
     * Loads each of the directory nodes in turn.
     */
    public void load(List entries, Repository repository, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        for (ChangeIterator it = new ChangeIterator(entries, monitor); it.hasNext(); ) {
            ProgressHelper.checkCancelled(cancel);
            RepositoryNode node = (RepositoryNode) it.next();
            // A directory that its parent, read again before it, no longer lists is gone.
            if (node.getParent() != null && node.getParent().isLoaded() && !node.getParent().getChildren().contains(node)) {
                continue;
            }
            it.setStatus("Reading " + node.getUrl());
            loadNode(node, repository);
        }
    }

    private void loadNode(RepositoryNode node, Repository repository) throws SVNException {
        SVNRepository session = repository.openRepository(node.getUrl(), true);
        Long revision = root.getShownRevision();
        Collection entries;
        try {
            entries = session.getDir("", revision != null ? revision.longValue() : -1, null, (Collection) null);
        } catch (SVNException e) {
            // A node that cannot be read counts as read, empty and failed, so that selecting or
            // expanding it (ExpandNodeTask after this load) does not read it again until Refresh.
            node.setLoaded(Collections.EMPTY_LIST, Collections.EMPTY_LIST);
            node.setError(e.getErrorMessage().getMessage());
            throw e;
        }
        List children = new ArrayList();
        List files = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            SVNDirEntry entry = (SVNDirEntry) it.next();
            if (!snapshot.isShown(entry)) {
                continue;
            }
            ModelPath childPath = ModelPath.join(node.getPath(), ModelPath.of(entry.getName()));
            if (entry.getKind() == SVNNodeKind.DIR) {
                BrowserNode known = TreeNodes.lookup(node, entry.getName());
                children.add(known instanceof RepositoryNode ? known
                        : new RepositoryNode(node, childPath, node.getRootUrl(), node.getLocationUrl()));
            } else {
                files.add(new BrowserSession.FileRow(node, childPath, node.getUrl().resolve(ModelPath.of(entry.getName())), entry));
            }
        }
        node.setLoaded(children, files);
    }
}
