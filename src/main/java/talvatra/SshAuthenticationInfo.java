package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Represents authentication details for one SSH location.
 */
public final class SshAuthenticationInfo implements Copyable {

  /**
   * Credentials store to hold passwords and passphrases.
   */
  private final CredentialsStore store;

  /**
   * User name for authentication at the server.
   */
  private String loginName;

  /**
   * Authentication method.
   */
  private ServerStateListener authMethod;

  /**
   * Acceptance state: unknown, accepted, rejected, prompted.
   */
  private AcceptanceState acceptance;

  /**
   * The store is shared with any method this object creates, including the default password
   * method.
   */
  public SshAuthenticationInfo(CredentialsStore store) {
    this.store = store;
  }

  /**
   * Returns the user's login name.
   */
  public synchronized String getLoginName() {
    return loginName;
  }

  /**
   * Sets the user name.
   *
   * @param loginName new user name to set
   */
  public synchronized void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  /**
   * Returns the authentication method.
   */
  public synchronized ServerStateListener getAuthMethod() {
    // A location without a method defaults to password authentication on first access, so this
    // never returns null.
    if (authMethod == null) {
      authMethod = new SshPasswordAuthentication(store);
    }
    return authMethod;
  }

  /**
   * Sets authentication settings.
   *
   * @param authMethod the authentication to set
   */
  public synchronized void setAuthMethod(ServerStateListener authMethod) {
    this.authMethod = authMethod;
  }

  /**
   * Returns wether the settings represented by this location has been accepted by a user or not.
   */
  public synchronized AcceptanceState getAcceptance() {
    // An unset state reads as UNKNOWN, so this never returns null.
    if (acceptance == null) {
      acceptance = AcceptanceState.UNKNOWN;
    }
    return acceptance;
  }

  /**
   * Marks this location as accepted or rejected.
   *
   * @param acceptance wether the location is accepted
   */
  public synchronized void setAcceptance(AcceptanceState acceptance) {
    // ACCEPTED and REJECTED are forwarded to the method's stateChanged; UNKNOWN and PROMPTED only
    // change the field.
    this.acceptance = acceptance;

    // Set up the implementation for changed state.
    if (acceptance == AcceptanceState.ACCEPTED) {
      getAuthMethod().stateChanged(true);
    } else if (acceptance == AcceptanceState.REJECTED) {
      getAuthMethod().stateChanged(false);
    }
  }

  public CredentialsStore getStore() {
    return store;
  }

  public void writeTo(@NotNull SettingsWriter writer) {
    // Writes the raw fields, so an unset method or state is written as it is, not defaulted.
    writer.writeString("loginName", loginName);
    writer.writeObject("authentication", authMethod);
    AcceptanceState.write(writer, "accepted", acceptance);
  }

  public void readFrom(@NotNull Reader reader) throws ReadException {
    // Each read falls back to the current value as its default.
    loginName = reader.readString("loginName", loginName);
    authMethod = (ServerStateListener)reader.read("authentication", authMethod);
    acceptance = AcceptanceState.read(reader, "accepted", acceptance);
  }

}
