/*
 * Wraps a tree view, passing its display settings and selection listeners straight through. On top
 * of that it sets up multi-line selection and tool tips, keeps at most one context-menu listener
 * attached, and reads the selection back as plain nodes.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree view of output lines with its selection and context menu.
 */
public class ModelTree {
    private final TreeView view;
    /**
     * Null until a provider is set; it is kept so that the next setPopupProvider call can detach
     * it.
     */
    private PopupSupport popupProvider;

    public ModelTree(TreeView view) {
        this.view = view;
    }

    public TreeView getView() {
        return view;
    }

    public void setLargeModel(boolean largeModel) {
        view.setLargeModel(largeModel);
    }

    public void setRootVisible(boolean rootVisible) {
        view.setRootVisible(rootVisible);
    }

    public void setShowsRootHandles(boolean showsRootHandles) {
        view.setShowsRootHandles(showsRootHandles);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public void setCellRenderer(TreeCellRenderer renderer) {
        view.setCellRenderer(renderer);
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
        view.addTreeSelectionListener(listener);
    }

    public int getSelectionCount() {
        return view.getSelectionCount();
    }

    /**
     * Allows several lines to be selected and shows tool tips; call once after configuring.
     */
    public void initialize() {
        view.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // Registering the view with the shared tool-tip manager is what lets its tool tips appear
        // at all.
        ToolTipManager.sharedInstance().registerComponent(view);
    }

    /**
     * Replaces the context menu of the tree.
     */
    public void setPopupProvider(PopupSupport provider) {
        // The old provider is removed first, so that two menus never answer the same click.
        if (popupProvider != null) {
            view.removeMouseListener(popupProvider);
        }
        popupProvider = provider;
        if (provider != null) {
            view.addMouseListener(provider);
        }
    }

    /**
     * The selected nodes, in selection order.
     */
    public List getSelectedNodes() {
        List result = new ArrayList();
        TreePath[] paths = view.getSelectionPaths();
        // A null array means nothing is selected; the result is then an empty list.
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {
                // The last component of each path is the selected node itself; its ancestors are
                // dropped.
                result.add(paths[i].getLastPathComponent());
            }
        }
        return result;
    }
}
