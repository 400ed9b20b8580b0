/*
 * Carries one lock report to the UI thread and shows it in a modal LockInfoDialog. The date
 * format, message area factory and parent window come from the owning LockStatusCheck.
 */
package talvatra;

class LockInfoRunnable implements Runnable {
  final EntryPath target;
  final FileState lockStatus;
  final LockInfo lockInfo;
  final boolean needsLock;
  final LockStatusCheck owner;

  LockInfoRunnable(LockStatusCheck owner, EntryPath target, FileState lockStatus, LockInfo lockInfo, boolean needsLock) {
    this.owner = owner;
    this.target = target;
    this.lockStatus = lockStatus;
    this.lockInfo = lockInfo;
    this.needsLock = needsLock;
  }

  public void run() {
    LockInfoDialog dialog = new LockInfoDialog(target.getDisplayName(), lockStatus, lockInfo, needsLock, owner.dateFormat, owner.lockService, owner.getContext().getParentWindow());
    dialog.showModal();
  }
}
