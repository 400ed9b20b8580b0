package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The title line of a docked frame: the panel's title, shown bold while the panel holds the
 * focus, followed by the panel's own title component such as its tool bar.
 */
final class TitleBar {
    private final JLabel label = new JLabel();
    private Container container;

    /**
     * Fills container with the title and the component the provider creates.
     */
    public void install(GridConstraints constraints, ComponentProvider<Container> provider, JComponent container) {
        this.container = container;
        container.setLayout(new BorderLayout());
        label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 6));
        container.add(label, BorderLayout.WEST);
        JComponent component = provider.createComponent(container);
        if (component != null) {
            if (component.getParent() != null) {
                component.getParent().remove(component);
            }
            container.add(component, BorderLayout.CENTER);
        }
        setActive(false);
    }

    public void setTitle(String title) {
        label.setText(title);
    }

    /**
     * The title is bold while the panel is the focused one.
     */
    public void setActive(boolean active) {
        Font font = label.getFont();
        if (font != null) {
            label.setFont(font.deriveFont(active ? Font.BOLD : Font.PLAIN));
        }
        refresh();
    }

    public void refresh() {
        if (container != null) {
            container.revalidate();
            container.repaint();
        }
    }
}
