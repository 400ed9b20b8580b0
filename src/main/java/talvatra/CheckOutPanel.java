/*
 * Wizard page for choosing the local directory, and the way the checkout folder is derived from
 * it. The three radios (direct, into a named subdirectory, relative to the repository root) decide
 * how getTargetDirectory combines the chosen base directory with either the subdirectory text or
 * the selected repository path. Each change to the directory, a radio or the text recomputes that
 * target and shows it in the commandLine checkbox. setSource is called with the repository
 * selection and prefills the subdirectory name. restoreSettings and saveSettings move the
 * directory history and the radio choice to and from CheckoutSettings. next validates the target,
 * hands it to the TargetSetter, and asks for confirmation before continuing into a non-empty
 * directory.
 */
package talvatra;

import java.awt.Container;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CheckOutPanel extends WizardPage implements ChangeListener3 {
  private final CheckoutSettingsHolder repositoryChooser;
  private final TargetSetter targetSetter;
  private final ParentWindow context;

  /**
   * Left package-private so HistoryMenuItem can set a path picked from the history menu.
   */
  FileField directoryChooser;
  private HistoryButton historyButton;
  private RadioButton directRadio;
  private RadioButton subdirectoryRadio;
  private RadioButton relativeRadio;
  private TextField revisionField;
  private CheckBox commandLine;
  /**
   * When non-null, this directory overrides the saved history and forces the direct option, and
   * setSource leaves the chosen directory alone.
   */
  private final File initialDirectory;
  /**
   * Last repository path passed to setSource; only the repository-relative option reads it.
   */
  private ModelPath selectedSource;
  private final RecursionPanel urlPanel;

  public CheckOutPanel(File initialDirectory, @NotNull CheckoutSettingsHolder repositoryChooser, @NotNull TargetSetter targetSetter, @NotNull WizardDialog2 dialog, @NotNull ParentWindow context) {
    super(CheckoutStrings.localDirectoryLabel(), dialog);
    this.initialDirectory = initialDirectory;
    this.repositoryChooser = repositoryChooser;
    this.targetSetter = targetSetter;
    this.context = context;
    urlPanel = new RecursionPanel(CheckoutStrings.checkoutDepthLabel(), CheckoutStrings.recursiveCheckoutOption(), DepthSetting.RECURSIVE, DepthSetting.NON_RECURSIVE, repositoryChooser, context);
  }

  public void valueChanged(@NotNull ChangeSource source) {
    updateCommandLine();
  }

  @Override
  public String getDescription() {
    return CheckoutStrings.localDirectoryHint();
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container rootContainer) {
    JComponent component = ComponentFactory.createPanel(rootContainer);

    directoryChooser = new FileField(CheckoutStrings.localDirectoryTitle(), true, context, component);
    directoryChooser.commit();
    historyButton = new HistoryButton("History");

    FieldContext group = new FieldContext();
    directRadio = new RadioButton(CheckOutTarget.DIRECT.getLabel(), group, component);
    subdirectoryRadio = new RadioButton(CheckOutTarget.SUBDIRECTORY.getLabel(), group, component);
    relativeRadio = new RadioButton(CheckOutTarget.REPOSITORY_RELATIVE.getLabel(), group, component);

    // Despite its name, this field holds the subdirectory name: setSource fills it, and
    // getTargetDirectory appends it to the base directory when subdirectoryRadio is selected.
    revisionField = TextField.createLeft(null, component);
    revisionField.commit();

    JComponent commandLinePanel = ComponentFactory.createPanel(component);
    // Used as a read-only preview: updateCommandLine sets its text to the resolved target path, or
    // null when no directory is chosen.
    commandLine = CheckBox.create(CheckoutStrings.checkoutDirectoryLabel(), commandLinePanel);
    GridLayoutBuilder commandLineGrid = new GridLayoutBuilder(commandLinePanel);
    commandLineGrid.addColumn();
    commandLineGrid.addGapColumn();
    commandLineGrid.addFillColumn();
    commandLineGrid.addRow();
    commandLineGrid.add(commandLine, 0, 0);

    {
      // Each input that getTargetDirectory reads is listened to, so the preview stays current.
      directoryChooser.addChangeListener(this);
      directRadio.addChangeListener(this);
      subdirectoryRadio.addChangeListener(this);
      relativeRadio.addChangeListener(this);
      revisionField.addChangeListener(this);
    }

    AbstractButton historyButtonComponent = historyButton.createButton(component);
    FormLabel directRadioLabel = FormLabel.create("Check Out", directRadio, component);
    JComponent urlComponent = urlPanel.createPanel(null, component);

    {
      // Ties the enabled state of the subdirectory text field to subdirectoryRadio.
      EnablementBinding.bindOne(subdirectoryRadio, new Effect[]{
          EnablementBinding.enabledTarget(revisionField)
      });
    }

    {
      ComponentBatch registry = ComponentBatch.create();
      directoryChooser.addComponents(registry);
      registry.add(historyButtonComponent);
      registry.add(directRadioLabel);
      urlPanel.setFont(registry);
      registry.apply();
    }

    // The grid has 7 columns (content, gap, content, gap, fill, gap, content) and 13 rows, with
    // content rows 0, 2, 4, 6, 8, 10 and 12. Rows 1, 7 and 11 are fixed rows of height 10 and rows
    // 3, 5 and 9 are gaps. The directory field spans columns 2 to 4 with the history button in
    // column 6. The radios sit in column 2. The notice, the preview and the depth panel in rows 8,
    // 10 and 12 span all 7 columns.
    GridLayoutBuilder g = new GridLayoutBuilder(component);
    g.addColumn(); g.addGapColumn();
    g.addColumn(); g.addGapColumn();
    g.addFillColumn(); g.addGapColumn();
    g.addColumn(); g.addRow(); g.addRow(10); g.addRow(); g.addGapRow();
    g.addRow(); g.addGapRow(); g.addRow(); g.addRow(10);
    g.addRow(); g.addGapRow(); g.addRow(); g.addRow(10); g.addRow();

    g.add(directoryChooser.getLabel(), 0, 0, true, false, false, false);
    g.add(directoryChooser.getComponent(), 0, 2, 1, 3);
    g.add(historyButtonComponent, 0, 6);

    g.add(directRadioLabel, 2, 0);
    g.add(directRadio.getComponent(), 2, 2, 1, 5, true, true, true, false);

    g.add(subdirectoryRadio.getComponent(), 4, 2);
    g.add(revisionField.getComponent(), 4, 4, 1, 3);

    g.add(relativeRadio.getComponent(), 6, 2, 1, 5, true, true, true, false);

    g.add(ComboBox.create(CheckoutStrings.finalDirectoryNotice(), ComponentFactory2.getDefaultFont(), 400, component), 8, 0, 1, 7);

    g.add(commandLinePanel, 10, 0, 1, 7);

    g.add(urlComponent, 12, 0, 1, 7);

    return component;
  }

  @Override
  public void next() {
    if (!validateTarget()) {
      return;
    }

    // validateTarget has already rejected a null target, so this assertion holds.
    File target = Assert.notNull(getTargetDirectory());

    // The target and depth go to the setter before the non-empty check; if the user declines the
    // confirmation, the page just does not advance.
    targetSetter.setTarget(target, urlPanel.getRecursion());

    if (target.exists() && !FileUtils.isEmptyDirectory(target)) {
      String description = "The directory '" + target.getAbsolutePath() + "' already exists and contains files resp. directories. It is recommended to check out into empty directories.";

      if (!Dialogs.confirm(getTitle(), "Are you sure to check out into an non-empty directory?", description, "Check Out", true, context)) {
        return;
      }
    }

    super.next();
  }

  public void setSource(@NotNull ModelPath source, boolean relative) {
    selectedSource = source;

    // If the relative option becomes disabled while selected, direct is selected instead, so a
    // disabled choice never stays active.
    relativeRadio.setEnabled(relative);
    if (!relativeRadio.isEnabled() && relativeRadio.isSelected()) {
      directRadio.select();
    }

    // A trunk match moves up one level and a branches or tags match moves up two. For example,
    // a/b/c that matches branches becomes a, so the suggested name comes from the directory above
    // the layout folders.
    if (LayoutMatch.isTrunkDir(source)) {
      source = Assert.notNull(source.getParent());
    } else if (LayoutMatch.isInBranchesDir(source) || LayoutMatch.isInTagsDir(source)) {
      source = Assert.notNull(Assert.notNull(source.getParent()).getParent());
    }

    String path = source.getName();
    // The repository root has an empty name, so "root" is used instead.
    if (path.length() < 1) {
      path = "root";
    }

    revisionField.setText(path);

    // The directory is only adjusted for the direct option with no fixed initial directory. Its
    // last segment is replaced: /home/u/old becomes /home/u/proj for the name proj. With no
    // directory chosen, the name goes under user.home, but only where the platform defaults to the
    // home directory.
    if (directRadio.isSelected() && initialDirectory == null) {
      File current = directoryChooser.getFile();
      if (current != null) {
        directoryChooser.setFile(new File(current.getParent(), path));
      } else if (Platform.defaultsToHomeDirectory()) {
        directoryChooser.setFile(new File(System.getProperty("user.home"), path));
      }
    }

    updateCommandLine();
  }

  public void restoreSettings() {
    CheckoutSettings checkoutSettings = repositoryChooser.getCheckoutSettings();
    List directories = checkoutSettings.getPreviousDirectories();

    historyButton.setPopupMenu(createHistoryMenu(directories));

    if (initialDirectory != null) {
      directoryChooser.setPath(initialDirectory.getAbsolutePath());
      directRadio.select();
    } else {
      // With no fixed initial directory, the first history entry becomes the directory, or none if
      // the history is empty.
      directoryChooser.setPath((directories.size() > 0) ? (String) directories.get(0) : null);

      CheckOutTarget target = checkoutSettings.getDirectoryType();
      if (target == CheckOutTarget.DIRECT) {
        directRadio.select();
      } else if (target == CheckOutTarget.SUBDIRECTORY) {
        subdirectoryRadio.select();
      } else if (target == CheckOutTarget.REPOSITORY_RELATIVE) {
        relativeRadio.select();
      } else {
        // Any other value, including a null directory type, is treated as an inconsistent state
        // and throws.
        throw new ConsistencyException("unsupported path type " + target);
      }
    }

    // Depth is always reset to recursive, whatever was used before.
    urlPanel.setRecursion(DepthSetting.RECURSIVE);
  }

  public void saveSettings() {
    CheckoutSettings checkoutSettings = repositoryChooser.getCheckoutSettings();

    File directory = directoryChooser.getFile();
    if (directory != null) {
      checkoutSettings.addDirectory(directory.getAbsolutePath());
    }

    // If neither the direct nor the subdirectory radio is selected, the choice is saved as
    // REPOSITORY_RELATIVE.
    checkoutSettings.setDirectoryType(directRadio.isSelected() ? CheckOutTarget.DIRECT : subdirectoryRadio.isSelected() ? CheckOutTarget.SUBDIRECTORY : CheckOutTarget.REPOSITORY_RELATIVE);
  }

  /**
   * Checks run in order: an existing ancestor of the chosen directory, a non-empty subdirectory
   * name when that option is selected, then the resolved target itself. The first failure is shown
   * in an error dialog and makes the method return false.
   */
  private boolean validateTarget() {
    try {
      checkParentWritable();

      if (subdirectoryRadio.isSelected() && revisionField.getValue() == null) {
        throw new CommandException(revisionField, CheckoutStrings.invalidSubdirectoryMessage());
      }

      File target = getTargetDirectory();
      if (target == null || FileChecks.isInvalidTarget(target, true)) {
        throw new CommandException(directoryChooser, CheckoutStrings.invalidDirectoryMessage());
      }

      return true;
    } catch (CommandException e) {
      new ErrorDialogPresenter(context).show(e);
      return false;
    }
  }

  private JPopupMenu createHistoryMenu(List directories) {
    PopupMenuBuilder popupBuilder = new PopupMenuBuilder("history", false);

    for (Iterator it = directories.iterator(); it.hasNext();) {
      String directory = (String) it.next();
      Task menuItem = new HistoryMenuItem(this, directory);
      menuItem.setLabel(directory);
      menuItem.setDescription("");
      popupBuilder.add(menuItem);
    }

    // An empty history yields a null popup instead of an empty menu.
    return popupBuilder.isEmpty() ? null : popupBuilder.getMenu().getPopupMenu();
  }

  /**
   * Walks up from the chosen directory until an ancestor passes FileChecks.isExistingDirectory.
   * For /a/b/c where only /a exists, c, b and a are tested in turn, and the walk succeeds at a. A
   * null directory, or running out of parents, throws.
   */
  private void checkParentWritable() throws CommandException {
    File directory = directoryChooser.getFile();

    while (directory != null) {
      if (FileChecks.isExistingDirectory(directory, true)) {
        return;
      }

      directory = directory.getParentFile();
    }

    throw new CommandException(directoryChooser, CheckoutStrings.invalidDirectoryMessage());
  }

  private void updateCommandLine() {
    File targetDirectory = getTargetDirectory();
    commandLine.setText(targetDirectory != null ? targetDirectory.getAbsolutePath() : null);
  }

  /**
   * Example with base /work: subdirectory "proj" gives /work/proj; relative with source path
   * trunk/x gives /work/trunk/x; relative with the root or no source gives /work; direct gives
   * /work. Returns null when no directory is chosen.
   */
  @Nullable
  private File getTargetDirectory() {
    File baseDirectory = directoryChooser.getFile();
    if (baseDirectory == null) {
      return null;
    }

    File targetDirectory;

    if (subdirectoryRadio.isSelected()) {
      targetDirectory = new File(baseDirectory, revisionField.requireValue());
    } else if (relativeRadio.isSelected()) {
      targetDirectory = selectedSource != null && !selectedSource.equals(ModelPath.ROOT) ? new File(baseDirectory, selectedSource.getPath()) : baseDirectory;
    } else {
      targetDirectory = baseDirectory;
    }

    return targetDirectory;
  }
}
