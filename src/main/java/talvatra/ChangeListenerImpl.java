/*
 * Reacts to a selection change in the annotate view's revision table. It records the new
 * selection, swaps the editor's lines for that revision and keeps the scroll position near the
 * same content. The finally block restores scrolling even if `setLines` throws, using
 * `restoreLine` to map the old position from the previous revision to the new one.
 */
package talvatra;

class ChangeListenerImpl implements ChangeListener3 {
  final AnnotateView view;

  ChangeListenerImpl(AnnotateView annotateview) {
    view = annotateview;
  }

  public void valueChanged(ChangeSource changesource) {
    if (changesource == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    ScrollPosition scrollPosition = ScrollPosition.capture(view.editor.getView());
    AnnotatedRevision previousRevision = view.selectedRevision;
    view.selectedRevision = (AnnotatedRevision)view.revisionTable.getSelectedItem();
    // Reselecting the same revision returns early, which also skips the scroll and renderer
    // updates below.
    if(CompareUtil.equalsNullSafe(previousRevision, view.selectedRevision))
      return;
    try
    {
      view.setLines(view.revisions.linesFor(view.selectedRevision));
    }
    finally
    {
      int i = scrollPosition.getValue();
      // A null result leaves the scroll position unchanged.
      Integer restoredLine = view.revisions.restoreLine(i, previousRevision, view.selectedRevision);
      if(restoredLine != null)
        scrollPosition.setValue(restoredLine.intValue());
    }
    ColorScheme2 scheme = view.detailsPanel.getSelected();
    // Only a details renderer that is a `RevisionRenderer` is told about the new revision.
    if(scheme instanceof RevisionRenderer)
      ((RevisionRenderer)scheme).setRevision(view.selectedRevision);
  }
}
