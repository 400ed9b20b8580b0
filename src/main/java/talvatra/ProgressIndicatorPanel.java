/*
 * Progress row inside a TransactionPanel, made of a transfer bar and a label laid out in one grid
 * row. The setters only store values in the shared fields and then post a ProgressUpdateTask
 * through Initializer.invokeLater. That task later reads the fields and adds, updates or removes
 * the panel depending on the fraction.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class ProgressIndicatorPanel implements ProgressView, ProgressMonitor {
    final TransferStatusPanel bar;
    final JLabel label;
    final JComponent panel;
    final TransactionPanel container;
    double fraction;
    String suffix;

    public ProgressIndicatorPanel(TransactionPanel container) {
        this.container = container;
        // Starting at 1.0 means finished, so an update that arrives before any progress hides the
        // panel instead of showing it.
        this.fraction = 1.0D;
        this.panel = new JPanel();
        this.panel.setFocusable(false);
        this.bar = new TransferStatusPanel(this.panel);
        this.label = FormLabel.createLabel((String) null, this.panel);
        // Five columns: the bar goes in column 1, which fills the spare width, and the label goes
        // in column 3 after a gap column.
        GridLayoutBuilder builder = new GridLayoutBuilder(this.panel);
        builder.addColumn(2);
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addColumn(2);
        builder.addRow();
        builder.add(this.bar.getContent(), 0, 1, 1, 1, false, true, false, true);
        builder.add(this.label, 0, 3, 1, 1, false, true, false, true);
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
        this.bar.setFraction(fraction);
        // Reaching exactly 1.0 also clears the suffix, so the next run does not start with stale
        // status text.
        if (fraction == 1.0D) {
            this.suffix = null;
        }

        this.scheduleUpdate();
    }

    public void setStatus(String suffix) {
        this.suffix = suffix;
        this.scheduleUpdate();
    }

    public void setCounts(long count, long total) {
        this.bar.addBytes(count, total);
        this.scheduleUpdate();
    }

    private void scheduleUpdate() {
        Initializer.invokeLater(new ProgressUpdateTask(this));
    }
}
