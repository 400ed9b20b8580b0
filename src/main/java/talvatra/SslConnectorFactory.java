/*
 * Creates a new ClientCertificateData with the stored Environment for the "SSLConnector" entry;
 * HttpsRepositoryProfile keeps the same type under "connector".
 */
package talvatra;

class SslConnectorFactory implements Factory {
  final Environment context;
  final RepositoryProfileRegistry registry;

  SslConnectorFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new ClientCertificateData(context);
  }
}
