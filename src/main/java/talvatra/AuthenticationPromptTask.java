package talvatra;

/**
 * Shows the SSH authentication dialog for one location and writes whether the user confirmed it
 * into accepted[0].
 */
class AuthenticationPromptTask implements Runnable {

  final String message;

  final SshLocation location;

  final SshAuthenticationInfo info;

  final boolean privateKeyAllowed;

  final boolean tunnelAllowed;

  final boolean passwordAllowed;

  /**
   * Shared with the caller; only element 0 is written.
   */
  final boolean[] accepted;

  final SshAuthenticationManager manager;

  /**
   * Creates a task that shows the authentication dialog and stores whether it was confirmed.
   *
   * @param message message displayed in the dialog
   * @param accepted receives the dialog's result in its first element
   */
  AuthenticationPromptTask(SshAuthenticationManager manager, String message, SshLocation location, SshAuthenticationInfo info, boolean privateKeyAllowed, boolean tunnelAllowed, boolean passwordAllowed, boolean[] accepted) {
    this.manager = manager;
    this.message = message;
    this.location = location;
    this.info = info;
    this.privateKeyAllowed = privateKeyAllowed;
    this.tunnelAllowed = tunnelAllowed;
    this.passwordAllowed = passwordAllowed;
    this.accepted = accepted;
  }

  /**
   * Each run builds a new dialog.
   */
  public void run() {
    SshAuthenticationDialog dialog = new SshAuthenticationDialog(
        message, location.getUrl(), info, manager.settings, manager.parentWindow, privateKeyAllowed, tunnelAllowed, passwordAllowed);
    accepted[0] = dialog.confirm();
  }
}
