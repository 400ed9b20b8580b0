/*
 * Base for annotate actions that work on exactly one selected revision. Subclasses supply
 * `accepts`, which decides whether the current selection qualifies, and `handle`, which runs the
 * action on it. The object-typed hooks from `AbstractAnnotationAction` cast to
 * `AnnotateSelectionModel` and delegate to the typed overloads.
 */
package talvatra;

abstract class SingleRevisionAction extends AbstractAnnotationAction {
  private final AnnotateSelectionModel context;

  protected abstract void handle(AnnotatedRevision annotatedrevision);

  protected abstract boolean accepts(AnnotatedRevision annotatedrevision);

  protected SingleRevisionAction(AnnotateSelectionModel annotateselectionmodel) {
    super(annotateselectionmodel);
    if (annotateselectionmodel == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    context = annotateselectionmodel;
  }

  @Override
  protected final boolean isSelectable(AnnotateSelectionModel annotateselectionmodel) {
    if (annotateselectionmodel == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (!super.isSelectable(annotateselectionmodel)) {
      return false;
    }
    else {
      // Reads the selection from the model stored at construction, not from the argument. The
      // action is enabled only when the base check passes, a revision is selected and `accepts`
      // agrees.
      AnnotatedRevision annotatedrevision = context.getSelectedRevision();
      return annotatedrevision != null && accepts(annotatedrevision);
    }
  }

  protected final void perform(AnnotateSelectionModel annotateselectionmodel) {
    if (annotateselectionmodel == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // The selection is read again from the stored model, so it may differ from what `isSelectable`
    // saw. `Checks.notNull` is applied to it before `handle` runs.
    handle((AnnotatedRevision)Checks.notNull(context.getSelectedRevision()));
  }

  @Override
  protected void performAction(Object object) {
    perform((AnnotateSelectionModel)object);
  }

  @Override
  protected boolean isSelectable(Object object) {
    return isSelectable((AnnotateSelectionModel)object);
  }
}
