/*
 * Starts a merge from the single selected revision. The action is built only when the span check
 * passes. It is enabled when no load is running or cancelled, the optional filter panel is neither
 * busy nor cancelled, and exactly one selected revision has details. performOn hands those
 * details, a peg location and a MergeSelectionListener to MergeLauncher, and that listener later
 * runs the merge through the selection.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MergeOfferAction extends SelectionAction<LogSelection> {
  final ParentWindow listener;
  private final PanelBase filter;

  public static MergeOfferAction create (final @NotNull LogSelection selection, final PanelBase filter, final ParentWindow listener) {
    if (!selection.getContext().getRevisionSpan().check()) return null;
    return new MergeOfferAction(selection, filter, listener);
  }

  private MergeOfferAction(final @NotNull LogSelection selection, final PanelBase filter, final @NotNull ParentWindow listener) {
    super(selection);
    this.listener = listener;
    this.filter = filter;
    selection.addListener(this);
  }


  protected boolean isApplicable(final @NotNull LogSelection selection) {
    if (selection.isRunning() || selection.isCancelled()) {
      return false;
    }

    // A null filter is allowed, and then only the selection state counts.
    if (filter != null && (filter.isBusy() || filter.isCancelled())) {
      return false;
    }

    final List selectedRevisions = selection.getSelectedRevisions(true, true, false);
    // The details lookup runs only for a single selection, and a revision without details keeps
    // the action disabled.
    return selectedRevisions.size() == 1 &&
           selection.getDetails((RevisionItem) selectedRevisions.get(0)) != null;
  }

  protected void performOn(final @NotNull LogSelection selection) {
    final LogSession context = selection.getContext();
    final List revisions = selection.getSelectedRevisions(true, true, false);
    // Asserts the single-revision case that isApplicable admitted.
    Assert.check(revisions.size() == 1);

    final RevisionItem revision = (RevisionItem)revisions.get(0);
    // The details are cast to RepositoryLocation, and the peg location pairs the revision's URL
    // with its revision number.
    MergeLauncher.launch((RepositoryLocation) selection.getDetails(revision),
      new PegLocation(revision.getRevision(), revision.getRevisionInfo().getRevisionNumber()),
      new MergeSelectionListener(this, context, selection), listener);
  }
}
