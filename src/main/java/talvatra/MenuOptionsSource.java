package talvatra;

/**
 * Supplies the callback that fills a window's custom menu items, such as its list of windows.
 */
interface MenuOptionsSource {
    MenuCallback getMenuOptions();
}
