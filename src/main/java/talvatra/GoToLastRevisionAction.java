/*
 * Returns the last revision, or null when the current one is already last. An absent current
 * revision gives indexOf -1, so with three revisions -1 < 2 and the last is still returned. An
 * empty list gives -1 < -1, which yields null.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final class GoToLastRevisionAction extends AdjacentRevisionAction {

  public GoToLastRevisionAction(AnnotateSelectionModel selection) {
    super(selection);
  }


  @Override
  @Nullable
  protected AnnotatedRevision findAdjacent(List revisions, AnnotatedRevision currentRevision) {
    if (revisions.indexOf(currentRevision) < revisions.size() - 1) {
      return (AnnotatedRevision) revisions.get(revisions.size() - 1);
    }
    return null;
  }
}
