/*
 * Constant string ids for the file editor window's menus and entries: undo and redo, the File,
 * View, Encoding and Window menus, and new, open, close and switching between windows.
 */
package talvatra;

/**
 * Ids of the menu entries of the file editor window.
 */
public final class MenuIds {
    public static final String UNDO = "undo";
    public static final String REDO = "redo";
    public static final String FILE_ITEM = "file";
    public static final String VIEW_ITEM = "view";
    public static final String ENCODING_ITEM = "encoding";
    public static final String NEW = "new";
    public static final String WINDOW_MENU = "window";
    public static final String PREVIOUS_WINDOW = "previous-window";
    public static final String NEXT_WINDOW = "next-window";
    public static final String OPEN = "open";
    public static final String CLOSE = "close";

    private MenuIds() {
    }
}
