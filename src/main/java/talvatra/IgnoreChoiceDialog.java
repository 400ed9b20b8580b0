package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Lets the user ignore names explicitly or with one glob pattern.
 */
final class IgnoreChoiceDialog extends Dialog implements ChangeListener3 {
  private final String initialPattern;
  private RadioButton explicitButton;
  private RadioButton patternButton;
  private TextField patternField;

  private String chosenPattern;

  public IgnoreChoiceDialog(String initialPattern, ParentWindow parent) {
    if (parent == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    super(2160, parent);

    this.initialPattern = initialPattern;

    setTitle(IgnoreMessages.getIgnoreName());
  }

  public void onChange(final ChangeSource source) {
    if (source == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    // Explicit mode disables the pattern field. Pattern mode enables it and moves focus there.
    if (source == explicitButton && explicitButton.isSelected())
      patternField.setEnabled(false);

    else if (source == patternButton && patternButton.isSelected()) {
      patternField.setEnabled(true);
      patternField.activate();
    }
  }

  @Override
  protected JComponent createPanel(final Container parent) {
    if (parent == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    final JComponent comp = PanelFactory.createContentPanel(parent);

    final FieldContext buttons = new FieldContext();
    explicitButton = new RadioButton(IgnoreMessages.getIgnoreExplicitlyLabel(), buttons, comp);
    patternButton = new RadioButton(IgnoreMessages.getIgnorePatternLabel(), buttons, comp);

    patternField = TextField.create(null, comp);
    patternField.setColumns(10);

    explicitButton.addChangeListener(this);
    patternButton.addChangeListener(this);

    // Pattern mode is the start when a suggestion exists. Otherwise explicit mode is selected
    // below.
    patternButton.select();
    if (initialPattern != null) {
      patternField.setText(initialPattern);
      // Calling onChange here sets the field's enabled state for the start choice without relying
      // on a change event.
      onChange(patternButton);
    }
    else {
      explicitButton.select();
      onChange(explicitButton);
    }

    final ComponentBatch batch = ComponentBatch.create();
    explicitButton.addTo(batch);
    patternButton.addTo(batch);
    batch.apply();

    GridLayoutBuilder g = new GridLayoutBuilder(comp);
    g.addPreferredRow();
    g.addSmallGapRow();
    g.addFillRow();
    g.addPreferredColumn();
    g.addFillColumn();
    g.addPreferredColumn();

    g.add(explicitButton.getComponent(), 0, 0, 1, 3, true, true, true, false);
    g.add(patternButton.getComponent(), 2, 0);
    g.add(patternField.getComponent(), 2, 2);

    if (comp == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return comp;
  }

  @Override
  protected void onClose() {
    super.onClose();

    // Gives focus back to the pattern field whenever it is in use.
    if (patternField.isEnabled()) {
      patternField.activate();
    }
  }

  @Override
  protected void readInput() {
    // Null means explicit mode. Otherwise the field text is returned as typed and may be empty.
    chosenPattern = patternButton.isSelected() ? patternField.getText() : null;
  }

  public String getPattern() {
    return chosenPattern;
  }
}
