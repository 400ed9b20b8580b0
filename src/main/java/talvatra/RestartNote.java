package talvatra;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * The note below a settings page that explains its marker for settings that take effect only
 * after a restart. Saving the page records the note; while it is pending the note stands out.
 */
final class RestartNote {
    private String text;
    private JLabel label;

    JComponent create(String marker, String text, @NotNull Container parent) {
        this.text = text;
        label = ComponentFactory.createLabel(text, parent);
        label.setToolTipText(marker);
        return label;
    }

    void addComponents(@NotNull ComponentBatch batch) {
        batch.add(label);
    }

    void load(@NotNull RestartState state) {
        label.setForeground(state.isPending(text) ? Color.RED : null);
    }

    void save(@NotNull RestartState state) {
        state.addNote(text);
    }
}
