/*
 * Reads the command line client's saved username and password entries from the auth/svn.simple
 * folder of its configuration directory and turns each usable one into a connection profile of the
 * application context. importProfiles acts only when no settings file exists yet and the user
 * agrees. It then builds an importer whose importFrom loads the proxy and client certificate
 * settings once through ServerSettings. Each auth file is parsed by readAuthEntry, given its
 * matching proxy and certificate, and added to the context. The proxies found are passed to the
 * context's proxy store at the end.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.wc.SVNPasswordCipher;
import org.tmatesoft.svn.core.internal.wc.SVNWCProperties;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Imports authorization profiles from the command line clients authorization area.
 */
public final class AuthProfileImporter {

  /**
   * Imports authorization profiles from the command line client. Nothing is imported if a settings file
   * already exists or the user declines.
   *
   * @param parentWindow the parent window
   * @param context application context to import to
   */
  public static void importProfiles(ParentWindow parentWindow, ApplicationContext2 context) {
    File configDir = SVNWCUtil.getDefaultConfigurationDirectory();
    // The import is skipped when the settings file already exists, or when DirectoryHelper can't
    // ensure the configuration directory.
    if (ApplicationSettings2.settingsFile.exists() || !DirectoryHelper.ensureExists(configDir, true)) {
      return;
    }

    if (!Dialogs.confirm(ImportMessages.title(), ImportMessages.question(), ImportMessages.description(),
        ImportMessages.importButton(), true, parentWindow)) {
      return;
    }

    // This copy is taken before the import because importFrom changes the context's list in place.
    // The copy is compared afterwards to find what was added.
    List/*<ConnectionProfile>*/oldProfiles = new ArrayList(context.getProfiles());

    AuthProfileImporter importer = new AuthProfileImporter(context, parentWindow);
    try {
      importer.importFrom(configDir);
    }
    catch (CredentialsException ignored) {
      return;
    }

    // containsAll is true when every profile now in the context was there before, for example when
    // no auth file gave a usable entry.
    if (oldProfiles.containsAll(context.getProfiles())) {
      // nothing new added
      return;
    }

    // remove old items
    context.getProfiles().removeAll(oldProfiles);
  }

  private AuthProfileImporter(ApplicationContext2 settings, ParentWindow parentWindow) {
    this.settings = settings;
    this.parentWindow = parentWindow;
  }

  /**
   * Server settings are loaded once and shared by all profiles. Each file that readAuthEntry turns
   * into a profile is added to the context, and files it rejects are skipped.
   */
  protected void importFrom(File configDir) {
    ServerSettings serverSettings = ServerSettings.load(configDir, parentWindow, settings.getConnectionContext());

    File authDir = new File(configDir, "auth");
    File simpleDir = new File(authDir, "svn.simple");
    List/*<File>*/files = FileUtil.listFiles(simpleDir);

    for (Iterator it = files.iterator(); it.hasNext();) {
      File authFile = (File) it.next();
      ConnectionProfile profile = readAuthEntry(authFile, settings.getConnectionContext());
      if (profile == null) {
        continue;
      }

      RepositoryUrl repositoryUrl = profile.getUrl();
      if (profile instanceof AbstractRepositoryProfile) {
        AbstractRepositoryProfile cp = (AbstractRepositoryProfile) profile;
        // The proxy comes from the first servers group whose host pattern matches. Failing that,
        // it is the default proxy unless the host is listed as an exception, so it may be null.
        cp.setProxy(serverSettings.proxyFor(repositoryUrl));
      }

      if (profile instanceof HttpsRepositoryProfile) {
        HttpsRepositoryProfile hcp = (HttpsRepositoryProfile) profile;
        // Copies the matching group's or the default client certificate file, and its password,
        // into this profile's connector.
        serverSettings.applySslCert(repositoryUrl, hcp.getConnector());
      }

      settings.getProfiles().add(profile);
    }

    // Set after the loop with every proxy from the servers files, including ones that no imported
    // profile uses.
    settings.getProxyStore().setProxies(serverSettings.getProxies());
  }

  /**
   * Returns null, so the file is skipped, when there is no realm, the realm holds no <...> URL,
   * the factory gives no SvnProfile, or the username is missing or blank. A username alone is
   * enough for a profile. The password is added only when the file has one and its passtype is
   * null or has a cipher in SVNKit. Read errors are logged and give null.
   */
  private ConnectionProfile readAuthEntry(File file, Environment authContext) {
    SVNWCProperties props = new SVNWCProperties(file, "");
    try {
      SVNProperties values = asText(props.asMap());
      String realm = values.getStringValue("svn:realmstring");
      if (realm == null) {
        return null;
      }

      RepositoryUrl repositoryUrl = parseRealm(realm);
      if (repositoryUrl == null) {
        return null;
      }

      ConnectionProfile profile = ConnectionProfileFactory.create(authContext, repositoryUrl);
      if (!(profile instanceof SvnProfile)) {
        return null;
      }

      String username = values.getStringValue("username");
      if (username == null || "".equals(username.trim())) {
        return null;
      }

      SvnProfile usernameProfile = (SvnProfile) profile;
      usernameProfile.setUserName(username);

      String passType = values.getStringValue("passtype");
      if (passType != null && !SVNPasswordCipher.hasCipher(passType)) {
        // can't handle crypted password
        return profile;
      }

      String password = values.getStringValue("password");
      if (password == null) {
        return profile;
      }

      SVNPasswordCipher pc = SVNPasswordCipher.getInstance(passType);
      // The decrypted password is stored with a CredentialsRequest bound to the parent window.
      String decrypted = new String(pc.decrypt(password.toCharArray()));
      usernameProfile.getCredentials().store(decrypted, true, new CredentialsRequest(parentWindow));

      return profile;
    }
    catch (SVNException e) {
      LOG.error(e.getMessage(), e);
    }

    return null;
  }

  /**
   * The entries of an auth file as text: SVNKit reads all but svn: values as binary.
   */
  private static SVNProperties asText(SVNProperties values) {
    // Builds a new set in which each value has been turned into a string by getPropertyAsString,
    // so getStringValue works for every entry.
    SVNProperties text = new SVNProperties();
    for (Iterator it = values.nameSet().iterator(); it.hasNext();) {
      String name = (String) it.next();
      text.put(name, SVNPropertyValue.getPropertyAsString(values.getSVNPropertyValue(name)));
    }
    return text;
  }

  private static RepositoryUrl parseRealm(String realm) throws SVNException {
    // Takes the text between the first '<' and the first '>'. For "<x> y" these are at indexes 0
    // and 2, giving "x". The result is null when either character is missing or '>' comes first.
    // An SVNException from parse is handled by readAuthEntry.
    int index = realm.indexOf('<');
    int indexEnd = realm.indexOf('>');
    if (index == -1 || indexEnd == -1 || index >= indexEnd) {
      return null;
    }
    return RepositoryUrl.parse(realm.substring(index + 1, indexEnd));
  }

  private final ApplicationContext2 settings;
  private final ParentWindow parentWindow;

  private static final Logger LOG = LoggerFactory.getLogger("talvatra.repositories.profileimport");

}
