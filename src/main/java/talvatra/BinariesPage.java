/*
 * Asks for the svnadmin and svnserve executables and checks them before the wizard moves on.
 * validate reacts to edits in either path field and requires an existing regular file. next then
 * runs a background job that launches each tool with --version and accepts it only if the output
 * begins with the tool's name. On success the two paths are copied into binaryPaths and the step
 * advances through Initializer.invokeLater. A failure shows an error dialog instead. applyPaths
 * fills the fields from binaryPaths and needs createComponent to have run first.
 */
package talvatra;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

final class BinariesPage extends ValidatedStep implements FormElement
{
  /**
   * Static so that ProcessOutputWaiter can log through the same logger.
   */
  static final Logger LOG = LoggerFactory.getLogger("talvatra.svnserve.setup");

  private final WizardRunner wizardRunner;
  final ProxyConfig binaryPaths;
  private final AppContext processRunner;
  final ParentWindow listenerSupport;
  /**
   * Both fields stay null until createComponent runs; validate, next and applyPaths all depend on
   * them.
   */
  FileField svnadminField;
  FileField svnserveField;

  public BinariesPage(SetupWizard wizard, ProxyConfig binaryPaths, WizardRunner wizardRunner, AppContext processRunner, final ParentWindow listenerSupport)
  {
    super(SetupTexts.getBinariesTitle(), wizard);
    this.binaryPaths = binaryPaths;
    this.wizardRunner = wizardRunner;
    this.processRunner = processRunner;
    this.listenerSupport = listenerSupport;
  }

  @Override
  public String getDescription()
  {
    return SetupTexts.getBinariesDescription();
  }

