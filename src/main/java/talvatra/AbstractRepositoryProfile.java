/*
 * Keeps an optional proxy and a Subversion credential object on top of the base profile's
 * connection data. The credential object is made through the shared Environment on first request.
 * When settings are written or read, the proxy is handled under "proxy" first, and then the same
 * Environment saves or loads the credentials under "password".
 */
package talvatra;

/**
 * Adds a proxy setting and the Subversion password to the base profile. Subclasses call super
 * first when writing or reading settings.
 */
public abstract class AbstractRepositoryProfile extends RepositoryProfileBase implements SvnProfile {
  private ProxySettings proxy;
  private CredentialsCallback credentials;

  AbstractRepositoryProfile(Environment environment) {
    super(environment);
  }

  protected AbstractRepositoryProfile(Environment environment, String host, String path, Integer port, String repositoryPath) {
    super(environment, host, path, port, repositoryPath);
  }

  public final ProxySettings getProxy() {
    return proxy;
  }

  public final void setProxy(ProxySettings proxy) {
    this.proxy = proxy;
  }

  /**
   * The Subversion password; created on first use, so never null.
   */
  public final synchronized CredentialsCallback getCredentials() {
    // Synchronized so that two threads asking at the same time get one shared object rather than
    // two separate ones.
    if (credentials == null) {
      credentials = getEnvironment().create();
    }
    return credentials;
  }

  @Override
  public void writeSettings(SettingsWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super.writeSettings(writer);

    writer.writeOptionalObject("proxy", proxy);
    // Passes the field rather than calling getCredentials, so no credential object is created just
    // to write settings.
    getEnvironment().saveCredentials(writer, "password", credentials);
  }

  @Override
  public void readSettings(Reader reader) throws ReadException {
    if (reader == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super.readSettings(reader);

    proxy = (ProxySettings) reader.readOptionalObject("proxy", proxy);
    credentials = getEnvironment().loadCredentials(reader, "password");
  }
}
