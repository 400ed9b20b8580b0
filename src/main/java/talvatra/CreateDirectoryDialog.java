/*
 * Dialog that asks for the name or relative path of a new directory, a commit message, and whether
 * to add trunk, branches and tags. A TextBindingListener ties the name field, and the checkbox
 * when structure creation starts enabled, to the message area, using getText to suggest text for
 * the entered path. validate rejects a missing or unparsable name, and captureResult turns the
 * entered path into a ModelPath and reads the message and checkbox. accept asks for confirmation
 * before creating the structure inside an existing trunk, branches or tags directory.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CreateDirectoryDialog extends BaseDialog implements TextProvider, FormElement {
  private final ModelPath parentUrl;
  private final boolean createDefaultStructure;
  /**
   * Supplies the message area; its value becomes the commit message in captureResult.
   */
  private final MessageAreaFactory repositoryChooser;
  private final ParentWindow parentWindow;
  private TextField nameField;
  private TextComponentBase targetChooser;
  private CheckBoxField structureCheckBox;
  private ModelPath resolvedUrl;
  private String commitMessage;
  private boolean createStructure;

  public CreateDirectoryDialog(@NotNull ModelPath parentUrl, boolean createDefaultStructure,
                               @NotNull MessageAreaFactory repositoryChooser, @NotNull ParentWindow parentWindow) {
    super(2160, "Create directory (structure) in the repository",
        "Enter the name or relative path of the new directory and provide a message used for the commit.",
        Icons.getCreateDirectory(), parentWindow);

    this.parentUrl = parentUrl;
    this.createDefaultStructure = createDefaultStructure;
    this.repositoryChooser = repositoryChooser;
    this.parentWindow = parentWindow;

    setTitle(RepositoryBrowserStrings.getCreateDirName());
    getOkButton().setText(RepositoryBrowserStrings.getCreateDirTitle());
  }

  /**
   * Returns null while the entered path is missing or invalid, using the same checks as validate.
   * Otherwise it builds a sentence such as "Created directory 'x', including trunk, branches,
   * tags." for the binding set up in createComponent.
   */
  public String getText() {
    String path = getEnteredPath();
    if (path == null || !ModelPath.isValid(path) || CreateDirectoryAction.parseTarget(path) == null) {
      return null;
    }

    String url = ModelPath.resolve(parentUrl, path).toUrlString().substring(1);

    StringBuilder result = new StringBuilder();
    result.append("Created directory '").append(url).append("'");
    if (structureCheckBox.isChecked()) {
      result.append(", including trunk, branches, tags");
    }
    result.append('.');

    return result.toString();
  }

  @Override
  protected JComponent createComponent(@NotNull Container dialogPanel) {
    JComponent p = ComponentFactory.createPanel(dialogPanel);

    nameField = TextField.createLeft(Labels.getNameLabel(), p);
    nameField.setColumns2(20);

    targetChooser = repositoryChooser.createArea(Messages.getTargetLabel(), parentWindow, p);

    TextBindingListener textBinding = new TextBindingListener(targetChooser, this);
    textBinding.visitField(nameField);
    textBinding.syncText();

    structureCheckBox = new CheckBoxField("Create default project structure for trunk, branches and tags", p);
    structureCheckBox.setChecked(createDefaultStructure);
    // Only a box that starts checked notifies the binding, so with createDefaultStructure false,
    // ticking it later does not reach this listener.
    if (createDefaultStructure) {
      structureCheckBox.addChangeListener(textBinding);
    }

    // Registers this dialog as the validator of the name field, so validate runs with nameField as
    // its source.
    getValidator().register(nameField, this);

    ComponentBatch batch = ComponentBatch.create();
    nameField.addTo(batch);
    structureCheckBox.addComponents(batch);
    targetChooser.addTo(batch);
    batch.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(p);

    // Three columns with a gap in the middle, then four rows each followed by a gap row, and one
    // fill row at the end.
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();

    builder.addFillRow();

    builder.add(nameField.getLabel(), 0, 0);
    builder.add(nameField.getComponent(), 0, 2);
    builder.add(ComboBox.create(CreateDirectoryMessages.getExampleHint(), ComponentFactory2.getDefaultFont(), p), 2, 2);
    builder.add(structureCheckBox.getComponent(), 4, 0, 1, 3, true, true, true, false);
    builder.add(targetChooser.getLabel(), 6, 0, 1, 3, true, true, true, false);
    builder.add(targetChooser.getComponent(), 8, 0, 1, 3);
   
    return p;
  }

  public void validate(@NotNull ChangeSource source) throws ValidationException {
    if (source == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (source == nameField) {
      String path = getEnteredPath();
      // A null value gives a ValidationException without a message, unlike the malformed-path case
      // below.
      if (path == null) {
        throw new ValidationException();
      }

      if (!ModelPath.isValid(path) || CreateDirectoryAction.parseTarget(path) == null) {
        throw new ValidationException("Please enter a valid directory path.");
      }
    }
  }

  @Override
  protected void captureResult() {
    resolvedUrl = CreateDirectoryAction.parseTarget(getEnteredPath());
    commitMessage = targetChooser.getValue();
    createStructure = structureCheckBox.isChecked();
  }

  /**
   * With structure creation on, asks for confirmation if the parent or the new path already lies
   * under trunk, branches or tags. If the user declines, super.accept is skipped.
   */
  @Override
  protected void accept() {
    // captureResult runs before the check because createStructure and resolvedUrl come from it.
    captureResult();
    boolean reallyCreate = true;
    if (createStructure && (isInTrunkBranchesOrTags(parentUrl) || isInTrunkBranchesOrTags(resolvedUrl))) {
      reallyCreate = Dialogs.confirm(getTitle(),
          "Are you sure you want to create directories 'trunk', 'branches' and 'tags'?",
          "It looks like the directory is already within a trunk, branches or tags directory.",
          "Create Directories", true, parentWindow);
    }

    if (reallyCreate) {
      super.accept();
    }
  }

  public ModelPath getDirectoryUrl() {
    return resolvedUrl;
  }

  public String getCommitMessage() {
    return commitMessage;
  }

  public boolean shouldCreateStructure() {
    return createStructure;
  }

  private boolean isInTrunkBranchesOrTags(@NotNull ModelPath path) {
    if (path == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Walks from the path up through each parent and lowercases each name, so "/proj/Trunk/lib" is
    // caught through its "Trunk" ancestor.
    for (ModelPath p = path; p != null; p = p.getParent()) {
      String name = p.getName().toLowerCase();
      if (CompareUtil.equalsNullSafe(name, "trunk") || CompareUtil.equalsNullSafe(name, "branches") || CompareUtil.equalsNullSafe(name, "tags")) {
        return true;
      }
    }

    return false;
  }

  private String getEnteredPath() {
    String p = nameField.getValue();
    // Backslashes become slashes, so "a\b" is handled as "a/b"; a null value stays null.
    return p != null ? p.replace('\\', '/') : p;
  }
}
