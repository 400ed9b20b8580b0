package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.net.URL;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Sizes, borders and focus of Swing components, and loading of the program's images.
 */
public final class ComponentSizing {
    /**
     * A thin frame in the system's shadow colour.
     */
    public static final Border DEFAULT_BORDER = BorderFactory.createLineBorder(SystemColor.controlShadow);
    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();
    /**
     * Under the title line of a docked panel: a thin line in the shadow colour.
     */
    public static final Border TITLE_BORDER = BorderFactory.createMatteBorder(0, 0, 1, 0, SystemColor.controlShadow);

    private ComponentSizing() {
    }

    public static void setPreferredSize(JComponent component, Dimension size) {
        component.setPreferredSize(size);
    }

    /**
     * Keeps the component at its current preferred size: it neither shrinks nor grows.
     */
    /**
     * Keeps the component at the given size: it neither shrinks nor grows.
     */
    public static void applyFixedSize(JComponent component, Dimension size) {
        component.setMinimumSize(size);
        component.setMaximumSize(size);
        component.setPreferredSize(size);
    }

    /**
     * Gives the component its preferred and its largest size.
     */
    public static void setSizes(JComponent component, Dimension preferred, Dimension maximum) {
        component.setPreferredSize(preferred);
        component.setMaximumSize(maximum);
    }

    /**
     * Makes the component's current size its preferred size, so it keeps that size when it is
     * laid out again; a component that was never shown keeps its preferred size.
     */
    public static void updateSizes(JComponent component) {
        if (component != null && component.getWidth() > 0 && component.getHeight() > 0) {
            component.setPreferredSize(component.getSize());
        }
    }

    public static void fixSize(JComponent component) {
        Dimension size = component.getPreferredSize();
        component.setMinimumSize(size);
        component.setMaximumSize(size);
        component.setPreferredSize(size);
    }

    /**
     * Returns the size cut down to the maximum in each direction.
     */
    public static Dimension constrain(Dimension size, Dimension maximum) {
        return new Dimension(Math.min(size.width, maximum.width), Math.min(size.height, maximum.height));
    }

    /**
     * Binds the key stroke to the action in the component's input map of the given condition
     * (for example JComponent.WHEN_IN_FOCUSED_WINDOW), under the name.
     */
    public static void bindKey(JComponent component, Action action, KeyStroke keyStroke, String name, int condition) {
        component.getInputMap(condition).put(keyStroke, name);
        component.getActionMap().put(name, action);
    }

    /**
     * Keeps the component at the size: it neither shrinks nor grows.
     */
    public static void setFixedSize(JComponent component, Dimension size) {
        component.setMinimumSize(size);
        component.setPreferredSize(size);
        component.setMaximumSize(size);
    }

    /**
     * Releases a fixed size, so the component fills the space a hidden neighbour left.
     */
    public static void hide(JComponent component) {
        component.setMaximumSize(null);
        component.setPreferredSize(null);
        component.revalidate();
    }

    /**
     * Lets a container that holds docked panels shrink as far as its split panes ask.
     */
    public static void apply(JComponent component) {
        component.setMinimumSize(new Dimension(0, 0));
    }

    public static void requestFocus(Component component) {
        component.requestFocusInWindow();
    }

    /**
     * Loads an image from the class path, for example "/images/talvatra/add.png".
     *
     * @throws MissingResourceException if there is no such image
     */
    public static ImageIcon loadIcon(String path) {
        URL url = ComponentSizing.class.getResource(path);
        if (url == null) {
            throw new MissingResourceException("Image " + path + " not found", ComponentSizing.class.getName(), path);
        }
        return new ImageIcon(url);
    }

    /**
     * The first component in the container, depth first, that is showing, enabled and focusable;
     * null when there is none.
     */
    public static JComponent findFocusableComponent(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JComponent && child.isShowing() && child.isEnabled() && child.isFocusable()
                    && !(child instanceof JPanel)) {
                return (JComponent) child;
            }
            if (child instanceof Container) {
                JComponent found = findFocusableComponent((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A read-only HTML pane in the label font, scaled by the factor (null: not scaled).
     */
    public static JEditorPane createEditorPane(Float scale) {
        JEditorPane pane = new JEditorPane("text/html", "");
        pane.setEditable(false);
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        Font font = UIManager.getFont("Label.font");
        if (font != null) {
            pane.setFont(scale != null ? font.deriveFont(font.getSize2D() * scale) : font);
        }
        return pane;
    }

    /**
     * Lets the parent's background show through the component.
     */
    public static void makeTransparent(JComponent component) {
        component.setOpaque(false);
    }

    /**
     * Puts the text on the system clipboard.
     */
    public static void copyToClipboard(String text) {
        StringSelection contents = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
    }
}
