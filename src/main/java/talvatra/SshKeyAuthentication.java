package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Private-key method; the key file is compared across locations so a passphrase entered once can
 * be shared.
 */
public final class SshKeyAuthentication implements ServerStateListener {

  /**
   * Credentials store to hold passphrases.
   */
  private final CredentialsStore store;

  /**
   * The SSH key file.
   */
  private File keyFile;

  /**
   * Callback to obtain and store credentials.
   */
  private CredentialsCallback passphraseCallback;

  public SshKeyAuthentication(CredentialsStore store) {
    this.store = store;
  }

  public void stateChanged(boolean acceped) {
    // Update the flags of credentials when they have been accepted or rejected.
    FieldUtils.setFlag(passphraseCallback, acceped);
  }


  /**
   * Gets the private key file.
   *
   * @return private key file
   */
  public File getKeyFile() {
    return keyFile;
  }


  /**
   * Sets private key file.
   *
   * @param keyFile private key file to set
   */
  public void setKeyFile(File keyFile) {
    this.keyFile = keyFile;
  }

  /**
   * Gets the passphrase callback.
   */
  public CredentialsCallback getPassphraseCallback() {
    if (passphraseCallback == null) {
      // Created on first use so callers never get null.
      passphraseCallback = store.createCallback();
    }
    return passphraseCallback;
  }

  public void writeTo(@NotNull SettingsWriter writer) {
    Settings2.writeFile(writer, "privateKeyFile", getKeyFile());
    store.writeCredentials(writer, "passphrase", passphraseCallback);
  }

  public void readFrom(@NotNull Reader reader) throws ReadException {
    // The current key file is the default when none is stored.
    setKeyFile(Settings2.readFile(reader, "privateKeyFile", getKeyFile()));
    passphraseCallback = store.readCredentials(reader, "passphrase");
  }

}
