package talvatra;

import java.util.Collections;
import java.util.Set;

import javax.swing.text.JTextComponent;

/**
 * Binds the history keys of a message editor (such as the names of the paths the message is for)
 * to its text component, where the editor's completion finds them.
 */
final class HistoryKeyBinding {
    private static final String KEY = "talvatra.historyKeys";

    private HistoryKeyBinding() {
    }

    static void bind(JTextComponent component, HistoryKeys keys) {
        component.putClientProperty(KEY, keys);
    }

    /**
     * The keys bound to the component; empty when none are.
     */
    static Set getKeys(JTextComponent component) {
        Object keys = component.getClientProperty(KEY);
        return keys instanceof HistoryKeys ? ((HistoryKeys) keys).getKeys() : Collections.EMPTY_SET;
    }
}
