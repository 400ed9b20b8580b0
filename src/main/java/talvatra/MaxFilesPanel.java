/*
 * Settings page with one labeled field for the maximum number of files to open at once, bounded 1
 * to 100 by a RangeValidator, the same range GeneralSettings clamps to. createComponent builds the
 * validator, so it must run before loadSettings or saveSettings.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public final class MaxFilesPanel
  implements PageContent
{
  private RangeValidator maxFilesSpinner;

  public JComponent createComponent(Container container)
  {
    JComponent component = ComponentFactory.createPanel(container);

    LabeledTextField spinnerLabel = new LabeledTextField(OpenActionTexts.limitLabel(), OpenActionTexts.filesAtOnceLabel(), component);
    this.maxFilesSpinner = new RangeValidator(spinnerLabel, 1, 100);
    ComponentBatch batch = ComponentBatch.create();
    spinnerLabel.addComponents(batch);
    batch.apply();
    GridLayoutBuilder glb = new GridLayoutBuilder(component);
    glb.addColumn();
    glb.addGapColumn();
    glb.addColumn();
    glb.addRow();
    // Label in column 0 and field in column 2, with a gap column between them.
    glb.add(spinnerLabel.getLabel(), 0, 0);
    glb.add(spinnerLabel.getComponent(), 0, 2);

    return component;
  }

  public String getTitle()
  {
    return OpenActionTexts.openActionName();
  }

  public void loadSettings(GeneralSettings source)
  {
    this.maxFilesSpinner.setValue(source.getMaxFilesToOpen());
  }

  public void saveSettings(GeneralSettings dst)
    throws CommandException
  {
    dst.setMaxFilesToOpen(this.maxFilesSpinner.getValue());
  }
}
