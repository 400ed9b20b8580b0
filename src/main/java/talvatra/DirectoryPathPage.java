/*
 * Dialog that asks for a directory path and a checkbox choice, checking the path as it is typed.
 * On OK it stores the parsed path and the checkbox state, which callers read with getTarget and
 * isCreateDirectory. Backslashes are turned into forward slashes before
 * CreateDirectoryAction.parseTarget sees the text, both in validate and in captureResult.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class DirectoryPathPage extends BaseDialog implements FormElement {
  private TextComponentBase pathField;
  private CheckBoxField browseField;

  private ModelPath target;
  private boolean createDirectory;

  public DirectoryPathPage(@NotNull ParentWindow parentWindow) {
    super(2160, CreateDirectoryMessages.getCreateDirectoryTitle(), CreateDirectoryMessages.getCreateDirectoryDescription(), Icons.getCreateDirectory(), parentWindow);

    setTitle(CreateDirectoryMessages.getActionName());

    getOkButton().setText(CreateDirectoryMessages.getCreateLabel());
  }

  public void validate(@NotNull ChangeSource u) throws ValidationException {
    // Only the path field is checked. A null value fails with no message; a path that parseTarget
    // rejects fails with a prompt.
    if (u == pathField) {
      String path = this.getPath();
      if (path == null) {
        throw new ValidationException();
      }

      ModelPath target = CreateDirectoryAction.parseTarget(path);
      if (target == null) {
        throw new ValidationException("Please enter a valid directory path.");
      }
    }
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container ctx) {
    JComponent result = ComponentFactory.createPanel(ctx);

    this.pathField = TextField.createLeft(CreateDirectoryMessages.getNameLabel(), result);
    this.browseField = new CheckBoxField(CreateDirectoryMessages.getScheduleLabel(), result);
    // The checkbox starts selected, so isCreateDirectory is true unless the user clears it.
    this.browseField.setSelected(true);

    // This registration is what makes validate run when the path field changes.
    this.getValidator().register(this.pathField, this);

    final ComponentBatch batch = ComponentBatch.create();
    this.pathField.addTo(batch);
    this.browseField.addComponents(batch);
    batch.apply();

    // The grid has a label column, a gap and a filling column, and rows 0, 2 and 4 with gap rows
    // between. Row 2 puts the hint under the field, and row 4 holds the checkbox starting at
    // column 0.
    GridLayoutBuilder builder = new GridLayoutBuilder(result);

    builder.addColumn();

    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    builder.add(this.pathField.getLabel(), 0, 0);
    builder.add(this.pathField.getComponent(), 0, 2);
    builder.add(ComboBox.create(CreateDirectoryMessages.getExampleHint(), ComponentFactory2.getSmallFont(), result), 2, 2);
    builder.add(this.browseField.getComponent(), 4, 0, 1, 3, true, true, true, false);

    return result;
  }

  @Override
  protected void captureResult() {
    // The path is parsed again here instead of reusing the result from validation; target is null
    // if parsing fails.
    this.target = CreateDirectoryAction.parseTarget(this.getPath());
    this.createDirectory = this.browseField.isSelected();
  }

  public ModelPath getTarget() {
    return this.target;
  }

  public boolean isCreateDirectory() {
    return this.createDirectory;
  }

  private String getPath() {
    // Backslashes become slashes, so "a\b" and "a/b" parse the same way.
    return this.pathField.requireValue().replace('\\', '/');
  }
}
