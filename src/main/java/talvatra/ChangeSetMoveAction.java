/*
 * Dialog offering three choices: move to a new change set, pick one through a ChangeSetChooser, or
 * select a Remove radio, stacked in three rows. All three share one FieldContext and report their
 * changes to this class, which re-runs updateOkState so that OK is available only while some
 * choice is valid. On confirm, captureResult stores the new-set snapshot if there is one, and
 * otherwise the chooser's selected key, for getSelectedChangeSet to return.
 */
package talvatra;

import java.awt.Container;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

final class ChangeSetMoveAction extends BaseDialog implements ChangeListener3 {

  private final ChangeSetChoicePanel moveToPanel;
  private final ChangeSetChooser removeFromPanel;
  private final List changeSets;
  private final
  ChangeSet currentChangeSet;
  private RadioButton removeCheckBox;
  private SettingsSnapshot selectedChangeSet;

  public ChangeSetMoveAction(List changeSets, ChangeSet currentChangeSet, HistorySourceProvider context, RepositoryCache scope, EditorEnvironment options, Set changeSetNames, boolean newSetDisabled, ParentWindow dialogContext) {
    super(2160, "Move to (other) or remove from change set", "Select whether to move to a new or already existing change set, or whether to remove from a change set.", dialogContext);

    if (dialogContext == null) {
      throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
    } else {
      this.changeSets = changeSets;
      this.currentChangeSet = currentChangeSet;
      this.setTitle("Move to Change Set");
      // Both panels are only constructed here; their widgets are created later, in
      // createComponent.
      this.moveToPanel = new ChangeSetChoicePanel(context, scope, options, changeSetNames, dialogContext, newSetDisabled);
      this.removeFromPanel = new ChangeSetChooser(newSetDisabled);
    }
  }

  @Override
  protected JComponent createComponent(Container container) {
    if (container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      JComponent panel = ComponentFactory.createPanel(container);
      FieldContext context = new FieldContext();
      JComponent moveToComponent = this.moveToPanel.buildPanel(context, panel);
      JComponent removeFromComponent = this.removeFromPanel.buildPanel(context, panel);
      this.removeCheckBox = new RadioButton("Remove from Change Set", context, panel);
      this.removeFromPanel.setChangeSets(this.changeSets, this.currentChangeSet);
      // With a current change set the chooser's selection is cleared; without one the New Change
      // Set radio starts selected.
      if(this.currentChangeSet != null) {
        this.removeFromPanel.clearSelection();
      } else {
        this.moveToPanel.selectNewChangeSet();
      }
      // Must come after the remove radio is created, because updateOkState reads it; running it
      // before the listeners are attached sets the initial enabled and OK states.
      updateOkState();
      this.moveToPanel.addListener(this);
      this.removeFromPanel.addListener(this);
      this.removeCheckBox.addChangeListener(this);
      ComponentBatch batch = ComponentBatch.create();
      this.moveToPanel.registerGroup(batch);
      this.removeFromPanel.addTo(batch);
      this.removeCheckBox.addComponents(batch);
      batch.apply();
      GridLayoutBuilder builder = new GridLayoutBuilder(panel);
      builder.addFillColumn();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.add(moveToComponent, 0, 0);
      builder.add(removeFromComponent, 2, 0);
      builder.add(this.removeCheckBox.getComponent(), 4, 0, true, true, true, false);
      if (panel == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      } else {
        return panel;
      }
    }
  }

  /**
   * Any change in either panel or in the remove radio recomputes the OK state, refocuses the name
   * combo when the new-set radio is selected, and calls the chooser's commitSelection.
   */
  public void valueChanged(ChangeSource source) {
    if (source == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      this.updateOkState();
      this.moveToPanel.focusIfNeeded();
      this.removeFromPanel.commitSelection();
    }
  }

  @Override
  protected void onOpen() {
    this.moveToPanel.focusIfNeeded();
    this.removeFromPanel.commitSelection();
    super.onOpen();
  }

  @Override
  protected void captureResult() {
    SettingsSnapshot moveToSnapshot = this.moveToPanel.createResult();
    // A null snapshot (new-set radio off, or no name entered) falls back to the chooser's key.
    this.selectedChangeSet = moveToSnapshot != null?moveToSnapshot:this.removeFromPanel.getSelectedKey();
  }

  /**
   * Null until captureResult has run.
   */
  public SettingsSnapshot getSelectedChangeSet() {
    return this.selectedChangeSet;
  }

  /**
   * moveToPanel.updateEnabled also enables or disables that panel's widgets, so this call keeps
   * them in step with the radio; OK is available if any of the three conditions holds.
   */
  private void updateOkState() {
    boolean moveValid = this.moveToPanel.updateEnabled();
    boolean removeValid = this.removeFromPanel.isValid();
    this.getOkAction().setAvailable(moveValid || removeValid || this.removeCheckBox.isSelected());
  }
}
