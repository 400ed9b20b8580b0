package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collects the export settings. readValues copies the widget state into the data fields, and the
 * getters return only those copies.
 */
final class ExportOptionsDialog extends PropertyDialogBase implements Dialog {
  private final File sourceFile;
  private final boolean includeChangedPaths;
  private final ExportFormat initialFormat;
  private final File initialXslt;
  private final boolean selectedRevisions;

  // Layout
  private CheckBoxField2 exportChoice;
  private ChooserField outputFileField;
  private ChooserDialog outputFileChooser;
  private CheckBoxField includeChangedPathsBox;
  private ChooserField xsltFileField;
  private ChooserDialog xsltFileChooser;
  private RadioGroup formatSelector;
  private ExportFormat lastFormat;

  // Data
  private boolean selectedRevisionsOnly;
  private File outputFileValue;
  private boolean xsltFileEnabled;  // Not used so far
  private ExportFormat formatValue;
  private File xsltFileValue;
  private boolean includeChangedPathsValue;

  public ExportOptionsDialog(File sourceFile, boolean includeChangedPaths, ExportFormat initialFormat, File initialXslt,
                             boolean selectedRevisions, @NotNull ParentWindow context) {
    super(2160, LogMessages.exportTitle(), LogMessages.exportTooltip(), context);
    this.sourceFile = sourceFile;
    this.includeChangedPaths = includeChangedPaths;
    this.initialFormat = initialFormat;
    this.initialXslt = initialXslt;
    this.selectedRevisions = selectedRevisions;
    setDescription(LogMessages.exportToFileText());
    getOkButton().setText(LogMessages.exportLabel());
  }

  /**
   * Checks one field at a time; only an empty output or XSLT file field fails.
   */
  public void validate(@NotNull MnemonicTarget target) throws ValidationException {
    if (target == outputFileField && outputFileField.getFile() == null)
      throw new ValidationException("Please select an output file.");

    if (target == xsltFileField && xsltFileField.getFile() == null)
      throw new ValidationException("Please select an XSLT-file which will be used to transform the output.");
  }

  @NotNull
  @Override
  protected JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    exportChoice = CheckBoxField2.create("Export", "All revisions", "Selected revisions", false, panel);
    // The "Selected revisions" option is disabled when the caller has no selection, and the flag
    // starts false so all revisions are the default.
    exportChoice.setOptionEnabled(Boolean.TRUE, selectedRevisions);
    exportChoice.setFlag(false);

    outputFileChooser = FileChooserFactory.createFileChooser("Choose Output File");
    outputFileField = new ChooserField("Output File", ChooserFactory.createChooser(null, outputFileChooser, null, "Chooser Output File"), getParentWindow(), panel);
    outputFileField.setColumns(30);

    includeChangedPathsBox = new CheckBoxField("Include changed paths", panel);
    includeChangedPathsBox.setChecked(includeChangedPaths);

    JComponent xsltFilePanel = ComponentFactory.createPanel(panel);

    ExtensionFilter filter = new ExtensionFilter("XSLT-files", "*.xsl");
    xsltFileChooser = new XsltFileChooser("Chooser XSLT-File");
    xsltFileField = new ChooserField("XSLT-File", ChooserFactory.createChooser(filter, xsltFileChooser, "Choose XSLT-File"),
        getParentWindow(), xsltFilePanel);

    GridLayoutBuilder.addRow(xsltFileField);

    RowLayout formatSelectRow = new RowLayout();
    formatSelector = RadioGroup.createVertical("Format", formatSelectRow, panel);
    formatSelector.addItem(ExportFormat.XML);
    formatSelector.addItem(ExportFormat.HTML);
    formatSelector.addItem(ExportFormat.TEXT);
    formatSelector.addItem(ExportFormat.XSLT);
    formatSelector.addChangeListener(new FormatChangeListener(this));

    // Initialize
    outputFileField.setFile(sourceFile);
    xsltFileField.setFile(initialXslt);

    // A null initial format falls back to XML. lastFormat records it so the first format change
    // knows which extension to replace.
    lastFormat = initialFormat != null ? initialFormat : ExportFormat.XML;
    formatSelector.setValue(lastFormat);

    DialogRegistry registry = getRegistry();
    registry.register(outputFileField, this);
    registry.register(xsltFileField, this);
    registry.register(formatSelector, this);

