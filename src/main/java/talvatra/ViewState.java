package talvatra;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The state of the project window's view: its selection and the actions that depend on it, busy
 * while the window works, and refreshed after changes. The status handlers (the status bar text)
 * follow the selection like the actions do.
 */
public class ViewState extends OperationContext2 implements ChangeListener2 {
    private final TreeTable view;
    private final List statusHandlers = new ArrayList();
    private Component window;
    private Notifier notifier;
    private boolean busy;

    public ViewState(TreeTable view, StatusBarPanel statusBar, ViewGroup viewGroup) {
        // The status bar and the panels follow the state through the status handlers.
        this.view = view;
        if (view != null) {
            SelectionFeed feed = new SelectionFeed(this);
            view.getTree().addTreeSelectionListener(feed);
            view.getTree().addFocusListener(feed);
            view.getTable().getSelectionModel().addListSelectionListener(feed);
            view.getTable().addFocusListener(feed);
        }
    }

    /**
     * Takes the selection of the directory tree and the file table as the actions' selection; the
     * tree counts as active unless the table has the focus.
     */
    void updateSelection() {
        Object selected = view.getSelectedNode();
        LogEntry3 directory = selected instanceof FileNode ? ((FileNode) selected).getEntry() : null;
        List nodes = new ArrayList();
        for (Iterator it = TableUtils.getSelectedItems(view.getTable()).iterator(); it.hasNext(); ) {
            Object item = it.next();
            if (item instanceof ModelNode) {
                nodes.add(item);
            }
        }
        setTreeNode(selected instanceof TreeNode ? (TreeNode) selected : null);
        setSelection(new ActionEvent2(nodes), new ActionState(directory, directory != null && directory.getPath().isRoot()),
                !view.getTable().isFocusOwner());
    }

    /**
     * Takes the window the view lives in, over which the wait cursor shows while busy, and
     * returns it.
     */
    public Component getView(Component window) {
        this.window = window;
        return window;
    }

    /**
     * Adds a handler that is refreshed with the actions each time the selection changes.
     */
    public synchronized void addStatusHandler(Refreshable handler) {
        statusHandlers.add(handler);
        handler.refresh();
    }

    /**
     * Takes the notifier that has the project window read changed paths again.
     */
    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    /**
     * Busy shows the wait cursor over the window and the view.
     */
    public void setBusy(boolean busy) {
        synchronized (this) {
            this.busy = busy;
        }
        Cursor cursor = busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null;
        if (window != null) {
            window.setCursor(cursor);
        }
        if (view != null && view.getTable() != null) {
            view.getTable().setCursor(cursor);
        }
    }

    /**
     * Refreshes the actions and status handlers, and repaints the view, on the event thread.
     */
    public void refreshView() {
        SwingUtilities.invokeLater(new ViewRepaint(this));
    }

    /**
     * The project's nodes changed: the selection may mean something else now.
     */
    public void changed() {
        refreshView();
    }

    @Override
    public void refreshActions() {
        super.refreshActions();
        List copy;
        synchronized (this) {
            copy = new ArrayList(statusHandlers);
        }
        for (Iterator it = copy.iterator(); it.hasNext(); ) {
            ((Refreshable) it.next()).refresh();
        }
    }

    /**
     * Refreshes the state and repaints the components of the view.
     */
    static final class ViewRepaint implements Runnable {
        private final ViewState state;

        ViewRepaint(ViewState state) {
            this.state = state;
        }

        public void run() {
            state.refreshActions();
            if (state.view != null) {
                if (state.view.getTable() != null) {
                    state.view.getTable().repaint();
                }
                if (state.view.getTree() != null) {
                    state.view.getTree().repaint();
                }
            }
        }
    }

    /**
     * Hands the view's selection to the state whenever it or the focus between tree and table
     * changes.
     */
    static final class SelectionFeed extends FocusAdapter implements TreeSelectionListener, ListSelectionListener {
        private final ViewState state;

        SelectionFeed(ViewState state) {
            this.state = state;
        }

        public void valueChanged(TreeSelectionEvent e) {
            state.updateSelection();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                state.updateSelection();
            }
        }

        public void focusGained(FocusEvent e) {
            state.updateSelection();
        }
    }
}
