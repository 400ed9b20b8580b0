/*
 * Fixed English texts for the SSH login and connection dialogs, returned by static getters; two of
 * them build messages around a host name.
 */
package talvatra;

public final class SshStrings {
  public static String getConnectionTitle() {
    return "SSH Connection";
  }

  public static String getAuthenticationTitle() {
    return "Authentication";
  }

  public static String getPasswordLabel() {
    return "Password";
  }

  public static String getKeyAuthLabel() {
    return "Public/Private-Key-Authentication";
  }

  public static String getTunnelLabel() {
    return "Tunnel";
  }

  public static String getPasswordTitle() {
    return "Password";
  }

  public static String getPrivateKeyFileLabel() {
    return "Private Key File";
  }

  public static String getPassphraseLabel() {
    return "Passphrase";
  }

  public static String getInvalidKeyFileMessage() {
    return "Please enter a valid private key file.";
  }

  public static String getLoginNameLabel() {
    return "Login Name";
  }

  public static String getLoginPromptMessage() {
    return "Please enter your user name (account name) for the shell.";
  }

  public static String getConnectionDetailsMessage(String host) {
    return "Please enter SSH connection details for " + host + ".";
  }

  public static String getConnectFailedMessage(String host, String reason) {
    // The reason is passed to StringUtils.truncate with limit 120 and suffix "..." before it is
    // appended after a newline.
    return "Could not connect to " + host + " for following reason:\n" + StringUtils.truncate(reason, 120, "...");
  }
}
