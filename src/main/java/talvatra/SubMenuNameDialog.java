package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class SubMenuNameDialog extends Dialog implements InputChangeListener {
  private String subMenuName;
  private TextField nameField;

  /**
   * Returns the entered name, or null when the dialog is cancelled.
   */
  public static String show(@NotNull ParentWindow owner) {
    SubMenuNameDialog b = new SubMenuNameDialog(owner);
    if (!b.showModal()) {
      return null;
    }
    else {
      return b.subMenuName;
    }
  }

  private SubMenuNameDialog(@NotNull ParentWindow owner) {
    super(2160, owner);
    setTitle("Add Menu");
  }

  @NotNull
  protected JComponent createComponent(@NotNull Container dlg) {
    JComponent p = ComponentFactory.createPanel(dlg);

    nameField = TextField.createLeft("Sub Menu Name", p);
    nameField.setColumns(20);
    nameField.requestFocusOnShow();
    nameField.addChangeListener(this);
    GridLayoutBuilder.addField(nameField);

    // Sets the OK state before the first change event arrives.
    updateOkState();

    return p;
  }

  public void changed(@NotNull ChangeSource u) {
    updateOkState();
  }

  protected void captureResult() {
    subMenuName = readName();
  }

  /**
   * The dialog closes only when captureResult read a non-null name.
   */
  protected void accept() {
    if (subMenuName != null) {
      super.accept();
    }
  }

  private String readName() {
    return nameField.getValue();
  }

  /**
   * OK stays disabled while the field yields null.
   */
  private void updateOkState() {
    getOkButton().setEnabled(readName() != null);
  }
}