  /**
   * Dispatches on which registered field changed, so an edit re-checks only that field; any other
   * source passes unchecked.
   */
  public void validate(ChangeSource source) throws ValidationException
  {
    if (source == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (source == svnadminField)
    {
      checkPathSet(svnadminField, "svnadmin");
    }
    else if (source == svnserveField)
    {
      checkPathSet(svnserveField, "svnserve");
    }
  }

  @Override
  public JComponent createComponent(Container container)
  {
    if (container == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent component = ComponentFactory.createPanel(container);

    svnadminField = createFileField(SetupTexts.getSvnadminName(), "svnadmin", listenerSupport, component);
    svnserveField = createFileField(SetupTexts.getSvnserveName(), "svnserve", listenerSupport, component);

    // Registers this page as validator for both path fields, so later edits call validate with the
    // edited field as source.
    registerChangeListeners(getPanel());

    final HyperlinkPane helpPanel = new HyperlinkPane(component);
    helpPanel.setHtml(SetupTexts.getBinariesHelpHtml());
    helpPanel.addListener(new HyperlinkHandler());
    JComponent helpComponent = helpPanel.getComponent();

    ComponentBatch batch = ComponentBatch.create();

    svnadminField.addComponents(batch);
    svnserveField.addComponents(batch);

    batch.apply();

    // The grid has a label column, a gap column and a filling input column. Rows 0, 2 and 4 hold
    // svnadmin, svnserve and the help text, with gap rows between them.
    GridLayoutBuilder layout = new GridLayoutBuilder(component);

    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.addGapRow();

    layout.addRow();
    layout.add(svnadminField.getLabel(), 0, 0, true, false, false, false);
    layout.add(svnadminField.getComponent(), 0, 2, true, false, true, false);
    layout.add(svnserveField.getLabel(), 2, 0, true, false, false, false);
    layout.add(svnserveField.getComponent(), 2, 2, true, false, true, false);
    layout.add(helpComponent, 4, 2, true, true, true, false);

    if (component == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  @Override
  public void next()
  {
    // The checks run on the wizard's task runner, since each launch waits several seconds.
    // svnadmin is checked first, and a failure there skips svnserve.
    wizardRunner.runTask("Checking executables", null, new Job()
    {
      public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor)
      {
        if (monitor == null)
        {
          throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (cancelMonitor == null)
        {
          throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        try
        {
          verifyExecutable(svnadminField, "svnadmin");
          verifyExecutable(svnserveField, "svnserve");

          // Paths are stored and the step advanced only after both checks pass. BinariesPage.super
          // reaches the page's inherited next from inside the anonymous class.
          Initializer.invokeLater(new Runnable()
          {
            public void run()
            {
              binaryPaths.setSvnserveFile(svnserveField.getFile());
              binaryPaths.setSvnadminFile(svnadminField.getFile());

              BinariesPage.super.next();
            }
          });
        }

        catch (final CommandException failure)
        {
          // The CommandException carries the field it concerns; binaryPaths is left unchanged and
          // the page stays.
          Initializer.invokeLater(new Runnable()
          {
            public void run()
            {
              new ErrorDialogPresenter(listenerSupport).show(failure);
            }
          });
        }
      }
    });
  }

  public void applyPaths()
  {
    svnadminField.setFile(binaryPaths.getSvnadminFile());
    svnserveField.setFile(binaryPaths.getSvnserveFile());
  }

  private void registerChangeListeners(ValidationPanel registry)
  {
    registry.register(svnadminField, this);
    registry.register(svnserveField, this);
  }

  /**
   * A null file fails without a message. A path that is not an existing regular file, such as a
   * directory, fails with a message naming the tool.
   */
  private void checkPathSet(FileField field, String name) throws ValidationException
  {
    File file = field.getFile();
    if (file == null)
      throw new ValidationException();
    if (!file.isFile())
      throw new ValidationException("Please specify the absolute path to '" + name + "'.");
  }

  final void verifyExecutable(FileField field, String name) throws CommandException
  {
    // Assert.notNull makes a missing file an assertion failure rather than a CommandException.
    File file = Assert.notNull(field.getFile());

    LOG.debug("launching " + file.getAbsolutePath() + " --version");
    Process p;
    try
    {
      // Path and flag are separate array elements, so a path containing spaces reaches the process
      // as one argument. A launch IOException becomes a CommandException.
      p = Runtime.getRuntime().exec(new String[]{file.getAbsolutePath(), "--version"});
    }
    catch (IOException e)
    {
      throw BinariesPage.commandFailure(field, file, e);
    }
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      StreamPumper.pumpOutput(p, out, processRunner);
      LOG.info("waiting a little longer");
      ThreadSupport.sleepSeconds(1.0);


      Holder h = new Holder();
      ProcessOutputWaiter waiter = new ProcessOutputWaiter(this, "execute-" + name + "-thread", h, p);
      waiter.start();

      // join returns after at most 5000 ms whether or not the process has exited, so the output
      // check below runs in both cases.
      waiter.join(5000);
      LOG.info("process finished with " + h.get());
      String s = new String(out.toByteArray());
      // The check uses the bare tool name even on Windows, where the file filter expects the .exe
      // name. For example, output starting with "svnserve, version" passes for "svnserve".
      if (!s.startsWith(name))
      {
        LOG.error(s);
        throw new CommandException
            (
                field,
                "'" + file.getAbsolutePath() + "' seems to be no valid '" + name + "' executable.",
                "Ensure that you can manually execute '" + file.getAbsolutePath() + " --version'. " +
                    "The current output is:\n" + s
            );
      }
    }
    catch (InterruptedException e)
    {
      throw BinariesPage.commandFailure(field, file, e);
    }
    finally
    {
      // Runs on every path out of the try, so the launched process is destroyed even after a
      // timed-out wait or rejected output.
      p.destroy();
    }
  }

  /**
   * Shared by launch and interrupt failures: it logs the cause at debug level and puts the
   * exception message into the details text.
   */
  private static CommandException commandFailure(FileField field, File file, Exception e)
  {
    String message = "Can't execute '" + file.getAbsolutePath() + "'.";
    LOG.debug(message, e);
    return new CommandException
        (
            field,
            message,
            "Details: " + e.getMessage()
        );
  }

  private static FileField createFileField(String label, String name, ParentWindow parent, Container container)
  {
    // On Windows the expected name becomes, for example, "svnadmin.exe". The change is local to
    // the file filter and does not reach verifyExecutable.
    if (Platform.isWindows())
    {
      name = name + ".exe";
    }

    FileSelector selector = DialogFileSelector.createFiltered
        (
            label,
            new ExecutableEntry(SetupTexts.getExecutableLabel(), name),
            null,
            new NameVerifier(label)
        );

    return new FileField(label, selector, parent, container);
  }
}
