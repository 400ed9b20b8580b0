package talvatra;

import java.awt.Cursor;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The controller of the output tree: its selection, its busy state, and the tasks that act on
 * the selected lines.
 */
final class ViewController {
    private final TreeModelImpl model;
    private final List tasks = new ArrayList();
    private final BusyIndicator busyIndicator;
    private ParentWindow parent;

    /**
     * The other services are those the output panel offers its views; the controller itself
     * needs only the model and the parent window.
     */
    ViewController(TreeModelImpl model, LogContext logContext, RepoManager repoManager, OperationHost host,
                   MergeInfoProvider mergeInfoProvider, FormatterSource formatterSource, RepositoryProvider repositories,
                   JobExecutor jobs, ParentWindow parent, EditionCheck editionCheck) {
        this.model = model;
        this.parent = parent;
        this.busyIndicator = new TreeBusyIndicator(model.getView());
        model.getView().addTreeSelectionListener(new SelectionRefresh(this));
    }

    /**
     * The controller of the project window's output panel, whose tasks' dialogs open over the
     * window.
     */
    ViewController(TreeModelImpl model, ParentWindow parent) {
        this.model = model;
        this.parent = parent;
        this.busyIndicator = new TreeBusyIndicator(model.getView());
        model.getView().addTreeSelectionListener(new SelectionRefresh(this));
    }

    public BusyIndicator getBusyIndicator() {
        return busyIndicator;
    }

    /**
     * Remembers the window that the tasks' dialogs open over, and returns it.
     */
    public ParentWindow adjustParent(ParentWindow parent) {
        this.parent = parent;
        return parent;
    }

    public ParentWindow getParentWindow() {
        return parent;
    }

    /**
     * A task that acts on the selection; it is refreshed with the view.
     */
    void addTask(Task task) {
        tasks.add(task);
        task.refresh();
    }

    /**
     * Brings the tasks and the tree up to date, on the event thread.
     */
    public void refresh() {
        SwingUtilities.invokeLater(new ViewRefresh(this));
    }

    void refreshNow() {
        for (Iterator it = tasks.iterator(); it.hasNext();) {
            ((Task) it.next()).refresh();
        }
        model.getView().repaint();
    }

    /**
     * The files of the selected output lines.
     */
    public List getSelectedFiles() {
        List files = new ArrayList();
        TreePath[] paths = model.getView().getSelectionPaths();
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {
                Object node = paths[i].getLastPathComponent();
                File file = node instanceof OutputNode ? ((OutputNode) node).getFile() : null;
                if (file != null) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Removes the lines of finished operations.
     */
    public void clearFinished() {
        model.clearFinished();
        refreshNow();
    }

    /**
     * Refreshes a view controller on the event thread.
     */
    static final class ViewRefresh implements Runnable {
        private final ViewController controller;

        ViewRefresh(ViewController controller) {
            this.controller = controller;
        }

        public void run() {
            controller.refreshNow();
        }
    }

    /**
     * Refreshes the tasks when the selection changes.
     */
    static final class SelectionRefresh implements TreeSelectionListener {
        private final ViewController controller;

        SelectionRefresh(ViewController controller) {
            this.controller = controller;
        }

        public void valueChanged(TreeSelectionEvent e) {
            controller.refreshNow();
        }
    }

    /**
     * Shows the wait cursor over the tree while operations run.
     */
    static final class TreeBusyIndicator implements BusyIndicator {
        private final TreeView view;

        TreeBusyIndicator(TreeView view) {
            this.view = view;
        }

        public void setBusy(boolean busy) {
            view.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
        }
    }
}
