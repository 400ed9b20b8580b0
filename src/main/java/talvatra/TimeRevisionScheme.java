/*
 * Colors each log entry by either its revision's position or its date, mapped onto a hue range.
 * Two radio buttons in the settings component choose the metric through ColorModeSwitch, and the
 * revision metric is used until one is chosen. refresh must update both metrics from the shared
 * statistics before the colors reflect the log.
 */
package talvatra;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;

public final class TimeRevisionScheme extends ColorScheme2 {
  final RevisionIndexMetric revisionMetric;
  final DateMetric dateMetric;
  private final LogStatistics stats;
  private RadioButton timeChooser;
  RadioButton revisionChooser;
  ColorMetric metric;

  public TimeRevisionScheme(Refreshable2 refreshable, LogStatistics logStatistics) {
    super(refreshable);
    revisionMetric = new RevisionIndexMetric();
    dateMetric = new DateMetric();
    metric = revisionMetric;
    stats = logStatistics;
  }

  @Override
  public JComponent createComponent(Container container) {
    JComponent panel = ComponentFactory.createPanel(container);
    FieldContext fieldContext = new FieldContext();
    timeChooser = new RadioButton("Time", fieldContext, panel);
    revisionChooser = new RadioButton("Revision", fieldContext, panel);
    ColorModeSwitch colorModeSwitch = new ColorModeSwitch(this);
    timeChooser.addChangeListener(colorModeSwitch);
    revisionChooser.addChangeListener(colorModeSwitch);
    // Selects the button that matches the current metric, so a rebuilt component shows the earlier
    // choice.
    refreshChooser();
    GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addColumn();
    layoutBuilder.addGapColumn();
    layoutBuilder.addColumn();
    layoutBuilder.addFillColumn();
    layoutBuilder.addRow();
    layoutBuilder.add(revisionChooser.getComponent(), 0, 0);
    layoutBuilder.add(timeChooser.getComponent(), 0, 2);
    return panel;
  }

  @Override
  public Color colorFor(LineEntry logEntry) {
    // The metric is clamped to 0..1, and hue is 0.6 minus 0.6 times that value, at fixed
    // saturation 0.15 and brightness 0.95. A value of 0 gives hue 0.6, 0.5 gives 0.3, and 1 gives
    // 0.
    return Color.getHSBColor(
        0.6f - (float) MathUtils.clamp(0.0, metric.measure(logEntry), 1.0) * 0.6f,
        0.15f,
        0.95f);
  }

  public String getLabel() {
    return Descriptions.timeRevision();
  }

  @Override
  public void refresh() {
    // Both metrics are updated, so switching mode needs no further refresh.
    revisionMetric.update(stats);
    dateMetric.update(stats);
  }

  private void refreshChooser() {
    if (metric == revisionMetric)
      revisionChooser.select();
    else
      timeChooser.select();
  }

}
