/*
 * Registry that maps each settings name to its class and to a factory that creates fresh
 * instances. The entries cover repository profiles per protocol, SSH and SSL connectors, proxies
 * and tunnels. Each factory gets this registry, and those whose objects need it also get the
 * Environment.
 */
package talvatra;

public final class RepositoryProfileRegistry extends RegistryBuilder {
  public RepositoryProfileRegistry(Environment context) {
    register("Repositories", ApplicationContext2.class, new RepositoriesFactory(this, context));

    register("SvnRepository", SvnProtocolLocation.class, new SvnRepositoryFactory(this, context));
    register("SvnSshRepository", SshLocation.class, new SshRepositoryFactory(this, context));
    register("DavHttpRepository", HttpRepositoryProfile.class, new HttpRepositoryFactory(this, context));
    register("DavHttpsRepository", HttpsRepositoryProfile.class, new HttpsRepositoryFactory(this, context));

    register("SSHConnector", SshAuthenticationInfo.class, new SshConnectorFactory(this, context));
    register("SSHPublicKeyConnectorAuthentication", SshKeyAuthentication.class, new SshKeyAuthenticationFactory(this, context));
    register("SSHPasswordConnectorAuthentication", SshPasswordAuthentication.class, new SshPasswordAuthenticationFactory(this, context));
    register("SSHTunnelConnectorAuthentication", TunnelSettings.class, new TunnelSettingsFactory(this));
    register("SSLConnector", ClientCertificateData.class, new SslConnectorFactory(this, context));

    register("Proxy", ProxyServer.class, new ProxyFactory(this, context));
    register("Proxies", RepositoryContext.class, new ProxiesFactory(this));

    register("Tunnel", TunnelSpec.class, new TunnelFactory(this));
    register("Tunnels", SettingsStore.class, new TunnelsFactory(this));
    // This name and "Tunnel" both map to TunnelSpec, each with its own factory that creates a
    // plain TunnelSpec.
    register("SuSvnserveRepositoryProfileSettings", TunnelSpec.class, new SuSvnserveSettingsFactory(this));
  }
}
