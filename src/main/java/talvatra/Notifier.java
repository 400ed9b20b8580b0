package talvatra;

import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Refreshes the open project's local models for the paths that operations report as changed,
 * one refresh after another on its own thread, and shows in the status bar which of the window's
 * jobs runs. It is also told by the root watcher about changes below the working copies.
 */
public class Notifier implements ExecutorFactory, Preferences, FileChangeListener {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.refresh");

    private final Context context;
    private final StatusBarPanel statusBar;
    private final Executor refresher = new Executor();
    private final List running = new ArrayList();

    /**
     * The text and transaction settings, the second context and the status options are those of
     * the window the notifier belongs to; the refreshes read them through the local models.
     */
    public Notifier(Context context, StatusBarPanel statusBar, TextComponentSettings textSettings,
                    TransactionSettings transactionSettings, Context context2, StatusOptions statusOptions) {
        this.context = context;
        this.statusBar = statusBar;
    }

    /**
     * A job of the window started.
     */
    public void schedule(Runnable task) {
        synchronized (this) {
            running.add(task);
        }
        refresh();
    }

    /**
     * A job of the window ended.
     */
    public void unschedule(Runnable task) {
        synchronized (this) {
            running.remove(task);
        }
        refresh();
    }

    /**
     * The window's job queue ran empty.
     */
    public void flush() {
        synchronized (this) {
            running.clear();
        }
        refresh();
    }

    /**
     * Shows the job that runs now in the status bar, or clears it.
     */
    public void refresh() {
        final String text;
        synchronized (this) {
            text = running.isEmpty() ? "" : RunnableNames.describe((Runnable) running.get(0));
        }
        Initializer.invokeLater(new StatusText(statusBar, text));
    }

    /**
     * Refreshes the registered paths in the background, then runs the callback (if any).
     */
    public void schedule(ConflictRegistry paths, Runnable callback) {
        refresher.execute(new PathRefresh(this, paths, callback));
    }

    public void refreshFiles(List paths) {
        ConflictRegistry files = new ConflictRegistry();
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            files.onEvent((EntryPath) it.next(), DepthSetting.EMPTY);
        }
        schedule(files, null);
    }

    public void refreshLockedFiles(List paths) {
        refreshFiles(paths);
    }

    public void reportConflicts(ConflictRegistry changes) {
        schedule(changes, null);
    }

    /**
     * Refreshes every working copy of the open project.
     */
    public void fireRefresh() {
        ChangeSetHolder holder = context.getChangeSetHolder();
        if (holder == null) {
            return;
        }
        ConflictRegistry roots = new ConflictRegistry();
        for (Iterator it = holder.getModelRoots().iterator(); it.hasNext(); ) {
            roots.registerRoot(((LocalTreeModel) it.next()).getRepositoryInfo());
        }
        schedule(roots, null);
    }

    /**
     * A file below a watched working copy changed: that working copy is refreshed.
     */
    public void fileChanged(FileChangeEvent event) {
        ChangeSetHolder holder = context.getChangeSetHolder();
        if (holder == null) {
            return;
        }
        File file = event.getFile();
        LocalTreeModel model = holder.getModelRoots().findModel(file);
        if (model != null) {
            ConflictRegistry root = new ConflictRegistry();
            root.registerRoot(model.getRepositoryInfo());
            schedule(root, null);
        }
    }

    /**
     * The handler the root watcher tells about changed files.
     */
    public FileChangeListener getHandler() {
        return this;
    }

    /**
     * Tells the user that what was asked for is not shown, with the system's beep.
     */
    public void notifyUser() {
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Ends the refreshing when the window closes; waiting refreshes are dropped.
     */
    public void stop() {
        refresher.shutdown();
    }

    /**
     * Rescans each reported path, to the depth reported for it, in the local tree it lies in.
     * Paths outside the project are left alone.
     */
    public void dispatch(ConflictRegistry changes, ProgressMonitor progress) {
        ChangeSetHolder holder = context.getChangeSetHolder();
        if (holder == null) {
            return;
        }
        for (Iterator it = changes.getChanges().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry change = (Map.Entry) it.next();
            EntryPath path = (EntryPath) change.getKey();
            LocalTreeModel tree = holder.findTree(path);
            if (tree != null) {
                tree.refreshPath(path, (DepthSetting) change.getValue(), progress);
            }
        }
    }

    /**
     * Refreshes the paths, then runs the callback.
     */
    private static final class PathRefresh implements Runnable {
        private final Notifier owner;
        private final ConflictRegistry paths;
        private final Runnable callback;

        PathRefresh(Notifier owner, ConflictRegistry paths, Runnable callback) {
            this.owner = owner;
            this.paths = paths;
            this.callback = callback;
        }

        public void run() {
            LOG.debug("Refreshing " + paths.getChanges().keySet());
            try {
                owner.dispatch(paths, owner.statusBar);
            } finally {
                owner.refresh();
                if (callback != null) {
                    callback.run();
                }
            }
        }
    }

    /**
     * Sets the status bar's text on the event thread.
     */
    private static final class StatusText implements Runnable {
        private final StatusBarPanel statusBar;
        private final String text;

        StatusText(StatusBarPanel statusBar, String text) {
            this.statusBar = statusBar;
            this.text = text;
        }

        public void run() {
            statusBar.setStatus(text);
        }
    }
}
