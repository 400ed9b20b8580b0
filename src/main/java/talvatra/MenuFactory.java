package talvatra;

/**
 * What the window a menu bar is built for adds to it: the content of its custom items, such as
 * the list of open windows.
 */
public interface MenuFactory {
    MenuCallback getMenuSettings();
}
