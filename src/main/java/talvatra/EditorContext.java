package talvatra;

import javax.swing.JEditorPane;

/**
 * A text editor component together with what its editing features need: the editor environment
 * (text settings, completion sources) and the window its dialogs open over.
 */
public final class EditorContext {
    private final EditorEnvironment environment;
    private final JEditorPane editor;
    private final ParentWindow parentWindow;

    public EditorContext(EditorEnvironment environment, JEditorPane editor, ParentWindow parentWindow) {
        this.environment = environment;
        this.editor = editor;
        this.parentWindow = parentWindow;
    }

    public EditorEnvironment getEnvironment() {
        return environment;
    }

    public JEditorPane getEditor() {
        return editor;
    }

    public ParentWindow getParentWindow() {
        return parentWindow;
    }
}
