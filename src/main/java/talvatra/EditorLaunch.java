package talvatra;

/**
 * An external program ready to be started on a file.
 */
interface EditorLaunch {
    void launch();
}
