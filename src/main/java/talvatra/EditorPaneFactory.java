package talvatra;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

/**
 * Creates the editor panes that multi-line message fields type into.
 */
final class EditorPaneFactory {
    private EditorPaneFactory() {
    }

    /**
     * An editable plain-text pane in the text-area font; its lines wrap at the viewport width.
     */
    static JEditorPane create() {
        JEditorPane pane = new JEditorPane("text/plain", "");
        pane.setFont(UIManager.getFont("TextArea.font"));
        return pane;
    }
}
