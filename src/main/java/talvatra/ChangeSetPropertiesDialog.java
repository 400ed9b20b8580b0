/*
 * Modal dialog for editing a change set's message and its two flags. createComponent builds a
 * message editor seeded with the set's entries and current message. It adds two check boxes seeded
 * from the set's delete-when-empty and committable-only flags. A listener re-checks the OK button
 * after each message change. captureResult copies the values into fields for the getters, which
 * return null and false until it has run; the change set itself is never modified here.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ChangeSetPropertiesDialog extends BaseDialog {
  private final ChangeSet changeSet;
  private final HistorySourceProvider options;
  private final RepositoryCache context;
  private final EditorEnvironment changeSetOwner;
  private MessageHistoryPanel changeSetEditor;
  /**
   * This check box shows and edits the delete-when-empty flag.
   */
  private CheckBoxField defaultCheckBox;
  /**
   * This check box shows and edits the committable-only flag.
   */
  private CheckBoxField includeCheckBox;

  private String message;
  /**
   * Captured delete-when-empty state; CreateChangeSetAction writes it back with
   * setDeleteWhenEmpty.
   */
  private boolean keepAsDefault;
  /**
   * Captured committable-only state; CreateChangeSetAction writes it back with setCommittableOnly.
   */
  private boolean includeInChangeSet;

  public ChangeSetPropertiesDialog(ChangeSet changeSet, HistorySourceProvider options, RepositoryCache context, EditorEnvironment changeSetOwner, ParentWindow contexti) {
    super(2160, "Edit change set properties", "The message will be used as default when finally committing the change set. Other options define which files should be kept in the change set.", contexti);
    if (changeSet == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }

    this.changeSet = changeSet;
    this.options = options;
    this.context = context;
    this.changeSetOwner = changeSetOwner;

    setTitle("Change Set Properties");
  }

  @Override
  protected JComponent createComponent(Container container) {
    if (container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    JComponent panel = ComponentFactory.createPanel(container);

    JComponent local = ComponentFactory.createPanel(panel);
    // The editor sits in its own sub-panel so that the grid can place it as one cell.
    changeSetEditor = MessageHistoryPanel.create(changeSet.getEntries(), options, context, changeSetOwner, getParentWindow(), local);
    changeSetEditor.load(changeSet.getMessage(), null);
    changeSetEditor.layoutDefault();

    defaultCheckBox = new CheckBoxField(ChangeSetStrings.getDeleteEmptyLabel(), panel);
    defaultCheckBox.setChecked(changeSet.isDeleteWhenEmpty());

    includeCheckBox = new CheckBoxField(ChangeSetStrings.getCommittableOnlyLabel(), panel);
    includeCheckBox.setChecked(changeSet.isCommittableOnly());

    changeSetEditor.addListener(new ChangeSetPropertiesListener(this));

    // Sets the first OK state from the loaded message; from then on the listener keeps it current.
    updateOkState();

    ComponentBatch batch = ComponentBatch.create();
    changeSetEditor.addComponents(batch);
    defaultCheckBox.addComponents(batch);
    includeCheckBox.addComponents(batch);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);

    // One column; the rows are the message, a gap, a check box, a gap and a check box. The cells
    // below use rows 0, 2 and 4.
    builder.addFillColumn();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    builder.add(local, 0, 0);
    builder.add(defaultCheckBox.getComponent(), 2, 0, 1, 1, true, true, true, false);
    builder.add(includeCheckBox.getComponent(), 4, 0, 1, 1, true, true, true, false);

    return panel;
  }

  @Override
  protected void onOpen() {
    super.onOpen();
    // Runs after the base open logic, so the message editor gets focus once the dialog is open.
    changeSetEditor.getComponent().requestFocusInWindow();
  }

  @Override
  protected void captureResult() {
    message = changeSetEditor.getMessage();
    keepAsDefault = defaultCheckBox.isChecked();
    includeInChangeSet = includeCheckBox.isChecked();
  }

  public String getMessage() {
    return message;
  }

  public boolean isKeepAsDefault() {
    return keepAsDefault;
  }

  public boolean isIncludeInChangeSet() {
    return includeInChangeSet;
  }

  final void updateOkState() {
    // OK stays disabled while the editor returns a null message; an empty but non-null message
    // still enables it.
    getOkButton().setEnabled(changeSetEditor.getMessage() != null);
  }
}
