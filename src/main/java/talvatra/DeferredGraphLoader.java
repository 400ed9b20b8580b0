/*
 * Loads and shows a revision graph in two steps. load finds where the location's history starts,
 * streams the repository log from that revision up to the location's revision into a
 * RevisionGraphBuilder, and keeps the built graph in a field. show wraps that graph in a
 * controller inside a new frame, so load must have run first or show gets a null graph. findOrigin
 * opens its own session, closes it in every case, and turns Subversion errors into IOException.
 */
package talvatra;

import java.awt.BorderLayout;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.io.SVNLocationSegment;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Builds the revision graph of a location from the log of its repository, and shows it in a
 * window once it is built.
 */
final class DeferredGraphLoader {
    private final boolean linkMerges;
    private final RevisionGraphSettings viewSettings;
    private final EntryPath path;
    private RevisionNode graph;

    DeferredGraphLoader(boolean linkMerges, RevisionGraphSettings viewSettings, EntryPath path) {
        this.linkMerges = linkMerges;
        this.viewSettings = viewSettings;
        this.path = path;
    }

    /**
     * Reads the revisions of the repository from the one the location's line of history starts
     * at (its first addition, back through its copies) up to the location's revision, in rising
     * order, and builds the graph of the start path from them.
     */
    void load(CachedLogAccess access, RepositoryUrl repositoryRoot, PegLocation location, RepositoryUrl startPath,
              Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws IOException {
        // The origin comes first because both the builder and the lower end of the log range
        // depend on it.
        final PegLocation origin = findOrigin(repositoryRoot, location, repository);
        // Without a start path, the graph is built for the location's own URL.
        final RevisionGraphBuilder builder = new RevisionGraphBuilder(repositoryRoot, startPath != null ? startPath : location.getUrl(),
                origin, linkMerges);
        access.logRevisions(repositoryRoot.toSvnUrl(), null, SVNRevision.create(location.getRevision()), SVNRevision.create(origin.getRevision()),
                SVNRevision.create(location.getRevision()), false, true, 0, linkMerges, new ISVNLogEntryHandler() {
                    public void handleLogEntry(SVNLogEntry entry) {
                        // Log entries with a negative revision number are skipped, so only real
                        // revisions reach the builder.
                        if (entry.getRevision() >= 0) {
                            builder.revisionReceived(toLogEntry(entry));
                        }
                    }
                }, false, false, repository, progress, Labels.get("Retrieving revisions"), cancel);
        graph = builder.buildGraph();
    }

    /**
     * Where the location's line of history starts: the path and revision of its oldest location
     * segment.
     */
    private static PegLocation findOrigin(RepositoryUrl repositoryRoot, PegLocation location, Repository repository) throws IOException {
        try {
            SVNRepository session = repository.openRepository(location.getUrl(), false);
            try {
                PegLocation origin = location;
                // Segments run from the location's revision back to revision 0. Segments with a
                // null path are skipped. Because of the <= test, the segment with the lowest start
                // revision wins whatever order they arrive in. Example: /branches/b from r15 and
                // /trunk from r3, with the location at r20. The branch moves the origin to r15,
                // then /trunk moves it to /trunk at r3.
                for (Iterator it = session.getLocationSegments("", location.getRevision(), location.getRevision(), 0).iterator(); it.hasNext(); ) {
                    SVNLocationSegment segment = (SVNLocationSegment) it.next();
                    if (segment.getPath() != null && segment.getStartRevision() <= origin.getRevision()) {
                        origin = new PegLocation(repositoryRoot.resolve(ModelPath.parse(segment.getPath())), segment.getStartRevision());
                    }
                }
                return origin;
            } finally {
                // The session is closed on success and on failure alike.
                session.closeSession();
            }
        } catch (SVNException e) {
            // The Subversion error is kept as the cause, so callers deal only with IOException.
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Opens the window of the graph built by load; runs on the event thread.
     */
    void show(TagBranchLayout layout, PegLocation location, RepositoryUrl startPath, ParentWindow parent) {
        // A missing layout gives the controller no compiled layout. Missing view settings are
        // replaced by fresh defaults.
        RevisionGraphController controller = new RevisionGraphController(graph, layout != null ? layout.getCompiledLayout() : null,
                startPath, location, location.getUrl(), DateFormat.getDateTimeInstance(), new DefaultColors(),
                viewSettings != null ? viewSettings : new RevisionGraphSettings());
        JFrame frame = new JFrame(RevisionGraphStrings.getGraphTitle() + " - " + (path != null ? path.getDisplayPath() : location.getUrl().getDisplayName()));
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JPanel content = new JPanel(new BorderLayout());
        frame.setContentPane(content);
        // The panel receives the frame's title, so the title has to be set before this call.
        controller.installPanel(frame.getTitle(), new GridConstraints(), new ViewHost(), content);
        frame.setSize(900, 700);
        // With no parent window, the frame is centred on the screen.
        frame.setLocationRelativeTo(parent != null ? parent.getWindow() : null);
        frame.setVisible(true);
    }

    private static LogEntry toLogEntry(SVNLogEntry entry) {
        List changedPaths = new java.util.ArrayList();
        for (Iterator it = entry.getChangedPaths().values().iterator(); it.hasNext(); ) {
            changedPaths.add(new LogLoader.ChangedItem((SVNLogEntryPath) it.next()));
        }
        Date date = entry.getDate();
        return new LogEntryData(entry.getRevision(), date, entry.getAuthor(), entry.getMessage(), null, changedPaths, entry.hasChildren());
    }

    /**
     * The default colors of the graph.
     */
    static final class DefaultColors implements RevisionGraphColorSettings {
        /**
         * A single colors object is created per instance and returned on every call.
         */
        private final RevisionGraphColors colors = new RevisionGraphColors();

        public RevisionGraphColors getColors() {
            return colors;
        }
    }
}
