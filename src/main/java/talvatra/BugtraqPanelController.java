/*
 * Drives a dialog page where the user picks which commit batches to handle together and whether to
 * merge them. The selection column and this controller share one set, so ticking a row changes the
 * set directly and a listener then calls refreshState. applyState loads the batches into the set
 * and the table, and collectState writes the chosen set and the expanded flag back. refreshState
 * enables the check box only for two or more batches and warns when their bugtraq properties
 * differ. createComponent must run before the state methods, since they use the list model and
 * check box it creates.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class BugtraqPanelController
    implements SelectableItem, ChangeListener3 {
  /**
   * Batches currently ticked. The selection column gets this same set, so both read and write it.
   */
  private final Set selected = new HashSet();
  private final ItemSelectionDialog dialog;
  private final CommitContextProvider contextProvider;
  private final ParentWindow parentWindow;
  private ListModel2 listModel;
  private CheckBoxField2 checkBox;

  public BugtraqPanelController(ItemSelectionDialog itemselectiondialog, CommitContextProvider commitcontextprovider, ParentWindow parentwindow) {
    dialog = itemselectiondialog;
    contextProvider = commitcontextprovider;
    parentWindow = parentwindow;
  }

  @NotNull
  public String getName() {
    String name = Messages.bugtraqPanelName();
    if (name == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    } else {
      return name;
    }
  }

  public String getTitle() {
    return Messages.bugtraqPanelTitle();
  }

  @NotNull
  public JComponent createComponent(@NotNull Container parent) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      JComponent panel = ComponentFactory.createPanel(parent);
      // The listener routes every change of the shared set to refreshState.
      BugtraqSelectionListener listener = new BugtraqSelectionListener(this);
      List columns = new ArrayList();
      columns.add(SelectableTreeModel.create(selected, listener));
      columns.add(new ItemNameRenderer());
      listModel = ListModel2.create(columns, true);
      GridTable grid = GridTable.create(listModel);
      grid.setColumnVisible(0, true);
      ScrollPaneWrapper scrollPanel = ScrollPaneWrapper.wrap(grid, panel);
      GridConstraints constraints = new GridConstraints();
      checkBox = CheckBoxField2.create(Messages.bugtraqCheckBoxText(), Messages.bugtraqOptionLabel(), Messages.bugtraqCheckBoxTooltip
          (), constraints, false, panel);
      // Starts checked; setUiState later overwrites this from the UI state.
      checkBox.setFlag(true);
      // Registering with the dialog result makes the check box report its changes to valueChanged.
      dialog.getResult().register(checkBox, this);
      ComponentBatch enabler = ComponentBatch.create();
      checkBox.addComponents(enabler);
      enabler.apply();
      GridLayoutBuilder builder = new GridLayoutBuilder(panel);
      builder.addFillColumn();
      builder.addFillRow();
      // Row 0 holds the table, row 1 is a gap and row 2 holds the check box; the single column
      // fills the width.
      builder.addGapRow();
      builder.addRow();
      builder.add(scrollPanel, 0, 0);
      builder.add(checkBox.getComponent(), 2, 0, true, true, true, false);
      if (panel == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      } else {
        return panel;
      }
    }
  }

  public JComponent getHeaderComponent() {
    return null;
  }

  public void setUiState(@NotNull Project2 project) {
    if (project == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // The check box is checked exactly when merging is disabled in the UI state, the inverse of
      // what setConfirmed stores.
      checkBox.setFlag(!contextProvider.getUiState().isMergeEnabled());
    }
  }

  public boolean matchesState(@NotNull ItemSelectionState state) {
    if (state == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      Set items = (Set) Assert.notNull(state.getItems());
      // Applies only when at least two batches are offered, matching the assertion in applyState.
      return items.size() > 1;
    }
  }

  public void collectState(@NotNull ItemSelectionState state) {
    if (state == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // With nothing ticked the user is warned and the items are set to null instead of keeping
      // their earlier value.
      if (selected.isEmpty()) {
        Dialogs.showWarning(Messages.emptySelectionTitle(), Messages.emptySelectionMessage(), null, false, parentWindow);
        state.setItems(null);
      } else {
        // Expanded means the check box is unchecked.
        state.setExpanded(!checkBox.isChecked());
        state.setItems(selected);
      }
    }
  }

  public void finish() {
  }

  public void applyState(@NotNull ItemSelectionState state) {
    if (state == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      Set items = (Set) Assert.notNull(state.getItems());
      // Replaces the selection with all offered batches, so every row starts ticked, then shows
      // them in the table.
      Assert.isTrue(items.size() > 1);
      selected.clear();
      selected.addAll(items);
      listModel.setItems(new ArrayList(items));
      refreshState();
    }
  }

  public void prepare() {
  }

  public void setConfirmed(boolean confirmed) {
    // Only an unconfirmed call writes the inverse of the check box back to the merge setting.
    if (!confirmed) {
      contextProvider.getUiState().setMergeEnabled(!checkBox.isChecked());
    }
  }

  public void valueChanged(@NotNull ChangeSource source) {
    if (source == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      // Changes from any other source are ignored.
      if (source == checkBox) {
        refreshState();
      }
    }
  }

  final void refreshState() {
    Diagnostics.log("review in release-6.6 branch");
    // With zero or one batch ticked there is nothing to combine, so the option is disabled.
    if (selected.size() <= 1) {
      checkBox.setEnabled(false);
    } else {
      checkBox.setEnabled(true);
    }
    WorkingCopyProperties referenceproperties = null;
    boolean compatible = true;
    CommitBatch item;
    // The first batch that has working-copy properties becomes the reference, and the loop stops
    // at the first batch whose bugtraq properties differ; batches without properties are skipped.
    // Example: A with P, B with none and C with Q unequal to P gives compatible false.
    for (Iterator iterator = selected.iterator(); iterator.hasNext(); ) {
      item = (CommitBatch) iterator.next();
      if (item.getWorkingCopyProperties() == null) {
        continue;
      }
      if (referenceproperties == null) {
        referenceproperties = item.getWorkingCopyProperties();
      } else if (!BugtraqProperties.equalsProperties(WorkingCopyProperties.propertiesOf(referenceproperties),
                                                     WorkingCopyProperties.propertiesOf(item.getWorkingCopyProperties
          ()))) {
        compatible = false;
        break;
      }
    }
    // The header warns only when the option is unchecked and the properties differ; otherwise any
    // earlier warning is cleared.
    if (!checkBox.isChecked() && !compatible) {
      dialog
          .setHeaderText("The selected commit roots have different bugtraq-properties which won\'t be used if the option \'" + Messages
              .bugtraqOptionLabel() + "\' is selected.");
    } else {
      dialog.setHeaderText((String) null);
    }
  }
}
