/*
 * Selection state shared by the annotated view's actions. Actions register to be refreshed. bind
 * attaches caret and revision-list listeners that call refresh, so each registered action
 * re-evaluates itself on every caret move or revision change. Before bind, the revision getters
 * return null or an empty list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class AnnotateSelectionModel extends PanelBase implements RepoManager {

  private final AnnotateView controller;
  private final LogSession revisionSource;
  /**
   * A raw list of Task. This class never removes entries, so each action is refreshed for the
   * model's whole lifetime.
   */
  private final List actions = new ArrayList();
  private ListModel revisionModel;


  public AnnotateSelectionModel(AnnotateView controller, final LogSession revisionSource) {
    this.controller = controller;
    this.revisionSource = revisionSource;
  }


  @NotNull
  public Repository2 createRepository() {
    final Repository2 result = revisionSource.getOptions().getRepoManager().createRepository();
    if (result == null) {
      // A null repository from the manager becomes an IllegalStateException.
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }


  /**
   * True before the revisions are bound: nothing can be stepped to yet.
   */
  public boolean isAtStart() {
    return revisionModel == null;
  }

  /**
   * True while the view is busy loading, when no revision should be changed.
   */
  public boolean isAtEnd() {
    return isBusy();
  }

  /**
   * The action is refreshed whenever the selection changes.
   */
  public void registerAction(Task action) {
    actions.add(action);
    action.refresh();
  }

  @Override
  public void refresh() {
    super.refresh();
    for (Iterator i = actions.iterator(); i.hasNext();) {
      ((Task) i.next()).refresh();
    }
  }

  public AnnotatedRevision getSelectedRevision() {
    return revisionModel != null ? (AnnotatedRevision) revisionModel.getSelectedItem() : null;
  }


  public List getRevisions() {
    return revisionModel != null ? revisionModel.getItems() : Collections.emptyList();
  }


  public void setSelectedRevision(AnnotatedRevision revision) {
    // Requires bind to have run first; before that revisionModel is null.
    revisionModel.setSelectedItem(revision);
  }


  public void bind(TextComponent view, ListModel revisionModel) {
    if (revisionModel == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    view.addCaretListener(new RevisionCaretListener(this));
    this.revisionModel = revisionModel;
    revisionModel.addChangeListener(new RevisionChangeListener(this));
    // Only the superclass refresh runs here. Registered actions are refreshed later by the
    // listeners or by an explicit refresh.
    super.refresh();
  }
}
