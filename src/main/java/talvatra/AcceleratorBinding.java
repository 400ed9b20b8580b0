package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.KeyStroke;

/**
 * The stored form of one window's key strokes: only those that differ from the window's defaults,
 * each as the action id and the key stroke text (empty for a removed key stroke).
 */
public final class AcceleratorBinding implements Copyable {
    private final List<String> actions = new ArrayList<String>();
    private final List<String> keys = new ArrayList<String>();

    public static void register(RegistryBuilder registry) {
        registry.register("AcceleratorBinding", AcceleratorBinding.class, new BindingFactory());
    }

    /**
     * Used by the factory; read fills it.
     */
    AcceleratorBinding() {
    }

    /**
     * Takes the key strokes of the accelerator that differ from the defaults.
     */
    public AcceleratorBinding(Accelerator accelerator, AcceleratorKey defaultKey) {
        Map<ActionModel, KeyStroke> current = accelerator.getAll();
        Map<ActionModel, KeyStroke> defaults = defaultKey.value();
        Set<ActionModel> all = new HashSet<ActionModel>(defaults.keySet());
        all.addAll(current.keySet());
        for (ActionModel action : all) {
            KeyStroke keyStroke = current.get(action);
            if (keyStroke == null ? defaults.get(action) != null : !keyStroke.equals(defaults.get(action))) {
                actions.add(action.getId());
                keys.add(keyStroke != null ? keyStroke.toString() : "");
            }
        }
    }

    /**
     * Gives the accelerator the stored key strokes. Entries of actions the window no longer has,
     * and key strokes that cannot be parsed, are left out.
     */
    public void set(AcceleratorKey defaultKey, Accelerator accelerator) {
        for (int i = 0; i < actions.size() && i < keys.size(); i++) {
            ActionModel action = ActionModel.create(actions.get(i));
            if (!defaultKey.contains(action)) {
                continue;
            }
            String key = keys.get(i);
            if (key.length() == 0) {
                accelerator.set(action, null);
            } else {
                KeyStroke keyStroke = KeyStroke.getKeyStroke(key);
                if (keyStroke != null) {
                    accelerator.set(action, keyStroke);
                }
            }
        }
    }

    public void write(SettingsWriter writer) {
        writer.writeList("actions", actions);
        writer.writeList("keys", keys);
    }

    public void read(Reader reader) {
        reader.readCollection("actions", actions);
        reader.readCollection("keys", keys);
    }

    /**
     * Creates the empty binding that a stored one is read into.
     */
    private static final class BindingFactory implements Factory {
        public Copyable create() {
            return new AcceleratorBinding();
        }
    }
}
