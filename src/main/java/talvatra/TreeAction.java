package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import org.jetbrains.annotations.NotNull;

/**
 * The project manager: a dialog listing the projects of a project list in a tree. Selected
 * projects can be removed from the list; subclasses tell which projects may be removed and add
 * commands to the tree's popup menu. Removals take effect when the dialog is confirmed.
 */
abstract class TreeAction {
    private final FilterCache cache;
    private final ParentWindow errorHandler;
    private ProjectTree tree;

    protected TreeAction(FilterCache cache, ParentWindow errorHandler) {
        this.cache = cache;
        this.errorHandler = errorHandler;
    }

    protected abstract boolean isSelectedNode(Node node);

    /**
     * Whether the node's project may be removed from the list.
     */
    public abstract boolean acceptsNode(Node node);

    protected ParentWindow getErrorHandler() {
        return errorHandler;
    }

    /**
     * The tree of the dialog that is open; null before applySelection.
     */
    protected ProjectTree getTree() {
        return tree;
    }

    /**
     * The commands of the tree's popup menu.
     */
    protected void buildChildren(PopupMenuBuilder builder) {
        builder.add(new RemoveTask(this));
    }

    /**
     * Shows the projects of the selection; when confirmed, the projects removed in the dialog
     * leave the selection.
     */
    public void applySelection(@NotNull Selection selection) {
        tree = new ProjectTree(this, selection.getItems());
        ManagerDialog dialog = new ManagerDialog(this, errorHandler);
        try {
            if (!dialog.showModal()) {
                return;
            }
            for (Iterator i = tree.removed.iterator(); i.hasNext(); ) {
                selection.remove(i.next());
            }
        } finally {
            tree = null;
        }
    }

    boolean isOpen(Object project) {
        return cache.contains(project);
    }

    /**
     * The projects in a tree below a hidden root; its nodes are the rows its commands work on.
     */
    static final class ProjectTree {
        private final TreeAction owner;
        private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("Projects");
        private final DefaultTreeModel model = new DefaultTreeModel(root);
        private final JTree view = new JTree(model);
        private final SelectionRequest request;
        final List removed = new ArrayList();

        ProjectTree(TreeAction owner, List projects) {
            this.owner = owner;
            for (Iterator i = projects.iterator(); i.hasNext(); ) {
                root.add(new ProjectNode(i.next()));
            }
            model.reload();
            view.setRootVisible(false);
            view.setShowsRootHandles(false);
            view.setCellRenderer(new ProjectRenderer(owner));
            request = new SelectionRequest(view);
        }

        SelectionRequest getRequest() {
            return request;
        }

        JTree getView() {
            return view;
        }

        /**
         * Removes the selected projects that may be removed from the tree.
         */
        void removeSelected() {
            for (Iterator i = request.getRows().iterator(); i.hasNext(); ) {
                ProjectNode node = (ProjectNode) i.next();
                if (node.getProject() instanceof Node && owner.acceptsNode((Node) node.getProject())) {
                    removed.add(node.getProject());
                    model.removeNodeFromParent(node);
                }
            }
            request.refresh();
        }

        boolean canRemoveSelected() {
            for (Iterator i = request.getRows().iterator(); i.hasNext(); ) {
                Object project = ((ProjectNode) i.next()).getProject();
                if (project instanceof Node && owner.acceptsNode((Node) project)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A project of the tree: the row, its item and the stored entry at once.
     */
    private static final class ProjectNode extends DefaultMutableTreeNode implements Row, Item, Entry {
        ProjectNode(Object project) {
            super(project, false);
        }

        public Item getItem() {
            return this;
        }

        public Entry getEntry() {
            return this;
        }

        public Object getProject() {
            return getUserObject();
        }
    }

    /**
     * Shows the front window's project in bold and open projects with a note.
     */
    private static final class ProjectRenderer extends DefaultTreeCellRenderer {
        private final TreeAction owner;

        ProjectRenderer(TreeAction owner) {
            this.owner = owner;
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus) {
            Object project = value instanceof ProjectNode ? ((ProjectNode) value).getProject() : null;
            String text = project instanceof Project2 ? ((Project2) project).getFullName() : String.valueOf(value);
            if (project != null && owner.isOpen(project)) {
                text += " (open)";
            }
            super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
            boolean current = project instanceof Node && owner.isSelectedNode((Node) project);
            setFont(getFont().deriveFont(current ? Font.BOLD : Font.PLAIN));
            return this;
        }
    }

    /**
     * Removes the selected projects from the tree.
     */
    private static final class RemoveTask extends Task {
        private final TreeAction owner;

        RemoveTask(TreeAction owner) {
            this.owner = owner;
            setLabel("Remove");
            setDescription("Remove the selected projects from the project list.");
            owner.getTree().getRequest().register(this);
        }

        protected boolean isAvailable() {
            return super.isAvailable() && owner.getTree() != null && owner.getTree().canRemoveSelected();
        }

        public void run() {
            if (owner.getTree() != null) {
                owner.getTree().removeSelected();
            }
        }
    }

    /**
     * The dialog around the tree, with its popup menu and a Remove button.
     */
    private static final class ManagerDialog extends Dialog {
        private final TreeAction owner;

        ManagerDialog(TreeAction owner, ParentWindow parent) {
            super(OK_BUTTON | CANCEL_BUTTON | MODAL | RESIZABLE, parent);
            this.owner = owner;
            setTitle("Project Manager");
        }

        @NotNull
        protected JComponent createComponent(@NotNull Container parent) {
            JPanel panel = new JPanel(new BorderLayout(0, GridLayoutBuilder.GAP));
            JTree view = owner.getTree().getView();
            JScrollPane scrollPane = new JScrollPane(view);
            scrollPane.setPreferredSize(new Dimension(400, 300));
            panel.add(scrollPane, BorderLayout.CENTER);
            PopupMenuBuilder popup = new PopupMenuBuilder("Projects", false);
            owner.buildChildren(popup);
            JPopupMenu menu = popup.getMenu().getPopupMenu();
            view.addMouseListener(new PopupOpener(view, menu));
            JPanel buttons = new JPanel(new BorderLayout());
            buttons.add(LabelledComponent.create(new RemoveTask(owner), buttons), BorderLayout.WEST);
            panel.add(buttons, BorderLayout.SOUTH);
            return panel;
        }
    }

    /**
     * Opens the popup menu on the row under the mouse, selecting it when it is not selected yet.
     */
    private static final class PopupOpener extends MouseAdapter {
        private final JTree view;
        private final JPopupMenu menu;

        PopupOpener(JTree view, JPopupMenu menu) {
            this.view = view;
            this.menu = menu;
        }

        public void mousePressed(MouseEvent e) {
            show(e);
        }

        public void mouseReleased(MouseEvent e) {
            show(e);
        }

        private void show(MouseEvent e) {
            if (!e.isPopupTrigger()) {
                return;
            }
            int row = view.getRowForLocation(e.getX(), e.getY());
            if (row >= 0 && !view.isRowSelected(row)) {
                view.setSelectionRow(row);
            }
            menu.show(view, e.getX(), e.getY());
        }
    }
}
