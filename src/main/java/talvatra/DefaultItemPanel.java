/*
 * Supplies the options panel page and also serves as its view: a recursion panel above an indented
 * check box. saveState and restoreState move the depth and the check box value between the widgets
 * and a PanelState. Both need createComponent to have run first, because the check box field is
 * only assigned there.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class DefaultItemPanel implements ItemPanelProvider, ItemView {
  private final RecursionPanel builder;
  private final EditionComponents toggle;
  private CheckBoxField state;

  public DefaultItemPanel(RecursionOptionsProvider provider, ParentWindow owner, boolean enabled) {
    this.builder = new RecursionPanel(provider, owner);
    this.toggle = new EditionComponents(enabled);
  }

  public ItemView getPanel() {
    return this;
  }

  /**
   * Fails fast on a null message, since ItemComponentNode uses this name as the page name.
   */
  public String getName() {
    String name = Messages.panelName();
    if (name == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return name;
  }

  public String getTitle() {
    return Messages.panelTitle();
  }

  public JComponent createComponent(Container container) {
    if (container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent component = ComponentFactory.createPanel(container);
    JComponent recursionComponent = this.builder.createPanel(new GridConstraints(), component);
    this.state = this.toggle.createCheckBox(Messages.checkboxLabel(), component);
    // Both sub-panels add to one batch, and apply() is called once for the whole batch.
    ComponentBatch batch = ComponentBatch.create();
    this.builder.setFont(batch);
    this.state.addComponents(batch);
    batch.apply();
    // Five columns with the last one filling spare width, and three rows with a gap row between
    // the two widgets' rows.
    GridLayoutBuilder layout = new GridLayoutBuilder(component);
    // The check box sits one step in below the recursion panel.
    layout.addColumn(20);
    layout.addColumn();
    layout.addColumn();
    layout.addColumn();
    layout.addFillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.add(recursionComponent, 0, 0, 1, 5);
    layout.add(this.state.getComponent(), 2, 1, 1, 4, false, true, false, false);
    if (component == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  public JComponent getHeaderComponent() {
    return null;
  }

  public void saveState(PanelState panelState) {
    panelState.setDepth(this.builder.getRecursion());
    // The check box value counts only while the check box is enabled; a disabled check box leaves
    // the stored includeNew unchanged.
    panelState.setIncludeNew(resolveFlag(this.state, panelState.isIncludeNew()));
  }

  public void restoreState(PanelState panelState) {
    this.builder.setRecursion(panelState.getDepth());
    this.state.setSelected(panelState.isIncludeNew());
    panelState.isIncludeNew();
  }

  private boolean resolveFlag(CheckBoxField field, boolean fallback) {
    if (field.isEnabled()) {
        return field.isSelected();
    }
    return fallback;
  }
}
