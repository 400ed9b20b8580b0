/*
 * Renders an annotated revision as the one-line label built by `AnnotationFormatter`, on top of a
 * `RevisionRenderer` set up with the refresh callback and statistics. `getText` casts its argument
 * to `AnnotatedRevision`, so any other `Revision` type throws `ClassCastException`. Null input and
 * a null label are both rejected.
 */
package talvatra;

class AnnotateTextRenderer extends RevisionRenderer {
  final AnnotateView view;
  final AnnotationFormatter textFormatter;

  AnnotateTextRenderer(AnnotateView annotateview, Refreshable2 refreshable, LogStatistics logstatistics, AnnotationFormatter annotationformatter) {
    super(refreshable, logstatistics);
    view = annotateview;
    textFormatter = annotationformatter;
  }

  @Override
  protected String getText(Revision revision) {
    if (revision == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    String s = textFormatter.formatLabel((AnnotatedRevision)revision);
    if (s == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return s;
  }
}
