package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out the titled panes that views are split into: a header line with the pane's title and
 * an optional header component such as a tool bar or filter field, above the pane's content.
 */
final class SectionPanes {
    private SectionPanes() {
    }

    /**
     * A panel for building a pane's parts in; they are moved into the pane by compose.
     */
    static JPanel createScratch() {
        return new JPanel(new BorderLayout());
    }

    /**
     * Puts title, header and content together and adds the pane to parent. header may be null.
     */
    static JComponent compose(String title, JComponent header, JComponent content, Container parent) {
        JPanel pane = new JPanel(new BorderLayout());
        pane.setName(title);
        JPanel headerLine = new JPanel(new BorderLayout());
        headerLine.setOpaque(false);
        headerLine.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
        if (title != null) {
            headerLine.add(new JLabel(title), BorderLayout.WEST);
        }
        if (header != null) {
            detach(header);
            headerLine.add(header, BorderLayout.CENTER);
        }
        detach(content);
        pane.add(headerLine, BorderLayout.NORTH);
        pane.add(content, BorderLayout.CENTER);
        if (parent != null) {
            ComponentFactory.addTo(pane, parent);
        }
        return pane;
    }

    private static void detach(Component component) {
        Container parent = component.getParent();
        if (parent != null) {
            parent.remove(component);
        }
    }
}
