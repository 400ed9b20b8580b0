package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

/**
 * The menus of a window's menu bar, in order. Menus are added while the window's actions are
 * defined; finish() ends that, and menu bars are then built from the model for each window.
 */
public final class MenuModel {
    private final MenuStructure2 root = new MenuStructure2("");
    private final List listeners = new ArrayList();
    private boolean finished;

    public MenuModel() {
    }

    public void addMenu(@NotNull MenuStructure2 menu) {
        root.addSubMenu(menu);
    }

    /**
     * Ends the definition: empty sub menus and redundant separators are dropped.
     */
    public void finish() {
        root.flatten();
        finished = true;
        fireChanged();
    }

    /**
     * The listener is told of each change of the menus; told at once when the model is finished.
     */
    public void addListener(@NotNull MenuChangeListener listener) {
        listeners.add(listener);
        if (finished) {
            listener.menuChanged(this);
        }
    }

    private void fireChanged() {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
            ((MenuChangeListener) it.next()).menuChanged(this);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The menus of the bar, in order.
     */
    public List getNodes() {
        List nodes = new ArrayList();
        root.accept(new MenuCollector(nodes));
        return nodes;
    }

    public void removeNode(int index) {
        root.removeItem(root.getItem(index));
        fireChanged();
    }

    public void insertSubMenu(int index, @NotNull MenuStructure2 menu) {
        root.insertSubMenu(index, menu);
        fireChanged();
    }

    /**
     * Visits each menu of the bar as a sub menu.
     */
    public void accept(@NotNull MenuItemVisitor visitor) {
        root.accept(visitor);
    }

    /**
     * Builds the menu bar: the tasks come from the owner, custom items are filled by the callback.
     * Menus without an item are left out.
     */
    public JMenuBar buildMenuBar(@NotNull TaskSource owner, MenuCallback callback) {
        JMenuBar bar = new JMenuBar();
        for (Iterator it = getNodes().iterator(); it.hasNext();) {
            JMenu menu = ((MenuStructure2) it.next()).buildMenu(owner, callback);
            if (menu != null) {
                bar.add(menu);
            }
        }
        return bar;
    }

    /**
     * Collects the top-level menus.
     */
    static final class MenuCollector extends MenuItemVisitor {
        final List nodes;

        MenuCollector(List nodes) {
            this.nodes = nodes;
        }

        @Override
        protected void visitSubMenu(@NotNull MenuStructure2 menu) {
            nodes.add(menu);
        }
    }
}
