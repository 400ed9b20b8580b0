package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JTable;

/**
 * Scroll pane around a table, tree or text view, added to its parent when created; the factory
 * methods also give it a size.
 */
public class ScrollPaneWrapper extends ScrollPanel {
    public ScrollPaneWrapper(Component view, Container parent) {
        super(view, parent);
    }

    public static ScrollPaneWrapper wrap(Component view, Container parent) {
        return new ScrollPaneWrapper(view, parent);
    }

    /**
     * The pane's preferred size is the given one.
     */
    public static ScrollPaneWrapper wrap(Component view, Dimension preferredSize, Container parent) {
        ScrollPaneWrapper pane = new ScrollPaneWrapper(view, parent);
        pane.setPreferredSize(preferredSize);
        return pane;
    }

    public static ScrollPaneWrapper create(Component view, Dimension preferredSize, Container parent) {
        return wrap(view, preferredSize, parent);
    }

    /**
     * Sizes the pane for a table: at least minimumRows rows and minimumWidth pixels, preferably
     * preferredRows rows and preferredWidth pixels. For a view that is not a table a row counts
     * as 16 pixels.
     */
    public static ScrollPaneWrapper wrap(Component view, int minimumRows, int preferredRows, int minimumWidth,
                                         int preferredWidth, Container parent) {
        ScrollPaneWrapper pane = new ScrollPaneWrapper(view, parent);
        int rowHeight = view instanceof JTable ? ((JTable) view).getRowHeight() : 16;
        int header = view instanceof JTable && ((JTable) view).getTableHeader() != null
                ? ((JTable) view).getTableHeader().getPreferredSize().height : 0;
        pane.setMinimumSize(new Dimension(minimumWidth, header + minimumRows * rowHeight));
        pane.setPreferredSize(new Dimension(preferredWidth, header + preferredRows * rowHeight));
        return pane;
    }

    public static ScrollPaneWrapper create(Component view, int minimumRows, int preferredRows, int minimumWidth,
                                           int preferredWidth, Container parent) {
        return wrap(view, minimumRows, preferredRows, minimumWidth, preferredWidth, parent);
    }

    /**
     * Keeps the preferred height and changes the preferred width.
     */
    public void setPreferredWidth(int width) {
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }

    /**
     * Keeps the preferred width and changes the preferred height.
     */
    public void setPreferredHeight(int height) {
        setPreferredSize(new Dimension(getPreferredSize().width, height));
    }
}
