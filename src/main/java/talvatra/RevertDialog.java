/*
 * Shows a modal revert dialog whose control is a RecursionPanel preset to EMPTY depth, and records
 * the chosen depth when the dialog's result is captured.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class RevertDialog extends BaseDialog {
  private final RecursionPanel panel;
  private DepthSetting selectedDepth;

  public RevertDialog(RecursionOptionsProvider recursionOptionsObserver, ParentWindow owner) {
    super(2160,
        RevertTexts.getActionName(),
        RevertTexts.getDirectoryPrompt(),
        Icons.getRevert(),
        requireArg(owner, "Argument 1 for @NotNull parameter must not be null"));
    panel = new RecursionPanel(recursionOptionsObserver, owner);
    // The OK action's description and the OK button's caption are set separately, from two
    // different RevertTexts entries.
    getOkAction().setDescription(RevertTexts.getDefaultButtonText());
    getOkButton().setText(RevertTexts.getButtonText());
  }

  private static <T> T requireArg(T value, String paramName) {
    if (value == null) {
      throw new IllegalArgumentException(paramName);
    }
    return value;
  }

  @Override
  protected JComponent createComponent(Container content) {
    if (content == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    JComponent container = ComponentFactory.createPanel(content);
    GridConstraints g = new GridConstraints();
    JComponent panelComponent = panel.createPanel(g, container);
    // Each time the component is built, the depth shown resets to EMPTY.
    panel.setRecursion(DepthSetting.EMPTY);
    ComponentBatch batch = ComponentBatch.create();
    panel.setFont(batch);
    batch.apply();
    GridLayoutBuilder layout = new GridLayoutBuilder(container);
    layout.addFillColumn();
    layout.addFillRow();
    layout.add(panelComponent, 0, 0, 1, 3);
    if (container == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return container;
  }

  @Override
  protected void captureResult() {
    // Reads the panel's depth at capture time, so later panel changes do not affect
    // getSelectedDepth.
    selectedDepth = panel.getRecursion();
  }

  /**
   * Returns null until captureResult has run.
   */
  public DepthSetting getSelectedDepth() {
    return selectedDepth;
  }

}
