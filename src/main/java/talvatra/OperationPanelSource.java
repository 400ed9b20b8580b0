package talvatra;

/**
 * Creates the output panel that a command from the command server runs its operations in.
 */
interface OperationPanelSource {
    OperationPanel create();
}
