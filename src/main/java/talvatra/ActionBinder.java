package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Keeps the project window's actions in step with the directory tree: every selection change
 * redraws the window's view state, until disposed.
 */
final class ActionBinder implements TreeSelectionListener {
    private final MainFrame frame;
    private final StatusTreeView2 statusTree;

    private ActionBinder(MainFrame frame, StatusTreeView2 statusTree) {
        this.frame = frame;
        this.statusTree = statusTree;
    }

    public static ActionBinder create(MainFrame frame, Object rootWatcher, RunnableManager manager, StatusTreeView2 statusTree,
                                      Object handler, Object options) {
        ActionBinder binder = new ActionBinder(frame, statusTree);
        statusTree.getTreeTable().getTree().addTreeSelectionListener(binder);
        return binder;
    }

    public void valueChanged(TreeSelectionEvent e) {
        frame.viewState.refreshView();
    }

    public void dispose() {
        statusTree.getTreeTable().getTree().removeTreeSelectionListener(this);
    }
}
