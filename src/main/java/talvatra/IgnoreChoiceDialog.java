/*
 * Presents a modal choice between ignoring the selected items explicitly by name and ignoring them
 * with an editable glob pattern. Two radio buttons notify the dialog through `valueChanged`, which
 * enables the pattern field only while pattern mode is selected. `createComponent` picks the
 * starting mode: pattern mode when an initial pattern was supplied, explicit mode otherwise.
 * `captureResult` turns the final choice into `chosenPattern`, which callers read through
 * `getPattern` after a confirmed `showModal`.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class IgnoreChoiceDialog extends Dialog implements ChangeListener3 {
  private final String initialPattern;
  private RadioButton explicitButton;
  private RadioButton patternButton;
  private TextField patternField;

  /**
   * Null means the explicit choice was made. IgnoreOperation then falls back to each entry's own
   * name.
   */
  private String chosenPattern;

  public IgnoreChoiceDialog(String initialPattern, ParentWindow parent) {
    if (parent == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    super(2160, parent);

    this.initialPattern = initialPattern;

    setTitle(IgnoreMessages.getIgnoreName());
  }

  /**
   * Reacts only to the button that has just become selected. Explicit mode disables the field;
   * pattern mode enables it and moves focus into it so the user can edit it straight away.
   */
  public void valueChanged(final ChangeSource source) {
    if (source == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (source == explicitButton && explicitButton.isSelected())
      patternField.setEnabled(false);

    else if (source == patternButton && patternButton.isSelected()) {
      patternField.setEnabled(true);
      patternField.requestFocus();
    }
  }

  @Override
  protected JComponent createComponent(final Container parent) {
    if (parent == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    final JComponent comp = ComponentFactory.createPanel(parent);

    final FieldContext buttons = new FieldContext();
    explicitButton = new RadioButton(IgnoreMessages.getIgnoreExplicitlyLabel(), buttons, comp);
    patternButton = new RadioButton(IgnoreMessages.getIgnorePatternLabel(), buttons, comp);

    patternField = TextField.createLeft(null, comp);
    patternField.setColumns2(10);

    explicitButton.addChangeListener(this);
    patternButton.addChangeListener(this);

    // Pattern mode is selected first and is kept when an initial pattern exists. The direct
    // `valueChanged` call then enables the field, because the listeners may not fire for the
    // programmatic selection.
    patternButton.select();
    if (initialPattern != null) {
      patternField.setText(initialPattern);
      valueChanged(patternButton);
    }
    else {
      // With no suggested pattern, explicit mode wins, and `valueChanged(explicitButton)` leaves
      // the pattern field disabled.
      explicitButton.select();
      valueChanged(explicitButton);
    }

    final ComponentBatch batch = ComponentBatch.create();
    explicitButton.addComponents(batch);
    patternButton.addComponents(batch);
    batch.apply();

    GridLayoutBuilder g = new GridLayoutBuilder(comp);
    g.addRow();
    g.addGapRow();
    g.addFillRow();
    g.addColumn();
    g.addFillColumn();
    g.addColumn();

    // Explicit button is placed on the first row; the pattern button and field share the row after
    // the gap row, with the field in the column after the fill column.
    g.add(explicitButton.getComponent(), 0, 0, 1, 3, true, true, true, false);
    g.add(patternButton.getComponent(), 2, 0);
    g.add(patternField.getComponent(), 2, 2);

    if (comp == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return comp;
  }

  @Override
  protected void onOpen() {
    super.onOpen();

    // Focus is requested again on open because the request made in `createComponent` happens
    // before the window is visible.
    if (patternField.isEnabled()) {
      patternField.requestFocus();
    }
  }

  @Override
  protected void captureResult() {
    // `requireValue()` is read only in pattern mode; in explicit mode the result is null
    // regardless of what the disabled field contains.
    chosenPattern = patternButton.isSelected() ? patternField.requireValue() : null;
  }

  public String getPattern() {
    return chosenPattern;
  }
}
