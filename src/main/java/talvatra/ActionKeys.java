package talvatra;

/**
 * Keys of the values a view window keeps in its action map, and the value stored under KEY: the
 * window's menu handler, the icons of its actions and the parent of its dialogs.
 */
final class ActionKeys {
    public static final Object KEY = "view.handler";
    public static final Object TASK = "view.task";
    public static final Object OWNER = "view.owner";

    private final EditorActionSupport handler;
    private final IconCache icons;
    private final ParentWindow parent;

    ActionKeys(EditorActionSupport handler, IconCache icons, ParentWindow parent) {
        this.handler = handler;
        this.icons = icons;
        this.parent = parent;
    }

    public EditorActionSupport getHandler() {
        return handler;
    }

    public IconCache getIcons() {
        return icons;
    }

    public ParentWindow getParentWindow() {
        return parent;
    }
}
