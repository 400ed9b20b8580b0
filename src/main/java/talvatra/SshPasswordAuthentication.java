package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The password lives in a callback from the shared store, created on first use.
 */
public final class SshPasswordAuthentication implements ServerStateListener {

  /**
   * Credentials store to hold passwords.
   */
  private final CredentialsStore store;

  /**
   * Callback to obtain and store credentials.
   */
  private CredentialsCallback callback;

  public SshPasswordAuthentication(CredentialsStore store) {
    this.store = store;
  }

  public void stateChanged(boolean accepted) {
    // Update the flags of credentials when they have been accepted or rejected.
    FieldUtils.setFlag(callback, accepted);
  }

  public CredentialsCallback getCallback() {
    if (callback == null) {
      callback = store.createCallback();
    }
    return callback;
  }

  public void writeTo(@NotNull SettingsWriter writer) {
    // The callback is written as held, which is null if it was never requested.
    store.writeCredentials(writer, "password", callback);
  }

  public void readFrom(@NotNull Reader reader) throws ReadException {
    // Replaces any existing callback with the stored one.
    callback = store.readCredentials(reader, "password");
  }

}
