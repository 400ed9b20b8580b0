/*
 * Settings page with six checkboxes, one per keyword substitution flag, stored together as one
 * KeywordFlags value. The field names do not match what each box holds: idBox carries the author
 * label and flag, revisionBox the id, and authorBox the revision. The other three boxes match
 * their names. loadSettings reads each flag into the box with the matching label. saveSettings
 * rebuilds a KeywordFlags from the boxes in field order.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class KeywordSubstitutionPanel implements PageContent {
  private CheckBoxField idBox;
  private CheckBoxField dateBox;
  private CheckBoxField revisionBox;
  private CheckBoxField authorBox;
  private CheckBoxField urlBox;
  private CheckBoxField headerBox;

  public KeywordSubstitutionPanel() {
  }

  public String getTitle() {
    return ProjectSettingsStrings.keywordSubstLabel();
  }

  public JComponent createComponent(Container parent) {
    JComponent component = ComponentFactory.createPanel(parent);

    // Go by the label, not the field name: idBox is author, revisionBox is id and authorBox is
    // revision.
    idBox = new CheckBoxField(KeywordTexts.authorKeywordLabel(), component);
    dateBox = new CheckBoxField(KeywordTexts.dateKeywordLabel(), component);
    revisionBox = new CheckBoxField(KeywordTexts.idKeywordLabel(), component);
    authorBox = new CheckBoxField(KeywordTexts.revisionKeywordLabel(), component);
    urlBox = new CheckBoxField(KeywordTexts.urlKeywordLabel(), component);
    headerBox = new CheckBoxField(KeywordTexts.headerKeywordLabel(), component);

    ComponentBatch controls = ComponentBatch.create();
    idBox.addComponents(controls);
    dateBox.addComponents(controls);
    revisionBox.addComponents(controls);
    authorBox.addComponents(controls);
    urlBox.addComponents(controls);
    headerBox.addComponents(controls);
    controls.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(component);
    grid.addFillColumn();
    // The rows are 0 for the description and 2, 4, 6, 8, 10 and 12 for the six boxes, each
    // separated by a gap row.
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();
    grid.addGapRow();
    grid.addRow();

    grid.add(
      ComboBox.create(
        ProjectSettingsStrings.keywordSubstDescription(), ComponentFactory2.getDefaultFont(), 400, component),
      0, 0);

    grid.add(idBox.getComponent(), 2, 0, true, true, true, false);
    grid.add(dateBox.getComponent(), 4, 0, true, true, true, false);
    grid.add(revisionBox.getComponent(), 6, 0, true, true, true, false);
    grid.add(authorBox.getComponent(), 8, 0, true, true, true, false);
    grid.add(urlBox.getComponent(), 10, 0, true, true, true, false);
    grid.add(headerBox.getComponent(), 12, 0, true, true, true, false);

    return component;
  }

  public void loadSettings(WorkingCopySettings settings) {
    KeywordFlags flags = settings.getKeywordSubstitution();

    // Each box receives the flag named by its label, which for the first, third and fourth boxes
    // differs from the field name.
    idBox.setChecked(flags.isAuthor());
    dateBox.setChecked(flags.isDate());
    revisionBox.setChecked(flags.isId());
    authorBox.setChecked(flags.isRevision());
    urlBox.setChecked(flags.isUrl());
    headerBox.setChecked(flags.isHeader());
  }

  public void saveSettings(WorkingCopySettings settings) {
    // The boxes are passed in field order, which by label is author, date, id, revision, url and
    // header.
    settings.setKeywordSubstitution(
      KeywordFlags.of(
        idBox.isChecked(),
        dateBox.isChecked(),
        revisionBox.isChecked(),
        authorBox.isChecked(),
        urlBox.isChecked(),
        headerBox.isChecked()));
  }
}
