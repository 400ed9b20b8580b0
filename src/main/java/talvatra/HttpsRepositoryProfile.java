/*
 * Repository profile for HTTPS. Beyond what the http profile does, it keeps a
 * ClientCertificateData, created on first request and saved and restored under the key "connector"
 * after the base settings.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class HttpsRepositoryProfile extends AbstractRepositoryProfile {
  private final Object lock = new Object();
  private ClientCertificateData connector;

  HttpsRepositoryProfile(Environment environment) {
    super(environment);
  }

  public HttpsRepositoryProfile(Environment environment, String host, String path, Integer port, String repositoryPath) {
    super(environment, host, path, port, repositoryPath);
  }

  @Override
  protected RepositoryUrl buildUrl() throws SVNException {
    return RepositoryUrl.create("https", getUserName(), getHost(), getPort(), getPath());
  }

  /**
   * Synchronizes on the profile itself, not on the object from getLock, so the two locks are
   * independent.
   */
  public synchronized ClientCertificateData getConnector() {
    if (connector == null) {
      connector = new ClientCertificateData(getEnvironment());
    }

    return connector;
  }

  /**
   * Held while the server certificate of this profile is checked and its fingerprint stored.
   */
  public Object getLock() {
    return lock;
  }

  @Override
  public void writeSettings(SettingsWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super.writeSettings(writer);

    // Writes the field directly, so it is null here unless getConnector was called or a connector
    // was read.
    writer.writeObject("connector", connector);
  }

  @Override
  public void readSettings(Reader reader) throws ReadException {
    if (reader == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super.readSettings(reader);

    connector = (ClientCertificateData) reader.readObject("connector", connector);
  }
}
