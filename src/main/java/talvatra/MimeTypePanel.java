/*
 * Dialog for choosing a MIME type from three radio choices: text, binary, or a custom value typed
 * into a field, plus a committable-only checkbox. The initial type decides which choice is
 * preselected and fills the field. captureResult turns the final selection into selectedMimeType
 * and committableOnly, which callers read after showModal.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class MimeTypePanel extends BaseDialog implements FormElement {
  private final MimeType initialMimeType;
  private boolean committableOnly;
  private MimeType selectedMimeType;

  /**
   * moveDownButton, moveUpButton and deleteButton hold the text, binary and custom choices, as
   * their labels and captureResult show.
   */
  private RadioButton moveDownButton;
  private RadioButton moveUpButton;
  private RadioButton deleteButton;
  private TextField mimeTypeField;
  private CheckBoxField committableCheckBox;

  public MimeTypePanel(final MimeType initialMimeType, @NotNull final ParentWindow parent) {
    super(2160, MimeTypeTexts.getSelectLabel(), MimeTypeTexts.getSelectDescription(), parent);

    this.initialMimeType = initialMimeType;

    setTitle(MimeTypeTexts.getTitle());
  }

  public void validate(@NotNull final ChangeSource source) throws ValidationException {
    // Fails only when the custom field has been edited and its value is null; an untouched field
    // or any other source passes.
    if (source == mimeTypeField && mimeTypeField.isEdited() && mimeTypeField.getValue() == null) {
      throw new ValidationException("Please enter a valid MIME-type.");
    }
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull final Container container) {
    final JComponent wrapper = ComponentFactory.createPanel(container);

    final FieldContext buttonGroup = new FieldContext();

    moveDownButton = new RadioButton(MimeTypeTexts.getTextLabel(), buttonGroup, wrapper);
    moveUpButton = new RadioButton(MimeTypeTexts.getBinaryLabel(), buttonGroup, wrapper);
    deleteButton = new RadioButton(MimeTypeTexts.getCustomLabel(), buttonGroup, wrapper);
    mimeTypeField = TextField.createLeft(null, wrapper);
    mimeTypeField.setColumns2(20);
    // Fills the field with the initial type's value, so the custom choice starts from it.
    mimeTypeField.setText(initialMimeType != null ? initialMimeType.getValue() : null);
    committableCheckBox = new CheckBoxField(MimeTypeTexts.getForceLabel(), wrapper);

    // Binds the custom choice to the field and the checkbox, the two targets whose enabled state
    // it controls.
    EnablementBinding.bindOne(
      deleteButton,
      EnablementBinding.enabledTarget(mimeTypeField),
      EnablementBinding.enabledTarget(committableCheckBox)
    );

    bindListeners(getValidator());

    // TEXT preselects moveDownButton and BINARY preselects moveUpButton; any other value,
    // including null, preselects the custom choice.
    if (initialMimeType == MimeType.TEXT) {
      moveDownButton.select();
    } else if (initialMimeType == MimeType.BINARY) {
      moveUpButton.select();
    } else {
      deleteButton.select();
    }

    final ComponentBatch componentBatch = ComponentBatch.create();
    moveDownButton.addComponents(componentBatch);
    moveUpButton.addComponents(componentBatch);
    deleteButton.addComponents(componentBatch);
    committableCheckBox.addComponents(componentBatch);
    componentBatch.apply();

    final GridConstraints gc = new GridConstraints();

    // Grid of three columns (0, gap 1, fill 2) and seven rows (0, 2, 4 and 6, with gap rows
    // between). The text and binary choices span all three columns. The custom choice sits in
    // column 0 of row 4 with the field beside it in column 2, and the checkbox sits below the
    // field in row 6.
    final GridLayoutBuilder layout = new GridLayoutBuilder(wrapper);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();

    layout.add(moveDownButton.getComponent(), 0, 0, 1, 3, true, true, true, false);
    layout.add(moveUpButton.getComponent(), 2, 0, 1, 3, true, true, true, false);
    layout.add(deleteButton.getComponent(), 4, 0, 1, 1, true, true, true, false);
    layout.add(mimeTypeField.getComponent(), 4, 2);
    layout.add(committableCheckBox.getComponent(), 6, 2);

    return wrapper;
  }

  @Override
  protected void captureResult() {
    // The custom branch parses the field's text with MimeType.fromValue, so the result depends on
    // what that method accepts.
    if (moveDownButton.isSelected()) {
      selectedMimeType = MimeType.TEXT;
    } else if (moveUpButton.isSelected()) {
      selectedMimeType = MimeType.BINARY;
    } else {
      selectedMimeType = MimeType.fromValue(mimeTypeField.getValue());
    }

    // Read even when another choice is selected.
    committableOnly = committableCheckBox.isSelected();
  }

  public MimeType getSelectedMimeType() {
    return selectedMimeType;
  }

  public boolean isCommittableOnly() {
    return committableOnly;
  }

  /**
   * The checkbox is not registered here, so its changes do not reach validate through this
   * registration.
   */
  private void bindListeners(final BaseDialog.Validator changeRegistry) {
    changeRegistry.register(moveDownButton, this);
    changeRegistry.register(moveUpButton, this);
    changeRegistry.register(deleteButton, this);
    changeRegistry.register(mimeTypeField, this);
  }
}
