/*
 * Relocates the working copy at a path from one repository URL to another with a recursive SVNKit
 * relocate. It then records the pair in the relocation history, lets WorkingCopySwitch update a
 * URL when a callback is given, and reports the path as added. Nothing after run executes if run
 * throws, so an SVNException leaves the history and the callback untouched.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRelocate;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class RelocateCommand
  implements Applier
{
  private final EntryPath file;
  private final RepositoryUrl fromUrl;
  private final RepositoryUrl toUrl;
  private final RelocationHistory history;
  private final TagBranchLayout callback;

  public RelocateCommand(EntryPath file, RepositoryUrl fromUrl, RepositoryUrl toUrl, RelocationHistory history, TagBranchLayout callback)
  {
    this.file = file;
    this.fromUrl = fromUrl;
    this.toUrl = toUrl;
    this.history = history;
    this.callback = callback;
  }

  public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor anchorRevision, CancelMonitor headers)
    throws SVNException
  {
    messageLogger.log("Relocating " + this.file + " to " + this.toUrl);

    // The ProgressMonitor and CancelMonitor arrive under the names anchorRevision and headers and
    // go straight into the operation context.
    SvnOperationFactory factory = repository.createOperationFactory(target.createContext(anchorRevision, headers));
    File localFile = this.file.getFile();

    SvnRelocate relocate = factory.createRelocate();
    relocate.setSingleTarget(SvnTarget.fromFile(localFile));
    relocate.setFromUrl(this.fromUrl.toSvnUrl());
    relocate.setToUrl(this.toUrl.toSvnUrl());
    relocate.setRecursive(true);
    relocate.run();

    // record ignores a pair whose URLs are equal or already stored, and it rejects null URLs.
    this.history.record(this.fromUrl, this.toUrl);

    // A null callback skips the update.
    if (this.callback != null) WorkingCopySwitch.updateUrlIfNeeded(this.fromUrl, this.toUrl, this.callback);

    listener.onAdded(this.file);
  }
}
