/*
 * Builds Swing actions for a text component's context menu. Each factory method makes an
 * EditAction that sets its enabled state when it is built and dispatches on its kind when run.
 * Undo relies on an UndoManager kept as a client property of the component and fed by an
 * UndoRecorder on the component's document, both created lazily by undoManagerOf.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * The edit actions of the context menus of text fields.
 */
final class MenuItems {
    /**
     * The client-property key that holds the component's UndoManager, so every undo action of one
     * component shares a single history.
     */
    private static final String UNDO_KEY = "talvatra.undoManager";

    private MenuItems() {
    }

    public static Action undo(JTextComponent component) {
        return new EditAction("Undo", EditAction.UNDO, component);
    }

    public static Action cut(JTextComponent component) {
        return new EditAction("Cut", EditAction.CUT, component);
    }

    public static Action copy(JTextComponent component) {
        return new EditAction("Copy", EditAction.COPY, component);
    }

    public static Action paste(JTextComponent component) {
        return new EditAction("Paste", EditAction.PASTE, component);
    }

    public static Action selectAll(JTextComponent component) {
        return new EditAction("Select All", EditAction.SELECT_ALL, component);
    }

    public static Action delete(JTextComponent component) {
        return new EditAction("Delete", EditAction.DELETE, component);
    }

    /**
     * The undo history of the component's document, recorded from the first time it is asked for.
     */
    static UndoManager undoManagerOf(JTextComponent component) {
        UndoManager manager = (UndoManager) component.getClientProperty(UNDO_KEY);
        if (manager == null) {
            manager = new UndoManager();
            // The recorder sees only edits made from this point on, so an undo action whose
            // construction creates the history starts disabled.
            component.getDocument().addUndoableEditListener(new UndoRecorder(manager));
            component.putClientProperty(UNDO_KEY, manager);
        }
        return manager;
    }

    /**
     * Adds every edit of the document to the undo history.
     */
    static final class UndoRecorder implements UndoableEditListener {
        final UndoManager manager;

        UndoRecorder(UndoManager manager) {
            this.manager = manager;
        }

        public void undoableEditHappened(UndoableEditEvent e) {
            manager.addEdit(e.getEdit());
        }
    }

    /**
     * One edit command on the component; enabled when it can act at the time the menu is built.
     */
    static final class EditAction extends AbstractAction {
        static final int UNDO = 0;
        static final int CUT = 1;
        static final int COPY = 2;
        static final int PASTE = 3;
        static final int SELECT_ALL = 4;
        static final int DELETE = 5;

        final int kind;
        final JTextComponent component;

        EditAction(String label, int kind, JTextComponent component) {
            super(label);
            this.kind = kind;
            this.component = component;
            boolean editable = component.isEditable() && component.isEnabled();
            // A selection exists when start and end differ; e.g. a caret at 4 with nothing
            // selected gives 4 and 4, so cut, copy and delete stay disabled.
            boolean selected = component.getSelectionStart() != component.getSelectionEnd();
            switch (kind) {
                case UNDO:
                    setEnabled(editable && undoManagerOf(component).canUndo());
                    break;
                case CUT:
                case DELETE:
                    setEnabled(editable && selected);
                    break;
                case COPY:
                    setEnabled(selected);
                    break;
                case PASTE:
                    setEnabled(editable);
                    break;
                // SELECT_ALL lands here: it needs only some text, not an editable component.
                default:
                    setEnabled(component.getDocument().getLength() > 0);
            }
        }

        public void actionPerformed(ActionEvent e) {
            switch (kind) {
                case UNDO:
                    UndoManager manager = undoManagerOf(component);
                    // Checked again because the history may have changed since the menu was built;
                    // undo() would throw CannotUndoException if nothing were left to undo.
                    if (manager.canUndo()) {
                        manager.undo();
                    }
                    break;
                case CUT:
                    component.cut();
                    break;
                case COPY:
                    component.copy();
                    break;
                case PASTE:
                    component.paste();
                    break;
                case SELECT_ALL:
                    // Focus is requested first so that the component holding the new selection is
                    // the one the user goes on working in.
                    component.requestFocusInWindow();
                    component.selectAll();
                    break;
                default:
                    // DELETE lands here: replacing the selection with an empty string removes it,
                    // and with no selection nothing changes.
                    component.replaceSelection("");
            }
        }
    }
}
