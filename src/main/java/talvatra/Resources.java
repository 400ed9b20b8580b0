package talvatra;

/**
 * The texts of the application menu bar.
 */
interface Resources {
    /**
     * The title of the menu that holds the application's items, such as "File".
     */
    String getMenuTitle();
}
