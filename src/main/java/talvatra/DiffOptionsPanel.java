/*
 * Builds a Swing panel with an end-of-line check box and a three-choice whitespace radio group. It
 * converts the choice to SVNDiffOptions, and loads it from or saves it to the stored DiffConfig.
 * createPanel creates both widgets, so it must run before applyLayout, getDiffOptions,
 * loadFromSettings or saveToSettings. The choices are the three static Displayable constants,
 * matched by identity.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

public final class DiffOptionsPanel
{
  /**
   * The radio group is given these same instances, so == comparisons against them identify the
   * selection. "No special handling" leaves both whitespace flags false.
   */
  private static final Displayable noSpecialHandling = new TreeFilterImpl(PatchLabels.getNoSpecialHandlingText());
  private static final Displayable ignoreAmount = new TreeFilterImpl(PatchLabels.getIgnoreAmountText());
  private static final Displayable ignoreAll = new TreeFilterImpl(PatchLabels.getIgnoreAllText());
  private final DiffSettings settings;
  private RadioGroup whitespaceCombo;
  private CheckBoxField eolCheckBox;

  public DiffOptionsPanel(DiffSettings settings)
  {
    this.settings = settings;
  }

  public void applyLayout(ComponentBatch fluid)
  {
    this.whitespaceCombo.addComponents(fluid);
    this.eolCheckBox.addComponents(fluid);
  }

  public JComponent createPanel(GridConstraints constraints, Container parent)
  {
    JComponent panel = ComponentFactory.createPanel(parent);

    GridConstraints wsPanelGc = new GridConstraints();

    this.eolCheckBox = new CheckBoxField(PatchLabels.getIgnoreEolText(), panel);
    this.whitespaceCombo = RadioGroup.createVertical(PatchLabels.getWhitespaceText(), wsPanelGc, panel);
    this.whitespaceCombo.setValueFrom(noSpecialHandling);
    this.whitespaceCombo.setValueFrom(ignoreAmount);
    this.whitespaceCombo.setValueFrom(ignoreAll);

    GridLayoutBuilder glb = new GridLayoutBuilder(panel);
    glb.addColumn();
    glb.addGapColumn();
    glb.addFillColumn();
    glb.addRow();
    glb.addGapRow();
    glb.addRow();
    // The check box takes row 0. The whitespace label and its group share row 2, with the group in
    // the fill column.
    glb.add(this.eolCheckBox.getComponent(), 0, 0, 1, 3, true, true, true, false);
    glb.add(this.whitespaceCombo.getLabel(), 2, 0, true, true, false, false);
    glb.add(this.whitespaceCombo.getComponent(), 2, 2, true, true, true, false);

    return panel;
  }

  public SVNDiffOptions getDiffOptions()
  {
    boolean ignoreAll = this.whitespaceCombo.getValue() == DiffOptionsPanel.ignoreAll;
    boolean ignoreAmount = this.whitespaceCombo.getValue() == DiffOptionsPanel.ignoreAmount;
    boolean ignoreEol = this.eolCheckBox.isChecked();

    return new SVNDiffOptions(ignoreAll, ignoreAmount, ignoreEol);
  }

  public void loadFromSettings()
  {
    DiffConfig config = this.settings.getConfig();

    // ignoreAll wins over ignoreAmount. A config with both true selects "ignore completely", and
    // saving it back writes ignoreAll true and ignoreAmount false.
    this.whitespaceCombo.setValue(config.isIgnoreAll() ? ignoreAll : config.isIgnoreAmount() ? ignoreAmount : noSpecialHandling);

    this.eolCheckBox.setSelected(config.isIgnoreEol());
  }

  public void saveToSettings()
  {
    DiffConfig config = this.settings.getConfig();

    config.setIgnoreAll(this.whitespaceCombo.getValue() == ignoreAll);
    config.setIgnoreAmount(this.whitespaceCombo.getValue() == ignoreAmount);
    config.setIgnoreEol(this.eolCheckBox.isChecked());
  }
}
