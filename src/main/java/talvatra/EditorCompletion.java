package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Word completion of a message editor: Ctrl+Space completes the word before the caret with the
 * first longer word, in alphabetical order, among the editor's history keys (such as the names
 * of the committed paths) and the words already in the text.
 */
final class EditorCompletion {
    private static final String COMPLETE = "talvatra.complete";

    private EditorCompletion() {
    }

    static void install(EditorEnvironment environment, EditorContext context, ParentWindow parent) {
        JEditorPane editor = context.getEditor();
        editor.getActionMap().put(COMPLETE, new CompleteAction(editor));
        editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK), COMPLETE);
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '-';
    }

    /**
     * Completes the word before the caret of its editor.
     */
    private static final class CompleteAction extends AbstractAction {
        private final JTextComponent editor;

        CompleteAction(JTextComponent editor) {
            this.editor = editor;
        }

        public void actionPerformed(ActionEvent e) {
            String text = editor.getText();
            int caret = editor.getCaretPosition();
            int start = caret;
            while (start > 0 && isWordChar(text.charAt(start - 1))) {
                start--;
            }
            String prefix = text.substring(start, caret);
            if (prefix.length() == 0) {
                return;
            }
            Set candidates = new TreeSet(HistoryKeyBinding.getKeys(editor));
            for (String word : text.split("[^\\p{L}\\p{N}_.\\-]+")) {
                candidates.add(word);
            }
            for (Iterator it = candidates.iterator(); it.hasNext();) {
                String candidate = (String) it.next();
                if (candidate.length() > prefix.length() && candidate.startsWith(prefix)) {
                    try {
                        editor.getDocument().insertString(caret, candidate.substring(prefix.length()), null);
                    } catch (BadLocationException ignored) {
                        // The caret lies inside the document, so the insertion position is valid.
                    }
                    return;
                }
            }
        }
    }
}
