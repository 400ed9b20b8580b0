/*
 * Final wizard page, shown after the repository exists. It displays the svnserve command for
 * serving the new repository and offers two checkboxes. onShow fills in the command from the
 * wizard's repository directory, and onHide calls the wizard's excludeEarlierPages. cancel copies
 * the choices into the wizard. The auto-start choice configures the tunnel of the server entry
 * that RepositoryCreator registered. The import choice becomes svnServeRequired, which
 * RepositorySetupAction reads after the dialog closes.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ServerStartPage extends WizardPage
{
  private CheckBox repositoryNameField;
  private CheckBoxField autoStartCheckBox;
  private CheckBoxField importCheckBox;

  public ServerStartPage(SetupWizard wizard)
  {
    super(SetupTexts.getSuccessTitle(), wizard);
  }

  @Override
  public String getDescription()
  {
    return SetupTexts.getSuccessMessage();
  }

  @Override
  public JComponent createComponent(Container container)
  {
    if (container == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent component = ComponentFactory.createPanel(container);

    repositoryNameField = CheckBox.create(null, component);

    autoStartCheckBox = new CheckBoxField(SetupTexts.getAutoStartLabel(), component);
    importCheckBox = new CheckBoxField(SetupTexts.getImportLabel(), component);

    ComponentBatch batch = ComponentBatch.create();

    autoStartCheckBox.addComponents(batch);
    importCheckBox.addComponents(batch);

    batch.apply();

    GridLayoutBuilder layout = new GridLayoutBuilder(component);

    // One filling column; rows 0, 2, 4 and 6 hold the instructions, the command text and the two
    // checkboxes.
    layout.addFillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.add
        (
            ComboBox.create
                (
                    SetupTexts.getServeInstructions(),
                    ComponentFactory2.getDefaultFont(),
                    300,
                    component
                ),
            0,
            0);
    layout.add(repositoryNameField.getComponent(), 2, 0);

    layout.add(autoStartCheckBox.getComponent(), 4, 0, 1, 1, true, true, true, false);
    layout.add(importCheckBox.getComponent(), 6, 0, 1, 1, true, true, true, false);

    if (component == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  @Override
  public void onShow()
  {
    super.onShow();

    autoStartCheckBox.setEnabled(true);
    importCheckBox.setEnabled(true);
    // Example: a repository at /data/repo gives "svnserve -d -r /data/repo".
    repositoryNameField.setText("svnserve -d -r " + ((SetupWizard)getDialog()).getRepositoryDirectory().getAbsolutePath());
  }

  @Override
  public void onHide()
  {
    super.onHide();
    ((SetupWizard)getDialog()).excludeEarlierPages();
  }

  @Override
  public void cancel()
  {
    // Both checkbox states are captured before super.cancel runs and used only afterwards.
    boolean autoStart = autoStartCheckBox.isChecked();
    boolean proceedWithImport = importCheckBox.isChecked();

    super.cancel();

    SetupWizard wizard = (SetupWizard)getDialog();
    if (autoStart)
    {
      // Needs the server entry set by RepositoryCreator. The tunnel gets auto-start, the
      // repository root and the svnserve path from binaryPaths.
      TunnelSpec tunnel = wizard.getServerEntry().getTunnel();
      tunnel.setAutoStart(true);
      tunnel.setRepositoryRoot(wizard.getRepositoryDirectory());
      tunnel.setCommand(wizard.getBinaryPaths().getSvnserveFile().getPath());
    }

    wizard.setSvnServeRequired(proceedWithImport);
  }

}
