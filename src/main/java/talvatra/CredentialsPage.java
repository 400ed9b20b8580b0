/*
 * Collects the user name and password for the account that gets write access, then starts
 * repository creation. Only the user name is validated, so an empty password is accepted. next
 * hands both values, the wizard and binaryPaths to a RepositoryCreator job on the wizard's runner.
 * The page does not advance itself; the job calls goNextPage once creation succeeds.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class CredentialsPage extends ValidatedStep implements FormElement
{
  private final WizardRunner wizardRunner;
  private final ProxyConfig binaryPaths;
  private final ParentWindow parentWindow;
  private TextField usernameField;
  private TextField passwordField;

  public CredentialsPage(WizardRunner wizardRunner, ProxyConfig binaryPaths, SetupWizard wizard, ParentWindow parentWindow)
  {
    super(SetupTexts.getUsernameTitle(), wizard);
    this.wizardRunner = wizardRunner;
    this.binaryPaths = binaryPaths;
    this.parentWindow = parentWindow;
  }

  public void validate(ChangeSource source) throws ValidationException
  {
    if (source == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Applies only to the user name field, the one field registered with the panel; a null value
    // blocks the step.
    if (source == usernameField && usernameField.getValue() == null)
    {
      throw new ValidationException();
    }
  }

  @Override
  public String getDescription()
  {
    return SetupTexts.getCredentialsDescription();
  }

  @Override
  public JComponent createComponent(Container container)
  {
    if (container == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent component = ComponentFactory.createPanel(container);
    usernameField = TextField.createLeft(SetupTexts.getUsernameLabel(), component);
    passwordField = TextField.createLeft(SetupTexts.getPasswordLabel(), component);

    // Only the user name is registered, so edits to the password never trigger validate.
    getPanel().register(usernameField, this);

    ComponentBatch batch = ComponentBatch.create();

    usernameField.addComponents(batch);
    passwordField.addComponents(batch);

    batch.apply();

    // Rows 0 and 2 hold the two fields, and row 4 holds the password warning in the input column.
    GridLayoutBuilder layout = new GridLayoutBuilder(component);

    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.add(usernameField.getLabel(), 0, 0, true, false, false, false);
    layout.add(usernameField.getComponent(), 0, 2, true, false, true, false);
    layout.add(passwordField.getLabel(), 2, 0, true, false, false, false);
    layout.add(passwordField.getComponent(), 2, 2, true, false, true, false);

    layout.add
        (
            ComboBox.create
                (
                    SetupTexts.getPasswordWarning(),
                    ComponentFactory2.getSmallFont(),
                    300,
                    component
                ),
            4, 2
        );

    if (component == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  @Override
  public void next()
  {
    // Both field values are read here, when next is called, and handed to the job as they are at
    // that moment.
    wizardRunner.runTask(SetupTexts.getCreatingRepositoryTitle(), null,
                        new RepositoryCreator((SetupWizard)getDialog(), usernameField.getValue(),
                                              passwordField.getValue(), binaryPaths, parentWindow));
  }
}
