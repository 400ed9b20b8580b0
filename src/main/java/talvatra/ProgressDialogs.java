/*
 * Shows a modal progress dialog over a background job and blocks the calling event-thread code
 * until the job ends. The job runs on the AppContext's executor and reports through a monitor that
 * hands every update to the event thread. The job's own finally step hides and disposes the
 * dialog, which lets the blocked setVisible call return. Cancelling only sets the shared token,
 * and the job must check it itself.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Runs a job in the background while a modal dialog shows its status and progress; the dialog
 * closes when the job ends. A cancellable job gets a Cancel button.
 */
final class ProgressDialogs {
    private ProgressDialogs() {
    }

    /**
     * Must be called on the event thread; returns when the job has ended.
     */
    static void run(final Job job, AppContext jobs, String title, boolean cancellable, ParentWindow parent) {
        final JDialog dialog = new JDialog(parent != null ? parent.getWindow() : null, title, JDialog.DEFAULT_MODALITY_TYPE);
        // Closing the window is ignored, so the dialog stays open until the job ends.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // A single space keeps the label's height when there is no status.
        final JLabel status = new JLabel(" ");
        final JProgressBar bar = new JProgressBar(0, 1000);
        bar.setPreferredSize(new Dimension(360, bar.getPreferredSize().height));
        // The Cancel button below is the only place here that sets the token, and the job reads it
        // through execute.
        final CancelToken cancel = CancelToken.create(cancellable);

        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(status, BorderLayout.NORTH);
        content.add(bar, BorderLayout.CENTER);
        if (cancellable) {
            final JButton cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancel.setCancelled(true);
                    // Disabled after the first click, since the job may take a while to notice the
                    // cancel.
                    cancelButton.setEnabled(false);
                }
            });
            JPanel buttons = new JPanel();
            buttons.add(cancelButton);
            content.add(buttons, BorderLayout.SOUTH);
        }
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());

        // The job calls this monitor from its own thread, so each update is posted to the event
        // thread, the only thread that may touch the label and bar.
        final ProgressMonitor monitor = new ProgressMonitor() {
            public void setStatus(final String text) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        status.setText(text != null && text.length() > 0 ? text : " ");
                    }
                });
            }

            public void setFraction(final double fraction) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        bar.setIndeterminate(Double.isNaN(fraction));
                        if (!Double.isNaN(fraction)) {
                            // The fraction is clamped and scaled to the bar's 1000 steps: 0.25
                            // gives 250, 1.7 gives 1000 and -0.2 gives 0; NaN makes the bar
                            // indeterminate instead.
                            bar.setValue((int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * 1000));
                        }
                    }
                });
            }
        };

        // Submitted before the dialog is shown, because setVisible on a modal dialog blocks until
        // the dialog is closed.
        jobs.submit(new Runnable() {
            public void run() {
                try {
                    job.execute(monitor, cancel);
                } finally {
                    // Queued behind the showing of the modal dialog, so it always closes it.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dialog.setVisible(false);
                            dialog.dispose();
                        }
                    });
                }
            }
        });
        // Blocks here while a nested event loop runs the posted updates, and returns once the
        // job's finally step has hidden the dialog.
        dialog.setVisible(true);
    }
}
