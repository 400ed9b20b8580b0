/*
 * List model for RecursionPanel's depth combo box; it shows each DepthSetting through
 * DepthLabels.getLabel. Items must be DepthSetting values, since others fail the cast in
 * toDisplayString. A missing label raises IllegalStateException.
 */
package talvatra;

import java.awt.Container;

class RecursionModeComboBox extends ListModel {

  final RecursionPanel panel;


  RecursionModeComboBox(RecursionPanel panel, String title, Container parentComp) {
    super(title, parentComp);
    this.panel = panel;
  }


  protected String getLabelFor(DepthSetting o) {
    if (o == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    String label = DepthLabels.getLabel(o);
    if (label == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return label;
  }


  @Override
  protected String toDisplayString(Object o) {
    return getLabelFor((DepthSetting)o);
  }

}
