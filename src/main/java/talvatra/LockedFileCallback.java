/*
 * Refreshes one entry's status through the action's listener when the editor reports a file;
 * reports for any other file are ignored.
 */
package talvatra;

import java.io.File;
import java.util.Collections;

class LockedFileCallback implements FileCallback2 {
   final File file;
   final EntryPath fileEntry;
   final LockAndEditAction action;

   LockedFileCallback(LockAndEditAction lockAndEditAction, File file, EntryPath fileEntry) {
      this.action = lockAndEditAction;
      this.file = file;
      this.fileEntry = fileEntry;
   }

   public void onFile(File candidate) {
      if (candidate == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (!candidate.equals(this.file)) {
         return;
      }

      this.action.listener.refreshFiles(Collections.singletonList(this.fileEntry));
   }
}
