package talvatra;

/**
 * The value a file editor window keeps in its action map under KEY: its menus and key strokes as
 * the accelerator editor sees them, the host of its actions and the parent of its dialogs.
 */
final class EditorAction {
    public static final Object KEY = "editor.handler";

    private final EditorActionSupport support;
    private final ActionHost host;
    private final ParentWindow parent;

    EditorAction(EditorActionSupport support, ActionHost host, ParentWindow parent) {
        this.support = support;
        this.host = host;
        this.parent = parent;
    }

    public EditorActionSupport getSupport() {
        return support;
    }

    public ActionHost getHost() {
        return host;
    }

    public ParentWindow getParentWindow() {
        return parent;
    }
}
