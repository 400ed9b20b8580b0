/*
 * Modal dialog for picking the recursion depth of an add. The panel starts at
 * DepthSetting.ADD_DEFAULT, and the chosen depth is copied out in captureResult.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class AddOptionsDialog extends BaseDialog {

  private final RecursionPanel fields;

  private DepthSetting ignoreOptions;


  public AddOptionsDialog(final RecursionOptionsProvider recursionOptionsProvider, @NotNull ParentWindow parentWindow) {
    super(2160, RecursionTexts.title(), null, parentWindow);
    fields = new RecursionPanel(recursionOptionsProvider, parentWindow);
    this.setDescription(RecursionTexts.subtitle());
  }


  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container dialog) {
    final JComponent panel = ComponentFactory.createPanel(dialog);

    final GridConstraints constraints = new GridConstraints();
    final JComponent recursionComponents = fields.createPanel(constraints, panel);
    fields.setRecursion(DepthSetting.ADD_DEFAULT);

    final ComponentBatch batch = ComponentBatch.create();
    fields.setFont(batch);
    batch.apply();

    // layout
    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addColumn();
    layoutBuilder.addGapColumn();
    layoutBuilder.addFillColumn();

    layoutBuilder.addRow();

    // The recursion panel fills the single row and spans all three columns: label, gap and fill.
    layoutBuilder.add(recursionComponents, 0, 0, 1, 3);

    return panel;
  }


  @Override
  protected void captureResult() {
    ignoreOptions = fields.getRecursion();
  }


  /**
   * Null until captureResult has run, so read it only after the dialog has been confirmed.
   */
  public DepthSetting getIgnoreOptions() {
    return ignoreOptions;
  }
}
