package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog for editing one set of bugtraq properties. The fields start from the given properties,
 * and the edited copy is only available through getResult once updateResult has run.
 */
final class BugtraqPropertiesPanel extends BaseDialog implements FormElement {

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

    // createComponent reads every initial field value from this object, so it must never be null.
    this.properties = properties;
    this.setSubtitle(BugtraqTexts.subtitle());
  }


  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container dialog) {
    final JComponent panel = ComponentFactory.createPanel(dialog);
    // This call must come first because it assigns issueIdField, which the component batch below
    // and updateResult both dereference.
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

    passwordField = MultiLineField.create(BugtraqTexts.passwordCaption(), true, panel);
    passwordField.setText(properties.getPassword());

    usernameField = MultiLineField.create(BugtraqTexts.usernameCaption(), true, panel);
    usernameField.setText(properties.getUsername());

    // Only the message, username and password fields are registered, so validate only ever
    // receives one of these three as its cause.
    addDependencies(changeRegistry());

    // The components are collected first and then applied in one step.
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

    // Three columns: a label column, a gap, and a fill column for the field itself.
    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addColumn();
    layoutBuilder.addColumnGap();
    layoutBuilder.addFillColumn();

    // Every row and every gap takes one grid index, so content rows sit at the even indices 0 to
    // 24 (13 rows). Adding or removing a row shifts every later index used in addComponent below.
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addLargeRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();

    layoutBuilder.addLargeRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();

    // The trailing 1, 3 covers one row and all three columns, so the note spans the full width.
    layoutBuilder.addComponent(ComboBox.create(BugtraqTexts.issueIdNote(), ComponentFactory2.wideLabel(), 400, panel), 0, 0, 1, 3);
    layoutBuilder.addComponent(issueIdPanel, 2, 0, 1, 3);

    layoutBuilder.addComponent(issueUrlField.getComponent(), 4, 0, 1, 3, true, true, true, false);
    layoutBuilder.addComponent(ComboBox.create(BugtraqTexts.logUrlNote(), ComponentFactory2.wideLabel(), 400, panel), 6, 0, 1, 3);
    layoutBuilder.addComponent(messageField, 8, 0);
    layoutBuilder.addComponent(revisionUrlField, 10, 0);
    layoutBuilder.addComponent(logRegexField, 12, 0);
    layoutBuilder.addComponent(logUrlField, 14, 0);
    layoutBuilder.addComponent(ComboBox.create(BugtraqTexts.logRegexNote(), ComponentFactory2.wideLabel(), 400, panel), 16, 0, 1, 3);
    layoutBuilder.addComponent(passwordField, 18, 0);
    // This hint goes only in column 2, so it lines up under the password input rather than under
    // its label.
    layoutBuilder.addComponent(ComboBox.create(BugtraqTexts.passwordNote(), ComponentFactory2.narrowLabel(), panel), 20, 2);
    layoutBuilder.addComponent(usernameField, 22, 0);
    layoutBuilder.addComponent(ComboBox.create(BugtraqTexts.usernameNote(), ComponentFactory2.narrowLabel(), panel), 24, 2);

    return panel;
  }


  /**
   * Checks only the rule tied to the field that changed. A null message passes. A non-null message
   * must contain %BUGID%. A username needs a password, but a password alone is accepted.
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
  protected void updateResult() {
    // The arguments must keep the order of BugtraqProperties.of: the revision URL comes before the
    // message here, even though the fields are created the other way round.
    resultProperties = BugtraqProperties.of(issueIdField.getValue(), issueUrlField.isSelected(), revisionUrlField.getValue(), messageField.getValue(),
      logRegexField.isChecked(), logUrlField.isChecked(), passwordField.getValue(), usernameField.getValue());
  }


  /**
   * Null until the dialog has been confirmed and updateResult has run.
   */
  public BugtraqProperties getResult() {
    return resultProperties;
  }


  /**
   * Assigns issueIdField as a side effect as well as returning the panel.
   */
  private JComponent createIssueIdPanel(Container dialog) {
    final JComponent panel = ComponentFactory.createPanel(dialog);

    issueIdField = TextField.createLeft(BugtraqTexts.issueIdCaption(), panel);
    // The issue ID field is widened to 30 columns.
    issueIdField.setColumns2(30);
    issueIdField.setText(properties.getIssueId());

    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addColumn();
    layoutBuilder.addColumnGap();
    layoutBuilder.addFillColumn();

    layoutBuilder.addRow();
    layoutBuilder.addRowGap();
    layoutBuilder.addRow();
    layoutBuilder.addComponent(issueIdField, 0, 0);
    layoutBuilder.addComponent(ComboBox.create(BugtraqTexts.issueIdHint(), ComponentFactory2.narrowLabel(), panel), 2, 2);

    return panel;
  }


  private void addDependencies(final ChangeRegistry changeRegistry) {
    changeRegistry.accept(messageField, this);
    changeRegistry.accept(usernameField, this);
    changeRegistry.accept(passwordField, this);
  }
}
