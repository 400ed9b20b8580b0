package talvatra;

/**
 * Makes the holders of a connection's saved secrets and moves them to and from the settings,
 * through the CredentialsStore.
 */
public interface CredentialsFactory {
    CredentialsStore STORE = new CredentialsStore();

    /**
     * A new, empty holder.
     */
    default CredentialsCallback create() {
        return STORE.createCallback();
    }

    default void saveCredentials(SettingsWriter writer, String key, CredentialsCallback credentials) {
        STORE.writeCredentials(writer, key, credentials);
    }

    default CredentialsCallback loadCredentials(Reader reader, String key) {
        return STORE.readCredentials(reader, key);
    }
}
