package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNUserNameAuthentication;

/**
 * Hands out SVNKit SSH authentications for SSH locations, keeps each one mapped to its location
 * until release reports whether it worked, and shows a dialog when the stored settings cannot be
 * used.
 */
public final class SshAuthenticationManager {

  /**
   * Logger for this class.
   */
  private static final Logger LOG = LoggerFactory.getLogger("talvatra.repository.ssh");

  /**
   * Creates a SSH authentication for a specific SSH location. In silent mode this method
   * returns null if the private key passphrase is not known yet.
   */
  @SneakyThrows
  public static SVNSSHAuthentication createAuthentication(SshAuthenticationInfo auth,
                                                          @Nullable final Integer port,
                                                          ApplicationContext2 locations,
                                                          boolean silent,
                                                          RepositoryUrl actualUrl,
                                                          AuthPrompter prompter,
                                                          ParentWindow parentWindow) {
    LOG.debug("Creating SSH authentication for " + actualUrl);

    // Dispatches on the location's method: password, private key or tunnel; any other method type
    // is a ConsistencyException.
    ServerStateListener authMethod = auth.getAuthMethod();
    try {
      if (authMethod instanceof SshPasswordAuthentication) {
        LOG.debug(" Password authentication.");

        // The password is read through the callback on every call and may prompt; a null or empty
        // result is only logged and still passed on.
        String password = ((SshPasswordAuthentication)authMethod).getCallback().getPassword(
            prompter.createConnection(parentWindow));

        if (password == null) {
          LOG.warn("SSH password is empty.");
        } else if (password.length() == 0) {
          LOG.debug(" Password has length 0.");
        }

        // A missing port is passed as -1, meaning no explicit port.
        return new SVNSSHAuthentication(auth.getLoginName(), password, port != null ? port.intValue() : -1,
            false);
      } else if (authMethod instanceof SshKeyAuthentication) {
        LOG.debug(" Private key authentication.");

        File keyFile = ((SshKeyAuthentication)authMethod).getKeyFile();
        CredentialsCallback callback = ((SshKeyAuthentication)authMethod).getPassphraseCallback();

        // try to initialize the passphrase from another location using the same key
        boolean readOnly = !callback.isCached() && !callback.isPending();
        // Only a callback that neither caches nor holds a pending passphrase is filled from
        // another location using the same key file; with no locations no sharing is tried.
        if (readOnly && locations != null) {
          initializePassphrase((SshKeyAuthentication)authMethod, locations, prompter, parentWindow);
        }

        // in silent mode, give up if the passphrase is still not known
        readOnly = !callback.isCached() && !callback.isPending();
        // Checked again because initializePassphrase may have stored a passphrase; in silent mode
        // null is returned instead of prompting, and the caller then falls back to the dialog.
        if (readOnly && silent) {
          return null;
        }

        // May prompt when the passphrase is still unknown. A null key file or passphrase is only
        // logged; the authentication is built anyway.
        String passPhrase = callback.getPassword(
            prompter.createConnection(parentWindow));
        if (keyFile == null) {
          LOG.warn("SSH private key is empty.");
        }
        if (passPhrase == null) {
          LOG.debug(" Private key passphrase is empty.");
        } else if (passPhrase.length() == 0) {
          LOG.debug(" Private key passphrase has length 0.");
        }

        return new SVNSSHAuthentication(auth.getLoginName(), keyFile, passPhrase, port != null ? port.intValue() : -1,
            false, actualUrl.toSvnUrl(), false);
      } else if (authMethod instanceof TunnelSettings) {
        LOG.debug(" Tunnel authentication.");
        // A tunnel carries only the login name, with no password.
        return new SVNSSHAuthentication(auth.getLoginName(), null, port != null ? port.intValue() : -1, false);
      } else {
        throw new ConsistencyException();
      }
    } catch (CancelledException e) {
      // The prompter is told first, then the user's cancel becomes SVNKit's cancel exception,
      // which aborts the operation.
      prompter.resetState();
      throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
    }
  }

  /**
   * Create user-name authentication for a specific SSH location.
   */
  public static SVNAuthentication createUserNameAuthentication(SshLocation location) {
    return new SVNUserNameAuthentication(location.getLoginName(), false);
  }

  /**
   * SSH locations by the authentications handed out for them, until they are released.
   */
  private final Map pendingAuthentications = Collections.synchronizedMap(new HashMap());

  /**
   * A map that stores prompt messages by SSH locations.
   */
  private final Map promptMessages = Collections.synchronizedMap(new HashMap());

  /**
   * The locations facade to store locations.
   */
  private final ApplicationContext2 locations;

