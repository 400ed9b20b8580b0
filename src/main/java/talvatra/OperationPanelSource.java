package talvatra;

/**
 * Creates the output panel that a command from the command server runs its operations in.
 */
interface OperationPanelSource {
    /**
     * The output window of a command, over the command's environment.
     */
    OperationPanel create(SvnEnvironment environment);
}
