/*
 * Modal dialog asking how to remove items from version control. It shows a message, two radio
 * buttons sharing one FieldContext (delete locally, or only remove from SVN control) and a force
 * check box. The title and message are built in the constructor from the count and the directory
 * flag. captureResult copies the choices into fields that isDeleteFiles and isForce return.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class RemoveDialog extends Dialog
{
  private final String confirmMessage;
  /**
   * A RadioButton; when it is selected, the files are also deleted locally.
   */
  private RadioButton deleteCheckbox;
  private CheckBoxField forceCheckbox;
  private boolean deleteChosen;
  private boolean forceChosen;

  public RemoveDialog(int count, boolean isDirectory, @NotNull ParentWindow parent)
  {
    super(2144, parent);
    if (parent == null) {
      throw new IllegalArgumentException("parent");
    }
    this.confirmMessage = RemoveStrings.getConfirmMessage(count, isDirectory);
    setTitle(RemoveStrings.getActionTitle(count, isDirectory));

    getOkAction().setLabel(RemoveStrings.getLabel());
  }

  @Override
  @NotNull protected JComponent createComponent(@NotNull Container parent)
  {
    if (parent == null) throw new IllegalArgumentException("parent");

    JComponent container = ComponentFactory.createPanel(parent);

    FieldContext context = new FieldContext();

    this.deleteCheckbox = new RadioButton(RemoveStrings.getLocalAndDeleteLabel(), context, container);
    // The local-only button is stored in no field, and captureResult reads only the delete-locally
    // button.
    RadioButton localOnlyCheckbox = new RadioButton(RemoveStrings.getLocalOnlyLabel(), context, container);
    this.forceCheckbox = new CheckBoxField(RemoveStrings.getForceLabel(), container);

    ComponentBatch b = ComponentBatch.create();
    this.deleteCheckbox.addComponents(b);
    localOnlyCheckbox.addComponents(b);
    this.forceCheckbox.addComponents(b);
    b.apply();

    GridLayoutBuilder b1 = new GridLayoutBuilder(container);

    // One column with seven rows: the message is in row 0, delete-locally in row 2, local-only in
    // row 4 and force in row 6. Rows 1 and 5 are gaps, and row 3 is added with the argument 10.
    b1.addColumn();
    b1.addRow();
    b1.addGapRow();
    b1.addRow();

    b1.addRow(10);

    b1.addRow();
    b1.addGapRow();
    b1.addRow();

    JComponent descriptionComponent = ComboBox.create(this.confirmMessage, ComponentFactory2.getDefaultFont(), container);
    b1.add(descriptionComponent, 0, 0);

    b1.add(this.deleteCheckbox.getComponent(), 2, 0, 1, 1, true, true, true, false);
    b1.add(localOnlyCheckbox.getComponent(), 4, 0, 1, 1, true, true, true, false);

    b1.add(this.forceCheckbox.getComponent(), 6, 0, 1, 1, true, true, true, false);

    return container;
  }

  @Override
  protected void captureResult()
  {
    // deleteFiles follows only the delete-locally button, and force follows the check box.
    this.deleteChosen = this.deleteCheckbox.isSelected();
    this.forceChosen = this.forceCheckbox.isChecked();
  }

  public boolean isDeleteFiles()
  {
    return this.deleteChosen;
  }

  public boolean isForce() {
    return this.forceChosen;
  }
}
