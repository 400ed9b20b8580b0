package talvatra;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The lines of the command output: one node per operation with its messages and files below.
 * Changes may come from any thread and are applied on the event thread.
 */
final class TreeModelImpl extends DefaultTreeModel {
    private final TreeView view;
    private volatile boolean active = true;

    TreeModelImpl(TreeView view) {
        super(new OutputNode("Output", OutputNode.ENTRY, null));
        this.view = view;
    }

    TreeView getView() {
        return view;
    }

    OutputNode getOutputRoot() {
        return (OutputNode) getRoot();
    }

    /**
     * Appends a node below the parent and scrolls it into view.
     */
    void append(OutputNode parent, OutputNode child) {
        SwingUtilities.invokeLater(new OutputAppend(this, parent, child));
    }

    void appendNow(OutputNode parent, OutputNode child) {
        insertNodeInto(child, parent, parent.getChildCount());
        if (active) {
            view.scrollPathToVisible(new TreePath(child.getPath()));
        }
    }

    /**
     * An inactive output keeps its scroll position as lines are added; made active again, it
     * brings its last line into view.
     */
    void setActive(boolean active) {
        this.active = active;
        if (active && getOutputRoot().getChildCount() > 0) {
            view.scrollPathToVisible(new TreePath(((OutputNode) getOutputRoot().getLastChild()).getPath()));
        }
    }

    /**
     * The task that removes the lines of the operations that have ended.
     */
    Task getTask() {
        return new ClearFinishedTask(this);
    }

    /**
     * Removes the lines of the operations that have ended.
     */
    static final class ClearFinishedTask extends Task {
        private final TreeModelImpl model;

        ClearFinishedTask(TreeModelImpl model) {
            this.model = model;
            setLabel("Clear");
        }

        public void run() {
            model.clearFinished();
        }
    }

    /**
     * Redraws a node whose text or state changed.
     */
    void changed(OutputNode node) {
        SwingUtilities.invokeLater(new OutputChange(this, node));
    }

    /**
     * Removes the operations that have ended; call on the event thread.
     */
    void clearFinished() {
        OutputNode root = getOutputRoot();
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            OutputNode child = (OutputNode) root.getChildAt(i);
            if (child.getState() != OutputNode.RUNNING) {
                removeNodeFromParent(child);
            }
        }
    }

    /**
     * Applies one append on the event thread.
     */
    static final class OutputAppend implements Runnable {
        private final TreeModelImpl model;
        private final OutputNode parent;
        private final OutputNode child;

        OutputAppend(TreeModelImpl model, OutputNode parent, OutputNode child) {
            this.model = model;
            this.parent = parent;
            this.child = child;
        }

        public void run() {
            model.appendNow(parent, child);
        }
    }

    /**
     * Applies one node change on the event thread.
     */
    static final class OutputChange implements Runnable {
        private final TreeModelImpl model;
        private final OutputNode node;

        OutputChange(TreeModelImpl model, OutputNode node) {
            this.model = model;
            this.node = node;
        }

        public void run() {
            model.nodeChanged(node);
        }
    }
}
