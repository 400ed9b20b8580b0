/*
 * Lays out the bugtraq editing form, checks two field rules while the user edits, and builds a new
 * BugtraqProperties from all eight fields on confirmation. createComponent creates each field and
 * fills it from the given properties. It then registers the message, username and password fields
 * with the change registry, so validate is called with the changed field as cause. Finally it
 * places everything in a grid of label, gap and fill columns.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog for editing one set of bugtraq properties. The fields start from the given properties,
 * and the edited copy is only available through getResult once captureResult has run.
 */
final class BugtraqPropertiesPanel extends BaseDialog implements FormElement {

  /**
   * Source of the initial field values only; this dialog never modifies it.
   */
  private final BugtraqProperties properties;

  private TextField issueIdField;
  private CheckBoxField issueUrlField;
  private TextField revisionUrlField;
  private TextField messageField;
  private CheckBoxField2 logRegexField;
  private CheckBoxField2 logUrlField;
  private TextField usernameField;
  private TextField passwordField;

  private BugtraqProperties resultProperties;


  public BugtraqPropertiesPanel(final BugtraqProperties properties, @NotNull ParentWindow parentWindow) {
    super(2160, "Configure bugtraq properties",
      "Configuring the bugtraq-properties allows to provide issue-tracker IDs which are linked to URLs so clicking the IDs in the log will open the browser.",
      parentWindow);

    this.properties = properties;
    this.setTitle(BugtraqTexts.subtitle());
  }


  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container dialog) {
    final JComponent panel = ComponentFactory.createPanel(dialog);
    // This call must come first because it assigns issueIdField, which the component batch below
    // and captureResult both dereference.
    final JComponent issueIdPanel = createIssueIdPanel(panel);

    issueUrlField = new CheckBoxField(BugtraqTexts.issueUrlCaption(), panel);
    issueUrlField.setSelected(properties.isIssueUrlEnabled());

    messageField = TextField.createLeft(BugtraqTexts.messageCaption(), panel);
    messageField.setText(properties.getMessage());

    revisionUrlField = TextField.createLeft(BugtraqTexts.revisionUrlCaption(), panel);
    revisionUrlField.setText(properties.getRevisionUrl());

    logRegexField = CheckBoxField2.create(BugtraqTexts.logRegexCaption(), BugtraqTexts.logRegexToggle(), BugtraqTexts.logRegexHint(), false, panel);
    logRegexField.setFlag(properties.isUseRegex());

    logUrlField = CheckBoxField2.create(BugtraqTexts.logUrlCaption(), BugtraqTexts.logUrlToggle(), BugtraqTexts.logUrlHint(), false, panel);
    logUrlField.setFlag(properties.isLogUrlEnabled());

    // Password and username are both built with MultiLineField.create and the flag true, and each
    // gets its own note row below it.
    passwordField = MultiLineField.create(BugtraqTexts.passwordCaption(), true, panel);
    passwordField.setText(properties.getPassword());

    usernameField = MultiLineField.create(BugtraqTexts.usernameCaption(), true, panel);
    usernameField.setText(properties.getUsername());

    // Must follow field creation, because it hands the field references to the registry; calling
    // it earlier would register nulls.
    addDependencies(getChangeRegistry());

    final ComponentBatch batch = ComponentBatch.create();
    issueIdField.addComponents(batch);
    issueUrlField.addComponents(batch);
    messageField.addComponents(batch);
    revisionUrlField.addComponents(batch);
    logRegexField.addComponents(batch);
    logUrlField.addComponents(batch);
    passwordField.addComponents(batch);
    usernameField.addComponents(batch);
    batch.apply();

    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addColumn();
    layoutBuilder.addGapColumn();
    layoutBuilder.addFillColumn();

    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    // Row 5 is a spacer three gaps high, between the issue-URL checkbox in row 4 and the note in
    // row 6.
    layoutBuilder.addRow(3 * GridLayoutBuilder.GAP);
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();

    // Row 15 is the second wide spacer, between the log-URL field in row 14 and the note in row
    // 16. The grid ends at row 24 with the last note.
    layoutBuilder.addRow(3 * GridLayoutBuilder.GAP);
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();

    // Even row indices hold content and odd ones spacing. Notes span all three columns, except
    // that rows 20 and 24 put small-font hints under the password and username fields in fill
    // column 2.
    layoutBuilder.add(ComboBox.create(BugtraqTexts.issueIdNote(), ComponentFactory2.getDefaultFont(), 400, panel), 0, 0, 1, 3);
    layoutBuilder.add(issueIdPanel, 2, 0, 1, 3);

    layoutBuilder.add(issueUrlField.getComponent(), 4, 0, 1, 3, true, true, true, false);
    layoutBuilder.add(ComboBox.create(BugtraqTexts.logUrlNote(), ComponentFactory2.getDefaultFont(), 400, panel), 6, 0, 1, 3);
    layoutBuilder.add(messageField, 8, 0);
    layoutBuilder.add(revisionUrlField, 10, 0);
    layoutBuilder.add(logRegexField, 12, 0);
    layoutBuilder.add(logUrlField, 14, 0);
    layoutBuilder.add(ComboBox.create(BugtraqTexts.logRegexNote(), ComponentFactory2.getDefaultFont(), 400, panel), 16, 0, 1, 3);
    layoutBuilder.add(passwordField, 18, 0);
    layoutBuilder.add(ComboBox.create(BugtraqTexts.passwordNote(), ComponentFactory2.getSmallFont(), panel), 20, 2);
    layoutBuilder.add(usernameField, 22, 0);
    layoutBuilder.add(ComboBox.create(BugtraqTexts.usernameNote(), ComponentFactory2.getSmallFont(), panel), 24, 2);

    return panel;
  }


  /**
   * Called with the field that changed. A message without the literal %BUGID% is rejected: "Fixes
   * %BUG%" fails while "Fixes %BUGID%" passes, and a null message is accepted. For a username or
   * password change, a username without a password is rejected, but a password alone passes.
   */
  public void validate(@NotNull ChangeSource cause) throws ValidationException {
    Diagnostics.trace("");
    if (cause == messageField) {
      final String message = messageField.getValue();

      if (message != null && !message.contains("%BUGID%")) {
        throw new ValidationException("The message must contain the '%BUGID%' placeholder.");
      }
    }
    else if (cause == usernameField || cause == passwordField) {
      if (usernameField.getValue() != null && passwordField.getValue() == null) {
        throw new ValidationException("When using '" + usernameField.getLabelText() + "', '" + passwordField.getLabelText() + "' has to be specified too.");
      }
    }
  }


  @Override
  protected void captureResult() {
    // Builds a new properties value from the current field contents; the one passed to the
    // constructor is left untouched. The argument order follows BugtraqProperties.of.
    resultProperties = BugtraqProperties.of(issueIdField.getValue(), issueUrlField.isSelected(), revisionUrlField.getValue(), messageField.getValue(),
      logRegexField.isChecked(), logUrlField.isChecked(), passwordField.getValue(), usernameField.getValue());
  }


  /**
   * Null until the dialog has been confirmed and captureResult has run.
   */
  public BugtraqProperties getResult() {
    return resultProperties;
  }


  /**
   * Assigns issueIdField as a side effect, widened to 30 columns. Returns a two-row panel with the
   * field on top and a small-font hint below it in column 2.
   */
  private JComponent createIssueIdPanel(Container dialog) {
    final JComponent panel = ComponentFactory.createPanel(dialog);

    issueIdField = TextField.createLeft(BugtraqTexts.issueIdCaption(), panel);
    issueIdField.setColumns2(30);
    issueIdField.setText(properties.getIssueId());

    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addColumn();
    layoutBuilder.addGapColumn();
    layoutBuilder.addFillColumn();

    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.add(issueIdField, 0, 0);
    layoutBuilder.add(ComboBox.create(BugtraqTexts.issueIdHint(), ComponentFactory2.getSmallFont(), panel), 2, 2);

    return panel;
  }


  /**
   * Only these three fields are registered, so validate never sees any other field as cause.
   */
  private void addDependencies(final ChangeRegistry changeRegistry) {
    changeRegistry.registerElement(messageField, this);
    changeRegistry.registerElement(usernameField, this);
    changeRegistry.registerElement(passwordField, this);
  }
}
