package talvatra;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Creates the plain Swing components of the program's panels. Each one is added to the given
 * parent right away; a layout builder on the parent then places it.
 */
public final class ComponentFactory {
    private ComponentFactory() {
    }

    /**
     * Adds the component to the parent (into the viewport of a scroll pane) unless it is already
     * there, and returns it. A null parent leaves the component unattached.
     */
    public static <T extends Component> T addTo(T component, Container parent) {
        if (parent instanceof JScrollPane) {
            ((JScrollPane) parent).setViewportView(component);
        } else if (parent != null && component.getParent() != parent) {
            parent.add(component);
        }
        return component;
    }

    public static JComponent createPanel(Container parent) {
        return addTo(new JPanel(), parent);
    }

    public static JLabel createLabel(String text, Container parent) {
        return addTo(new JLabel(text), parent);
    }

    public static JLabel createIconLabel(Icon icon, Container parent) {
        return addTo(new JLabel(icon), parent);
    }

    /**
     * A text area that is not yet added anywhere; callers put it into a scroll pane.
     */
    public static JTextArea createTextArea() {
        return new JTextArea();
    }

    public static JTextField createTextField(Container parent) {
        return addTo(new JTextField(), parent);
    }

    /**
     * A radio button in the group, added to the parent; the first button of a group starts
     * selected.
     */
    public static JRadioButton createRadioButton(String text, FieldContext group, Container parent) {
        JRadioButton button = new JRadioButton(text);
        group.add(button);
        if (group.getSelection() == null) {
            button.setSelected(true);
        }
        return addTo(button, parent);
    }

    /**
     * A fixed tool bar with rollover buttons; the name tells tool bars apart.
     */
    public static JToolBar createToolBar(String name, Container parent) {
        JToolBar toolBar = new JToolBar(name);
        toolBar.setName(name);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        return addTo(toolBar, parent);
    }

    public static JTabbedPane createTabbedPane(Container parent) {
        return addTo(new JTabbedPane(), parent);
    }

    /**
     * Adds the component as a new last tab; a component that already is a tab is moved there.
     */
    public static void addTab(JTabbedPane tabbedPane, String title, JComponent component) {
        tabbedPane.addTab(title, component);
    }

    /**
     * A horizontal split pane; the first component added to it goes left, the second right.
     */
    public static JSplitPane createSplitPane(Container parent) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
        return addTo(splitPane, parent);
    }
}
