package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Lets the user either mark a nested root as copied or convert it to unversioned.
 */
final class NestedRootDialog extends IconDialogBase
{
  /**
   * True preselects convertOption ("Mark as copied"); false preselects deleteOption ("Convert to
   * unversioned").
   */
  private final boolean deleteLocally;
  private RadioButton convertOption;
  private RadioButton deleteOption;
  private boolean convertChosen;
  private boolean deleteChosen;

  public NestedRootDialog(boolean deleteLocally, @NotNull ParentWindow parent)
  {
    super(2160, FixStrings.getNestedRootTitle(), FixStrings.getNestedRootDescription(), Icons.getRepair(), parent);

    if (parent == null) throw new IllegalArgumentException("parent");

    this.deleteLocally = deleteLocally;
    setTitle(FixStrings.getCommandKey());

    getButtonBar().setOkLabel(FixStrings.getFixLabel());
  }

  @Override
  @NotNull protected JComponent createPanel(Container parent)
  {
    if (parent == null) throw new IllegalArgumentException("parent");

    JComponent container = ComponentFactory.createContainer(parent);

    FieldContext context = new FieldContext();

    this.convertOption = new RadioButton(FixStrings.getMarkCopiedLabel(), context, container);
    this.deleteOption = new RadioButton(FixStrings.getConvertLabel(), context, container);

    JComponent copyDescriptionComponent = ComboBox.create(FixStrings.getMarkCopiedDescription(), HtmlTextPane.createWide(), 400, container);

    JComponent convertDescriptionComponent = ComboBox.create(FixStrings.getConvertDescription(), HtmlTextPane.createWide(), 400, container);

    // Each description component is bound to its own radio button.
    EnablementBinding.bindOne(this.convertOption, new EnablementRule[] { EnablementBinding.componentTarget(copyDescriptionComponent) });
    EnablementBinding.bindOne(this.deleteOption, new EnablementRule[] { EnablementBinding.componentTarget(convertDescriptionComponent) });

    // Exactly one option is selected before the dialog is shown.
    this.convertOption.setSelectedSilently(this.deleteLocally);
    if (this.deleteLocally)
      this.convertOption.select();
    else {
      this.deleteOption.select();
    }

    ComponentBatch batch = ComponentBatch.createBatch();
    this.convertOption.collectComponents(batch);
    this.deleteOption.collectComponents(batch);

    GridLayoutBuilder b = new GridLayoutBuilder(container);

    b.addLine();
    b.addColumn();
    b.addGap();

    b.addVerticalGap();

    b.addGap();

    b.addIndent();
    b.addGap();

    b.addVerticalGap();

    b.addGap();

    // Options span two columns in rows 0 and 4. Each description sits in column 1 of the row below
    // its option.
    b.place(this.convertOption.getComponent(), 0, 0, 1, 2);
    b.place(copyDescriptionComponent, 2, 1);
    b.place(this.deleteOption.getComponent(), 4, 0, 1, 2);
    b.place(convertDescriptionComponent, 6, 1);

    return container;
  }

  @Override
  protected void readChoices() {
    this.convertChosen = this.convertOption.isSelected();
    this.deleteChosen = this.deleteOption.isSelected();
  }

  /**
   * True leads NestedRootHandler to ConvertToUnversionedCommand, false to MarkAsCopiedCommand.
   */
  public boolean isDeleteChosen() {
    return this.deleteChosen;
  }
}
