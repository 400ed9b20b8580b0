/*
 * Reads proxy and client certificate settings from the command line client's servers files, the
 * user's in configDir and the system one, combined into one config. load builds a default proxy
 * and certificate from the global section, plus one of each per server group listed in the groups
 * section. For a repository host, proxyFor and applySslCert pick the first group whose pattern
 * matches and that has the setting, falling back to the global one. Passwords found are stored in
 * credentials objects at load time.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.internal.wc.SVNCompositeConfigFile;
import org.tmatesoft.svn.core.internal.wc.SVNConfigFile;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;

final class ServerSettings {

  public static ServerSettings load(File configDir, ParentWindow parentWindow, Environment authContext) {
    SVNConfigFile preferences = new SVNConfigFile(new File(configDir, "servers"));
    SVNConfigFile props = new SVNConfigFile(new File(SVNFileUtil.getSystemConfigurationDirectory(), "servers"));
    // Which file's value wins for a key is decided by SVNCompositeConfigFile.
    SVNCompositeConfigFile compositeConfigFile = new SVNCompositeConfigFile(props, preferences);

    Map/*<String, String>*/map = compositeConfigFile.getProperties("global");

    ProxyServer defaultProxy = createProxy("Default", map, authContext, parentWindow);
    ClientCertificateData defaultSslCert = createSslCert(map, authContext, parentWindow);

    // Maps each group name to its host pattern. Each name is also the section holding that group's
    // proxy and certificate keys.
    Map/*<String, String>*/usernames = compositeConfigFile.getProperties("groups");
    Map/*<String, ProxyServer>*/defaultProxies = new HashMap();
    Map/*<String, ClientCertificateData>*/sslCerts = new HashMap();

    for (Iterator it = usernames.keySet().iterator(); it.hasNext();) {
      String name = (String) it.next();

      Map groupConfig = compositeConfigFile.getProperties(name);
      ProxyServer proxyConfig = createProxy(name, groupConfig, authContext, parentWindow);
      // A group without http-proxy-host stores null here, and getProxies and proxyFor skip such
      // entries.
      defaultProxies.put(name, proxyConfig);

      ClientCertificateData cd = createSslCert(groupConfig, authContext, parentWindow);
      sslCerts.put(name, cd);
    }

    String exceptions = (String) map.get("http-proxy-exceptions");
    // Only the global section is read for exceptions; the value is a comma-separated host list.
    List proxyExceptions = StringUtils.split(exceptions, ",", false);

    return new ServerSettings(usernames, defaultProxies, sslCerts, defaultProxy, defaultSslCert, proxyExceptions);
  }

  private ServerSettings(Map/*<String, String>*/usernames, Map/*<String, ProxyServer>*/defaultProxies,
                         Map/*<String, ClientCertificateData>*/sslCerts, ProxyServer defaultProxy,
                         ClientCertificateData defaultSslCert, List/*<String>*/proxyExceptions)
  {
    this.usernames = usernames;
    this.defaultProxies = defaultProxies;
    this.sslCerts = sslCerts;
    this.defaultProxy = defaultProxy;
    this.defaultSslCert = defaultSslCert;
    this.proxyExceptions = proxyExceptions;
  }

  /**
   * The default proxy comes first, then each group's proxy; groups without a proxy add nothing.
   */
  public List/*<ProxyServer>*/getProxies() {
    List/*<ProxyServer>*/proxies = new ArrayList();
    if (defaultProxy != null) {
      proxies.add(defaultProxy);
    }
    for (Iterator it = defaultProxies.keySet().iterator(); it.hasNext();) {
      String name = (String) it.next();
      ProxyServer proxyConfig = (ProxyServer) defaultProxies.get(name);
      if (proxyConfig != null) {
        proxies.add(proxyConfig);
      }
    }
    return proxies;
  }

  /**
   * Groups are tried before exceptions, so a host listed as an exception still gets its group's
   * proxy. List.contains compares the host with each exception as a whole string. The default
   * proxy, possibly null, is the last resort.
   */
  public ProxyServer proxyFor(RepositoryUrl repositoryUrl) {
    String host = repositoryUrl.getHost();

    // The map's iteration order decides which group wins when several patterns match.
    for (Iterator it = usernames.keySet().iterator(); it.hasNext();) {
      String name = (String) it.next();
      String pattern = (String) usernames.get(name);
      if (DefaultSVNOptions.matches(pattern, host)) {
        ProxyServer proxyConfig = (ProxyServer) defaultProxies.get(name);
        if (proxyConfig != null) {
          return proxyConfig;
        }
      }
    }

    if (proxyExceptions.contains(host)) {
      return null;
    }

    return this.defaultProxy;
  }

  /**
   * Writes into cert rather than returning. The certificate file is copied whenever a setting is
   * found, and the password only when one is stored. With no setting found, cert stays unchanged.
   */
  public void applySslCert(RepositoryUrl repositoryUrl, ClientCertificateData cert) {
    ClientCertificateData cd = null;
    for (Iterator it = usernames.keySet().iterator(); it.hasNext();) {
      String name = (String) it.next();
      String pattern = (String) usernames.get(name);
      if (DefaultSVNOptions.matches(pattern, repositoryUrl.getHost())) {
        cd = (ClientCertificateData) sslCerts.get(name);
        // A matching group without a certificate doesn't end the search; later groups and then the
        // default are tried.
        if (cd != null) {
          break;
        }
      }
    }

    if (cd == null) {
      // try default
      cd = defaultSslCert;
    }

    if (cd == null) {
      return;
    }

    cert.setCertificateFile(cd.getCertificateFile());
    try {
      // try to import password from the configured certificate
      String password = cd.getCertificateCredentials().getPassword(null);
      if (password != null) {
        cert.getCertificateCredentials().store(password, true, null);
      }
    }
    catch (CredentialsException e) {
      // A stored password that can't be read is rethrown wrapped in ConsistencyException.
      throw new ConsistencyException(e);
    }
  }

  /**
   * Null when the section has no http-proxy-host. The port falls back to 3128 when missing or not
   * a whole number: "80" gives 80, while "80a" gives 3128.
   */
  private static ProxyServer createProxy(String name, Map/*<String, String>*/map, Environment authContext, ParentWindow parentWindow) {
    String host = (String) map.get("http-proxy-host");
    if (host == null) {
      return null;
    }

    ProxyServer proxy = new ProxyServer(authContext);
    proxy.setName(name);
    proxy.setHost(host);

    String port = (String) map.get("http-proxy-port");
    if (port != null) {
      try {
        proxy.setPort(Integer.parseInt(port));
      }
      catch (NumberFormatException e) {
        proxy.setPort(3128);
      }
    }
    else {
      proxy.setPort(3128);
    }

    // The username is null when the key is absent.
    proxy.setUsername((String) map.get("http-proxy-username"));
    String password = (String) map.get("http-proxy-password");
    if (password != null) {
      proxy.getCredentials().store(password, true, new CredentialsRequest(parentWindow));
    }

    return proxy;
  }

  /**
   * Null when the section names no ssl-client-cert-file; the path is used as written.
   */
  private static ClientCertificateData createSslCert(Map/*<String, String>*/map, Environment authContext, ParentWindow parentWindow) {
    String clientCert = (String) map.get("ssl-client-cert-file");
    if (clientCert == null) {
      return null;
    }

    ClientCertificateData cert = new ClientCertificateData(authContext);
    cert.setCertificateFile(new File(clientCert));

    String password = (String) map.get("ssl-client-cert-password");
    if (password != null) {
      cert.getCertificateCredentials().store(password, true, new CredentialsRequest(parentWindow));
    }

    return cert;
  }

  private final Map/*<String, String>*/usernames;
  /**
   * Group name to its proxy, or to null for groups without one.
   */
  private final Map/*<String, ProxyServer>*/defaultProxies;
  /**
   * Group name to its certificate, or to null for groups without one.
   */
  private final Map/*<String, ClientCertificateData>*/sslCerts;
  private final ProxyServer defaultProxy;
  private final ClientCertificateData defaultSslCert;
  private final List/*<String>*/proxyExceptions;
}
