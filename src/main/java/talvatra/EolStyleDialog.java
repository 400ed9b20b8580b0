/*
 * Dialog that presets one of five EOL-style radios from the style it is given and reads the choice
 * back. createComponent builds the radios and the Force check box in a single column, one per row
 * with gap rows between, and selects the radio that matches eolStyle. captureResult maps the
 * selected radio back to an EolStyle and stores the Force state for the two getters.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Page with one radio per EolStyle plus a Force check box. The getters hold values only after
 * captureResult.
 */
final class EolStyleDialog extends BaseDialog {
  private final EolStyle eolStyle;
  private RadioButton lfButton;
  private RadioButton crButton;
  private RadioButton crLfButton;
  private RadioButton nativeButton;
  private CheckBoxField forceCheckBox;
  private EolStyle selectedStyle;
  private boolean forceEnabled;

  public EolStyleDialog(EolStyle eolStyle, ParentWindow parent) {
    super(2160, EolStyleTexts.getPageTitle(), EolStyleTexts.getPageDescription(), parent);
    if(eolStyle == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(parent == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else {
      this.eolStyle = eolStyle;
      this.setTitle(EolStyleTexts.getTitle());
    }
  }

  @Override
  protected JComponent createComponent(Container container) {
    if(container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      JComponent panel = ComponentFactory.createPanel(container);
      // All five radios are built with this one FieldContext and this panel.
      FieldContext context = new FieldContext();
      this.nativeButton = new RadioButton(EolStyleTexts.getNativeLabel(), context, panel);
      this.lfButton = new RadioButton(EolStyleTexts.getLfLabel(), context, panel);
      this.crButton = new RadioButton(EolStyleTexts.getCrLabel(), context, panel);
      this.crLfButton = new RadioButton(EolStyleTexts.getCrLfLabel(), context, panel);
      // The as-is radio needs no field: captureResult treats "none of the other four selected" as
      // AS_IS.
      RadioButton asIsButton = new RadioButton(EolStyleTexts.getAsIsLabel(), context, panel);
      this.forceCheckBox = new CheckBoxField(EolStyleTexts.getForceLabel(), panel);
      // Any style outside the five known constants raises ConsistencyException, so a new EolStyle
      // constant needs a branch both here and in captureResult.
      if(this.eolStyle == EolStyle.NATIVE) {
        this.nativeButton.select();
      } else if(this.eolStyle == EolStyle.LF) {
        this.lfButton.select();
      } else if(this.eolStyle == EolStyle.CR) {
        this.crButton.select();
      } else if(this.eolStyle == EolStyle.CRLF) {
        this.crLfButton.select();
      } else {
        if(this.eolStyle != EolStyle.AS_IS) {
          throw new ConsistencyException();
        }

        asIsButton.select();
      }

      // Every widget is registered in one batch, which is applied before the layout is built.
      ComponentBatch batch = ComponentBatch.create();
      this.nativeButton.addComponents(batch);
      this.lfButton.addComponents(batch);
      this.crButton.addComponents(batch);
      this.crLfButton.addComponents(batch);
      asIsButton.addComponents(batch);
      this.forceCheckBox.addComponents(batch);
      batch.apply();
      // Builds eleven rows: six content rows at 0, 2, 4, 6, 8 and 10 with gap rows between,
      // matching the row indexes passed to add below.
      GridLayoutBuilder builder = new GridLayoutBuilder(panel);
      builder.addFillColumn();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.addGapRow();
      builder.addRow();
      builder.add(this.nativeButton.getComponent(), 0, 0, 1, 1, true, true, true, false);
      builder.add(this.lfButton.getComponent(), 2, 0, 1, 1, true, true, true, false);
      builder.add(this.crButton.getComponent(), 4, 0, 1, 1, true, true, true, false);
      builder.add(this.crLfButton.getComponent(), 6, 0, 1, 1, true, true, true, false);
      builder.add(asIsButton.getComponent(), 8, 0, 1, 1, true, true, true, false);
      builder.add(this.forceCheckBox.getComponent(), 10, 0, 1, 1, true, true, true, false);
      if(panel == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      } else {
        return panel;
      }
    }
  }

  @Override
  protected void captureResult() {
    // The radios are tested in a fixed order and the first selected one wins; when none of the
    // four fielded radios is selected, the result is AS_IS. Example: with the CR radio selected,
    // the first two tests fail and selectedStyle becomes CR.
    if(this.nativeButton.isSelected()) {
      this.selectedStyle = EolStyle.NATIVE;
    } else if(this.lfButton.isSelected()) {
      this.selectedStyle = EolStyle.LF;
    } else if(this.crButton.isSelected()) {
      this.selectedStyle = EolStyle.CR;
    } else if(this.crLfButton.isSelected()) {
      this.selectedStyle = EolStyle.CRLF;
    } else {
      this.selectedStyle = EolStyle.AS_IS;
    }

    this.forceEnabled = this.forceCheckBox.isChecked();
  }

  /**
   * Null until captureResult has run.
   */
  public EolStyle getSelectedStyle() {
    return this.selectedStyle;
  }

  /**
   * False until captureResult has run; after that it holds the Force check box state.
   */
  public boolean isForce() {
    return this.forceEnabled;
  }
}
