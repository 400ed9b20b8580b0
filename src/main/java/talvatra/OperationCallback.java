package talvatra;

/**
 * Told once how a background operation ended: its message and whether it completed.
 */
interface OperationCallback {
    void finish(String message, boolean completed);
}
