package talvatra;

import java.io.IOException;
import java.text.DateFormat;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnAnnotate;
import org.tmatesoft.svn.core.wc2.SvnAnnotateItem;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Runs an annotate (blame): reads the log of the file for the chosen revisions, blames its lines
 * with SVNKit and opens the annotate window on the result.
 */
final class AnnotateRunner {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.annotate");

    private AnnotateRunner() {
    }

    /**
     * Does nothing when the revisions cannot be determined (the user cancelled their choice).
     * With displayAllRevisions every revision's lines are kept, so the window can step between
     * them; force also blames files Subversion takes for binary.
     */
    static void run(AnnotateTarget target, RevisionSpec revisions, boolean displayAllRevisions, boolean force,
                    Repository repository, LogSession session, CancelMonitor cancel, ParentWindow parent) throws SVNException {
        PegLocation location = target.getLocation();
        RepositoryUrl url = location.getUrl();
        CachedLogAccess log = new CachedLogAccess(session.getSettings());
        RevisionRange range = revisions.resolve(url, log, repository, "Annotate", parent);
        if (range == null) {
            return;
        }
        // The spec gives the oldest revision to annotate from; its kind, when above 0, limits the
        // annotation to that many of the file's newest revisions.
        final long end = location.getRevision();
        final long[] start = {Math.min(range.getStart(), end)};
        LOG.debug("Annotate " + url + "@" + end + " r" + start[0] + ":" + end);

        RevisionHistory history = new RevisionHistory();
        final RevisionAnnotator annotator = new RevisionAnnotator(url, history, displayAllRevisions,
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT), url);
        final LogEntryConverter converter = new LogEntryConverter(annotator);
        try {
            // Newest first, so the annotator follows the file back through its copies.
            log.logRevisions(url.toSvnUrl(), null, SVNRevision.create(end), SVNRevision.create(end),
                    SVNRevision.create(start[0]), false, true, revisions.getKind(), false, new ISVNLogEntryHandler() {
                        public void handleLogEntry(SVNLogEntry entry) {
                            converter.convert(entry);
                            if (revisions.getKind() > 0) {
                                start[0] = entry.getRevision();
                            }
                        }
                    }, false, false, repository, null, null, cancel);
        } catch (IOException e) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, e.getMessage()), e);
        }
        CancellationChecker.checkCancelled(cancel);

        SvnAnnotate annotate = repository.createOperationFactory(null).createAnnotate();
        annotate.setSingleTarget(SvnTarget.fromURL(url.toSvnUrl(), SVNRevision.create(location.getRevision())));
        annotate.setStartRevision(SVNRevision.create(start[0]));
        annotate.setEndRevision(SVNRevision.create(end));
        annotate.setIgnoreMimeType(force);
        // SvnAnnotate reports to its receiver only; the items are handed on to the annotator.
        annotate.setReceiver(new ISvnObjectReceiver<SvnAnnotateItem>() {
            public void receive(SvnTarget target, SvnAnnotateItem item) throws SVNException {
                if (item.isLine()) {
                    annotator.handleLine(item.getDate(), item.getRevision(), item.getAuthor(), item.getLine(),
                            item.getMergedDate(), item.getMergedRevision(), item.getMergedAuthor(), item.getMergedPath(),
                            item.getLineNumber());
                } else if (item.isRevision()) {
                    item.setReturnResult(annotator.handleRevision(item.getDate(), item.getRevision(), item.getAuthor(),
                            item.getContents()));
                } else if (item.isEof()) {
                    annotator.handleEOF();
                }
            }
        });
        annotate.run();
        CancellationChecker.checkCancelled(cancel);

        Initializer.invokeLater(new OpenView(history, url.getName() + " - Annotate", parent, session));
    }

    /**
     * Opens the annotate window on the event thread.
     */
    private static final class OpenView implements Runnable {
        private final RevisionHistory history;
        private final String title;
        private final ParentWindow parent;
        private final LogSession session;

        OpenView(RevisionHistory history, String title, ParentWindow parent, LogSession session) {
            this.history = history;
            this.title = title;
            this.parent = parent;
            this.session = session;
        }

        public void run() {
            if (history.getRevisions().isEmpty()) {
                Dialogs.showMessage(title, "The file has no lines to annotate.", null, false, parent);
                return;
            }
            AnnotateView.open(history, title, parent, session, new RevisionActions(),
                    session.getContext().getAccelerators().annotate(), session.getResolver());
        }
    }
}