  /**
   * Package-private so AuthenticationPromptTask can hand it to the dialog.
   */
  final SettingsStore settings;

  private final AuthPrompter prompter;

  /**
   * Package-private so AuthenticationPromptTask can hand it to the dialog.
   */
  final ParentWindow parentWindow;

  /**
   * Creates a new SSH authentication manager object that uses locations specified in <code>locations</code>.
   *
   * @param locations  location storage
   * @param parentWindow to be used for dialogs
   */
  public SshAuthenticationManager(ApplicationContext2 locations,
                                  SettingsStore settings,
                                  AuthPrompter prompter,
                                  ParentWindow parentWindow) {
    this.locations = locations;
    this.settings = settings;
    this.prompter = prompter;
    this.parentWindow = parentWindow;
  }

  /**
   * Provides a SSH authentication for <code>actualUrl</code>, prompting the user if needed.
   * In silent mode the stored settings are marked as rejected first.
   *
   * @param actualUrl the address for which authentication details are needed
   * @return an authentication
   */
  public SVNSSHAuthentication getAuthentication(RepositoryUrl actualUrl, boolean isSilent) {
    // The tracker must return an SshLocation for this URL; any other profile type fails the cast.
    SshLocation location = (SshLocation)locations.getProfile(actualUrl);

    // Marking the settings rejected first makes prepareAuthentication skip the stored settings and
    // go to the dialog.
    if (isSilent) {
      location.getConnectionSettings().setAcceptance(AcceptanceState.REJECTED);
    }

    // Class lock first, then the location's lock, in the same order as getUserNameAuthentication,
    // so the two cannot deadlock; the class lock also serializes prompts across all managers.
    synchronized (SshAuthenticationManager.class) {
      synchronized (location.getLock()) {

        // Returns only when usable settings are present; otherwise throws SVNCancelException.
        prepareAuthentication(location, isSilent);
        SshAuthenticationInfo auth = location.getConnectionSettings();

        // Passed with silent false, so an unknown passphrase is prompted for here rather than
        // returning null.
        SVNSSHAuthentication result = createAuthentication(auth, actualUrl.getPort(), locations, false, actualUrl,
            prompter, parentWindow);

        // result is not null (an exception thrown otherwise)
        pendingAuthentications.put(result, location);
        // The result stays in pendingAuthentications until release is called with it.
        return result;
      }
    }
  }

  /**
   * Gets user-name authentication for specific location.
   */
  public SVNAuthentication getUserNameAuthentication(RepositoryUrl actualUrl, boolean silent) {
    SshLocation location = (SshLocation)locations.getProfile(actualUrl);

    if (silent) {
      location.getConnectionSettings().setAcceptance(AcceptanceState.REJECTED);
    }

    synchronized (SshAuthenticationManager.class) {
      synchronized (location.getLock()) {
        // Nothing is recorded for release here; only the login name is used.
        prepareAuthentication(location, silent);
        return createUserNameAuthentication(location);
      }
    }
  }

  /**
   * Used to notify locations facade manager if an authentication was acknowledged
   * or has failed.
   *
   * @param authentication the authentication for which a location has to be searched
   * @param message prompt message, if any
   * @param acknowledged true if the authentication has been acknowledged, false - otherwise
   * @return the authentication's location, or null if the authentication is unknown
   */
  public ConnectionProfile release(SVNSSHAuthentication authentication,
                                   @Nullable String message,
                                   boolean acknowledged) {
    // Removing the entry means an authentication can be released once; a second release finds
    // nothing and returns null.
    SshLocation location = (SshLocation)pendingAuthentications.remove(authentication);
    if (location == null) {
      LOG.warn("No cached authentication found");
      return null;
    }

    // Through setAcceptance this also updates the method's credential flags.
    location.getConnectionSettings().setAcceptance(acknowledged ? AcceptanceState.ACCEPTED : AcceptanceState.REJECTED);
    // The message, null included, is kept per location and picks the next dialog's text; null
    // restores the plain connection-details text.
    promptMessages.put(location, message);
    return location;
  }

