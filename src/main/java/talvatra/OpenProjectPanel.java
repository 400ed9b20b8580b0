/*
 * Settings page for how projects open. A vertical radio group maps its three choices to
 * Boolean.FALSE, null and Boolean.TRUE, and a checkbox holds the confirm-closing option.
 * createComponent must run before applySettings or collectSettings, because it creates both
 * fields; those two methods then copy values between the controls and ProjectOpenSettings.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public final class OpenProjectPanel implements PageContent
{
  private RadioGroup radioGroup;
  private CheckBoxField confirmBox;

  public JComponent createComponent(Container container)
  {
    JComponent panel = ComponentFactory.createPanel(container);
    GridConstraints gridConstraints = new GridConstraints();
    radioGroup = RadioGroup.createVertical(OpenProjectStrings.getOpenProjectTitle(), gridConstraints, panel);
    radioGroup.addOption(OpenProjectStrings.getInCurrentWindow(), Boolean.FALSE);
    // null means: ask each time
    radioGroup.addOption(OpenProjectStrings.getAsk(), (Object) null);
    radioGroup.addOption(OpenProjectStrings.getInNewWindow(), Boolean.TRUE);
    confirmBox = new CheckBoxField("Confirm closing", panel);
    // Both controls register with one batch, which is applied once after all components are added.
    ComponentBatch batch = ComponentBatch.create();
    radioGroup.addComponents(batch);
    confirmBox.addComponents(batch);
    batch.apply();
    // The radio label goes in column 0 and the options in column 2 of row 0; the checkbox sits on
    // row 3, below two gap rows.
    GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addColumn();
    layoutBuilder.addGapColumn();
    layoutBuilder.addFillColumn();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.add(radioGroup.getLabel(), 0, 0);
    layoutBuilder.add(radioGroup.getComponent(), 0, 2);
    layoutBuilder.add(confirmBox.getComponent(), 3, 0, 1, 3, true, true, true, false);
    return panel;
  }

  public String getTitle()
  {
    return ProjectStrings.getPanelTitle();
  }

  public void applySettings(ProjectOpenSettings settings)
  {
    radioGroup.setValue(settings.getOpenInNewWindow());
    confirmBox.setChecked(settings.isAskForClose());
  }

  public void collectSettings(ProjectOpenSettings settings)
  {
    // The cast holds because every option value is a Boolean or null.
    settings.setOpenInNewWindow((Boolean) radioGroup.getValue());
    settings.setAskForClose(confirmBox.isChecked());
  }
}
