package talvatra;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * How the buttons of a toolbar look: whether they show their text below the icon, and where the
 * toolbar sits in its window.
 */
public final class ToolBarStyle {
    /**
     * Buttons with icon and text, as in the main toolbar of a window.
     */
    public static final ToolBarStyle LARGE = new ToolBarStyle("large", true);
    /**
     * Icon-only buttons, as in the small toolbars above tables and trees.
     */
    public static final ToolBarStyle SMALL = new ToolBarStyle("small", false);
    public static final ToolBarStyle DEFAULT = LARGE;
    public static final ToolBarStyle PRIMARY = LARGE;
    public static final ToolBarStyle SECONDARY = SMALL;
    /**
     * Icon-only buttons at the trailing end of a header.
     */
    public static final ToolBarStyle TRAILING = new ToolBarStyle("trailing", false);

    private final String name;
    private final boolean showText;

    private ToolBarStyle(String name, boolean showText) {
        this.name = name;
        this.showText = showText;
    }

    public boolean isShowText() {
        return showText;
    }

    /**
     * Makes a toolbar fixed, with roll-over buttons and no border of its own.
     */
    public static void apply(JComponent toolBar) {
        if (toolBar instanceof JToolBar) {
            JToolBar bar = (JToolBar) toolBar;
            bar.setFloatable(false);
            bar.setRollover(true);
            bar.setBorderPainted(false);
        }
        toolBar.setBorder(BorderFactory.createEmptyBorder());
    }

    public String toString() {
        return name;
    }
}
