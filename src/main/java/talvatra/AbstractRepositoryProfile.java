package talvatra;

/**
 * Adds a proxy setting to the base profile. Subclasses call super first when writing or reading
 * settings.
 */
public abstract class AbstractRepositoryProfile extends RepositoryProfileBase {
  private ProxySettings proxy;

  AbstractRepositoryProfile(Environment environment) {
    super(environment);
  }

  protected AbstractRepositoryProfile(Environment environment, String host, String path, Integer port, String repositoryPath) {
    super(environment, host, path, port, repositoryPath);
  }

  /**
   * Null until a proxy is set or read.
   */
  public final ProxySettings getProxy() {
    return proxy;
  }

  public final void setProxy(ProxySettings proxy) {
    this.proxy = proxy;
  }

  @Override
  public void writeSettings(SettingsWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super.writeSettings(writer);

    // The proxy may be absent, so it uses the optional variants for both writing and reading.
    writer.writeOptionalObject("proxy", proxy);
  }

  @Override
  public void readSettings(Reader reader) throws ReadException {
    if (reader == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    super.readSettings(reader);

    proxy = (ProxySettings) reader.readOptionalObject("proxy", proxy);
  }
}
