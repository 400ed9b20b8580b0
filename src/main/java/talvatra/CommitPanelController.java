/*
 * Drives a dialog page that shows the suggested moves of the selected commit batches in a merge
 * selection panel and lets the user choose source links to add. applyState selects every
 * suggestion of the batches. For each chosen link, collectState appends an unversioned item and an
 * added change to the batch whose suggestion holds it. Revision selections in the panel reach the
 * dialog's view panel through PathChangeListener and the shared revision handler.
 */
package talvatra;

import java.awt.Container;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CommitPanelController
    implements SelectableItem {
  final MergeSelectionPanel controller;
  private final ViewToggleAction loader;
  final RevisionSelectionHandler listener;
  final ViewPanel store;

  public CommitPanelController(ItemSelectionDialog dialog, RepositoryAccess projectContext, ResultHandler2 handler, Preferences
      preferences, RepoManager repoManager, Credentials credentials, AppContext appContext, ParentWindow parentWindow) {
    controller = new MergeSelectionPanel(300, projectContext, handler, preferences, repoManager, credentials, appContext, parentWindow);
    loader = new ViewToggleAction(dialog, dialog.isAllowChanges());
    store = dialog.getViewPanel();
    // One handler serves both applyState and PathChangeListener when selecting in the view panel.
    listener = new RevisionSelectionHandler(controller);
  }

  @NotNull
  public String getName() {
    String name = Messages.commitPanelName();
    if (name == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    } else {
      return name;
    }
  }

  public String getTitle() {
    return Messages.commitPanelTitle();
  }

  @NotNull
  public JComponent createComponent(@NotNull Container parent) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      JComponent component = controller.createPanel(loader, parent);
      // Each revision picked in the panel is shown in the view panel.
      controller.addSelectionListener(new PathChangeListener(this));
      if (component == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      } else {
        return component;
      }
    }
  }

  public JComponent getHeaderComponent() {
    return controller.getTable();
  }

  public void setUiState(@NotNull Project2 project) {
    if (project == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // Clears the chosen groups when the page receives its UI state.
      controller.setSelectedGroups(Collections.<MoveLink>emptySet());
    }
  }

  public boolean matchesState(@NotNull ItemSelectionState state) {
    if (state == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // Applies when any offered batch has at least one suggestion.
      return this.collectRoots(state.getItems()).size() > 0;
    }
  }

  public void collectState(@NotNull ItemSelectionState state) {
    if (state == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // maps every source link to the batch whose suggestion contains it
      Map<MoveLink, CommitBatch> roots = new HashMap();
      Set items = state.getItems();

      for (Iterator iter = items.iterator(); iter.hasNext(); ) {
        CommitBatch batch = (CommitBatch) iter.next();
        Iterator iter2 = batch.getSuggestions().iterator();
        while (iter2.hasNext()) {
          SuggestedMove suggestion = (SuggestedMove) iter2.next();
          Iterator iter3 = suggestion.getSources().iterator();
          while (iter3.hasNext()) {
            MoveLink r = (MoveLink) iter3.next();
            // A link found in the suggestions of two batches ends up mapped to the batch iterated
            // later.
            roots.put(r, batch);
          }
        }
      }
      for (Iterator iter = items.iterator(); iter.hasNext(); ) {
        CommitBatch batch = (CommitBatch) iter.next();
        ChangeList list = batch.getChangeList();
        for (Iterator iter2 = batch.getChangeList().iterator(); iter2.hasNext(); ) {
          Change change = (Change) iter2.next();
          list.add(change);
        }
        // Each chosen group is added only to the batch it maps to, as an unversioned item plus an
        // added change for its path; groups that no offered batch owns are not added.
        for (Iterator iter2 = controller.getSelectedGroups().iterator(); iter2.hasNext(); ) {
          MoveLink group = (MoveLink) iter2.next();
          if (roots.get(group) == batch) {
            list.add(new UnversionedItem(group));
            list.add(new AddedChange(new PathNode(group.getPath(), false)));
          }
        }
      }
    }
  }

  public void finish() {
  }

  public void applyState(@NotNull ItemSelectionState state) {
    if (state == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // The assertion requires at least one suggestion, as matchesState checks.
      Set<SuggestedMove> selection = this.collectRoots(state.getItems());
      Assert.isTrue(selection.size() > 0);
      // The panel's groups are set through runOnEdt, which hands the update to the event thread.
      Initializer.runOnEdt(new SelectionUpdater(this, selection));
      loader.updateChecked();
      // Then shows the panel's selected revision in the view panel.
      store.select(controller.getSelectedRevision(), listener);
    }
  }

  public void prepare() {
  }

  /**
   * Union of all suggestions of the given batches; no batches give an empty result.
   */
  private Set<SuggestedMove> collectRoots(Set<CommitBatch> items) {
    Set<SuggestedMove> roots = new HashSet();

    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      CommitBatch batch = (CommitBatch) iterator.next();
      roots.addAll(batch.getSuggestions());
    }
    return roots;
  }

  public void setConfirmed(boolean value) {
  }
}
