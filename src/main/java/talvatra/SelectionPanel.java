package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

/**
 * The files page of the commit dialog: one or more change lists, one of which the editor shows.
 */
interface SelectionPanel {
    JComponent createComponent(Container container);

    /**
     * Writes the shown change list back from the editor.
     */
    void clearSelection();

    /**
     * The change lists (ChangeListData) to show; the first one is shown.
     */
    void setItems(List items);

    void select(ChangeListData item);

    /**
     * The component that gets the focus when the page is shown.
     */
    JComponent getComponent();

    /**
     * Brings the page up to date when it is shown again.
     */
    void refresh();
}
