/*
 * Transfer display that switches among three child panels of progressBar: an empty bar container,
 * a content panel showing a fraction, and a labels panel showing bytes in and out. Fractions
 * arrive through setFraction, updateFraction and handleEvent and are applied by ProgressUpdate,
 * while byte counts arrive through addBytes and are shown by refresh. Bytes are counted only while
 * no fraction is known, and reset returns to the empty bar with zeroed counts. The fraction and
 * the counters are guarded by the panel's lock, while panel switches run through
 * EnvironmentGuard.runInGuard.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import org.tmatesoft.svn.core.wc.SVNEvent;

public final class TransferStatusPanel extends ThrottledPanel implements TransferPanel, ValueHolder {
    /**
     * Uses fixed English symbols, so the decimal separator is a dot whatever the default locale
     * is.
     */
    private static final DecimalFormat byteFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
    final ContainerBuilder progressBar;
    final JComponent barContainer;
    final JComponent contentPanel;
    final ValueHolder valueHolder;
    private final JComponent labelsPanel;
    private final JLabel inLabel;
    private final JLabel outLabel;
    private long bytesIn;
    private long bytesOut;
    /**
     * Last fraction set; addBytes reads it under the same lock.
     */
    private double fraction;

    public TransferStatusPanel(Container container) {
        super(100, false);
        this.progressBar = new ContainerBuilder(container);
        this.barContainer = ComponentFactory.createPanel(this.progressBar);
        this.contentPanel = ComponentFactory.createPanel(this.progressBar);
        this.valueHolder = PanelBuilder.createValueHolder(this.contentPanel);
        JComponent content = this.valueHolder.getContent();
        GridLayoutBuilder contentLayout = new GridLayoutBuilder(this.contentPanel);
        contentLayout.addFillColumn();
        contentLayout.addRow();
        contentLayout.add(content, 0, 0);
        // Measured before the content is widened below, so the label columns and row use the
        // original size.
        Dimension preferredSize = content.getPreferredSize();
        this.labelsPanel = ComponentFactory.createPanel(this.progressBar);
        this.inLabel = createLabel(this.labelsPanel);
        JToolBar.Separator separator = new JToolBar.Separator();
        separator = ComponentFactory.addTo(separator, this.labelsPanel);
        // Orientation 1 is SwingConstants.VERTICAL.
        separator.setOrientation(1);
        this.outLabel = createLabel(this.labelsPanel);
        GridLayoutBuilder labelsLayout = new GridLayoutBuilder(this.labelsPanel);
        // Each label column is half the content's width. For content of 150 by 20, the columns are
        // 75 wide and the row is 20 high, and the content then grows to 180 by 20.
        labelsLayout.addColumn(preferredSize.width / 2);
        labelsLayout.addColumn();
        labelsLayout.addColumn(preferredSize.width / 2);
        labelsLayout.addRow(preferredSize.height);
        // The outgoing label goes in column 0, the separator in column 1 and the incoming label in
        // column 2.
        labelsLayout.add(this.outLabel, 0, 0);
        labelsLayout.add(separator, 0, 1);
        labelsLayout.add(this.inLabel, 0, 2);
        // Keeps the content at least 180 wide.
        content.setPreferredSize(new Dimension(Math.max(preferredSize.width, 180), preferredSize.height));
    }

    public void setFraction(double fraction) {
        this.updateFraction(fraction);
    }

    public void updateFraction(double fraction) {
        synchronized (this) {
            this.fraction = fraction;
        }

        ProgressUpdate update = new ProgressUpdate(this, fraction);
        EnvironmentGuard.runInGuard(update);
    }

    /**
     * Shows the progress that the event reports; a negative progress is unknown.
     */
    public void handleEvent(SVNEvent event, double progress) {
        if (progress >= 0.0D) {
            // Progress is a percentage, so 45 becomes a fraction of 0.45; negative values leave
            // the display unchanged.
            this.updateFraction(progress / 100.0D);
        }
    }

    /**
     * The panel only shows progress; cancelling is up to the operations' own monitors.
     */
    public void checkCancelled() {
    }

    public JComponent getContent() {
        return this.progressBar;
    }

    @Override
    protected synchronized void refresh() {
        // Stays on the current panel until some bytes have been counted.
        if (this.bytesIn != 0L || this.bytesOut != 0L) {
            if (this.progressBar.getCurrent() != this.labelsPanel) {
                this.progressBar.setCurrent(this.labelsPanel);
            }

            this.inLabel.setText(formatBytes((double) this.bytesIn) + " in");
            this.outLabel.setText(formatBytes((double) this.bytesOut) + " out");
        }
    }

    public synchronized void addBytes(long incoming, long outgoing) {
        // byte counts are only shown while no fraction is known
        if (this.fraction == 0.0D || Double.isNaN(this.fraction)) {
            this.bytesIn += incoming;
            this.bytesOut += outgoing;
            this.updateLabels();
        }
    }

    public void reset() {
        // Queued before the zero fraction, so the empty bar is shown; the ProgressUpdate for 0
        // then resets the value without switching panels. Setting the fraction back to 0 also lets
        // addBytes count again.
        EnvironmentGuard.runInGuard(new ProgressReset(this));
        this.setFraction(0.0D);
        synchronized (this) {
            this.bytesIn = 0L;
            this.bytesOut = 0L;
        }
    }

    private static JLabel createLabel(Container container) {
        JLabel label = FormLabel.createLabel(null, container);
        // Alignment 4 is SwingConstants.RIGHT, so byte counts line up on the right; on macOS the
        // label also gets the small font.
        label.setHorizontalAlignment(4);
        if (Platform.isMacOs()) {
            label.setFont(ComponentFactory2.getSmallFont());
        }

        return label;
    }

    /**
     * Scales by powers of 1000. For 1,234,567 bytes the value is still 1234.567 after one
     * division, so it divides again to 1.234567 and prints "1.23 MB"; 999 prints "999 bytes" and
     * 1500 prints "1.50 kB". Anything from 1000 GB up stays in GB.
     */
    private static String formatBytes(double size) {
        StringBuilder builder = new StringBuilder();
        if (size < 1000.0D) {
            builder.append((int) size).append(" bytes");
        } else {
            size /= 1000.0D;
            if (size < 1000.0D) {
                builder.append(byteFormat.format(size)).append(" kB");
            } else {
                size /= 1000.0D;
                if (size < 1000.0D) {
                    builder.append(byteFormat.format(size)).append(" MB");
                } else {
                    size /= 1000.0D;
                    builder.append(byteFormat.format(size)).append(" GB");
                }
            }
        }

        return builder.toString();
    }
}
