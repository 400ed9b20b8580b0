/*
 * Holds an icon and hands either that icon or a spinner to applyIcon. While animating, a Swing
 * timer advances a 12-step phase and passes a fresh spinner each tick; setAnimating starts or
 * stops the timer, and refresh shows whichever picture fits the current state. The step is kept
 * when the spinner stops, so a restart goes on from the last phase.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Shows an icon and, while something is busy, a turning spinner in its place. Subclasses put the
 * current icon where it is shown.
 */
public abstract class IconHolder {
    private final Icon icon;
    private final Timer timer;
    private int step;
    private boolean animating;

    protected IconHolder(Icon icon) {
        this.icon = icon;
        // A tick comes every 100 ms on the event thread, so applyIcon needs no extra locking.
        timer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With 12 phases of 30 degrees, one full turn takes 1.2 seconds.
                step = (step + 1) % 12;
                applyIcon(new Spinner(step));
            }
        });
    }

    /**
     * Shows the icon or the spinner.
     */
    protected abstract void applyIcon(Icon icon);

    /**
     * Starts or stops the spinner; stopping shows the icon again.
     */
    public void setAnimating(boolean animating) {
        // Repeating the current state does nothing, so the timer is not restarted and the picture
        // is not applied again.
        if (this.animating == animating) {
            return;
        }
        this.animating = animating;
        if (animating) {
            timer.start();
        } else {
            timer.stop();
        }
        refresh();
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Shows the current picture again.
     */
    public void refresh() {
        applyIcon(animating ? new Spinner(step) : icon);
    }

    private final class Spinner implements Icon {
        private final int phase;

        Spinner(int phase) {
            this.phase = phase;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setStroke(new BasicStroke(2f));
                g2.setColor(c != null ? c.getForeground() : Color.GRAY);
                // For a 16 pixel icon, the arc is 12 pixels wide and inset by 2 on each side.
                int size = Math.min(getIconWidth(), getIconHeight()) - 4;
                // The arc is a circle open by 90 degrees, and its start moves 30 degrees clockwise
                // per phase.
                g2.drawArc(x + 2, y + 2, size, size, -phase * 30, 270);
            } finally {
                g2.dispose();
            }
        }

        /**
         * The spinner takes the size of the held icon, or 16 pixels when there is none, so the
         * layout does not jump when the picture changes.
         */
        public int getIconWidth() {
            return icon != null ? icon.getIconWidth() : 16;
        }

        public int getIconHeight() {
            return icon != null ? icon.getIconHeight() : 16;
        }
    }
}
