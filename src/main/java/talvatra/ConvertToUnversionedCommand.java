/*
 * Strips version control from a directory tree. It deletes the admin directory of the node's
 * directory and of each nested subdirectory, then reports the node to the listener as added.
 */
package talvatra;

import java.io.File;
import java.util.List;

final class ConvertToUnversionedCommand
  implements Applier
{
  private final EntryPath node;

  public ConvertToUnversionedCommand(EntryPath entry)
  {
    this.node = entry;
  }

  public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor monitor, CancelMonitor cancelMonitor)
  {
    messageLogger.log("Converting to unversioned " + this.node);
    makeUnversioned(this.node.getFile());
    listener.onAdded(this.node);
  }

  // Deletes the admin directories of this directory and all nested directories.
  private void makeUnversioned(File dir)
  {
    List files = FileUtil.listFiles(dir);
    for (File file : (List<File>) files) {
      if (!file.isDirectory()) continue;

      // Only a subdirectory whose name is exactly the admin directory's is deleted. Every other
      // subdirectory is recursed into, so a deleted admin tree is never walked, and plain files
      // are skipped.
      File adminDir = new File(dir, AdminArea.ADMIN_DIR);
      if (file.equals(adminDir))
        FileUtil.delete(adminDir);
      else
        makeUnversioned(file);
    }
  }
}
