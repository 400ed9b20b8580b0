package talvatra;

/**
 * A password or passphrase of a connection: the secret once known in this session, whether the
 * user wants it saved, and whether the server has accepted it yet (pending until then).
 */
public final class CredentialsCallback {
    private String secret;
    private boolean save;
    private boolean pending;
    private boolean stored;

    CredentialsCallback() {
    }

    /** A secret read back from the settings: known, saved and accepted before. */
    CredentialsCallback(String secret) {
        this.secret = secret;
        this.save = true;
        this.stored = true;
    }

    /**
     * Takes a newly entered secret (null for none); it stays pending until the server accepts or
     * rejects it.
     *
     * @param context where to ask the user if asking is needed; may be null
     */
    public synchronized void store(String secret, boolean save, Object context) {
        this.secret = secret;
        this.save = save && secret != null;
        this.pending = secret != null;
        this.stored = false;
    }

    /**
     * The secret; null when it is not known in this session.
     *
     * @param context where to ask the user if asking is needed; may be null
     */
    public synchronized String getPassword(Object context) {
        return secret;
    }

    /** Whether the user chose to save the secret with the settings. */
    public synchronized boolean isSavePassword() {
        return save;
    }

    /** Whether the secret is known without asking. */
    public synchronized boolean isCached() {
        return secret != null && !pending;
    }

    /** Whether the secret was entered and the server has not answered yet. */
    public synchronized boolean isPending() {
        return pending;
    }

    /** Whether the secret was accepted and is kept. */
    public synchronized boolean isStored() {
        return stored;
    }

    /**
     * Records the server's answer: an accepted secret is kept, a rejected one is forgotten.
     */
    public synchronized void setAccepted(boolean accepted) {
        pending = false;
        stored = accepted && secret != null;
        if (!accepted) {
            secret = null;
        }
    }

    /** Marks the kept secret as stored or not (e.g. when a certificate is accepted). */
    public synchronized void setStored(boolean stored) {
        this.stored = stored && secret != null;
    }
}
