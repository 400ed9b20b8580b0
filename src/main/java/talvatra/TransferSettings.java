package talvatra;

/**
 * Whether items of a repository browser may be dragged to copy or move them.
 */
interface TransferSettings {
    boolean isDragEnabled();
}
