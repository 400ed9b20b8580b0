/*
 * Modal dialog offering two ways to fix a nested root directory. The first radio button is
 * labelled mark-as-copied and the second convert-to-unversioned, and each has a description whose
 * enablement is bound to its button. The constructor flag chooses which button starts selected,
 * and createComponent builds and lays out the controls. captureResult copies the selection into
 * fields, and isDeleteChosen reads the captured value after the dialog closes.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class NestedRootDialog extends BaseDialog
{
  /**
   * Chooses the initial selection; NestedRootHandler passes its convenientMode result here.
   */
  private final boolean deleteLocally;
  /**
   * Labelled mark-as-copied even though it is named convertOption.
   */
  private RadioButton convertOption;
  /**
   * Labelled convert-to-unversioned; when it is selected the handler runs
   * ConvertToUnversionedCommand.
   */
  private RadioButton deleteOption;
  private boolean convertChosen;
  private boolean deleteChosen;

  public NestedRootDialog(boolean deleteLocally, @NotNull ParentWindow parent)
  {
    super(2160, FixStrings.getNestedRootTitle(), FixStrings.getNestedRootDescription(), Icons.getRepair(), parent);

    if (parent == null) throw new IllegalArgumentException("parent");

    this.deleteLocally = deleteLocally;
    setTitle(FixStrings.getCommandKey());

    getOkAction().setLabel(FixStrings.getFixLabel());
  }

  @Override
  @NotNull protected JComponent createComponent(Container parent)
  {
    if (parent == null) throw new IllegalArgumentException("parent");

    JComponent container = ComponentFactory.createPanel(parent);

    FieldContext context = new FieldContext();

    this.convertOption = new RadioButton(FixStrings.getMarkCopiedLabel(), context, container);
    this.deleteOption = new RadioButton(FixStrings.getConvertLabel(), context, container);

    JComponent copyDescriptionComponent = ComboBox.create(FixStrings.getMarkCopiedDescription(), Fonts.getLabelFont(), 400, container);

    JComponent convertDescriptionComponent = ComboBox.create(FixStrings.getConvertDescription(), Fonts.getLabelFont(), 400, container);

    // Binds the enablement of each description component to its own radio button through
    // EnablementBinding.
    EnablementBinding.bindOne(this.convertOption, new Effect[] { EnablementBinding.componentTarget(copyDescriptionComponent) });
    EnablementBinding.bindOne(this.deleteOption, new Effect[] { EnablementBinding.componentTarget(convertDescriptionComponent) });

    // A true flag preselects the mark-as-copied button (convertOption); false preselects the
    // convert-to-unversioned button (deleteOption).
    if (this.deleteLocally)
      this.convertOption.select();
    else {
      this.deleteOption.select();
    }

    ComponentBatch batch = ComponentBatch.create();
    this.convertOption.addComponents(batch);
    this.deleteOption.addComponents(batch);
    batch.apply();

    GridLayoutBuilder b = new GridLayoutBuilder(container);

    b.addColumn(20);
    b.addFillColumn();
    // Builds seven rows that alternate: rows 0, 2, 4 and 6 hold content, and rows 1, 3 and 5 are
    // gaps.
    for (int row = 0; row < 7; row++) {
      if (row % 2 == 0)
        b.addRow();
      else
        b.addGapRow();
    }

    // Coordinates are (row, column, row span, column span). Each button spans both columns in rows
    // 0 and 4, and each description sits in column 1 of the next content row, indented by the
    // width-20 first column.
    b.add(this.convertOption.getComponent(), 0, 0, 1, 2);
    b.add(copyDescriptionComponent, 2, 1);
    b.add(this.deleteOption.getComponent(), 4, 0, 1, 2);
    b.add(convertDescriptionComponent, 6, 1);

    return container;
  }

  @Override
  protected void captureResult() {
    // Reads the buttons once when the result is captured, so isDeleteChosen returns this snapshot
    // rather than the button's live state.
    this.convertChosen = this.convertOption.isSelected();
    this.deleteChosen = this.deleteOption.isSelected();
  }

  public boolean isDeleteChosen() {
    return this.deleteChosen;
  }
}
