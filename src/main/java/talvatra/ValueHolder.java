package talvatra;

import javax.swing.JComponent;

/**
 * A component that shows a fraction of work done.
 */
public interface ValueHolder {
    JComponent getContent();

    /**
     * A fraction from 0 to 1; NaN for an unknown amount.
     */
    void setFraction(double fraction);
}
