package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A tool window with a title and a row of buttons above its content; the subclass fills both.
 */
abstract class TitledToolPanel extends Dialog {
    private final List<JComponent> components = new ArrayList<JComponent>();

    protected TitledToolPanel(int flags, @NotNull ParentWindow parent) {
        super(flags, parent);
    }

    protected abstract void buildToolbar(@NotNull Toolbar toolbar);

    protected JComponent createHeader(@NotNull Container parent) {
        Toolbar toolbar = new Toolbar();
        buildToolbar(toolbar);
        ComponentBatch batch = ComponentBatch.create();
        for (JComponent component : components) {
            batch.add(component);
        }
        batch.apply();
        return toolbar.getComponent();
    }

    /**
     * Adds a component that gets a mnemonic together with the panel's other components.
     */
    protected void addComponent(JComponent component) {
        components.add(component);
    }

    void closeWith(int exitCode) {
        close(exitCode);
    }
}
