package talvatra;

import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Values of a view by key; the value of the shown key is displayed in a label. Values may be put
 * from any thread.
 */
final class ValueStore {
    private final Map<Comparable, Object> values = new HashMap<Comparable, Object>();
    private final JLabel label;
    private final Comparable shownKey;

    ValueStore(Comparable shownKey, Container parent) {
        this.shownKey = shownKey;
        this.label = ComponentFactory.createLabel(" ", parent);
    }

    JLabel getLabel() {
        return label;
    }

    synchronized Object get(Comparable key) {
        return values.get(key);
    }

    void put(Comparable key, final Object value) {
        synchronized (this) {
            values.put(key, value);
        }
        if (key.equals(shownKey)) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    label.setText(value != null && value.toString().length() > 0 ? value.toString() : " ");
                }
            });
        }
    }
}
