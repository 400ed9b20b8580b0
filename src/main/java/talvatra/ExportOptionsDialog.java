/*
 * Presents a modal export form for scope, output file, changed paths, format and an optional XSLT
 * file. createComponent builds and lays out the fields, seeds them from the constructor arguments
 * and registers this dialog as their validator. A FormatChangeListener calls back into
 * updateOutputFileName and updateXsltEnabled whenever the format radio changes. On OK,
 * captureResult copies the widget values into the data fields, and the getters return those fields
 * once showModal has returned.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ExportOptionsDialog extends BaseDialog implements FormElement {
  private final File sourceFile;
  private final boolean includeChangedPaths;
  private final ExportFormat initialFormat;
  private final File initialXslt;
  /**
   * True when the caller has selected revisions; it enables the "Selected revisions" choice.
   */
  private final boolean selectedRevisions;

  // Layout
  private CheckBoxField2 exportChoice;
  private FileChooserField outputFileField;
  private ChooserDialog outputFileChooser;
  private CheckBoxField includeChangedPathsBox;
  private FileChooserField xsltFileField;
  private ChooserDialog xsltFileChooser;
  private RadioGroup formatSelector;
  /**
   * The last format seen that was not XSLT, or the initial format. updateOutputFileName uses it to
   * know which extension to replace.
   */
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
    getOkAction().setLabel(LogMessages.exportLabel());
  }

  public void validate(@NotNull ChangeSource target) throws ValidationException {
    // Each check applies only to the field being validated and fails only when that field holds no
    // file.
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
    // The "Selected revisions" option can be picked only if there is a selection, and the dialog
    // always starts on "All revisions".
    exportChoice.setOptionEnabled(Boolean.TRUE, selectedRevisions);
    exportChoice.setFlag(false);

    outputFileChooser = new ChooserDialog("Choose Output File");
    outputFileField = new FileChooserField("Output File", DialogFileSelector.createFiltered("Chooser Output File", null, outputFileChooser, null), getParentWindow(), panel);
    outputFileField.setColumns2(30);

    includeChangedPathsBox = new CheckBoxField("Include changed paths", panel);
    includeChangedPathsBox.setChecked(includeChangedPaths);

    JComponent xsltFilePanel = ComponentFactory.createPanel(panel);

    FileFilterSpec filter = new FileFilterSpec("XSLT-files", "*.xsl");
    xsltFileChooser = new XsltFileChooser("Chooser XSLT-File");
    xsltFileField = new FileChooserField("XSLT-File", DialogFileSelector.createFiltered("Choose XSLT-File", filter, xsltFileChooser, null),
        getParentWindow(), xsltFilePanel);

    GridLayoutBuilder xsltLayout = new GridLayoutBuilder(xsltFilePanel);
    xsltLayout.addColumn();
    xsltLayout.addGapColumn();
    xsltLayout.addFillColumn();
    xsltLayout.addRow();
    xsltLayout.add(xsltFileField.getLabel(), 0, 0);
    xsltLayout.add(xsltFileField.getComponent(), 0, 2, true, false, true, false);

    RowLayout formatSelectRow = new RowLayout();
    formatSelector = RadioGroup.createVertical("Format", formatSelectRow, panel);
    formatSelector.addOption(ExportFormat.XML);
    formatSelector.addOption(ExportFormat.HTML);
    formatSelector.addOption(ExportFormat.TEXT);
    formatSelector.addOption(ExportFormat.XSLT);
    formatSelector.addChangeListener(new FormatChangeListener(this));

    // Initialize
    outputFileField.setFile(sourceFile);
    xsltFileField.setFile(initialXslt);

    // A null stored format falls back to XML, which also seeds lastFormat for the first extension
    // swap.
    lastFormat = initialFormat != null ? initialFormat : ExportFormat.XML;
    formatSelector.setValue(lastFormat);

    BaseDialog.Validator registry = getValidator();
    registry.register(outputFileField, this);
    registry.register(xsltFileField, this);
    // This dialog is registered as the validator for all three fields, so validate is called with
    // each of them as the target.
    registry.register(formatSelector, this);

    // Runs after the format is set so the XSLT field starts enabled only when the initial format
    // is XSLT.
    updateXsltEnabled();

    ComponentBatch mnemonics = ComponentBatch.create();
    exportChoice.addComponents(mnemonics);
    outputFileField.addComponents(mnemonics);
    formatSelector.addComponents(mnemonics);
    xsltFileField.addComponents(mnemonics);
    // The mnemonics are applied once, after every field has added its components to the batch.
    mnemonics.apply();

    GridLayoutBuilder b = new GridLayoutBuilder(panel);

    // Labels in column 0, fields in column 2; the format radios take rows 6 and 7 and the XSLT
    // field sits below them.
    b.addColumn();
    b.addGapColumn();
    b.addFillColumn();
    b.addRow();
    b.addGapRow();
    b.addRow();
    b.addGapRow();
    b.addRow();
    b.addGapRow();
    b.addRow();
    b.addRow();
    b.addGapRow();
    b.addRow();
    b.add(exportChoice.getComponent(), 0, 0, 1, 3);
    b.add(outputFileField.getLabel(), 2, 0);
    b.add(outputFileField.getComponent(), 2, 2, true, false, true, false);
    b.add(includeChangedPathsBox.getComponent(), 4, 2);
    b.add(formatSelector.getLabel(), 6, 0);
    b.add(formatSelector.getComponent(), 6, 2, 2, 1);
    b.add(xsltFilePanel, 9, 2, true, false, true, false);

    return panel;
  }

  @Override
  protected void captureResult() {
    selectedRevisionsOnly = exportChoice.isChecked();
    outputFileValue = outputFileField.getFile();
    xsltFileEnabled = xsltFileField.isEnabled();
    formatValue = (ExportFormat)formatSelector.getValue();
    xsltFileValue = xsltFileField.getFile();
    includeChangedPathsValue = includeChangedPathsBox.isChecked();
  }

  @Override
  protected void accept() {
    // Values are captured first so the checks below see what is on screen, not the previous
    // result.
    captureResult();

    // A failed check returns without calling super.accept, which leaves the dialog open for
    // correction.
    if (!outputFileChooser.validateFile(outputFileValue, getParentWindow()))
      return;

    // The XSLT file is checked only for the XSLT format. A file left in that field for another
    // format is ignored here.
    File xsltFile = formatValue == ExportFormat.XSLT ? xsltFileValue : null;
    if (xsltFile != null && !xsltFileChooser.validateFile(xsltFile, getParentWindow()))
      return;

    super.accept();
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

  final void updateOutputFileName() {
    // Compares the new radio value with the last format handled so that repeated events for the
    // same format do nothing.
    ExportFormat oldFormat = lastFormat;
    ExportFormat format = (ExportFormat)formatSelector.getValue();

    // The XSLT format returns before lastFormat is updated. Going XML to XSLT to HTML therefore
    // still replaces the ".xml" extension.
    if (format == ExportFormat.XSLT || oldFormat == format)
      return;

    // lastFormat is updated before the file checks below, so a missing or renamed file still moves
    // it forward.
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
    // Only a name that still ends with the old format's extension is rewritten, so a name the user
    // typed is kept.
    if (!name.endsWith(expectedSuffix))
      return; // User has changed name, so no update

    // Cuts off just the old extension and keeps its dot. With "log.xml" going from XML to HTML,
    // "log." plus "html" gives "log.html" in the same directory.
    String newName = name.substring(0, name.length() - extension.length()) + newExtension;

    outputFileField.setFile(new File(outputFile.getParentFile(), newName));
  }

  final void updateXsltEnabled() {
    ExportFormat format = (ExportFormat)formatSelector.getValue();
    // The XSLT file field is editable only while XSLT is the chosen format.
    xsltFileField.setEnabled(format == ExportFormat.XSLT);
  }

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

    throw new ConsistencyException(String.valueOf(format));
  }
}
