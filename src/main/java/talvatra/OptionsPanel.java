package talvatra;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * The row of options an options dialog shows below its content, such as "verify the connection".
 */
final class OptionsPanel {
    private final JComponent panel;

    OptionsPanel(Container parent) {
        panel = ComponentFactory.createPanel(parent);
        panel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
    }

    JComponent getComponent() {
        return panel;
    }

    JCheckBox addCheckBox(String text) {
        return ComponentFactory.addTo(new JCheckBox(text), panel);
    }
}
