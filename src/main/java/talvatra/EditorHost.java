package talvatra;

/**
 * The window of a file editor, as the editor panel drives it: its title follows the file name
 * and whether the text is modified.
 */
public interface EditorHost {
    EditorFileCallback getFileCallback();

    void setDirty(boolean dirty);

    void setFileName(String fileName);

    void focusEditor();

    WorkspaceContext getEditorContext();
}
