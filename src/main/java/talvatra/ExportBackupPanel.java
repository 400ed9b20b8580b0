/*
 * Builds a form with two radio-selected targets, a zip file field and a directory field, plus a
 * wipe box and two include-ignored boxes, under a summary of what is exported and the base file.
 * Selecting a radio button enables only the matching field, and `validate` checks whichever path
 * field changed. Accepting asks before overwriting an existing zip file. The captured choices then
 * become either a ZipExportTask or a DirectoryExportTask, wrapped in an ExportAction.
 */
package talvatra;

import java.awt.Container;
import java.io.File;
import java.util.Collection;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog page for choosing a zip file or a directory as the export target. It reads `settings`
 * while building the panel. `captureResult` copies the choices into fields and back into
 * `settings`. `createAction` uses those fields, so it must run after `captureResult`.
 */
public final class ExportBackupPanel extends BaseDialog implements ChangeListener3, FormElement {
  /**
   * The export is relative to this file; it is shown in the summary and passed first to either
   * task.
   */
  private final File file;
  /**
   * Only its size is read here: a non-empty collection changes the summary text and locks the
   * ignored-directories box.
   */
  private final Collection sourceFiles;
  private final ExportBackupSettings settings;

  private RadioButton zipRadioButton;
  private RadioButton directoryRadioButton;

  private FileChooserField zipFileField;
  private FileField directoryField;
  private CheckBoxField wipeDirectoryCheckBox;
  private CheckBoxField includeIgnoredFilesCheckBox;
  private CheckBoxField includeIgnoredDirectoriesCheckBox;

  /**
   * The fields from here down are written only by captureResult and read by createAction.
   */
  private boolean includeIgnoredFiles;
  private boolean exportToZipFile;
  private File zipFile;
  private File exportDirectory;
  private boolean wipeBeforeCopy;
  private boolean includeIgnoredDirectories;

  public ExportBackupPanel(@NotNull final File file,
                           @NotNull final Collection sourceFiles,
                           @NotNull final ExportBackupSettings settings,
                           @NotNull final ParentWindow parent) {
    super(2160,
          ExportBackupTexts.getPanelTitle(),
          ExportBackupTexts.getPanelDescription(),
          parent);

    this.file = file;
    this.sourceFiles = sourceFiles;
    this.settings = settings;

    setTitle(ExportBackupTexts.getExportBackupTitle());
    setTitle(ExportBackupTexts.getExportTitle());
  }

