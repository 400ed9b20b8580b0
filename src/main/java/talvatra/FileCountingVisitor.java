/*
 * Counts directories and files by incrementing single-element arrays owned by the caller, which
 * act as mutable totals; each visit call adds one directory and the size of its node collection.
 */
package talvatra;

import java.util.Collection;

class FileCountingVisitor implements TreeVisitor<LogEntry3>
{
  final int[] directoryCount;
  final int[] fileCount;
  final ProjectScanRunnable owner;

  FileCountingVisitor( ProjectScanRunnable owner, int[] directoryCount, int[] fileCount )
  {
    this.owner = owner;
    this.directoryCount = directoryCount;
    this.fileCount = fileCount;
  }

  public boolean visit( LogEntry3 model, Collection nodes,
    Collection unmodifiableNodes, LogEntry3 model2 )
  {
    directoryCount[ 0 ]++;
    fileCount[ 0 ] += nodes.size();
    return true;
  }
}
