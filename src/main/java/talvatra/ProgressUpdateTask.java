/*
 * Applies the values stored in a ProgressIndicatorPanel to its components. At fraction 1.0 it
 * resets the row and takes it out of the container; otherwise it shows the percent and suffix and
 * attaches the row if needed.
 */
package talvatra;

class ProgressUpdateTask implements Runnable {
    final ProgressIndicatorPanel owner;

    ProgressUpdateTask(ProgressIndicatorPanel owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.fraction == 1.0D) {
            owner.bar.setFraction(0.0D);
            owner.label.setText("");
            owner.container.remove(owner.panel);
            owner.container.revalidate();
        } else {
            String suffix = owner.suffix != null ? " - " + owner.suffix : "";
            owner.bar.setFraction(owner.fraction);
            // Example: fraction 0.374 with suffix "copying" shows "37% - copying", since the cast
            // drops the fraction part. At fraction 0 only " - copying" is shown.
            owner.label.setText((owner.fraction > 0.0D ? (int) (owner.fraction * 100.0D) + "%" : "") + suffix);
            // A null parent means the row is not in the container yet, so it is added once and
            // later updates only change the text.
            if (owner.panel.getParent() == null) {
                owner.container.addComponent(owner.panel);
                owner.container.revalidate();
            }

        }
    }
}