  public void validate(@NotNull final ChangeSource source) throws ValidationException {
    // Sources other than the two path fields pass without a check.
    if (source == zipFileField) {
      final File zipFile = zipFileField.getFile();

      if (zipFile == null) {
        throw new ValidationException(ExportBackupTexts.getInvalidFileNameMessage());
      }
      else if (!zipFile.isAbsolute()) {
        throw new ValidationException(ExportBackupTexts.getAbsolutePathMessage());
      }
      else if (zipFile.exists()) {
        if (zipFile.isDirectory()) {
          throw new ValidationException(ExportBackupTexts.getDirectoryPathMessage());
        }
        else {
          // This is not an error, so the page can still be accepted. The user is asked about
          // overwriting later, in `accept`.
          setErrorMessage(ExportBackupTexts.getFileExistsMessage());
        }
      }
      else {
        setErrorMessage(null);
      }
    }
    else if (source == directoryField) {
      // The message is cleared first, so a warning left by the zip field disappears once the
      // directory field changes; whether the directory exists is not checked.
      setErrorMessage(null);

      final File directory = directoryField.getFile();
      if (directory == null) {
        throw new ValidationException(ExportBackupTexts.getInvalidDirectoryMessage());
      }
      else if (!directory.isAbsolute()) {
        throw new ValidationException(ExportBackupTexts.getAbsolutePathMessage());
      }
    }
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull final Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    final FieldContext fieldContext = new FieldContext();
    zipRadioButton = new RadioButton(ExportBackupTexts.getIntoZipLabel(), fieldContext, panel);
    directoryRadioButton = new RadioButton(ExportBackupTexts.getIntoDirectoryLabel(), fieldContext, panel);

    wipeDirectoryCheckBox = new CheckBoxField(ExportBackupTexts.getWipeDirectoryLabel(), panel);
    // Every control starts from the stored settings, so the page reopens with the last choices.
    wipeDirectoryCheckBox.setChecked(settings.isWipeDirectory());

    zipFileField = new FileChooserField(ExportBackupTexts.getEmptySpacerAlt(), zipFileFilter(), getParentWindow(), panel);
    zipFileField.setFile(settings.getZipFileName());

    directoryField = new FileField(ExportBackupTexts.getEmptySpacer(), true, getParentWindow(), panel);
    directoryField.setFile(settings.getDirectoryName());

    includeIgnoredFilesCheckBox = new CheckBoxField(ExportBackupTexts.getIncludeIgnoredFilesLabel(), panel);
    includeIgnoredFilesCheckBox.setChecked(settings.isIncludeIgnoredFiles());

    includeIgnoredDirectoriesCheckBox = new CheckBoxField(ExportBackupTexts.getIncludeIgnoredDirectoriesLabel(), panel);
    includeIgnoredDirectoriesCheckBox.setChecked(settings.isIncludeIgnoredDirectories());

    // enable necessary fields
    if (settings.getToZipFile()) {
      zipRadioButton.select();
    }
    else {
      directoryRadioButton.select();
    }

    // Called directly so the enabled fields match the restored selection, because the change
    // listeners are only attached below.
    valueChanged(zipRadioButton);

    // When specific files were chosen, ignored directories are forced off and the box is locked.
    // `captureResult` then leaves the stored preference untouched.
    if (sourceFiles.size() > 0) {
      includeIgnoredDirectoriesCheckBox.setChecked(false);
      includeIgnoredDirectoriesCheckBox.setEnabled(false);
    }

    zipRadioButton.addChangeListener(this);
    directoryRadioButton.addChangeListener(this);

    // Registers the radio buttons and both path fields with the page's change registry; the check
    // boxes are not registered.
    registerListeners(getChangeRegistry());

    final ComponentBatch batch = ComponentBatch.create();
    zipRadioButton.addComponents(batch);
    zipFileField.addComponents(batch);
    directoryRadioButton.addComponents(batch);
    directoryField.addComponents(batch);
    wipeDirectoryCheckBox.addComponents(batch);
    includeIgnoredFilesCheckBox.addComponents(batch);
    includeIgnoredDirectoriesCheckBox.addComponents(batch);
    batch.apply();

    final GridLayoutBuilder builder = new GridLayoutBuilder(panel);

    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    // Fifteen rows alternate content and gap: even rows 0 to 14 hold controls and odd rows are
    // spacing. The columns are label, gap and fill, so the zip label sits at row 4 column 0 and
    // its field at row 4 column 2.
    for (int row = 0; row < 15; row++) {
      if (row % 2 == 0) {
        builder.addRow();
      }
      else {
        builder.addGapRow();
      }
    }

    builder.add(createSummaryPanel(panel), 0, 0, 1, 3);
    builder.add(zipRadioButton.getComponent(), 2, 0, 1, 3, true, true, true, false);
    builder.add(zipFileField.getLabel(), 4, 0);
    builder.add(zipFileField.getComponent(), 4, 2, true, false, true, false);
    builder.add(directoryRadioButton.getComponent(), 6, 0, 1, 3, true, true, true, false);
    builder.add(directoryField.getLabel(), 8, 0);
    builder.add(directoryField.getComponent(), 8, 2, true, false, true, false);
    // The wipe box sits in column 2 only, under the directory field it belongs to.
    builder.add(wipeDirectoryCheckBox.getComponent(), 10, 2, 1, 1, true, true, true, false);
    builder.add(includeIgnoredFilesCheckBox.getComponent(), 12, 0, 1, 3, true, true, true, false);
    builder.add(includeIgnoredDirectoriesCheckBox.getComponent(), 14, 0, 1, 3, true, true, true, false);

    return panel;
  }

  private JComponent createSummaryPanel(final Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    final CheckBox exportLabel = CheckBox.createLabel(ExportBackupTexts.getExportLabel(), panel);
    // With three chosen files this reads "3 files and necessary directories"; with none, it shows
    // the all-files text.
    exportLabel.setValue(sourceFiles.size() > 0 ? ExportBackupTexts.getFilesCountLabel(sourceFiles.size()) : ExportBackupTexts.getAllFilesLabel());

    final CheckBox relativeToLabel = CheckBox.createLabel(ExportBackupTexts.getRelativeToLabel(), panel);
    relativeToLabel.setValue(file.getAbsolutePath());

    final GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();

    builder.add(exportLabel.getLabel(), 0, 0);
    builder.add(exportLabel.getComponent(), 0, 2, true, false, true, false);
    builder.add(relativeToLabel.getLabel(), 2, 0);
    builder.add(relativeToLabel.getComponent(), 2, 2, true, false, true, false);

    return panel;
  }

