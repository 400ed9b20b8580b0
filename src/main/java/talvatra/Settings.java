package talvatra;

/**
 * How the application menu bar shows its items.
 */
interface Settings {
    /**
     * Whether the items show their icons.
     */
    boolean isShowIcons();
}
