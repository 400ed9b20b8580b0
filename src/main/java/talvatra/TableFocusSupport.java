/*
 * Replaces the default focus traversal between the tree and the table of a TreeTable with explicit
 * key bindings. Tab on the tree focuses the table, and Shift+Tab on the table focuses the tree.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

/**
 * Lets Tab move the focus from the directory tree to the file table and Shift+Tab back.
 */
final class TableFocusSupport {
    private TableFocusSupport() {
    }

    public static void install(final TreeTable treeTable, JSplitPane splitPane) {
        bind(treeTable.getTree(), KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), treeTable.getTable());
        bind(treeTable.getTable(), KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK), treeTable.getTree());
    }

    private static void bind(JComponent from, KeyStroke key, final JComponent to) {
        // Focus traversal keys must be turned off, or the focus manager consumes Tab before the
        // input map ever sees it.
        from.setFocusTraversalKeysEnabled(false);
        from.getInputMap(JComponent.WHEN_FOCUSED).put(key, "focus-" + to.getClass().getSimpleName());
        from.getActionMap().put("focus-" + to.getClass().getSimpleName(), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                to.requestFocusInWindow();
            }
        });
    }
}
