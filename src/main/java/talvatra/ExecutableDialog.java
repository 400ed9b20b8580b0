/*
 * Two-radio dialog for the executable property. createComponent selects the Executable radio only
 * when the given value is Boolean.TRUE; null, which the query returns for mixed values, and FALSE
 * both preselect Non-Executable. captureResult stores whether the Executable radio is selected,
 * for isExecutableSelected to return.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ExecutableDialog extends Dialog {
  private final Boolean executable;
  private RadioButton executableButton;
  private boolean isExecutable;

  public ExecutableDialog(Boolean executable, ParentWindow parent) {
    super(2144, parent);
    if(parent == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else {
      this.executable = executable;
      this.setTitle(ExecutableTexts.getTitle());
    }
  }

  @Override
  protected JComponent createComponent(Container container) {
    if(container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      JComponent panel = ComponentFactory.createPanel(container);
      FieldContext context = new FieldContext();
      this.executableButton = new RadioButton(ExecutableTexts.getExecutableLabel(), context, panel);
      // Only the Executable radio is kept as a field, because captureResult reads just that one; a
      // false result means the other radio was chosen.
      RadioButton nonExecutableButton = new RadioButton(ExecutableTexts.getNonExecutableLabel(), context, panel);
      if(this.executable != null && this.executable.booleanValue()) {
        this.executableButton.select();
      } else {
        nonExecutableButton.select();
      }

      ComponentBatch batch = ComponentBatch.create();
      this.executableButton.addComponents(batch);
      nonExecutableButton.addComponents(batch);
      batch.apply();
      // Three rows: the two radios at rows 0 and 2, with a gap row between.
      GridLayoutBuilder builder = new GridLayoutBuilder(panel);
      builder.addFillColumn();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.add(this.executableButton.getComponent(), 0, 0, 1, 1, true, true, true, false);
      builder.add(nonExecutableButton.getComponent(), 2, 0, 1, 1, true, true, true, false);
      if(panel == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      } else {
        return panel;
      }
    }
  }

  @Override
  protected void captureResult() {
    this.isExecutable = this.executableButton.isSelected();
  }

  /**
   * False until captureResult has run.
   */
  public boolean isExecutableSelected() {
    return this.isExecutable;
  }
}
