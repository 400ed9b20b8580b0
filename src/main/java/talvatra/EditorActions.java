package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Installs the editing actions of a message editor: undo and redo of the edits in its current
 * document, on the usual keys.
 */
final class EditorActions {
    private static final String UNDO = "talvatra.undo";
    private static final String REDO = "talvatra.redo";

    private EditorActions() {
    }

    @SuppressWarnings("deprecation")
    static void install(EditorContext context) {
        JEditorPane editor = context.getEditor();
        UndoManager undoManager = new UndoManager();
        editor.getDocument().addUndoableEditListener(undoManager);
        editor.getActionMap().put(UNDO, new UndoAction(undoManager, true));
        editor.getActionMap().put(REDO, new UndoAction(undoManager, false));
        int menuKey = KeyModifiers.MENU_SHORTCUT;
        editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, menuKey), UNDO);
        editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, menuKey | InputEvent.SHIFT_MASK), REDO);
        editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, menuKey), REDO);
    }

    /**
     * Undoes or redoes the last edit, when there is one.
     */
    private static final class UndoAction extends AbstractAction {
        private final UndoManager undoManager;
        private final boolean undo;

        UndoAction(UndoManager undoManager, boolean undo) {
            this.undoManager = undoManager;
            this.undo = undo;
        }

        public void actionPerformed(ActionEvent e) {
            try {
                if (undo && undoManager.canUndo()) {
                    undoManager.undo();
                } else if (!undo && undoManager.canRedo()) {
                    undoManager.redo();
                }
            } catch (CannotUndoException | CannotRedoException ignored) {
                // The document changed under the manager; there is nothing left to undo.
            }
        }
    }
}
