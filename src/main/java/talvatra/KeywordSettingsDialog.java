/*
 * Modal dialog with one three-way choice per keyword: author, date, id, revision, URL and header.
 * createComponent builds the six fields, loads them from the initial flag set (or Don't change
 * when there is none) and lays them out. captureResult packs the choices into a new
 * TriStateFlagSet that getValues returns. The OK action is enabled only while at least one field
 * differs from Don't change, and this is rechecked after each field change.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class KeywordSettingsDialog extends BaseDialog implements ChangeListener3 {
  /**
   * May be null, and then every field starts at Don't change.
   */
  private final TriStateFlagSet initialValues;

  private KeywordValueField authorField;
  private KeywordValueField dateField;
  private KeywordValueField idField;
  private KeywordValueField revisionField;
  private KeywordValueField urlField;
  private KeywordValueField headerField;

  /**
   * Null until captureResult runs, so getValues returns null before then.
   */
  private TriStateFlagSet values;

  public KeywordSettingsDialog(final TriStateFlagSet initialValues, @NotNull final ParentWindow owner) {
    super(2144, KeywordTexts.changeKeywordSubstitutionTitle(), KeywordTexts.keywordOptionDescription(), owner);

    this.initialValues = initialValues;

    // The OK button shows the action's name instead of its default label.
    getOkAction().setLabel(KeywordTexts.changeKeywordSubstitutionName());
  }

  /**
   * Each of the six fields calls this, because createComponent registers the dialog as their
   * listener.
   */
  public void valueChanged(@NotNull final ChangeSource source) {
    updateCheckState();
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull final Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    authorField = new KeywordValueField(KeywordTexts.authorKeywordLabel(), panel);
    dateField = new KeywordValueField(KeywordTexts.dateKeywordLabel(), panel);
    idField = new KeywordValueField(KeywordTexts.idKeywordLabel(), panel);
    revisionField = new KeywordValueField(KeywordTexts.revisionKeywordLabel(), panel);
    urlField = new KeywordValueField(KeywordTexts.urlKeywordLabel(), panel);
    headerField = new KeywordValueField(KeywordTexts.headerKeywordLabel(), panel);

    authorField.addChangeListener(this);
    dateField.addChangeListener(this);
    idField.addChangeListener(this);
    revisionField.addChangeListener(this);
    urlField.addChangeListener(this);
    headerField.addChangeListener(this);

    // Sets the OK button state before any value is loaded. Later changes reach it through
    // valueChanged.
    updateCheckState();

    // getFirst to getSixth map to author, date, id, revision, url and header, the same order
    // captureResult uses to build the result.
    if (initialValues != null) {
      authorField.setValue(initialValues.getFirst());
      dateField.setValue(initialValues.getSecond());
      idField.setValue(initialValues.getThird());
      revisionField.setValue(initialValues.getFourth());
      urlField.setValue(initialValues.getFifth());
      headerField.setValue(initialValues.getSixth());
    } else {
      authorField.setValue(KeywordValue.DONT_CHANGE);
      dateField.setValue(KeywordValue.DONT_CHANGE);
      idField.setValue(KeywordValue.DONT_CHANGE);
      revisionField.setValue(KeywordValue.DONT_CHANGE);
      urlField.setValue(KeywordValue.DONT_CHANGE);
      headerField.setValue(KeywordValue.DONT_CHANGE);
    }

    // The grid has three columns (label, gap, field) and eleven rows: six content rows at 0, 2, 4,
    // 6, 8 and 10 with gap rows between them. add takes the row and then the column, so the header
    // field sits in row 10, column 2.
    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.add(authorField.getLabel(), 0, 0);
    layout.add(authorField.getComponent(), 0, 2);
    layout.add(dateField.getLabel(), 2, 0);
    layout.add(dateField.getComponent(), 2, 2);
    layout.add(idField.getLabel(), 4, 0);
    layout.add(idField.getComponent(), 4, 2);
    layout.add(revisionField.getLabel(), 6, 0);
    layout.add(revisionField.getComponent(), 6, 2);
    layout.add(urlField.getLabel(), 8, 0);
    layout.add(urlField.getComponent(), 8, 2);
    layout.add(headerField.getLabel(), 10, 0);
    layout.add(headerField.getComponent(), 10, 2);

    return panel;
  }

  @Override
  protected void captureResult() {
    // The argument order (author, date, id, revision, url, header) must match getFirst to getSixth
    // as read in createComponent.
    values = new TriStateFlagSet(
      (KeywordValue)authorField.getValue(),
      (KeywordValue)dateField.getValue(),
      (KeywordValue)idField.getValue(),
      (KeywordValue)revisionField.getValue(),
      (KeywordValue)urlField.getValue(),
      (KeywordValue)headerField.getValue()
    );
  }

  @NotNull
  public TriStateFlagSet getValues() {
    final TriStateFlagSet values = this.values;
    return values;
  }

  private void updateCheckState() {
    // Enabled when any field is Set or Unset, so the dialog cannot be confirmed while all six say
    // Don't change.
    getOkAction().setEnabled(authorField.getValue() != KeywordValue.DONT_CHANGE
        || dateField.getValue() != KeywordValue.DONT_CHANGE
        || idField.getValue() != KeywordValue.DONT_CHANGE
        || revisionField.getValue() != KeywordValue.DONT_CHANGE
        || headerField.getValue() != KeywordValue.DONT_CHANGE
        || urlField.getValue() != KeywordValue.DONT_CHANGE
    );
  }
}
