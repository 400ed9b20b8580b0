/*
 * Toolbar view of the transaction panel. It creates the "transactions" toolbar, stores it on the
 * manager, and reports the transaction table as its only relevant component.
 */
package talvatra;

import java.awt.Container;
import java.util.Collections;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JToolBar;

class TransactionToolBarView extends ToolBarView {
    final TransactionManager owner;

    TransactionToolBarView(TransactionManager owner, String id, String title, JComponent component) {
        super(id, title, component);
        this.owner = owner;
    }

    public Set getRelevantSets() {
        // A one-element immutable set holding the transaction table.
        Set result = Collections.singleton(owner.transactionTree.getTable());
        if (result == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return result;
    }

    @Override
    public JComponent createToolBar(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Stored on the manager because addToolBar later wraps owner.toolBar, so this method has
        // to run first.
        owner.toolBar = ComponentFactory.createToolBar("transactions", container);
        JToolBar toolBar = owner.toolBar;
        if (toolBar == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return toolBar;
    }
}