  public void valueChanged(@NotNull final ChangeSource source) {
    if (source == zipRadioButton || source == directoryRadioButton) {
      // Selecting zip enables the zip field and disables the directory field and the wipe box; the
      // directory choice reverses all three, and focus moves to the enabled path field.
      final boolean enable = zipRadioButton.isSelected();
      zipFileField.setEnabled(enable);
      directoryField.setEnabled(!enable);
      wipeDirectoryCheckBox.setEnabled(!enable);

      if (enable) {
        zipFileField.requestFocus();
      }
      else {
        directoryField.requestFocus();
      }
    }
  }

  @Override
  protected void accept() {
    // Only the zip target is checked here. Collisions in directory mode are asked about per file
    // during the export. Declining returns before `super.accept()`, so the base step
    // does not run.
    if (zipFileField.isEnabled()) {
      final File file = Assert.notNull(zipFileField.getFile());
      if (file.exists()) {
        if (!Dialogs.confirm(ExportBackupTexts.getExportBackupTitle(),
                             ExportBackupTexts.getOverwriteQuestionQuoted(file),
                             ExportBackupTexts.getFileExistsWithHint(file),
                             ExportBackupTexts.getOverwriteOption(),
                             true,
                             getParentWindow())) {
          return;
        }
      }
    }

    super.accept();
  }

  @Override
  protected void onOpen() {
    super.onOpen();

    // Focus goes to whichever path field the restored selection enabled.
    if (zipFileField.isEnabled()) {
      zipFileField.requestFocus();
    }
    else if (directoryField.isEnabled()) {
      directoryField.requestFocus();
    }
  }

  @Override
  protected void captureResult() {
    exportToZipFile = zipRadioButton.isSelected();
    // In directory mode the zip path is captured as null and saved as null, so the remembered zip
    // name is dropped; the directory path is captured in both modes.
    zipFile = zipFileField.isEnabled() ? zipFileField.getFile() : null;
    exportDirectory = directoryField.getFile();
    wipeBeforeCopy = wipeDirectoryCheckBox.isChecked();
    includeIgnoredFiles = includeIgnoredFilesCheckBox.isChecked();
    // Captured even when the box is locked, so a selection of specific files exports with ignored
    // directories off.
    includeIgnoredDirectories = includeIgnoredDirectoriesCheckBox.isChecked();

    settings.setToZipFile(exportToZipFile);
    settings.setZipFileName(zipFile);
    settings.setDirectoryName(exportDirectory);
    settings.setWipeDirectory(wipeBeforeCopy);
    settings.setIncludeIgnoredFiles(includeIgnoredFiles);

    if (includeIgnoredDirectoriesCheckBox.isEnabled()) {
      settings.setIncludeIgnoredDirectories(includeIgnoredDirectories);
    }
  }

  /**
   * Uses the fields filled by `captureResult`; calling this earlier passes nulls and false values
   * to the task.
   */
  public Job createAction(final RadioGroup options) {
    final ExportTask task;

    // The zip branch has no use for the wipe flag; only the directory task gets it, together with
    // the parent window for its overwrite prompts.
    if (exportToZipFile) {
      task = new ZipExportTask(file, zipFile, includeIgnoredFiles, includeIgnoredDirectories);
    }
    else {
      task = new DirectoryExportTask(file, exportDirectory, wipeBeforeCopy, includeIgnoredFiles, includeIgnoredDirectories, getParentWindow());
    }

    return new ExportAction(task, options, getParentWindow());
  }

  private void registerListeners(final ChangeRegistry registry) {
    registry.register(zipRadioButton, this);
    registry.register(directoryRadioButton, this);
    registry.register(zipFileField, this);
    registry.register(directoryField, this);
  }

  private static FileSelector zipFileFilter() {
    // Limits the chooser to *.zip names; validate does not check a typed path for that extension.
    final FileFilterSpec zipFilter = new FileFilterSpec("Zip-files", "*.zip");
    return DialogFileSelector.createFiltered(null, zipFilter, null, null);
  }
}
