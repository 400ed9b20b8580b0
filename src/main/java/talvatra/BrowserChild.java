package talvatra;

/**
 * A file of a browser node, as listed in the file table.
 */
interface BrowserChild {
    ModelPath getPath();
}
