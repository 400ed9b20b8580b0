/*
 * Repository profile for plain HTTP. buildUrl forms an http URL from the user name, host, port and
 * path kept by the base profile, while the proxy, the password and other settings come from
 * AbstractRepositoryProfile.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class HttpRepositoryProfile extends AbstractRepositoryProfile {
  HttpRepositoryProfile(Environment environment) {
    super(environment);
  }

  public HttpRepositoryProfile(Environment environment, String host, String path, Integer port, String repositoryPath) {
    super(environment, host, path, port, repositoryPath);
  }

  @Override
  public RepositoryUrl buildUrl() throws SVNException {
    return RepositoryUrl.create("http", getUserName(), getHost(), getPort(), getPath());
  }
}
