/*
 * On refresh, notifies the annotate editor's model of a change, then repaints the editor view.
 */
package talvatra;

class RepaintAfterRefresh implements Refreshable2 {
  final AnnotateView view;

  RepaintAfterRefresh(AnnotateView annotateview) {
    view = annotateview;
  }

  public void refresh() {
    view.editor.getView().getModel().fireChange();
    view.editor.getView().repaint();
  }
}
