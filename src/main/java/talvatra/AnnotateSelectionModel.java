package talvatra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks the selected annotated revision. Before bind is called, it reports no selection and an
 * empty revision list.
 */
final class AnnotateSelectionModel extends PanelBase implements RepoManager {

  private final AnnotateView controller;
  private final TableHolder revisionSource;
  private ListModel revisionModel;


  public AnnotateSelectionModel(AnnotateView controller, final TableHolder revisionSource) {
    this.controller = controller;
    this.revisionSource = revisionSource;
  }


  @NotNull
  public Repository2 createState() {
    final Repository2 result = TaskFactory.create(revisionSource.getRevisionTable(), controller.getOwner());
    // A null result from the factory is turned into IllegalStateException to honour @NotNull.
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }


  public AnnotatedRevision getSelectedRevision() {
    return revisionModel != null ? (AnnotatedRevision) revisionModel.getSelectedValue() : null;
  }


  public List getRevisions() {
    return revisionModel != null ? revisionModel.getElements() : Collections.emptyList();
  }


  /**
   * Must only be called after bind, because revisionModel is null before that.
   */
  public void setSelectedRevision(AnnotatedRevision revision) {
    revisionModel.setSelectedValue(revision);
  }


  /**
   * Both caret moves and model changes trigger refresh. The model is assigned before the final
   * refresh so that the refresh already sees it.
   */
  public void bind(TextView view, ListModel revisionModel) {
    if (revisionModel == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    view.addCaretListener(new RevisionCaretListener(this));
    this.revisionModel = revisionModel;
    revisionModel.addChangeListener(new RevisionChangeListener(this));
    super.refresh();
  }
}
