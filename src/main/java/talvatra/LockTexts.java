/*
 * Static English strings for the lock, unlock and 'needs lock' features. The three menu names go
 * through Labels.toMenuLabel, and the rest are literals for labels, descriptions, option texts and
 * the lock details title.
 */
package talvatra;

public final class LockTexts {

  public static String refreshLabel() {
    return "Refresh";
  }

  public static String refreshDescription() {
    return "Refresh the lock information from repository.";
  }

  public static String showInfoLabel() {
    return "Show Info";
  }

  public static String showInfoDescription() {
    return "Show detailed information on selected file's lock.";
  }

  public static String stateLabel() {
    return "State";
  }

  public static String tokenIdLabel() {
    return "Token ID";
  }

  public static String ownerLabel() {
    return "Owner";
  }

  public static String createdAtLabel() {
    return "Created At";
  }

  public static String expiresAtLabel() {
    return "Expires At";
  }

  public static String commentLabel() {
    return "Comment";
  }

  /**
   * Appends the repository path unchanged, so "/trunk/a.txt" gives "Lock on /trunk/a.txt".
   */
  public static String lockOnTitle(final String repositoryPath) {
    return "Lock on " + repositoryPath;
  }

  public static String lockFilesLabel() {
    return "Lock Files";
  }

  public static String lockFilesDescription() {
    return "Lock files for editing";
  }

  public static String commentHint() {
    return "The comment is optional and can be used to inform other users.";
  }

  public static String stealLocksOption() {
    return "Steal locks if necessary (might confuse locks of other users!)";
  }

  public static String updateBeforeLockOption() {
    return "Update to HEAD before (only the HEAD revision can be locked)";
  }

  /**
   * Delegates to commentLabel, so both always return the same text.
   */
  public static String commentFieldLabel() {
    return commentLabel();
  }

  /**
   * Built from lockName, so the menu label follows any change to the plain name; unlockActionName
   * and neededLockActionName follow the same pattern.
   */
  public static String lockActionName() {
    return Labels.toMenuLabel(lockName());
  }

  public static String lockName() {
    return "Lock";
  }

  public static String lockDescription() {
    return "Lock files in repository.";
  }

  public static String unlockActionName() {
    return Labels.toMenuLabel(unlockName());
  }

  public static String unlockName() {
    return "Unlock";
  }

  public static String unlockDescription() {
    return "Unlock files in repository.";
  }

  public static String unlockFilesLabel() {
    return "Unlock Files";
  }

  public static String breakLocksOption() {
    return "Break locks (might confuse locks of other users!)";
  }

  public static String neededLockActionName() {
    return Labels.toMenuLabel(neededLockName());
  }

  public static String neededLockDescription() {
    return "Set/reset requirement for locking before changing a file.";
  }

  public static String neededLockName() {
    return "Change 'Needs Lock'";
  }

  public static String noLockingRequiredLabel() {
    return "No locking required";
  }

  public static String lockingRequiredLabel() {
    return "Locking required (read-only update)";
  }

  public static String needsLockLabel() {
    return "Needs Lock";
  }

  /**
   * Returns the same text as lockName but is a separate literal, so changing one does not change
   * the other; unlockMenuLabel and unlockName are alike.
   */
  public static String lockMenuLabel() {
    return "Lock";
  }

  public static String unlockMenuLabel() {
    return "Unlock";
  }

  public static String lockAndEditLabel() {
    return "Lock & Edit";
  }

  public static String viewReadOnlyLabel() {
    return "View Read-Only";
  }

  public static String openLockedFileLabel() {
    return "Open locked file";
  }
}
