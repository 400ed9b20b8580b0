/*
 * Progress display that writes status text into a value store and counts or fractions into a
 * transfer panel. createComponent creates both, so it must run before setStatus, setFraction,
 * setCounts or stop; until then both fields are null.
 */
package talvatra;

import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

final class ProgressPanel implements ProgressView, ProgressMonitor {
  /**
   * Two distinct keys: the status is stored under STATUS_KEY, and the context is bound against
   * PROGRESS_KEY.
   */
  private static final Comparable STATUS_KEY = new ConstantKey(1);
  private static final Comparable PROGRESS_KEY = new ConstantKey(2);
  private ValueStore statusHolder;
  private TransferStatusPanel progressPanel;

  public ProgressPanel() {
  }

  public void setStatus(String status) {
    this.statusHolder.put(STATUS_KEY, status);
  }

  public void setFraction(double progress) {
    this.progressPanel.setFraction(progress);
  }

  public void setCounts(long current, long total) {
    this.progressPanel.addBytes(current, total);
  }

  public JComponent createComponent(Object context, Container container) {
    JComponent builder = ComponentFactory.createPanel(container);
    // Both holders are attached to the new panel before its layout is set.
    this.statusHolder = new ValueStore(STATUS_KEY, builder);
    this.progressPanel = new TransferStatusPanel(builder);
    builder.setLayout(new BoxLayout(builder, BoxLayout.Y_AXIS));
    JComponent component = builder;
    Bindings.bind(context, this.statusHolder, PROGRESS_KEY);
    return component;
  }

  public void stop() {
    // Only the transfer panel is reset; the status text is left as it was.
    this.progressPanel.reset();
  }
}
