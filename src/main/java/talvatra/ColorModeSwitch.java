/*
 * Switches a time/revision scheme's metric on any radio button change. It uses the revision metric
 * when "Revision" is selected and the date metric otherwise, then requests a refresh.
 */
package talvatra;

class ColorModeSwitch implements ChangeListener3 {

  final TimeRevisionScheme scheme;

  ColorModeSwitch(TimeRevisionScheme timeRevisionScheme) {
    scheme = timeRevisionScheme;
  }

  public void valueChanged(ChangeSource changeSource) {
    if (changeSource == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    scheme.metric = scheme.revisionChooser.isSelected() ?
      scheme.revisionMetric : scheme.dateMetric;
    scheme.requestRefresh();
  }
}
