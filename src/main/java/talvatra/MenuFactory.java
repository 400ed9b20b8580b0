package talvatra;

/**
 * What the window a menu bar is built for adds to it: the content of its custom items, such as
 * the list of open windows, and the project and selection its actions may act on.
 */
public interface MenuFactory {
    MenuCallback getMenuSettings();

    /**
     * The project the window was opened for; null for a window of no project.
     */
    default Object getProject() {
        return null;
    }

    /**
     * What is selected in the window beyond its own view; null when nothing is.
     */
    default Object getSelection() {
        return null;
    }
}
