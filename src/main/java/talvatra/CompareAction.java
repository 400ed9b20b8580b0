/*
 * Shows differences for the selected log revisions along one of three paths. A single file can be
 * compared as a whole through RevisionCompareCommand. One or two revisions are compared as a pair
 * through RevisionDiffAction. Three or more revisions, or two when the user picks previous
 * versions, are collected into a FileCompareCommand under a common root URL. performOn follows the
 * same selection rules as isApplicable, and the SvnOperation tasks it builds go to the action
 * queue.
 */
package talvatra;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Action that shows the changes of the selected revisions.
 *
 * @see SelectionAction
 * @see LogSelection
 */
public final class CompareAction extends SelectionAction<LogSelection> {

  private final ParentWindow parentHolder;
  private final ResultHandler2 actionQueue;
  private final ColorScheme diffSettings;
  private final ClientFactory fileEditor;
  private final DiffSettings fileStore;

  /**
   * Unlike the factories of the other actions, this one makes no span check and never returns
   * null.
   */
  @NotNull
  public static SelectionAction create (final @NotNull LogSelection selection, final ColorScheme diffSettings,
                                        final ClientFactory fileEditor, final DiffSettings fileStore, final ResultHandler2 actionQueue,
                                        final ParentWindow parentHolder) {
    final CompareAction compareAction =
      new CompareAction(selection, diffSettings, fileEditor, fileStore, actionQueue, parentHolder);
    return compareAction;
  }

  /**
   * Returns null when the resolver yields no URL for the revision's path; toComparison then falls
   * back to the same URL at the previous revision number.
   */
  public static PegLocation toRevisionPair(final @NotNull RevisionItem revision) {
    final LogPathResolver resolver = new LogPathResolver(revision.getRevisionInfo());
    final RepositoryUrl file = resolver.resolveUrl(revision.getRevision());
    if (file == null) return null;

    return new PegLocation(file, resolver.resolveNumber(revision.getRevision()));
  }

  /**
   * The task runs from a DoubleClickHandler that receives the view's mouse events.
   */
  public static void addDoubleClickListener(final @NotNull ClickableView view, final @NotNull Task action) {
    view.addMouseListener(new DoubleClickHandler(view, action));
  }

// Instance methods **************************************************************************************************
  private CompareAction(final @NotNull LogSelection selection, final ColorScheme diffSettings,
                        final ClientFactory fileEditor, final DiffSettings fileStore, final @NotNull ResultHandler2 actionQueue,
                        final ParentWindow parentHolder) {
    super(selection);
    this.diffSettings = diffSettings;
    this.fileEditor = fileEditor;
    this.fileStore = fileStore;
    this.actionQueue = actionQueue;
    this.parentHolder = parentHolder;
    
    selection.addListener(this);
  }


  /**
   * Rules, checked in order: with the span check passing, one revision from getRevisions(false)
   * plus at least one from getSelectedRevisions(false, true, false) is enabled. Otherwise the
   * count of getSelectedRevisions(true, true, false) decides. A count of 0 is false and 1 is true.
   * A count of 2 is true only when getSelectedRevisions(false, true, false) is empty, and 3 or
   * more also needs the span check. For example, three selected revisions with a failing span
   * check are disabled.
   */
  protected boolean isApplicable(final @NotNull LogSelection selection) {
    if (selection.isRunning() || selection.isCancelled()) {
      return false;
    }

    final LogSession context = selection.getContext();
    if (context.getRevisionSpan().check()) {
      final List revisions = selection.getRevisions(false);
      final boolean actualSelection = selection.getSelectedRevisions(false, true, false).size() > 0;
      if (revisions.size() == 1 && actualSelection) {
        return true;
      }
    }

    final int count = selection.getSelectedRevisions(true, true, false).size();
    if (count < 2) return count == 1;

    // More than two revisions can only be compared when the revision span is set
    final LogSession currentContext = selection.getContext();
    if (count > 2 && !currentContext.getRevisionSpan().check()) {
      return false;
    }

    return selection.getSelectedRevisions(false, true, false).size() == 0;
  }

