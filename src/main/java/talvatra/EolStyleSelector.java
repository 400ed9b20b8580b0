/*
 * Wraps a vertical RadioGroup whose five options map labels to EolStyle values, so callers get and
 * set a style instead of a radio. createComponent creates the group, so it must run before any
 * other method, since they all dereference radioGroup.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public final class EolStyleSelector {
  private RadioGroup radioGroup;

  public EolStyle getStyle() {
    // The cast holds because every option added in createComponent carries an EolStyle value.
    return (EolStyle)this.radioGroup.getValue();
  }

  public void setStyle(EolStyle style) {
    this.radioGroup.setValue(style);
  }

  public void setEnabled(boolean enabled) {
    this.radioGroup.setEnabled(enabled);
  }

  public JComponent createComponent(String title, Container container) {
    JComponent panel = ComponentFactory.createPanel(container);
    this.radioGroup = RadioGroup.createVertical(title, new GridConstraints(), panel);
    this.radioGroup.addOption(EolStyleTexts.getNativeLabel(), EolStyle.NATIVE);
    this.radioGroup.addOption(EolStyleTexts.getLfLabel(), EolStyle.LF);
    this.radioGroup.addOption(EolStyleTexts.getCrLabel(), EolStyle.CR);
    this.radioGroup.addOption(EolStyleTexts.getCrLfLabel(), EolStyle.CRLF);
    this.radioGroup.addOption(EolStyleTexts.getAsIsLabel(), EolStyle.AS_IS);
    this.radioGroup.layoutComponents();
    return panel;
  }

  public void addListener(ChangeListener3 listener) {
    this.radioGroup.addChangeListener(listener);
  }

  public void registerGroup(ComponentBatch batch) {
    this.radioGroup.addComponents(batch);
  }
}
