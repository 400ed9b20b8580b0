/*
 * Receives the lock state, lock details and needs-lock flag gathered for one entry.
 */
package talvatra;

public interface LockInfoCallback {
  void onLockInfo(EntryPath entryPath, FileState lockStatus, LockInfo lockInfo, boolean needsLock);
}
