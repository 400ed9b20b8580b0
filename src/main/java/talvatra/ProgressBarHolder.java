package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

/**
 * A progress bar that shows a fraction, or runs indeterminate while the fraction is unknown.
 */
public final class ProgressBarHolder implements ValueHolder {
    private static final int STEPS = 1000;

    private final JProgressBar bar = new JProgressBar(0, STEPS);

    public ProgressBarHolder(Container parent) {
        ComponentFactory.addTo(bar, parent);
    }

    public JComponent getContent() {
        return bar;
    }

    /**
     * Call on the event thread.
     */
    public void setFraction(double fraction) {
        bar.setIndeterminate(Double.isNaN(fraction));
        if (!Double.isNaN(fraction)) {
            bar.setValue((int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * STEPS));
        }
    }
}
