/*
 * Asks for the directory where the new repository will be created and stores it in the wizard. The
 * field must hold a value while editing. On next, the path must either not exist yet or be an
 * existing empty directory; otherwise a warning is shown and the page stays.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

final class NewRepositoryPage extends ValidatedStep implements FormElement
{
  private final ParentWindow parentWindow;
  private FileField pathField;

  public NewRepositoryPage(SetupWizard wizard, ParentWindow parentWindow)
  {
    super(SetupTexts.getRepositoryLabel(), wizard);
    this.parentWindow = parentWindow;
  }

  public void validate(ChangeSource source) throws ValidationException
  {
    if (source == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (source == pathField && pathField.getValue() == null)
    {
      throw new ValidationException();
    }
  }

  @Override
  public String getDescription()
  {
    return SetupTexts.getRepositoryDescription();
  }

  @Override
  public JComponent createComponent(Container container)
  {
    if (container == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent component = ComponentFactory.createPanel(container);

    pathField = new FileField("New Repository Location", true, parentWindow, component);

    GridLayoutBuilder layout = new GridLayoutBuilder(component);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addRow();
    layout.add(pathField.getLabel(), 0, 0);
    layout.add(pathField.getComponent(), 0, 2, true, false, true, false);

    getPanel().register(pathField, this);

    ComponentBatch batch = ComponentBatch.create();
    pathField.addComponents(batch);
    batch.apply();

    if (component == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  @Override
  public void next()
  {
    // Assert.notNull turns a missing path into an assertion failure rather than a warning.
    File file = Assert.notNull(pathField.getFile());

    if (file.exists())
    {
      boolean directory = file.isDirectory();
      // A path that does not exist yet passes. An existing directory with one entry gives
      // list().length 1 and the "not empty" message, and an existing regular file gets the "no
      // directory" message.
      if (!directory || file.list().length > 0)
      {
        String message;
        if (directory)
        {
          message = "The specified directory '" + file.getAbsolutePath() +
              "' is not empty.";
        }
        else
        {
          message = "The specified path '" + file.getAbsolutePath() +
              "' is no directory.";
        }

        Dialogs.showWarning(getTitle(), "Please select an empty directory.", message, false, parentWindow);
        return;
      }
    }

    ((SetupWizard)getDialog()).setRepositoryDirectory(file);
    // The directory is stored before advancing because RepositoryCreator and ServerStartPage read
    // it from the wizard later.
    super.next();
  }
}
