package talvatra;

/**
 * Where a connection asks the user for secrets it does not know yet: the request for a window to
 * ask over, and the reset after the user cancelled.
 */
interface AuthPrompter {
    /**
     * The request that credential holders ask the user through, over the given window.
     */
    CredentialsRequest createConnection(ParentWindow window);

    /**
     * Called after the user cancelled a prompt of this connection.
     */
    void resetState();
}
