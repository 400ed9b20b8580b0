/*
 * First wizard page: the user picks a local directory in a file field. The page accepts only an
 * existing directory and then passes it to the wizard through setLocalDirectory. On macOS an empty
 * field is filled with the user's home directory when the page is shown.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SelectDirectoryPage extends ValidatedStep implements FormElement {
  private FileField fileChooser;
  private final ParentWindow session;

  public SelectDirectoryPage(@NotNull ParentWindow session, @NotNull ImportWizard wizard) {
    super(ImportStrings.getLocalDirectoryLabel(), wizard);

    this.session = session;
  }

  public void validate(@NotNull ChangeSource u) throws ValidationException {
    if (u == this.fileChooser) {
      // Anything that is not a directory fails with no message; the true flag is passed to
      // isDirectory as is.
      if (!FileChecks.isDirectory(this.fileChooser.getFile(), true)) {
        throw new ValidationException();
      }
    }
  }

  @Override
  public String getDescription() {
    return ImportStrings.getSelectDirectoryHint();
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container ctx) {
    JComponent result = ComponentFactory.createPanel(ctx);

    this.fileChooser = new FileField(ImportStrings.getDirectoryLabel(), true, this.session, result);
    GridLayoutBuilder layout = new GridLayoutBuilder(result);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addRow();
    layout.add(this.fileChooser.getLabel(), 0, 0);
    layout.add(this.fileChooser.getComponent(), 0, 2);
    // Registering the field with this page is what makes validate run when the field changes.
    this.getPanel().register(this.fileChooser, this);

    final ComponentBatch batch = ComponentBatch.create();
    this.fileChooser.addTo(batch);
    batch.apply();

    return result;
  }

  @Override
  public void next() {
    // The invalid-directory message is passed to validateText; a false result keeps the user on
    // this page.
    if (!this.validateText(ImportStrings.getInvalidDirectoryMessage())) return;

    ((ImportWizard) this.getDialog()).setLocalDirectory(this.getSelectedDirectory());

    // Advances only after setLocalDirectory, which also gives the project page its default name.
    super.next();
  }

  @Override
  public void onShow() {
    super.onShow();

    // Only on macOS and only when the field is empty, so a value typed earlier is kept.
    if (Platform.isMacOs() && this.fileChooser.getValue() == null) {
      // create a nice default path
      this.fileChooser.setText(System.getProperty("user.home"));
    }
  }

  @Nullable
  private File getSelectedDirectory() {
    return this.fileChooser.getFile();
  }
}
