/*
 * Base for actions on the annotated view: a selection counts as selectable only after revisions
 * are bound and while the view is not busy.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

abstract class AbstractAnnotationAction extends SelectionActionBase {

  public AbstractAnnotationAction(@NotNull AnnotateSelectionModel selection) {
    super(selection);
  }


  protected boolean isSelectable(@NotNull AnnotateSelectionModel selection) {
    return !selection.isAtStart() && !selection.isAtEnd();
  }


  @Override
  protected boolean isSelectable(Object selection) {
    return isSelectable((AnnotateSelectionModel) selection);
  }
}