  protected void performOn(final @NotNull LogSelection selection) {
    final LogSession locator = selection.getContext();

    // The span check result is kept because it also decides below whether two revisions prompt for
    // a choice.
    final boolean mixedRevisions = locator.getRevisionSpan().check();
    // This mirrors the first rule of isApplicable: the single revision's file is compared as a
    // whole through RevisionCompareCommand.
    if (mixedRevisions) {
      final List revisions = selection.getRevisions(false);
      final boolean actualSelection = selection.getSelectedRevisions(false, true, false).size() > 0;
      if (revisions.size() == 1 && actualSelection) {
        final RevisionItem revision = (RevisionItem)revisions.get(0);
        final RepositoryUrl file = revision.getRevision();

        final Credentials credentials = locator.getResolver();
        final SvnOperation task = RevisionCompareCommand.create(
          new PegLocation(file, revision.getRevisionInfo().getRevisionNumber()),
          false, selection.createRepository(), fileEditor, parentHolder, diffSettings, credentials, locator.getSink());
        actionQueue.handle(task);
        return;
      }
    }

    final List revisions = selection.getSelectedRevisions(true, true, false);
    // Three or more revisions go to the multi comparison, and one becomes a
    // previous-versus-current pair; only the two-revision case continues, which the assert checks.
    if (revisions.size() >= 3) {
      showMultiComparison(revisions, selection);
      return;
    } else if (revisions.size() == 1) {
      final RevisionItem revision = (RevisionItem)revisions.get(0);
      showComparison(selection, toComparison(revision) );
      return;
    }

    Assert.check(revisions.size() == 2);

    if (mixedRevisions) {
      final int choice =
        Dialogs.choose(
          LogMessages.showChangesLabel(), "Do you want to compare selected files against each other?",
          "You have selected two files, you may compare them against each other or against their respective previous versions.",
          "Each Other", "Previous Versions", false, parentHolder);

      // A choice of 1 returns without comparing, and 4 compares each file against its previous
      // version; any other value falls through to compare the two against each other.
      if (choice == 1) return;
      if (choice == 4) {
        showMultiComparison(revisions, selection);
        return;
      }   
    }

    // The lower revision number becomes the old side, and equal numbers keep the list order. For
    // example, 120 and 87 give old 87 and recent 120.
    final RevisionItem old, recent;
    if (((RevisionItem)revisions.get(0)).getRevisionInfo().getRevisionNumber() <= ((RevisionItem)revisions.get(1)).getRevisionInfo().getRevisionNumber()) {
      old = (RevisionItem)revisions.get(0);
      recent = (RevisionItem)revisions.get(1);
    } else {
      old = (RevisionItem)revisions.get(1);
      recent = (RevisionItem)revisions.get(0);
    }

    final PegLocation pair1 = new PegLocation(old.getRevision(), old.getRevisionInfo().getRevisionNumber());
    final PegLocation pair2 = new PegLocation(recent.getRevision(), recent.getRevisionInfo().getRevisionNumber());
    showComparison(selection, new RevisionPair(pair1, pair2));
  }

  /**
   * Nothing is returned; RevisionDiffAction.create receives the queue, the session target, the
   * credentials and the sink.
   */
  private void showComparison(final LogSelection selection, final @NotNull RevisionPair pair) {
    final LogSession locator = selection.getContext();
    final Credentials credentials = locator.getResolver();
    RevisionDiffAction.create(pair, actionQueue, selection.createRepository(), parentHolder, fileStore,
      locator.getTarget(), credentials, locator.getSink());
  }

  /**
   * Requires a passing span check, which is asserted. Each URL contributes one pair (the first
   * occurrence wins), and root narrows to the result of RepositoryUrl.common over all URLs,
   * asserted non-null. If every selected revision shares one URL, only one pair remains and the
   * plain comparison is used instead.
   */
  private void showMultiComparison(final List revisions, final @NotNull LogSelection selection) {
    final LogSession context = selection.getContext();
    Assert.check(context.getRevisionSpan().check());

    RepositoryUrl root = null;
    final Set pairs = new HashSet();
    final Set seenUrls = new HashSet();
    for (final Object o : revisions) {
      final RevisionItem revision = (RevisionItem)o;
      final RepositoryUrl file = revision.getRevision();
      // Set.add returns false for a URL already seen, so later revisions of the same file are
      // skipped.
      if (!seenUrls.add(file)) continue;

      if (root == null) {
        root = file;
      } else {
        root = RepositoryUrl.common(root, file);
        Assert.check(root);
      }

      pairs.add(toComparison(revision));
    }

    if (pairs.size() == 1) {
      showComparison(selection, (RevisionPair)pairs.iterator().next());
      return;
    }

    final SvnOperation task = FileCompareCommand.create(
      root, pairs, selection.createRepository(), fileEditor, parentHolder,
      diffSettings, selection.getContext().getResolver(), context.getSink());
    actionQueue.handle(task);
  }

  /**
   * The old side comes from toRevisionPair when that resolves; otherwise it is the same URL one
   * revision earlier. For example, an unresolved revision 42 of url gives (url@41, url@42).
   */
  private static RevisionPair toComparison(final RevisionItem revision) {
    final PegLocation applied = toRevisionPair(revision);
    final PegLocation pair1 = applied != null ? new PegLocation(applied.getUrl(), applied.getRevision()) :
                              new PegLocation(revision.getRevision(), revision.getRevisionInfo().getRevisionNumber() - 1);

    final PegLocation pair2 = new PegLocation(revision.getRevision(), revision.getRevisionInfo().getRevisionNumber());
    return new RevisionPair(pair1, pair2);
  }
}
