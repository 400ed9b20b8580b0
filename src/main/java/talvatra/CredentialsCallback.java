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
    private String enciphered;

    CredentialsCallback() {
    }

    /** A secret read back enciphered with the master password's key; deciphered when first asked for. */
    static CredentialsCallback enciphered(String enciphered) {
        CredentialsCallback callback = new CredentialsCallback(null);
        callback.enciphered = enciphered;
        return callback;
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
    public void store(String secret, boolean save, Object context) {
        // Asking for the master password is done without holding the lock.
        if (save && secret != null) {
            CredentialsStore.unlock(context);
        }
        synchronized (this) {
            store(secret, save);
        }
    }

    private void store(String secret, boolean save) {
        this.enciphered = null;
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
    public String getPassword(Object context) {
        // Asking for the master password is done without holding the lock.
        if (getEnciphered() != null) {
            CredentialsStore.unlock(context);
        }
        synchronized (this) {
            if (secret == null && enciphered != null) {
                secret = CredentialsStore.decipher(enciphered);
                enciphered = secret != null ? null : enciphered;
            }
            return secret;
        }
    }

    /** The saved secret as read back, while it is not deciphered yet; null otherwise. */
    synchronized String getEnciphered() {
        return enciphered;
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