    // Sets the XSLT field's state for the initial format without waiting for a change event.
    updateXsltEnabled();

    MnemonicRegistry mnemonics = MnemonicRegistry.create();
    exportChoice.addComponents(mnemonics);
    outputFileField.addComponents(mnemonics);
    formatSelector.addComponents(mnemonics);
    xsltFileField.addComponents(mnemonics);
    mnemonics.assignMnemonics();

    GridLayoutBuilder b = new GridLayoutBuilder(panel);

    b.addGap();
    b.startRow();

    b.addSpacing();
    b.nextRow();
    b.endRow();
    b.nextRow();
    b.endRow();
    b.nextRow();
    b.addFill();
    b.addLayout(0, formatSelectRow);
    b.finishRows();
    b.endRow();
    b.nextRow();
    b.add(exportChoice, 0, 0);
    b.add(outputFileField, 2, 0);
    b.add(includeChangedPathsBox.getComponent(), 4, 2);
    b.addSpanning(formatSelector, 6, 0, 2, 1);
    b.add(xsltFilePanel, 9, 2);

    return panel;
  }

  @Override
  protected void readValues() {
    selectedRevisionsOnly = exportChoice.isChecked();
    outputFileValue = outputFileField.getFile();
    xsltFileEnabled = xsltFileField.isEnabled();
    formatValue = (ExportFormat)formatSelector.getValue();
    xsltFileValue = xsltFileField.getFile();
    includeChangedPathsValue = includeChangedPathsBox.isChecked();
  }

  @Override
  protected void confirm() {
    // Returning here skips super.confirm when a chooser rejects the output file.
    if (!outputFileChooser.validateFile(outputFileValue, getParentWindow()))
      return;

    // The XSLT file is checked only when the XSLT format is chosen, so a path left in the disabled
    // field is ignored.
    File xsltFile = formatValue == ExportFormat.XSLT ? xsltFileValue : null;
    if (xsltFile != null && !xsltFileChooser.validateFile(xsltFile, getParentWindow()))
      return;

    super.confirm();
  }

  public boolean isSelectedRevisionsOnly() {
    return selectedRevisionsOnly;
  }

  @NotNull
  public File getOutputFile() {
    return outputFileValue;
  }

  @NotNull
  public ExportFormat getFormat() {
    return formatValue;
  }

  public File getXsltFile() {
    return xsltFileValue;
  }

  public boolean isIncludeChangedPaths() {
    return includeChangedPathsValue;
  }

  /**
   * Swaps the output extension when the format changes. Choosing XSLT returns before lastFormat is
   * updated, so XML, then XSLT, then HTML still renames "log.xml" to "log.html".
   */
  final void updateOutputFileName() {
    ExportFormat oldFormat = lastFormat;
    ExportFormat format = (ExportFormat)formatSelector.getValue();

    if (format == ExportFormat.XSLT || oldFormat == format)
      return;

    lastFormat = format;

    File outputFile = outputFileField.getFile();
    if (outputFile == null)
      return;

    // Ignore XSLT which does not update the extension
    String extension = oldFormat != null ? extensionFor(oldFormat) : extensionFor(Preconditions.check(oldFormat));
    if (extension == null)
      return;

    String newExtension = extensionFor(format);
    if (newExtension == null)
      return;

    String name = outputFile.getName();

    String expectedSuffix = "." + extension;
    if (!name.endsWith(expectedSuffix))
      return; // User has changed name, so no update

    // Only the text after the dot is replaced: "log.xml" (7 chars) minus "xml" (3) gives "log.",
    // plus "html" gives "log.html".
    String newName = name.substring(0, name.length() - extension.length()) + newExtension;

    outputFileField.setFile(new File(outputFile.getParentFile(), newName));
  }

  final void updateXsltEnabled() {
    ExportFormat format = (ExportFormat)formatSelector.getValue();
    xsltFileField.setEnabled(format == ExportFormat.XSLT);
  }

  /**
   * Null means the format has no fixed extension. Any format not listed here throws.
   */
  @Nullable
  private static String extensionFor(@NotNull ExportFormat format) {
    if (format == ExportFormat.HTML)
      return "html";
    if (format == ExportFormat.TEXT)
      return "txt";
    if (format == ExportFormat.XSLT)
      return null;
    if (format == ExportFormat.XML)
      return "xml";

    throw new UnsupportedItemException(String.valueOf(format));
  }
}
