/*
 * Resolves working-copy conflicts with one fixed SVNConflictChoice. As a status visitor, it marks
 * each conflicted file or directory resolved through SVNKit's SvnResolve at empty depth as the
 * walk reports it. It also files every visited file under its parent directory. After the walk,
 * resolveAll collects the conflict triples of each parent and settles each one: it copies the
 * chosen side over the target, deletes the three side files and notifies the listener. resolveAll
 * reads only the map that onFileStatus fills, so it belongs after the walk.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusType;
import com.miratra.svn.status.StatusVisitor;
import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnResolve;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class ConflictResolver extends StatusVisitor {

  private final SvnOperationFactory factory;
  private final SVNConflictChoice choice;
  private final ConflictListener notifier;
  private final WorkingCopyLocator wcContext;
  /**
   * Maps each parent EntryPath to the ConflictGroupFinder that holds the files seen under it;
   * onFileStatus fills it and resolveAll reads it.
   */
  private final Map entriesByParent;

  @SneakyThrows
  public static void resolveNode(EntryPath entry, SVNConflictChoice choice, SvnOperationFactory factory) {
    SvnResolve resolve = factory.createResolve();
    resolve.setConflictChoice(choice);
    // EMPTY depth limits the resolve to the given path itself.
    resolve.setDepth(SVNDepth.EMPTY);
    resolve.addTarget(SvnTarget.fromFile(entry.getFile()));
    resolve.run();
  }

  public static void resolveConflict(ConflictTriple triple, SVNConflictChoice choice, ConflictListener log) {
    File base = triple.getBase().getFile();
    File mine = triple.getLocal().getFile();
    File their = triple.getRepository().getFile();
    File target = triple.getTarget().getFile();

    // Only BASE, MINE_FULL and THEIRS_FULL overwrite the target; any other choice, such as MERGED,
    // keeps the target's current content.
    if (choice == SVNConflictChoice.BASE) {
      copyFile(base, target);
    }
    else if (choice == SVNConflictChoice.MINE_FULL) {
      copyFile(mine, target);
    }
    else if (choice == SVNConflictChoice.THEIRS_FULL) {
      copyFile(their, target);
    }
    // The side files are deleted whatever the choice; a failed delete throws, which stops the
    // remaining deletes and the listener call.
    deleteFile(base);
    deleteFile(mine);
    deleteFile(their);

    log.onAdded(triple.getTarget().getParent(true));
  }

  public ConflictResolver(SvnOperationFactory factory,
                          SVNConflictChoice choice,
                          ConflictListener notifier,
                          WorkingCopyLocator wcContext) {
    this.factory = factory;
    this.choice = choice;
    this.notifier = notifier;
    this.wcContext = wcContext;
    entriesByParent = new HashMap();
  }

  /**
   * Whether the resolver settles a conflict with one whole side (base, mine or theirs), so no
   * solver window is needed.
   */
  public boolean isAutomatic() {
    return choice == SVNConflictChoice.BASE || choice == SVNConflictChoice.MINE_FULL || choice == SVNConflictChoice.THEIRS_FULL;
  }

  /**
   * Resolves the conflicted file of the files with the resolver's choice; the working file then
   * holds the chosen side.
   */
  public static void merge(ConflictFiles files, Object node, String title, ConflictResolver resolver, Credentials credentials,
                           ParentWindow parent) {
    resolveNode(EntryPath.local(files.getMergedFile()), resolver.choice, resolver.factory);
  }

  @Override
  public void onFileStatus(FileStatus aStatus) {
    PathNode entryState = wcContext.resolve(aStatus.getFile(), SVNNodeKind.FILE);

    EntryPath entryNode = entryState.getEntry();
    EntryPath parentPath = entryNode.getParent(true);

    // The group for a parent is created on the first file seen under it.
    ConflictGroupFinder nodes = (ConflictGroupFinder) entriesByParent.get(parentPath);
    if (nodes == null) {
      nodes = new ConflictGroupFinder();
      entriesByParent.put(parentPath, nodes);
    }

    nodes.add(entryNode, aStatus);

    // A file is resolved when its status is CONFLICTED, or when it carries conflict information
    // under another status; both branches make the same call.
    if (aStatus.getStatusType() == StatusType.CONFLICTED) {
      resolveNode(entryNode, choice, factory);
    }
    else if (aStatus.getConflict() != null) {
      resolveNode(entryNode, choice, factory);
    }
  }

  @Override
  public void onDirectoryStatus(DirectoryStatus directoryStatus) {
    if (directoryStatus.getStatusType() == StatusType.CONFLICTED) {
      PathNode entryState = wcContext.resolve(directoryStatus.getFile(), SVNNodeKind.DIR);
      resolveNode(entryState.getEntry(), choice, factory);
    }
  }

  public void resolveAll() {
    // Walks every parent recorded during the status walk and settles its group.
    Set<EntryPath> parents = entriesByParent.keySet();
    for (final EntryPath parentPath : parents) {
      ConflictGroupFinder group = (ConflictGroupFinder) entriesByParent.get(parentPath);
      resolveGroup(parentPath, choice, group, notifier);
    }
  }

  private static void resolveGroup(EntryPath parent,
                                   SVNConflictChoice choice,
                                   ConflictGroupFinder groupFinder,
                                   ConflictListener notifier) {
    // A parent with no group is skipped.
    if (groupFinder == null) {
      return;
    }

    Set<ConflictTriple> triples = groupFinder.collectConflictTriples();
    for (ConflictTriple triple : triples) {
      // Triples whose target lies under another parent are skipped, so each target is handled only
      // from its own parent's group.
      if (!triple.getTarget().getParent(true).equals(parent)) {
        continue;
      }

      resolveConflict(triple, choice, notifier);
    }
  }

  @SneakyThrows
  private static void copyFile(File from, File to) {
    try {
      FileUtil.copy(from, to);
    }
    catch (IOException e) {
      throw new MultiRepositoryException(e);
    }
  }

  @SneakyThrows
  private static void deleteFile(File file) {
    // File.delete returns false rather than throwing, so a failed delete is turned into an
    // exception here.
    if (!file.delete()) {
      throw new MultiRepositoryException("Could not delete '" + file + "'.");
    }
  }
}
