/*
 * Returns the first revision in the list, or null when the current one is already first or is not
 * in the list, since indexOf then gives 0 or -1.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final class GoToFirstRevisionAction extends AdjacentRevisionAction {

  public GoToFirstRevisionAction(final AnnotateSelectionModel selection) {
    super(selection);
  }


  @Override
  @Nullable
  protected AnnotatedRevision findAdjacent(final List revisions, final AnnotatedRevision currentRevision) {
    if (revisions.indexOf(currentRevision) > 0) {
      return (AnnotatedRevision) revisions.get(0);
    }
    return null;
  }
}
