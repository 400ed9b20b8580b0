/*
 * Modal dialog that asks for a submenu name. show returns subMenuName when showModal reports
 * success, and null otherwise. The OK button is enabled only while the name field yields a
 * non-null value, which is rechecked on every change. captureResult copies that value, and accept
 * goes ahead only when it is non-null.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class SubMenuNameDialog extends Dialog implements ChangeListener3 {
  private String subMenuName;
  private TextField nameField;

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
    nameField.setColumns2(20);
    nameField.requestFocusOnShow();
    nameField.addChangeListener(this);
    GridLayoutBuilder layout = new GridLayoutBuilder(p);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addRow();
    // The label goes in column 0 and the field in column 2, which is the column that stretches.
    layout.add(nameField.getLabel(), 0, 0, true, false, false, false);
    layout.add(nameField.getComponent(), 0, 2, true, false, true, false);

    // Sets the initial OK state before any change event fires.
    updateOkState();

    return p;
  }

  public void valueChanged(@NotNull ChangeSource u) {
    updateOkState();
  }

  protected void captureResult() {
    subMenuName = readName();
  }

  protected void accept() {
    if (subMenuName != null) {
      super.accept();
    }
  }

  private String readName() {
    return nameField.getValue();
  }

  private void updateOkState() {
    getOkButton().setEnabled(readName() != null);
  }
}
