package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Asks for the recursion depth to use for an add. The chosen depth is read through
 * getIgnoreOptions.
 */
final class AddOptionsDialog extends Dialog {

  private final RecursionPanel fields;

  private DepthSetting ignoreOptions;


  public AddOptionsDialog(final RecursionOptionsProvider recursionOptionsProvider, @NotNull ParentWindow parentWindow) {
    super(2160, parentWindow);
    fields = new RecursionPanel(recursionOptionsProvider, parentWindow);
    this.setSubtitle(RecursionTexts.subtitle());
  }


  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container dialog) {
    final JComponent panel = ComponentFactory.createPanel(dialog);

    final GridConstraints constraints = new GridConstraints();
    final JComponent recursionComponents = fields.createPanel(constraints, panel);
    // The panel must exist before its default depth is set.
    fields.setRecursion(DepthSetting.ADD_DEFAULT);

    final ComponentBatch batch = ComponentBatch.create();
    fields.setFont(batch);
    batch.apply();

    // layout
    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    // The width comes from constraints filled in by fields.createPanel, so this line has to follow
    // that call.
    layoutBuilder.setColumnWidth(0, constraints);
    layoutBuilder.addColumnGap();
    layoutBuilder.addFillColumn();

    layoutBuilder.addRow();

    layoutBuilder.addComponent(recursionComponents, 0, 0, 1, 3);

    return panel;
  }


  @Override
  protected void updateResult() {
    // Holds the chosen recursion depth, and stays null unless the dialog was confirmed.
    ignoreOptions = fields.getRecursion();
  }


  public DepthSetting getIgnoreOptions() {
    return ignoreOptions;
  }
}
