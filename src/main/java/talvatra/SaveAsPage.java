/*
 * Dialog that asks for a local target path and whether to expand keywords, then returns both
 * through getSavedFile and isExpandKeywords. createComponent builds the path field seeded with the
 * given file name, adds the checkbox, and registers this page as the field's validator. accept
 * copies the inputs through captureResult and asks whether to overwrite before closing.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class SaveAsPage extends BaseDialog implements FormElement {

  private final String fileName;
  private final ParentWindow context;

  private TargetPathField targetPathField;
  private CheckBoxField expandKeywordsBox;

  private File savedFile;
  private boolean expandKeywords;

  public SaveAsPage(String fileName, @NotNull ParentWindow context) {
    super(2160, SaveAsStrings.getSaveFileTitle(), SaveAsStrings.getPathHint(), Icons.getCheckoutAs(), context);
    this.fileName = fileName;
    this.context = context;

    setTitle(SaveAsStrings.getSaveAsName());
    getOkButton().setText(SaveAsStrings.getSaveAsButtonLabel());
  }

  public void validate(@NotNull ChangeSource source) throws ValidationException {
    // Only the path field is registered with this validator in createComponent, so no other source
    // is expected.
    Assert.assertTrue(source == targetPathField);

    File target = targetPathField.getSelectedFile();
    // Rejects a null file or a relative one. Example: "out.txt" fails while "/tmp/out.txt" passes.
    if (target == null || !target.isAbsolute()) {
      throw new ValidationException(SaveAsStrings.getPathHint());
    }
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    FileSelector fileSelector = DialogFileSelector.createFiltered(null, FileDialogs.createFilter(Labels.fileFilterDescription(), false), null, null);
    targetPathField = new TargetPathField(SaveAsStrings.getTargetPathLabel(), fileSelector, context, panel);
    targetPathField.setColumns(30);
    // The field starts with the file name given to the constructor.
    targetPathField.setText(fileName);

    expandKeywordsBox = new CheckBoxField(SaveAsStrings.getExpandKeywordsLabel(), panel);

    getValidator().register(targetPathField, this);

    ComponentBatch batch = ComponentBatch.create();
    targetPathField.register(batch);
    expandKeywordsBox.addComponents(batch);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addRow();

    builder.addGapRow();
    builder.addRow();
    builder.addFillColumn();
    builder.addFillRow();
    // Rows run 0 path, 1 gap, 2 checkbox, 3 fill. Columns run 0 label, 1 gap, 2 fill for the
    // field.
    builder.add(targetPathField.getLabel(), 0, 0);
    builder.add(targetPathField.getComponent(), 0, 2);

    builder.add(expandKeywordsBox.getComponent(), 2, 0, 1, 3, true, true, true, false);

    return panel;
  }

  @Override
  protected void captureResult() {
    // Stores the inputs in fields so the getters still work after the dialog closes.
    savedFile = targetPathField.getSelectedFile();
    expandKeywords = expandKeywordsBox.isSelected();
  }

  @Override
  protected void accept() {
    // Returning before super.accept leaves the confirmation incomplete when the user declines to
    // overwrite.
    captureResult();
    if (!FileDialogs.confirmOverwrite(savedFile, SaveAsStrings.getSaveAsName(), context)) {
      return;
    }

    super.accept();
  }

  public File getSavedFile() {
    return savedFile;
  }

  public boolean isExpandKeywords() {
    return expandKeywords;
  }
}
