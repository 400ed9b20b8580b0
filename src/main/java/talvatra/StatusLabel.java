package talvatra;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * A text label of a status bar.
 */
public final class StatusLabel extends JLabel {
    public StatusLabel(String text) {
        super(text);
    }

    public void setOptions(@NotNull LabelOptions options) {
        PanelBuilder.setWeight(this, options.getWeight());
    }
}