  /**
   * Prepare authentication for later use. This assumes some external synchronisation.
   *
   * @param location the location for which an authentication is requested
   * @param isSilent should we do this without user interaction
   */
  @SneakyThrows
  private void prepareAuthentication(final SshLocation location, boolean isSilent) {
    // if the authentication is not known, was rejected or cannot be created without prompting,
    // a dialog asks for authentication details. If the user does not confirm it, the
    // operation is cancelled.

    final SshAuthenticationInfo auth = location.getConnectionSettings();

    // Settings in any state other than UNKNOWN or REJECTED are first tried without prompting;
    // success skips the dialog.
    if (auth.getAcceptance() != AcceptanceState.UNKNOWN &&
        auth.getAcceptance() != AcceptanceState.REJECTED) {
      // see if the authentication can be created without prompting.
      SVNSSHAuthentication authentication = createAuthentication(auth, location.getPort(), locations, true,
          location.getUrl(), prompter, parentWindow);
      if (authentication != null) {
        return;
      }
    }

    // In silent mode a tunnel location may only switch to password, and a non-tunnel one only to
    // key or tunnel; otherwise all three are offered.
    final boolean tunnel = auth.getAuthMethod() instanceof TunnelSettings;
    final boolean privateKeyAllowed = !isSilent || !tunnel;
    final boolean tunnelAllowed = !isSilent || !tunnel;
    final boolean passwordAllowed = !isSilent || tunnel;

    // display popup dialog asking for new authentication details
    String message = buildPromptMessage(location);
    // Logged with a new Throwable so the debug log shows the call stack that led to the prompt.
    if (LOG.isDebugEnabled()) {
      LOG.debug(message, new Throwable());
    }

    // The task writes the dialog result into element 0, which is read right after the call, so the
    // task must have run by the time Initializer.runOnEdt returns.
    final boolean[] accepted = new boolean[1];
    Initializer.runOnEdt(new AuthenticationPromptTask(
        this, message, location, auth,
        privateKeyAllowed, tunnelAllowed,
        passwordAllowed, accepted));

    // Without confirmation the acceptance state is left as it was and the operation is cancelled.
    if (!accepted[0]) {
      throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
    }

    // PROMPTED lets the next prepareAuthentication try the new settings silently before asking
    // again.
    auth.setAcceptance(AcceptanceState.PROMPTED);
  }

  /**
   * Returns prompt message for a specific SSH location.
   *
   * @param location the SSH location
   * @return prompt message
   */
  private String buildPromptMessage(SshLocation location) {
    String host = location.getUrl().getHost();
    // Failure text recorded by release, if any, switches to the connect-failed message.
    String cause = (String)promptMessages.get(location);

    return cause != null ? SshStrings.getConnectFailedMessage(host, cause) :
                           SshStrings.getConnectionDetailsMessage(host);
  }

  /**
   * Perform passphrase initialisation.
   */
  private static void initializePassphrase(
      SshKeyAuthentication key,
      ApplicationContext2 locations, AuthPrompter prompter, ParentWindow parentWindow) {
    LOG.trace("Trying to initialize passphrase for " + key);
    // Only accepted SSH key locations whose passphrase is cached or pending and whose key file
    // matches are used; the first match copies its passphrase and stops the search.
    for (ConnectionProfile profile : (List<ConnectionProfile>)locations.getProfiles()) {
      if (!( profile instanceof SshLocation)) {
        continue;
      }

      SshAuthenticationInfo info = ((SshLocation)profile).getConnectionSettings();
      ServerStateListener method = info.getAuthMethod();
      if (!(method instanceof SshKeyAuthentication)) {
        continue;
      }

      SshKeyAuthentication otherKey = ((SshKeyAuthentication)method);

      if (info.getAcceptance() == AcceptanceState.ACCEPTED &&
          ( otherKey.getPassphraseCallback().isCached() ||
            otherKey.getPassphraseCallback().isPending() )) {
        // See if it's the same key.
        if (!CompareUtil.equalsNullSafe(otherKey.getKeyFile(),
            key.getKeyFile())) {
          if (LOG.isTraceEnabled()) {
            LOG.trace("  Authentication for " + profile.getUrl() + " has different key.");
          }
          continue;
        }

        final CredentialsCallback callback = key.getPassphraseCallback();
        try {
          if (LOG.isTraceEnabled()) {
            LOG.trace("  Authentication for " + profile.getUrl() + " has been used to initialize passphrase.");
          }

          CredentialsRequest context = prompter.createConnection(parentWindow);
          // Keeps this callback's own pending flag while taking the other location's passphrase.
          callback.store(otherKey.getPassphraseCallback().getPassword(context), callback.isPending(), context);
          return;
        } catch (CancelledException e) {
          // A cancel here becomes a ConsistencyException, not an SVNCancelException.
          throw new ConsistencyException(e);
        }
      }

      // Reached for key locations that are not accepted or hold no passphrase.
      if (LOG.isTraceEnabled()) {
        LOG.trace("  Authentication for " + profile.getUrl() + " is not acknowledged or not known.");
      }
    }
  }

}
