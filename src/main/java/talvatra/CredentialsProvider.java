package talvatra;

/**
 * Asks for the passphrase of a client certificate when a connection needs it.
 */
interface CredentialsProvider {
    /**
     * The request that lets the credentials holder ask the user over the parent window.
     */
    Object requestPassphrase(ParentWindow parent);

    /**
     * The passphrase could not be had; the connection attempt is given up.
     */
    void cancel();
}
